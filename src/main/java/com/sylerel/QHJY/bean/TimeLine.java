/*
 * Bean for one timeline news entry, with ten String fields and plain accessors matching
 * FastNewsData. TimeLineAdapter reads three of these fields: publishtime and newstitle for the row
 * text, and importantlevel for the color.
 */
package com.sylerel.QHJY.bean;

public class TimeLine {

    private String newsid;
    private String newstitle;
    private String newstype;
    private String country;
    private String previousvalue;
    private String forecasevalue;
    private String currentvalue;
    /**
     * TimeLineAdapter turns text red when this equals "3". A null value makes that comparison
     * throw.
     */
    private String importantlevel;
    private String newsanal;
    /**
     * Shown verbatim as the row's time text, so any formatting must already be in the value.
     */
    private String publishtime;

    public String getNewsid() {
        return newsid;
    }

    public void setNewsid(String newsid) {
        this.newsid = newsid;
    }

    /**
     * Returned as-is and used as the row's content text.
     */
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
