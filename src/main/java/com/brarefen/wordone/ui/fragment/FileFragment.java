/*
 * Shows a one-column list through FileItemAdapter, and the presenter fills and changes it through
 * the View methods showWpsFileInfo, updateFileInfo and deleteFileFromDBSuccess. Row taps and row
 * menus store selectPosition and selectFileModel, which the open, delete and share actions read
 * later, sometimes after an ad callback. Results from create and edit screens come back in
 * onActivityResult, which either passes the returned model to the presenter or clears the stored
 * user. The presenter is attached at the end of initView and detached in onDestroyView.
 */
package com.brarefen.wordone.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenghuajueli.lib_ad.AdShowUtils;
import com.dradara.excel_lib_rary.data.entity.WpsFileModel;
import com.dradara.excel_lib_rary.data.net.WpsClient;
import com.dradara.excel_lib_rary.ui.EditActivity;
import com.brarefen.wordone.R;
import com.brarefen.wordone.ui.adapter.FileItemAdapter;
import com.brarefen.wordone.util.ShareType;
import com.viterbibi.module_common.BaseFragment;
import com.viterbibi.module_common.utils.Share;
import com.viterbibi.module_user.activity.login.LoginActivity;
import com.viterbibi.module_user.entity.UserInfoEntity;
import com.viterbibi.module_user.utils.UserInfoUtils;

import java.util.List;

/**
 * Lists the user's WPS documents. Opening, creating and sharing need a logged-in user. Outside
 * review mode an interstitial ad may come first, and the action runs when it closes or fails
 * to load.
 */
public class FileFragment extends BaseFragment implements FileFragmentContract.View {

