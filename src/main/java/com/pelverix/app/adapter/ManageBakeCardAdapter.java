package com.pelverix.app.adapter;

import android.content.Context;

import com.pelverix.app.R;
import com.pelverix.app.adapter.base.CommonNoAdapter;
import com.pelverix.app.adapter.base.CommonViewHolder;
import com.pelverix.app.entity.BankCardEntity;
import com.pelverix.app.enums.BankEnum;
import com.pelverix.app.utils.RegexUtils;

import java.util.List;

/**
 * Bank card rows of the card list: bank icon, bank name and the masked card number. The list is
 * the caller's, which refills it and then notifies.
 */
public class ManageBakeCardAdapter extends CommonNoAdapter<BankCardEntity> {

    public ManageBakeCardAdapter(List<BankCardEntity> list, Context context) {
        super(context, list, R.layout.adapter_bank_card_item);
    }

    @Override
    public void convert(CommonViewHolder holder, BankCardEntity entity, int position) {
        // A bank with no icon of its own (getRes gives 0) shows none.
        holder.setImageResource(R.id.iv_bank_icon, BankEnum.getRes(entity.getBankName()))
                .setText(R.id.tv_bank_name, entity.getBankName())
                .setText(R.id.tv_bank_number, RegexUtils.getHideBankCardNum(entity.getBankNum()));
    }
}
