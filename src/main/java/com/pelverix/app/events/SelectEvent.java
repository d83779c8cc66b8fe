/*
 * Holds a store id, a start time, an end time and a day count, all as strings, in one mutable
 * event object. The no-argument constructor leaves all four fields null until the setters fill
 * them.
 */
package com.pelverix.app.events;

/**
 * 门店详情选择查看时间回调事件
 */

public class SelectEvent  {

    //门店id
    private String mStoreId;

    //开始时间
    private String mStartTime;

    //结束时间
    private String mEndTime;

    //租赁天数
    private String mDayTimes;

    public SelectEvent() {
    }

    /**
     * The arguments go in the order store id, start, end, day count; because all four are String,
     * swapped arguments still compile.
     */
    public SelectEvent(String mStoreId, String mStartTime, String mEndTime, String mDayTimes) {
        this.mStoreId = mStoreId;
        this.mStartTime = mStartTime;
        this.mEndTime = mEndTime;
        this.mDayTimes = mDayTimes;
    }

    public String getmStoreId() {
        return mStoreId;
    }

    public void setmStoreId(String mStoreId) {
        this.mStoreId = mStoreId;
    }

    public String getmStartTime() {
        return mStartTime;
    }

    public void setmStartTime(String mStartTime) {
        this.mStartTime = mStartTime;
    }

    public String getmEndTime() {
        return mEndTime;
    }

    public void setmEndTime(String mEndTime) {
        this.mEndTime = mEndTime;
    }

    public String getmDayTimes() {
        return mDayTimes;
    }

    public void setmDayTimes(String mDayTimes) {
        this.mDayTimes = mDayTimes;
    }
}
