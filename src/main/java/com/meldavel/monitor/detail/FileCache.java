/*
 * Reads and writes cached record files under one external-storage directory, which is fixed when
 * the object is built. Both methods join cacheDir and the given name directly with no separator.
 * Both print the stack trace and report failure by return value (false or null) instead of
 * throwing.
 */
package com.meldavel.monitor.detail;

import android.content.Context;
import android.os.Environment;

import com.meldavel.framework.util.FileUtil;
import com.meldavel.framework.util.ClickUtil;
import com.meldavel.monitor.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileCache {
	/** 当前数据记录目录*/
	private String cacheDir;
	private Context context;

	public FileCache(Context context) {
		this.context = context;
		// Builds the directory path only when external storage is not reported as removed;
		// otherwise cacheDir stays null.
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_REMOVED)) {
			cacheDir = Environment.getExternalStorageDirectory() + "/" + ClickUtil.getAppName(context)
					+ context.getResources().getString(R.string.local_heartdate_cache_sdcard_dir);
		}
	}

	public boolean writeFile(String fileName, byte[] data) {
		boolean result = true;
		FileOutputStream fos;
		try {
			// Replaces an earlier copy, so a record cached again still parses.
			fos = new FileOutputStream(new File(cacheDir + fileName), false);
			fos.write(data);
		} catch (IOException e) {
			// Only an open or write failure gives false; a failure while flushing or closing below
			// is printed, and the call still returns true.
			result = false;
			e.printStackTrace();
			return result;
		}
		try {
			fos.flush();
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	public byte[] readFile(String fileName) {
		byte[] buffer = null;
		try {
			String filePath = cacheDir + fileName;
			// Prepares the directory and file before opening, then copies the content in 1024-byte
			// chunks. For example, a 2500-byte file takes reads of 1024, 1024 and 452.
			FileUtil.ensureDirectory(cacheDir);
			FileUtil.createFile(filePath);
			FileInputStream fis = new FileInputStream(new File(filePath));
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] b = new byte[1024];
			int n;
			while ((n = fis.read(b, 0, b.length)) != -1) {
				bos.write(b, 0, n);
			}
			byte[] bytes = bos.toByteArray();
			bos.close();
			fis.close();
			buffer = bytes;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return buffer;
	}

	public String getCacheDir() {
		return cacheDir;
	}


}
