/*
 * Base activity for screens shown as fragments, holding a sliding menu helper for each activity
 * and a back action that pops the fragment back stack.
 */
package com.yaokongqi.hremote.views;

import android.app.Activity;

import com.jeremyfeinstein.slidingmenu.lib.app.SlidingActivityHelper;

/**
 * 承载各界面(fragment)的activity基类。
 */
public class BaseActivity extends Activity {
	private final SlidingActivityHelper slidingHelper = new SlidingActivityHelper();

	public SlidingActivityHelper getSlidingHelper() {
		return slidingHelper;
	}

	/**
	 * 返回上一界面：回退fragment栈，栈空时关闭activity。
	 */
	public void goBack() {
		if (getFragmentManager().getBackStackEntryCount() > 0) {
			getFragmentManager().popBackStack();
		} else {
			finish();
		}
	}
}
