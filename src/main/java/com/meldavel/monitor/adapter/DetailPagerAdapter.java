package com.meldavel.monitor.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.meldavel.monitor.bean.MonitorDetailPagerBean;

import java.util.List;

/**
 * The pages of a detail page's tabs, each a view built beforehand, titled for its tab.
 */
public class DetailPagerAdapter extends PagerAdapter {

    private final List<MonitorDetailPagerBean> pages;

    public DetailPagerAdapter(List<MonitorDetailPagerBean> pages) {
        // The list is held as given, not copied.
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The key returned by instantiateItem is the view itself, so identity is the match.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The same prebuilt view is returned each time. destroyItem detaches it, so it can be
        // added again when the page comes back.
        View view = pages.get(position).getPagerView();
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pages.get(position).getPagerTitle();
    }
}
