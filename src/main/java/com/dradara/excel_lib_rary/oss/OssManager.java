/*
 * Runs each download as a task on one background thread, so downloads queue up and run one at a
 * time in submission order. Each task makes a blocking OkHttp call and treats a non-2xx answer as
 * an IOException. It then copies the body to the file in 8 KB chunks and reports success with the
 * absolute path, or failure with the exception.
 */
package com.dradara.excel_lib_rary.oss;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads documents from their storage url to a local file, off the main thread.
 */
public class OssManager {
    private static OssManager instance;
    private final OkHttpClient client = new OkHttpClient();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static synchronized OssManager getInstance() {
        if (instance == null) {
            instance = new OssManager();
        }
        return instance;
    }

    /**
     * Downloads url to localPath, in an existing folder.
     */
    public void downloadWps(String localPath, String url, OssDownloadListener listener) {
        executor.execute(() -> {
            File file = new File(localPath);
            // Try-with-resources closes the response, and with it the connection, on every path.
            // The url is parsed inside the try, so a malformed url also ends in failure.
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
            } catch (Exception e) {
                listener.failure(e);
                return;
            }
            listener.success(file.getAbsolutePath());
        });
    }
}
