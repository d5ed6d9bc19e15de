/*
 * Stores and reads user rows in the local SQLite user table through the shared DbOpenHelper. One
 * instance is built eagerly and handed out by getInstance, and every data method locks on that
 * instance, so calls made through it run one at a time. saveUser inserts or replaces a whole row,
 * and getUser reads a row back by user name into a UserBean. The two updateUser overloads each
 * change one column of the current user's row, picked either by name or by id.
 */
package com.ralvinor.qihuojiaoyi.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sylerel.QHJY.ApplicationVar;
import com.sylerel.QHJY.Constant;
import com.sylerel.QHJY.bean.UserBean;
import com.sylerel.QHJY.utils.CommonUtils;

public class DBManager {
    private DbOpenHelper dbHelper;
    /**
     * Built when the class is initialised, so ApplicationVar.getContext() must already return a
     * context by then, because the constructor passes it straight to DbOpenHelper.getInstance.
     */
    private static DBManager dbMgr = new DBManager();
    public DBManager(){
        Context context = ApplicationVar.getContext();
        dbHelper = DbOpenHelper.getInstance(context);
    }

    /**
     * 获取单例
     */
    public synchronized static DBManager getInstance(){
        return dbMgr;
    }

    /**
     * 保存用户实体类
     */
    public synchronized void saveUser(UserBean user) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("userId", user.getUserId());
        values.put(Constant.USERNAME, user.getUserName());
        values.put(Constant.NICKNAME, user.getNickName());
        values.put(Constant.PASSWORD, user.getPassWord());
        values.put(Constant.AVATAR, user.getAvatar());
        values.put(Constant.MOBILE, user.getPhone());
        values.put(Constant.GENDER, user.getSex());
        values.put(Constant.ADDRESS, user.getAddress());

        if(db.isOpen()) {
            // replace removes any row that clashes on the user id primary key and then inserts
            // this one, so saving the same user twice leaves one row holding the newest values.
            db.replace(Constant.TABLE_NAME, null, values);
        }
    }
    public synchronized UserBean getUser(String userName){
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Returned even when no row matches, so a missing user comes back as a UserBean with unset
        // fields rather than null; if several rows share the name, the last one read wins.
        UserBean user = new UserBean();
        if(db.isOpen()) {
            Cursor cursor = db.rawQuery("select * from "+ Constant.TABLE_NAME +" where "+ Constant.USERNAME +"=?",new String[]{userName});
            while (cursor.moveToNext()){
                String userId = cursor.getString(cursor.getColumnIndex("userId"));
                String username = cursor.getString(cursor.getColumnIndex(Constant.USERNAME));
                String nickName = cursor.getString(cursor.getColumnIndex(Constant.NICKNAME));
                String password = cursor.getString(cursor.getColumnIndex(Constant.PASSWORD));
                String avatar = cursor.getString(cursor.getColumnIndex(Constant.AVATAR));
                String phone = cursor.getString(cursor.getColumnIndex(Constant.MOBILE));
                String gender = cursor.getString(cursor.getColumnIndex(Constant.GENDER));
                String address = cursor.getString(cursor.getColumnIndex(Constant.ADDRESS));

                user.setUserId(userId);
                user.setUserName(username);
                user.setNickName(nickName);
                user.setPassWord(password);
                user.setAvatar(avatar);
                user.setPhone(phone);
                user.setAddress(address);
                user.setSex(gender);
            }
            cursor.close();
        }
        return user;
    }
    public synchronized void updateUser(String column,String value){
        String userName = CommonUtils.getUserName();

        ContentValues values = new ContentValues();
        values.put(column,value);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if(db.isOpen()){
            // The row is chosen by the user name that CommonUtils reports for the current user,
            // not by an argument; if no row matches, nothing changes.
            db.update(Constant.TABLE_NAME,values,Constant.USERNAME + " = ?",new String[]{userName});
        }
    }
    public synchronized void updateUser(String column,int value){
        String userName = CommonUtils.getUserId();

        ContentValues values = new ContentValues();
        values.put(column,value);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if(db.isOpen()){
            // This overload matches on the userId column using the id from CommonUtils.getUserId,
            // and stores the value as an integer.
            db.update(Constant.TABLE_NAME,values,"userId" + " = ?",new String[]{userName});
        }
    }


}
