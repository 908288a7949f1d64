/*
 * Mutable holder for one test question's data, with all sixteen fields typed as String, among them
 * question, choose, answer and explain, the id fields and the five slots t1 to t5. Nothing is
 * parsed or validated here. Each getter returns exactly what its setter last stored, and every
 * field stays null until set, so callers must handle null for any field a loader left unfilled.
 */
package com.zaltetec.app.exam.drive.model;

public class TestQuestionInfo {

	/**
	 * Ids are strings, so any comparison with them is textual: "10" and "010" are different
	 * values.
	 */
	private String id;
	private String type;
	private String question;
	private String choose;
	private String answer;
	private String q_picture;
	private String c_picture;
	private String explain;
	private String large_id;
	private String small_id;
	private String special_id;
	/**
	 * t1 to t5 carry no behaviour here; they are five independent string slots.
	 */
	private String t1;
	private String t2;
	private String t3;
	private String t4;
	private String t5;
	
	
	public String getAnswer() {
		return answer;
	}
	public String getC_picture() {
		return c_picture;
	}
	public String getChoose() {
		return choose;
	}
	public String getExplain() {
		return explain;
	}
	public String getId() {
		return id;
	}
	public String getLarge_id() {
		return large_id;
	}
	public String getQ_picture() {
		return q_picture;
	}
	public String getQuestion() {
		return question;
	}
	public String getSmall_id() {
		return small_id;
	}
	public String getSpecial_id() {
		return special_id;
	}
	public String getT1() {
		return t1;
	}
	public String getT2() {
		return t2;
	}
	public String getT3() {
		return t3;
	}
	public String getT4() {
		return t4;
	}
	public String getT5() {
		return t5;
	}
	public String getType() {
		return type;
	}
	public void setAnswer(String answer) {
		this.answer = answer;
	}
	public void setC_picture(String c_picture) {
		this.c_picture = c_picture;
	}
	public void setChoose(String choose) {
		this.choose = choose;
	}
	public void setExplain(String explain) {
		this.explain = explain;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setLarge_id(String large_id) {
		this.large_id = large_id;
	}
	public void setQ_picture(String q_picture) {
		this.q_picture = q_picture;
	}
	public void setQuestion(String question) {
		this.question = question;
	}
	public void setSmall_id(String small_id) {
		this.small_id = small_id;
	}
	public void setSpecial_id(String special_id) {
		this.special_id = special_id;
	}
	public void setT1(String t1) {
		this.t1 = t1;
	}
	public void setT2(String t2) {
		this.t2 = t2;
	}
	public void setT3(String t3) {
		this.t3 = t3;
	}
	public void setT4(String t4) {
		this.t4 = t4;
	}
	public void setT5(String t5) {
		this.t5 = t5;
	}
	public void setType(String type) {
		this.type = type;
	}
	
		
}
