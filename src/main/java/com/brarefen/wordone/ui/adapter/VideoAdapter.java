/*
 * Lists VideoModel entries in a RecyclerView, each row showing a Glide-loaded image, a title, a
 * watch count and a duration. setData replaces the whole list and redraws it. A single click
 * listener shared by all rows reads the row index from the view's tag and hands the index and the
 * model at that index to the Callback. The holder binds its views through ButterKnife.
 */
package com.brarefen.wordone.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.brarefen.wordone.R;
import com.brarefen.wordone.model.entity.VideoModel;

import java.util.ArrayList;
import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private Callback callback;
    /**
     * The adapter keeps its own copy, filled only by setData.
     */
    private List<VideoModel> list = new ArrayList<>();

    public VideoAdapter(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void setData(List<VideoModel> data) {
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.cell_hot, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder holder1 = (ViewHolder) holder;
        VideoModel model = list.get(position);
        // A fixed mipmap image is shown while loading and when the load fails, so rows with a
        // missing or broken image still show a picture.
        Glide.with(context).load(model.image).placeholder(R.mipmap.aa_tu_4).error(R.mipmap.aa_tu_4).into(holder1.ivImage);
        holder1.tvTitle.setText(model.title);
        // The count and the duration are joined into text with string concatenation, so a null
        // value shows as the word "null".
        holder1.tvWatched.setText(model.watched+"人观看");
        holder1.videoDuration.setText("时长："+model.duration);

        // Rows are told apart only by this tag, because every row shares one listener instance.
        holder1.layoutItem.setTag(position);
        holder1.layoutItem.setOnClickListener(onClickListener);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ig_file_image)
        ImageView ivImage;
        @BindView(R.id.tv_file_name)
        TextView tvTitle;
        @BindView(R.id.tv_learn_more)
        TextView tvWatched;
        @BindView(R.id.tv_video_duration)
        TextView videoDuration;
        @BindView(R.id.cell_layout_hot)
        ConstraintLayout layoutItem;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The tag is read and the model fetched only at tap time, so the entry comes from the list as
     * it stands then, and a tag past the end would throw.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object object = v.getTag();
            if (object instanceof Integer){
                int index = ((int)object);
                if (v.getId() == R.id.cell_layout_hot){
                    callback.onSelect(index,list.get(index));
                }
            }
        }
    };

    /**
     * Receives the tapped row's tag index and the model found at that index.
     */
    public interface Callback {
        void onSelect(int position, VideoModel model);
    }
}
