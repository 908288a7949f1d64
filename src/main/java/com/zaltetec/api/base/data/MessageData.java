/*
 * Serializable message with id, title and HTML content. Content starts as an empty string, so it
 * is non-null unless explicitly set to null.
 */
package com.zaltetec.api.base.data;

import java.io.Serializable;

/**
 * 消息，content 为HTML
 */
public class MessageData implements Serializable {

	/**
	 * Kept fixed so that serialized messages still read after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	private int id;
	private String title;
	private String content = "";

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
