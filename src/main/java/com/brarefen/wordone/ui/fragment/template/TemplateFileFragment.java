/*
 * Shows one category of document templates in a two-column grid and lets the user preview, edit or
 * share each one. onCreateView builds a TemplateFileFragmentPresenter for the category. initView
 * wires the adapter's three callbacks and then calls takeView, which starts the list load whose
 * result comes back through showMuban. Preview, edit and share may each first show a full-screen
 * ad through AdShowUtils unless the shared review flag is set, and they continue when the ad
 * closes or fails to load. The item picked for edit or share is kept in selectFileModel so those
 * delayed steps can read it.
 */
package com.brarefen.wordone.ui.fragment.template;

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
import android.widget.PopupMenu;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenghuajueli.lib_ad.AdShowUtils;
import com.dradara.excel_lib_rary.data.net.WpsClient;
import com.brarefen.wordone.R;
import com.brarefen.wordone.model.entity.TemplateFileModel;
import com.brarefen.wordone.ui.activity.yulan.YulanActivity;
import com.brarefen.wordone.ui.adapter.Template.TemplateAdapter;
import com.brarefen.wordone.util.FileManager;
import com.brarefen.wordone.util.ShareType;
import com.viterbibi.module_common.BaseFragment;
import com.viterbibi.module_common.utils.Share;
import com.viterbibi.module_common.utils.SizeUtil;
import com.viterbibi.module_user.activity.login.LoginActivity;
import com.viterbibi.module_user.entity.UserInfoEntity;
import com.viterbibi.module_user.utils.UserInfoUtils;

import java.io.File;
import java.util.List;

public class TemplateFileFragment extends BaseFragment implements TemplateFileFragmentContract.View {

    /**
     * Used both as the log tag and as the key for fetching and destroying this screen's
     * interstitial ad, so the same value must reach every AdShowUtils call here.
     */
    private String TAG=TemplateFileFragment.class.getSimpleName();
    private RecyclerView rv;
    private TemplateAdapter templateAdapter;
    /**
     * Stays Contract when the no-argument constructor is used, for example when the system
     * recreates the fragment, because that path sets no type.
     */
    private TemplateFileType type= TemplateFileType.Contract;

    public enum  TemplateFileType{
        Contract,
        Resume,
        Report,
        XinZhi,
        Letter,
        Paper
    }

    private TemplateFileFragmentContract.Presenter presenter;
    /**
     * Set by the edit and share callbacks and read later by startEditTemplateFile and
     * shareFileWithAd, after any ad has closed; a second pick made before then replaces it.
     */
    private TemplateFileModel selectFileModel;
    private Activity mActivity;

    /**
     * Grid position of the last item chosen for sharing; shareFileWithAd uses its parity to decide
     * whether an ad comes first.
     */
    private int selectPosition=0;

    public TemplateFileFragment(){}

    public TemplateFileFragment(Activity activity, TemplateFileType type){
        this.type=type;
        mActivity= activity;
    }

