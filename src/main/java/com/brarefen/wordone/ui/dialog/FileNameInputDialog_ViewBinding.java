/*
 * Connects FileNameInputDialog to its views under a root view. It looks up the edit field and the
 * two button views by id and stores the field into the dialog. Clicks on either button go to
 * onViewClicked through debouncing listeners. unbind undoes this once by clearing the field, the
 * listeners and its own references, and a second unbind throws.
 */
package com.brarefen.wordone.ui.dialog;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarefen.wordone.R;

public class FileNameInputDialog_ViewBinding implements Unbinder {

    private FileNameInputDialog target;
    private View tvNoView;
    private View tvYesView;

    public FileNameInputDialog_ViewBinding(FileNameInputDialog target) {
        // Uses the window's decor view as the root, so the content view must already be set, as
        // onCreate does before it binds.
        this(target, target.getWindow().getDecorView());
    }

    public FileNameInputDialog_ViewBinding(final FileNameInputDialog target, View source) {
        this.target = target;

        View view;
        // Throws if et_filename is absent or is not an EditText, and the message names tvEdit.
        target.tvEdit = Utils.findRequiredViewAsType(source, R.id.et_filename, "field 'tvEdit'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_no, "method 'onViewClicked'");
        tvNoView = view;
        // Both buttons share one handler, and the dialog tells them apart by view id.
        // DebouncingOnClickListener ignores a click that follows another too closely.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_yes, "method 'onViewClicked'");
        tvYesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        FileNameInputDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so a repeated call hits the exception above.
        this.target = null;

        target.tvEdit = null;

        tvNoView.setOnClickListener(null);
        tvNoView = null;
        tvYesView.setOnClickListener(null);
        tvYesView = null;
    }
}
