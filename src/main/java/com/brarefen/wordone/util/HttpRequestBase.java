/*
 * Sends GET requests through one shared OkHttp client and reports the outcome to listener
 * interfaces. httpGetRequest passes only 2xx responses to its listener, turns any other status
 * into an IOException, and closes each response once the listener returns. download streams the
 * body to a file in 8 KB chunks, reports percent progress after each chunk, and deletes the file
 * on any read or write error.
 */
package com.brarefen.wordone.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Plain OkHttp requests: a GET whose 2xx response goes to the caller (any other answer is a
 * failure, as for the download), and a file download.
 * Both run on OkHttp's own threads, so callers post UI work to the UI thread themselves.
 */
public class HttpRequestBase {

    /**
     * One client serves both methods, so they share its connection pool and dispatcher threads.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public interface HttpRequestListener {
        void onFailure(IOException error);

        void onResponse(Response response) throws IOException;
    }

    public interface DownloadListener {
        /** @param path the file that was written */
        void onDownloadSuccess(String path);

        /** @param progress 0..100, or -1 when the size is unknown */
        void onDownloading(int progress);

        void onDownloadFailed();
    }

    public void httpGetRequest(String url, HttpRequestListener listener) {
        Request request = new Request.Builder().url(url).get().build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFailure(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (!response.isSuccessful()) {
                        listener.onFailure(new IOException("HTTP " + response.code()));
                        return;
                    }
                    listener.onResponse(response);
                } finally {
                    // The response is closed after the listener returns, so the listener must read
                    // the body inside onResponse and cannot keep the response for later.
                    response.close();
                }
            }
        });
    }

    /**
     * Downloads url into the file at path. Anything but a 2xx answer, or an error while reading or
     * writing, removes the partly written file and calls onDownloadFailed.
     */
    public static void download(String url, String path, DownloadListener listener) {
        Request request = new Request.Builder().url(url).get().build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                File file = new File(path);
                // Try-with-resources closes the body on every path, the early return for a non-2xx
                // status included.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        listener.onDownloadFailed();
                        return;
                    }
                    long total = body.contentLength();
                    long done = 0;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            done += n;
                            // Progress is done*100/total in long arithmetic, so large files do not
                            // overflow an int; for example, 8192 of 20000 bytes gives 40. A
                            // content length of 0 or -1 (unknown) reports -1 for every chunk.
                            listener.onDownloading(total > 0 ? (int) (done * 100 / total) : -1);
                        }
                    }
                } catch (IOException e) {
                    file.delete();
                    listener.onDownloadFailed();
                    return;
                }
                // Reached only when both streams closed without an IOException, so the file is
                // complete when success is reported.
                listener.onDownloadSuccess(path);
            }
        });
    }
}
