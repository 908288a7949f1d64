/*
 * SQLite helper for isfree.db. On first creation it builds the tables efectdate, free, payed and
 * firstday, and seeds efectdate with today's date in both of its columns. An upgrade from version
 * 1 drops efectdate, free and payed and recreates all four. firstday is not dropped, and its IF
 * NOT EXISTS create keeps any existing copy.
 */
package com.zaltetec.api.base;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Date;

final class FreeDbHelper extends SQLiteOpenHelper {

	/*
	 * 数据库名
	 */
	public static final String DB_NAME = "isfree.db";
	/**
	 * 全剧数据库版本号
	 */
	public static final int DB_VERSION = 2;
	/*
	 * 初始化
	 */
	public FreeDbHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}
	/*
	 * 数据库首次初始化建表
	 */
	@Override
	public final void onCreate(SQLiteDatabase db) {
		createTables(db);
	}
	/**
	 * 数据库版本变化处理
	 */
	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		LogUtil.i("onUpgrade() 有新表 从版本 " + oldVersion + " 到版本 " + newVersion);
		// Only oldVersion 1 is handled; any other old version passes through with no schema
		// change.
		switch (oldVersion) {
		case 1:
			db.execSQL("DROP TABLE efectdate");
			db.execSQL("DROP TABLE free");
			db.execSQL("DROP TABLE payed");
			createTables(db);
			LogUtil.i("onupgrade() switch 1");
		}
	}
	/**
	 * 创建数据库表
	 */
	private static void createTables(SQLiteDatabase db) {
		// The seed row stores today's date, formatted with IsFree.DATE_FORMAT, as both efectdate
		// and firstdate.
		String currDate = IsFree.DATE_FORMAT.format(new Date());
		String[] _CREATE_SQL = { "CREATE TABLE IF NOT EXISTS efectdate( "
				+ "efectdate varchar(64) PRIMARY KEY, "
				+ "firstdate varchar(64) );",
				"insert into efectdate (efectdate, firstdate)" + " values ('"
						+ currDate + "', '" + currDate + "')",

				"CREATE TABLE IF NOT EXISTS free ( " + "freename varchar(64) PRIMARY KEY "
						+ ");",
				"CREATE TABLE IF NOT EXISTS payed ( "
						+ "id INTEGER PRIMARY KEY AUTOINCREMENT, "
						+ "payedname varchar(64) UNIQUE " + ");",
				"CREATE TABLE IF NOT EXISTS firstday ( "
						+ "usedname varchar(64) PRIMARY KEY " + ")" };
		
		// Statements run in array order, so the insert follows the efectdate create. The insert is
		// a plain insert on a primary key, and the upgrade path drops efectdate first so the seed
		// row does not collide with an old one.
		for (String sql : _CREATE_SQL) {
			db.execSQL(sql);
		}
		LogUtil.i("createDb2() ");
		LogUtil.i("createLastest() ");
	}
}
