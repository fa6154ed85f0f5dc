/*
 * Checks the contact screen: its three contact rows, that tapping a row copies its value and shows
 * a toast, that the email row starts a mailto intent carrying device info, and that a long press
 * offers to copy a row's whole text.
 */
package com.lorlero.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ContactUsFragmentTest extends ScreenTest {
	/**
	 * Opens the contact screen and fills its list so rows can be read by index.
	 */
	private ListView rows() throws Exception {
		open(1);
		return list(R.id.ListView01);
	}

	private String clipboard() {
		return ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
	}

	@Test
	public void listsTheContactsAndATapCopiesTheQqNumber() throws Exception {
		ListView rows = rows();
		assertEquals("客服QQ：12345678", ((TextView) rows.getChildAt(0).findViewById(R.id.ItemTitle)).getText());
		assertEquals("客服微信：remote_helper", ((TextView) rows.getChildAt(1).findViewById(R.id.ItemTitle)).getText());
		assertEquals("客服邮箱：support@example.com", ((TextView) rows.getChildAt(2).findViewById(R.id.ItemTitle)).getText());
		// A tap copies only the value after the label, not the whole row text.
		shadowOf(rows).performItemClick(0);
		assertEquals("12345678", clipboard());
		assertEquals("已复制到剪贴板", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theEmailRowSendsTheDeviceInfoOrCopiesTheAddress() throws Exception {
		ListView rows = rows();
		shadowOf(rows).performItemClick(2);
		Intent sent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sent.getAction());
		assertEquals("mailto:support@example.com", sent.getDataString());
		assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("APP版本:\t1.0\r\n"));

		// From here Robolectric makes startActivity fail when no activity resolves the intent, so
		// the second tap takes the path that copies the address instead.
		shadowOf(activity.getApplication()).checkActivities(true);
		shadowOf(rows).performItemClick(2);
		assertEquals("support@example.com", clipboard());
	}

	@Test
	public void aLongPressOffersToCopyTheRowText() throws Exception {
		ListView rows = rows();
		// The listener is called directly, and true means it consumed the long press.
		assertTrue(rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getChildAt(1), 1, 1));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Item 0 of the dialog copies the full row text, label included.
		shadowOf(dialog).clickOnItem(0);
		assertEquals("客服微信：remote_helper", clipboard());
		assertEquals("已复制到剪贴板", ShadowToast.getTextOfLatestToast());
	}
}
