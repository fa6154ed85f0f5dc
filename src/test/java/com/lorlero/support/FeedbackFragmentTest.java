/*
 * Drives the feedback screen: the photo button's source dialog, picking and cropping a photo, the
 * camera intent, and the checks made before feedback is sent. Results of started activities are
 * fed back with receiveResult, so each step follows the one before it. A small provider registered
 * under the media store authority answers call with a file URI for the given path.
 */
package com.lorlero.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class FeedbackFragmentTest extends ScreenTest {
	/** Presses and releases the photo button, which opens the photo source dialog. */
	private AlertDialog pressPhoto() {
		// A full press is a down event followed by an up event at the same point;
		// MotionEvent.obtain takes down time, event time, action, x, y and meta state.
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
			activity.findViewById(R.id.imageButton1).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
		}
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private void type(int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	@Test
	public void aPickedAndCroppedPhotoIsShownAndSentWithTheFeedback() throws Exception {
		open(2);
		type(R.id.content_et, "按键没反应");
		type(R.id.user_info_et, "10086");
		// text_button2 is the gallery choice, which starts an ACTION_PICK for a result.
		pressPhoto().findViewById(R.id.text_button2).performClick();
		IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		Uri picked = Uri.parse("content://media/external/images/media/7");
		// Returning the picked URI makes the screen start a crop on that same URI.
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
		IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(picked, crop.intent.getData());
		Bitmap cropped = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		// The crop result carries the bitmap in its data extra, and the screen shows it as the
		// photo button's background.
		shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		assertTrue(activity.findViewById(R.id.imageButton1).getBackground() instanceof BitmapDrawable);

		click(R.id.email_feedback_btn);
		// Sending goes through a chooser, so the mail intent is read from the chooser's
		// EXTRA_INTENT.
		Intent email = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertEquals("support@example.com", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		// The body is the feedback text, a CRLF, then the contact info.
		assertEquals("按键没反应\r\n10086", email.getStringExtra(Intent.EXTRA_TEXT));
		Uri photo = email.getParcelableExtra(Intent.EXTRA_STREAM);
		// The attached file has content, so the cropped bitmap was written to disk before sending.
		assertTrue(new File(photo.getPath()).length() > 0);
	}

	@Test
	public void cancelClosesTheDialogAndTheCameraNeedsStorage() throws Exception {
		open(2);
		AlertDialog dialog = pressPhoto();
		dialog.findViewById(R.id.text_button3).performClick();
		assertFalse(dialog.isShowing());

		dialog = pressPhoto();
		// External storage is not set to mounted in this test, so the camera choice shows a toast,
		// keeps the dialog open and starts nothing.
		dialog.findViewById(R.id.text_button1).performClick();
		assertEquals("没有SD卡", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	/** The device's media scanner, which a camera intent's file URI passes through; it gives the file's own URI back. */
	public static class MediaScanner extends ContentProvider {
		@Override public Bundle call(String method, String path, Bundle extras) {
			Bundle scanned = new Bundle();
			// Hands back the given path as a file URI under EXTRA_STREAM, whatever method is
			// named.
			scanned.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
			return scanned;
		}
		/**
		 * Only call does any work; the other members return empty values so the provider can be
		 * created.
		 */
		@Override public boolean onCreate() { return true; }
		@Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) { return null; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String where, String[] args) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
	}

	@Test
	public void theCameraWritesToTheCameraFile() throws Exception {
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
		// The camera choice needs mounted storage, unlike the cancel test above.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		open(2);
		AlertDialog dialog = pressPhoto();
		dialog.findViewById(R.id.text_button1).performClick();
		assertFalse(dialog.isShowing());
		IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
		// The camera request uses code 1, and its output file a.jpg sits directly in external
		// storage.
		assertEquals(1, capture.requestCode);
		Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		assertEquals(new File(Environment.getExternalStorageDirectory(), "a.jpg").getPath(), output.getPath());
	}

	@Test
	public void submitRefusesWithoutNetworkOrContent() throws Exception {
		open(2);
		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Connectivity is left as Robolectric sets it, so the empty content is what stops this
		// submit.
		click(R.id.email_feedback_btn);
		assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());

		// With no active network the device looks offline, so this submit is refused even with
		// content typed.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		type(R.id.content_et, "按键没反应");
		click(R.id.email_feedback_btn);
		assertEquals("网络未连接", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
