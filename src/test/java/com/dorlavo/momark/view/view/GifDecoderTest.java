/*
 * Checks a GIF decoder against GIFs built in memory with ImageIO's GIF writer, and checks a click
 * listener that opens a named file. gif() encodes frames whose rows cycle through ROWS, so
 * assertRows can tell a misplaced row by its colour. Each decode test feeds those bytes through a
 * ByteArrayInputStream and reads frames and delays back. The listener test runs under Robolectric
 * and reads the started Intent from the application's shadow.
 */
package com.dorlavo.momark.view.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;

import com.dorlavo.momark.util.FileNameView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageOutputStream;

/** GIF decoding, and opening a downloaded file. */
@RunWith(RobolectricTestRunner.class)
public class GifDecoderTest {
	/**
	 * Row y of every frame gets ROWS[y % 5]; for example, row 7 gets ROWS[2], so rows 2 and 7
	 * match while any two rows fewer than five apart differ.
	 */
	static final int[] ROWS = { 0xFFFF0000, 0xFF00FF00, 0xFF0000FF, 0xFFFFFFFF, 0xFF000000 };

	/** A 7-wide GIF: frame i has `heights[i]` rows of ROWS colours, delay 50 ms, interlaced if asked. */
	static byte[] gif(boolean[] interlaced, int... heights) throws Exception {
		ImageWriter w = ImageIO.getImageWritersByFormatName("gif").next();
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		ImageOutputStream ios = ImageIO.createImageOutputStream(bos);
		w.setOutput(ios);
		// prepareWriteSequence must come before the first writeToSequence, and endWriteSequence
		// after the last one, to finish the stream before its bytes are taken.
		w.prepareWriteSequence(null);
		for (int f = 0; f < heights.length; f++) {
			BufferedImage img = new BufferedImage(7, heights[f], BufferedImage.TYPE_BYTE_INDEXED);
			for (int y = 0; y < heights[f]; y++)
				for (int x = 0; x < 7; x++)
					img.setRGB(x, y, ROWS[y % ROWS.length]);
			ImageWriteParam p = w.getDefaultWriteParam();
			// For this writer, progressive mode chooses GIF interlacing: MODE_DEFAULT writes the
			// frame interlaced and MODE_DISABLED writes it row by row.
			p.setProgressiveMode(interlaced[f] ? ImageWriteParam.MODE_DEFAULT : ImageWriteParam.MODE_DISABLED);
			IIOMetadata md = w.getDefaultImageMetadata(ImageTypeSpecifier.createFromRenderedImage(img), p);
			String fmt = md.getNativeMetadataFormatName();
			// The graphic control block is merged onto the writer's default metadata, so only
			// these attributes change; delayTime is in hundredths of a second, so 5 gives the 50
			// ms that getDelay reports.
			IIOMetadataNode root = new IIOMetadataNode(fmt);
			IIOMetadataNode gce = new IIOMetadataNode("GraphicControlExtension");
			gce.setAttribute("disposalMethod", "none");
			gce.setAttribute("userInputFlag", "FALSE");
			gce.setAttribute("transparentColorFlag", "FALSE");
			gce.setAttribute("delayTime", "5");
			gce.setAttribute("transparentColorIndex", "0");
			root.appendChild(gce);
			md.mergeTree(fmt, root);
			w.writeToSequence(new IIOImage(img, null, md), p);
		}
		w.endWriteSequence();
		// Closing the image stream flushes its buffered bytes into bos before they are copied out.
		ios.close();
		return bos.toByteArray();
	}

	/**
	 * Compares every pixel in the first h rows, across all 7 columns, with the colour gif() wrote
	 * there; the message names the row so a misplaced one is easy to find.
	 */
	private static void assertRows(Bitmap b, int h) {
		for (int y = 0; y < h; y++)
			for (int x = 0; x < 7; x++)
				assertEquals("row " + y + " of " + h, ROWS[y % ROWS.length], b.getPixel(x, y));
	}

	@Test
	public void decode_readsFramesAndDelays() throws Exception {
		GifDecoder d = new GifDecoder();
		// After a good decode, lookups beyond the frames differ by kind: the delay past the last
		// frame is -1, while getFrame(3) returns the very same Bitmap as getFrame(1).
		assertEquals(GifDecoder.STATUS_PARSING, d.decode(new ByteArrayInputStream(gif(new boolean[] { false, false }, 5, 5))));
		assertEquals(2, d.getFrameCount());
		assertEquals(50, d.getDelay(1));
		assertEquals(-1, d.getDelay(2));
		assertSame(d.getFrame(1), d.getFrame(3));
		assertEquals(7, d.getFrame(0).getWidth());
		assertRows(d.getFrame(0), 5);
	}

	@Test
	public void decode_interlacedFramesOfEveryHeight_keepTheirRowOrder() throws Exception {
		// Interlaced GIFs store rows in four passes (every 8th row from 0, every 8th from 4, every
		// 4th from 2, then the odd rows), so heights 1 to 9 include frames where later passes are
		// empty and where the first pass holds one row or two.
		for (int h = 1; h <= 9; h++) {
			GifDecoder d = new GifDecoder();
			assertEquals(0, d.decode(new ByteArrayInputStream(gif(new boolean[] { true }, h))));
			assertRows(d.getFrame(0), h);
		}
	}

	@Test
	public void decode_reportsFormatAndOpenErrors() {
		GifDecoder d = new GifDecoder();
		// Bytes that do not open like a GIF give a format error, and a null stream gives an open
		// error; after these failures getFrame(0) has no frame to return.
		assertEquals(GifDecoder.STATUS_FORMAT_ERROR, d.decode(new ByteArrayInputStream("not a gif".getBytes())));
		assertEquals(GifDecoder.STATUS_OPEN_ERROR, d.decode(null));
		assertNull(d.getFrame(0));
		// a transparent frame with no colour table at all
		byte[] noTable = { 'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, 0, 0, 0, // screen, no global table
				0x21, (byte) 0xF9, 4, 1, 0, 0, 0, 0, // graphic control: transparent index 0
				0x2C, 0, 0, 0, 0, 1, 0, 1, 0, 0, // image, no local table
				2, 2, 0x44, 1, 0, 0x3B };
		// A frame with no colour table to look indices up in is rejected with a format error
		// instead of yielding pixels.
		assertEquals(GifDecoder.STATUS_FORMAT_ERROR, d.decode(new ByteArrayInputStream(noTable)));
	}

	@Test
	public void fileOpenClick_viewsTheNamedFileWithItsMimeType() {
		Application app = RuntimeEnvironment.getApplication();
		FileNameView name = new FileNameView(app);
		name.setText("game.apk");
		// onClick builds a file Uri from the view's text in the momark folder on the sdcard and
		// picks the MIME type from the .apk extension; the Intent is started through the
		// application, whose shadow records it.
		new FileOpenClickListener(new HostActivity(app), name).onClick(name);
		Intent i = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("file:///sdcard/momark/game.apk", i.getDataString());
		assertEquals("application/vnd.android.package-archive", i.getType());
		assertEquals(0x10000000, i.getFlags());
	}
}
