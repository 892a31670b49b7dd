/*
 * Shows one of six template lists at a time under a row of radio buttons. initView builds one
 * TemplateFileFragment per button, keyed by the button's view id in mapArray, and shows the first
 * in layout_context. A shared checked-change listener swaps in the mapped fragment whenever a
 * button becomes checked. Results from the editor activity are either forwarded to the presenter
 * or clear the stored user.
 */
package com.brarefen.wordone.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dradara.excel_lib_rary.data.entity.WpsFileModel;
import com.dradara.excel_lib_rary.ui.EditActivity;
import com.brarefen.wordone.R;
import com.brarefen.wordone.ui.fragment.template.TemplateFileFragment;
import com.viterbibi.module_common.BaseFragment;
import com.viterbibi.module_user.utils.UserInfoUtils;

public class TemplateFragment extends BaseFragment implements TemplateFragmentContract.View {

    private String TAG = TemplateFragment.class.getSimpleName();
    private TemplateFragmentContract.Presenter presenter;

    /**
     * Returned by ButterKnife.bind. onDestroy calls unbind on it, which nulls the six button
     * fields.
     */
    Unbinder unbinder;

    @BindView(R.id.rb_work)
    RadioButton rb_work;
    @BindView(R.id.rb_caiwu)
    RadioButton rb_caiwu;
    @BindView(R.id.rb_gante)
    RadioButton rb_gante;
    @BindView(R.id.rb_jiaoxue)
    RadioButton rb_jiaoxue;
    @BindView(R.id.rb_product)
    RadioButton rb_product;
    @BindView(R.id.rb_xiangmu)
    RadioButton rb_xiangmu;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_template, container, false);
        // Binding must precede initView, which attaches listeners to the bound fields.
        unbinder = ButterKnife.bind(this, view);

        presenter = new TemplateFragmentPresenter(getActivity());
        initView(view);
        return view;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);

        // Each button id maps to a fixed TemplateFileType; for example, rb_gante maps to Report.
        // These instances are kept and reused on every switch rather than rebuilt.
        TemplateFileFragment work_template = new TemplateFileFragment(getActivity(), TemplateFileFragment.TemplateFileType.Contract);
        mapArray.put(R.id.rb_work, work_template);

        TemplateFileFragment caiwu_template = new TemplateFileFragment(getActivity(), TemplateFileFragment.TemplateFileType.Resume);
        mapArray.put(R.id.rb_caiwu, caiwu_template);

        TemplateFileFragment gantt_template = new TemplateFileFragment(getActivity(), TemplateFileFragment.TemplateFileType.Report);
        mapArray.put(R.id.rb_gante, gantt_template);

        TemplateFileFragment jiaoxue_template = new TemplateFileFragment(getActivity(), TemplateFileFragment.TemplateFileType.XinZhi);
        mapArray.put(R.id.rb_jiaoxue, jiaoxue_template);

        TemplateFileFragment product_template = new TemplateFileFragment(getActivity(), TemplateFileFragment.TemplateFileType.Letter);
        mapArray.put(R.id.rb_product, product_template);

        TemplateFileFragment xiangmu_template = new TemplateFileFragment(getActivity(), TemplateFileFragment.TemplateFileType.Paper);
        mapArray.put(R.id.rb_xiangmu, xiangmu_template);

        // The first list is shown explicitly because the listeners are attached only below, so no
        // checked-change event produces the initial display.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.layout_context, work_template)
                .commit();

        rb_work.setOnCheckedChangeListener(onCheckedChangeListener);
        rb_caiwu.setOnCheckedChangeListener(onCheckedChangeListener);
        rb_gante.setOnCheckedChangeListener(onCheckedChangeListener);
        rb_jiaoxue.setOnCheckedChangeListener(onCheckedChangeListener);
        rb_product.setOnCheckedChangeListener(onCheckedChangeListener);
        rb_xiangmu.setOnCheckedChangeListener(onCheckedChangeListener);

        presenter.takeView(this, getArguments());
    }


    @Override
    public void onResume() {
        super.onResume();
        presenter.resumeView();
    }

    /**
     * The presenter is dropped before the superclass teardown. After that, the views are unbound
     * and the map is released.
     */
    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.dropView();
        }
        super.onDestroy();

        if (unbinder != null) {
            unbinder.unbind();
        }
        mapArray = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        Log.d(TAG, "onActivityResult");

        // Only a RESULT_OK reply to EDIT_WPS_FILE_TYPE_REQUEST is handled. A code of 0 with a
        // WpsFileModel forwards the model to presenter.updateModelInfo. A missing code reads as -1
        // and, like any non-zero code, clears the stored user info.
        if (requestCode == EditActivity.EDIT_WPS_FILE_TYPE_REQUEST && resultCode == Activity.RESULT_OK) {
            int code = data.getIntExtra("code", -1);
            if (code == 0) {
                WpsFileModel fileModel = (WpsFileModel)data.getSerializableExtra("wpsFileModel");
                if (fileModel != null) {
                    Log.i(TAG, " onActivityResult fileID:" + fileModel.id);
                    presenter.updateModelInfo(fileModel);
                }
            } else {
                UserInfoUtils.getInstance().setUserInfoEntity(null);
            }

        }
    }

    /**
     * Keyed by radio button view id. It is created with the object, so it exists before initView
     * fills it, and it is set to null in onDestroy.
     */
    private SparseArray<TemplateFileFragment> mapArray = new SparseArray<>();

    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
            // Unchecked events are ignored, so only the button that becomes checked replaces the
            // content. An id never put in mapArray would give null from get.
            if (checked) {
                int vid = compoundButton.getId();
                TemplateFileFragment templateFileFragment = mapArray.get(vid);
                getChildFragmentManager().beginTransaction()
                        .replace(R.id.layout_context, templateFileFragment)
                        .commit();
            }
        }
    };
}
