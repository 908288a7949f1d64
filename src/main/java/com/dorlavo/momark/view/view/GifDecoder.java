package com.dorlavo.momark.view.view;

import android.graphics.Bitmap;

import java.io.InputStream;
import java.util.Vector;

public class GifDecoder {

	/**
	 * Decoding status: no error.
	 */
	public static final int STATUS_PARSING = 0;

	/**
	 * Format error.
	 */
	public static final int STATUS_FORMAT_ERROR = 1;

	/**
	 * No input stream given.
	 */
	public static final int STATUS_OPEN_ERROR = 2;
	

	protected int width; // full image width

	protected int height; // full image height

	private InputStream input; // 数据源

	private int status; // 解析状态码

	private boolean hasGlobalColorTable; // 是否有全局色表

	private int loopCount = 1; // 循环次数

	private int globalColorTableSize; // 全局色表大小

	private int[] globalColorTable; // 全局色表

	private byte[] blockBuffer = new byte[256]; // 当前数据块
	
	private int blockSize = 0; // 当前数据块大小

	private int backgroundIndex; // 背景颜色索引

	private int backgroundColor; // 背景颜色

	private int previousBackgroundColor; // 上一帧背景色

	private int pixelAspectRatio; // Pixel aspect ratio

	private boolean hasLocalColorTable; // 是否有本地色表

	private int[] localColorTable; // 本地色表

	private int[] activeColorTable; // 指向当前激活的颜色表

	private int transparentIndex; // 透明色索引

	private int localColorTableSize; // 本地色表大小

	// 帧解析变量

	private int disposalMethod = 0; // 图片显示方式

	private int lastDisposalMethod = 0; // 上一帧的图片显示方式

	private boolean hasTransparency = false; // 是否有透明颜色

	private boolean interlaced; // 是否隔行

	private int frameDelay = 0; // 显示时间, 单位：毫秒

	private int frameCount; // 当前图片帧数

	private int frameLeft; // 当前帧的显示区域的最左上角的x坐标

	private int frameTop; // 当前帧的显示区域的最左上角的y坐标

	private Bitmap currentFrame; // 当前帧图片

	private Vector frames; // 所有的图片帧

	private int frameWidth; // Width of frame

	private int frameHeight; // Height of frame

	private int lastFrameLeft; // 上一帧显示区域的最左上角的x坐标

	private int lastFrameTop; // 上一帧显示区域的最左上角的y坐标

	private int lastFrameWidth; // Width of last image

	private int lastFrameHeight; // Height of last image

	private Bitmap previousFrame; // 上一帧图片

	private byte[] pixelStack; // 像素堆栈

	private byte[] indexPixels; // 块像素

	// LZW解码的变量
	private byte[] lzwSuffix;
	private short[] lzwPrefix;

	private boolean isError() {
		return status != STATUS_PARSING;
	}

