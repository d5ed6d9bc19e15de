/*
 * Stores and reads the local user profile row through one eagerly created instance that all
 * callers share. Every method takes the shared helper's database, builds ContentValues or a query
 * on the user table, and does nothing when the database is not open. saveUser writes a full
 * profile and getUser reads it back by user name. The two updateUser overloads each change one
 * column of the row picked by the name or the id that CommonUtils returns.
 */
package com.sylerel.QHJY.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sylerel.QHJY.ApplicationVar;
import com.sylerel.QHJY.Constant;
import com.sylerel.QHJY.bean.UserBean;
import com.sylerel.QHJY.utils.CommonUtils;

/**
 * 操作数据表
 */

public class DBManager {

    /**
     * Built when the class loads, so getInstance needs no null check; the synchronized methods
     * lock this one object, which is not the lock InForDbManager uses even though both share the
     * same helper.
     */
    private static DBManager dbMgr = new DBManager();
    /**
     * Fetched with ApplicationVar's context when the singleton is built, so that context must be
     * ready before the first call to getInstance.
     */
    private DbOpenHelper dbHelper = DbOpenHelper.getInstance(ApplicationVar.getContext());

    public static synchronized DBManager getInstance() {
        return dbMgr;
    }

    /**
     * 保存或更新用户信息
     */
    public synchronized void saveUser(UserBean bean) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("userId", bean.getUserId());
        values.put(Constant.USERNAME, bean.getUserName());
        values.put(Constant.NICKNAME, bean.getNickName());
        values.put(Constant.PASSWORD, bean.getPassWord());
        values.put(Constant.AVATAR, bean.getAvatar());
        values.put(Constant.MOBILE, bean.getPhone());
        values.put(Constant.GENDER, bean.getSex());
        values.put(Constant.ADDRESS, bean.getAddress());
        if (db.isOpen()) {
            // replace inserts the row or, when it clashes with an existing row's primary key,
            // deletes that row and inserts this one, so saving the same user twice leaves one row.
            db.replace(Constant.TABLE_NAME, null, values);
        }
    }

    /**
     * 获取用户信息
     */
    public synchronized UserBean getUser(String username) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Created before the query so the method never returns null: with no matching row, or with
        // the database closed, the caller gets a bean whose fields were never set.
        UserBean user = new UserBean();
        if (db.isOpen()) {
            Cursor cursor = db.rawQuery("select * from " + Constant.TABLE_NAME + " where " + Constant.USERNAME + "=?", new String[]{username});
            // If several rows share the user name, each pass overwrites the same bean, so the last
            // row read wins; two matches leave the second row's values.
            while (cursor.moveToNext()) {
                String userId = cursor.getString(cursor.getColumnIndex("userId"));
                String userName = cursor.getString(cursor.getColumnIndex(Constant.USERNAME));
                String nickName = cursor.getString(cursor.getColumnIndex(Constant.NICKNAME));
                String psw = cursor.getString(cursor.getColumnIndex(Constant.PASSWORD));
                String avatar = cursor.getString(cursor.getColumnIndex(Constant.AVATAR));
                String phone = cursor.getString(cursor.getColumnIndex(Constant.MOBILE));
                String sex = cursor.getString(cursor.getColumnIndex(Constant.GENDER));
                String address = cursor.getString(cursor.getColumnIndex(Constant.ADDRESS));

                user.setUserId(userId);
                user.setUserName(userName);
                user.setNickName(nickName);
                user.setPassWord(psw);
                user.setAvatar(avatar);
                user.setPhone(phone);
                user.setAddress(address);
                user.setSex(sex);
            }
            cursor.close();
        }
        return user;
    }


    /**
     * 按用户名修改
     */
    public synchronized void updateUser(String columnName, String value) {
        // The row is chosen by CommonUtils.getUserName(), not by an argument; if no row has that
        // name, update changes nothing and raises no error.
        String name = CommonUtils.getUserName();
        ContentValues values = new ContentValues();
        values.put(columnName, value);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            db.update(Constant.TABLE_NAME, values, Constant.USERNAME + " = ?", new String[]{name});
        }
    }

    /**
     * 按用户id修改
     */
    public synchronized void updateUser(String columnName, int value) {
        // Besides taking an int, this overload matches on the userId column with the id from
        // CommonUtils.getUserId() instead of the user name; no match means no change.
        String name = CommonUtils.getUserId();
        ContentValues values = new ContentValues();
        values.put(columnName, value);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            db.update(Constant.TABLE_NAME, values, "userId = ?", new String[]{name});
        }

    }
}
