/*
 * Hosts the two lease-application lists, pending and handled, as pages of a ViewPager whose two
 * radio buttons follow the visible page, plus a search panel in a side drawer. The search fragment
 * is added to the drawer the first time it opens. Its callback stores the filter values, closes
 * the drawer, reloads the current tab and resets the list refresh times. Choosing a tab reloads
 * that list only after the refresh interval has passed since its last load. When the screen is
 * returned to with an agree or reject flag, the handled list reloads and that application is
 * removed from the pending list.
 */
package com.meldavel.cms.lease;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import androidx.databinding.DataBindingUtil;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.meldavel.cms.MyApplication;
import com.meldavel.cms.PermissionFragment;
import com.meldavel.cms.R;
import com.meldavel.cms.adapter.lease.LeasePagerAdapter;
import com.meldavel.cms.binding.LeaseApplyManagerBinding;
import com.meldavel.framework.util.StatusBarUtil;
import com.meldavel.framework.view.MyViewPager;
import com.meldavel.library.view.TopBar;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as listener for the tabs, the drawer and the top bar, so all of them share the filter
 * fields and the tab index below.
 */
public class LeaseApplyManagerFragment extends PermissionFragment implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, DrawerLayout.DrawerListener, TopBar.OnTopBarClickListener {

    private LeaseApplyManagerBinding mBinding;

    private DrawerLayout mDrawerLayout;
    private FrameLayout mFrameLayout;

    private List<RadioButton> mRbtnTabs;
    private MyViewPager mViewPager;
    /**
     * The index of the page now shown, 0 for pending and 1 for handled; only onPageSelected
     * changes it.
     */
    private int mCurrentTabIndex;
    private ApplyUndisposeFragment mUndisposeFragment;
    private ApplyDisposeFragment mDisposeFragment;
    private ApplySearchFragment mSearchFragment;
    /**
     * Set once the search fragment's add transaction has been committed, so it is never added
     * twice.
     */
    private boolean mSearchInsertState = false;

    /**
     * Follows the drawer's open and closed callbacks; dispatchKeyEvent uses it to decide what the
     * back key does.
     */
    private boolean mHasOpenForDrawerLayout = false;

    private String mGravidaName = "";

    /**
     * The filter values are kept between searches and sent with every refresh. An empty gravida id
     * is stored as "0".
     */
    private String mGravidaId = "0";

    private String mApplyDate = "";

    private String mHospitalId = "0";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_lease_apply_manager,
                container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onActivityCreatedProxy(Bundle savedInstanceState) {
        super.onActivityCreatedProxy(savedInstanceState);
        init();
        initTabs();
        initViewPager();
    }

    private void init() {
        mDrawerLayout = mBinding.drawerLayout;
        mFrameLayout = mBinding.flyFragment;

        mFrameLayout.setOnClickListener(this);
        mDrawerLayout.setDrawerListener(this);
        mBinding.topBar.setOnTopBarClickListener(this);

        mSearchFragment = new ApplySearchFragment();
        mSearchFragment.setOnSearchListener((gravidaName, gravidaId, applyDate, hospitalId) -> {
            mGravidaName = gravidaName;
            mGravidaId = TextUtils.isEmpty(gravidaId) ? "0" : gravidaId;
            mApplyDate = applyDate;
            mHospitalId = String.valueOf(hospitalId);
            // Only the tab now shown is reloaded with the new filters; the other tab picks them up
            // the next time onCheckedChanged refreshes it.
            mDrawerLayout.closeDrawers();
            // 0=未处理，1=已处理，刷新当前Tab
            if(mCurrentTabIndex == 0) {
                mUndisposeFragment.refresh(mGravidaName, mGravidaId, mApplyDate, mHospitalId);
            } else {
                mDisposeFragment.refresh(mGravidaName, mGravidaId, mApplyDate, mHospitalId);
            }
            // 重置刷新时间
            MyApplication.getInstance().resetApplyListRefreshTime();
        });

        // 重置下刷新时间
        MyApplication.getInstance().resetApplyListRefreshTime();
    }

    private void initTabs() {
        mRbtnTabs = new ArrayList<>();
        // In page order: 0 pending, 1 completed.
        mRbtnTabs.add(mBinding.rbtnPending);
        mRbtnTabs.add(mBinding.rbtnCompleted);

        // Both buttons share one handler, which tells them apart by view id.
        mRbtnTabs.get(0).setOnCheckedChangeListener(this);
        mRbtnTabs.get(1).setOnCheckedChangeListener(this);
    }

