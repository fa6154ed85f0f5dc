/*
 * Caches one message row's views so getView can skip repeated findViewById calls.
 */
package com.yaokongqi.hremote.data;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

/**
 * 消息列表一行的控件。
 */
public class ViewHolder {
	public CheckBox cb;
	/** 背景为未读标记 */
	public View isRead;
	public TextView title;
	public TextView content;
}
