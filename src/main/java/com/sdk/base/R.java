package com.sdk.base;

public final class R {

	private R() {
	}

}
