package com.zaltetec.app.exam.drive.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.zaltetec.api.base.LogUtil;
import com.zaltetec.api.base.SDSQLiteOpenHelper;

import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Serves the prebuilt database dt.data kept in the app's files directory, and reassembles it from
 * asset parts when it cannot be opened.
 */
public class DbHelper extends SDSQLiteOpenHelper {

    private final Context context;

    // 数据库名
    private static final String DATABASE_NAME = "dt.data";

    // 版本号码
    private static final int DATABASE_VERSION = 2;

    /**
     * Constructor takes and keeps a reference of the passed context in order to
     * access to the application assets and resources.
     * 
     * @param context
     */
    public DbHelper(Context context) {
        this(context, DATABASE_NAME);
    }

    public DbHelper(Context context, String databaseFileName,
            SQLiteDatabase.CursorFactory factory, int databaseVersion) {
        // context is assigned before openDatabase runs because openDatabase reads it. Swapping
        // these two lines would throw NullPointerException.
        // The directory openFileOutput writes to, so the file copied in openDatabase is the one opened.
        super(context, databaseFileName, context.getFilesDir().getPath() + "/", factory, databaseVersion);

        this.context = context;
        openDatabase();
    }

    public DbHelper(Context context, String databaseFileName, int databaseVersion) {
        this(context, databaseFileName, null, databaseVersion);

    }

    public DbHelper(Context context, String databaseFileName) {
        this(context, databaseFileName, null, DATABASE_VERSION);
    }

