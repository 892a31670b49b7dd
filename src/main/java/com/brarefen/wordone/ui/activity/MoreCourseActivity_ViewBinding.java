/*
 * Wires MoreCourseActivity's views into its fields: the constructor looks each id up under the
 * root, assigns the list, the back icon and the layout_ad container, and hooks up the back icon's
 * click; unbind reverses all of this and can run only once.
 */
package com.brarefen.wordone.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarefen.wordone.R;

/**
 * Binds the views and the back click of MoreCourseActivity by id. ig_back routes to
 * target.onClickView.
 */
public class MoreCourseActivity_ViewBinding implements Unbinder {
  private MoreCourseActivity target;

  /**
   * Kept so that unbind can detach the click listener after the target's fields are cleared.
   */
  private View igBackView;

  /**
   * Uses the window's decor view as the root, so setContentView must have run before this
   * constructor.
   */
  public MoreCourseActivity_ViewBinding(MoreCourseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MoreCourseActivity_ViewBinding(final MoreCourseActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    View igBack = Utils.findRequiredView(source, R.id.ig_back, "field 'ig_back' and method 'onClickView'");
    target.ig_back = Utils.castView(igBack, R.id.ig_back, "field 'ig_back'", ImageView.class);
    igBackView = igBack;
    // The debouncing listener ignores further taps until the first one has been handled, so a
    // double tap does not call onClickView twice.
    igBack.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.layout_ad = Utils.findRequiredViewAsType(source, R.id.layout_ad, "field 'layout_ad'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MoreCourseActivity target = this.target;
    // A second unbind throws rather than clearing twice; target is nulled first, so every later
    // call raises the error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.ig_back = null;
    target.layout_ad = null;

    igBackView.setOnClickListener(null);
    igBackView = null;
  }
}
