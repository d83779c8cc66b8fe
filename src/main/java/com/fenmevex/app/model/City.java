/*
 * Holds a city's display name and pinyin spelling, both set once in the constructor and read only
 * through the getters.
 */
package com.fenmevex.app.model;

/**
 * 城市：名称和拼音，拼音的首字母决定它在列表中的分组
 */
public class City {

    private String name;
    private String pinyin;

    public City(String name, String pinyin) {
        this.name = name;
        this.pinyin = pinyin;
    }

    public String getName() {
        return name;
    }

    public String getPinyin() {
        return pinyin;
    }
}
