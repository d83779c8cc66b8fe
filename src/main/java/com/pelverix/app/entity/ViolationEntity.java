/*
 * Wraps a list of traffic violation records. Every value in a record is a String, including points
 * and fines.
 */
package com.pelverix.app.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 违章记录
 */
public class ViolationEntity implements Serializable {

    private List<ListsBean> lists;

    /**
     * This can be null, not only empty, when no records are present. Guard it before binding a
     * list.
     */
    public List<ListsBean> getLists() {
        return lists;
    }

    /**
     * This holds one violation with its date, place, act, points, fine and handled flag. All of
     * them are Strings taken as received.
     */
    public static class ListsBean implements Serializable {
        /** 违章时间 */
        private String date;
        /** 违章地点 */
        private String area;
        /** 违章行为 */
        private String act;
        /** 扣分 */
        private String fen;
        /** 罚款 */
        private String money;
        /** 是否处理 1 已处理 0 未处理 */
        private String handled;

        public String getDate() {
            return date;
        }

        public String getArea() {
            return area;
        }

        public String getAct() {
            return act;
        }

        /**
         * The points are text. Parse them before summing across records.
         */
        public String getFen() {
            return fen;
        }

        public String getMoney() {
            return money;
        }

        /**
         * Compare this with "1" using equals. null and any other value fall through as not
         * handled.
         */
        public String getHandled() {
            return handled;
        }
    }
}
