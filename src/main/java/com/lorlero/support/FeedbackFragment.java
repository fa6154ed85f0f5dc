/*
 * Collects feedback text, optional contact info and an optional photo, and hands them to a sending
 * app through a chooser. initViews binds the views and places cameraFile on external storage when
 * it is mounted, otherwise in the data directory. Touching the photo button opens a dialog whose
 * buttons launch the camera (request 1) or the gallery picker (request 2). onActivityResult sends
 * either image to the crop activity (request 3) at 200 by 200, and the bitmap that comes back is
 * saved by savePhoto and shown on the button. SubmitClickListener then reads photoSelected and
 * photoFile to choose the MIME type and the attachment.
 */
package com.lorlero.support;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.yaokongqi.hremote.data.ContextWrap;
import com.yaokongqi.hremote.data.FilePathHelper;
import com.yaokongqi.hremote.data.SystemStates;
import com.yaokongqi.hremote.data.sql.model.SystemMessage;
import com.yaokongqi.hremote.views.BaseActivity;
import com.yaokongqi.hremote.views.base.BaseFragment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FeedbackFragment extends BaseFragment{
	private EditText userInfoEdit = null;
	private EditText contentEdit = null;
	private ImageButton emailButton = null;
	private ViewGroup rootView = null;
	private ImageButton photoButton;                 //选照片按钮
	private ImageView photoView ;    				//背景View
	private boolean photoSelected = false;           //是否加了照片
	private File photoFile = null;                   //照片
	private String photoFileName = null;
	/**
	 * Kept from onCreate so that showPhotoTypeDialog can pass it to getLayoutInflater.
	 */
	private Bundle savedState = null; 
	
	/**
	 * Needs rootView to be inflated first, which is why onCreateView calls it. cameraFile has a
	 * fixed name, so each capture overwrites the previous one.
	 */
	private void initViews(){
		if(isSdCardMounted())
			cameraFile = new File(Environment.getExternalStorageDirectory(),"a.jpg");
		else 
			cameraFile = new File(Environment.getDataDirectory(),"a.jpg");
		contentEdit = (EditText)rootView.findViewById(R.id.content_et);
		userInfoEdit = (EditText)rootView.findViewById(R.id.user_info_et);
		photoView = (ImageView)rootView.findViewById(R.id.Button_bg);
		photoButton = (ImageButton)rootView.findViewById(R.id.imageButton1);
		photoButton.setAdjustViewBounds(true);
		
		photoButton.setOnTouchListener(new PhotoTouchListener());
		emailButton = (ImageButton)rootView.findViewById(R.id.email_feedback_btn);
		emailButton.setOnClickListener(new SubmitClickListener());
		View back = rootView.findViewById(R.id.back);
		navIconView = (ImageView)rootView.findViewById(R.id.back);
		
		if(SystemMessage.getNotReadMessage()>0)
    	{
        	showNewsBadge(true);
    	}
		
		
		back.setOnClickListener(new BackClickListener());
		
	}
	
	//点击事件响应消息处理
	class PhotoTouchListener implements OnTouchListener{

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// ACTION_DOWN swaps the background and opens the dialog at once, and ACTION_UP
			// restores the background. Returning true consumes the gesture, so the view's own
			// click handling never runs.
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				photoView.setBackgroundResource(R.drawable.skin2_btn_feedback_photograph_d);
				
				showPhotoTypeDialog();
				break;
			case MotionEvent.ACTION_UP:
				photoView.setBackgroundResource(R.drawable.skin2_btn_feedback_photograph_bg);
			}
			return true;
		}
		
	}
	
	class SubmitClickListener implements OnClickListener{
		@Override
		public void onClick(View v) {
			//如果网络断开则退出.
			
			
			if(!SystemStates.getInstance().getNet_connect_state()){
				// The checks run in order, network state first and then empty content; either one
				// shows a toast and sends nothing. The contact field may be left empty.
				Toast.makeText(getActivity(), getString(R.string.feedback_net_disconnect), Toast.LENGTH_SHORT).show();
				return;
			}
			
			if( contentEdit.getText().length()<1)
			{
				Toast.makeText(getActivity(), getString(R.string.feedback_info), Toast.LENGTH_SHORT).show();
				return;
			}
			// Sent by email to the service address, with the saved photo attached when there is one.
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType(photoSelected ? "image/jpeg" : "text/plain");
			intent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.email_adress)});
			// The body is the content followed, on a new CRLF line, by the contact info.
			intent.putExtra(Intent.EXTRA_TEXT, contentEdit.getText() + "\r\n" + userInfoEdit.getText());
			if(photoSelected){
				intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(photoFile));
			}
			// createChooser makes the user pick the sending app each time, under the R.string.send
			// title.
			startActivity(Intent.createChooser(intent, getString(R.string.send)));
		}
	}
	
	class BackClickListener implements OnClickListener{

		@Override
		public void onClick(View v) {
			
			((BaseActivity)getActivity()).goBack();		
		}
	}
	

	
	//保存照片
	private  boolean savePhoto(Bitmap bitmap){
		// Writes the bitmap as a quality-100 JPEG named after the current time in milliseconds
		// into the update-file directory. It stores that name in photoFileName so onActivityResult
		// can rebuild the same path. It returns false when opening or writing fails, and
		// photoFileName still holds the new name in that case.
		boolean bret = false;
		try {
		
			photoFileName = System.currentTimeMillis()+ ".jpeg";
		 
			   //把图像保存到更新文件目录下
		  FileOutputStream  stream = new  FileOutputStream(new File(FilePathHelper.getAbsUpdateFilePath("")+"/"+ photoFileName));			
          bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
          stream.close();
          bret = true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			
			e.printStackTrace();
		}
		return bret;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
     /**
      * Set in initViews. The camera intent writes to it through EXTRA_OUTPUT, and after request 1
      * the crop reads the same file.
      */
     private File cameraFile;
     //额外信息界面上的相机或图片点击事件
	class CameraClickListener implements OnClickListener{

		
		private final AlertDialog dialog;
		
		CameraClickListener(AlertDialog dialog) {
			this.dialog = dialog; 
		}
		@Override
		public void onClick(View v) {
			

			// Capture requires mounted external storage; without it the dialog stays open and a
			// toast is shown instead.
			if(isSdCardMounted()){
			
				dialog.dismiss();
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(cameraFile));
				startActivityForResult(intent,1);
				
			}else{
				Toast.makeText(getActivity(), getString(R.string.nosd), Toast.LENGTH_SHORT).show();
			}
		}
		
	
	}
	
	class GalleryClickListener implements OnClickListener{
		private final AlertDialog dialog;
		
		GalleryClickListener(AlertDialog dialog) {

			this.dialog = dialog;
		}
		@Override
		public void onClick(View v) {
	        dialog.dismiss();
	        
	        Intent intent = new Intent(Intent.ACTION_PICK,null);
	        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
	        // Request 2 returns the picked image's content URI in data.getData(), which
	        // onActivityResult passes to the crop.
	        startActivityForResult(intent,2);
	        
		
	  
	     }
	}
	
	class CancelClickListener implements OnClickListener{

		private final AlertDialog dialog;
		
		CancelClickListener(AlertDialog dialog) {
			this.dialog = dialog; 
		}
		@Override
		public void onClick(View v) {
			
			
			dialog.dismiss();
			
		}
	}
	
	/**
	 * 判断是否有SD卡
	 */
	private boolean isSdCardMounted(){

		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);		
		
	}
	
	 /**
	  * The dialog is shown before its buttons are wired. Each listener receives the dialog so that
	  * it can dismiss it.
	  */
	 public void showPhotoTypeDialog() {
	
		 LayoutInflater factory = getLayoutInflater(savedState);
  
         View contentView = factory.inflate( R.layout.skin2_activity_remote_takephoto,null);

         AlertDialog dialog = new AlertDialog.Builder(getActivity())
                                                                                 .setView(contentView)
                                                                                 .setTitle(getActivity().getString(R.string.feedback_photo_type))
                                                                                 .create();
        
         dialog.show();

         Button camera = (Button)contentView.findViewById(R.id.text_button1);
         camera.setOnClickListener(new CameraClickListener(dialog));

         Button gallery = (Button)contentView.findViewById(R.id.text_button2);
         gallery.setOnClickListener(new GalleryClickListener(dialog));

         Button cancel = (Button)contentView.findViewById(R.id.text_button3);
         cancel.setOnClickListener(new CancelClickListener( dialog));
	 }
	 
	 //在选照片类型之后截图
	private void startCrop(Uri uri, int width) {
	    // Asks for a square 1:1 selection scaled to width by width pixels. Through return-data it
	    // also asks for the bitmap itself in the result extras under "data", which
	    // onActivityResult reads.
	    Intent intent = new Intent("com.android.camera.action.CROP");
	    intent.setDataAndType(uri, "image/*");
	    intent.putExtra("crop", "true");
	    
	    //裁剪框的宽高比
	    intent.putExtra("aspectX", 1);
	    intent.putExtra("aspectY", 1);
	    
	    intent.putExtra("outputX", width);
	    intent.putExtra("outputY", width);
	    
	    intent.putExtra("return-data", true);
	    startActivityForResult(intent, 3);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		
		
		// Requests 1 and 2 only start the crop, and request 3 carries the cropped bitmap. After
		// all three cases the extras check below runs; it acts only when the result holds a "data"
		// bitmap. Any other request code returns at once.
		switch (requestCode) {
		case 1:     
			if(resultCode == Activity.RESULT_OK){
				startCrop(Uri.fromFile(cameraFile),200);
			}
			
			break;
		case 2:
			if(resultCode == Activity.RESULT_OK){
				startCrop(data.getData(),200);

			}
			

			break;
		case 3:
			break;
		default:
			return;
		}
		
		
		//拍照设置了输出文件时返回的data可能为空
		if(resultCode == Activity.RESULT_OK && data != null){
			Bundle extras = data.getExtras();
			if(extras != null){
				Bitmap photo = extras.getParcelable("data");
				if(photo != null){
					if(savePhoto(photo))
					{
						//显示JPG照片
						String path = FilePathHelper.getAbsUpdateFilePath("")+"/"+ photoFileName;
						photoFile = new File(path);
						
						// photoFile is reassigned before this check, but the button image and
						// photoSelected are set only if the saved path is an existing regular
						// file.
						if(photoFile.exists() && photoFile.isFile())
						{
							
							photoButton.setBackgroundDrawable(Drawable.createFromPath(path));
							photoSelected = true;
							
						}

						
						
					}
				}
			}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A screenPORTRAIT of 0 switches the activity to reverse portrait.
		if (ContextWrap.getSettings().screenPORTRAIT==0) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
        }
		savedState = savedInstanceState;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		 rootView = (ViewGroup)inflater.inflate(
                R.layout.skin2_fragment_remote_feedback, container, false);
		 initViews();
		 return rootView;
	}

	
	
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
}
