/*
 * Names the database, its user table and its message table, along with their columns; USERNAME and
 * PASSWORD also serve as preference keys in CommonUtils.
 */
package com.sylerel.QHJY;

/**
 * 数据库表名、列名，以及同名的偏好设置键
 */
public class Constant {

    public static final String DB_NAME = "qhjy";

    //用户表
    public static final String TABLE_NAME = "user";
    public static final String USERID = "userId";
    public static final String USERNAME = "userName";
    public static final String PASSWORD = "passWord";
    public static final String NICKNAME = "nickName";
    public static final String AVATAR = "avatar";
    /**
     * The constant name differs from the stored column name phone, so code should refer to the
     * constant rather than to either literal.
     */
    public static final String MOBILE = "phone";
    /**
     * The stored column is sex, matching the sex field in UserBean.
     */
    public static final String GENDER = "sex";
    public static final String ADDRESS = "address";

    //浏览历史和收藏表
    public static final String MESSAGE_TABLE_NAME = "message";
    public static final String MESSAGEID = "messageId";
    public static final String IMAGE = "img";
    public static final String TITLE = "title";
    public static final String TIME = "time";
    public static final String TAG = "tag";
    public static final String URL = "url";
    public static final String COLLECT = "collect";
}
