/*
 * Reads and writes the base library's SQLite tables config_data, message_data, start_data and
 * app_data through one BaseDbHelper kept in static fields. The constructor replaces that helper
 * whenever it is called with a different application context. Every query and write holds the
 * BaseDao.class lock, so all instances share one database handle and one lock. Config and message
 * rows are written with replace-on-conflict on their primary keys. Start rows are appended with
 * uploaded = 0, returned by listStarts while still 0, and flagged by updateStart once sent.
 */
package com.zaltetec.app.base.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zaltetec.api.base.data.AppData;
import com.zaltetec.api.base.data.ConfigData;
import com.zaltetec.api.base.data.MessageData;
import com.zaltetec.api.base.data.StartData;

import java.util.ArrayList;
import java.util.List;

/**
 * 基础库数据访问。同一应用的所有实例共用一个数据库帮助类，方法按类同步。
 */
public class BaseDao {

	/**
	 * Set only in the constructor and read by db(), so each method relies on a BaseDao having been
	 * constructed first.
	 */
	private static BaseDbHelper helper = null;
	/**
	 * The application context the helper was built with. It is compared by reference, so a
	 * different application context causes a new helper to be built.
	 */
	private static Context helperContext = null;

	/**
	 * The 17 text columns of start_data. Their order must match the values array in insertStart
	 * and the v[0]..v[16] indices in listStarts, because both map by position.
	 */
	private static final String[] START_COLUMNS = { "model", "imei", "sdk_version", "nettype", "operate_name", "ip",
			"lat", "lon", "create_time", "extenion1", "extenion_str1", "extenion2", "extenion_str2", "extenion3",
			"extenion_str3", "extenion4", "extenion_str4" };

	public BaseDao(Context context) {
		synchronized (BaseDao.class) {
			// Storing the application context rather than the caller's context keeps the helper
			// from holding an activity, and gives a stable object for the comparison below.
			Context appContext = context.getApplicationContext();
			if (helper == null || helperContext != appContext) {
				helper = new BaseDbHelper(appContext);
				helperContext = appContext;
			}
		}
	}

	/**
	 * The first call opens or creates the file and runs BaseDbHelper.onCreate. Callers already
	 * hold the class lock.
	 */
	private static SQLiteDatabase db() {
		return helper.getWritableDatabase();
	}

	public ConfigData findConfig(int appId, String configType) {
		synchronized (BaseDao.class) {
			// (app_id, config_type) is the table's primary key, so at most one row can match.
			Cursor c = db().rawQuery("select * from config_data where app_id = ? and config_type = ?",
					new String[] { String.valueOf(appId), configType });
			try {
				// With no stored row the caller gets null, not a default config.
				if (!c.moveToFirst()) {
					return null;
				}
				ConfigData cfg = new ConfigData();
				cfg.setAppId(c.getInt(c.getColumnIndex("app_id")));
				cfg.setConfigType(c.getString(c.getColumnIndex("config_type")));
				cfg.setQianSwitch(c.getInt(c.getColumnIndex("qian_switch")));
				cfg.setCastSwitch(c.getInt(c.getColumnIndex("cast_switch")));
				cfg.setBannerSwitch(c.getInt(c.getColumnIndex("banner_switch")));
				cfg.setAdReportSwitch(c.getInt(c.getColumnIndex("ad_report_switch")));
				cfg.setExtension1(c.getInt(c.getColumnIndex("extension1")));
				cfg.setExtension2(c.getInt(c.getColumnIndex("extension2")));
				cfg.setExtension3(c.getInt(c.getColumnIndex("extension3")));
				cfg.setExtension4(c.getInt(c.getColumnIndex("extension4")));
				cfg.setExtension5(c.getInt(c.getColumnIndex("extension5")));
				return cfg;
			} finally {
				// Runs on both return paths, so the cursor is closed whether or not a row was
				// found.
				c.close();
			}
		}
	}

	public void saveConfig(ConfigData cfg) {
		synchronized (BaseDao.class) {
			ContentValues v = new ContentValues();
			v.put("app_id", cfg.getAppId());
			// String.valueOf turns a null type into the text "null", which still satisfies the NOT
			// NULL column.
			v.put("config_type", String.valueOf(cfg.getConfigType()));
			v.put("qian_switch", cfg.getQianSwitch());
			v.put("cast_switch", cfg.getCastSwitch());
			v.put("banner_switch", cfg.getBannerSwitch());
			v.put("ad_report_switch", cfg.getAdReportSwitch());
			v.put("extension1", cfg.getExtension1());
			v.put("extension2", cfg.getExtension2());
			v.put("extension3", cfg.getExtension3());
			v.put("extension4", cfg.getExtension4());
			v.put("extension5", cfg.getExtension5());
			// Replace on the (app_id, config_type) key makes saving an existing pair overwrite the
			// old row.
			db().insertWithOnConflict("config_data", null, v, SQLiteDatabase.CONFLICT_REPLACE);
		}
	}

	/**
	 * ids: 服务器返回的过期消息id，逗号分隔；空白和非数字部分忽略
	 */
	public void deleteOutDateMessage(String ids) {
		// Null returns before taking the lock. An empty string splits into one empty part, which
		// fails to parse and deletes nothing.
		if (ids == null) {
			return;
		}
		synchronized (BaseDao.class) {
			// Each part is deleted separately. For example, " 3, x,7" deletes ids 3 and 7 and
			// skips "x".
			for (String part : ids.split(",")) {
				try {
					// Values outside the int range also throw NumberFormatException and are
					// skipped like non-numbers.
					int id = Integer.parseInt(part.trim());
					db().delete("message_data", "id = ?", new String[] { String.valueOf(id) });
				} catch (NumberFormatException e) {
				}
			}
		}
	}

