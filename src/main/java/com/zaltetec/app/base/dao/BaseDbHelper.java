/*
 * Owns the base library's database file and creates its four tables on first open. BaseDao reaches
 * it through getWritableDatabase.
 */
package com.zaltetec.app.base.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 基础库自己的数据库：配置、消息、启动记录、推荐应用
 */
final class BaseDbHelper extends SQLiteOpenHelper {

	public static final String DB_NAME = "zaltetec_base.db";
	/**
	 * onUpgrade below is empty, so a database file created at an older version keeps the tables it
	 * already has.
	 */
	public static final int DB_VERSION = 1;

	BaseDbHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		// config_data has a composite key that saveConfig's replace relies on. message_data takes
		// its id from the message itself rather than autoincrement. start_data and app_data number
		// their rows automatically. uploaded defaults to 0.
		String[] sqls = {
				"CREATE TABLE IF NOT EXISTS config_data (app_id INTEGER NOT NULL, config_type TEXT NOT NULL, "
						+ "qian_switch INTEGER, cast_switch INTEGER, banner_switch INTEGER, ad_report_switch INTEGER, "
						+ "extension1 INTEGER, extension2 INTEGER, extension3 INTEGER, extension4 INTEGER, extension5 INTEGER, "
						+ "PRIMARY KEY (app_id, config_type))",
				"CREATE TABLE IF NOT EXISTS message_data (id INTEGER PRIMARY KEY, title TEXT, content TEXT, state INTEGER)",
				"CREATE TABLE IF NOT EXISTS start_data (id INTEGER PRIMARY KEY AUTOINCREMENT, user_id INTEGER, app_id INTEGER, "
						+ "model TEXT, imei TEXT, sdk_version TEXT, nettype TEXT, operate_name TEXT, ip TEXT, lat TEXT, lon TEXT, "
						+ "create_time TEXT, extenion1 TEXT, extenion_str1 TEXT, extenion2 TEXT, extenion_str2 TEXT, extenion3 TEXT, "
						+ "extenion_str3 TEXT, extenion4 TEXT, extenion_str4 TEXT, uploaded INTEGER NOT NULL DEFAULT 0)",
				"CREATE TABLE IF NOT EXISTS app_data (id INTEGER PRIMARY KEY AUTOINCREMENT, app_id INTEGER NOT NULL, "
						+ "name TEXT, pkg TEXT, app_desc TEXT, icon BLOB)" };
		// SQLiteOpenHelper runs onCreate inside a transaction, so the four tables are created
		// together or not at all.
		for (String sql : sqls) {
			db.execSQL(sql);
		}
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
