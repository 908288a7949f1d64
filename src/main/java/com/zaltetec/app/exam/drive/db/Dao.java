/*
 * Static layer over DbHelper that turns its cursors into lists of model objects for the question
 * bank, and writes the favourites, wrong-answer and score tables. getDao must run first to create
 * the shared helper. Each other method calls the helper, copies rows, closes its cursors and calls
 * closeDB before returning. List results are raw Lists of LargeClassInfo, SmallClassInfo,
 * SpecialInfo or TestQuestionInfo objects.
 */
package com.zaltetec.app.exam.drive.db;

import android.content.Context;
import android.database.Cursor;

import com.zaltetec.app.exam.drive.model.LargeClassInfo;
import com.zaltetec.app.exam.drive.model.SmallClassInfo;
import com.zaltetec.app.exam.drive.model.SpecialInfo;
import com.zaltetec.app.exam.drive.model.TestQuestionInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 对应数据库dt.data中表格所进行的操作方法集
 * 
 */
public class Dao {
    /**
     * 数据库访问接口
     */
    private static DbHelper dbHelper;

    /**
     * 初始化dao数据库
     * 
     * @param c
     */
    public static void getDao(Context c) {
        // Replaces the shared helper; dbHelper stays null until this runs, so every other method
        // needs it first. Building the helper copies the bundled asset parts into the database
        // file when that file cannot be opened.
        dbHelper = new DbHelper(c);
    }

    /**
     * 关闭数据库 使用完后，这个方法必须有
     */
    public static void closeDB() {
        // Every data method in this class ends by calling this, so the helper is closed after each
        // one.
        dbHelper.close();
    }

    /**
     * 查询题库表格中所有大类
     * 
     * @return 大类信息的集合
     */
   public static List selectLargClass() {
        // Each LargeClass row becomes one LargeClassInfo with id, name and time read as strings;
        // an empty table gives an empty list, not null.
        Cursor cursor = dbHelper.selectLargClass();
        List list = new ArrayList();
        LargeClassInfo info = null;
        while (cursor.moveToNext()) {
            info = new LargeClassInfo();
            info.setId(cursor.getString(cursor.getColumnIndex("id")));
            info.setName(cursor.getString(cursor.getColumnIndex("name")));
            info.setTime(cursor.getString(cursor.getColumnIndex("time")));
            list.add(info);
        }
        cursor.close();
        closeDB();
        return list;
    }

    /**
     * 查询题库表格中与以工号为大类id的小类
     * 
     * @param large_id
     *            大类的id号
     * @return 小类信息的集合
     */
    public static List selectSmallClass(String large_id) {
        // The helper keeps only SmallClass rows whose id appears as small_id on some TestQuestion
        // with this large_id, so a small class with no questions in the large class is left out.
        Cursor cursor = dbHelper.selectSmallClass(large_id);
        List list = new ArrayList();
        SmallClassInfo info = null;
        while (cursor.moveToNext()) {
            info = new SmallClassInfo();
            info.setId(cursor.getString(cursor.getColumnIndex("id")));
            info.setName(cursor.getString(cursor.getColumnIndex("name")));
            list.add(info);
        }
        cursor.close();
        closeDB();
        return list;

    }

    /**
     * 查询题库表格中与以工号为大类id的特殊
     * 
     * @param large_id
     *            大类的id号
     * @return 特殊信息的集合
     */
    public static List selectSpecial(String large_id) {
        // Same shape as selectSmallClass, matching Special ids against TestQuestion.special_id
        // within the given large class.
        Cursor cursor = dbHelper.selectSpecial(large_id);
        List list = new ArrayList();
        SpecialInfo info = null;
        while (cursor.moveToNext()) {
            info = new SpecialInfo();
            info.setId(cursor.getString(cursor.getColumnIndex("id")));
            info.setName(cursor.getString(cursor.getColumnIndex("name")));
            list.add(info);
        }
        cursor.close();
        closeDB();
        return list;

    }

    /**
     * 根据大类id查询该大类的试题信息
     * 
     * @param large_id
     *            大类id
     * @return 测试题信息的集合
     */
    public static List selectTestQuestionForLargeClass(String large_id) {
        // One TestQuestionInfo per TestQuestion row whose large_id equals the argument, in cursor
        // order.
        Cursor cursor = dbHelper.selectTestQuestionForLargeClass(large_id);
        List list = new ArrayList();
        while (cursor.moveToNext()) {
            fillTestQuestion(list,cursor);
        }
        cursor.close();
        closeDB();
        return list;

    }

    /**
     * 装载试题
     * @param getList
     * @param cursor
     */
    private static void fillTestQuestion(List getList, Cursor cursor) {
        // Shared row mapper for every question query here: it reads the current row by column
        // name, so the cursor must already be positioned by moveToNext and must carry all eight
        // columns.
        TestQuestionInfo info = new TestQuestionInfo();
        info.setId(cursor.getString(cursor.getColumnIndex("id")));
        info.setType(cursor.getString(cursor.getColumnIndex("type")));
        info.setQuestion(cursor.getString(cursor.getColumnIndex("question")));
        info.setQ_picture(cursor.getString(cursor.getColumnIndex("q_picture")));
        info.setChoose(cursor.getString(cursor.getColumnIndex("choose")));
        info.setC_picture(cursor.getString(cursor.getColumnIndex("c_picture")));
        info.setAnswer(cursor.getString(cursor.getColumnIndex("answer")));
        info.setExplain(cursor.getString(cursor.getColumnIndex("explain")));
        getList.add(info);
        
    }

