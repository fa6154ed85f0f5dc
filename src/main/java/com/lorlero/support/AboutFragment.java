/*
 * Shows the app's version name and an update button whose label follows
 * GlobalVar.HAVE_NEW_VERSION, and badges the menu icon when SystemMessage reports unread messages.
 * onCreateView inflates the layout and binds the views, and onActivityCreated then sets the label
 * again from the flag. UpdateHandler reacts to message codes 1 and 2: code 1 shows the progress
 * bar, and code 2 hides it, reports a failed check once and re-enables sliding on the hosting
 * BaseActivity's menu.
 */
package com.lorlero.support;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.yaokongqi.hremote.data.ContextWrap;
import com.yaokongqi.hremote.data.GlobalVar;
import com.yaokongqi.hremote.data.sql.model.SystemMessage;
import com.yaokongqi.hremote.views.BaseActivity;
import com.yaokongqi.hremote.views.base.BaseFragment;

/**
 * 该类为关于界面
 */
public class AboutFragment extends BaseFragment implements OnClickListener{
	 private String versionInfo = "";
	 private ProgressBar progressBar;
	 private boolean isChecking = false;            //是否在检查版本升级信息中
	 private Button updateButton = null;
	 private boolean checkFailed = false;          //检查版本升级信息是否失败
	
	
	 private Handler handler = new UpdateHandler();
	 private ViewGroup rootView ;
	 class UpdateHandler extends Handler{

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case 1:
						progressBar.setVisibility(View.VISIBLE);
						break;
					// Code 2 needs the host activity to be a BaseActivity, because the cast below
					// fails for any other activity.
					case 2:
						progressBar.setVisibility(View.INVISIBLE);
						if(checkFailed){
							Toast.makeText(getActivity(), R.string.checkfail, Toast.LENGTH_SHORT).show();
							// The flag is cleared right after the toast, so a later code 2 message
							// does not show the failure again.
							checkFailed = false;
						}
						
						((BaseActivity)getActivity()).getSlidingHelper().getSlidingMenu()
						.setSlidingEnabled(true);
						break;
				}
			}
		}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Runs after onCreateView, so updateButton is already bound here, and the label reflects
		// the flag as it stands once the activity exists.
		if(GlobalVar.HAVE_NEW_VERSION){
			updateButton.setText(R.string.version_update);
		}else{
			updateButton.setText(R.string.updata);
		}
			
	}


	@Override
	public void onClick(View v) {
	    switch (v.getId()) {
	    

	        case R.id.menu:
	            break;
	    }

	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		// A screenPORTRAIT of 0 switches the activity to reverse portrait; any other value leaves
		// the orientation unchanged.
		if (ContextWrap.getSettings().screenPORTRAIT==0) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
        }
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		versionInfo = ContextWrap.getSettings().versionname;
		rootView = (ViewGroup)inflater.inflate(R.layout.skin2_fragment_remote_about, container, false);
		TextView info = (TextView)rootView.findViewById(R.id.versino_info);
		info.setText(versionInfo);
		
		updateButton = (Button)rootView.findViewById(R.id.update_btn);
		if(GlobalVar.HAVE_NEW_VERSION){
			updateButton.setText(R.string.version_update);
		}else{
			updateButton.setText(R.string.updata);
		}
			
		
		// navIconView, a field of BaseFragment, is assigned before showNewsBadge is called, so the
		// badge has a view to attach to.
		navIconView = (ImageView)rootView.findViewById(R.id.menu);
		
		if(SystemMessage.getNotReadMessage()>0)
    	{
        	showNewsBadge(true);
    	}
		
		rootView.findViewById(R.id.menu).setOnClickListener(this);
		updateButton.setOnClickListener(this);
		progressBar = (ProgressBar)rootView.findViewById(R.id.progressBar1);
		return rootView;
	}

	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	

	
}
