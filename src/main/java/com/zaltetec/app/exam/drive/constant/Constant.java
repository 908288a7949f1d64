/*
 * Static values shared across the app: stored answers, a raw view map, an image folder path, an
 * app id, the exam-in-progress flag and font size.
 */
package com.zaltetec.app.exam.drive.constant;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 常量
 * 
 */
public class Constant {

    /** 存储答案 */
    public static String[] mAnswer;

    public static Map viewMap = new HashMap();

    /**
     * 显示路径
     */
    public static String path = "biaozhi" + File.separator;

    public static int APPID = 1;

    /** 是否正在考试 */
    public static boolean isDoing;

    /** 用于设置字体大小 */
    public static float size = 17;
}