    /**
     * 根据小类id查询试题信息
     * 
     * @param small_id
     *            小类id
     * @return 测试题信息的集合
     */
    public static List selectTestQuestionForSmallClass(String small_id) {
        // Matches on small_id only; the large class plays no part.
        Cursor cursor = dbHelper.selectTestQuestionForSmallClass(small_id);
        List list = new ArrayList();
        while (cursor.moveToNext()) {
            fillTestQuestion(list,cursor);
        }
        cursor.close();
        closeDB();
        return list;

    }

    /**
     * 根据特殊id查询试题信息
     * 
     * @param large_id
     *            大类id
     * @param special_id
     *            特殊id
     * @return 测试题信息的集合
     */
    public static List selectTestQuestionForSpecial(String large_id,
            String special_id) {
        // Both ids must match, so a question with this special_id under another large class is
        // excluded.
        Cursor cursor = dbHelper.selectTestQuestionForSpecial(large_id,
                special_id);
        List list = new ArrayList();
        while (cursor.moveToNext()) {
            fillTestQuestion(list, cursor);
        }
        cursor.close();
        closeDB();
        return list;

    }

    /**
     * 根据大类id，类型查询试题信息
     * 
     * @param large_id
     *            大类id
     * @param type 试题类型
     * @return 测试题信息的集合
     */
    public static List selectTestQuestionForType(String large_id, String type) {
        
        Cursor cursor = dbHelper.selectTestQuestionForType(large_id, type);
        
        List list = new ArrayList();
        while (cursor.moveToNext()) {
           fillTestQuestion(list, cursor);
        }
        cursor.close();
        closeDB();
        return list;

    }

    /**
     * 插入试题收藏信息
     * 
     * @param test_id
     *            该试题id
     * @param large_id
     *            试题大类的id
     */
    public static void insertCollect(String test_id, String large_id) {
        // The helper parses both ids with Integer.parseInt, so a non-numeric id throws
        // NumberFormatException before the insert.
        dbHelper.insertCollect(test_id, large_id);
        closeDB();
    }

    /**
     * 对应学习收藏功能，查询试题收藏信息 该分类下的收藏
     * 
     * @param tableName
     *            表名
     * @param large_id
     *            大类id
     */
    public static List selectTestQuestionForCollectOrMistakeCollection(
            String tableName,String large_id) {
        List list = new ArrayList();
        
        // Phase one gathers every stored test id and closes the id cursor before any question
        // query opens.
        List arId = new ArrayList();// 记录了该分类下的收藏的id
        Cursor idCursor = dbHelper.selectCollectOrMistakeCollectionForLargeId(tableName,
                large_id);
        while (idCursor.moveToNext()) {
            arId.add(idCursor.getString(idCursor.getColumnIndex("test_id")));
        }
        idCursor.close();
        // Each stored id triggers one TestQuestion lookup, also limited to large_id, so results
        // follow the order of the stored rows. An id stored twice yields its question twice, and
        // an id with no matching question adds nothing; stored ids 5, 9, 5 give three entries.
        for (int i = 0; i < arId.size(); i++) {
            Cursor questionCursor = dbHelper.selectTestQuestionForIdAndLargeID(
                    (String) arId.get(i), large_id);
            while (questionCursor.moveToNext()) {
                fillTestQuestion(list, questionCursor);
            }
            questionCursor.close();
        }
        closeDB();
        return list;
    }

    /**
     * 清空表中所有数据
     * 
     * @param tableName
     *            表名
     */
    public static void deleteTable(String tableName) {
        // Removes every row of the named table; the helper concatenates the name into the SQL, so
        // it must be an existing table such as Collect or MistakeCollection.
        dbHelper.deleteTable(tableName);
        closeDB();

    }

    /**
     * 删除其中一题的错题信息 by 试题id, 大类id
     * 
     * @param test_id
     *            试题id
     * @param large_id
     *            大类id
     */
    public static void deleteMistakeCollect(String test_id, String large_id) {
        // Deletes only rows matching both ids; if none match, nothing changes.
        dbHelper.deletMistakeCollectionForTestIdAndLargeId(test_id, large_id);
        closeDB();

    }

    /**
     * 插入错题本信息
     * 
     * @param test_id
     *            该试题id
     * @param large_id
     *            试题大类的id
     */
    public static void insertMistakeCollection(String test_id, String large_id) {
        dbHelper.insertMistakeCollection(test_id, large_id);
        closeDB();
    }

    /**
     * 判断该表中该大类下是否已有记录
     * 
     * @param tableName
     *            表名
     * @param large_id
     *            大类id
     * @return
     */
    public static boolean isHave(String tableName, String large_id) {
        boolean flag = false;
        Cursor cursor = dbHelper.selectCollectOrMistakeCollectionForLargeId(tableName,
                large_id);
        // Stops at the first row whose test_id is not the literal text "null". A large class with
        // no rows, or only "null" rows, therefore gives false.
        while (cursor.moveToNext()) {
            if (!cursor.getString(cursor.getColumnIndex("test_id")).equals(
                    "null")) {
                flag = true;
                break;
            }
        }
        cursor.close();
        closeDB();
        return flag;
    }

    /**
     * 增加名字积分
     * 
     * @param jifen_new
     *            更新后的积分
     */
    public static void insertJifen(int jifen_new) {
        // Adds a new jifen row whose id column holds the score; earlier rows stay in the table.
        dbHelper.insertJifen(jifen_new);
        closeDB();
    }

    /**
     * 查找对应名字积分
     */
    public static String selectJifen() {
        String id = null;
        Cursor cursor = dbHelper.selectJifen();
        // Keeps the id of the last row the cursor returns, so rows 10 then 25 give "25"; an empty
        // table returns null.
        while (cursor.moveToNext()) {
            id = cursor.getString(cursor.getColumnIndex("id"));
        }
        cursor.close();
        closeDB();
        return id;
    }
}
