/*
 * Builds an AWT Image from raw 32-bit little-endian pixels and is also the ImageProducer that
 * feeds those pixels to consumers. The pixels come from a file read on demand or from a byte array
 * at an offset, while the multi-file constructor fills a pixel array up front. The constructor
 * without a count instead loads through the Toolkit and waits on a MediaTracker. Each new consumer
 * gets a header, then rows top to bottom, then a completion status. The byte-array constructor
 * creates the image, waits for it, then drops its sources.
 */
package app.screen;

import app.anim.RgbModel;
import app.display.Display;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;
import java.io.FileInputStream;
import java.io.IOException;

public class PixelImage implements java.awt.image.ImageObserver,
		java.awt.image.ImageProducer {

	/**
	 * Latched by imageUpdate once an abort, error or all-bits flag arrives; it is never cleared.
	 */
	private boolean done = false;
	public int width = 0;
	public int height = 0;
	public Image image = null;
	/**
	 * Each pixel takes four bytes, so a source needs pixelCount * 4 bytes, plus dataOffset for the
	 * array source.
	 */
	public int pixelCount = 0;
	/**
	 * Scratch buffer of one row (width ints) during production; the multi-file constructor instead
	 * fills it with the whole image.
	 */
	private int pixels[] = null;
	/**
	 * Set after the first successful production; later addConsumer calls then return without
	 * sending anything.
	 */
	private boolean complete = false;
	/**
	 * Keyed by the decimal string of each consumer's hashCode, so two consumers with equal hash
	 * codes count as one.
	 */
	private java.util.HashMap consumers = new java.util.HashMap();
	private java.awt.image.ColorModel colorModel;
	private java.util.Hashtable properties = new java.util.Hashtable();
	/**
	 * Tells consumers that pixels arrive once, in whole rows, top to bottom, as a single frame.
	 */
	private static final int HINT_FLAGS = ((java.awt.image.ImageConsumer.COMPLETESCANLINES)
			| (java.awt.image.ImageConsumer.SINGLEPASS)
			| (java.awt.image.ImageConsumer.SINGLEFRAME)
			| (java.awt.image.ImageConsumer.SINGLEFRAMEDONE) | (java.awt.image.ImageConsumer.TOPDOWNLEFTRIGHT));
	private byte[] data = null;
	private int dataOffset = 0;
	private String fileName = null;
	private MediaTracker tracker = null;

	public PixelImage() {
	}

	public PixelImage(String fileName, int width, int height, int pixelCount) {
		super();

		try {
			this.width = width;
			this.height = height;
			this.fileName = fileName;
			this.colorModel = RgbModel.getInstance().model;

			this.pixelCount = pixelCount;

		} catch (Exception e) {
			throw new IllegalArgumentException("InputStream is unreadable : "
					+ e.toString());
		}

	}

	public PixelImage(String[] fileName, int width, int height, int pixelCount) {
		super();

		this.width = width;
		this.height = height;
		this.pixelCount = pixelCount;

		colorModel = RgbModel.getInstance().model;

		try {

			FileInputStream is = null;

			pixels = new int[this.pixelCount];

			int initialOffset = 0;
			// Each file supplies an equal share; e.g. 1000 pixels over 4 files reads 250 pixels
			// (1000 bytes) per file. Integer division drops any remainder, which leaves those last
			// array slots at 0.
			int loopCnt = this.pixelCount / fileName.length;

			byte[] buffer = new byte[loopCnt << 2];

			for (int loop = 0; loop < fileName.length; loop++) {

				is = new FileInputStream(fileName[loop]);

				LittleEndianInput leis = new LittleEndianInput(is);

				leis.readFully(buffer);
				is.close();

				int cnt = 0;

				// now read the bytes

				for (int i = initialOffset; i < (loopCnt + initialOffset); i++) {
					// Byte 3 becomes the top byte and is left unmasked, since the shift by 24
					// discards its sign extension; e.g. bytes 0x10, 0x20, 0x30, 0xFF give
					// 0xFF302010.
					pixels[i] = (buffer[cnt + 3] << 24) | (buffer[cnt + 2] & 255)
							<< 16 | (buffer[cnt + 1] & 255) << 8
							| (buffer[cnt] & 255);
					cnt += 4;

				}

				// The next file's pixels start right after this file's share.
				initialOffset += loopCnt;

			}

		} catch (Exception e) {
			throw new IllegalArgumentException("InputStream is unreadable : "
					+ e.toString());
		}

	}

	public PixelImage(String fileName, int width, int height) {
		super();

		this.width = width;
		this.height = height;
		// Only this constructor derives pixelCount from width * height.
		this.pixelCount = width * height;

		colorModel = RgbModel.getInstance().model;

		this.fileName = fileName;

		Toolkit toolkit = Toolkit.getDefaultToolkit();

		// Any failure, including the timeout thrown below, is caught and ignored, so image stays
		// whatever the toolkit returned, or null.
		try {

			image = toolkit.createImage(fileName);
			if (tracker == null)
				tracker = new MediaTracker(Display.scene);

			if (tracker == null) {
				throw new IOException("tracker failed");
			}

			tracker.addImage(image, 0);

			if (!tracker.checkID(0)) {
				try {
					// Waits up to 35 seconds; an interrupt ends the wait early and falls through
					// to the recheck.
					tracker.waitForID(0, 35000L);
				} catch (InterruptedException ie) {
				}

				if (!tracker.checkID(0)) {
					throw new IOException("image load timed out");
				}
			}

			int statusBits = tracker.statusID(0, false);

			boolean loadComplete = (statusBits & MediaTracker.COMPLETE) != 0;
			int imageWidth = image.getWidth(null);
			int imageHeight = image.getHeight(null);

			// The image is unregistered only after a complete load with positive dimensions;
			// otherwise the tracker keeps it.
			if (loadComplete && imageWidth > 0 && imageHeight > 0) {

				tracker.removeImage(image);
				tracker = null;

			}
		}


		catch (Exception e) {

		}
	}

	public PixelImage(byte[] data, int width, int height, int pixelCount,
			int offset) {
		super();

		this.width = width;
		this.height = height;
		this.pixelCount = pixelCount;
		this.dataOffset = offset;
		this.data = data;

		colorModel = RgbModel.getInstance().model;

		// loadImage drives production through addConsumer; release runs afterwards, so the byte
		// array is no longer held.
		loadImage();

		release();

	}

	public synchronized void addConsumer(
			java.awt.image.ImageConsumer imageconsumer) {
		// A consumer that is already registered returns before anything is sent.
		String hash = imageconsumer.hashCode() + "";
		if (consumers.get(hash) != null) {
			return;
		}

		// Once one production has completed, new consumers are neither registered nor fed.
		if (complete)
			return;

		consumers.put(hash, imageconsumer);

		try {
			sendHeader(imageconsumer);

			// A file name takes precedence over the byte array.
			if (fileName != null)
				loadFromFile(imageconsumer);
			else
				loadFromData(imageconsumer);

			imageconsumer
					.imageComplete(java.awt.image.ImageConsumer.STATICIMAGEDONE);
			// complete is set only when the whole image was sent without an exception.
			complete = true;

		} catch (Exception e) {

			// IMAGEERROR is sent only if the consumer is still registered, so a removeConsumer
			// during production suppresses it.
			if (isConsumer(imageconsumer)) {
				imageconsumer
						.imageComplete(java.awt.image.ImageConsumer.IMAGEERROR);
			}
		}
	}

	/**
	 * Drops the pixel, data and file-name references; the built Image is kept.
	 */
	public final void release() {

		pixels = null;
		data = null;
		fileName = null;
	}

	private void sendHeader(java.awt.image.ImageConsumer ic) {
		ic.setDimensions(width, height);
		ic.setProperties(properties);
		ic.setColorModel(colorModel);
		ic.setHints(HINT_FLAGS);
	}

	public synchronized boolean isConsumer(
			java.awt.image.ImageConsumer imageconsumer) {

		String hash = imageconsumer.hashCode() + "";
		return consumers.containsKey(hash);
	}

	public void removeConsumer(java.awt.image.ImageConsumer imageconsumer) {
		String hash = imageconsumer.hashCode() + "";

		consumers.remove(hash);
	}

	public void requestTopDownLeftRightResend(
			java.awt.image.ImageConsumer imageconsumer) {

	}

	private void loadFromFile(java.awt.image.ImageConsumer ic) {

		try {

			FileInputStream is = null;
			// we don't use the data as a cache of the image from this source
			// but as an intermediate store.

			int pixel;

			// The whole file is read into data first and then converted row by row; data is
			// cleared after a successful pass.
			data = new byte[pixelCount << 2];
			is = new FileInputStream(fileName);

			LittleEndianInput leis = new LittleEndianInput(is);

			leis.readFully(data);
			is.close();

			int cnt = 0;

			pixels = new int[width];

			// now read the bytes in row order (reqd for producer)
			int widthChk = width - 1;
			int row = 0;
			int col = 0;

			for (int loop = 0; loop < pixelCount; loop++) {
				pixel = (data[cnt + 3] << 24) | (data[cnt + 2] & 255) << 16
						| (data[cnt + 1] & 255) << 8 | (data[cnt] & 255);
				pixels[col] = pixel;

				// A row is sent when its last column fills; e.g. width 3 sends after pixels 2, 5
				// and 8. A trailing partial row, left when pixelCount is not a multiple of width,
				// is never sent.
				if (col == widthChk) {
					ic.setPixels(0, row, width, 1, this.colorModel,
							this.pixels, 0, width);
					row++;
					col = 0;
				} else
					col++;
				cnt = cnt + 4;
			}

			data = null;

		} catch (Exception e) {
			// The consumer is told of the failure instead of getting an image with missing pixels.
			throw new IllegalArgumentException("InputStream is unreadable : "
					+ e.toString());
		}
	}

	private void loadFromData(java.awt.image.ImageConsumer ic) {

		int pixel;

		// Reading starts at dataOffset, so data must hold dataOffset + pixelCount * 4 bytes.
		int cnt = this.dataOffset;

		try {

			pixels = new int[width];

			// now read the bytes in row order (reqd for producer)
			int widthChk = width - 1;
			int row = 0;
			int col = 0;

			for (int loop = 0; loop < pixelCount; loop++) {
				pixel = (data[cnt + 3] << 24) | (data[cnt + 2] & 255) << 16
						| (data[cnt + 1] & 255) << 8 | (data[cnt] & 255);
				pixels[col] = pixel;

				if (col == widthChk) {
					ic.setPixels(0, row, width, 1, this.colorModel,
							this.pixels, 0, width);
					row++;
					col = 0;
				} else
					col++;

				cnt = cnt + 4;
			}
		} catch (Exception e) {

			// Rethrown so that addConsumer reports IMAGEERROR to the consumer.
			throw new IllegalArgumentException("InputStream is unreadable : "
					+ e.toString());
		}

	}

	/**
	 * Production runs inline through addConsumer on the caller's thread.
	 */
	public void startProduction(java.awt.image.ImageConsumer ic) {
		addConsumer(ic);
	}

	public final void loadImage() {

		image = Display.createImage(this);

		// While the size is unknown, polls every 100 ms until the height is known or production
		// completes. There is no time limit, and an interrupt ends the wait.
		if (image.getHeight(null) == -1 || image.getWidth(null) == -1)

		{
			try {
				while (!complete) {
					if (image.getHeight(null) != -1)
						break;
					Thread.sleep(100);
				}
			} catch (Exception e) {
			}
		}
	}

	public synchronized boolean imageUpdate(Image img, int infoflags, int x,
			int y, int w, int h) {
		// done is sticky: once it is set, every later call returns false, which tells the toolkit
		// to stop sending updates.
		done = done
				|| (infoflags & (ImageObserver.ABORT | ImageObserver.ERROR | ImageObserver.ALLBITS)) != 0;
		if (done) {
			if ((infoflags & (ImageObserver.ABORT | ImageObserver.ERROR)) != 0)
				System.err.println("Error loading image");
			notifyAll();
		}
		return !done;
	}

}
