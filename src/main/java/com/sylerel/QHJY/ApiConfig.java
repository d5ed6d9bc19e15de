/*
 * Holds every endpoint string the app requests, each built at class load by prefixing one shared
 * host, so changing HOST moves all of them at once. Some are complete addresses, while others end
 * in a path separator or an open query parameter and need a value appended by the caller.
 */
package com.sylerel.QHJY;

/**
 * 接口地址
 */
public class ApiConfig {

    /**
     * Ends with a slash, so each path below is appended without one.
     */
    private static final String HOST = "http://appapi.kxt.com/";

    public static final String banner = HOST + "data/banner";
    //日历和假期，后面拼接日期 yyyy-MM-dd
    public static final String calendar = HOST + "data/calendar/";
    public static final String holidy = HOST + "data/holiday/";
    //视频
    public static final String recommend = HOST + "video/recommend";
    /**
     * The four video lists share one path and differ only in the cat query value.
     */
    public static final String tzxt = HOST + "video/list?cat=tzxt";
    public static final String cjgc = HOST + "video/list?cat=cjgc";
    public static final String hsjm = HOST + "video/list?cat=hsjm";
    public static final String tbjm = HOST + "video/list?cat=tbjm";
    public static final String liveDetail = HOST + "video/detail";
    //资讯
    public static final String recent_News = HOST + "news/recent";
    public static final String cjdp = HOST + "news/cjdp";
    public static final String fastNews = HOST + "news/fast";
    public static final String rate_exchange = HOST + "data/rate";
    //外汇牌价，bankData后面拼接银行代码
    public static final String bankList = HOST + "data/banks";
    /**
     * Ends with code=, so a bank code is appended directly to form the request.
     */
    public static final String bankData = HOST + "data/bank?code=";
    //行情
    public static final String waihui = HOST + "Quotes/feed?type=waihui";
    public static final String guojijin = HOST + "Quotes/feed?type=guojijin";
    public static final String wtiyy = HOST + "Quotes/feed?type=wtiyy";
    public static final String bltyy = HOST + "Quotes/feed?type=bltyy";
    public static final String qqzs = HOST + "Quotes/feed?type=qqzs";
    public static final String shqh = HOST + "Quotes/feed?type=shqh";
    public static final String nyqh = HOST + "Quotes/feed?type=nyqh";
    public static final String ldjs = HOST + "Quotes/feed?type=ldjs";
}
