/*
 * Shows CourseModel entries as cards in a RecyclerView, reusing the cell_home_view layout, with
 * the title on up to two lines, a fixed label and an image loaded through Glide. setData replaces
 * the whole list and redraws it. A tap on a card sends its bound position and model to the
 * TextCourseAdapterListener.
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
import com.brarefen.wordone.model.entity.CourseModel;

import java.util.ArrayList;
import java.util.List;

public class TextCourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private String TAG = TextCourseAdapter.class.getSimpleName();
    private Context context;
    private TextCourseAdapterListener callback;
    /**
     * The adapter keeps its own copy, filled only by setData.
     */
    private List<CourseModel> showBeans = new ArrayList<>();

    public TextCourseAdapter(Context context, TextCourseAdapterListener listener) {
        this.context = context;
        this.callback = listener;
    }

    public void setData(List<CourseModel> datas) {
        showBeans.clear();
        showBeans.addAll(datas);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Using the same layout as HomeViewAdapter means the view ids looked up in ViewHolder must
        // match that layout.
        View view = LayoutInflater.from(context).inflate(R.layout.cell_home_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder holder1 = (ViewHolder) holder;
        CourseModel model = showBeans.get(position);
        holder1.tv_name.setText(model.title);
        // The two-line height is set on every bind, so each recycled view gets it whatever it
        // showed before.
        holder1.tv_name.setLines(2);
        Log.d(TAG, "onBindViewHolder name:" + model.title);
        // Every card gets this same fixed label instead of a value from the model.
        holder1.tv_title.setText("图文教程");
        // The image value is used as the source, the placeholder and the error image alike.
        Glide.with(context).load(model.image).placeholder(model.image)
                .error(model.image)
                .into(holder1.im_bg);
        // A new listener replaces the old one on each bind, so a recycled card reports its current
        // item.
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
     * The views are found by id once per holder, and a missing id yields null, which fails at
     * bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;
        private TextView tv_title;
        private RoundedImageView im_bg;
        private ConstraintLayout layout_cell;

        public ViewHolder(View view) {
            super(view);
            tv_name = view.findViewById(R.id.tv_name);
            tv_title = view.findViewById(R.id.tv_title);
            im_bg = view.findViewById(R.id.iv_image);
            layout_cell = view.findViewById(R.id.layout_cell);
        }
    }

    public interface TextCourseAdapterListener {
        void onClickItem(int position, CourseModel model);
    }
}
