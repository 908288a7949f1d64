/*
 * Plain mutable holder of three string values, id, name and time; each getter returns what its
 * setter last stored, or null before any set.
 */
package com.zaltetec.app.exam.drive.model;

public class LargeClassInfo {
	
	private String id;
	private String name;
	private String time;
	
	
	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public String getTime() {
		return time;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setTime(String time) {
		this.time = time;
	}
	
	

}
