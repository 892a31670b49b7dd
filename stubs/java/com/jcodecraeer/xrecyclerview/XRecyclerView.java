// Stand-in for XRecyclerView (com.jcodecraeer.xrecyclerview), which is not served on Maven Central.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView whose header views are shown above the adapter's rows. The adapter given to
 * setAdapter is wrapped: it sees its own positions, counted without the headers. There is no
 * pull-to-refresh or load-more gesture here, so the progress styles and the listener go unused.
 */
public class XRecyclerView extends RecyclerView {
    private static final int HEADER_TYPE_BASE = 10002;
    private final List<View> headerViews = new ArrayList<>();

    public XRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        super.setAdapter(new WrapAdapter(adapter));
    }

    public void setRefreshProgressStyle(int style) {
    }

    public void setLoadingMoreProgressStyle(int style) {
    }

    public void setLoadingListener(LoadingListener listener) {
    }

    /** Ends a refresh or a load-more; with no gesture here, none is ever in progress. */
    public void refreshComplete() {
    }

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    /** The header rows first, then the wrapped adapter's rows at their own positions. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private class WrapAdapter extends Adapter<ViewHolder> {
        private final Adapter adapter;

        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
            // Only a whole-data change is passed on here; item-range notifications from the
            // wrapped adapter reach no observer, unlike the library's wrapper, which forwards them
            // too.
            adapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }
            });
        }

        private boolean isHeaderType(int viewType) {
            return viewType >= HEADER_TYPE_BASE && viewType < HEADER_TYPE_BASE + headerViews.size();
        }

        @Override
        public int getItemCount() {
            return headerViews.size() + adapter.getItemCount();
        }

        @Override
        public int getItemViewType(int position) {
            if (position < headerViews.size()) return HEADER_TYPE_BASE + position;
            return adapter.getItemViewType(position - headerViews.size());
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (isHeaderType(viewType)) {
                ViewHolder holder = new ViewHolder(headerViews.get(viewType - HEADER_TYPE_BASE)) {
                };
                // A header has one view, so its holder is never pooled for reuse.
                holder.setIsRecyclable(false);
                return holder;
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (position >= headerViews.size()) {
                adapter.onBindViewHolder(holder, position - headerViews.size());
            }
        }
    }
}
