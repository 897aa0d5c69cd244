/*
 * Base class for ad units: each instance takes the current activity and SDK when built, reads its
 * position id, size and orientation from the SDK parameters, and places its container in one root
 * FrameLayout shared by every AD. View changes are posted to the main-thread handler, so they run
 * in posting order, after the caller returns.
 */
package com.sdk.base;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import java.util.Iterator;

import org.json.JSONObject;

public class AD {
	/**
	 * Shared by all instances; initRootView rebuilds it when the current activity differs from the
	 * one it was created with.
	 */
	protected static FrameLayout mRootView;
	protected SDKManager sdk;

	protected FrameLayout mAdContainer;
	protected Context mContext;

	protected int iWidth = FrameLayout.LayoutParams.MATCH_PARENT;
	protected int iHeight = FrameLayout.LayoutParams.MATCH_PARENT;
	protected int iOrientation = 1;// 默认竖屏
	protected String iPosId;
	protected boolean bAuto = false;
	protected JSONObject jsonParams;

	protected String TAG = getClass().getName();
	protected Handler mHandler;

	public AD() {
		init();
	}

	/**
	 * SDKManager.currentActivity and currentSdk must be set first; the context and handler must
	 * exist before initRootView uses them.
	 */
	protected void init() {
		mContext = SDKManager.currentActivity;
		mHandler = new Handler(Looper.getMainLooper());
		initRootView();
		initAdConfig();
	}

	public void initAdConfig() {

		sdk = SDKManager.currentSdk;
		jsonParams = SDKManager.getParams();
		Iterator<String> iter = jsonParams.keys();
		while (iter.hasNext()) {
			String key = iter.next();
			Object val = SDKManager.getParam(key);
			switch (key) {
			case "posId":
				iPosId = (String) val;
				break;
			case "width":
				iWidth = (int) val;
				break;
			case "height":
				iHeight = (int) val;
				break;
			// Values other than VERTICAL or HORIZONTAL leave the orientation unchanged.
			case "orientation":
				// 1 竖屏, 2 横屏
				if (val.equals("VERTICAL")) {
					iOrientation = 1;
				} else if (val.equals("HORIZONTAL")) {
					iOrientation = 2;
				}
				break;
			}
		}
	}

	public void initRootView() {
		if (mRootView == null) {
			mRootView = new FrameLayout(mContext);
			// Attaching to the content view is posted, so the new root only appears once the main
			// looper runs this.
			post(new Runnable() {
				@Override
				public void run() {
					ViewGroup rootView = ((Activity) mContext).findViewById(Window.ID_ANDROID_CONTENT);
					FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
					rootView.addView(mRootView, lp);
				}
			});
		} else {
			Context context = mRootView.getContext();
			// After an activity switch, detach the old root from the old activity and recurse once
			// to attach a fresh one for mContext.
			if (context != mContext) {
				ViewGroup rootView = ((Activity) context).findViewById(Window.ID_ANDROID_CONTENT);
				mRootView.removeAllViews();
				rootView.removeView(mRootView);
				mRootView = null;
				initRootView();
			}
		}
	}

	public String getPosID() {
		return iPosId;
	}

	public void post(Runnable runnable) {
		mHandler.post(runnable);
	}

	/**
	 * The caller's runnable is queued after the attach runnable, and the handler runs them in
	 * order, so it sees the container already in the root.
	 */
	public FrameLayout createAdContainer(Runnable runnable) {
		createAdContainer();
		post(runnable);
		return mAdContainer;
	}

	public FrameLayout createAdContainer() {
		mAdContainer = new FrameLayout(mContext);
		post(new Runnable() {

			@Override
			public void run() {
				FrameLayout.LayoutParams lp = getAdContainerLayoutParams();
				mRootView.addView(mAdContainer, lp);
			}
		});
		return mAdContainer;
	}

	public void show() {
	}

	/**
	 * Bottom-centred children stack upward in child order: heights 100 and 50 give margins 0, 100
	 * and 150 for a third.
	 */
	public void resort() {
		int offSet = 0;
		for (int i = 0; i < mRootView.getChildCount(); i++) {
			View v = mRootView.getChildAt(i);
			ViewGroup.LayoutParams lp = v.getLayoutParams();
			if (lp instanceof FrameLayout.LayoutParams) {
				FrameLayout.LayoutParams flparams = (FrameLayout.LayoutParams) lp;
				if (flparams.gravity == (Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM)) {
					flparams.bottomMargin = offSet;
					offSet += v.getHeight();
				}
			}
		}
	}

	public FrameLayout.LayoutParams getAdContainerLayoutParams() {
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
		return lp;
	}

	public void log(Object... obj) {
		SDKManager.log(TAG);
		SDKManager.log(obj);
	}

	/**
	 * Uses the SDK captured at construction; handleMessage later adds what and name keys to this
	 * same object.
	 */
	public void sendMessage(int what) {
		sdk.sendMessage(what, this.jsonParams);
	}

	public FrameLayout getAdContainer() {
		return mAdContainer;
	}

	public FrameLayout getRootView() {
		return mRootView;
	}

	public void clear() {
		// Runs on the main thread; does nothing if createAdContainer was never called.
		post(new Runnable() {

			@Override
			public void run() {
				if (mAdContainer == null) {//清空整个广告容器
					return;
				}
				mAdContainer.removeAllViews();
				mRootView.removeView(mAdContainer);
			}
		});
	}
}
