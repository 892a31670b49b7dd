/*
 * Feeds a RecyclerView with one row per WpsFileModel, showing name, creation time and a readable
 * file size. Callers replace the whole list with setData, or add, replace or remove single files,
 * and each change redraws every row. A tap on a row or on its "more" icon reaches the
 * ItemOnSelectListener with the index kept in that view's tag and the model at that index. The
 * nested holder gets its views through ButterKnife when it is created.
 */
package com.brarefen.wordone.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dradara.excel_lib_rary.data.entity.WpsFileModel;
import com.brarefen.wordone.R;
import com.brarefen.wordone.util.CommonTools;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class FileItemAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * The adapter keeps its own list and setData copies entries into it, so later changes to the
     * caller's list are not shown until the adapter is told.
     */
    private List<WpsFileModel> list = new ArrayList<>();
    /**
     * Dereferenced on every tap with no null check, so a null listener throws at the first click.
     */
    private ItemOnSelectListener selectListener;

    public FileItemAdapter(Context context, ItemOnSelectListener listener) {
        this.context = context;
        this.selectListener = listener;
    }

    public void setData(List<WpsFileModel> data) {
        // The old rows are cleared before copying, so a null argument leaves the list empty when
        // addAll throws.
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * A file already listed (same id, e.g. one that was edited) is replaced in place, not added twice.
     */
    public void addData(WpsFileModel file) {
        // Matching goes through WpsFileModel.equals via indexOf, so only the first equal entry is
        // replaced.
        int index = list.indexOf(file);
        if (index >= 0) list.set(index, file); else list.add(file);
        notifyDataSetChanged();
    }

    public void deleteWpsFile(WpsFileModel wpsFileModel){
        // Only the first equal entry is removed, and when none matches no redraw is requested.
        if (list.contains(wpsFileModel)){
            list.remove(wpsFileModel);
            notifyDataSetChanged();
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params while leaving RecyclerView to attach it.
        View view = LayoutInflater.from(context).inflate(R.layout.cell_file_item, parent, false);
        return new WpsFileViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        WpsFileViewHolder h = (WpsFileViewHolder) holder;
        WpsFileModel model = list.get(position);
        h.file_name.setText(model.getName());
        h.file_createtime.setText(model.getCreate_time());

        long size = model.getSize();
        DecimalFormat fnum = new DecimalFormat("0.0");
        // The size text comes from CommonTools.generatorFileSizeStrValue applied to the raw size.
        String desc = CommonTools.generatorFileSizeStrValue(size);
        h.fileSize.setText(desc);

        // The bound position is stored as a tag so the click handler can read the index back at
        // tap time and fetch the model from the current list.
        h.cell_item.setTag(position);
        h.cell_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object object = v.getTag();
                if (object instanceof Integer){
                    int index = ((int)object);
                    if (v.getId() == R.id.v_item_btn){
                        selectListener.onSelect(index,list.get(index));
                    }
                }
            }
        });

        // 点击显示更多操作选项
        h.img_more.setTag(position);
        h.img_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object object = v.getTag();
                if (object instanceof Integer){
                    int index = ((int)object);
                    if (v.getId() == R.id.img_more){
                        // The icon view itself is passed along with the index and model.
                        selectListener.onItemoMoreClickListener(index,list.get(index),h.img_more);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The fields are package-private because the binding class in the same package assigns and
     * clears them directly.
     */
    static class WpsFileViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.id_file_name)
        TextView file_name;
        @BindView(R.id.id_create_time)
        TextView file_createtime;
        @BindView(R.id.id_file_size)
        TextView fileSize;
        @BindView(R.id.img_more)
        ImageView img_more;
        @BindView(R.id.v_item_btn)
        View cell_item;

        WpsFileViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Both methods receive the index read from the tapped view's tag and the model found at that
     * index.
     */
    public interface ItemOnSelectListener {
        void onSelect(int position, WpsFileModel model);
        void onItemoMoreClickListener(int position, WpsFileModel model, View view);
    }

}
