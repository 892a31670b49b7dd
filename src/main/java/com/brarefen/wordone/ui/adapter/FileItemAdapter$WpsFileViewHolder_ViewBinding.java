/*
 * Looks up the views of one file-list row in a given root view by id and stores them in the fields
 * of a FileItemAdapter.WpsFileViewHolder, then clears those fields on unbind. The constructor must
 * run before the holder's fields are read, and unbind may run only once per instance.
 */
package com.brarefen.wordone.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarefen.wordone.R;

public class FileItemAdapter$WpsFileViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; it is set to null by unbind, and that null marks the binding
   * as already cleared.
   */
  private FileItemAdapter.WpsFileViewHolder target;

  @UiThread
  public FileItemAdapter$WpsFileViewHolder_ViewBinding(FileItemAdapter.WpsFileViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if source holds no view with this id or the view is not of the
    // given class, and the quoted field name goes into that error message.
    target.file_name = Utils.findRequiredViewAsType(source, R.id.id_file_name, "field 'file_name'", TextView.class);
    target.file_createtime = Utils.findRequiredViewAsType(source, R.id.id_create_time, "field 'file_createtime'", TextView.class);
    target.fileSize = Utils.findRequiredViewAsType(source, R.id.id_file_size, "field 'fileSize'", TextView.class);
    target.img_more = Utils.findRequiredViewAsType(source, R.id.img_more, "field 'img_more'", ImageView.class);
    target.cell_item = Utils.findRequiredView(source, R.id.v_item_btn, "field 'cell_item'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FileItemAdapter.WpsFileViewHolder target = this.target;
    // A second unbind fails here instead of doing nothing, because the first call already nulled
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.file_name = null;
    target.file_createtime = null;
    target.fileSize = null;
    target.img_more = null;
    target.cell_item = null;
  }
}
