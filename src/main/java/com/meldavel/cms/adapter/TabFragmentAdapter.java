/*
 * Pages a fixed set of tab fragments with their titles in a ViewPager, taking both lists from the
 * constructor.
 */
package com.meldavel.cms.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import io.reactivex.annotations.NonNull;

import java.util.List;

/**
 * 选项卡适配器
 *
 */
public class TabFragmentAdapter extends FragmentStatePagerAdapter {
	
	private List<Fragment> fragments;
	private List<String> titles;
	
	public TabFragmentAdapter(FragmentManager fm,List<String> tabtitle,List<Fragment> fragments) {
		super(fm);
		titles = tabtitle;
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		// The page count comes from titles, so a position past the end of fragments, or a null
		// fragments list, returns null here.
		if (fragments != null ) {
			if (position < fragments.size()) {
				return fragments.get(position);
			}
		}
		return null;
	}

	@Override
	public int getCount() {
		return titles.size();
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		return titles.get(position);
	}
	
	/**
	 * Reporting every page as gone makes notifyDataSetChanged rebuild all fragments instead of
	 * keeping the existing ones.
	 */
	@Override
	public int getItemPosition(@NonNull Object object) {
		// POSITION_NONE
		return -2;
	}

}
