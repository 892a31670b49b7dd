/*
 * Drives the account and settings screen. It inflates the layout, routes every row through one
 * shared click listener, shows the stored user's name, and hands itself to a MineFragmentPresenter
 * that loads the record list and the cache size. Clicks either open other activities or ask the
 * presenter to clear the cache. Replies from the login and user-info activities come back through
 * onActivityResult and refresh the name shown.
 */
package com.brarefen.wordone.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.brarefen.wordone.R;
import com.brarefen.wordone.model.entity.VideoModel;
import com.brarefen.wordone.ui.activity.record.VideoRecordActivity;
import com.viterbibi.module_common.BaseFragment;
import com.viterbibi.module_common.activity.AboutActivity;
import com.viterbibi.module_common.activity.FeedbackActivity;
import com.viterbibi.module_common.activity.UserPrivacyOrAgreementActivity;
import com.viterbibi.module_user.activity.login.LoginActivity;
import com.viterbibi.module_user.activity.userinfo.UserInfoActivity;
import com.viterbibi.module_user.entity.UserInfoEntity;
import com.viterbibi.module_user.utils.UserInfoUtils;
import com.viterbibi.module_user.utils.UserRequestCode;

import java.util.List;

public class MineFragment extends BaseFragment implements MineFragmentContract.View {

    /**
     * Log tag only; every Log call in this class uses it.
     */
    private static String TAG = MineFragment.class.getSimpleName();

    private MineFragmentContract.Presenter presenter;

