/*
 * Stand-in for the SlidingMenu library's activity helper, which no registry here serves: it only
 * hands out the activity's one SlidingMenu.
 */
package com.jeremyfeinstein.slidingmenu.lib.app;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class SlidingActivityHelper {
	private final SlidingMenu slidingMenu = new SlidingMenu();

	public SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}
}
