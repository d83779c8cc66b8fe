/*
 * Shows a list of strings as rows and passes a row click to one listener as that row's adapter
 * position. The data and the context arrive together through setData, and the listener is set on
 * its own; neither call notifies the list.
 */
package com.pelverix.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelverix.app.R;

import java.util.List;

/**
 * One row per filter name in the order-filter pop-up. A click reports the row index, which the
 * callers use as the filter status.
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {

    private Context mContext;
    /**
     * Null until setData is called, and getItemCount then reports zero, so no row is inflated
     * while the context is still null.
     */
    private List<String> mData;
    private OnItemClickListener itemClickListener;

    /**
     * Keeps the list reference without copying it or notifying, so the caller must call
     * notifyDataSetChanged after replacing or changing the list.
     */
    public void setData(Context context, List<String> data) {
        this.mContext = context;
        this.mData = data;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final FilterViewHolder holder = new FilterViewHolder(
                LayoutInflater.from(mContext).inflate(R.layout.adapter_filter_item, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition returns NO_POSITION while a row is being removed or before a
                // layout pass places it, so clicks on such rows are dropped.
                if (itemClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    itemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(FilterViewHolder holder, int position) {
        holder.tvFilterName.setText(mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    static class FilterViewHolder extends RecyclerView.ViewHolder {
        final TextView tvFilterName;

        FilterViewHolder(View itemView) {
            super(itemView);
            tvFilterName = (TextView) itemView.findViewById(R.id.tv_filter_name);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
