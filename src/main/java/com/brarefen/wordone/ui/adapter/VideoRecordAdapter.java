/*
 * Adapter for saved video rows with an edit mode for deletion: list holds the rows shown and
 * selected holds the ones picked. The screen fills it with setData, switches mode with
 * setEditStatus, may select every row, and reads the picks in list order from
 * getDeleteVideoModels. After deleting, the screen hands those picks to updateData, which drops
 * them by vid and leaves edit mode.
 */
package com.brarefen.wordone.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brarefen.wordone.R;
import com.brarefen.wordone.model.entity.VideoModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Rows of saved video records. A tap opens the record through VideoRecordOnSelectListener; in edit
 * mode a tap instead selects or unselects the record for deletion.
 */
public class VideoRecordAdapter extends RecyclerView.Adapter<VideoRecordAdapter.ViewHolder> {

    private final Context context;
    private final VideoRecordOnSelectListener listener;
    private final List<VideoModel> list = new ArrayList<>();
    /**
     * Membership uses VideoModel's equals, which the entity does not override, so the set holds
     * the exact objects from list.
     */
    private final Set<VideoModel> selected = new HashSet<>();
    private boolean isEdit = false;

    public VideoRecordAdapter(Context context, VideoRecordOnSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setData(List<VideoModel> data) {
        list.clear();
        list.addAll(data);
        // New data clears the selection, since the selected objects would no longer be in list.
        selected.clear();
        notifyDataSetChanged();
    }

    /**
     * Entering or leaving edit mode starts with nothing selected.
     */
    public void setEditStatus(boolean edit) {
        isEdit = edit;
        selected.clear();
        notifyDataSetChanged();
    }

    public void setSelectAll() {
        selected.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * The selected records, in list order.
     */
    public List<VideoModel> getDeleteVideoModels() {
        List<VideoModel> models = new ArrayList<>();
        for (VideoModel model : list) {
            // Walking list rather than the set keeps the screen's order; for example, rows A, B, C
            // with C and A picked give A, then C.
            if (selected.contains(model)) models.add(model);
        }
        return models;
    }

    /**
     * Removes the deleted records (matched by vid) and leaves edit mode.
     */
    public void updateData(List<VideoModel> deleted) {
        for (VideoModel model : deleted) {
            // Walked from the end so that removing an entry does not shift the ones still to be
            // checked; every entry with the same vid is removed.
            for (int i = list.size() - 1; i >= 0; i--) {
                if (list.get(i).vid.equals(model.vid)) list.remove(i);
            }
        }
        // Leaving edit mode through setEditStatus clears the selection and redraws all rows, which
        // also shows the removals.
        setEditStatus(false);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.cell_video_record, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        VideoModel model = list.get(position);
        Glide.with(context).load(model.image).placeholder(R.mipmap.aa_tu_4).error(R.mipmap.aa_tu_4).into(holder.ivImage);
        holder.tvTitle.setText(model.title);
        holder.tvInfo.setText(model.index + "  时长：" + model.duration);
        // The checkbox shows only in edit mode; its state is set again on every bind because
        // holders are reused.
        holder.cbSelect.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        holder.cbSelect.setChecked(selected.contains(model));
        holder.itemView.setOnClickListener(v -> {
            if (isEdit) {
                // remove returns false when the row was not selected, so one call toggles: a
                // selected row is dropped and any other row is added.
                if (!selected.remove(model)) selected.add(model);
                // getAdapterPosition is read at tap time, since the position the row was bound at
                // may have moved.
                notifyItemChanged(holder.getAdapterPosition());
            } else {
                // The position within its album, which the player falls back to when vid is gone.
                listener.onSelectListener(model.position, model);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final CheckBox cbSelect;
        final ImageView ivImage;
        final TextView tvTitle;
        final TextView tvInfo;

        ViewHolder(View view) {
            super(view);
            cbSelect = view.findViewById(R.id.cb_select);
            ivImage = view.findViewById(R.id.iv_record_image);
            tvTitle = view.findViewById(R.id.tv_record_title);
            tvInfo = view.findViewById(R.id.tv_record_info);
        }
    }

    public interface VideoRecordOnSelectListener {
        void onSelectListener(int post, VideoModel model);
    }
}
