/*
 * Serializable result for the licence's copy page, kept as an ordered list of text lines with no
 * labels, so values are found by line order or content.
 */
package com.pelverix.app.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 驾驶证副页文字识别结果
 */
public class DriversLicenseCopyEntity implements Serializable {

    /** 逐行文字 */
    private List<WordsResultBean> words_result;

    public List<WordsResultBean> getWords_result() {
        return words_result;
    }

    public static class WordsResultBean implements Serializable {
        private String words;

        public String getWords() {
            return words;
        }
    }
}
