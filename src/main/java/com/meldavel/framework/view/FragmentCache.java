/*
 * Keeps two separate string lists: an ordered history of fragment names and a list of cached
 * fragment tags. The index-based getters return null instead of throwing when the index is out of
 * range, and removals ignore bad indexes. removeCache links the two lists by reading a name from
 * the history by index and dropping that same string from the tags.
 */
package com.meldavel.framework.view;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class FragmentCache {

	private List<String> fragments = new ArrayList<String>();
	/**
	 * addCache skips tags already present, so each tag appears here at most once.
	 */
	private List<String> fragmentTags = new ArrayList<String>();

	public void addHistory(String name) {
		fragments.add(name);
	}

	public void removeHistory(int i) {
		if (i >= 0 && i < fragments.size()) {
			fragments.remove(i);
		}
	}

	public int getHistorySize() {
		return fragments.size();
	}

	public String getHistory(int i) {
		if (i < 0 || i >= fragments.size()) {
			return null;
		}
		return fragments.get(i);
	}

	public void clearHistory() {
		fragments.clear();
	}

	/**
	 * The index refers to the history list, not the tag list. An out-of-range index or an empty or
	 * null name leaves the tags unchanged, but the count is still logged.
	 */
	public void removeCache(int i) {
		if (i >= 0 && i < fragments.size()) {
			String tmp = fragments.get(i);
			if (!TextUtils.isEmpty(tmp)) {
				fragmentTags.remove(tmp);
			}
		}
		Log.v("", "----------------->Cache Fragment Count (remove): " + getCacheSize());
	}

	public void addCache(String tag) {
		if (!fragmentTags.contains(tag)) {
			fragmentTags.add(tag);
		}
		Log.v("", "----------------->Cache Fragment Count (add): " + getCacheSize());
	}

	public int getCacheSize() {
		return fragmentTags.size();
	}

	public String getCache(int i) {
		if (i < 0 || i >= fragmentTags.size()) {
			return null;
		}
		return fragmentTags.get(i);
	}

	public void clearCache() {
		fragmentTags.clear();
		Log.v("", "----------------->Cache Fragment Clear.");
	}
}
