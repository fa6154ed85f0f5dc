/*
 * Maps rows of the system_message table in the app's private hremote.db to plain objects and
 * offers static queries on them. Every query opens the database through open, which first creates
 * the table if needed, and try-with-resources closes it again, so no connection is held between
 * calls.
 */
package com.yaokongqi.hremote.data.sql.model;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.yaokongqi.hremote.data.ContextWrap;
import com.yaokongqi.hremote.data.GlobalVar;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息，存于应用的SQLite数据库。status为0时未读。
 */
public class SystemMessage {
	private static final String DATABASE = "hremote.db";
	/**
	 * New rows get status 0 by default, which the queries treat as unread.
	 */
	private static final String SCHEMA = "CREATE TABLE IF NOT EXISTS system_message ("
			+ "smid INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, content TEXT,"
			+ " status INTEGER NOT NULL DEFAULT 0)";

	public int smid;
	public String title;
	public String content;
	public int status;

	private static SQLiteDatabase open() {
		SQLiteDatabase db = ContextWrap.getContext().openOrCreateDatabase(DATABASE, Context.MODE_PRIVATE, null);
		db.execSQL(SCHEMA);
		return db;
	}

	/**
	 * 未删除的消息，新的在前。
	 */
	public static List<SystemMessage> getAllSystemMessage() {
		List<SystemMessage> messages = new ArrayList<SystemMessage>();
		try (SQLiteDatabase db = open();
				Cursor cursor = db.rawQuery("SELECT smid, title, content, status FROM system_message"
						+ " WHERE status <> ? ORDER BY smid DESC", new String[] {String.valueOf(GlobalVar.DELETED)})) {
			while (cursor.moveToNext()) {
				SystemMessage message = new SystemMessage();
				message.smid = cursor.getInt(0);
				message.title = cursor.getString(1);
				message.content = cursor.getString(2);
				message.status = cursor.getInt(3);
				messages.add(message);
			}
		}
		return messages;
	}

	/**
	 * 未读消息数目。
	 */
	public static int getNotReadMessage() {
		try (SQLiteDatabase db = open()) {
			// Any status other than read or deleted counts as unread, so with rows of status 0, 1
			// and 2 stored, the count is 1.
			return (int) DatabaseUtils.longForQuery(db, "SELECT COUNT(*) FROM system_message WHERE status NOT IN (?, ?)",
					new String[] {String.valueOf(GlobalVar.READED), String.valueOf(GlobalVar.DELETED)});
		}
	}

	public static void updateMessage(int smid, int status) {
		try (SQLiteDatabase db = open()) {
			// Sets the status of the row with this smid; an unknown smid changes nothing.
			db.execSQL("UPDATE system_message SET status = ? WHERE smid = ?", new Object[] {status, smid});
		}
	}
}
