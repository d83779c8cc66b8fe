/*
 * Shows each coupon's amount, spend rule and end date. setData stores the context and list without
 * notifying, so the caller refreshes the adapter; the context must be set before rows are created
 * because onCreateViewHolder inflates with it.
 */
package com.pelverix.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrirel.pickerview.app.util.DateUtil;
import com.pelverix.app.R;
import com.pelverix.app.entity.CouponEntity;

import java.util.List;

/**
 * Coupon rows of the order's coupon pop-up: amount, spend condition and end date. A click
 * reports the row index into the list given to setData.
 */
public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.CouponViewHolder> {

    private Context mContext;
    private List<CouponEntity> mData;
    /**
     * Optional; clicks are ignored while it is null.
     */
    private OnItemClickListener itemClickListener;

    /**
     * Replaces the list reference; the rows change only after the caller notifies the adapter.
     */
    public void setData(Context context, List<CouponEntity> data) {
        this.mContext = context;
        this.mData = data;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public CouponViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final CouponViewHolder holder = new CouponViewHolder(
                LayoutInflater.from(mContext).inflate(R.layout.adapter_coupon_item, parent, false));
        // One listener per holder, reading the position at click time so a recycled holder reports
        // its current row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NO_POSITION, seen while a row is being removed or rebound, is skipped.
                if (itemClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    itemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(CouponViewHolder holder, int position) {
        CouponEntity item = mData.get(position);
        // An empty amount leaves the text blank instead of showing 元代金券 alone; an empty rule reads
        // 无门槛.
        holder.tvAmount.setText(TextUtils.isEmpty(item.getAmount()) ? "" : item.getAmount() + "元代金券");
        // Same wording as the coupon list: a rule of "100" and an amount of "10" read 满100减10.
        holder.tvRule.setText(TextUtils.isEmpty(item.getRule()) ? "无门槛" : "满" + item.getRule() + "减" + item.getAmount());
        holder.tvValidity.setText("有效期至 " + DateUtil.msToDate(item.getEndDate()));
    }

    @Override
    public int getItemCount() {
        // Zero rows until setData supplies a list.
        return mData == null ? 0 : mData.size();
    }

    static class CouponViewHolder extends RecyclerView.ViewHolder {
        final TextView tvAmount;
        final TextView tvRule;
        final TextView tvValidity;

        CouponViewHolder(View itemView) {
            super(itemView);
            tvAmount = (TextView) itemView.findViewById(R.id.tv_coupon_amount);
            tvRule = (TextView) itemView.findViewById(R.id.tv_coupon_rule);
            tvValidity = (TextView) itemView.findViewById(R.id.tv_coupon_validity);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
