/*
 * Shows the name of each City in a list, backed by a list that changeData can refill, after which
 * observers are told to redraw. Rows follow the recycle pattern: a new row is inflated and its
 * TextView cached in a holder tag, while a reused row yields its holder from the tag.
 */
package com.fenmevex.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenmevex.app.R;
import com.fenmevex.app.model.City;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 搜索结果的适配器
 */
public class ResultListAdapter extends BaseAdapter {

    /**
     * 所有的城市列表
     */
    private List<City> mCities;

    /**
     * 上下文对象
     */
    private WeakReference<Context> mContext;

    /**
     * The given list is kept, not copied, so the later clear and addAll in changeData change the
     * caller's list too.
     */
    public ResultListAdapter(Context context, List<City> cities) {
        this.mCities = cities;
        this.mContext = new WeakReference<>(context);
    }

    /**
     * 刷新数据
     */
    public void changeData(List<City> cities) {
        // With no list yet the new one is adopted as is; otherwise the contents are replaced in
        // place, keeping the same list object.
        if (null == mCities) {
            mCities = cities;
        } else {
            mCities.clear();
            mCities.addAll(cities);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return null == mCities ? 0 : mCities.size();
    }

    @Override
    public City getItem(int position) {
        return null == mCities ? null : mCities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ResultViewHolder holder;

        if (null == convertView) {
            convertView = LayoutInflater.from(mContext.get()).inflate(R.layout.cp_item_search_result_listview, parent, false);
            holder = new ResultViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.tv_item_result_listview_name);
            convertView.setTag(holder);
        } else {
            holder = (ResultViewHolder) convertView.getTag();
        }
        //设置数据
        holder.name.setText(mCities.get(position).getName());

        return convertView;
    }

    public static class ResultViewHolder {
        TextView name;
    }
}
