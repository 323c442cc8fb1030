/*
 * Lets the user pick files from device storage and hands their paths back to the caller. onCreate
 * picks a root directory based on the platform level and walks it on an IO thread, sorting each
 * file by name suffix into up to five numbered lists. On the main thread it stores that map in a
 * static field of CustomFileBrowserFragment and builds five tabs, one fragment per category.
 * Checked state lives on the CustomFileBean objects in that shared map. The send button collects
 * the checked paths into the result intent, and onDestroy clears the static map and count.
 */
package com.netease.nim.uikit.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.wrapper.NimToolBarOptions;
import com.netease.nim.uikit.common.adapter.BaseFragmentPagerAdapter;
import com.netease.nim.uikit.common.fragment.CustomFileBrowserFragment;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomFileBrowserActivity extends UI {
	public static final String EXTRA_DATA_PATH = "EXTRA_DATA_PATH";
	private static String ROOT_PATH;
	private ViewPager mViewPager;
	private TabLayout mTabLayout;
	private TextView mTvSend;
	private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

	/**
	 * Titles for the five tabs; each index is also the map key and the argument passed to
	 * CustomFileBrowserFragment.newInstance.
	 */
	private String[] mTitles = {"全部", "文档", "图片", "视频", "其他"};

	/**
	 * A file joins every category whose list holds a matching suffix, so "a.jpg" lands under key 0
	 * and key 2, and "clip.rmvb" lands under keys 0, 3 and 4.
	 */
	String[] fileFormat1 = new String[]{".txt", ".png", ".doc", ".docx",
			".bmp", ".jpg", ".png", ".svg", ".rm", ".rmvb", ".wmv", ".avi", ".3gp",
			".amv", ".dmv", ".flv"};
	String[] fileFormat2 = new String[]{".doc", ".docx"};
	String[] fileFormat3 = new String[]{".bmp", ".jpg", ".png", ".svg"};
	String[] fileFormat4 = new String[]{".rm", ".rmvb", ".wmv", ".avi", ".3gp",
			".amv", ".dmv", ".flv"};
	String[] fileFormat5 = new String[]{".rm", ".rmvb"};
	/**
	 * 打开文件浏览器
	 */
	public static void startActivityForResult(Activity activity, int requestCode) {
		Intent intent = new Intent();
		intent.setClass(activity, CustomFileBrowserActivity.class);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_file_browser_activity);
		// From Android Q on, only the app's external cache directory is scanned instead of the
		// whole external storage root.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			ROOT_PATH = getExternalCacheDir().getAbsolutePath();
		}else {
			ROOT_PATH = Environment.getExternalStorageDirectory().getPath();
		}
		ToolBarOptions options = new NimToolBarOptions();
		options.titleString = " ";
		setToolBar(R.id.toolbar, options);

		//耗时操作
		Disposable disposable = Observable.just(ROOT_PATH)
				.map(path -> {
					Map<Integer, List<CustomFileBean>> mFiles = new HashMap<>();
					// The scan reads the static ROOT_PATH set above rather than the emitted path;
					// both hold the same string here.
					getFileDir(new File(ROOT_PATH), mFiles);
					return mFiles;
				})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe((Consumer<Map>) mFiles -> {
					// Fragments read this static map, so it must be set before initView creates
					// them.
					CustomFileBrowserFragment.mFiles = mFiles;
					initView();
				});

		// Kept so onDestroy can stop the scan result from reaching a destroyed activity.
		mCompositeDisposable.add(disposable);
	}

	//遍历所有文件
	private void getFileDir(File file, Map<Integer, List<CustomFileBean>> mFiles) {
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			// listFiles returns null for an unreadable directory, which is then skipped; recursion
			// depth follows the directory depth.
			if (files == null)
				return;
			for (File f : files)
				getFileDir(f, mFiles);
		} else {
			putMap(file, mFiles, fileFormat1, 0);
			putMap(file, mFiles, fileFormat2, 1);
			putMap(file, mFiles, fileFormat3, 2);
			putMap(file, mFiles, fileFormat4, 3);
			putMap(file, mFiles, fileFormat5, 4);
		}
	}

	/**
	 * The break adds at most one bean per category per file. Lists are created lazily, so keys
	 * with no matches stay absent from the map. Each call builds a new bean, so a file shown in
	 * two tabs has two independent checked flags.
	 */
	private void putMap(File file, Map<Integer, List<CustomFileBean>> mFiles, String[] fileFormat, int i) {
		for (int j = 0; j < fileFormat.length; j++) {
			if (file.getName().endsWith(fileFormat[j])) {
				List<CustomFileBean> files = mFiles.get(i);
				if (files == null) {
					files = new ArrayList<>();
				}
				files.add(new CustomFileBean(false, file));
				mFiles.put(i, files);
				break;
			}
		}
	}

	private void initView() {
		findViewById(R.id.tv_send).setBackgroundResource(NimUIKit.circular_btn_bg);
		// Clears every checked flag, resets the shared count and disables send, then rebuilds the
		// pages through initView; currentItem keeps the same tab selected.
		findView(R.id.tv_cancel).setOnClickListener(v -> {
			CustomFileBrowserFragment.sendNum = 0;
			for (Map.Entry<Integer, List<CustomFileBean>> entry : CustomFileBrowserFragment.mFiles.entrySet()) {
				List<CustomFileBean> customFileBeans = entry.getValue();
				for (int i = 0; i < customFileBeans.size(); i++) {
					customFileBeans.get(i).setChecked(false);
				}
			}
			upDataSendNum(0);
			initView();
		});
		mTvSend = findView(R.id.tv_send);
		mTvSend.setOnClickListener(v -> {
			ArrayList<String> list = new ArrayList<>();
			// Walks all categories, so a file checked in two tabs contributes its path once per
			// checked bean.
			for (Map.Entry<Integer, List<CustomFileBean>> entry : CustomFileBrowserFragment.mFiles.entrySet()) {
				List<CustomFileBean> customFileBeans = entry.getValue();
				for (int i = 0; i < customFileBeans.size(); i++) {
					if (customFileBeans.get(i).isChecked()) {
						list.add(customFileBeans.get(i).getFile().getPath());
					}
				}
			}
			Intent i = new Intent();
			i.putStringArrayListExtra(EXTRA_DATA_PATH, list);
			setResult(Activity.RESULT_OK, i);
			finish();
		});
		mTabLayout = findView(R.id.tab_layout);
		mTabLayout.setSelectedTabIndicatorColor(NimUIKit.toolbarColor);
		mTabLayout.setTabTextColors(0xFF333333, NimUIKit.toolbarColor);
		mViewPager = findView(R.id.vp);
		List<Fragment> fragments = new ArrayList<>();

		for (int i = 0; i < mTitles.length; i++) {
			fragments.add(CustomFileBrowserFragment.newInstance(i));
			TabLayout.Tab tab = mTabLayout.newTab();
			tab.setTag(Integer.valueOf(i));
			tab.setText(mTitles[i]);
			mTabLayout.addTab(tab);
		}

		mViewPager.setVisibility(View.VISIBLE);
		mViewPager.setAdapter(new BaseFragmentPagerAdapter(getSupportFragmentManager(),
				fragments, mTitles));

		mTabLayout.setupWithViewPager(mViewPager);
		// Restores the last page recorded by onPageSelected; on the first build this is 0.
		mViewPager.setCurrentItem(currentItem);
		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				currentItem = position;
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}
	private int currentItem = 0;

	/**
	 * Zero disables the button with the plain label; otherwise the count is shown, e.g. 3 gives
	 * "发送(3)项".
	 */
	public void upDataSendNum(int num) {
		if (num == 0) {
			mTvSend.setText("发送");
			mTvSend.setEnabled(false);
		} else {
			mTvSend.setText("发送(" + num + ")项");
			mTvSend.setEnabled(true);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
			mCompositeDisposable.dispose();
		}
		// Resets the shared static state so the next opening of the browser starts empty.
		CustomFileBrowserFragment.mFiles = null;
		CustomFileBrowserFragment.sendNum = 0;
	}
}