    private boolean isLoadAd=false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_template_file, container, false);
        Log.d(TAG, "onCreateView type:"+type);

        // Must be created before initView, which ends by calling presenter.takeView.
        presenter=new TemplateFileFragmentPresenter(getActivity(),type);
        initView( view );
        return view;
    }

    @Override
    public void onDestroyView() {
        // Dropping the view makes the presenter skip UI updates for loads that finish after the
        // view is gone.
        if(presenter!=null)
            presenter.dropView();
        super.onDestroyView();
        AdShowUtils.getInstance().destoryChapinAd(TAG);
    }

    @Override
    public void initView(View view) {
        rv =view.findViewById(R.id.rv);
        // Preview needs only the tapped item, while edit and share store it in fields because
        // their work continues in later callbacks.
        templateAdapter=new TemplateAdapter(getActivity(), new TemplateAdapter.TemplateSelectListener() {
            @Override
            public void onSelectFileToPreview(int postion, TemplateFileModel obj) {
                previewExcelTemplate(postion,obj);
            }

            @Override
            public void onSelectFileToEdit(int postion, TemplateFileModel obj) {
                // selectFileModel is set before the ad is shown because the edit and share steps
                // read it only after the ad closes or fails to load.
                selectFileModel =obj;
                showDialogForEdit(postion);
            }

            @Override
            public void onSelectFileToShare(int postion, TemplateFileModel obj, View shareView) {
                // Both are stored before the popup opens, because the menu click handler and the
                // ad callback read them.
                selectFileModel =obj;
                selectPosition=postion;
                shareTemplateFile(shareView);
            }
        } );

        int dp20 = SizeUtil.dp2pxEx(getActivity(), 20);
        int dp10 = SizeUtil.dp2pxEx(getActivity(), 10);
        rv.setAdapter(templateAdapter);
        rv.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // Even adapter positions get a 10dp left inset and odd ones 5dp, and every item gets a
        // 10dp bottom inset; for example, position 3 gets (5dp, 0, 0, 10dp).
        rv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int i;
                if(( parent.getChildAdapterPosition(view) % 2) == 0 ) {
                    i = dp20;
                }else{
                    i = dp10;
                }
                outRect.set(i/2, 0, 0, dp20/2);
            }
        });

        // Starts the template list load; the filtered list arrives later in showMuban.
        presenter.takeView(this,getArguments());
    }

    /**
     * The preview opens once the ad has been shown and closed, or when the ad fails to load.
     */
    private void previewExcelTemplate(int postion, TemplateFileModel obj){
        // With the review flag set, no ad is requested and the preview opens at once.
        if(!Share.getInstance().isReview){
            String Ad_key= AdShowUtils.getInstance().getChapinAdKey(TAG);
            Log.d(TAG, "previewExcelTemplate Ad_key:"+ Ad_key);

            AdShowUtils.getInstance().loadChapinFull(getActivity(), Ad_key, new AdShowUtils.ChapinFullListener() {
                @Override
                public void onAdShow() {

                }

                @Override
                public void onAdClose() {
                    previewExcelTemplateAfterAD(postion,obj);
                }

                @Override
                public void onVideoComplete() {

                }

                @Override
                public void onAdLoadError() {
                    // A failed ad load takes the same path as a closed ad, so the preview still
                    // opens.
                    onAdClose();
                }

                @Override
                public void onSkippedVideo() {

                }
            });
        }else{
            previewExcelTemplateAfterAD(postion,obj);
        }
    }

    private void previewExcelTemplateAfterAD(int postion, TemplateFileModel obj){

            Intent intent = new Intent(getActivity(), YulanActivity.class);
            intent.putExtra("fileName", obj.name);
            intent.putExtra("path", obj.url);

            startActivity(intent);
    }

        //-------------编辑文件
    private void showDialogForEdit(int postion) {
        UserInfoEntity userInfoEntity= UserInfoUtils.getInstance().getUserInfoEntity();
        // Without a logged-in user the login screen opens and the edit stops; the user has to pick
        // the template again after logging in.
        if(UserInfoUtils.getInstance().getUserInfoEntity()==null){
            Intent intent=new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
            return;
        }
        // The user's token is set on WpsClient's config before any ad, download or editor launch
        // begins.
        WpsClient.getAppConfig().setToken(userInfoEntity.getToken());

        if(!Share.getInstance().isReview){
            String Ad_key= AdShowUtils.getInstance().getChapinAdKey(TAG);
            Log.d(TAG, "showDialogForEdit Ad_key:"+ Ad_key);

            AdShowUtils.getInstance().loadChapinFull(getActivity(), Ad_key, new AdShowUtils.ChapinFullListener() {
                @Override
                public void onAdShow() {

                }

                @Override
                public void onAdClose() {
                    startEditTemplateFile();
                }

                @Override
                public void onVideoComplete() {

                }

                @Override
                public void onAdLoadError() {
                    onAdClose();
                }

                @Override
                public void onSkippedVideo() {

                }
            });
        }else{
            startEditTemplateFile();
        }
    }

    private void startEditTemplateFile(){
        Log.i(TAG, "currentThread:"+Thread.currentThread().toString());
        Log.i(TAG, "startEditTemplateFile 你为什么不弹框");
        // The local copy is looked up by template name inside the WPS download directory. When it
        // is missing, it is downloaded first and editing continues in the success callback, which
        // the presenter posts on the UI thread.
        String templateFilePath = FileManager.getInstance(getContext()).getWps_down_load_path() + selectFileModel.name;
        File fileExist=new File(templateFilePath);
        if(!fileExist.exists()) {
            //先下载模板
            presenter.downloadFile( templateFilePath, selectFileModel.url, new TemplateFileFragmentContract.DownloadFileCallBack() {
                @Override
                public void onDownloadSuccess(String localFilePath) {
                    //开始编辑文件
                    presenter.editLocalTemplateFile(localFilePath);
                }

                @Override
                public void onDownloadFailed() {
                    showMessage("下载模板失败！");
                }
            });
        }else{
            presenter.editLocalTemplateFile(templateFilePath);
        }
    }

    private void shareTemplateFile(View shareView) {
        if(isLoadAd) return;

            showPopupMenu(shareView);

    }

    /**
     * The menu is anchored to the share view passed in by the adapter for the tapped card.
     */
    private void showPopupMenu(View shareView ){
        PopupMenu popupMenu=new PopupMenu(getActivity(),shareView);
        MenuInflater inflater=popupMenu.getMenuInflater();
        inflater.inflate(R.menu.template_share_menu,popupMenu.getMenu());
        popupMenu.show();

        //通过上面这几行代码，就可以把控件显示出来了
        //下面这个是设置它的点击事件
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()){
                    case R.id.menu_shared_qq:
                        shareFileWithAd(ShareType.SHARE_QQ);
                        break;
                    case R.id.menu_shared_wechat:

                        shareFileWithAd(ShareType.SHARE_WECHAT);
                        break;
                }
                return true;
            }
        });
    }

    private void shareFileWithAd(ShareType type){

        // Only even positions get an ad before sharing: picks at 0, 2 and 4 show one, while picks
        // at 1 and 3 share directly. The review flag skips the ad for all of them.
        if(!Share.getInstance().isReview&&selectPosition%2==0){
            String Ad_key= AdShowUtils.getInstance().getChapinAdKey(TAG);
            Log.d(TAG, "shareFileWithAd Ad_key:"+ Ad_key);

            AdShowUtils.getInstance().loadChapinFull(getActivity(), Ad_key, new AdShowUtils.ChapinFullListener() {
                @Override
                public void onAdShow() {

                }

                @Override
                public void onAdClose() {
                    // Reads selectFileModel when the ad closes, so it shares whichever item was
                    // stored last.
                    shareTemplateFileToOtherApp(type,selectFileModel);
                }

                @Override
                public void onVideoComplete() {

                }

                @Override
                public void onAdLoadError() {
                    onAdClose();
                }

                @Override
                public void onSkippedVideo() {

                }
            });
        }else{
            shareTemplateFileToOtherApp(type,selectFileModel);
        }
    }

    private void shareTemplateFileToOtherApp(ShareType type,TemplateFileModel model){
        if(presenter!=null){
            presenter.shareFileToOtherAPP(type,model);
        }
    }






    /**
     * Replaces the adapter's data with the filtered list; the presenter calls this on the UI
     * thread.
     */
    @Override
    public void showMuban( List<TemplateFileModel> mubanList ) {
        templateAdapter.setData(mubanList);
    }


}
