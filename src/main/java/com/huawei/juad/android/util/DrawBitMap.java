/*
 * Static helpers that draw ARGB_8888 bitmaps for ad display: block and dot page indicators, tinted
 * overlays with a white gloss, and rounded icons. They also load images from assets and scale
 * bitmaps. Each drawing helper binds a fresh Canvas to a newly created bitmap and returns that
 * bitmap to the caller. createIconBitmap builds on getRoundCornedBitmap. Sizes in
 * createBlockBitmap and scale in zoomBitmap depend on JuAdUtil values for the given context.
 */
package com.huawei.juad.android.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;

import java.io.IOException;
import java.io.InputStream;

public class DrawBitMap
{
    /**
     * Splits the width into blockCount equal blocks and highlights the one at selectedIndex; width
     * / blockCount is integer division done before JuAdUtil.getCurSize, and a blockCount of zero
     * throws ArithmeticException. An out-of-range selectedIndex leaves every block grey.
     */
    public static Bitmap createBlockBitmap(int width, int height, int blockCount, int selectedIndex, Context context)
    {
        Bitmap bitmap = Bitmap.createBitmap(JuAdUtil.getCurSize(width, context), JuAdUtil.getCurSize(height, context), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas();
        canvas.setBitmap(bitmap);
        int blockWidth = JuAdUtil.getCurSize(width / blockCount, context);
        int blockHeight = JuAdUtil.getCurSize(height, context);
        Paint paint = new Paint();
        for (int index = 0; index < blockCount; index++)
        {
            if (index == selectedIndex)
                paint.setColor(0xD8FF);
            else
                paint.setColor(0x6E6E6E);
            // filled block inside a one-pixel white border
            Rect fillRect = new Rect(blockWidth * index + 1, 1, blockWidth - 2 + blockWidth * index, blockHeight - 2);
            paint.setStyle(Paint.Style.FILL);
            // The colour literals above have a zero alpha byte, so without this call the fill
            // would be fully transparent.
            paint.setAlpha(255);
            canvas.drawRect(fillRect, paint);
            // The outline sits one pixel outside the fill; a stroke width of zero draws a
            // one-pixel hairline.
            Rect borderRect = new Rect(blockWidth * index + 0, 0, blockWidth - 1 + blockWidth * index, blockHeight - 1);
            // -1 is 0xFFFFFFFF, opaque white.
            paint.setColor(-1);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(0.0F);
            paint.setAlpha(255);
            canvas.drawRect(borderRect, paint);
        }
        return bitmap;
    }

    /**
     * First fills the whole bitmap with the colour at the given alpha. The paint is then reset, so
     * the colour no longer applies, and a vertical white gradient is laid on top. It fades from
     * alpha 0x55 at the top to 0x33 at 30% of the height, reaching transparent at the bottom.
     */
    public static Bitmap createGradBitmap(int width, int height, int color, int alpha)
    {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas();
        canvas.setBitmap(bitmap);
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setAlpha(alpha);
        canvas.drawRect(new Rect(0, 0, width, height), paint);
        paint.reset();
        int[] colors = { 0x55FFFFFF, 0x33FFFFFF, 0x00FFFFFF };
        float[] positions = { 0.0F, 0.3F, 1.0F };
        paint.setShader(new LinearGradient(0.0F, 0.0F, 0.0F, height, colors, positions, Shader.TileMode.CLAMP));
        canvas.drawRect(new Rect(0, 0, width, height), paint);
        return bitmap;
    }

    /**
     * Returns a transparent bitmap of size+2 by size+3. When source is non-null, the source is
     * stretched to size×size and rounded with radius 9. It is then drawn into the rectangle from
     * (1,1) to (size,size), so it shrinks to (size-1)×(size-1). The two intermediate bitmaps are
     * recycled, but source is left to the caller.
     */
    public static Bitmap createIconBitmap(Bitmap source, int size)
    {
        Bitmap iconBitmap = Bitmap.createBitmap(size + 2, size + 3, Bitmap.Config.ARGB_8888);
        Canvas iconCanvas = new Canvas();
        iconCanvas.setBitmap(iconBitmap);
        if (source != null)
        {
            Canvas scaledCanvas = new Canvas();
            Bitmap scaledBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            scaledCanvas.setBitmap(scaledBitmap);
            scaledCanvas.drawBitmap(source, new Rect(0, 0, source.getWidth(), source.getHeight()), new Rect(0, 0, size, size), null);
            Bitmap roundedBitmap = getRoundCornedBitmap(scaledBitmap, 9.0F);
            iconCanvas.drawBitmap(roundedBitmap, new Rect(0, 0, roundedBitmap.getWidth(), roundedBitmap.getHeight()), new Rect(1, 1, size, size), null);
            roundedBitmap.recycle();
            scaledBitmap.recycle();
        }
        return iconBitmap;
    }

    /**
     * Draws pointCount dots of radius 5 centred at y 20 and x = 10 + 30·index, so three dots need
     * a bitmap at least 75 wide and 25 high. -65536 is opaque red; the selected dot is fully
     * opaque and the rest use alpha 80.
     */
    public static Bitmap createPointBitmap(int width, int height, int pointCount, int selectedIndex)
    {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas();
        canvas.setBitmap(bitmap);
        Paint paint = new Paint();
        for (int index = 0; index < pointCount; index++)
        {
            paint.setColor(-65536);
            if (index == selectedIndex)
                paint.setAlpha(255);
            else
                paint.setAlpha(80);
            canvas.drawCircle(10 + index * 30, 20.0F, 5.0F, paint);
        }
        return bitmap;
    }

    public static Bitmap createShadeAndAlphaBitmap(int width, int height, int color, int alpha)
    {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas();
        canvas.setBitmap(bitmap);
        Paint paint = new Paint();
        paint.setColor(color);
        // setAlpha replaces whatever alpha the colour argument carried.
        paint.setAlpha(alpha);
        canvas.drawRect(new Rect(0, 0, width, height), paint);
        return bitmap;
    }

    /**
     * Returns null when the asset cannot be opened, and also whenever BitmapFactory cannot decode
     * the stream.
     */
    public static Bitmap getImageFromAssetsFile(String fileName, Context context)
    {
        Bitmap bitmap = null;
        AssetManager assetManager = context.getResources().getAssets();
        InputStream inputStream = null;
        try
        {
            inputStream = assetManager.open(fileName);
            bitmap = BitmapFactory.decodeStream(inputStream);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            // The stream is closed in finally so a failed decode does not leak it.
            if (inputStream != null)
                try
                {
                    inputStream.close();
                    System.gc();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
        }
        return bitmap;
    }

    /**
     * Clears to transparent, paints an opaque rounded rectangle as a mask, then draws source with
     * SRC_IN. Only source pixels inside the rounded shape remain; the grey colour matters only for
     * its full alpha.
     */
    public static Bitmap getRoundCornedBitmap(Bitmap source, float radius)
    {
        Bitmap bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, source.getWidth(), source.getHeight());
        RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xFF424242);
        canvas.drawRoundRect(rectF, radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, rect, rect, paint);
        return bitmap;
    }

    public static Bitmap zoomBitmap(Bitmap source, Context context)
    {
        int width = source.getWidth();
        int height = source.getHeight();
        Matrix matrix = new Matrix();
        // Scales relative to a 480-pixel base width; an ad width of 720 gives 1.5, turning 100×40
        // into 150×60, with filtering on.
        float scale = JuAdUtil.getAdWidth(context) / 480.0F;
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(source, 0, 0, width, height, matrix, true);
    }
}
