// Stand-in for the Baidu OCR SDK (com.baidu.ocr.sdk.model): the fields read from one side of an ID card.
package com.baidu.ocr.sdk.model;

import java.util.Map;

public class IDCardResult {
    private final Map<String, String> fields;

    /**
     * Keyed by the card's own labels; a label the side does not carry reads as empty text.
     */
    public IDCardResult(Map<String, String> fields) {
        this.fields = fields;
    }

    private Word word(String label) {
        String words = fields.get(label);
        return new Word(words == null ? "" : words);
    }

    public Word getName() {
        return word("姓名");
    }

    public Word getGender() {
        return word("性别");
    }

    public Word getEthnic() {
        return word("民族");
    }

    public Word getBirthday() {
        return word("出生");
    }

    public Word getAddress() {
        return word("住址");
    }

    public Word getIdNumber() {
        return word("公民身份号码");
    }

    public Word getIssueAuthority() {
        return word("签发机关");
    }

    public Word getSignDate() {
        return word("签发日期");
    }

    public Word getExpiryDate() {
        return word("失效日期");
    }

    @Override
    public String toString() {
        return fields.toString();
    }
}
