/*
 * Checks that the about screen shows the app's version name and that its update label follows
 * GlobalVar.HAVE_NEW_VERSION.
 */
package com.lorlero.support;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.yaokongqi.hremote.data.GlobalVar;

import org.junit.After;
import org.junit.Test;

public class AboutFragmentTest extends ScreenTest {
	@After
	public void noNewVersion() {
		GlobalVar.HAVE_NEW_VERSION = false;
	}

	@Test
	public void showsTheVersionNameAndTheUpdateLabel() throws Exception {
		open(0);
		assertEquals("1.0", ((TextView) activity.findViewById(R.id.versino_info)).getText().toString());
		assertEquals("检查更新", ((TextView) activity.findViewById(R.id.update_btn)).getText().toString());
	}

	@Test
	public void saysSoWhenANewVersionIsOut() throws Exception {
		GlobalVar.HAVE_NEW_VERSION = true;
		open(0);
		assertEquals("有新版本", ((TextView) activity.findViewById(R.id.update_btn)).getText().toString());
	}
}
