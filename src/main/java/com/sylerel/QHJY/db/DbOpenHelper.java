/*
 * Owns the app's single SQLite file and creates its two tables, a user table and a message table,
 * each keyed by a text primary key. Callers get one shared helper through getInstance, and
 * SQLiteOpenHelper runs onCreate the first time the file is opened. closeDB closes the connection
 * and drops the shared instance, and deleteDatabase removes the file.
 */
package com.sylerel.QHJY.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sylerel.QHJY.Constant;

public class DbOpenHelper extends SQLiteOpenHelper {

    private static final String TAG = "DbOpenHelper";
    /**
     * SQLiteOpenHelper compares this with the version stored in the file; raising it makes
     * onUpgrade run on existing installs instead of onCreate.
     */
    private static final int DATABASE_VERSION = 1;
    private static DbOpenHelper instance;

    /**
     * Both create statements make the id column the primary key, which is what the managers'
     * replace calls rely on to overwrite a row instead of adding one.
     */
    private static String USERNAME_TABLE_CREATE = "CREATE TABLE "
            + Constant.TABLE_NAME + " ("
            + Constant.USERNAME + " TEXT, "
            + Constant.PASSWORD + " TEXT, "
            + Constant.AVATAR + " TEXT, "
            + Constant.NICKNAME + " TEXT, "
            + Constant.MOBILE + " TEXT, "
            + Constant.GENDER + " TEXT, "
            + Constant.ADDRESS + " TEXT, "
            + Constant.USERID + " TEXT PRIMARY KEY);";

    private static String MESSAGE_TABLE_CREATE = "CREATE TABLE "
            + Constant.MESSAGE_TABLE_NAME + " ("
            + Constant.IMAGE + " TEXT, "
            + Constant.TITLE + " TEXT, "
            + Constant.TIME + " TEXT, "
            + Constant.TAG + " TEXT, "
            + Constant.URL + " TEXT, "
            + Constant.COLLECT + " TEXT, "
            + Constant.MESSAGEID + " TEXT PRIMARY KEY);";


    private DbOpenHelper(Context context) {
        super(context, getUserDatabaseName(), null, DATABASE_VERSION);
    }

    /**
     * Keeps the application context rather than the given one, so the shared helper does not hold
     * an Activity; the first caller's context fixes the helper until closeDB clears it.
     */
    public static DbOpenHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DbOpenHelper(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * get database name
     */
    private static String getUserDatabaseName() {
        return Constant.DB_NAME + ".db";
    }

    /**
     * Runs only when the database file does not yet exist, so edits to the create statements do
     * not reach installs that already have the file.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(USERNAME_TABLE_CREATE);
        db.execSQL(MESSAGE_TABLE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public void closeDB() {
        if (instance != null) {
            try {
                SQLiteDatabase db = instance.getWritableDatabase();
                db.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Clearing the instance makes the next getInstance build a fresh helper; it is cleared
            // even when closing threw.
            instance = null;
        }
    }

    /**
     * Deletes the file by name through the given context and returns false when no file was
     * removed.
     */
    public boolean deleteDatabase(Context context) {
        return context.deleteDatabase(getUserDatabaseName());
    }
}
