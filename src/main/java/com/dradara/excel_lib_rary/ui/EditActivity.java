/*
 * Hosts the document service's web editor for one file. onCreate prepares a JavaScript-enabled
 * WebView, then openFile chooses a create, upload or info call from the mode extra, runs it on the
 * io scheduler and handles the answer on the main thread. Every answer becomes the activity
 * result, but only a code-0 answer sets the title and loads the editor page for the returned id
 * with the config token. The pending request is kept so that onDestroy can dispose of it.
 */
package com.dradara.excel_lib_rary.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dradara.excel_lib_rary.R;
import com.dradara.excel_lib_rary.config.Config;
import com.dradara.excel_lib_rary.data.WpsService;
import com.dradara.excel_lib_rary.data.entity.Result;
import com.dradara.excel_lib_rary.data.entity.WpsFileModel;
import com.dradara.excel_lib_rary.data.net.WpsClient;

import java.io.File;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The online editor: a web page of the document service for one file. Depending on the extras it
 * creates a new file (mode 35, fileType), uploads a local one (mode 36, filePath, fileName) or opens
 * a remote one (fileId), with the token of the library config. Leaving it returns RESULT_OK with
 * the server's code and the file (wpsFileModel) once the server has answered; a non-zero code
 * (for example an expired login) also closes the editor at once.
 */
public class EditActivity extends AppCompatActivity {
    public static final int WPS_FILE_CREATE_REQUEST = 1001;
    public static final int EDIT_WPS_FILE_TYPE_REQUEST = 1002;
    /**
     * These are values of the int extra mode. Any other value, including the default 0 when the
     * extra is missing, opens an existing file by its fileId.
     */
    public static final int MODE_CREATE = 35;
    public static final int MODE_UPLOAD = 36;

    private WebView webView;
    private TextView tvTitle;
    /**
     * Set in onSubscribe so that onDestroy can cancel a request still running when the screen
     * closes.
     */
    private Disposable request;

    /**
     * Opens remote file id, for a result under EDIT_WPS_FILE_TYPE_REQUEST.
     */
    public static void editRemoteFile(Activity activity, String id, String fileType) {
        Intent intent = new Intent(activity, EditActivity.class);
        intent.putExtra("fileId", id);
        intent.putExtra("fileType", fileType);
        // No mode extra is put, so openFile takes the fileId branch.
        activity.startActivityForResult(intent, EDIT_WPS_FILE_TYPE_REQUEST);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wps_activity_edit);
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        tvTitle = findViewById(R.id.tv_title);
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing URLs
        // to a browser app.
        webView.setWebViewClient(new WebViewClient());
        openFile();
    }

    private void openFile() {
        Intent intent = getIntent();
        Config config = WpsClient.getAppConfig();
        WpsService service = WpsClient.getInstance().wpsService();
        String token = config.getToken();
        Observable<Result<WpsFileModel>> call;
        switch (intent.getIntExtra("mode", 0)) {
            case MODE_CREATE:
                call = service.create(token, intent.getStringExtra("fileType"), config.getAppid(),
                        config.get_w_env(), config.get_w_platform());
                break;
            case MODE_UPLOAD:
                // Upload needs both the filePath and fileName extras; if either is missing, the
                // File constructor or contains throws a NullPointerException.
                File file = new File(intent.getStringExtra("filePath"));
                String fileName = intent.getStringExtra("fileName");
                // The name typed by the user keeps the type of the local file.
                if (!fileName.contains(".") && file.getName().contains(".")) {
                    // For example, the name report and the local file data.xlsx give report.xlsx,
                    // while a name that already contains a dot is sent unchanged.
                    fileName += file.getName().substring(file.getName().lastIndexOf('.'));
                }
                call = service.upload(token, fileName, config.getAppid(), config.get_w_env(), config.get_w_platform(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file));
                break;
            default:
                call = service.getNewFile(token, intent.getStringExtra("fileId"), config.getAppid(),
                        config.get_w_env(), config.get_w_platform());
                break;
        }
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<WpsFileModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        request = d;
                        tvTitle.setText("正在打开文档");
                    }

                    @Override
                    public void onNext(Result<WpsFileModel> result) {
                        // The answer is the result, however the editor is left.
                        Intent data = new Intent();
                        data.putExtra("code", result.getCode());
                        data.putExtra("wpsFileModel", result.getData());
                        // RESULT_OK is set even when the code is non-zero, so callers must check
                        // the code extra and not only the result code.
                        setResult(RESULT_OK, data);
                        if (result.getCode() != 0) {
                            Toast.makeText(EditActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                            // finish delivers the result set above, and the editor page is never
                            // loaded for a failed answer.
                            finish();
                            return;
                        }
                        WpsFileModel wpsFileModel = result.getData();
                        tvTitle.setText(wpsFileModel.getName());
                        // Built from the same server property as WpsClient's base URL.
                        // appendQueryParameter encodes the id and token, so a token containing &
                        // or = stays one value.
                        webView.loadUrl(Uri.parse(System.getProperty("wordone.server", "https://templates.example"))
                                .buildUpon().appendEncodedPath("wps/editor")
                                .appendQueryParameter("id", wpsFileModel.getId())
                                .appendQueryParameter("token", token)
                                .build().toString());
                    }

                    @Override
                    public void onError(Throwable e) {
                        tvTitle.setText("打开文档失败");
                        Toast.makeText(EditActivity.this, "打开文档失败，请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (request != null) {
            // Disposing stops onNext from calling into views after the activity is gone.
            request.dispose();
        }
        webView.destroy();
    }
}
