/*
 * Base for screen tests: starts the app's launcher activity as the system would and opens screens
 * by tapping the start list, running queued main-thread work after each action so fragment
 * transactions take effect.
 */
package com.lorlero.support;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the manifest's launcher activity and opens its screens as a user does. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {
	protected Activity activity;

	protected void start() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.lorlero.support");
		// The class comes from the launch intent, so the tests follow whichever activity the
		// manifest marks as launcher; setup runs it through create, start and resume.
		activity = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();
	}

	protected ListView list(int id) {
		ListView list = activity.findViewById(id);
		// Without populating, the list has no child views to read or click.
		shadowOf(list).populateItems();
		return list;
	}

	/** Opens the screen at this position of the start list. */
	protected void open(int position) throws Exception {
		start();
		shadowOf(list(android.R.id.list)).performItemClick(position);
		// Fragment commits run later on the main looper, so idling is what makes the new screen
		// appear.
		idle();
	}

	protected void click(int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
