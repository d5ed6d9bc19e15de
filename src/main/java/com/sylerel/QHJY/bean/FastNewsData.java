/*
 * Plain bean of ten String fields describing one news item, with the same field set and accessors
 * as TimeLine. Every field reads null until set, and no value is parsed or checked.
 */
package com.sylerel.QHJY.bean;

public class FastNewsData {

    private String newsid;
    private String newstitle;
    private String newstype;
    private String country;
    private String previousvalue;
    /**
     * The field name is spelled forecase, so its accessors are getForecasevalue and
     * setForecasevalue.
     */
    private String forecasevalue;
    private String currentvalue;
    /**
     * Kept as a String, so any level comparison must be a string comparison.
     */
    private String importantlevel;
    private String newsanal;
    /**
     * Stored as given, with no date parsing.
     */
    private String publishtime;

    public String getNewsid() {
        return newsid;
    }

    public void setNewsid(String newsid) {
        // Setters assign directly with no trimming or validation.
        this.newsid = newsid;
    }

    public String getNewstitle() {
        return newstitle;
    }

    public void setNewstitle(String newstitle) {
        this.newstitle = newstitle;
    }

    public String getNewstype() {
        return newstype;
    }

    public void setNewstype(String newstype) {
        this.newstype = newstype;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getPreviousvalue() {
        return previousvalue;
    }

    public void setPreviousvalue(String previousvalue) {
        this.previousvalue = previousvalue;
    }

    public String getForecasevalue() {
        return forecasevalue;
    }

    public void setForecasevalue(String forecasevalue) {
        this.forecasevalue = forecasevalue;
    }

    public String getCurrentvalue() {
        return currentvalue;
    }

    public void setCurrentvalue(String currentvalue) {
        this.currentvalue = currentvalue;
    }

    public String getImportantlevel() {
        return importantlevel;
    }

    public void setImportantlevel(String importantlevel) {
        this.importantlevel = importantlevel;
    }

    public String getNewsanal() {
        return newsanal;
    }

    public void setNewsanal(String newsanal) {
        this.newsanal = newsanal;
    }

    public String getPublishtime() {
        return publishtime;
    }

    public void setPublishtime(String publishtime) {
        this.publishtime = publishtime;
    }
}