	private int[] readColorTable(int ncolors) {
		int nbytes = 3 * ncolors;
		int[] tab = null;
		byte[] c = new byte[nbytes];
		int n = 0;
		try {
			int count;
			while (n < nbytes && (count = input.read(c, n, nbytes - n)) > 0) {
				n += count;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (n < nbytes) {
			status = STATUS_FORMAT_ERROR;
		} else {
			tab = new int[256]; // max size to avoid bounds checks
			int i = 0;
			int j = 0;
			while (i < ncolors) {
				int r = ((int) c[j++]) & 0xff;
				int g = ((int) c[j++]) & 0xff;
				int b = ((int) c[j++]) & 0xff;
				tab[i++] = 0xff000000 | (r << 16) | (g << 8) | b;
			}
		}
		return tab;
	}

	/**
	 * Reads a single byte from the input stream.
	 */
	private int readByte() {
		int curByte = 0;
		try {
			curByte = input.read();
		} catch (Exception e) {
			status = STATUS_FORMAT_ERROR;
		}
		return curByte;
	}

	private int readBlock() {
		blockSize = readByte();
		int n = 0;
		if (blockSize > 0) {
			try {
				int count = 0;
				while (n < blockSize) {
					count = input.read(blockBuffer, n, blockSize - n);
					if (count == -1) {
						break;
					}
					n += count;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (n < blockSize) {
				status = STATUS_FORMAT_ERROR;
			}
		}
		return n;
	}

	private void readFrames() {
		int code; // block decoding
		boolean done = false;
		while (!(done || isError())) {
			code = readByte();
			switch (code) {
			// 扩展块解析
			case 0x21:
				code = readByte();
				switch (code) {
				case 0xf9: // graphics control extension
					readByte(); // block size
					int packed = readByte(); // packed fields
					 // 当前帧的显示方式
					 disposalMethod = (packed & 0x1c) >> 2; // disposal
					if (disposalMethod == 0) {
						disposalMethod = 1; // elect to keep old image if discretionary
					}
					hasTransparency = (packed & 1) != 0; // transparency flag
					frameDelay = readShort() * 10; // delay x 1/100 sec => millisecond
					transparentIndex = readByte(); // transparent color index
					readByte(); // block terminator
					break;
				case 0xff: // application extension
					readBlock();
					String app = "";
					for (int i = 0; i < 11; i++) {
						app += (char) blockBuffer[i]; // app id + auth code
					}
					if (app.equals("NETSCAPE2.0")) {
						readNetscapeExtension();
					} else {
						skipBlock(); // don't care
					}
					break;
				case 0xfe: // comment extension
					skipBlock();
					break;
				case 0x01: // plain text extension
					skipBlock();
					break;
				default:
					skipBlock();
				}
				break;
			case 0x2c: // image separator
				frameLeft = readShort(); // (sub)image position & size
				frameTop = readShort();
				frameWidth = readShort();
				frameHeight = readShort();
				int packed = readByte();
				hasLocalColorTable = (packed & 0x80) != 0; // local color table flag
				localColorTableSize = (int) Math.pow(2, (packed & 0x07) + 1); // local color table size
				interlaced = (packed & 0x40) != 0; // interlace flag
				if (hasLocalColorTable) {
					localColorTable = readColorTable(localColorTableSize);
					activeColorTable = localColorTable;
				} else {
					activeColorTable = globalColorTable;
					if (backgroundIndex == transparentIndex) {
						backgroundColor = 0x00000000;
					}
				}
				int save = 0;
				if (hasTransparency && activeColorTable != null) {
					save = activeColorTable[transparentIndex]; // keep the original color
					activeColorTable[transparentIndex] = 0x00000000; // transparent color if specified
				}
				if (activeColorTable == null) {
					status = STATUS_FORMAT_ERROR; // no color table defined
				}
				if (isError()) { // Ignore this frame because of error
					continue;
				}
				int npix = frameWidth * frameHeight; // pixel count of this frame
				if ((indexPixels == null) || (indexPixels.length < npix)) { // create reusable pixel array
					indexPixels = new byte[npix];
				}
				if (lzwPrefix == null) {
					lzwPrefix = new short[MAX_STACK_SIZE];
				}
				if (lzwSuffix == null) {
					lzwSuffix = new byte[MAX_STACK_SIZE];
				}
				if (pixelStack == null) {
					pixelStack = new byte[MAX_STACK_SIZE + 1];
				}
				int dataSize = readByte();
				int clear = 1 << dataSize;
				int endOfInformationCode = clear + 1;
				int available = clear + 2;
				int old = -1;
				int codesize = dataSize + 1;
				int codemask = (1 << codesize) - 1;
				for (code = 0; code < clear; code++) {
					lzwPrefix[code] = 0;
					lzwSuffix[code] = (byte) code;
				}
				int top = 0;
				int first = 0;
				int count = 0;
				int bits = 0;
				int nbits = 0;
				int pi = 0;
				int pixelIndex = 0;
				while (pixelIndex < npix) {
					if (top == 0) {
						if (nbits < codesize) {
							if (count == 0) {
								count = readBlock();
								if (count <= 0) {
									break;
								}
								pi = 0;
							}
							bits += (blockBuffer[pi] & 0xff) << nbits;
							nbits += 8;
							pi++;
							count--;
							continue;
						}
						code = bits & codemask;
						bits >>= codesize;
						nbits -= codesize;
						if ((code > available) || (code == endOfInformationCode)) {
							break;
						}
						if (code == clear) {
							codesize = dataSize + 1;
							codemask = (1 << codesize) - 1;
							available = clear + 2;
							old = -1;
							continue;
						}
						if (old == -1) {
							pixelStack[top++] = lzwSuffix[code];
							old = code;
							first = code;
							continue;
						}
						int in = code;
						if (code == available) {
							pixelStack[top++] = (byte) first;
							code = old;
						}
						while (code > clear) {
							pixelStack[top++] = lzwSuffix[code];
							code = lzwPrefix[code];
						}
						first = lzwSuffix[code] & 0xff;
						if (available >= MAX_STACK_SIZE) {
							break;
						}
						pixelStack[top++] = (byte) first;
						lzwPrefix[available] = (short) old;
						lzwSuffix[available] = (byte) first;
						available++;
						if (((available & codemask) == 0) && (available < MAX_STACK_SIZE)) {
							codesize++;
							codemask += available;
						}
						old = in;
					}
					top--;
					indexPixels[pixelIndex++] = pixelStack[top];
				}// end while
				for (; pixelIndex < npix; pixelIndex++) {
					indexPixels[pixelIndex] = 0; // clear missing pixels
				}
				skipBlock();
				if (isError()) { // Ignore this frame because of error
					continue;
				}
				frameCount++; // create new image to receive frame data
				currentFrame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
				int[] dest = new int[width * height]; // fill in starting image contents based on last image's dispose code
				int i;
				int countx;
				if (lastDisposalMethod > 0) {
					if (lastDisposalMethod == 3) {
						int n = frameCount - 2;
						if (n > 0) {
							previousFrame = getFrame(n - 1);
						} else {
							previousFrame = null;
						}
					}
					if (previousFrame != null) {
						previousFrame.getPixels(dest, 0, width, 0, 0, width, height);
						if (lastDisposalMethod == 2) { // fill last image rect area with background color
							int c = 0;
							if (!hasTransparency) {
								c = previousBackgroundColor;
							}
							for (i = 0; i < lastFrameHeight; i++) {
								countx = (i + lastFrameTop) * width + lastFrameLeft;
								int n2 = countx + lastFrameWidth;
								for (int k = countx; k < n2; k++) {
									dest[k] = c;
								}
							}
						}
					}
				}
				code = 8; // interlace line increment
				int pass = 1; // interlace pass
				int count1 = 0;
				int iline = 0;
				int line = 0;
				for (i = 0; i < frameHeight; i++) { // decode image line
					if (interlaced) {
						while (count1 >= frameHeight) {
							pass++;
							switch (pass) {
							case 2:
								count1 = 4;
								break;
							case 3:
								count1 = 2;
								code = 4;
								break;
							case 4:
								count1 = 1;
								code = 2;
								break;
							default:
								break;
							}
						}
						line = count1;
						count1 += code;
					} else {
						line = iline;
						iline++;
					}
					line += frameTop;
					if (line < height) {
						int k = line * width;
						int dx = k + frameLeft; // start of line in dest
						int dlim = dx + frameWidth; // end of dest line
						if ((k + width) < dlim) {
							dlim = k + width; // past dest edge
						}
						pi = i * frameWidth; // start of line in source
						while (dx < dlim) {
							int index = ((int) indexPixels[pi++]) & 0xff; // map byte pixel to ARGB color
							int v = activeColorTable[index];
							if (v != 0) {
								dest[dx] = v;
							}
							dx++;
						}
					}
				}
				currentFrame = Bitmap.createBitmap(dest, width, height, Bitmap.Config.ARGB_4444);
				frames.addElement(new GifFrame(currentFrame, frameDelay)); // add image to frame
				// reset for next frame
				if (hasTransparency) {
					activeColorTable[transparentIndex] = save;
				}
				lastDisposalMethod = disposalMethod;
				lastFrameLeft = frameLeft;
				lastFrameTop = frameTop;
				lastFrameWidth = frameWidth;
				lastFrameHeight = frameHeight;
				previousFrame = currentFrame;
				previousBackgroundColor = backgroundColor;
				disposalMethod = 0;
				hasTransparency = false;
				frameDelay = 0;
				localColorTable = null;
				break;
			case 0x3b: // terminator
				done = true;
				break;
			default:
				status = STATUS_FORMAT_ERROR;
			}
		}
	}

	private void readHeader() {
		String id = "";
		for (int i = 0; i < 6; i++) {
			id += (char) readByte();
		}
		if (!id.startsWith("GIF")) {
			status = STATUS_FORMAT_ERROR;
			return;
		}
		// Logical Screen Descriptor
		width = readShort(); // logical screen size
		height = readShort();
		int packed = readByte(); // packed fields
		hasGlobalColorTable = (packed & 0x80) != 0; // global color table flag
		globalColorTableSize = 2 << (packed & 7); // global color table size
		backgroundIndex = readByte(); // background color index
		pixelAspectRatio = readByte(); // pixel aspect ratio
		if (hasGlobalColorTable && !isError()) {
			globalColorTable = readColorTable(globalColorTableSize);
			backgroundColor = globalColorTable[backgroundIndex];
		}
	}

	/**
	 * Reads Netscape extension to obtain iteration count
	 */
	private void readNetscapeExtension() {
		do {
			readBlock();
			if (blockBuffer[0] == 1) {
				// loop count sub-block
				int b1 = ((int) blockBuffer[1]) & 0xff;
				int b2 = ((int) blockBuffer[2]) & 0xff;
				loopCount = (b2 << 8) | b1;
			}
		} while ((blockSize > 0) && !isError());
	}

	/**
	 * Reads next 16-bit value, LSB first
	 */
	private int readShort() { // read 16-bit value, LSB first
		return readByte() | (readByte() << 8);
	}

	/**
	 * Skips variable length blocks up to and including next zero length block.
	 */
	private void skipBlock() {
		do {
			readBlock();
		} while ((blockSize > 0) && !isError());
	}

	public int getFrameCount() {
		return frameCount;
	}

	public int getDelay(int n) {
		frameDelay = -1;
		if ((n >= 0) && (n < frameCount)) {
			frameDelay = ((GifFrame) frames.elementAt(n)).delay;
		}
		return frameDelay;
	}

	public int decode(InputStream is) {
		status = STATUS_PARSING;
		frameCount = 0;
		frames = new Vector();
		globalColorTable = null;
		localColorTable = null;
		if (is != null) {
			input = is;
			readHeader();
			if (!isError()) {
				readFrames(); // reads frames
				if (frameCount < 0) {
					status = STATUS_FORMAT_ERROR;
				}
			}
		} else {
			status = STATUS_OPEN_ERROR;
		}
		try {
			is.close();
		} catch (Exception e) {}
		return status;
	}

	public Bitmap getFrame(int n) {
		Bitmap frame = null;
		if (frameCount <= 0) {
			frame = null;
		} else {
			int num = n % frameCount;
			frame = ((GifFrame) frames.elementAt(num)).bitmap;
		}
		return frame;
	}

	protected static final int MAX_STACK_SIZE = 4096; /* LZW 码表最大容量 */
}
