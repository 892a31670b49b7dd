/*
 * Looks up TemplateFragment's six radio buttons by id in the inflated view and assigns them to its
 * fields. unbind clears them again, and it may run only once per binding.
 */
package com.brarefen.wordone.ui.fragment;

import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarefen.wordone.R;

public class TemplateFragment_ViewBinding implements Unbinder {
  private TemplateFragment target;

  @UiThread
  public TemplateFragment_ViewBinding(TemplateFragment target, View source) {
    this.target = target;

    // A button that is absent or of the wrong type makes findRequiredViewAsType throw. The quoted
    // description names the field in that error.
    target.rb_work = Utils.findRequiredViewAsType(source, R.id.rb_work, "field 'rb_work'", RadioButton.class);
    target.rb_caiwu = Utils.findRequiredViewAsType(source, R.id.rb_caiwu, "field 'rb_caiwu'", RadioButton.class);
    target.rb_gante = Utils.findRequiredViewAsType(source, R.id.rb_gante, "field 'rb_gante'", RadioButton.class);
    target.rb_jiaoxue = Utils.findRequiredViewAsType(source, R.id.rb_jiaoxue, "field 'rb_jiaoxue'", RadioButton.class);
    target.rb_product = Utils.findRequiredViewAsType(source, R.id.rb_product, "field 'rb_product'", RadioButton.class);
    target.rb_xiangmu = Utils.findRequiredViewAsType(source, R.id.rb_xiangmu, "field 'rb_xiangmu'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TemplateFragment target = this.target;
    // target is cleared first, so a second unbind finds it null and throws instead of touching the
    // fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rb_work = null;
    target.rb_caiwu = null;
    target.rb_gante = null;
    target.rb_jiaoxue = null;
    target.rb_product = null;
    target.rb_xiangmu = null;
  }
}
