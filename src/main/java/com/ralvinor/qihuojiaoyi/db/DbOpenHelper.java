/*
 * Opens the app's SQLite database file, named Constant.DB_NAME plus ".db". On first open it
 * creates two tables: one for user profiles keyed by user id and one for messages keyed by message
 * id. A single helper is made lazily and shared through getInstance. closeDB closes the database
 * and drops that helper, so the next getInstance call builds a fresh one.
 */
package com.ralvinor.qihuojiaoyi.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sylerel.QHJY.Constant;

public class DbOpenHelper extends SQLiteOpenHelper {

	private static final String TAG = "DbOpenHelper";

	/**
	 * SQLiteOpenHelper calls onUpgrade when this number is higher than the version stored in the
	 * database file.
	 */
	private static final int DATABASE_VERSION = 1;

	private static DbOpenHelper instance;

	/**
	 * 用户信息表
	 */
	private static String USERNAME_TABLE_CREATE = "CREATE TABLE "
			+ Constant.TABLE_NAME + " ("
			+ Constant.USERNAME + " TEXT, "
			+ Constant.PASSWORD + " TEXT, "
			+ Constant.AVATAR +" TEXT, "
			+ Constant.NICKNAME +" TEXT, "
			+ Constant.MOBILE +" TEXT, "
			+ Constant.GENDER +" TEXT, "
			+ Constant.ADDRESS+" TEXT, "
			+ Constant.USERID+" TEXT PRIMARY KEY);";


	/**
	 * 系统消息信息表
	 */
	private static String MESSAGE_TABLE_CREATE = "CREATE TABLE "
			+ Constant.MESSAGE_TABLE_NAME + " ("
			+ Constant.IMAGE + " TEXT, "
			+ Constant.TITLE + " TEXT, "
			+ Constant.TIME + " TEXT, "
			+ Constant.TAG +" TEXT, "
			+ Constant.URL +" TEXT, "
			+ Constant.COLLECT +" TEXT, "
			+ Constant.MESSAGEID+" TEXT PRIMARY KEY);";

	private DbOpenHelper(Context context) {
		super(context, getUserDatabaseName(), null, DATABASE_VERSION);
	}

	public static DbOpenHelper getInstance(Context context) {
		if (instance == null) {
			// Only the application context is kept, so the shared helper does not hold on to the
			// caller's activity after it is gone.
			instance = new DbOpenHelper(context.getApplicationContext());
		}

		return instance;
	}

	private static String getUserDatabaseName() {
		return Constant.DB_NAME + ".db";
	}
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(USERNAME_TABLE_CREATE);
		db.execSQL(MESSAGE_TABLE_CREATE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	/**
	 * 关闭数据库
	 */
	public void closeDB() {
		if (instance != null) {
			try {
				SQLiteDatabase db = instance.getWritableDatabase();
				db.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			instance = null;
		}
	}
	public boolean deleteDatabase(Context context) {
		return context.deleteDatabase(getUserDatabaseName());
	}
}