    /**
     * 数据库无法打开时，将assets中的分段文件写入数据库文件
     */
    public void openDatabase() {

        // Copies only when opening fails, so an existing readable file is never overwritten.
        if (!canOpenDatabase()) {
            try {
                LogUtil.i("writeToData");

                // 存储在assets文件夹中

                FileOutputStream fos = context.openFileOutput(
                        DATABASE_NAME, Context.MODE_PRIVATE);

                // Parts 1.spt through 5.spt are appended in this order to form one file. Renaming,
                // reordering or adding a part needs this loop changed to match.
                for (int i = 1; i < 6; i++) {
                    String fileName = i + ".spt";
                    InputStream is = context.getResources().getAssets()
                            .open(fileName);
                    int size = 0;
                    try {
                        // available() only sizes the buffer; the part is read to its end below.
                        size = is.available();
                    } catch (Exception e) {
                    }
                    byte[] buffer = new byte[Math.max(size, 8192)];
                    int count;
                    while ((count = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, count);
                    }
                    is.close();
                }
                fos.close();
            } catch (Exception e) {
                // Failures are only printed. The constructor still returns, and the file may hold
                // only the parts written so far.
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true if we can open our database.
     * 
     * @return true if we can, false if we can't.
     */
    private boolean canOpenDatabase() {
        // True only when a non-null database opens. SQLiteException means false; other exceptions
        // propagate to the caller.
        boolean status = false;
        try {
            SQLiteDatabase database = openSQLiteDatabse();
            if (database != null) {
                status = true;
                database.close();
            } else {
                status = false;
            }
        } catch (SQLiteException e) {
            status = false;
        }
        return status;
    }

    /**
     * 查询题库表格中所有大类
     * 
     * @return cursor
     */
    public Cursor selectLargClass() {
        String sql = "select * from LargeClass";
        return rawQuery(sql, null);
    }

    /**
     * 查询题库表格中与以工号为大类id的小类
     * 
     * @param large_id
     *            大类id
     * @return cursor
     */
    public Cursor selectSmallClass(String large_id) {
        // Returns each small class that has at least one question in this large class. IN lists
        // each class once, however many questions it has.
        String sql = "select * from SmallClass where id in"
                + "(select small_id from TestQuestion where large_id = ?)";
        return rawQuery(sql, new String[] { large_id });
    }

    /**
     * 查询题库表格中与以工号为大类id的特殊
     * 
     * @param large_id
     *            大类id
     * @return cursor
     */
    public Cursor selectSpecial(String large_id) {
        // Same filter as selectSmallClass, applied to the Special table.
        String sql = "select * from Special where id in"
                + "(select special_id from TestQuestion where large_id = ?)";
        return rawQuery(sql, new String[] { large_id });
    }

    /**
     * 根据大类id查询该大类的试题信息
     * 
     * @param large_id
     *            大类id
     * @return cursor
     */
    public Cursor selectTestQuestionForLargeClass(String large_id) {
        String sql = "select * from TestQuestion where large_id = ?";
        return rawQuery(sql, new String[] { large_id });
    }

    /**
     * 根据小类id查询该小类的试题信息
     * 
     * @param small_id
     *            小类id
     * @return cursor
     */
    public Cursor selectTestQuestionForSmallClass(String small_id) {
        String sql = "select * from TestQuestion where small_id = ?";
        return rawQuery(sql, new String[] { small_id });
    }

    /**
     * 根据大类id和特殊id查询试题信息
     * 
     * @param large_id
     *            大类id
     * @param special_id
     *            特殊id
     * @return cursor
     */
    public Cursor selectTestQuestionForSpecial(String large_id,
            String special_id) {
        String sql = "select * from TestQuestion where large_id = ? and special_id = ?";
        return rawQuery(sql, new String[] { large_id, special_id });
    }

    /**
     * 根据大类id，试题类型
     * 
     * @param large_id
     *            ，type 试题类型
     * @return cursor
     */
    public Cursor selectTestQuestionForType(String large_id, String type) {
        String sql = "select * from TestQuestion where large_id = ? and type = ?";
        return rawQuery(sql, new String[] { large_id, type });
    }

    /**
     * 插入试题收藏信息
     * 
     * @param test_id
     *            试题id
     * @param large_id
     *            试题大类的id
     */
    public void insertCollect(String test_id, String large_id) {

        ContentValues values = new ContentValues();
        // Stored as integers. A non-numeric id throws NumberFormatException before anything is
        // inserted.
        values.put("test_id", Integer.parseInt(test_id));
        values.put("large_id", Integer.parseInt(large_id));
        insert("Collect", null, values);
    }

    /**
     * 根据表名查询收藏的信息MistakeCollection/Collect
     * 
     * @param tableName
     *            表名
     * @param large_id
     *            大类id
     * @return cursor by large_id
     */
    public Cursor selectCollectOrMistakeCollectionForLargeId(String tableName,
            String large_id) {

        // The table name is concatenated into the SQL; only large_id is bound as a parameter.
        String sql = "select * from " + tableName + " where large_id = ?";

        return rawQuery(sql, new String[] { large_id });
    }

    /**
     * 根据large_id, test_id 查询某个收藏的信息
     * 
     * @param test_id
     *            对应数据库id
     * @param large_id
     *            大类id
     * @return cursor by large_id && by test_id
     */
    public Cursor selectTestQuestionForIdAndLargeID(String test_id,
            String large_id) {
        String sql = "select * from TestQuestion where id = ? and large_id = ?";
        return rawQuery(sql, new String[] { test_id, large_id });
    }

    /**
     * 清空表中所有数据
     * 
     * @param tableName
     *            表名
     */
    public void deleteTable(String tableName) {
        // No WHERE clause, so every row is removed but the table itself stays.
        execSQL("delete from " + tableName);

    }

    /**
     * 根据test_id, large_id 删除错题信息
     * 
     * @param test_id
     *            试题id
     * @param large_id
     *            大类id
     */
    public void deletMistakeCollectionForTestIdAndLargeId(String test_id,
            String large_id) {
        execSQL("delete from MistakeCollection where test_id = ? and large_id = ?",
                new String[] { test_id, large_id });

    }

    /**
     * 插入错题本信息
     * 
     * @param test_id
     *            试题id
     * @param large_id
     *            试题大类的id
     */
    public void insertMistakeCollection(String test_id, String large_id) {
        ContentValues values = new ContentValues();
        values.put("test_id", Integer.parseInt(test_id));
        values.put("large_id", Integer.parseInt(large_id));
        insert("MistakeCollection", null, values);
    }

    /**
     * 更新名字积分
     * 
     * @param jifen_new
     *            更新后的积分
     */
    public void insertJifen(int jifen_new) {
        ContentValues values = new ContentValues();
        // The score goes into the id column, and each call adds one more row.
        values.put("id", jifen_new);
        insert("jifen", null, values);

    }

    /**
     * 查找对应名字积分
     */
    public Cursor selectJifen() {
        String sql = "select * from jifen";
        return rawQuery(sql, null);
    }

    /**
     * No tables are created here; the schema comes only from the copied asset file.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    /**
     * Does nothing, so raising DATABASE_VERSION changes no stored data.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
