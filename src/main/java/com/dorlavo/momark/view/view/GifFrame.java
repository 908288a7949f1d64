/*
 * Pairs one frame bitmap with the delay for which it is shown.
 */
package com.dorlavo.momark.view.view;

import android.graphics.Bitmap;

/**
 * 一帧图片及其显示时间
 */
final class GifFrame {
	Bitmap bitmap;
	int delay;

	GifFrame(Bitmap bitmap, int delay) {
		this.bitmap = bitmap;
		this.delay = delay;
	}
}
