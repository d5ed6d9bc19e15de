/*
 * Keeps a local table of information items and their collected flag through one eagerly created
 * instance that shares DbOpenHelper's database. saveInfo writes an item by its message id, and
 * getInfo reads every row. getCollectInfo reads only the rows marked as collected, and
 * deleteInfomation removes one item by id. Each method does nothing, or returns an empty list,
 * when the database is not open, and all are synchronized on this object.
 */
package com.sylerel.QHJY.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sylerel.QHJY.ApplicationVar;
import com.sylerel.QHJY.Constant;
import com.sylerel.QHJY.bean.InFormationBean;

import java.util.ArrayList;

public class InForDbManager {

    /**
     * Built at class load; its lock is separate from DBManager's, so a call here can overlap one
     * there on the same database.
     */
    private static InForDbManager dbMgr = new InForDbManager();
    private DbOpenHelper dbHelper = DbOpenHelper.getInstance(ApplicationVar.getContext());

    public static synchronized InForDbManager getInstance() {
        return dbMgr;
    }

    /**
     * 保存或更新信息
     */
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
            // MESSAGEID is the primary key, so saving an item whose id is already stored replaces
            // the whole row; saving again with a new collect value updates that item rather than
            // adding a second row.
            db.replace(Constant.MESSAGE_TABLE_NAME, null, values);
        }

    }

    /**
     * 获取信息数据
     */
    public synchronized ArrayList<InFormationBean> getInfo() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // A new list is returned on every call; it is empty when the table has no rows or the
        // database is not open, and never null.
        ArrayList<InFormationBean> infoList = new ArrayList<>();
        if (db.isOpen()) {
            // Passing null for every clause selects all columns of all rows, with no set order.
            Cursor cursor = db.query(Constant.MESSAGE_TABLE_NAME, null, null, null, null, null, null);
            while (cursor.moveToNext()) {
                InFormationBean data = new InFormationBean();
                String ids = cursor.getString(cursor.getColumnIndex(Constant.MESSAGEID));
                // COLLECT is declared TEXT, and getInt converts the stored text to an integer, so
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

    /**
     * 获取已收藏信息的数据
     */
    public synchronized ArrayList<InFormationBean> getCollectInfo() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        ArrayList<InFormationBean> infoList = new ArrayList<>();
        if (db.isOpen()) {
            // Matches the text "1" exactly, so only items stored with a collect value of 1 are
            // returned; a value such as 2 or "true" is left out.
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

    /**
     * 删除表中数据
     */
    public synchronized void deleteInfomation(String messageId){
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()){
            // Removes at most one row because the id is the primary key; an unknown id deletes
            // nothing and raises no error.
            db.delete(Constant.MESSAGE_TABLE_NAME,Constant.MESSAGEID + " = ?" , new String[]{messageId});
        }
    }

}
