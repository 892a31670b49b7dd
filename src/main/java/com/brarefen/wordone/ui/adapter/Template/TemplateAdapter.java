/*
 * Adapter for template cards: setData copies the given list into the adapter's own list, and each
 * bind fills in the name and the counts and routes three taps to TemplateSelectListener with the
 * row's position and model.
 */
package com.brarefen.wordone.ui.adapter.Template;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brarefen.wordone.R;
import com.brarefen.wordone.model.entity.TemplateFileModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Template cards (cell_template): the name and the two counts. A tap on the card previews the
 * template; the edit and share buttons report to the listener, the share button passing itself on
 * as the anchor of the share menu.
 */
public class TemplateAdapter extends RecyclerView.Adapter<TemplateAdapter.ViewHolder> {
    private Context context;
    private TemplateSelectListener listener;
    /**
     * The adapter's own copy; later changes to the caller's list do not show until setData is
     * called again.
     */
    private List<TemplateFileModel> showBeans = new ArrayList<>();

    public TemplateAdapter(Context context, TemplateSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setData(List<TemplateFileModel> datas) {
        showBeans.clear();
        // Every call replaces the whole list and redraws all rows; an empty list clears the cards.
        showBeans.addAll(datas);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.cell_template, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TemplateFileModel model = showBeans.get(position);
        holder.tv_name.setText(model.name);
        // Counts print as given; for example, see_num 12 shows 浏览 12, and a count that was never
        // set shows 0.
        holder.tv_see_num.setText("浏览 " + model.see_num);
        holder.tv_share_num.setText("分享 " + model.share_num);
        // Listeners are set on every bind because holders are reused; each bind replaces the
        // previous row's lambdas.
        holder.itemView.setOnClickListener(v -> listener.onSelectFileToPreview(position, model));
        holder.tv_edit.setOnClickListener(v -> listener.onSelectFileToEdit(position, model));
        holder.tv_share.setOnClickListener(v -> listener.onSelectFileToShare(position, model, v));
    }

    @Override
    public int getItemCount() {
        return showBeans.size();
    }

    /**
     * Holds the five views looked up once when the holder is created, so binding does no
     * findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;
        private TextView tv_see_num;
        private TextView tv_share_num;
        private TextView tv_edit;
        private TextView tv_share;

        ViewHolder(View view) {
            super(view);
            tv_name = view.findViewById(R.id.tv_name);
            tv_see_num = view.findViewById(R.id.tv_see_num);
            tv_share_num = view.findViewById(R.id.tv_share_num);
            tv_edit = view.findViewById(R.id.tv_edit);
            tv_share = view.findViewById(R.id.tv_share);
        }
    }

    /**
     * All three callbacks get the position and the model captured at bind time.
     */
    public interface TemplateSelectListener {
        void onSelectFileToPreview(int postion, TemplateFileModel obj);

        void onSelectFileToEdit(int postion, TemplateFileModel obj);

        void onSelectFileToShare(int postion, TemplateFileModel obj, View shareView);
    }
}
