/*
 * Shows the stored system messages in a list and lets the user read one, or mark and delete
 * several. A long press toggles the adapter's delete mode together with the delete button. In
 * delete mode a tap toggles the row's checkbox and records it by position in MessageAdapter's
 * shared selection map. Otherwise a tap marks the message read, shows it in a dialog and reports
 * the new unread count to the host, which onAttach requires to implement OnUnreadCountListener.
 * DeleteClickListener removes the checked rows, clears the selection and leaves delete mode.
 */
package com.lorlero.support;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ImageView;
import android.widget.ListView;

import com.yaokongqi.hremote.data.ContextWrap;
import com.yaokongqi.hremote.data.GlobalVar;
import com.yaokongqi.hremote.data.MessageAdapter;
import com.yaokongqi.hremote.data.ViewHolder;
import com.yaokongqi.hremote.data.sql.model.SystemMessage;
import com.yaokongqi.hremote.views.BaseActivity;
import com.yaokongqi.hremote.views.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 该类为消息盒子界面。
 */
public class MessageListFragment extends BaseFragment implements OnClickListener{

	  
    private ViewGroup rootView;
    private  ListView listView;
    private  ImageView deleteButton;
    private  MessageAdapter adapter;      //消息盒子适配层
    private  ArrayList<SystemMessage> messages;
    public  OnUnreadCountListener listener;
    private  int selectedCount;
    
