/*
 * Looks up VideoRecordActivity's annotated views by id, assigns them to its fields, and routes
 * clicks on four of them to its onClick. Missing views or views of the wrong type cause a failure
 * at construction. The clickable views are kept in fields so that unbind can detach their
 * listeners, and unbind clears the activity's fields. unbind may run only once per binding.
 */
package com.brarefen.wordone.ui.activity.record;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarefen.wordone.R;

public class VideoRecordActivity_ViewBinding implements Unbinder {
  private VideoRecordActivity target;

  private View tvEditView;
  private View ivBackView;
  private View tvAllView;
  private View tvDeleteView;

  public VideoRecordActivity_ViewBinding(VideoRecordActivity target) {
    // Searches the whole window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public VideoRecordActivity_ViewBinding(final VideoRecordActivity target, View source) {
    this.target = target;

    target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tv_nodata, "field 'tvNodata'", TextView.class);
    target.ivNodata = Utils.findRequiredViewAsType(source, R.id.iv_nodata, "field 'ivNodata'", ImageView.class);
    // The description string is used in the error message if the view is missing.
    View tvEdit = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onClick'");
    target.tvEdit = Utils.castView(tvEdit, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    tvEditView = tvEdit;
    // The debouncing listener drops a click that comes right after another one, so a double tap
    // does not toggle edit mode twice.
    tvEdit.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    View ivBack = Utils.findRequiredView(source, R.id.iv_back, "field 'rv_back' and method 'onClick'");
    target.rv_back = Utils.castView(ivBack, R.id.iv_back, "field 'rv_back'", ImageView.class);
    ivBackView = ivBack;
    ivBack.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvRecordView = Utils.findRequiredViewAsType(source, R.id.rv_record, "field 'rvRecordView'", RecyclerView.class);
    View tvAll = Utils.findRequiredView(source, R.id.tv_all, "field 'tv_all' and method 'onClick'");
    target.tv_all = Utils.castView(tvAll, R.id.tv_all, "field 'tv_all'", TextView.class);
    tvAllView = tvAll;
    tvAll.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layout_bottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layout_bottom'", ConstraintLayout.class);
    // tv_delete has no field in the activity, only a click handler, so only this binding keeps the
    // view.
    View view = Utils.findRequiredView(source, R.id.tv_delete, "method 'onClick'");
    tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VideoRecordActivity target = this.target;
    // A second call finds target null and throws instead of clearing the bindings again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNodata = null;
    target.ivNodata = null;
    target.tvEdit = null;
    target.rv_back = null;
    target.rvRecordView = null;
    target.tv_all = null;
    target.layout_bottom = null;

    // Removing the listeners means the views no longer reach the activity through the anonymous
    // click handlers.
    tvEditView.setOnClickListener(null);
    tvEditView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvAllView.setOnClickListener(null);
    tvAllView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
  }
}
