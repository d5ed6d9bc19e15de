/*
 * Holds a response envelope: an int status code, a message and a list of DataBean entries. Getters
 * and setters only store and return values, with no checks. Each DataBean carries one entry's
 * String and int fields.
 */
package com.sylerel.QHJY.bean;

import java.util.List;

public class CalendarData {

    private String msg;
    private int code;
    /**
     * Stays null until setData is called. getData returns this list itself, so callers that modify
     * it change the bean.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested class, so entries can be created without an enclosing CalendarData instance.
     */
    public static class DataBean {

        private String Effect;
        private String Nature;

        public String getEffect() {
            return Effect;
        }

        public void setEffect(String effect) {
            // No this. is needed because the parameter is lowercase and does not shadow the
            // capitalized field. The setters below reuse the field's name for the parameter and
            // need this.
            Effect = effect;
        }

        public String getNature() {
            return Nature;
        }

        public void setNature(String nature) {
            Nature = nature;
        }

        private String Time;
        /**
         * AutoID, ShowKey, Type and Classify are ints, so they read 0 when never set, while the
         * String fields read null.
         */
        private int AutoID;
        private String Site;
        private String NFI;
        private String PredictTime;
        private String State;
        private String Reality;
        private int ShowKey;
        private String Date;
        private String Forecast;
        private int Type;
        private String Before;
        private int Classify;
        private String ico_state;

        public int getAutoID() {
            return AutoID;
        }

        public void setAutoID(int autoID) {
            AutoID = autoID;
        }

        public String getTime() {
            return Time;
        }

        /**
         * this.Time is required here because the parameter has the same name as the field. Without
         * it, the assignment would only change the parameter.
         */
        public void setTime(String Time) {
            this.Time = Time;
        }

        public String getSite() {
            return Site;
        }

        public void setSite(String Site) {
            this.Site = Site;
        }

        public String getNFI() {
            return NFI;
        }

        public void setNFI(String NFI) {
            this.NFI = NFI;
        }

        public String getPredictTime() {
            return PredictTime;
        }

        public void setPredictTime(String PredictTime) {
            this.PredictTime = PredictTime;
        }

        public String getState() {
            return State;
        }

        public void setState(String State) {
            this.State = State;
        }

        public String getReality() {
            return Reality;
        }

        public void setReality(String Reality) {
            this.Reality = Reality;
        }

        public int getShowKey() {
            return ShowKey;
        }

        public void setShowKey(int ShowKey) {
            this.ShowKey = ShowKey;
        }

        public String getDate() {
            return Date;
        }

        public void setDate(String Date) {
            this.Date = Date;
        }

        public String getForecast() {
            return Forecast;
        }

        public void setForecast(String Forecast) {
            this.Forecast = Forecast;
        }

        public int getType() {
            return Type;
        }

        public void setType(int Type) {
            this.Type = Type;
        }

        public String getBefore() {
            return Before;
        }

        public void setBefore(String Before) {
            this.Before = Before;
        }

        public int getClassify() {
            return Classify;
        }

        public void setClassify(int Classify) {
            this.Classify = Classify;
        }

        public String getIco_state() {
            return ico_state;
        }

        public void setIco_state(String ico_state) {
            this.ico_state = ico_state;
        }
    }
}