    //显示所有消息的方法
    private void loadMessages() {
        // Appends to messages, which onCreateView creates just before this call, so each view
        // creation starts from an empty list. A null result leaves the list empty.
        List<SystemMessage> msgs = SystemMessage.getAllSystemMessage();
        if(msgs != null){
        for(SystemMessage message:msgs){
                this.messages.add(message);
                }    
        }
    }
    /**
     * 当此fragment与某个activity连接时调用。
     * 获取listener的实例，即所连接的activity。
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Fails at attach time, with a message naming the activity, if the activity does not
        // implement OnUnreadCountListener; onItemClick calls listener without a null check.
        try {
        	listener = (OnUnreadCountListener)activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnUnreadCountListener");
        }
    }
	/**
	 * 获取未读消息数目监听
	 *
	 */
	public interface OnUnreadCountListener{
		public void onUnreadCountChanged(int unreadCount);
	}
	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) {
		
		
			
	        case R.id.back:
	            ((BaseActivity)getActivity()).goBack();
	            break;
		
		}
		
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		if (ContextWrap.getSettings().screenPORTRAIT==0) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
        }
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{
	        
			rootView = (ViewGroup)inflater.inflate(
	                R.layout.skin2_fragment_message_list, container, false);
	        rootView.findViewById(R.id.back).setOnClickListener(this);
	        navIconView = (ImageView)rootView.findViewById(R.id.back);
	        if(SystemMessage.getNotReadMessage()>0)
	    	{
	        	showNewsBadge(true);
	    	}
	        listView = (ListView)rootView.findViewById(R.id.lv);
	        deleteButton = (ImageView)rootView.findViewById(R.id.delete);


	        // The adapter gets this same list object, so the rows that DeleteClickListener removes
	        // disappear once notifyDataSetChanged runs.
	        messages = new ArrayList<SystemMessage>();

	        loadMessages();
	     
	        adapter = new MessageAdapter(messages, getActivity());
	        listView.setAdapter(adapter);
	        listView.setLongClickable(true);
	        
	        // The delete button's visibility is set to match whatever mode the adapter reports
	        // when the view is created.
	        if(adapter.isDelMode()){
	        	deleteButton.setVisibility(View.VISIBLE);
	        }else{
	        	deleteButton.setVisibility(View.INVISIBLE);
	        }
	        
	        
	        deleteButton.setOnClickListener(new DeleteClickListener());
	        listView.setOnItemLongClickListener(new MessageItemLongClickListener());
	        listView.setOnItemClickListener(new MessageItemClickListener());
	        
	        return rootView;
	}
	/**
	 * ListView每项的点击事件
	 */
	class MessageItemClickListener implements OnItemClickListener{ 
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		 if(adapter.isDelMode() ){
			 
			        ViewHolder holder = (ViewHolder)view.getTag();
			        
			        holder.cb.toggle();
			        
			        // The selection map is keyed by list position, which is why deletions below
			        // walk positions rather than message ids.
			        MessageAdapter.getIsSelected().put(position, holder.cb.isChecked());
			     
			        if(holder.cb.isChecked()){
		        		selectedCount++;
		        	}else{
		        		selectedCount--;
		        	}

		       }else{
			        //更改未读标识
			        ViewHolder holder = (ViewHolder)view.getTag();
			        holder.isRead.setBackgroundDrawable(null);
			        SystemMessage m = messages.get(position);
			        // The message is marked read in memory first, so the adapter redraw shows it
			        // as read even if the database update throws; that failure is ignored.
			        m.status = GlobalVar.READED;
			        try {
			            SystemMessage.updateMessage(m.smid, GlobalVar.READED);
			        } catch (Exception e) {
			        	
			                   }
			        adapter.notifyDataSetChanged();
			        //显示消息对话框
		 new AlertDialog.Builder(getActivity())
	        .setTitle(holder.title.getText())
	        .setMessage(holder.content.getText())
	        .setPositiveButton(R.string.confirm, null)
	        .create().show();
		 
		 //处理未读数目显示
		 
		 listener.onUnreadCountChanged(SystemMessage.getNotReadMessage());
		 
		 // When no unread messages remain, the hasNews setting is cleared; any failure only prints
		 // a stack trace.
		 if (SystemMessage.getNotReadMessage()<=0) 
		 {
			try 
			{
				ContextWrap.updateSetting("hasNews",false);
				
			} catch (Exception e) 
			{
				
				e.printStackTrace();
			}

		 }
		 
		 
	        
		       }
		}
	}
	class MessageItemLongClickListener implements OnItemLongClickListener{
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position,long id) 
		{
		        
			   if(adapter.isDelMode()){
				   adapter.setDelMode(false);
				   deleteButton.setVisibility(View.INVISIBLE);
			   }else{
				   adapter.setDelMode(true);
				   deleteButton.setVisibility(View.VISIBLE);
			   }
			   // Setting the same adapter again rebinds every row, so the rows redraw in the new
			   // mode.
			   listView.setAdapter(adapter);
		        return true;
		}
	}
	
	class DeleteClickListener implements OnClickListener{

		@Override
		public void onClick(View v) {
			// Walks from the last index down, so removing one position does not shift the indexes
			// still to be checked. For example, with 3 messages and rows 0 and 2 checked, row 2 is
			// removed first and then row 0.
			int count = messages.size() -1;
			for(int position = count;position >= 0;position--){
				 if(MessageAdapter.getIsSelected().get(position)){
					try {
						SystemMessage.updateMessage(messages.get(position).smid, GlobalVar.DELETED);
					} catch (Exception e) {
					}
				        messages.remove(position);
				      }
			   }
			adapter.notifyDataSetChanged();
			// Resets the selection flags for the remaining indexes 0 to size-1.
			for(int i=0;i<messages.size();i++){
		    	if(MessageAdapter.getIsSelected().get(i)){
		    		MessageAdapter.getIsSelected().put(i, false);
		    	}
		    }
		     // The toggle leaves delete mode when called from delete mode, and the line after
		     // setAdapter hides the button in either case.
		     if(adapter.isDelMode()){
			     adapter.setDelMode(false);
			     deleteButton.setVisibility(View.INVISIBLE);
		    }else{
			     adapter.setDelMode(true);
			     deleteButton.setVisibility(View.VISIBLE);
		    }
		    listView.setAdapter(adapter);
		    deleteButton.setVisibility(View.INVISIBLE);
		}
		
	}
	
}
