package com.yaokongqi.hremote.views.base;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.lorlero.support.R;

/**
 * 各界面的基类。navIconView为标题栏的返回或菜单图标，有未读消息时在其上显示标记。
 */
public class BaseFragment extends Fragment {
	protected ImageView navIconView;

	public void showNewsBadge(boolean show) {
		navIconView.setBackgroundResource(show ? R.drawable.skin2_unread : 0);
	}

	/**
	 * Fragment of SDK 26 and later no longer has this form; the screens still call it.
	 */
	public LayoutInflater getLayoutInflater(Bundle savedInstanceState) {
		return getLayoutInflater();
	}
}
