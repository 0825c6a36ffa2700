/*
 * Custom view that draws the logo centered on black and fades it in a loop on its own thread. The
 * constructor shrinks the logo when it is too wide, centers it using the size in CommonVal and
 * starts the thread. run rebuilds the bitmap with a new alpha each frame and requests a redraw
 * until stopThread clears the running flag.
 */
package com.TelvaBex.JunJunShiJie;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.zhangdong.tangguo.baishitong.R;

public class MyView extends View implements Runnable {

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private RectF screenRect = null;

	private int alpha = 250;

	private volatile boolean running = true;
	public Bitmap open_bp = BitmapFactory.decodeResource(getResources(),R.raw.logo);

	float x;

	float y;
	
	//每张图的压缩比较值
	private int compareWidth = (int)(CommonVal.screenWidth * 0.6);

	public MyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		Log.i("huanxian", CommonVal.screenWidth+"");
		bitmapDecode();
		// Centers the logo: on a 1080×1920 screen with a 480×300 logo, x = 300 and y = 810.
		x = (CommonVal.screenWidth - open_bp.getWidth()) / 2.0F;
		y = (CommonVal.screenHeight - open_bp.getHeight()) / 2.0F;
		screenRect = new RectF(0, 0, CommonVal.screenWidth, CommonVal.screenHeight);
		// The fade thread starts here and runs until stopThread, which MainActivity.onStop calls.
		new Thread(this).start();
	}

	@Override
	public synchronized void onDraw(Canvas c) {
		c.drawColor(Color.BLACK);
		c.drawBitmap(open_bp, x, y, paint);

	}

	@Override
	public void run() {
		while (running) {

			// Alpha steps 250, 248, … 0, then wraps to 250: 126 frames at 50 ms, about 6.3 s per
			// cycle.
			// Swapped under the view's lock, so onDraw never draws the bitmap setAlpha recycles.
			synchronized (this) {
				open_bp = setAlpha(open_bp, alpha);
			}
			alpha -= 2;
			if (alpha < 0) {
				alpha = 250;
			}
			postInvalidate();

			try {
				Thread.sleep(50);
			} catch (Exception e) {
				Thread.currentThread().interrupt();
				e.printStackTrace();
			}

		}
	}

	public void stopThread() {
		running = false;
	}

	/**
	 * Replaces the alpha byte of every non-zero pixel and keeps its color, e.g. 0xFF336699 with
	 * number 128 becomes 0x80336699; pixels equal to 0 stay transparent. The old bitmap is
	 * recycled, so callers must keep only the returned one.
	 */
	public Bitmap setAlpha(Bitmap sourceImg, int number) {
		int[] argb = new int[sourceImg.getWidth() * sourceImg.getHeight()];
		sourceImg.getPixels(argb, 0, sourceImg.getWidth(), 0, 0,
				sourceImg.getWidth(), sourceImg.getHeight());// 获得图片的ARGB值
		for (int i = 0; i < argb.length; i++) {
			if (argb[i] != 0) {
				argb[i] = (number << 24) | (argb[i] & 0x00FFFFFF);

			}
		}
		Bitmap oldBitmap = sourceImg;
		sourceImg = Bitmap.createBitmap(argb, sourceImg.getWidth(),
				sourceImg.getHeight(), Bitmap.Config.ARGB_8888);
		if (sourceImg != oldBitmap) {
			oldBitmap.recycle();
		} else {
			Log.v("sssss", "------------ the same bitmap address");
		}

		return sourceImg;
	}

	public void bitmapDecode() {
		// compareWidth was fixed at 60% of CommonVal.screenWidth when the view was created, e.g.
		// 648 on a 1080-pixel screen. An 800-pixel logo is then scaled by 0.6 to 480, while a
		// 600-pixel logo is left as decoded.
		if (compareWidth < open_bp.getWidth()) {
			Matrix matrix = new Matrix();
			float scaleWidth = 0.6F;
			matrix.postScale(scaleWidth, scaleWidth);
			Bitmap bmold = open_bp;
			open_bp = Bitmap.createBitmap(open_bp, 0, 0,
					open_bp.getWidth(), open_bp.getHeight(), matrix, true);
			bmold.recycle();
		}
	}
}
