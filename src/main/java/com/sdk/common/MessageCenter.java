/*
 * Wraps a Handler bound to the constructing thread's looper; sendMessage queues the what code and
 * object, and the handler later passes the whole Message to the callback unless it is null.
 */
package com.sdk.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class MessageCenter {
	private Handler handler;
	private ICallback iCallback;

	public MessageCenter(ICallback callback) {
		this.iCallback = callback;
		this.handler = new Handler(Looper.myLooper()) {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (iCallback != null)
					iCallback.onCallback(msg);
			}
		};
	}

	public void sendMessage(int what, Object object) {
		Message msg = handler.obtainMessage(what);
		msg.obj = object;
		handler.sendMessage(msg);
	}
}
