/*
 * Shows a dialog that asks for a file name and reports the user's choice through a Callback.
 * Tapping the no view calls onNo, and tapping yes with non-empty text calls onYes.
 * ButterKnife.bind in onCreate wires the views and the click handler, so tvEdit is usable only
 * after the dialog has been created.
 */
package com.brarefen.wordone.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarefen.wordone.R;

public class FileNameInputDialog extends AppCompatDialog {
    /**
     * Filled by the binding during onCreate and left null before that.
     */
    @BindView(R.id.et_filename)
    EditText tvEdit;

    /**
     * Called on every button tap with no null check, so the constructor must receive a non-null
     * Callback.
     */
    private Callback callback;

    public interface Callback {
        void onYes(String text);
        void onNo();
    }

    public FileNameInputDialog(Context context, Callback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_filename_input);
        ButterKnife.bind(this);
        // Neither a back press nor an outside tap closes the dialog, so it ends through one of the
        // two buttons unless other code dismisses it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    /**
     * On empty input a toast shows and the dialog stays open for a name; otherwise it closes and
     * onYes gets the name.
     */
    @OnClick({R.id.tv_no, R.id.tv_yes})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_no:
                // The dialog is dismissed before the callback runs, and the yes branch keeps the
                // same order.
                dismiss();
                callback.onNo();
                break;
            case R.id.tv_yes:
                String str = tvEdit.getText().toString();
                // TextUtils.isEmpty checks only for zero length, so a name of three spaces is not
                // empty and reaches onYes unchanged.
                if (TextUtils.isEmpty(str)) {
                    Toast.makeText(getContext(),"请输入文件名",Toast.LENGTH_LONG).show();
                    return;
                }
                dismiss();
                callback.onYes(str);
                break;
        }
    }
}
