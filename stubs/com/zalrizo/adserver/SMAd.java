/*
 * Stand-in for the maker's ad SDK (com.zalrizo.adserver), which can't be had here; no ad server is
 * asked. start() hands a plain banner and a link to the callback on the main thread after a short
 * delay, as a server's answer would come; stop() drops one still pending.
 */
package com.zalrizo.adserver;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

public class SMAd {
	static final int ANSWER_DELAY = 1000;
	static final int BANNER_COLOR = 0xff1e8c3c;

	private final String appId;
	private final SMCallback callback;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private int width = 320, height = 800;
	private Bitmap adBitmap;
	private String adLink;

	private final Runnable answer = new Runnable() {
		public void run() {
			adBitmap = Bitmap.createBitmap(width, height / 16, Bitmap.Config.ARGB_8888);
			adBitmap.eraseColor(BANNER_COLOR);
			adLink = "market://search?q=" + appId;
			callback.onSMCallbackAdReadyToShow();
		}
	};

	public SMAd(Context context, String appId, Object options, SMCallback callback) {
		this.appId = appId;
		this.callback = callback;
	}

	public void setCustomScrDimmension(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public void start() {
		handler.postDelayed(answer, ANSWER_DELAY);
	}

	public void stop() {
		handler.removeCallbacks(answer);
	}

	public Bitmap getAdBitmap() {
		return adBitmap;
	}

	public String getAdLink() {
		return adLink;
	}

	public static void launchProductPage(Context context, String link) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
