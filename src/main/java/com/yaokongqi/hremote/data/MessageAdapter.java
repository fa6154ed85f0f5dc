/*
 * Binds a list of SystemMessage rows to list items, reusing each recycled row through a ViewHolder
 * stored in its tag. Selection for delete mode lives in a static map keyed by position, which
 * callers reach through getIsSelected and which the adapter reads when it draws each checkbox.
 */
package com.yaokongqi.hremote.data;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lorlero.support.R;
import com.yaokongqi.hremote.data.sql.model.SystemMessage;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 消息盒子适配层：每行显示标题、内容、未读标记，删除模式下显示复选框。
 */
public class MessageAdapter extends BaseAdapter {
	/** 各位置是否选中，每个位置都有一项 */
	private static HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();
	private final ArrayList<SystemMessage> messages;
	private final LayoutInflater inflater;
	private boolean delMode = false;

	public MessageAdapter(ArrayList<SystemMessage> messages, Context context) {
		this.messages = messages;
		this.inflater = LayoutInflater.from(context);
		// Each new adapter replaces the static map, so getIsSelected returns the map of the most
		// recently built adapter, with every position starting unchecked.
		isSelected = new HashMap<Integer, Boolean>();
		for (int i = 0; i < messages.size(); i++) {
			isSelected.put(i, false);
		}
	}

	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	public boolean isDelMode() {
		return delMode;
	}

	public void setDelMode(boolean delMode) {
		this.delMode = delMode;
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they shift when a message is removed from the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.skin2_message_list_item, parent, false);
			holder = new ViewHolder();
			holder.cb = (CheckBox) convertView.findViewById(R.id.cb);
			holder.isRead = convertView.findViewById(R.id.is_read);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SystemMessage message = messages.get(position);
		holder.title.setText(message.title);
		holder.content.setText(message.content);
		// Resource 0 clears the background, so only messages not marked read keep the unread
		// marker.
		holder.isRead.setBackgroundResource(message.status == GlobalVar.READED ? 0 : R.drawable.skin2_unread);
		holder.cb.setVisibility(delMode ? View.VISIBLE : View.GONE);
		// Reads the selection for this position, so the map needs an entry for each position the
		// list shows.
		holder.cb.setChecked(isSelected.get(position));
		return convertView;
	}
}
