/*
 * Binds store entities to cards and turns a tap into navigation: the clicked entity goes into a
 * Bundle under the key mEntity, which the hosting activity's intoActivity passes on to
 * NearbyStoreRentsCarActivity. Each bind sets every text field, using an empty string where a
 * value is empty, so a recycled card keeps no text from the store it showed before. The list is
 * held by reference and read at both bind and click time.
 */
package com.pelverix.app.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelverix.app.R;
import com.pelverix.app.activity.NearbyStoreRentsCarActivity;
import com.pelverix.app.base.XFBaseActivity;
import com.pelverix.app.entity.NearbyStoresEntity;

import java.util.List;

/**
 * Store cards under the map: logo, name, score, hours and address. Tapping a card opens the
 * rental form for that store, which takes the store's own coordinates since no "type" is passed.
 * The context must be an XFBaseActivity.
 */
public class NearbyStoresAdapter extends RecyclerView.Adapter<NearbyStoresAdapter.StoreViewHolder> {

    private final Context mContext;
    /**
     * Held without copying; changes the caller makes later show only after a notify call.
     */
    private final List<NearbyStoresEntity> mData;

    public NearbyStoresAdapter(Context context, List<NearbyStoresEntity> data) {
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public StoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final StoreViewHolder holder = new StoreViewHolder(
                LayoutInflater.from(mContext).inflate(R.layout.adapter_nearby_store_item, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                // A card that is being removed or is not yet laid out has no position, and
                // indexing mData with it would throw.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                Bundle bundle = new Bundle();
                // The whole entity travels in the Bundle, so NearbyStoresEntity has to stay
                // Serializable.
                bundle.putSerializable("mEntity", mData.get(position));
                ((XFBaseActivity) mContext).intoActivity(NearbyStoreRentsCarActivity.class, bundle);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(StoreViewHolder holder, int position) {
        NearbyStoresEntity entity = mData.get(position);
        String logo = entity.getLogoUrl();
        if (TextUtils.isEmpty(logo) && !TextUtils.isEmpty(entity.getCoverImages())) {
            // Without a logo the first cover image stands in, as on the store details screen.
            logo = entity.getCoverImages().split(",")[0];
        }
        // Glide ties the request to the ImageView, so this load replaces any earlier one started
        // for the recycled card; the launcher icon shows until the image arrives.
        Glide.with(mContext).load(logo).placeholder(R.mipmap.ic_launcher).into(holder.ivStoreLogo);
        holder.tvStoreName.setText(TextUtils.isEmpty(entity.getStoreName()) ? "" : entity.getStoreName());
        // The score is concatenated directly, so a score of 4.5 is shown as 4.5分.
        holder.tvStoreScore.setText(entity.getStoreScore() + "分");
        // A missing start or end time becomes an empty string, so a store with only a start of
        // 09:00 shows the label, then 09:00 and a trailing dash.
        holder.tvBusinessHours.setText("营业时间 " + (TextUtils.isEmpty(entity.getStartTime()) ? "" : entity.getStartTime())
                + "-" + (TextUtils.isEmpty(entity.getEndTime()) ? "" : entity.getEndTime()));
        // The area and street address are joined with no separator between them.
        holder.tvStoreAddress.setText((TextUtils.isEmpty(entity.getAreaAddr()) ? "" : entity.getAreaAddr())
                + (TextUtils.isEmpty(entity.getAddr()) ? "" : entity.getAddr()));
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    static class StoreViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivStoreLogo;
        final TextView tvStoreName;
        final TextView tvStoreScore;
        final TextView tvBusinessHours;
        final TextView tvStoreAddress;

        StoreViewHolder(View itemView) {
            super(itemView);
            ivStoreLogo = (ImageView) itemView.findViewById(R.id.iv_store_logo);
            tvStoreName = (TextView) itemView.findViewById(R.id.tv_store_name);
            tvStoreScore = (TextView) itemView.findViewById(R.id.tv_store_score);
            tvBusinessHours = (TextView) itemView.findViewById(R.id.tv_business_hours);
            tvStoreAddress = (TextView) itemView.findViewById(R.id.tv_store_address);
        }
    }
}
