/*
 * Shows JiaoChengModel entries as cards in a RecyclerView, each with two text lines and an image
 * loaded through Glide. setData replaces the whole list and redraws it. A tap anywhere on a card
 * passes the card's bound position and model to the HomeViewAdapterListener. Each holder finds its
 * views by id once and reuses them on every bind.
 */
package com.brarefen.wordone.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.brarefen.wordone.R;
import com.brarefen.wordone.model.entity.JiaoChengModel;

import java.util.ArrayList;
import java.util.List;

public class HomeViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private String TAG = HomeViewAdapter.class.getSimpleName();
    private Context context;
    private HomeViewAdapterListener callback;
    /**
     * The adapter keeps its own copy, filled only by setData.
     */
    private List<JiaoChengModel> showBeans = new ArrayList<>();

    public HomeViewAdapter(Context context, HomeViewAdapterListener listener) {
        this.context = context;
        this.callback = listener;
    }

    public void setData(List<JiaoChengModel> datas) {
        showBeans.clear();
        showBeans.addAll(datas);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.cell_home_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder holder1 = (ViewHolder) holder;
        JiaoChengModel model = showBeans.get(position);
        // The model's title fills tv_name and its name fills tv_title, so the field and view names
        // are crossed.
        holder1.tv_name.setText(model.title);
        Log.d(TAG, "onBindViewHolder name:" + model.title);
        holder1.tv_title.setText(model.name);
        // The same image value serves as the load source, the placeholder and the error image, so
        // one picture is meant for all three states.
        Glide.with(context).load(model.image).placeholder(model.image)
                .error(model.image)
                .into(holder1.im_bg);
        // Each bind sets a fresh listener on the card, replacing the one from the holder's
        // previous item.
        holder1.layout_cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onClickItem(position, model);
            }
        });
    }

    @Override
    public int getItemCount() {
        return showBeans.size();
    }

    /**
     * findViewById returns null for an id the layout lacks, and that would fail only at the first
     * bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;
        private TextView tv_title;
        private RoundedImageView im_bg;
        private ConstraintLayout layout_cell;

        ViewHolder(View view) {
            super(view);
            tv_name = view.findViewById(R.id.tv_name);
            tv_title = view.findViewById(R.id.tv_title);
            im_bg = view.findViewById(R.id.iv_image);
            layout_cell = view.findViewById(R.id.layout_cell);
        }
    }

    /**
     * The callback gets the position and model captured when the card was bound.
     */
    public interface HomeViewAdapterListener {
        void onClickItem(int position, JiaoChengModel model);
    }
}
