/*
 * Describes four bank entries, each holding an icon resource id, a display name and a position
 * index. The static lookups scan values() in declaration order and return the first entry whose
 * position or name matches. When nothing matches, they fall back to null or 0. The setters change
 * the shared constant for the whole process, so any later lookup sees the changed value.
 */
package com.pelverix.app.enums;

import com.pelverix.app.R;

/**
 * 银行存管行名称
 */

public enum BankEnum {

    /**
     * Positions 0 to 3 follow declaration order, so getName(0) returns this entry's name and
     * getRes(0) returns its icon.
     */
    BANK_ZS(R.mipmap.icon_bank_gs,"工商银行",0),

    BANK_JT(R.mipmap.icon_bank_js,"建设银行",1),

    BANK_MS(R.mipmap.icon_bank_ny,"农业银行",2),

    BANK_XY(R.mipmap.icon_bank_zg,"中国银行",3);


    /**
     * 银行图标
     */
    private int redId;

    /**
     * 银行名称
     */
    private String bankName;

    /**
     * 银行位置的排列顺序
     */
    private int pos;

    /**
     * 构造方法
     * @param redId
     * @param bankName
     * @param pos
     */
    BankEnum(int redId,String bankName,int pos){
        this.redId = redId;
        this.bankName = bankName;
        this.pos =pos;
    }

    /**
     * 根据索引获取银行名称
     * @param pos
     * @return
     */
    public static String getName(int pos){
        // Matching uses pos rather than ordinal(), so it still works after setPos reorders
        // entries; with duplicate positions the earliest constant wins, and getName(7) returns
        // null.
        for (BankEnum be:BankEnum.values()) {
            if (be.getPos()==pos){
                return be.getBankName();
            }
        }
        return null;
    }

    /**
     * 根据索引获取图标资源id
     * @param pos
     * @return
     */
    public static int getRes(int pos){
        for (BankEnum be:BankEnum.values()) {
            if (be.getPos()==pos){
                return be.getRedId();
            }
        }
        // A result of 0 means no entry had this position, so callers must not treat it as a usable
        // resource id.
        return 0;
    }

    /**
     * 根据索引获取内容
     * @param pos
     * @return
     */
    public static BankEnum getItem(int pos){
        for (BankEnum be:BankEnum.values()) {
            if (be.getPos()==pos){
                return be;
            }
        }
        return null;
    }

    /**
     * 根据银行名称获取图标资源id
     * @param name
     * @return
     */
    public static int getRes(String name){
        for (BankEnum be:BankEnum.values()) {
            // Comparison is exact and case-sensitive; a null or unknown name falls through to 0.
            if (be.getBankName().equals(name)){
                return be.getRedId();
            }
        }
        return 0;
    }

    public int getRedId() {
        return redId;
    }

    public void setRedId(int redId) {
        this.redId = redId;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }
}
