package com.pelverix.app.adapter.base;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * List engine of the app: rows of one item layout over the caller's own list (kept, never
 * copied), an optional header, pull-to-refresh through the given SwipeRefreshLayout (often null)
 * and load-more, which starts when the footer row at the end of the list comes into view.
 * Positions handed to convertItem and to the item click listener are indexes into the list, so
 * the header is not counted.
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 1;
    private static final int TYPE_ITEM = 2;
    private static final int TYPE_FOOTER = 3;

    private final Context mContext;
    private final SwipeRefreshLayout swipeRefreshLayout;
    private final List<T> mData;
    private final int itemLayoutId;
    private View headView;
    private boolean loading;
    private boolean noMoreData;
    private OnItemClickListener onItemClickListener;
    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
            // Also called with 0, 0 after a layout that shows other rows, so a first page that
            // does not fill the screen asks for the next one as well.
            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            if (!canLoadMore() || !(manager instanceof LinearLayoutManager)
                    || ((LinearLayoutManager) manager).findLastVisibleItemPosition() != getItemCount() - 1) {
                return;
            }
            loading = true;
            // Posted, because the listener usually answers at once (loadMoreNoMoreData), and the
            // adapter cannot be notified while the list is in a layout or scroll pass.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    if (loading && onLoadMoreListener != null) {
                        notifyItemChanged(getItemCount() - 1);
                        onLoadMoreListener.onLoadMore();
                    }
                }
            });
        }
    };

    /**
     * The recyclerView argument is not used: the adapter follows the RecyclerView it is attached
     * to, which some screens pass differently.
     */
    public BaseRecyclerViewAdapter(Context context, SwipeRefreshLayout swipeRefreshLayout, RecyclerView recyclerView,
                                   List<T> data, int itemLayoutId) {
        this.mContext = context;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.mData = data == null ? new ArrayList<T>() : data;
        this.itemLayoutId = itemLayoutId;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    if (onRefreshListener == null) {
                        hideRefresh();
                        return;
                    }
                    noMoreData = false;
                    onRefreshListener.onRefresh();
                }
            });
        }
    }

    public abstract void convertItem(Context context, RecyclerView.ViewHolder holder, int position, T item);

    /**
     * Shown above the first row and spanning every column. Must be bound before setAdapter.
     */
    public void bindHeadView(View header) {
        this.headView = header;
    }

    /**
     * Starts a refresh as a pull would: the spinner shows and the refresh listener is called. Does
     * nothing while no refresh listener is set.
     */
    public void autoRefresh() {
        if (onRefreshListener == null) {
            return;
        }
        loading = false;
        noMoreData = false;
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
        }
        onRefreshListener.onRefresh();
    }

    /**
     * Ends the refresh and replaces the rows with list. A null list keeps the rows shown.
     */
    public void refreshComplete(List<T> list) {
        hideRefresh();
        loading = false;
        noMoreData = false;
        if (list != null && list != mData) {
            mData.clear();
            mData.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Ends the load-more and appends list. A null list appends nothing.
     */
    public void loadMoreComplete(List<T> list) {
        loading = false;
        if (list != null && list != mData) {
            mData.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Ends the load-more and stops further ones until the next refresh.
     */
    public void loadMoreNoMoreData() {
        loading = false;
        noMoreData = true;
        notifyDataSetChanged();
    }

    /**
     * Stops only the refresh spinner; a load-more in progress is left as it is.
     */
    public void hideRefresh() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Ends whichever of a refresh or a load-more is running, adding no rows.
     */
    public void finishLoading() {
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            refreshComplete(null);
        } else if (loading) {
            loadMoreComplete(null);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    /**
     * Also turns on the footer row, which shows the load-more state.
     */
    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
        notifyDataSetChanged();
    }

    private boolean canLoadMore() {
        return hasFooter() && !loading && !noMoreData
                && (swipeRefreshLayout == null || !swipeRefreshLayout.isRefreshing());
    }

    private int headerCount() {
        return headView == null ? 0 : 1;
    }

    private boolean hasFooter() {
        return onLoadMoreListener != null && !mData.isEmpty();
    }

    @Override
    public int getItemCount() {
        return headerCount() + mData.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerCount()) {
            return TYPE_HEADER;
        }
        return position - headerCount() < mData.size() ? TYPE_ITEM : TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            if (headView.getLayoutParams() == null) {
                headView.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return new BaseViewHolder(headView);
        }
        if (viewType == TYPE_FOOTER) {
            TextView footer = new TextView(parent.getContext());
            int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
            footer.setPadding(0, padding, 0, padding);
            footer.setGravity(Gravity.CENTER);
            footer.setTextColor(Color.parseColor("#999999"));
            footer.setTextSize(13);
            footer.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new BaseViewHolder(footer);
        }
        final BaseViewHolder holder = new BaseViewHolder(
                LayoutInflater.from(mContext).inflate(itemLayoutId, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition() - headerCount();
                if (onItemClickListener != null && position >= 0) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_ITEM) {
            int index = position - headerCount();
            convertItem(mContext, holder, index, mData.get(index));
        } else if (viewType == TYPE_FOOTER) {
            ((TextView) holder.itemView).setText(loading ? "正在加载..." : (noMoreData ? "没有更多数据了" : "上拉加载更多"));
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(scrollListener);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) manager;
            // Header and footer take the whole row of a grid.
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == TYPE_ITEM ? 1 : gridManager.getSpanCount();
                }
            });
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        recyclerView.removeOnScrollListener(scrollListener);
        super.onDetachedFromRecyclerView(recyclerView);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