	public String getLocalMessageId() {
		synchronized (BaseDao.class) {
			StringBuilder ids = new StringBuilder();
			// Produces the ascending ids joined by commas, e.g. "3,7,12". An empty table gives "".
			Cursor c = db().rawQuery("select id from message_data order by id", null);
			try {
				while (c.moveToNext()) {
					if (ids.length() > 0) {
						ids.append(",");
					}
					ids.append(c.getInt(0));
				}
			} finally {
				c.close();
			}
			return ids.toString();
		}
	}

	public void insert(MessageData msg, int state) {
		// A null message is ignored without touching the database.
		if (msg == null) {
			return;
		}
		synchronized (BaseDao.class) {
			ContentValues v = new ContentValues();
			v.put("id", msg.getId());
			v.put("title", msg.getTitle());
			v.put("content", msg.getContent());
			v.put("state", state);
			// Replace on the id primary key means a message id that is already stored gets its
			// title, content and state overwritten.
			db().insertWithOnConflict("message_data", null, v, SQLiteDatabase.CONFLICT_REPLACE);
		}
	}

	public void insertStart(StartData s) {
		synchronized (BaseDao.class) {
			// Built in START_COLUMNS order so the loop below pairs each value with its column.
			String[] values = { s.getModel(), s.getImei(), s.getSdkVersion(), s.getNetType(), s.getOperateName(),
					s.getIp(), s.getLat(), s.getLon(), s.getCreateTime(), s.getExtenion1(), s.getExtenionStr1(),
					s.getExtenion2(), s.getExtenionStr2(), s.getExtenion3(), s.getExtenionStr3(), s.getExtenion4(),
					s.getExtenionStr4() };
			ContentValues v = new ContentValues();
			v.put("user_id", s.getUserId());
			v.put("app_id", s.getAppId());
			for (int i = 0; i < START_COLUMNS.length; i++) {
				v.put(START_COLUMNS[i], values[i]);
			}
			// Marks the row as not yet sent, which is what listStarts selects on.
			v.put("uploaded", 0);
			// A plain insert: each call adds a new row with an autoincrement id, so repeated calls
			// give duplicate records.
			db().insert("start_data", null, v);
		}
	}

	public List<StartData> listStarts() {
		synchronized (BaseDao.class) {
			List<StartData> list = new ArrayList<StartData>();
			// Only unsent rows, oldest first by id.
			Cursor c = db().rawQuery("select * from start_data where uploaded = 0 order by id", null);
			try {
				while (c.moveToNext()) {
					StartData s = new StartData();
					s.setId(c.getInt(c.getColumnIndex("id")));
					s.setUserId(c.getInt(c.getColumnIndex("user_id")));
					s.setAppId(c.getInt(c.getColumnIndex("app_id")));
					// Columns are read by name through START_COLUMNS, so index i means the same
					// field as in insertStart.
					String[] v = new String[START_COLUMNS.length];
					for (int i = 0; i < v.length; i++) {
						v[i] = c.getString(c.getColumnIndex(START_COLUMNS[i]));
					}
					s.setModel(v[0]);
					s.setImei(v[1]);
					s.setSdkVersion(v[2]);
					s.setNetType(v[3]);
					s.setOperateName(v[4]);
					s.setIp(v[5]);
					s.setLat(v[6]);
					s.setLon(v[7]);
					s.setCreateTime(v[8]);
					s.setExtenion1(v[9]);
					s.setExtenionStr1(v[10]);
					s.setExtenion2(v[11]);
					s.setExtenionStr2(v[12]);
					s.setExtenion3(v[13]);
					s.setExtenionStr3(v[14]);
					s.setExtenion4(v[15]);
					s.setExtenionStr4(v[16]);
					list.add(s);
				}
			} finally {
				c.close();
			}
			return list;
		}
	}

	public void updateStart(int id) {
		synchronized (BaseDao.class) {
			ContentValues v = new ContentValues();
			// Flags the row as sent so listStarts skips it. An unknown id updates nothing.
			v.put("uploaded", 1);
			db().update("start_data", v, "id = ?", new String[] { String.valueOf(id) });
		}
	}

	public AppData findApp(int appId) {
		synchronized (BaseDao.class) {
			// app_id is not unique in app_data, so "order by id limit 1" picks the earliest
			// inserted row for that app.
			Cursor c = db().rawQuery("select * from app_data where app_id = ? order by id limit 1",
					new String[] { String.valueOf(appId) });
			try {
				if (!c.moveToFirst()) {
					return null;
				}
				AppData app = new AppData();
				app.setAppId(c.getInt(c.getColumnIndex("app_id")));
				app.setName(c.getString(c.getColumnIndex("name")));
				app.setPkg(c.getString(c.getColumnIndex("pkg")));
				app.setDesc(c.getString(c.getColumnIndex("app_desc")));
				app.setIcon(c.getBlob(c.getColumnIndex("icon")));
				return app;
			} finally {
				c.close();
			}
		}
	}
}