    private void initViewPager() {
        mViewPager = mBinding.viewPager;
        List<PermissionFragment> fragments = new ArrayList<>();

        mUndisposeFragment = new ApplyUndisposeFragment();
        mDisposeFragment = new ApplyDisposeFragment();
        fragments.add(mUndisposeFragment);
        fragments.add(mDisposeFragment);
        LeasePagerAdapter pagerAdapter = new LeasePagerAdapter(getChildFragmentManager(), fragments);
        mViewPager.setAdapter(pagerAdapter);
        // Page changes flow back to the radio buttons through PageChangeListener, so swiping and
        // tapping a tab end in the same state.
        mViewPager.setOnPageChangeListener(new PageChangeListener());
    }

    @Override
    public void onInitial() {
        super.onInitial();
        // Runs only when returning with back data, not during a transition. The keys checked are
        // those that BeforeEndServiceFragment.onBackParameters writes.
        if (!getTransitionMode() && getBackData() != null) {
            if ((getBackData().containsKey("agree") && getBackData().getBoolean("agree")) ||
                (getBackData().containsKey("reject") && getBackData().getBoolean("reject"))) {
                // 如果有批复了申请，刷新已处理申请列表，并且将未处理申请列表中对应的数据删除
                mDisposeFragment.refresh(mGravidaName, mGravidaId, mApplyDate, mHospitalId);
                // The applyId is read from the same back data to find the entry to drop from the
                // pending list.
                mUndisposeFragment.removeApplyData(getBackData().getInt("applyId"));
            }
        }
    }

    @Override
    public void onLeftClick(View v) {
        backFragment();
    }

    @Override
    public void onRightClick(View v) {
        openSearch(true);
    }

    private void openSearch(boolean isOpen) {
        String tag = this.getClass().getName() + mSearchFragment.getClass().getName();
        // Both the tag lookup and the flag are checked because commitAllowingStateLoss runs later,
        // so right after the add the tag lookup can still return null.
        if(getChildFragmentManager().findFragmentByTag(tag) == null && !mSearchInsertState) {
            getChildFragmentManager().beginTransaction().add(R.id.apply_search, mSearchFragment, tag).commitAllowingStateLoss();
            mSearchInsertState = true;
        }

        if (isOpen)
            mDrawerLayout.openDrawer(mFrameLayout);
    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        // When the drawer is swiped fully open, this adds the search fragment without calling
        // openDrawer again.
        if (slideOffset == 1)
            openSearch(false);
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        mHasOpenForDrawerLayout = true;

        StatusBarUtil.setDrawerLayoutImmersive(mActivity, mDrawerLayout);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        mHasOpenForDrawerLayout = false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK &&
                event.getAction() == KeyEvent.ACTION_DOWN) {
            // A back press while the drawer is open only closes the drawer and is consumed.
            if (mHasOpenForDrawerLayout) {
                mDrawerLayout.closeDrawers();
                return true;
            }
            // A back press with the drawer closed returns false and does not reach super; every
            // other key goes to super.
            return false;
        }
        return super.dispatchKeyEvent(event);
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(isChecked) {
            switch (buttonView.getId()) {
                case R.id.rbtn_apply_manager_completed :
                    mViewPager.setCurrentItem(1);// 已处理
                    // Both times are in milliseconds. If the interval resource were 60000, a list
                    // last loaded 90000 ms ago would reload, while one loaded 30000 ms ago would
                    // not.
                    long disposeRefreshDiffTime = new Date().getTime() - MyApplication.getInstance().getRefreshTimeByApplyList(1);
                    if(disposeRefreshDiffTime > getResources().getInteger(R.integer.refresh_interval_time)) {// 超过刷新间隔则刷新
                        mDisposeFragment.refresh(mGravidaName, mGravidaId, mApplyDate, mHospitalId);
                    }
                    break;

                case R.id.rbtn_apply_manager_pending :
                    mViewPager.setCurrentItem(0);// 未处理
                    long undisposeRefreshDiffTime = new Date().getTime() - MyApplication.getInstance().getRefreshTimeByApplyList(0);
                    if(undisposeRefreshDiffTime > getResources().getInteger(R.integer.refresh_interval_time)) {// 超过刷新间隔则刷新
                        mUndisposeFragment.refresh(mGravidaName, mGravidaId, mApplyDate, mHospitalId);
                    }
                    break;
                    
                default:
                    break;
            }
        }
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Passes the pixel offset of the scroll on to MyViewPager on every scroll step.
            mViewPager.setCurrentItemPos(positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            // The check stops a loop: checking the matching button calls onCheckedChanged, which
            // sets the same page again and may start a refresh.
            if (position != mCurrentTabIndex) {
                mCurrentTabIndex = position;
                mRbtnTabs.get(mCurrentTabIndex).setChecked(true);
            }
        }
    }
}
