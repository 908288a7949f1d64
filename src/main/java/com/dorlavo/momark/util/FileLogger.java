/*
 * Extends Logger with an optional copy of each message in /sdcard/log/LogInfo.txt, written only
 * while fileLogEnabled is true. info and logAndWrite write to logcat first and then to the file.
 * logException turns a stack trace into text and routes it through info.
 */
package com.dorlavo.momark.util;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileLogger extends Logger {
	
	private static File logDir = null;   
	private static File logFile = null;
	
	private static boolean fileLogEnabled = false;

	public static void info(String message) {
		// 级别2：信息
		log(2, message);
		if (fileLogEnabled) {
			writeToFile(message);
		}
	}
	
	/**
	 * A null throwable logs nothing.
	 */
	public static void logException(String user, Throwable ex) {
		if (ex != null) {
			ex.printStackTrace();
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            ex.printStackTrace(pw);
            info(user + sw.toString());
		}
	}
	
	/**
	 * Opens the file in append mode on each call and closes it in finally. Each line is a
	 * timestamp, a tab, Logger's tag and then the content; errors are only printed.
	 */
	public static void writeToFile(String content) {
		FileWriter fw = null;   
		try {
			logDir = new File("/sdcard/log");
			logDir.mkdirs();
			logFile = new File("/sdcard/log/LogInfo.txt");
			
			if (!logFile.exists()) {
				Log.d("file", "file not exist");  
				logFile.createNewFile();
			}
			//如果大于1M,则删除重新生成
			if (logFile.length() > 1024 * 1024) {
				logFile.delete();
				logFile.createNewFile();
			}
			fw = new FileWriter(logFile, true);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss ");    
			String str = sdf.format(new Date(System.currentTimeMillis()));
			fw.append(str + "\t" +tag + content + "\n");    
		} catch (IOException ex) {   
			ex.printStackTrace();   
		} finally {   
			if (fw != null) {
				try {
					fw.close();
				} catch (IOException e) {
					e.printStackTrace();   
				}   
			}
		}  
	}
	
	/**
	 * The file line gets only the message; the user tag goes to logcat alone.
	 */
	public static void logAndWrite(String user, String message) {
		logTagged(user, message);
		if (fileLogEnabled) {
			writeToFile(message);
		}
	}
}
