/*
 * Holds a recommended app's id, name, package, description and icon bytes, and turns the bytes
 * into a drawable on request.
 */
package com.zaltetec.api.base.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * 推荐应用，icon 为PNG字节
 */
public class AppData {

	private int appId;
	private String name;
	private String pkg;
	private String desc;
	/**
	 * Raw image bytes; only set, never handed out, and decoded again on each getIconDrawable call.
	 */
	private byte[] icon;

	public int getAppId() {
		return appId;
	}

	public void setAppId(int appId) {
		this.appId = appId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPkg() {
		return pkg;
	}

	public void setPkg(String pkg) {
		this.pkg = pkg;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setIcon(byte[] icon) {
		this.icon = icon;
	}
	public Drawable getIconDrawable(Context ctx) {
		// Missing or empty bytes, and bytes BitmapFactory cannot decode, all give null rather than
		// an exception.
		if (icon == null || icon.length == 0) {
			return null;
		}
		Bitmap bitmap = BitmapFactory.decodeByteArray(icon, 0, icon.length);
		// Passing the resources lets the drawable scale to the screen density.
		return bitmap == null ? null : new BitmapDrawable(ctx.getResources(), bitmap);
	}
}
