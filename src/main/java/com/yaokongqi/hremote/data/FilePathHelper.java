/*
 * Builds absolute paths inside an update folder, using the app's external files directory and
 * falling back to internal storage when that lookup returns null.
 */
package com.yaokongqi.hremote.data;

import android.content.Context;

import java.io.File;

/**
 * 应用的文件路径。
 */
public class FilePathHelper {
	/**
	 * 更新文件目录下name的绝对路径；目录不存在时先建立。SD卡不可用时用应用内部目录。
	 */
	public static String getAbsUpdateFilePath(String name) {
		Context context = ContextWrap.getContext();
		File dir = context.getExternalFilesDir("update");
		if (dir == null) {
			dir = new File(context.getFilesDir(), "update");
		}
		dir.mkdirs();
		return new File(dir, name).getAbsolutePath();
	}
}
