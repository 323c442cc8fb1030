/*
 * Shows a pull-to-refresh list of pregnant patients for monitoring, filtered by criteria picked in
 * a search fragment inside a side drawer. The enter transition triggers a manual refresh, and
 * getData sends the filter fields plus the operator's user number and type as signed GET
 * parameters. The response listener refills mGravidas, which the adapter shares, or shows the
 * error view with an icon and text chosen by code. openSearch adds the search fragment to the
 * drawer lazily, and its confirm callback copies the chosen filters into the fields and reloads.
 * Tapping a row opens the monitoring screen for that gravidaId, and the back key closes the drawer
 * or steps back inside it first.
 */
package com.meldavel.cms;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.meldavel.cms.adapter.GravidaNotifyAdapter;
import com.meldavel.cms.entity.Gravida;
import com.meldavel.cms.monitor.fragment.MonitorMainFragment;
import com.meldavel.cms.view.CustomDrawerLayout;
import com.meldavel.framework.util.StatusBarUtil;
import com.meldavel.framework.view.mylistview.MyListView;
import com.meldavel.library.bean.HttpResultBean;
import com.meldavel.library.http.ApiUrls;
import com.meldavel.library.http.FragmentErrorListener;
import com.meldavel.library.http.FragmentResponseListener;
import com.meldavel.library.http.HttpResultFactory;
import com.meldavel.library.http.RequestSigner;
import com.meldavel.library.view.DataErrorView;
import com.meldavel.library.view.TopBar;
import com.meldavel.volley.VolleyRequestBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GravidaNotifyFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener,
        DrawerLayout.DrawerListener, GravidaNotifySearchFragment.OnConfirmClickListener, MyListView.IMyListViewListener,
        TopBar.OnTopBarClickListener {

    private FrameLayout mFrameLayout;
    private DataErrorView mDevDataError;
    private MyListView mListView;
    private GravidaNotifySearchFragment mSearchFragment;
    private GravidaNotifyAdapter mAdapter;
    /**
     * The drawer of this fragment's view.
     */
    private CustomDrawerLayout mDrawerLayout;

    /**
     * Filter values sent by getData; they keep these defaults until the search fragment confirms
     * new ones.
     */
    public String mGravidaName = "";
    public int mGravidaId = 0;
    public int mHospitalId = 0;
    public int mGravidaState = -1;
    public int mRecheckState = 0;
    private int mIntrapartumState = 0;

    /**
     * Set by the drawer callbacks; dispatchKeyEvent reads it to decide whether back belongs to the
     * drawer.
     */
    private boolean mHasOpenForDrawerLayout = false;
    /**
     * Guards against a second add even before the first transaction has run, since
     * findFragmentByTag finds nothing until the commit executes.
     */
    private boolean mSearchInsertState = false;
    private List<Gravida> mGravidas = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_gravida_notify, container, false);
    }

    @Override
    public void onActivityCreatedProxy(@Nullable Bundle savedInstanceState) {
        super.onActivityCreatedProxy(savedInstanceState);
        init();
    }

    private void init() {
        TopBar topBar = mActivity.findViewById(R.id.tbar_gravida_notify_top);
        topBar.setOnTopBarClickListener(this);

        mDevDataError = mActivity.findViewById(R.id.dev_gravida_notify_error);
        mDrawerLayout = mActivity.findViewById(R.id.drwlyt_gravida_notify_drawer_layout);
        mFrameLayout = mActivity.findViewById(R.id.flyt_gravida_notify_drawer_view);
        mFrameLayout.setOnClickListener(this);
        mDevDataError.setOnClickListener(this::onClick);
        mDrawerLayout.setDrawerListener(this);

        mAdapter = new GravidaNotifyAdapter(mGravidas, mActivity);
        mListView = mActivity.findViewById(R.id.lv_gravida_notify);
        // Only pull-to-refresh is enabled; the list has no load-more paging.
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(false);
        mListView.setDragPullLoadEnable(false);
        mListView.setMyListViewListener(this);
        mListView.setOnItemClickListener(this);
        mListView.setAdapter(mAdapter);
        mListView.setLine(8);

        mSearchFragment = new GravidaNotifySearchFragment();
        mSearchFragment.setOnConfirmClickListener(this);
    }

    /**
     * Bundle.getInt returns 0 for an absent key, so any filter the search fragment omits is reset
     * to 0, including mGravidaState, whose default is -1.
     */
    @Override
    public void OnConfirmClick(Bundle bundle) {
        mDrawerLayout.closeDrawers();
        mGravidaName = bundle.getString("name");
        mGravidaId = bundle.getInt("id");
        mHospitalId = bundle.getInt("hospitalId");
        mGravidaState = bundle.getInt("state");
        mRecheckState = bundle.getInt("recheck");
        refresh();
    }

    /**
     * Every value is sent as a string, e.g. the default mGravidaState -1 is sent as "-1".
     */
    public void getData() {
        Map<String, String> params = new HashMap<>();
        params.put("gravidaName", mGravidaName);
        params.put("gravidaId", String.valueOf(mGravidaId));
        params.put("hospitalId", String.valueOf(mHospitalId));
        params.put("gravidaState", String.valueOf(mGravidaState));
        params.put("intrapartumState", String.valueOf(mIntrapartumState));
        params.put("recheckState", String.valueOf(mRecheckState));
        params.put("operatorUserId", String.valueOf(MyApplication.getInstance().getUserNo()));
        params.put("operatorUserType", String.valueOf(MyApplication.getInstance().getUserType()));

        new VolleyRequestBuilder<List<Gravida>>()
                .setUrl(ApiUrls.getPrimaryUrl("gravida/GetMonitorList"))
                .setHeaders(RequestSigner.getBaseHeaders())
                .setParams(RequestSigner.getSignedParams(params))
                .setListener(mGravidaListResponseListener)
                .setErrorListener(mGravidaListResponseErrorListener)
                .setShouldCache(false)
                .get(mActivity, new TypeToken<List<Gravida>>() {
                }.getType());
    }

    /**
     * The list is refilled and the adapter notified, so an empty result leaves an empty list
     * behind the error view, with code 2 passed as the failure.
     */
    private FragmentResponseListener<List<Gravida>> mGravidaListResponseListener = new FragmentResponseListener<List<Gravida>>(this) {
        @Override
        public void handleResponseWithHeaders(Map<String, String> mapHeaders, List<Gravida> gravidas) {
            mGravidas.clear();
            // Both branches end by redrawing and stopping the refresh animation.
            if (gravidas.size() > 0) {
                mDevDataError.setVisibility(View.GONE);
                mGravidas.addAll(gravidas);
            } else {
                requestFail(2);
            }
            mAdapter.notifyDataSetChanged();

            mListView.stopRefresh();
            mListView.setPullLoadEnable(false);
        }
    };

    private FragmentErrorListener mGravidaListResponseErrorListener = new FragmentErrorListener(this) {
        @Override
        public void handleErrorWithHeaders(int errorCode, Map<String, String> mapHeaders, VolleyError dataException) {
            // Load-more stays off and the refresh animation stops before the error view is filled
            // from the code.
            mListView.setPullLoadEnable(false);
            mListView.setDragPullLoadEnable(false);
            mListView.stopRefresh();
            requestFail(errorCode);
        }
    };

    private void requestFail(int errorCode) {
        // The factory turns the code into an icon and text; the error view is made visible each
        // time.
        HttpResultBean faultResult = HttpResultFactory.createHttpResult(mActivity, errorCode, false);
        mDevDataError.setVisibility(View.VISIBLE);
        mDevDataError.setErrorIcon(faultResult.getResultDrawable());
        mDevDataError.setErrorText(faultResult.getResultText());
    }

    private void refresh() {
        getData();
    }

    @Override
    protected void onTransitionAnimationEnd(boolean isEnter) {
        super.onTransitionAnimationEnd(isEnter);
        // Only entering the screen triggers a refresh; the exit transition does nothing.
        if (isEnter) {
            mListView.manuallyRefresh();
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

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        // An offset of 1.0 means the drawer is fully open, so a drawer opened by a swipe also gets
        // the search fragment added, without a second openDrawer call.
        if (slideOffset == 1.0F) {
            openSearch(false);
        }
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
    public void onClick(View view) {
        // Tapping the error view hides it and starts a manual refresh of the list.
        if (view.getId() == R.id.dev_gravida_notify_error) {
            mDevDataError.setVisibility(View.GONE);
            mListView.manuallyRefresh();
        }
    }

    // adds the search fragment to the drawer once, then optionally opens the drawer
    private void openSearch(boolean isOpen) {
        // The class name serves as the fragment tag used for lookup.
        String mCurrentFragmentClassName = mSearchFragment.getClass().getName();
        Fragment fragment = getChildFragmentManager().findFragmentByTag(mCurrentFragmentClassName);
        if (fragment == null && mSearchInsertState == false) {
            getChildFragmentManager().beginTransaction().add(R.id.flyt_gravida_notify_drawer_view, mSearchFragment, mCurrentFragmentClassName).commitAllowingStateLoss();
            mSearchInsertState = true;
        }

        if (isOpen)
            mDrawerLayout.openDrawer(mFrameLayout);
    }

    @Override
    public void onRefresh() {
        getData();
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        int headerViewsCount = mListView.getHeaderViewsCount();
        // List positions include header rows, so the header count is subtracted, e.g. with one
        // header, position 1 maps to item 0. A new adapter over the same mGravidas list returns
        // the same item as the shown one.
        Gravida gravida = (Gravida) new GravidaNotifyAdapter(mGravidas, mActivity).getItem(position - headerViewsCount);
        bundle.putInt("gravidaId", gravida.getGravidaId());
        forwardFragment(MonitorMainFragment.class, bundle);
    }

    @Override
    public void onLeave() {
        // Stops the refresh animation when the list reports onLeave.
        mListView.stopRefresh();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Back is consumed only while the drawer is open. When the search fragment reports
            // item 1, back goes to it and the drawer is marked not closed. Otherwise the drawer is
            // closed. With the drawer shut, back returns false, and keys other than a back press
            // go to the superclass.
            if (mHasOpenForDrawerLayout) {
                if (mSearchFragment.getCurrentItem() == 1) {
                    mDrawerLayout.setHasClosed(false);
                    mSearchFragment.back();
                } else {
                    mDrawerLayout.setHasClosed(true);
                    mDrawerLayout.closeDrawers();
                }
                return true;
            } else return false;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }
}