    private ImageView head_image;
    private ConstraintLayout user_login;
    private TextView user_nice_name;
    private ConstraintLayout layout_shoucang;
    private ConstraintLayout layout_record;
    private ConstraintLayout layout_yijian;
    private ConstraintLayout layout_huancun;
    private ConstraintLayout layout_about;
    private TextView tv_cache_size;
    private ConstraintLayout layout_yinsi;
    private ConstraintLayout layout_tiaokuan;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        // The presenter is created before initView because initView ends with presenter.takeView.
        // Swapping these two lines would make that call hit a null presenter.
        presenter = new MineFragmentPresenter(getActivity());
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        // Each return to the foreground asks the presenter to reload records. The presenter skips
        // this while an earlier load is still running.
        if (presenter != null) {
            Log.d(TAG, " onResume");
            presenter.resumeView();
        } else {
            Log.d(TAG, " onResume presenter is null");
        }
        super.onResume();
    }

    /**
     * dropView is called before the superclass teardown, while the presenter still holds this
     * view.
     */
    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.dropView();
        }
        super.onDestroy();
    }

    /**
     * The views must be looked up before takeView at the end. takeView calls straight back into
     * showCacheFileSize, which writes to tv_cache_size.
     */
    @Override
    public void initView(View rootView) {
        head_image = rootView.findViewById(R.id.head_image);
        user_nice_name = rootView.findViewById(R.id.user_nice_name);
        tv_cache_size = rootView.findViewById(R.id.tv_cache_size);

        layout_shoucang = rootView.findViewById(R.id.layout_shoucang);
        layout_record = rootView.findViewById(R.id.layout_record);
        layout_yijian = rootView.findViewById(R.id.layout_yijian);
        layout_huancun = rootView.findViewById(R.id.layout_huancun);
        layout_about = rootView.findViewById(R.id.layout_about);
        layout_yinsi = rootView.findViewById(R.id.layout_yinsi);
        layout_tiaokuan = rootView.findViewById(R.id.layout_tiaokuan);
        user_login = rootView.findViewById(R.id.user_login);

        layout_shoucang.setOnClickListener(onClickListener);
        layout_record.setOnClickListener(onClickListener);
        layout_yijian.setOnClickListener(onClickListener);
        layout_huancun.setOnClickListener(onClickListener);
        layout_about.setOnClickListener(onClickListener);
        layout_yinsi.setOnClickListener(onClickListener);
        layout_tiaokuan.setOnClickListener(onClickListener);
        user_login.setOnClickListener(onClickListener);

        // The avatar shares the login row's case, so tapping either leads through the same
        // logged-in check.
        head_image.setOnClickListener(onClickListener);

        // The name comes from stored user data before the presenter is attached. The presenter
        // then fills the cache size synchronously inside takeView.
        showUserInfo();
        presenter.takeView(this, getArguments());
    }

    /**
     * This is a field initializer, so it runs when the fragment object is built. It is already
     * non-null when initView registers it.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = null;
            switch (view.getId()) {
                case R.id.head_image:
                case R.id.user_login:
                    // If a user entity is stored, the profile opens under SHOW_USER_INFO_REQUEST;
                    // if not, login opens under LOGIN_USER_REQUEST. Both set COMMON_RESULT_FLAG.
                    // onActivityResult refreshes the name for either code, but only on RESULT_OK.
                    if (UserInfoUtils.getInstance().getUserInfoEntity() != null) {
                        intent = new Intent(getActivity(), UserInfoActivity.class);
                        intent.putExtra(UserRequestCode.COMMON_RESULT_FLAG, true);
                        startActivityForResult(intent, UserRequestCode.SHOW_USER_INFO_REQUEST);
                    } else {
                        intent = new Intent(getActivity(), LoginActivity.class);
                        intent.putExtra(UserRequestCode.COMMON_RESULT_FLAG, true);
                        startActivityForResult(intent, UserRequestCode.LOGIN_USER_REQUEST);
                    }
                    break;
                case R.id.layout_about:
                    intent = new Intent(getContext(), AboutActivity.class);
                    startActivity(intent);
                    break;
                case R.id.layout_huancun:
                    if (presenter != null) presenter.clearCacheFileSize();
                    break;
                // Opens the same activity as the record row but adds the extra type = 1. The
                // record row sends no type extra.
                case R.id.layout_shoucang:
                    goToVideoRecordActivity(1);
                    break;
                case R.id.layout_record:
                    startActivity(new Intent(getContext(), VideoRecordActivity.class));
                    break;
                case R.id.layout_yijian:
                    startActivity(new Intent(getContext(), FeedbackActivity.class));
                    break;
                case R.id.layout_yinsi:
                    intent = new Intent(getContext(), UserPrivacyOrAgreementActivity.class);
                    // The privacy and agreement rows launch the same activity. They differ only in
                    // the enum constant name sent as "type", plus the two fixed replacement
                    // strings.
                    intent.putExtra("type", UserPrivacyOrAgreementActivity.PRIVACY.privacy.name());
                    intent.putExtra("replayCompanyName", "示例企业");
                    intent.putExtra("replayAppName", "word文档编辑手机版");
                    startActivity(intent);
                    break;
                case R.id.layout_tiaokuan:
                    intent = new Intent(getContext(), UserPrivacyOrAgreementActivity.class);
                    intent.putExtra("type", UserPrivacyOrAgreementActivity.PRIVACY.agreement.name());
                    intent.putExtra("replayCompanyName", "示例企业");
                    intent.putExtra("replayAppName", "word文档编辑手机版");
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The int goes in the "type" extra of the launched VideoRecordActivity.
     */
    private void goToVideoRecordActivity(int type) {
        startActivity(new Intent(getContext(), VideoRecordActivity.class).putExtra("type", type));
    }

    @Override
    public void showRecordInfo(List<VideoModel> videoList) {
    }

    @Override
    public void showCacheFileSize(String fileSize) {
        // hide the loading dialog after a short delay
        mHandler.sendEmptyMessageDelayed(10001, 1500);
        // The size text is set at once while the dismissal waits. When the cache is cleared, the
        // presenter shows a loading state, then sends "0 KB", so that state stays up for 1.5 s
        // after the new size appears.
        tv_cache_size.setText(fileSize);
    }

    /**
     * A Handler built with only a callback binds to the looper of the thread that constructs the
     * fragment. Message 10001 is the one showCacheFileSize posts.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (msg.what == 10001) {
                dissmiss();
            }
            // Returning false lets Handler's own handleMessage run next. That default method is
            // empty, so nothing more happens.
            return false;
        }
    });


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        Log.i(TAG, "onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode);
        // Both request codes lead to the same refresh. A cancelled login or profile screen leaves
        // the shown name unchanged.
        if (requestCode == UserRequestCode.LOGIN_USER_REQUEST && resultCode == Activity.RESULT_OK) {
            showUserInfo();
        }
        if (requestCode == UserRequestCode.SHOW_USER_INFO_REQUEST && resultCode == Activity.RESULT_OK) {
            showUserInfo();
        }
    }

    private void showUserInfo() {
        Log.d(TAG, "showUserInfo");
        UserInfoEntity userInfoEntity = UserInfoUtils.getInstance().getUserInfoEntity();
        if (userInfoEntity != null) {
            String nickName = userInfoEntity.getUserInfo().getNick_name();
            // The nickname wins unless it is null or empty. For example, nick_name "" with
            // user_name "u123" shows "u123".
            if (null == nickName || nickName.isEmpty()) {
                user_nice_name.setText(userInfoEntity.getUserInfo().getUser_name());
            } else {
                user_nice_name.setText(nickName);
            }
        } else {
            // With no stored user, the prompt text is shown. The click handler then routes a tap
            // on this row to login.
            user_nice_name.setText("请点击登录");
        }
    }

}
