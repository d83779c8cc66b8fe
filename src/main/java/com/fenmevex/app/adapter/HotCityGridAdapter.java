/*
 * Supplies a grid with a fixed list of nine city names filled in the constructor, in display
 * order. getView inflates the item layout only when no recycled view is given, keeps its TextView
 * in a holder set as the view's tag, and on reuse reads that tag back before writing the name for
 * the position.
 */
package com.fenmevex.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenmevex.app.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class HotCityGridAdapter extends BaseAdapter {

    /**
     * 上下文对象
     */
    private WeakReference<Context> mContext;

    /**
     * 热门城市
     */
    private List<String> mCities;

    /**
     * The insertion order here is the order the cells appear; position 0 is the first name added.
     */
    public HotCityGridAdapter(Context context) {
        this.mContext = new WeakReference<>(context);
        this.mCities = new ArrayList<>();
        this.mCities.add("北京市");
        this.mCities.add("上海市");
        this.mCities.add("广州市");
        this.mCities.add("深圳市");
        this.mCities.add("杭州市");
        this.mCities.add("贵阳市");
        this.mCities.add("天津市");
        this.mCities.add("武汉市");
        this.mCities.add("重庆市");
    }

    @Override
    public int getCount() {
        return null == mCities ? 0 : mCities.size();
    }

    @Override
    public String getItem(int position) {
        return null == mCities ? null : mCities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HotCityViewHolder holder;
        if (null == convertView) {
            // Inflating with the parent but attachToRoot false applies the parent's layout params
            // while leaving attachment of the cell to the grid.
            convertView = LayoutInflater.from(mContext.get()).inflate(R.layout.cp_item_hot_city_gridview, parent, false);
            holder = new HotCityViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.tv_hot_city_name);
            convertView.setTag(holder);
        } else {
            holder = (HotCityViewHolder) convertView.getTag();
        }
        //设置数据
        holder.name.setText(mCities.get(position));
        return convertView;
    }

    public static class HotCityViewHolder {
        TextView name;
    }
}
