/*
 * Serializable holder for a JSON object of String fields, read through Gson naming rules. The key
 * "360" is mapped by @SerializedName because a Java field name cannot start with a digit. Every
 * other field is matched by its own name, so spelling and case must equal the JSON keys. Accessors
 * only store and return values. Any key absent from the input leaves its field null.
 */
package com.sylerel.QHJY.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UrlData implements Serializable{

    /**
     * Gson reads and writes this field under the key "360", not under the field name.
     */
    @SerializedName("360")
    private String _$360;
    /**
     * Default Gson naming matches case-sensitively, so PC, VIVO and OPPO only bind to keys in the
     * same upper case.
     */
    private String PC;
    private String baidu;
    private String yingyong;
    private String VIVO;
    private String sanxing;
    private String sogou;
    private String wandou;
    private String xiaomi;
    private String OPPO;
    private String huawei;
    private String mwizu;
    private String chuizi;
    private String nbsy;
    private String dlx;
    private String loading;
    /**
     * Kept as a String, so any version comparison has to parse it first.
     */
    private String version;

    public String get_$360() {
        return _$360;
    }

    /**
     * Setter and getter names follow the field name, not the JSON key.
     */
    public void set_$360(String _$360) {
        this._$360 = _$360;
    }

    public String getPC() {
        return PC;
    }

    public void setPC(String PC) {
        this.PC = PC;
    }

    public String getBaidu() {
        return baidu;
    }

    public void setBaidu(String baidu) {
        this.baidu = baidu;
    }

    public String getYingyong() {
        return yingyong;
    }

    public void setYingyong(String yingyong) {
        this.yingyong = yingyong;
    }

    public String getVIVO() {
        return VIVO;
    }

    public void setVIVO(String VIVO) {
        this.VIVO = VIVO;
    }

    public String getSanxing() {
        return sanxing;
    }

    public void setSanxing(String sanxing) {
        this.sanxing = sanxing;
    }

    public String getSogou() {
        return sogou;
    }

    public void setSogou(String sogou) {
        this.sogou = sogou;
    }

    public String getWandou() {
        return wandou;
    }

    public void setWandou(String wandou) {
        this.wandou = wandou;
    }

    public String getXiaomi() {
        return xiaomi;
    }

    public void setXiaomi(String xiaomi) {
        this.xiaomi = xiaomi;
    }

    public String getOPPO() {
        return OPPO;
    }

    public void setOPPO(String OPPO) {
        this.OPPO = OPPO;
    }

    public String getHuawei() {
        return huawei;
    }

    public void setHuawei(String huawei) {
        this.huawei = huawei;
    }

    public String getMwizu() {
        return mwizu;
    }

    public void setMwizu(String mwizu) {
        this.mwizu = mwizu;
    }

    public String getChuizi() {
        return chuizi;
    }

    public void setChuizi(String chuizi) {
        this.chuizi = chuizi;
    }

    public String getNbsy() {
        return nbsy;
    }

    public void setNbsy(String nbsy) {
        this.nbsy = nbsy;
    }

    public String getDlx() {
        return dlx;
    }

    public void setDlx(String dlx) {
        this.dlx = dlx;
    }

    public String getLoading() {
        return loading;
    }

    public void setLoading(String loading) {
        this.loading = loading;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        // Like every setter here, this assigns with no validation, so an empty or null value is
        // stored as given.
        this.version = version;
    }
}
