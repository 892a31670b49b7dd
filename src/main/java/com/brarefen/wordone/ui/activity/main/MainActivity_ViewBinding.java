/*
 * Assigns MainActivity's pager and its four tab RadioButtons from views found under the root, and
 * clears them again in unbind; no listeners are attached in this class.
 */
package com.brarefen.wordone.ui.activity.main;

import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarefen.wordone.R;

/**
 * Binds MainActivity's pager and its four tab buttons, and releases them in unbind.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the decor view as the root, so setContentView must already have run or the required
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is of another type, and names
    // the field in the message.
    target.pageView = Utils.findRequiredViewAsType(source, R.id.page_view, "field 'pageView'", ViewPager.class);
    target.rb_first = Utils.findRequiredViewAsType(source, R.id.rb_first, "field 'rb_first'", RadioButton.class);
    target.rb_second = Utils.findRequiredViewAsType(source, R.id.rb_second, "field 'rb_second'", RadioButton.class);
    target.rb_thrid = Utils.findRequiredViewAsType(source, R.id.rb_thrid, "field 'rb_thrid'", RadioButton.class);
    target.rb_mine = Utils.findRequiredViewAsType(source, R.id.rb_mine, "field 'rb_mine'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Unbind works only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pageView = null;
    target.rb_first = null;
    target.rb_second = null;
    target.rb_thrid = null;
    target.rb_mine = null;
  }
}