    /**
     * Created in onCreateView, attached in initView and detached by dropView in onDestroyView.
     */
    private FileFragmentContract.Presenter presenter;
    private ImageView ig_add;
    private TextView tv_placeholder;
    private RecyclerView rv_context;
    private FileItemAdapter fileAdapter;
    private ImageView placeholderImageView;
    /**
     * Serves as the log tag and also as the key for getting and destroying this screen's
     * interstitial ad.
     */
    private String TAG = FileFragment.class.getSimpleName();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_file, container, false);
        // The presenter must exist before initView runs, because initView ends by calling takeView
        // on it.
        presenter = new FileFragmentPresenter(getActivity());
        initView(view);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroyView() {
        // Detaches the presenter before the view is torn down, then destroys any interstitial ad
        // kept under TAG.
        presenter.dropView();
        super.onDestroyView();
        AdShowUtils.getInstance().destoryChapinAd(TAG);
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        ig_add = rootView.findViewById(R.id.ig_add);
        ig_add.setOnClickListener(onClickListener);
        rv_context = rootView.findViewById(R.id.rv_context);
        placeholderImageView = rootView.findViewById(R.id.ig_placeholder);
        tv_placeholder = rootView.findViewById(R.id.tv_placeholder);
        // The adapter reports two events. A row tap opens that file for editing, and the row's
        // more button opens a menu for that row. Both events store the row position, and
        // editRemoteFile uses it to decide whether to show an ad.
        fileAdapter = new FileItemAdapter(getActivity(), new FileItemAdapter.ItemOnSelectListener() {
            @Override
            public void onSelect(int item, WpsFileModel fileModel) {
                Log.i(TAG, "onSelect position：" + item);
                selectPosition = item;
                editRemoteFile(fileModel);
            }

            @Override
            public void onItemoMoreClickListener(int item, WpsFileModel fileModel, View view) {
                selectPosition = item;
                // Only this path sets selectFileModel, so a plain row tap leaves it holding the
                // model last chosen through a menu, which is the one delete and share act on.
                selectFileModel = fileModel;
                showPopupMenu(view);
            }
        });
        //设置Adapter
        rv_context = rootView.findViewById(R.id.rv_context);
        rv_context.setAdapter(fileAdapter);
        // A grid with a span count of 1 lays the rows out as a single column.
        rv_context.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        rv_context.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

            }
        });
        // Runs last, so the adapter and the placeholder views are already set when the presenter
        // receives this view.
        presenter.takeView(this, getArguments());
    }

    /**
     * Opens the file in EditActivity with type "w" after copying the user's token into the WPS
     * client config. When no user is stored, it opens the login screen and does not open the file.
     */
    private void editRemoteFile(WpsFileModel fileModel) {
        UserInfoEntity userInfo = UserInfoUtils.getInstance().getUserInfoEntity();
        if (userInfo != null) {
            if (Share.getInstance().isReview) {
                WpsClient.getAppConfig().setToken(userInfo.getToken());
                EditActivity.editRemoteFile(getActivity(), fileModel.getId(), "w");
            } else {
                // An ad shows only for even positions: taps on items 0, 2 and 4 wait for the ad,
                // while 1, 3 and 5 open at once. A failed load opens the file as a closed ad does.
                if (selectPosition % 2 == 0) {
                    String chapinAdKey = AdShowUtils.getInstance().getChapinAdKey(TAG);
                    AdShowUtils.getInstance().loadChapinFull(getActivity(), chapinAdKey, new AdShowUtils.ChapinFullListener() {
                        @Override
                        public void onAdLoadError() {
                            onAdClose();
                        }

                        @Override
                        public void onAdShow() {

                        }

                        @Override
                        public void onAdClose() {
                            // userInfo was read when the row was tapped, and that token is the one
                            // set here even if the stored user changes while the ad shows.
                            WpsClient.getAppConfig().setToken(userInfo.getToken());
                            EditActivity.editRemoteFile(getActivity(), fileModel.getId(), "w");
                        }

                        @Override
                        public void onVideoComplete() {

                        }

                        @Override
                        public void onSkippedVideo() {

                        }
                    });
                } else {
                    WpsClient.getAppConfig().setToken(userInfo.getToken());
                    EditActivity.editRemoteFile(getActivity(), fileModel.getId(), "w");
                }
            }
        } else {
            Intent intent = new Intent(getContext(), LoginActivity.class);
            startActivity(intent);
        }
    }

    private void showPopupMenu(View view) {
        // view为上下文中的anchor控件, 一般为在Recyclerview的item中，选择的那一个item布局. 弹出的PopupMenu对象
        PopupMenu popupMenu = new PopupMenu(getActivity(), view);
        // 通过getMenuInflater()方法得到MenuInflater对象，再调用它的inflate()方法就可以给PopupMenu加载一个菜单
        MenuInflater inflater = popupMenu.getMenuInflater();
        // Entries are told apart by item id in the listener below.
        inflater.inflate(R.menu.wps_file_more, popupMenu.getMenu());
        // 弹出显示
        popupMenu.show();
        // 设置弹出菜单点击监听事件。PopyupMenu.OnMenuItemClickListener()响应菜单被选中的事件
        // 监听事件的泛型是MenuItem，监听事件源为点击的那个菜单项
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(@NonNull MenuItem item) {
                // Every choice is reported as handled by returning true, including ids with no
                // case.
                switch (item.getItemId()) {
                    case R.id.menu_delete_excel_file:
                        if (selectFileModel != null) {
                            // The row stays in the list until the presenter calls
                            // deleteFileFromDBSuccess.
                            presenter.deleteFile(selectFileModel);
                        }
                        break;
                    case R.id.menu_shared_wechat:
                        sharedFileToOtherApp(ShareType.SHARE_WECHAT);
                        break;
                    case R.id.menu_shared_qq:
                        sharedFileToOtherApp(ShareType.SHARE_QQ);
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Does nothing while no model has been picked from a row menu. Otherwise the presenter shares
     * selectFileModel, which is read at the moment sharing runs.
     */
    public void sharedFileToOtherApp(ShareType shareType) {
        if (selectFileModel != null) {
            if (Share.getInstance().isReview) {
                presenter.shareFileToOtherAPP(shareType, selectFileModel);
            } else {
                String chapinAdKey = AdShowUtils.getInstance().getChapinAdKey(TAG);
                AdShowUtils.getInstance().loadChapinFull(getActivity(), chapinAdKey, new AdShowUtils.ChapinFullListener() {
                    @Override
                    public void onAdLoadError() {
                        onAdClose();
                    }

                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdClose() {
                        presenter.shareFileToOtherAPP(shareType, selectFileModel);
                    }

                    @Override
                    public void onVideoComplete() {

                    }

                    @Override
                    public void onSkippedVideo() {

                    }
                });
            }
        }
    }

    /**
     * Position of the last row tapped or whose menu was opened, and -1 until then. Its parity
     * decides whether opening a file waits for an ad.
     */
    private int selectPosition = -1;
    /**
     * Handles only the add button, and views with any other id are ignored. A stored user is
     * required, and without one the login screen opens instead of a new document.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.ig_add) {
                UserInfoEntity userInfo = UserInfoUtils.getInstance().getUserInfoEntity();
                if (userInfo != null) {
                    if (Share.getInstance().isReview) {
                        createFile(userInfo.getToken());
                    } else {
                        //创建文档
                        String chapinAdKey = AdShowUtils.getInstance().getChapinAdKey(TAG);
                        AdShowUtils.getInstance().loadChapinFull(getActivity(), chapinAdKey, new AdShowUtils.ChapinFullListener() {
                            @Override
                            public void onAdLoadError() {
                                onAdClose();
                            }

                            @Override
                            public void onAdShow() {

                            }

                            @Override
                            public void onAdClose() {
                                createFile(userInfo.getToken());
                            }

                            @Override
                            public void onVideoComplete() {

                            }

                            @Override
                            public void onSkippedVideo() {

                            }
                        });
                    }
                } else {
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent);
                }
            }
        }
    };

    /**
     * Sets the token before launching, so the client config already holds it when EditActivity
     * starts.
     */
    private void createFile(String token) {
        WpsClient.getAppConfig().setToken(token);
        createWpsFile();
    }

    /**
     * The request code is one that onActivityResult accepts, so the model of the created file
     * comes back there.
     */
    private void createWpsFile() {
        Intent intent = new Intent(getContext(), EditActivity.class);
        intent.putExtra("fileType", "w");
        intent.putExtra("mode", EditActivity.MODE_CREATE);
        startActivityForResult(intent, EditActivity.WPS_FILE_CREATE_REQUEST);
    }

    @Override
    public void showWpsFileInfo(List<WpsFileModel> models) {
        Log.i(TAG, "showWpsFileInfo:");
        // Null or empty shows the placeholder; updateFileInfo hides it when a row is added.
        if (models == null || models.size() <= 0) {
            if (placeholderImageView != null) {
                placeholderImageView.setVisibility(View.VISIBLE);
                tv_placeholder.setVisibility(View.VISIBLE);
            }
        }
        // The list is passed on even when it is null or empty, and when it has rows the
        // placeholder visibility is left as it was.
        fileAdapter.setData(models);
    }

    @Override
    public void deleteFileFromDBSuccess(WpsFileModel stringWpsFileModel) {
        // The count is taken before removal. A count of 1 means the list will be empty after this
        // delete, so the placeholder shows; with 3 rows it stays hidden.
        if (fileAdapter.getItemCount() == 1) {
            placeholderImageView.setVisibility(View.VISIBLE);
            tv_placeholder.setVisibility(View.VISIBLE);
        }
        fileAdapter.deleteWpsFile(stringWpsFileModel);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult");
        // Handles only create and edit requests that ended with RESULT_OK, and it then reads data
        // with no null check, so those screens must return an Intent.
        if ((requestCode == EditActivity.WPS_FILE_CREATE_REQUEST ||
                requestCode == EditActivity.EDIT_WPS_FILE_TYPE_REQUEST)
                && resultCode == Activity.RESULT_OK) {
            int code = data.getIntExtra("code", -1);
            // 0 means success. Any other value, including the default -1 when the extra is
            // missing, clears the stored user through setUserInfoEntity(null).
            if (code == 0) {
                WpsFileModel wpsFileModel = (WpsFileModel) data.getSerializableExtra("wpsFileModel");
                if (wpsFileModel != null) {
                    Log.i(TAG, " onActivityResult fileID:" + wpsFileModel.id);
                    // The presenter receives the returned model, and updateFileInfo is the View
                    // hook that adds a row.
                    presenter.updateModelInfo(wpsFileModel);
                }
            } else {
                UserInfoUtils.getInstance().setUserInfoEntity(null);
            }
        }
    }

    @Override
    public void updateFileInfo(WpsFileModel wpsFileModel) {
        // The placeholder is hidden before the row is added, because the list now has at least one
        // entry.
        placeholderImageView.setVisibility(View.GONE);
        tv_placeholder.setVisibility(View.GONE);
        fileAdapter.addData(wpsFileModel);
    }

    /**
     * Model whose row menu was opened last, null until then. Delete and share do nothing while it
     * is null.
     */
    private WpsFileModel selectFileModel;

}
