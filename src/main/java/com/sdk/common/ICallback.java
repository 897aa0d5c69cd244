/*
 * Varargs callback; receives a Message or a JSON string here.
 */
package com.sdk.common;

public interface ICallback {
	public void onCallback(Object... args);
}
