/*
 * Decides from a local SQLite database whether an item may open free, and records paid items. Go
 * first clears the free table whenever the efectdate row is not today, so free holds only the
 * current day's free opens; on the install day (firstdate equal to today) it grants up to
 * FIRST_PRENSENTED_NUM gifts recorded in firstday, and otherwise allows any item already in free
 * or payed, or records a new free open while fewer than max exist. Pay inserts into payed, which
 * the daily clearing never touches.
 */
package com.zaltetec.api.base;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.Date;

public class IsFree {

	public static final String DATE_FORMAT_STRING = "yyyy-MM-dd";
	/**
	 * Produces the day strings that Go compares as text against the stored dates.
	 */
	public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(DATE_FORMAT_STRING);

	public static int FIRST_PRENSENTED_NUM = 5;
	public static int MAX_FREE_NUM = 5;

	/**
	 * Reassigned on every Go call and closed before it returns; Pay uses its own local helper
	 * instead.
	 */
	private static FreeDbHelper dbHelper = null;
	private static SQLiteDatabase database = null;
	private static Context context = null;

	/**
	 * Uses the current MAX_FREE_NUM as the daily limit.
	 */
	public static boolean Go(Context context, CharSequence freeName) {
		return Go(context, freeName, MAX_FREE_NUM);
	}

	/**
	 * Go 是否可以免费（直接进入内容）。<br>
	 * 0.如果有context：
	 *  1.删除数据库过期免费对象。
	 *  2.更改免费日期为今天。<br>
	 * 1.如果是当天安装的：
	 *  1.如果是已经赠送过的：返回true；<br>
	 *  2.如果赠送未用完：添加该条赠送记录；返回true。<br>
	 * 2.否则：
	 *  1.如果此免费对象已经有免费或付费记录：返回true；
	 *  2.如果此免费对象没有记录：
	 *   1.如果当日免费数已达到max：返回false；
	 *   2.否则：记录免费，返回true。
	 * @param context
	 * @param freeName
	 * @param max
	 * @return
	 */
	public static boolean Go(Context context, CharSequence freeName, int max) {
		boolean goResult = true;

		String name = freeName.toString();
		dbHelper = new FreeDbHelper(context);
		database = dbHelper.getWritableDatabase();
		IsFree.context = context;

		if(context != null) {
			String today = DATE_FORMAT.format(new Date());
			// The delete runs only when efectdate has no row for today, on the first call of a new
			// day, and the update then moves that date to today so later calls keep today's free
			// rows.
			String sql = "delete from free where not exists(select efectdate from efectdate where efectdate = '" + today + "')";
			String refresh = "update efectdate set efectdate = '" + today + "' where efectdate != '" + today + "'";
			LogUtil.i("clearOld() " + sql);
			LogUtil.i("clearOld() " + refresh);
			database.execSQL(sql);
			database.execSQL(refresh);
		}

		String today = DATE_FORMAT.format(new Date());
		Cursor date = database.rawQuery("select firstdate from efectdate where firstdate = ?", new String[]{ today });
		boolean isFirstDayRoutineTask = date.moveToFirst();
		date.close();
		boolean presented;
		if (!isFirstDayRoutineTask) {// 如果不是当天安装的
			LogUtil.i("firstDayAllow() 不是当天安装的");
			presented = false;
		} else {// 如果是当天安装的
			LogUtil.i("firstDayAllow() 是当天安装的");
			int freeNum = FIRST_PRENSENTED_NUM;
			Cursor free = database.rawQuery("select usedname from firstday where usedname = ?", new String[]{ name });
			boolean sign = free.moveToFirst();
			free.close();
			if (sign) {
				LogUtil.i("firstDayAllow() 已经阅读过，为赠送的");
				presented = true;
			} else {
				Cursor count = database.rawQuery("select count(usedname) as count from firstday", null);
				count.moveToFirst();
				int presentedCount = count.getInt(count.getColumnIndex("count"));
				count.close();

				// E.g. with FIRST_PRENSENTED_NUM = 5 and four names in firstday, a fifth new name
				// is gifted and a sixth is not; gifted names pass without touching the free count.
				if (presentedCount < freeNum) {
					LogUtil.i("firstDayAllow() 赠送的还未用完");
					ContentValues firstValues = new ContentValues();
					// 向该对象中插入值
					firstValues.put("usedname", name);
					long rowid = database.insert("firstday", null, firstValues);
					if (rowid > 0) {
						LogUtil.i("firstDayAllow() 赠送成功");
						presented = true;
					} else {
						LogUtil.i("firstDayAllow() 赠送失败");
						LogUtil.i("firstDayAllow() 此条没有赠送，且赠送的已经用完了");
						presented = false;
					}
				} else {
					LogUtil.i("firstDayAllow() 此条没有赠送，且赠送的已经用完了");
					presented = false;
				}
			}
		}

		if(!presented) {
			Cursor free = database.rawQuery("select * from free where freename = ?", new String[] {name});
			Cursor payed = database.rawQuery("select * from payed where payedname = ?", new String[] {name});
			boolean freeSign = free.moveToFirst();
			boolean payedSign = payed.moveToFirst();
			free.close();
			payed.close();
			// A name already in free or payed opens again without counting against max.
			if(!freeSign && !payedSign) {
				LogUtil.i("update() 没有此记录 " + (freeSign || payedSign));
				Cursor freeNum = database.rawQuery("select count(*) as freenum from free", null);

				if(freeNum.moveToFirst()) {
					// With max = 5 and five names opened free today, a new name returns false
					// after closing the database; with four it is inserted and returns true.
					if(freeNum.getInt(0) >= max) {
						LogUtil.i("update() 满了");

						freeNum.close();
						database.close();
						dbHelper.close();
						return false;
					} else {
						LogUtil.i("update() 没满 " + freeNum.getInt(0));
					}
				}
				freeNum.close();

				ContentValues values = new ContentValues();
				// 向该对象中插入值
				values.put("freename", name);
				long rowid = database.insert("free", null, values);
				if (rowid != -1) {
					LogUtil.i("update() 新记录插入，此记录可以免费阅读");
				} else {
					LogUtil.i("update() efectRow " + rowid);
					goResult = false;
				}
			} else {
				LogUtil.i("update() 已经有记录");
			}
		}

		database.close();
		dbHelper.close();
		return goResult;
	}

	/**
	 * Opens and closes its own helper, so it does not depend on a prior Go call.
	 */
	public static void Pay(Context context, CharSequence mFreeName) {
		String freeName = mFreeName.toString();
		FreeDbHelper payDbHelper = new FreeDbHelper(context);
		SQLiteDatabase payDatabase = payDbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		// 向该对象中插入值
		values.put("payedname", freeName);
		payDatabase.insert("payed", null, values);
		payDatabase.close();
		payDbHelper.close();
	}
}
