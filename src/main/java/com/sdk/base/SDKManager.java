/*
 * Base class for SDK bridges: each subclass instance registers itself by class name, and
 * executeMethod drives it by name, making it currentSdk, passing a JSON string to setParams and
 * then reflectively calling a public no-argument method. AD reads currentSdk's parsed params
 * through the static helpers. Events go back the other way: sendMessage queues the sdk and its
 * JSON on the MessageCenter, whose callback calls that sdk's handleMessage, which tags the JSON
 * and hands its string to the static iCallback.
 */
package com.sdk.base;

import android.app.Activity;
import android.app.Application;
import android.os.Message;
import android.util.Log;

import com.sdk.common.ICallback;
import com.sdk.common.MessageCenter;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class SDKManager {
	public static boolean debug = true;
	public static Activity currentActivity;
	public static Application currentApplication;
	public static ICallback iCallback;
	public static SDKManager currentSdk;
	private static Map<String, SDKManager> sdkMap = new HashMap<String, SDKManager>();
	/**
	 * Built on class load, so its handler uses the looper of the thread that first loads
	 * SDKManager.
	 */
	private static MessageCenter messageCenter = new MessageCenter(new ICallback() {

		@Override
		public void onCallback(Object... args) {
			Message msg = (Message) args[0];
			int what = msg.what;
			Object[] obj = (Object[]) msg.obj;
			SDKManager sdkManager = (SDKManager) obj[0];
			if (sdkManager != null) {
				sdkManager.handleMessage(what, (JSONObject) obj[1]);
			}
		};
	});

	public enum LOGTYPE {
		D, E
	}

	/**
	 * Each argument gets a "->" prefix, so log("a", 1) writes "->a->1" under tag SDKManager;
	 * nothing is written when debug is false.
	 */
	public static void log(LOGTYPE t, Object... args) {
		if (!debug) {
			return;
		}
		StringBuilder builder = new StringBuilder();
		for (Object object : args) {
			builder.append("->" + object);
		}
		String str = builder.toString();
		switch (t) {
		case D:
			Log.d("SDKManager", str);
			break;
		case E:
			Log.e("SDKManager", str);
			break;
		default:
			break;
		}
	}

	public static void log(Object... args) {
		log(LOGTYPE.D, args);
	}

	/**
	 * A later instance of the same class replaces the earlier one in sdkMap; init runs after
	 * registration.
	 */
	protected SDKManager() {
		className = getClass().getName();
		sdkMap.put(className, this);
		init();
	}

	protected void init() {

	}

	public void initWith(Object... args) {

	}

	public static Object getParam(String key) {
		Object object = null;
		try {
			object = getParams().get(key);
		} catch (JSONException e) {
			log(LOGTYPE.E, e.toString());
		}
		return object;
	}

	/**
	 * Falls back to a new empty object when there is no current SDK or it has no params, so
	 * callers need not check for null.
	 */
	public static JSONObject getParams() {
		JSONObject jsonParams = null;
		if (!(SDKManager.currentSdk != null && SDKManager.currentSdk.jsonParams != null)) {
			jsonParams = new JSONObject();
		} else {
			jsonParams = SDKManager.currentSdk.jsonParams;
		}
		return jsonParams;
	}

	/**
	 * Invalid JSON leaves an empty object, not the previous params.
	 */
	public void setParams(String params) {
		try {
			jsonParams = new JSONObject(params);
		} catch (JSONException e) {
			this.jsonParams = new JSONObject();
			log(LOGTYPE.E, "setParams->error:" + e.toString());
		}
		log(LOGTYPE.D, "setParams->" + jsonParams);
	}

	/**
	 * An unknown class name still clears currentSdk and returns null; reflection failures are
	 * logged and also give null. setParams runs before the target method.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T executeMethod(String classname, String methodname, String params) {
		SDKManager sdkManager = sdkMap.get(classname);
		SDKManager.currentSdk = sdkManager;
		log(LOGTYPE.D, "executeMethod->" + classname + "->" + methodname + "->" + params + "->" + SDKManager.currentSdk);

		T returnObj = null;
		if (sdkManager != null) {
			Class<?> cl = sdkManager.getClass();
			try {
				cl.getMethod("setParams", String.class).invoke(sdkManager, params);
				Method method = cl.getMethod(methodname);
				returnObj = (T) method.invoke(sdkManager);
			} catch (NoSuchMethodException e) {
				log(LOGTYPE.E, "NoSuchMethodException->" + e);
			} catch (IllegalAccessException e) {
				log(LOGTYPE.E, "IllegalAccessException->" + e);
			} catch (InvocationTargetException e) {
				log(LOGTYPE.E, "InvocationTargetException->" + e);
			}
		}

		log(LOGTYPE.D, "executeMethod->" + classname + "->" + methodname + "->" + params + "->" + returnObj);
		return returnObj;
	}

	/**
	 * Returns the registered instance, or creates one through the no-argument constructor, which
	 * registers it; null if clazz is null or creation fails.
	 */
	@SuppressWarnings("unchecked")
	public static <T extends SDKManager> T getInstance(Class<T> clazz) {
		if (clazz != null) {
			String classname = clazz.getName();
			SDKManager sdkManager = sdkMap.get(classname);
			if (sdkManager == null) {
				try {
					sdkManager = clazz.newInstance();
				} catch (InstantiationException e) {
					log(LOGTYPE.E, "InstantiationException->" + e);
				} catch (IllegalAccessException e) {
					log(LOGTYPE.E, "IllegalAccessException->" + e);
				}
			}
			return (T) sdkManager;
		}
		return null;
	}

	public static void showThread() {
		log("showThread", Thread.currentThread());
	}

	public JSONObject jsonParams;
	public String className;

	public Object executeSDKObject(String method, String params) {
		return executeMethod(className, method, params);
	}

	public void executeSDKVoid(String method, String params) {
		executeMethod(className, method, params);
	}

	/**
	 * Non-Integer results, null included, become 0; executeSDKString likewise maps them to an
	 * empty string.
	 */
	public int executeSDKInt(String method, String params) {
		Object object = executeMethod(className, method, params);
		if (object instanceof Integer) {
			return (Integer) object;
		}
		return 0;
	}

	public String executeSDKString(String method, String params) {
		Object object = executeMethod(className, method, params);
		if (object instanceof String) {
			return (String) object;
		}
		return "";
	}

	/**
	 * Modifies the given object itself; iCallback must be set before any message arrives.
	 */
	public void handleMessage(int what, JSONObject jsonObject) {
		try {
			jsonObject.put("what", what);
			jsonObject.put("name", className);
		} catch (JSONException e) {
			log(LOGTYPE.E, "handleMessage->" + e.toString());
		}

		log("handleMessage->" + jsonObject);
		iCallback.onCallback(jsonObject.toString());
	}

	/**
	 * Asynchronous: handleMessage runs later on the message center's thread.
	 */
	public void sendMessage(int what, JSONObject jsonObject) {
		log("sendMessage", messageCenter, what, jsonObject);
		if (messageCenter == null) {
			return;
		}
		messageCenter.sendMessage(what, new Object[] { this, jsonObject });
	}
}
