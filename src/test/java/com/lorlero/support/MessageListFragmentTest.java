/*
 * Exercises the message box against the real SQLite table: listing, reading a message, deleting
 * checked rows, and clearing the unread badge and the hasNews setting once nothing is unread.
 * Messages are inserted straight into the database before the screen opens, and results are
 * checked both on screen and through SystemMessage queries.
 */
package com.lorlero.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;

import com.yaokongqi.hremote.data.ContextWrap;
import com.yaokongqi.hremote.data.ViewHolder;
import com.yaokongqi.hremote.data.sql.model.SystemMessage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

public class MessageListFragmentTest extends ScreenTest {
	/** Stores unread messages as they arrive from outside, oldest first, then opens the message box. */
	private ListView openWith(String... titles) throws Exception {
		// Any SystemMessage query opens the database, which creates the table, so the inserts
		// below have a table to write to.
		SystemMessage.getNotReadMessage();
		try (SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("hremote.db", 0, null)) {
			for (String title : titles) {
				ContentValues row = new ContentValues();
				row.put("title", title);
				row.put("content", title + "的内容");
				// Rows are inserted without a status, so each starts unread at 0, and smid rises
				// in insert order, so the last title is listed first: for 停电通知, 新版本, 欢迎, row 0 is
				// 欢迎.
				db.insert("system_message", null, row);
			}
		}
		open(3);
		return list(R.id.lv);
	}

	private ViewHolder row(int position) {
		// Reads the ViewHolder that the adapter stored as the row's tag.
		return (ViewHolder) list(R.id.lv).getChildAt(position).getTag();
	}

	private void longPress(ListView list) {
		// A long press on row 0 switches the list into delete mode.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
	}

	@Test
	public void storedMessagesAreListedReadAndDeleted() throws Exception {
		ListView list = openWith("停电通知", "新版本", "欢迎");
		assertEquals(3, list.getCount());
		assertEquals("欢迎", row(0).title.getText().toString());
		assertNotNull(row(0).isRead.getBackground());

		shadowOf(list).performItemClick(0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("欢迎", shadowOf(dialog).getTitle().toString());
		assertEquals("欢迎的内容", shadowOf(dialog).getMessage().toString());
		// Opening a message marks it read, which clears its marker and leaves two unread.
		assertNull(row(0).isRead.getBackground());
		assertEquals(2, SystemMessage.getNotReadMessage());

		longPress(list);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.delete).getVisibility());
		assertEquals(View.VISIBLE, row(1).cb.getVisibility());
		// The list is filled again because delete mode redraws the rows; row 1 is 新版本, which this
		// tap checks.
		shadowOf(list(R.id.lv)).performItemClick(1);
		click(R.id.delete);
		assertEquals(2, list.getCount());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.delete).getVisibility());
		List<SystemMessage> stored = SystemMessage.getAllSystemMessage();
		assertEquals(2, stored.size());
		assertEquals("欢迎", stored.get(0).title);
		assertEquals("停电通知", stored.get(1).title);
	}

	@Test
	public void readingTheLastUnreadMessageClearsTheBadgeAndHasNews() throws Exception {
		ContextWrap.updateSetting("hasNews", true);
		ListView list = openWith("欢迎");
		// With the hasNews flag set and one unread message, the back icon carries the badge.
		assertNotNull(activity.findViewById(R.id.back).getBackground());
		shadowOf(list).performItemClick(0);
		assertEquals(0, SystemMessage.getNotReadMessage());
		assertNull(activity.findViewById(R.id.back).getBackground());
		// Defaulting to true means this passes only if the flag was written as false.
		assertFalse(activity.getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean("hasNews", true));
	}

	@Test
	public void aTapTogglesTheCheckBoxAndDeletingNothingCheckedKeepsAll() throws Exception {
		ListView list = openWith("停电通知", "欢迎");
		longPress(list);
		shadowOf(list(R.id.lv)).performItemClick(0);
		assertTrue(row(0).cb.isChecked());
		shadowOf(list(R.id.lv)).performItemClick(0);
		assertFalse(row(0).cb.isChecked());
		// Deleting with nothing checked removes nothing but still leaves delete mode, hiding the
		// checkboxes.
		click(R.id.delete);
		assertEquals(2, list.getCount());
		assertEquals(2, SystemMessage.getAllSystemMessage().size());
		assertEquals(View.GONE, row(0).cb.getVisibility());
	}
}
