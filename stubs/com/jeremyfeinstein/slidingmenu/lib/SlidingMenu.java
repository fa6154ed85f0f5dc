/*
 * Stand-in for the SlidingMenu library, which no registry here serves: it holds only what this
 * app calls, whether the menu may be slid open, and draws no menu.
 */
package com.jeremyfeinstein.slidingmenu.lib;

public class SlidingMenu {
	private boolean slidingEnabled = true;

	public void setSlidingEnabled(boolean enabled) {
		slidingEnabled = enabled;
	}
}
