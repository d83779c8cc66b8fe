/*
 * Draws each path in an ImageItem list into a grid cell through ImagePicker's configured image
 * loader. Click listeners are set once per holder in onCreateViewHolder and read the holder's
 * current position when the click happens, so a recycled cell reports its present index. Whether a
 * cell is a photo or the add tile is decided only by comparing its position with the list size.
 */
package com.pelverix.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.pelverix.app.R;

import java.util.List;

/**
 * Grid of the chosen photos, each with a delete icon, followed by an "add" tile while fewer than
 * maxImgCount are chosen. The list is the caller's own and is not copied. Clicks on a photo
 * report its index in the list; the add tile reports -1.
 */
public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.SelectedPicViewHolder> {

    private final Context mContext;
    private final int maxImgCount;
    private List<ImageItem> mData;
    private OnRecyclerViewItemClickListener itemClickListener;
    private OnItemDeleteClickListener itemDeleteClickListener;

    public ImagePickerAdapter(Context context, List<ImageItem> data, int maxImgCount) {
        this.mContext = context;
        this.mData = data;
        this.maxImgCount = maxImgCount;
    }

    /**
     * Swaps in a new list and redraws every cell; the adapter keeps the reference, so later
     * changes made through it need their own notify call.
     */
    public void setImages(List<ImageItem> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    public List<ImageItem> getImages() {
        return mData;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnItemDeleteClickListener(OnItemDeleteClickListener itemDeleteClickListener) {
        this.itemDeleteClickListener = itemDeleteClickListener;
    }

    @Override
    public int getItemCount() {
        // With maxImgCount 9 and 3 images this gives 4 rows, the last being the add tile; with 9
        // images it gives 9 rows and no add tile.
        return mData.size() < maxImgCount ? mData.size() + 1 : mData.size();
    }

    @Override
    public SelectedPicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final SelectedPicViewHolder holder = new SelectedPicViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.item_image_picker_adapter_layout, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
                    // A position equal to the list size is the add tile: with 3 images, a tap on
                    // position 3 sends -1.
                    itemClickListener.onItemClick(v, position < mData.size() ? position : -1);
                }
            }
        });
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                // The size check stops the add tile from ever reporting a delete, even though its
                // icon is already hidden.
                if (itemDeleteClickListener != null && position != RecyclerView.NO_POSITION && position < mData.size()) {
                    itemDeleteClickListener.onItemDelete(v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(SelectedPicViewHolder holder, int position) {
        // Each bind sets the delete icon's visibility both ways, because a recycled photo cell can
        // come back as the add tile and the reverse.
        if (position < mData.size()) {
            holder.ivDelete.setVisibility(View.VISIBLE);
            // The cast requires mContext to be an Activity; the loader is given zero for both
            // width and height.
            ImagePicker.getInstance().getImageLoader()
                    .displayImage((Activity) mContext, mData.get(position).path, holder.ivImg, 0, 0);
        } else {
            holder.ivDelete.setVisibility(View.GONE);
            holder.ivImg.setImageResource(android.R.drawable.ic_menu_add);
        }
    }

    static class SelectedPicViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivImg;
        final View ivDelete;

        SelectedPicViewHolder(View itemView) {
            super(itemView);
            ivImg = (ImageView) itemView.findViewById(R.id.iv_img);
            ivDelete = itemView.findViewById(R.id.iv_delete);
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemDeleteClickListener {
        void onItemDelete(View view, int position);
    }
}
