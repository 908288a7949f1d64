/*
 * Supplies Html with the pictures named by img src in question text. Each picture is read from the
 * directory in Constant.path.
 */
package com.zaltetec.app.exam.drive.function;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;

import com.zaltetec.app.exam.drive.constant.Constant;
import com.zaltetec.app.exam.drive.utils.BitMapUtils;

/**
 * Resolves an img src of the question HTML to a picture unpacked from exam_servat.zip.
 */
final class ExamHtmlImageGetter implements Html.ImageGetter {

	private ExamationActivity activity;

	ExamHtmlImageGetter(ExamationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final Drawable getDrawable(String source) {
		// The file path is Constant.path followed by the src string.
		Bitmap b = BitMapUtils.readBitmap(activity.host, Constant.path + source);
		// An unreadable picture gives null instead of a drawable.
		if (b == null) {
			return null;
		}
		BitmapDrawable drawable = new BitmapDrawable(activity.getResources(), b);
		// Html draws an image at the drawable's bounds, so without setBounds the picture would
		// have zero size. Here it keeps the bitmap's own pixel size.
		drawable.setBounds(0, 0, b.getWidth(), b.getHeight());
		return drawable;
	}
}
