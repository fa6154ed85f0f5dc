/*
 * Checks that the start list shows four screens in order and that the back button on a screen
 * returns to it.
 */
package com.lorlero.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

public class SupportActivityTest extends ScreenTest {
	@Test
	public void startListsTheFourScreensAndBackReturnsToIt() throws Exception {
		start();
		ListView screens = list(android.R.id.list);
		assertEquals(4, screens.getCount());
		assertEquals("关于", ((TextView) screens.getChildAt(0)).getText().toString());
		assertEquals("消息盒子", ((TextView) screens.getChildAt(3)).getText().toString());

		open(1);
		assertNotNull(activity.findViewById(R.id.ListView01));
		// The list fragment was replaced, not covered, so its list is no longer in the view tree.
		assertNull(activity.findViewById(android.R.id.list));
		click(R.id.back);
		assertEquals(4, list(android.R.id.list).getCount());
	}
}
