/*
 * Binds each WpsFileModel to a row of the layout passed to the constructor by filling its name and
 * create_time texts, so that layout must contain tv_file_name and tv_file_time.
 */
package com.dradara.excel_lib_rary.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dradara.excel_lib_rary.R;
import com.dradara.excel_lib_rary.data.entity.WpsFileModel;

/**
 * Rows of the remote file list: the file's name and time, and a download button (a child click
 * view the screen listens to).
 */
public class RemoteFileAdapter extends BaseQuickAdapter<WpsFileModel, BaseViewHolder> {

    public RemoteFileAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, WpsFileModel item) {
        holder.setText(R.id.tv_file_name, item.getName());
        // The time is shown exactly as the service sent it, without any formatting.
        holder.setText(R.id.tv_file_time, item.getCreate_time());
    }
}
