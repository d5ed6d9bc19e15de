/*
 * Serializable quote record whose fields are all Strings except Order, an int. Prices, rates and
 * volume stay as text, so callers parse them as needed. No serialVersionUID is declared, so Java
 * derives one from the class shape, and adding or removing fields changes it. Instances serialized
 * before such a change then fail to deserialize.
 */
package com.sylerel.QHJY.bean;

import java.io.Serializable;

public class MarketData implements Serializable {

    private String Buy;
    private String Code;
    /**
     * Decimal is text like the rest, so any use as a count of places needs parsing by the caller.
     */
    private String Decimal;
    private String Draw;
    private String End;
    private String High;
    private String Last;
    private String LastClose;
    private String Low;
    private String Middle;
    private String Name;
    private String Open;
    /**
     * The only int field, so it reads 0 when unset, while every other field reads null.
     */
    private int Order;
    /**
     * Kept as unparsed text, the same as the other time-like fields.
     */
    private String QuoteTime;
    private String Sell;
    private String Start;
    private String UpDown;
    /**
     * Stored exactly as received. No percent formatting or sign handling happens here.
     */
    private String UpDownRate;
    private String Volume;

    public String getBuy() {
        return Buy;
    }

    public void setBuy(String Buy) {
        // Each setter's parameter shadows its field, so this. is what makes the assignment reach
        // the field.
        this.Buy = Buy;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }

    public String getDecimal() {
        return Decimal;
    }

    public void setDecimal(String Decimal) {
        this.Decimal = Decimal;
    }

    public String getDraw() {
        return Draw;
    }

    public void setDraw(String Draw) {
        this.Draw = Draw;
    }

    public String getEnd() {
        return End;
    }

    public void setEnd(String End) {
        this.End = End;
    }

    public String getHigh() {
        return High;
    }

    public void setHigh(String High) {
        this.High = High;
    }

    public String getLast() {
        return Last;
    }

    public void setLast(String Last) {
        this.Last = Last;
    }

    public String getLastClose() {
        return LastClose;
    }

    public void setLastClose(String LastClose) {
        this.LastClose = LastClose;
    }

    public String getLow() {
        return Low;
    }

    public void setLow(String Low) {
        this.Low = Low;
    }

    public String getMiddle() {
        return Middle;
    }

    public void setMiddle(String Middle) {
        this.Middle = Middle;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getOpen() {
        return Open;
    }

    public void setOpen(String Open) {
        this.Open = Open;
    }

    public int getOrder() {
        return Order;
    }

    public void setOrder(int Order) {
        this.Order = Order;
    }

    public String getQuoteTime() {
        return QuoteTime;
    }

    public void setQuoteTime(String QuoteTime) {
        this.QuoteTime = QuoteTime;
    }

    public String getSell() {
        return Sell;
    }

    public void setSell(String Sell) {
        this.Sell = Sell;
    }

    public String getStart() {
        return Start;
    }

    public void setStart(String Start) {
        this.Start = Start;
    }

    public String getUpDown() {
        return UpDown;
    }

    public void setUpDown(String UpDown) {
        this.UpDown = UpDown;
    }

    public String getUpDownRate() {
        return UpDownRate;
    }

    public void setUpDownRate(String UpDownRate) {
        this.UpDownRate = UpDownRate;
    }

    public String getVolume() {
        return Volume;
    }

    public void setVolume(String Volume) {
        this.Volume = Volume;
    }
}
