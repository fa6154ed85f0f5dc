/*
 * Keeps the application instance in a static field once the app starts, so code without a Context
 * can reach it, and reads and writes settings in the private preferences file named settings.
 */
package com.yaokongqi.hremote.data;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

/**
 * 应用程序：保存全局的Context和应用设置，设置存于SharedPreferences。
 */
public class ContextWrap extends Application {
	private static ContextWrap context;

	@Override
	public void onCreate() {
		super.onCreate();
		// Every static helper here needs this to have run first.
		context = this;
	}

	public static Context getContext() {
		return context;
	}

	private static SharedPreferences preferences() {
		return context.getSharedPreferences("settings", MODE_PRIVATE);
	}

	/**
	 * 读取当前设置。
	 */
	public static Settings getSettings() {
		Settings settings = new Settings();
		// Defaults to 1 when the key was never stored.
		settings.screenPORTRAIT = preferences().getInt("screenPORTRAIT", 1);
		try {
			settings.versionname = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			settings.versionname = "";
		}
		return settings;
	}

	public static void updateSetting(String key, boolean value) {
		// commit writes synchronously, so a read right after this sees the new value.
		preferences().edit().putBoolean(key, value).commit();
	}

	public static class Settings {
		/** 为0时界面反向竖屏 */
		public int screenPORTRAIT;
		/** 应用自身的版本名 */
		public String versionname;
	}
}
