/*
 * Lists stored video records of one of two kinds, lets the user open a record for playback, and
 * offers an edit mode for deleting several records at once. onCreate reads the "type" extra and
 * hands it to the presenter. initView then sets up the list and calls takeView, which starts the
 * load whose result comes back through showData. Deletion goes to presenter.deleteVideoModel and
 * returns through showDataWithDeleteModels. The activity passes its pause, resume and destroy
 * events to the presenter, and dropView on destroy stops late results from reaching it.
 */
package com.brarefen.wordone.ui.activity.record;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarefen.wordone.R;
import com.brarefen.wordone.model.entity.VideoModel;
import com.brarefen.wordone.ui.activity.videoPlay.VideoPlayActivity;
import com.brarefen.wordone.ui.adapter.VideoRecordAdapter;
import com.brarefen.wordone.util.ExcelEditResultCode;
import com.viterbibi.module_common.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import qiu.niorgai.StatusBarCompat;

public class VideoRecordActivity extends BaseActivity implements VideoRecordActivityContract.View {
  private static String TAG = VideoRecordActivity.class.getSimpleName();

  @BindView(R.id.tv_nodata)
  TextView tvNodata;
  @BindView(R.id.iv_nodata)
  ImageView ivNodata;
  @BindView(R.id.tv_edit)
  TextView tvEdit;
  @BindView(R.id.iv_back)
  ImageView rv_back;
  @BindView(R.id.rv_record)
  RecyclerView rvRecordView;
  @BindView(R.id.tv_all)
  TextView tv_all;
  @BindView(R.id.layout_bottom)
  ConstraintLayout layout_bottom;
  /**
   * When true, the back button returns RESULT_OK with the current item count instead of doing
   * normal back navigation; nothing in this class sets it.
   */
  protected boolean needResult = false;
  private VideoRecordActivityContract.Presenter presenter;
  private VideoRecordAdapter recordAdapter;
  /**
   * Passed to the presenter: 1 loads one list and any other value loads the other, while deletion
   * clears isLishi only for 0.
   */
  private int type = 0;
  /**
   * Toggled by tv_edit and reset to false once a delete is started.
   */
  private boolean isEdit = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_video_record);
    ButterKnife.bind(this);
    // When the extra is missing, type defaults to 0.
    type = getIntent().getIntExtra("type", 0);
    presenter = new VideoRecordActivityPresenter(this, type);
    initView();
  }

  @Override
  protected void onDestroy() {
    presenter.dropView();
    super.onDestroy();
  }

  @Override
  protected void onResume() {
    super.onResume();
    presenter.resumeView();
  }

  @Override
  protected void onPause() {
    presenter.pauseView();
    super.onPause();
  }


  private void initView() {
    // Tapping a row starts playback with the model's pid and vid and the row's adapter position.
    recordAdapter = new VideoRecordAdapter(this, new VideoRecordAdapter.VideoRecordOnSelectListener() {
      @Override
      public void onSelectListener(int post, VideoModel model) {
        Intent intent = new Intent(VideoRecordActivity.this, VideoPlayActivity.class);
        intent.putExtra("pid", model.pid);
        intent.putExtra("position", post);
        intent.putExtra("vid", model.vid);
        startActivity(intent);
      }
    });
    rvRecordView.setAdapter(recordAdapter);
    rvRecordView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
    rvRecordView.addItemDecoration(new RecyclerView.ItemDecoration() {
      @Override
      public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        parent.getChildAdapterPosition(view);
        // Gives every item 10 pixels of margin on the left, right and bottom and none on top.
        // These are raw pixels, not dp.
        outRect.set(10, 0, 10, 10);
      }
    });
    // Must follow the adapter setup, because the load started here ends in recordAdapter.setData.
    presenter.takeView(this, getIntent().getExtras());
    StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.colorAccent));
  }

  @OnClick({R.id.tv_edit, R.id.iv_back, R.id.tv_all, R.id.tv_delete})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.iv_back:
        if (needResult) {
          Intent intent = getIntent();
          // Reports how many items the adapter holds at the moment back is pressed.
          intent.putExtra(ExcelEditResultCode.RECORD_PARATER_NUM, recordAdapter.getItemCount());
          setResult(RESULT_OK, intent);
          finish();
        } else {
          onBackPressed();
        }
        break;
      case R.id.tv_all:
        recordAdapter.setSelectAll();
        break;
      case R.id.tv_delete:
        deleteVideoRecord();
        break;
      case R.id.tv_edit:
        // Each tap flips the mode: the label switches between the two strings, and the bottom bar
        // with the select-all and delete actions is shown or hidden.
        isEdit = !isEdit;
        recordAdapter.setEditStatus(isEdit);
        if (isEdit) {
          tvEdit.setText("完成");
          layout_bottom.setVisibility(View.VISIBLE);
        } else {
          tvEdit.setText("编辑");
          layout_bottom.setVisibility(View.GONE);
        }
        break;
    }

  }

  /**
   * Does nothing while presenter is null. An empty selection shows a message and stays in edit
   * mode. Otherwise edit mode is left before the deletion runs asynchronously.
   */
  private void deleteVideoRecord() {
    if (presenter != null) {
      List<VideoModel> deleteVideoModels = recordAdapter.getDeleteVideoModels();
      if (deleteVideoModels.size()<=0){
        showMessage("请选择需要删除的记录");
        return;
      }
      isEdit = false;
      tvEdit.setText("编辑");
      layout_bottom.setVisibility(View.GONE);
      presenter.deleteVideoModel(deleteVideoModels);
    }
  }

  @Override
  public void showData(List<VideoModel> list) {
    Log.d(TAG, "show Data size:" + list.size());
    tvEdit.setVisibility(list.size() > 0 ? View.VISIBLE : View.GONE);
    ivNodata.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
    tvNodata.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
    recordAdapter.setData(list);
  }

  @Override
  public void showDataWithDeleteModels(List<VideoModel> deleteModels) {
      // If every item was deleted, the list is cleared, the edit button hidden and the placeholder
      // shown; otherwise only the deleted models are removed.
      if (recordAdapter.getItemCount()== deleteModels.size()){
        recordAdapter.setData(new ArrayList<>());
        tvEdit.setVisibility(View.GONE);
        ivNodata.setVisibility(View.VISIBLE);
        tvNodata.setVisibility(View.VISIBLE);
      }else {
        // For example, with 3 items and 2 deleted, the counts differ and updateData receives just
        // those 2 models.
        recordAdapter.updateData(deleteModels);
      }
  }
}
