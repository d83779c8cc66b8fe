/*
 * Read-only page of T items; totalCount is a boxed Integer, so it is null when absent, while
 * currPage falls back to 0.
 */
package com.pelverix.app.base;

import java.util.List;

/**
 * 分页数据 {list, totalCount, currPage}
 */
public class XFBasePage<T> {

    private List<T> list;
    /** 总条数 */
    private Integer totalCount;
    /** 当前页码 */
    private int currPage;

    public List<T> getList() {
        return list;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public int getCurrPage() {
        return currPage;
    }
}
