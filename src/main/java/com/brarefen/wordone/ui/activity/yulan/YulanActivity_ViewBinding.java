/*
 * Fills YulanActivity's content container and favourite icon fields from views under the root, and
 * routes clicks on both the favourite and the back icons to the single onViewClicked, which
 * receives the tapped view; unbind clears the fields and the listeners, and only once.
 */
package com.brarefen.wordone.ui.activity.yulan;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarefen.wordone.R;

/**
 * Binds YulanActivity's reader container and favourite icon, and routes the back and favourite
 * clicks to target.onViewClicked.
 */
public class YulanActivity_ViewBinding implements Unbinder {
  private YulanActivity target;

  /**
   * Kept so that unbind can remove the listeners; the back icon has no field of its own on the
   * target.
   */
  private View ivShoucangView;
  private View ivBackView;

  /**
   * Uses the window's decor view as the root, so setContentView must have run before this
   * constructor.
   */
  public YulanActivity_ViewBinding(YulanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public YulanActivity_ViewBinding(final YulanActivity target, View source) {
    this.target = target;

    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", FrameLayout.class);
    // Fetched as a plain View so that the same object both fills iv_shoucang and takes the click
    // listener.
    View ivShoucang = Utils.findRequiredView(source, R.id.iv_shoucang, "field 'iv_shoucang' and method 'onViewClicked'");
    target.iv_shoucang = Utils.castView(ivShoucang, R.id.iv_shoucang, "field 'iv_shoucang'", ImageView.class);
    ivShoucangView = ivShoucang;
    // Debouncing ignores further taps until the first has been handled, so a quick double tap does
    // not reach onViewClicked twice.
    ivShoucang.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_back has no field, only the click handler.
    View view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    YulanActivity target = this.target;
    // A second unbind throws; iv_back needs no field reset, only its listener removed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutContent = null;
    target.iv_shoucang = null;

    ivShoucangView.setOnClickListener(null);
    ivShoucangView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
