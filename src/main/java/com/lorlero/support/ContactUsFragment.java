/*
 * Lists three support contacts built from string resources and lets the user copy them or start an
 * email. onCreateView inflates the layout, fills the list through initContactList and then fetches
 * the clipboard service. The item and copy-dialog listeners use that clipboard when they run, so
 * they depend on onCreateView having finished. A tap copies the value of row 0 or 1, or opens an
 * email whose body comes from buildDeviceInfo. A long press on any row offers to copy that row's
 * title text, and the back icon returns through the hosting BaseActivity.
 */
package com.lorlero.support;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.yaokongqi.hremote.data.ContextWrap;
import com.yaokongqi.hremote.data.sql.model.SystemMessage;
import com.yaokongqi.hremote.views.BaseActivity;
import com.yaokongqi.hremote.views.base.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class ContactUsFragment extends BaseFragment implements OnClickListener{
	 
    private ListView contactList;
    private ViewGroup rootView;
    
    //剪切板
    private ClipboardManager clipboard = null;
    /**
     * Items come from R.array.copy_array, and CopyDialogListener acts only on index 0, so choosing
     * any other entry just closes the list dialog.
     */
    private void showCopyDialog(String text) {
        new AlertDialog.Builder( getActivity())
                                .setItems(R.array.copy_array, new CopyDialogListener(text))
                                .create().show();
}
    //长按弹出复制对话框
    View.OnLongClickListener longClickListener = new ContactLongClickListener();
    
    /**
     * v must be a TextView; the list passes each row's ItemTitle view. The text is trimmed, so
     * leading and trailing spaces never reach the clipboard.
     */
    class ContactLongClickListener implements OnLongClickListener{

        @Override
        public boolean onLongClick(View v) {
                TextView t = (TextView)v;
                String text = t.getText().toString().trim();
                showCopyDialog(text);
                // Returning true consumes the long press, so the row's tap action does not follow.
                return true;
        }
    }
    
    class CopyDialogListener implements DialogInterface.OnClickListener{

    	/**
    	 * Holds the full title text, with label and value joined, e.g. the customer_email label
    	 * followed by the address. A plain tap, by contrast, copies only the value string.
    	 */
    	private final String copyText;
        CopyDialogListener(String text) {
          
               copyText = text;
        }

        @Override
        public void onClick(DialogInterface dialog,int which) {
         switch (which) {
                case 0:
                clipboard.setText(copyText);
                Toast.makeText(getActivity(), R.string.copysuc,
                                       Toast.LENGTH_SHORT).show();
                default:
                        break;
                }
        }
    }
    
    /**
     * Builds one map per row whose keys match the adapter's from-array: ItemImage holds a drawable
     * id and ItemTitle joins a label string with its value string. Row order 0, 1, 2 must match
     * the positions that ContactItemClickListener switches on.
     */
    private void  initContactList(){
        
        contactList = (ListView) rootView.findViewById(R.id.ListView01);
        ArrayList<HashMap<String, Object>> lstData = new ArrayList<HashMap<String, Object>>();
        for(int i=0;i<3;i++){
                HashMap<String, Object> hashValue=new HashMap<String, Object>();
                if(i==0)
                {
                        hashValue.put("ItemImage",R.drawable.skin2_contact_qq );
                        hashValue.put("ItemTitle",  getString(R.string.customer_qq)  + getString(R.string.qq_num));
                }
                else if(i==1)
                {
                        hashValue.put("ItemImage",R.drawable.skin2_contact_weixin );
                        hashValue.put("ItemTitle",  getString(R.string.customer_weixin)  + getString(R.string.weixin_num));
                }
                else
                {
                        hashValue.put("ItemImage",R.drawable.skin2_contact_email );
                        hashValue.put("ItemTitle",  getString(R.string.customer_email)  + getString(R.string.email_adress));
                }
                lstData.add(hashValue);
        }
        SimpleAdapter adapter=new SimpleAdapter(getActivity(), lstData,
                        R.layout.skin2_contactus_comm_list,
                        new String[]{"ItemImage","ItemTitle"},
                        new int[]{R.id.ItemImage,R.id.ItemTitle});
        contactList.setAdapter(adapter);
 
        contactList.setOnItemClickListener(new  ContactItemClickListener());
        // The long press is forwarded with the row's ItemTitle child, which is the TextView that
        // ContactLongClickListener casts to.
        contactList.setOnItemLongClickListener((parent, view, position, id) -> longClickListener.onLongClick(view.findViewById(R.id.ItemTitle)));
}
    
    class ContactItemClickListener implements  OnItemClickListener{

        @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
                        // Positions follow initContactList: rows 0 and 1 copy only qq_num or
                        // weixin_num without their label, and row 2 starts an email.
                        switch(position){
                                case 0:
                                        clipboard.setText(getString(R.string.qq_num));
                                        Toast.makeText(getActivity(), R.string.copysuc, Toast.LENGTH_SHORT).show();
                                        break;
                                case 1:
                                        clipboard.setText(getString(R.string.weixin_num));
                                        Toast.makeText(getActivity(), R.string.copysuc, Toast.LENGTH_SHORT).show();
                                        break;
                                case 2:
                                        // The mailto: URI addresses the support email; the device
                                        // info goes in EXTRA_TEXT.
                                        Intent intent_data = new Intent(
                                                        Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.email_adress)));
                                        intent_data.putExtra(Intent.EXTRA_TEXT, buildDeviceInfo());
                                        // If no activity can handle the mailto intent,
                                        // startActivity throws; the address is then copied
                                        // instead, the same copy toast is shown and the error is
                                        // logged.
                                        try {
                                                startActivity(intent_data);
                                        } catch (Exception e) {
                                                clipboard.setText(getString(R.string.email_adress));
                                                Toast.makeText(getActivity(), R.string.copysuc, Toast.LENGTH_SHORT).show();
                                        Log.e("email", e.toString());
                        }
                        }
                }
        }
    
    /**
     * Builds a block of labelled lines, each ended by CRLF with a tab after the label: device
     * model, SDK level and release, the default display's size in pixels, and the app version. It
     * ends with an open feedback label for the user to type after. For example, a 1080 by 1920
     * display yields the resolution value 1080x1920.
     */
    public String buildDeviceInfo()
    {
    	    String versionName = ContextWrap.getSettings().versionname;
    	    String model = Build.MODEL;
    		DisplayMetrics dm = new DisplayMetrics();
    		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
    		int width = dm.widthPixels;
    		int height = dm.heightPixels;
    		StringBuffer deviceInfo = new StringBuffer();
    		deviceInfo.append("终端类型:\t" + model + "\r\n");
    		deviceInfo.append("终端系统:\t" + Build.VERSION.SDK_INT + ","+Build.VERSION.RELEASE+"\r\n");
    		deviceInfo.append("屏幕分辨率:\t" + width + "x" + height + "\r\n");
    		deviceInfo.append("APP版本:\t" + versionName + "\r\n");
    		deviceInfo.append("反馈内容:\t");
    		return deviceInfo.toString();
    }
    
	@Override
	public void onClick(View v) 
	{
		// Only the back icon is matched here; the contact rows have their own listeners.
		switch (v.getId()) {
		case R.id.back:
		    ((BaseActivity)getActivity()).goBack();
		    break;

		}
		
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		// The orientation is requested before super.onCreate; getActivity() is already available
		// because onCreate runs after the fragment is attached.
		if (ContextWrap.getSettings().screenPORTRAIT==0) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
        }
		super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{
        rootView = (ViewGroup)inflater.inflate(
                R.layout.skin2_fragment_remote_contact_us, container, false);
        // navIconView is assigned before showNewsBadge is called, so the badge has a view to
        // attach to.
        navIconView = (ImageView)rootView.findViewById(R.id.back);
        if(SystemMessage.getNotReadMessage()>0)
        	{
            	showNewsBadge(true);
        	}
        
        rootView.findViewById(R.id.back).setOnClickListener(this);
        
        
        
        // initContactList only registers listeners here; the clipboard those listeners use is
        // fetched just after it, before the returned view is shown.
        initContactList();
        
        
       
        
        
    
        //获取剪切板
        clipboard =(ClipboardManager)getActivity().getSystemService(
        Context.CLIPBOARD_SERVICE);
        
        return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	

	
}
