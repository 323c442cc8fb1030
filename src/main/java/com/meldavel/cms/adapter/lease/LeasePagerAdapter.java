/*
 * Supplies a ViewPager with fragments from a caller-supplied list, so position n is list entry n
 * and the page count equals the list size.
 */
package com.meldavel.cms.adapter.lease;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.meldavel.cms.PermissionFragment;

import java.util.List;

public class LeasePagerAdapter extends FragmentPagerAdapter {
    private List<PermissionFragment> fragments;

    public LeasePagerAdapter(FragmentManager fm, List<PermissionFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

}
