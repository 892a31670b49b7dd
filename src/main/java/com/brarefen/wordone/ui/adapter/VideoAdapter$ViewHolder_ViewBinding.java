/*
 * Looks up the views of one video row in a given root view by id and stores them in the fields of
 * a VideoAdapter.ViewHolder, then clears those fields on unbind. The constructor must run before
 * those fields are read, and unbind may run only once.
 */
package com.brarefen.wordone.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarefen.wordone.R;

public class VideoAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; it is set to null by unbind, and that null marks the binding as already
   * cleared.
   */
  private VideoAdapter.ViewHolder target;

  @UiThread
  public VideoAdapter$ViewHolder_ViewBinding(VideoAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another class, and it
    // names the field in the message.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.ig_file_image, "field 'ivImage'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_file_name, "field 'tvTitle'", TextView.class);
    target.tvWatched = Utils.findRequiredViewAsType(source, R.id.tv_learn_more, "field 'tvWatched'", TextView.class);
    target.videoDuration = Utils.findRequiredViewAsType(source, R.id.tv_video_duration, "field 'videoDuration'", TextView.class);
    // The row's root layout is looked up with its concrete ConstraintLayout class so the holder
    // field can keep that type.
    target.layoutItem = Utils.findRequiredViewAsType(source, R.id.cell_layout_hot, "field 'layoutItem'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoAdapter.ViewHolder target = this.target;
    // A repeated unbind throws because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.tvTitle = null;
    target.tvWatched = null;
    target.videoDuration = null;
    target.layoutItem = null;
  }
}
