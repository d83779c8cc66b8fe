/*
 * Plain in-code holder for one title; not Serializable and without setters.
 */
package com.pelverix.app.entity;

/**
 * 客服中心问题分类
 */
public class CustomerService {

    /** 标题 */
    private String title;

    public CustomerService(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
