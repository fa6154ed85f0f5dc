/*
 * Shows a start list of four support screens and, on a tap, swaps the chosen screen into the
 * activity's content area on the back stack, so going back returns to the list. It also passes
 * unread-message counts to whichever screen is showing, so that screen can badge its nav icon.
 */
package com.lorlero.support;

import android.app.Fragment;
import android.app.ListFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.yaokongqi.hremote.views.BaseActivity;
import com.yaokongqi.hremote.views.base.BaseFragment;

/**
 * 启动界面：列出关于、联系我们、意见反馈、消息盒子四个界面，选中一项即显示该界面。
 */
public class SupportActivity extends BaseActivity implements MessageListFragment.OnUnreadCountListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On recreation the fragment manager restores the list itself, and adding it again would
		// stack a second copy.
		if (savedInstanceState == null) {
			getFragmentManager().beginTransaction().add(android.R.id.content, new ScreenListFragment()).commit();
		}
	}

	void show(Fragment screen) {
		// Adding to the back stack lets BaseActivity.goBack pop back to the start list instead of
		// finishing the activity.
		getFragmentManager().beginTransaction().replace(android.R.id.content, screen).addToBackStack(null).commit();
	}

	@Override
	public void onUnreadCountChanged(int unreadCount) {
		((BaseFragment) getFragmentManager().findFragmentById(android.R.id.content)).showNewsBadge(unreadCount > 0);
	}

	public static class ScreenListFragment extends ListFragment {
		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			setListAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1,
					getResources().getStringArray(R.array.screens)));
		}

		@Override
		public void onListItemClick(ListView list, View view, int position, long id) {
			// The order here must match R.array.screens: position 0 is about, 1 contact, 2
			// feedback and 3 the message box; a new screen is built on every tap.
			Fragment[] screens = {new AboutFragment(), new ContactUsFragment(), new FeedbackFragment(),
					new MessageListFragment()};
			((SupportActivity) getActivity()).show(screens[position]);
		}
	}
}
