/*
 * Offers one shared instance that reports whether the device has a connected network, asking
 * ConnectivityManager through the application context.
 */
package com.yaokongqi.hremote.data;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 系统状态。
 */
public class SystemStates {
	private static final SystemStates instance = new SystemStates();

	public static SystemStates getInstance() {
		return instance;
	}

	/**
	 * 当前是否连接了网络。
	 */
	public boolean getNet_connect_state() {
		ConnectivityManager manager = (ConnectivityManager) ContextWrap.getContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// No active network gives null, which counts as disconnected.
		return info != null && info.isConnected();
	}
}
