/*
 * Lists the user's documents stored on the remote WPS service. onCreate builds the loading dialog,
 * wires the adapter and fetches the list, which is shown in the reverse of the server's order.
 * Tapping a row opens it in EditActivity by id and file type. A long press asks before deleting on
 * the server. The download button saves the file through OssManager while the shared loading
 * dialog is shown. The dialog is created in onCreate and released in onDestroy.
 */
package com.dradara.excel_lib_rary.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dradara.excel_lib_rary.R;
import com.dradara.excel_lib_rary.adapter.RemoteFileAdapter;
import com.dradara.excel_lib_rary.config.Config;
import com.dradara.excel_lib_rary.data.RemoteResp;
import com.dradara.excel_lib_rary.data.entity.WpsFileModel;
import com.dradara.excel_lib_rary.data.net.WpsClient;
import com.dradara.excel_lib_rary.listener.LoadDataListener;
import com.dradara.excel_lib_rary.oss.OssDownloadListener;
import com.dradara.excel_lib_rary.oss.OssManager;
import com.dradara.excel_lib_rary.util.FileUtil;
import com.dradara.excel_lib_rary.util.WpsHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 远端文档列表
 */
public class FileListActivity extends AppCompatActivity {
    private static final String TAG = FileListActivity.class.getSimpleName();
    RecyclerView rvFile;
    RemoteFileAdapter remoteFileAdapter;
    QMUITipDialog loadingDialog;

    /**
     * Opens the screen with a plain intent that carries no extras.
     */
    public static void showFile(Context context) {
        context.startActivity(new Intent(context, FileListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wps_activity_file_list);

        // The dialog must exist before any download, because showLoadDialog uses it without a
        // check.
        initDialog();
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        rvFile = findViewById(R.id.rv_file);
        initRvFileAdapter();
        // Runs after the adapter is attached, because onSuccess writes straight into it.
        getRemoteFile();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destoryDialog();
    }

    private void initRvFileAdapter(){
        remoteFileAdapter = new RemoteFileAdapter(R.layout.wps_item_remote_file);
        rvFile.setLayoutManager(new LinearLayoutManager(this));
        rvFile.setAdapter(remoteFileAdapter);
        remoteFileAdapter.setOnItemClickListener((adapter, view, position) -> {
            WpsFileModel item = remoteFileAdapter.getItem(position);
            // The file type comes from the download URL. A null id or any exception from building
            // the arguments or starting the editor is caught and shown as a toast rather than
            // crashing.
            try {
               EditActivity.editRemoteFile(FileListActivity.this,  item.getId().toString(), FileUtil.getServerArgumentFileType(item.getDownload_url()) );
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(FileListActivity.this, "文件名字异常", Toast.LENGTH_SHORT).show();
            }
        });
        remoteFileAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            showDeleteDialog(position);
            // Returning true marks the long press as handled.
            return true;
        });

        // The adapter only reports child clicks for ids that were registered here.
        remoteFileAdapter.addChildClickViewIds(R.id.btn_download);
        remoteFileAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // If a business callback is set and refuses imports, the button does nothing; if no
            // callback is set, downloads go ahead.
            if (WpsHelper.getBizCallBack() != null && !WpsHelper.getBizCallBack().canImportFile()) {
                return;
            }
            int id = view.getId();
            WpsFileModel item = remoteFileAdapter.getItem(position);

            if (id == R.id.btn_download) {
                download(item.getDownload_url(), item.getName());
            }
        });
    }


    private void getRemoteFile(){
      RemoteResp.getPersonFile(new LoadDataListener<List<WpsFileModel>>() {
          @Override
          public void onSuccess(List<WpsFileModel> data) {
              // Inserting each element at index 0 reverses the order, so a server list of [a, b,
              // c] becomes [c, b, a].
              List<WpsFileModel> reverseList = new ArrayList<>();
              // Null data leaves the current list as it is and shows no message.
              if (data == null) {
                  return;
              }
              for (int i = 0; i < data.size() ; i++) {
                  reverseList.add(0, data.get(i));
              }
              // Replaces whatever data the adapter held with the reversed list.
              remoteFileAdapter.setNewInstance(reverseList);
          }

          @Override
          public void onError(String msg) {
              // The listener's message is shown unchanged.
              Toast.makeText(FileListActivity.this, msg, Toast.LENGTH_SHORT).show();
          }

          @Override
          public void onStart() {

          }
      });

    }


    private void showDeleteDialog(int pos){
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle("提示")
                .setMessage("确定要删除文件吗？")
                .addAction("取消", (dialog1, index) -> dialog1.dismiss())
                .addAction("确定", (dialog1, index) -> {
                    dialog1.dismiss();
                    deleteRemoteFile(pos);
                })
                .show();
    }

    private void deleteRemoteFile(final int position){
        // The item is read when the delete starts, so the success callback removes this exact
        // object.
        WpsFileModel item = remoteFileAdapter.getItem(position);
        String fileId = item.getId().toString();
        Config appConfig = WpsClient.getAppConfig();

        // Uses the token, app id and environment fields from WpsClient's shared config. The
        // request runs on the io scheduler and delivers on the main thread, so the removal and the
        // toast touch views on the UI thread.
        WpsClient.getInstance().wpsService().delete(appConfig.getToken(), fileId, appConfig.getAppid(), appConfig.get_w_env(),
                appConfig.get_w_platform()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                // Only a successful response removes the row; on error the list stays as it was.
                // The row is removed by item, since an earlier delete may have moved it.
                remoteFileAdapter.remove(item);
            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(FileListActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * The key argument receives the item's download URL, which is passed to OssManager as the
     * object key.
     */
    private void download(String key, String name){
        showLoadDialog();
        // FileUtil builds the local target file from the display name and the key.
        File file = FileUtil.creteFilePath(name, key);
        OssManager.getInstance().downloadWps(file.getAbsolutePath(), key, new OssDownloadListener() {
            @Override
            public void success(String filePath) {
                Log.i(TAG, "download success");
                // The media scan is started on whichever thread delivers the callback, before the
                // UI work is posted.
                FileUtil.scan(filePath, FileListActivity.this);
                // The toast and the dialog change are posted to the UI thread, so view work
                // happens there whatever thread calls back.
                runOnUiThread(() -> {
                    Toast.makeText(FileListActivity.this, "已经下载到本地", Toast.LENGTH_SHORT).show();
                    hideLoadDialog();
                });
            }

            @Override
            public void failure(Exception e) {
                Log.i(TAG, "download failure " + e.getMessage());
                runOnUiThread(() -> {
                   hideLoadDialog();
                    Toast.makeText(FileListActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
                });
            }
        });
    }



    private void initDialog() {
        loadingDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
    }

    private void destoryDialog() {
        // Setting the field to null after cancelling lets hideLoadDialog tell that the dialog has
        // been released.
        loadingDialog.cancel();
        loadingDialog = null;
    }

    private void showLoadDialog() {
        loadingDialog.show();
    }

    private void hideLoadDialog() {
        // A download that ends after onDestroy finds the dialog already released.
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }
}
