/*
 * Holds app-wide flags and the message status codes; an unread message keeps the column default 0.
 */
package com.yaokongqi.hremote.data;

/**
 * 全局常量与标志。
 */
public class GlobalVar {
	/** 是否有新版本 */
	public static boolean HAVE_NEW_VERSION = false;

	/** 消息状态：未读为0，已读，已删除 */
	public static final int READED = 1;
	public static final int DELETED = 2;
}
