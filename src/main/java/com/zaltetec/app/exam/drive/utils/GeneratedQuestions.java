/*
 * Builds a shuffled list of questions by drawing fixed quotas per special id or per type from Dao.
 * Each pool is shuffled and its first count items are taken, then the combined list is shuffled
 * again. Quotas are set only for siid "1" and live in static fields that both methods share.
 */
package com.zaltetec.app.exam.drive.utils;

import com.zaltetec.app.exam.drive.db.Dao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GeneratedQuestions {
	private static String[] specialIds;
	private static String[] typeIds;
	private static int[]   counts;


	
	public static List generatedForSpecailId(String siid) {
		
		 if(siid.equals("1")) {
		     specialIds = new String[]{"1", "2", "3", "4", "5", "6", "7"};
		     // Quotas sum to 100, e.g. 30 from special id "1"; each pool needs at least its quota,
		     // or get(j) throws.
		     counts     = new int[]{30,20,20,10,10,5,5};
		 }
		 
		
		 List list = new ArrayList();

		for (int i = 0; i < specialIds.length; i++) {
			List questions = Dao.selectTestQuestionForSpecial(siid, specialIds[i]);	
			Collections.shuffle(questions);
			for (int j = 0; j < counts[i]; j++) {
				list.add(questions.get(j));
			}
		}
		
		Collections.shuffle(list);
		return list;
	}
	
	public  static List generatedForType(String siid) {
		if (siid.equals("1")) {
			typeIds = new String[]{"1", "2"};
			// 70 type "1" plus 30 type "2" also make 100 questions.
			counts  = new int[]{70,30};
		}
		
		List list = new ArrayList();

		for (int i = 0; i < typeIds.length; i++) {
			List questions = Dao.selectTestQuestionForType(siid, typeIds[i]);	
			Collections.shuffle(questions);
			for (int j = 0; j < counts[i]; j++) {
				list.add(questions.get(j));
			}
		}
		
		Collections.shuffle(list);
		return list;
	}
	
	
	
	public static int getRandNumber(int number) {
		double random = Math.random();
		random = Math.ceil(random * 1000);
		// Example: random 0.4567 gives ceil(456.7) = 457, and 457 % 10 = 7; for a positive number
		// the result lies in 0..number-1.
		int i = new Double(random).intValue() % number;
		return i;
	}
}
