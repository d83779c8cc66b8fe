package com.pelverix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelverix.app.R;
import com.pelverix.app.entity.BankCardEntity;
import com.pelverix.app.enums.BankEnum;
import com.pelverix.app.utils.RegexUtils;

import java.util.List;

/**
 * Bank card rows of the card list: bank icon, bank name and the masked card number. The list is
 * the caller's, which refills it and then notifies.
 */
public class ManageBakeCardAdapter extends BaseAdapter {

    private final List<BankCardEntity> mData;
    private final Context mContext;

    public ManageBakeCardAdapter(List<BankCardEntity> list, Context context) {
        this.mData = list;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public BankCardEntity getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_bank_card_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BankCardEntity entity = getItem(position);
        // A bank with no icon of its own (getRes gives 0) shows none.
        holder.ivBankIcon.setImageResource(BankEnum.getRes(entity.getBankName()));
        holder.tvBankName.setText(entity.getBankName());
        holder.tvBankNumber.setText(RegexUtils.getHideBankCardNum(entity.getBankNum()));
        return convertView;
    }

    private static class ViewHolder {
        final ImageView ivBankIcon;
        final TextView tvBankName;
        final TextView tvBankNumber;

        ViewHolder(View view) {
            ivBankIcon = (ImageView) view.findViewById(R.id.iv_bank_icon);
            tvBankName = (TextView) view.findViewById(R.id.tv_bank_name);
            tvBankNumber = (TextView) view.findViewById(R.id.tv_bank_number);
        }
    }
}
