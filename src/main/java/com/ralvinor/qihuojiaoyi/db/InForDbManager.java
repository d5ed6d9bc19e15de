/*
 * Keeps a local copy of message or news items in the message table, using the same database helper
 * that holds the user rows. A single eager instance is returned by getInstance, and its methods
 * lock on it. saveInfo writes an item or overwrites it by message id, and getInfo returns every
 * stored item. getCollectInfo returns only the items whose collect column is "1", and
 * deleteInfomation removes one item by id.
 */
package com.ralvinor.qihuojiaoyi.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sylerel.QHJY.ApplicationVar;
import com.sylerel.QHJY.Constant;
import com.sylerel.QHJY.bean.InFormationBean;

import java.util.ArrayList;

public class InForDbManager {
    private DbOpenHelper dbHelper;
    /**
     * Created at class initialisation, so ApplicationVar.getContext() must already be set when
     * this class is first used.
     */
    private static InForDbManager dbMgr = new InForDbManager();

    public InForDbManager() {
        Context context = ApplicationVar.getContext();
        dbHelper = DbOpenHelper.getInstance(context);

    }

    /**
     * 获取单例
     */
    public synchronized static InForDbManager getInstance() {
        return dbMgr;
    }


    public synchronized void saveInfo(InFormationBean bean) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(Constant.MESSAGEID, bean.getId());
        values.put(Constant.COLLECT, bean.getCollect());
        values.put(Constant.IMAGE, bean.getImg());
        values.put(Constant.TITLE, bean.getTitle());
        values.put(Constant.TIME, bean.getTime());
        values.put(Constant.TAG, bean.getTag());
        values.put(Constant.URL, bean.getUrl());

        if (db.isOpen()) {
            // Message id is the primary key, so saving an item whose id already exists replaces
            // the old row, and its collect flag becomes whatever this bean holds.
            db.replace(Constant.MESSAGE_TABLE_NAME, null, values);
        }
    }

    public synchronized ArrayList<InFormationBean> getInfo() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        ArrayList<InFormationBean> infoList = new ArrayList<>();
        if (db.isOpen()) {
            // With every argument null, the query selects every column of every row in the order
            // SQLite returns them; an empty table gives an empty list, never null.
            Cursor cursor = db.query(Constant.MESSAGE_TABLE_NAME, null, null, null, null, null, null);
            while (cursor.moveToNext()) {
                InFormationBean data = new InFormationBean();
                String ids = cursor.getString(cursor.getColumnIndex(Constant.MESSAGEID));
                // The column is declared TEXT, and getInt converts the stored text to a number, so
                // a stored "1" reads back as 1.
                int collect = cursor.getInt(cursor.getColumnIndex(Constant.COLLECT));
                String img = cursor.getString(cursor.getColumnIndex(Constant.IMAGE));
                String title = cursor.getString(cursor.getColumnIndex(Constant.TITLE));
                String time = cursor.getString(cursor.getColumnIndex(Constant.TIME));
                String tag = cursor.getString(cursor.getColumnIndex(Constant.TAG));
                String url = cursor.getString(cursor.getColumnIndex(Constant.URL));


                data.setId(ids);
                data.setImg(img);
                data.setTime(time);
                data.setTitle(title);
                data.setTag(tag);
                data.setUrl(url);
                data.setCollect(collect);
                infoList.add(data);

            }
            cursor.close();
        }

        return infoList;
    }
    public synchronized ArrayList<InFormationBean> getCollectInfo() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        ArrayList<InFormationBean> infoList = new ArrayList<>();
        if (db.isOpen()) {
            // The collect column has TEXT affinity, so a value stored as the number 1 is kept as
            // the text "1" and matches this string argument; rows with any other value, including
            // null, are left out.
            Cursor cursor = db.rawQuery("select * from " + Constant.MESSAGE_TABLE_NAME + " where " + Constant.COLLECT + "=?", new String[]{"1"});
            while (cursor.moveToNext()) {
                InFormationBean data = new InFormationBean();
                String ids = cursor.getString(cursor.getColumnIndex(Constant.MESSAGEID));
                String img = cursor.getString(cursor.getColumnIndex(Constant.IMAGE));
                String title = cursor.getString(cursor.getColumnIndex(Constant.TITLE));
                String tag = cursor.getString(cursor.getColumnIndex(Constant.TAG));
                String url = cursor.getString(cursor.getColumnIndex(Constant.URL));
                String time = cursor.getString(cursor.getColumnIndex(Constant.TIME));
                int collect = cursor.getInt(cursor.getColumnIndex(Constant.COLLECT));


                data.setId(ids);
                data.setImg(img);
                data.setTitle(title);
                data.setTag(tag);
                data.setUrl(url);
                data.setTime(time);
                data.setCollect(collect);
                infoList.add(data);

            }
            cursor.close();
        }

        return infoList;
    }
    public synchronized void deleteInfomation(String id) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if(db.isOpen()){
            // Deleting an id that is not stored changes no rows and throws nothing.
            db.delete(Constant.MESSAGE_TABLE_NAME,Constant.MESSAGEID + " = ?",new String[]{id});
        }
    }

}
