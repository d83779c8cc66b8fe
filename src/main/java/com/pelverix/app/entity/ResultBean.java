/*
 * Collects a verification response: five *CheckResult strings, plus realname, idcard and an int
 * res, each with a plain getter and setter.
 */
package com.pelverix.app.entity;

import java.io.Serializable;

public class ResultBean implements Serializable {

    /**
     * Check results are stored as raw text; this class does not interpret them.
     */
    private String carModelsCheckResult;

    private String firstGetDocDateCheckResult;

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    //实名认证返回数据
    private String realname;
    private String idcard;
    /**
     * res is a primitive int, so it reads 0 when the response never set it, which cannot be told
     * apart from a real 0.
     */
    private int res;

    public int getRes() {
        return res;
    }

    public void setRes(int res) {
        this.res = res;
    }

    public String getFirstGetDocDateCheckResult() {
        return firstGetDocDateCheckResult;
    }

    public void setFirstGetDocDateCheckResult(String firstGetDocDateCheckResult) {
        this.firstGetDocDateCheckResult = firstGetDocDateCheckResult;
    }

    public String getCarModelsCheckResult() {
        return carModelsCheckResult;
    }

    public void setCarModelsCheckResult(String carModelsCheckResult) {
        this.carModelsCheckResult = carModelsCheckResult;
    }

    private String archviesNoCheckResult;

    public String getArchviesNoCheckResult() {
        return archviesNoCheckResult;
    }

    public void setArchviesNoCheckResult(String archviesNoCheckResult) {
        this.archviesNoCheckResult = archviesNoCheckResult;
    }

    public String getCardNoCheckResult() {
        return cardNoCheckResult;
    }

    public void setCardNoCheckResult(String cardNoCheckResult) {
        this.cardNoCheckResult = cardNoCheckResult;
    }

    private String cardNoCheckResult;

    public String getNameCheckResult() {
        return nameCheckResult;
    }

    public void setNameCheckResult(String nameCheckResult) {
        this.nameCheckResult = nameCheckResult;
    }

    private String nameCheckResult;
}
