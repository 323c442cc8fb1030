/*
 * Shows a prepared list of views as ViewPager pages, and each view serves as its own page key.
 */
package com.meldavel.cms.adapter;

import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * ViewPager适配器，使用视图填充
 */
public class ViewListPagerAdapter extends PagerAdapter {


	// 装载View list
	private List<View> views;
	// 标题List
	private List<String> titles;

	public ViewListPagerAdapter(List<View> views) {
		this.views = views;
	}

	public ViewListPagerAdapter(List<View> views, List<String> titles) {
		this.views = views;
		this.titles = titles;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(views.get(position));
		// The view is added to the pager and returned as the page key, which isViewFromObject
		// matches by identity.
		return views.get(position);
	}

	/**
	 * Removes the view stored at position, which is the same one instantiateItem added.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(views.get(position));
	}

	@Override
	public int getCount() {
		// A null view list gives zero pages.
		if (views != null) {
			return views.size();
		}
		return 0;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// titles is set only by the two-argument constructor.
		return titles.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
