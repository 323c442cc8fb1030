/*
 * Shows a pregnant user's recent monitoring records in seven swipeable tabs: an "all" tab plus
 * blood pressure, blood sugar, weight, temperature, blood oxygen and sleep. init reads the
 * arguments and builds the pager and tabs, then loads the first page. Selecting a page sets
 * currentPageIndex and monitorType and calls loadData, which cancels pending requests and sends a
 * signed GET unless that page's list already has rows. The response handlers read categoryIndex
 * back from the parsed response headers and fill, or show an error on, the page with that index.
 * pageViews, emptyViews and tabTitles are parallel lists indexed by page position.
 */
package com.meldavel.cms;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.VolleyError;
import com.meldavel.cms.adapter.MonitorRecordAdapter;
import com.meldavel.cms.adapter.ViewListPagerAdapter;
import com.meldavel.cms.entity.MonitorRecord;
import com.meldavel.framework.log.Logger;
import com.meldavel.framework.util.CollectionUtil;
import com.meldavel.framework.util.DateUtil;
import com.meldavel.framework.view.MyViewPager;
import com.meldavel.framework.view.emptyview.EmptyViewForIndicator;
import com.meldavel.framework.view.emptyview.OnEmptyViewClickListener;
import com.meldavel.library.http.ApiUrls;
import com.meldavel.library.http.FragmentErrorListener;
import com.meldavel.library.http.FragmentResponseListener;
import com.meldavel.library.http.RequestSigner;
import com.meldavel.library.view.BallSpinFadeLoaderIndicator;
import com.meldavel.library.view.LoadingDialogFragment;
import com.meldavel.volley.RequestQueueHelper;
import com.meldavel.volley.VolleyRequestBuilder;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 1、获取最新监测值<p>
 * 2、显示孕妈妈最新监测值(不包括胎动)
 */
public class MonitorRecentFragment extends BaseFragment {
    /**
     * Filled once in initViewPager with seven entries; index n in each list belongs to page n.
     */
    private ArrayList<View> pageViews;
    private List<String> tabTitles;
    private List<EmptyViewForIndicator> emptyViews;
    private ViewListPagerAdapter pagerAdapter;
    private EmptyViewForIndicator loadingView;

    private TabLayout tabLayout;
    private MyViewPager viewPager;

    private LoadingDialogFragment loadingDialog;

    /**
     * Page index is monitorType plus one, except page 0, which maps to -1; for example page 3 (体重)
     * sends monitorType 2.
     */
    private int currentPageIndex = 0;//0:全部;1:血压;2:血糖;3:体重;4:体温;5:血氧;6:睡眠;
    private int gravidaId = 0;//孕妈妈id
    private int monitorType = -1;//-1:全部;0:血压;1:血糖;2:体重;3:体温;4:血氧;5:睡眠;
    /**
     * Both stay empty when there is no monitorTime argument, and the empty strings are then sent
     * as query values.
     */
    private String startTime = "";//开始时间
    private String endTime = "";//结束时间

    /**
     * Holds the tags of queued requests so cancelRequests can cancel them by tag before the next
     * load starts.
     */
    private ArrayList<Object> pendingRequests = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saveInstaceState) {
        View view = inflater.inflate(R.layout.fragment_monitor_recent, container, false);
        return view;
    }

    @Override
    public void onActivityCreatedProxy(Bundle savedInstaceState) {
        super.onActivityCreatedProxy(savedInstaceState);
        init();
    }

    private void init() {
        // Without arguments, gravidaId stays 0 and the time range stays empty.
        Bundle bundle = getArguments();
        if (bundle != null) {
            String monitorTime = bundle.getString("monitorTime");
            gravidaId = bundle.getInt("gravidaId");

            // A ParseException is only printed; if getEndTime throws after getStartTime succeeded,
            // startTime is set while endTime stays empty.
            try {
                if (!TextUtils.isEmpty(monitorTime)) {
                    startTime = DateUtil.getStartTime(monitorTime, 7);
                    endTime = DateUtil.getEndTime(monitorTime, 7);
                }
            } catch (java.text.ParseException e) {
                e.printStackTrace();
            }
        }

        loadingDialog = LoadingDialogFragment.newInstance(new BallSpinFadeLoaderIndicator(), "加载中...", getResources().getColor(R.color.head_background),
                getResources().getDimensionPixelSize(R.dimen.dialog_loading_width), false);

        // Shared loading view for every page; a click on it retries loadData for the current page.
        loadingView = (EmptyViewForIndicator) mActivity.findViewById(R.id.evfi_monitor_recent_loading);
        loadingView.setLoadingDrawable(new BallSpinFadeLoaderIndicator(), getActivity().getResources().getColor(R.color.head_background),
                getActivity().getResources().getDimensionPixelSize(R.dimen.dialog_loading_width));//设置loading
        loadingView.setOnEmptyViewClickListener(new OnEmptyViewClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });

        // Order matters: initTabs reads tabTitles, viewPager and pagerAdapter created by
        // initViewPager, and loadData needs pageViews and emptyViews.
        initViewPager();
        initTabs();
        loadData();
    }

    private void initViewPager() {
        pageViews = new ArrayList<View>();
        tabTitles = new ArrayList<String>();
        emptyViews = new ArrayList<EmptyViewForIndicator>();
        tabTitles.add("全部");
        tabTitles.add("血压");
        tabTitles.add("血糖");
        tabTitles.add("体重");
        tabTitles.add("体温");
        tabTitles.add("血氧");
        tabTitles.add("睡眠");

        // All seven pages use the same layout, one per title; the count must match tabTitles
        // because the adapter pairs views and titles by index.
        LayoutInflater inflater = LayoutInflater.from(getActivity());//添加多个tab;
        pageViews.add(inflater.inflate(R.layout.vp_monitor_record_pageitem, null));
        pageViews.add(inflater.inflate(R.layout.vp_monitor_record_pageitem, null));
        pageViews.add(inflater.inflate(R.layout.vp_monitor_record_pageitem, null));
        pageViews.add(inflater.inflate(R.layout.vp_monitor_record_pageitem, null));
        pageViews.add(inflater.inflate(R.layout.vp_monitor_record_pageitem, null));
        pageViews.add(inflater.inflate(R.layout.vp_monitor_record_pageitem, null));
        pageViews.add(inflater.inflate(R.layout.vp_monitor_record_pageitem, null));

        // A click on any page's empty or error view reloads the page that is currently selected.
        for (View v : pageViews) {
            EmptyViewForIndicator ev = (EmptyViewForIndicator) v.findViewById(R.id.evfi_monitor_recent_list_remind);
            emptyViews.add(ev);
            ev.setOnEmptyViewClickListener(new OnEmptyViewClickListener() {//无数据提醒点击刷新数据
                @Override
                public void onClick(View v) {
                    loadData();
                }
            });
        }

        viewPager = (MyViewPager) mActivity.findViewById(R.id.vp_monitor_rencent);
        viewPager.setViewCount(pageViews.size());
        pagerAdapter = new ViewListPagerAdapter(pageViews, tabTitles);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new PageChangeListener());
    }

    private void initTabs() {
        tabLayout = (TabLayout) mActivity.findViewById(R.id.tab_layout_monitor_recent);
        for (int i = 0; i < tabTitles.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(i)));
        }
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);
        // Selecting a tab moves the pager, whose onPageSelected then sets the type and loads data.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            // Any index outside 0–6 keeps the previous monitorType; every selection calls
            // loadData, even for a page that was already loaded.
            currentPageIndex = arg0;
            if (arg0 == 0) {//全部
                monitorType = -1;
            } else if (arg0 == 1) {//血压
                monitorType = 0;
            } else if (arg0 == 2) {//血糖
                monitorType = 1;
            } else if (arg0 == 3) {//体重
                monitorType = 2;
            } else if (arg0 == 4) {//体温
                monitorType = 3;
            } else if (arg0 == 5) {//血氧
                monitorType = 4;
            } else if (arg0 == 6) {//睡眠
                monitorType = 5;
            }
            loadData();
        }
    }

    private void loadData() {
        // Earlier pending requests are cancelled first, so switching pages quickly leaves only the
        // latest request queued.
        cancelRequests();
        Logger.log("getData-" + currentPageIndex);//0:全部;1:血压;2:血糖;3:体重;4:体温;5:血氧;6:睡眠;
        ListView listView = (ListView) pageViews.get(currentPageIndex).findViewById(R.id.lv_monitor_record);

        // Pages that already show rows are never refetched; a page that showed an error has no
        // adapter, or an empty one, so it is fetched again.
        if ((listView.getAdapter() != null) && (listView.getAdapter().getCount() > 0)) {//已有数据,无需更新
            hideLoading();
            return;
        }
        // Clears an earlier error message on this page before the spinner appears.
        emptyViews.get(currentPageIndex).hidden();
        showLoading();
        Map<String, String> params = new HashMap<String, String>();
        params.put("gravidaId", String.valueOf(gravidaId));
        params.put("monitorUserId", String.valueOf(0));
        params.put("monitorType", String.valueOf(monitorType));
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        // The page index travels with the request, so the handlers can route the result to the
        // page that asked, even after the user has switched pages.
        params.put("categoryIndex", String.valueOf(currentPageIndex));

        VolleyRequestBuilder<List<MonitorRecord>> builder = new VolleyRequestBuilder<List<MonitorRecord>>();
        // The params go through RequestSigner before sending, and the response side uses
        // RequestSigner.parseSignedData to get them back.
        builder.setUrl(ApiUrls.getPrimaryUrl("MultiParamMonitor/GetMonitorDataByTimeRange")).setHeaders(RequestSigner.getBaseHeaders())
                .setParams(RequestSigner.getSignedParams(params))
                .setListener(successListener).setErrorListener(errorListener);
        // The TypeToken gives Gson the generic List<MonitorRecord> type, which a plain class
        // literal cannot express.
        builder.get(mActivity, new TypeToken<List<MonitorRecord>>() {
        }.getType());
        // The tag is kept so cancelRequests can cancel this request later.
        pendingRequests.add(builder.getTag());
    }

    private void cancelRequests() {
        for (int i = 0; i < pendingRequests.size(); i++) {
            RequestQueueHelper.getInstance().cancelAll(pendingRequests.get(i));
        }
        pendingRequests.clear();
    }

    private FragmentResponseListener<List<MonitorRecord>> successListener = new FragmentResponseListener<List<MonitorRecord>>(this) {
        @Override
        public void handleResponseWithHeaders(Map<String, String> responseHeaders, List<MonitorRecord> result) {
            Map<String, String> params = RequestSigner.parseSignedData(responseHeaders);
            // Integer.parseInt throws NumberFormatException if categoryIndex is missing from the
            // parsed headers.
            int categoryIndex = Integer.parseInt(params.get("categoryIndex"));
            // A non-empty result gets a new adapter on the target page's list; an empty result
            // shows the no-data message on that page instead.
            if (!CollectionUtil.isEmpty(result)) {
                emptyViews.get(categoryIndex).hidden();
                final ListView listView = (ListView) pageViews.get(categoryIndex).findViewById(R.id.lv_monitor_record);
                MonitorRecordAdapter adapter = new MonitorRecordAdapter(mActivity, result);
                listView.setAdapter(adapter);
                listView.setVisibility(View.VISIBLE);
                // Posts event 100 only when the list comes to rest at the top and the previous
                // rest was also at the top. Trace: scroll down (flag false), scroll back to top
                // (flag becomes true, nothing posted), pull at top again (event posted).
                listView.setOnScrollListener(new AbsListView.OnScrollListener() {//listview滚动到顶部时发送事件
                    boolean scrollTop = true;//是否滚动到顶部

                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                        if (scrollState == SCROLL_STATE_IDLE) {
                            View firstVisibleItemView = listView.getChildAt(0);
                            // The first item's top must be exactly 0, so a partly scrolled first
                            // row does not count as top.
                            if (view.getFirstVisiblePosition() == 0 && firstVisibleItemView != null && firstVisibleItemView.getTop() == 0) {//滚动到顶部
                                if (scrollTop) {
                                    postEvent(100, null);
                                } else {
                                    scrollTop = true;
                                }
                            } else {
                                scrollTop = false;
                            }
                        }
                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    }
                });
            } else {
                showError(categoryIndex, getResources().getString(R.string.gravidalistactivity_loaderr_datanull));
            }
            // The spinner is hidden whether rows or the no-data message were shown.
            hideLoading();
        }
    };

    //数据加载失败时在view中显示相应ERROR
    private void showError(int categoryIndex, String errmsg) {
        // Hiding the list lets the empty view on the target page take its place; showLoading
        // passes 1 as the first argument of show, this call passes 0.
        emptyViews.get(categoryIndex).show(0, errmsg);
        emptyViews.get(currentPageIndex).setRemindDrawale(ContextCompat.getDrawable(mActivity, R.drawable.ic_empty_data));
        ListView listView = (ListView) pageViews.get(categoryIndex).findViewById(R.id.lv_monitor_record);
        listView.setVisibility(View.GONE);
    }

    private FragmentErrorListener errorListener = new FragmentErrorListener(this) {
        @Override
        public void handleErrorWithHeaders(int errCode, Map<String, String> responseHeaders, VolleyError error) {
            // Like the success path, this uses categoryIndex from the parsed headers to put the
            // message on the page that sent the request.
            Map<String, String> params = RequestSigner.parseSignedData(responseHeaders);
            int categoryIndex = Integer.parseInt(params.get("categoryIndex"));
            // errCode -1 and -2 each get their own message; any other code, such as 500, gets the
            // general failure text.
            if (errCode == -1) {
                showError(categoryIndex, getResources().getString(R.string.gravidalistactivity_loaderr_networkfail));
            } else if (errCode == -2) {
                showError(categoryIndex, getResources().getString(R.string.common_request_time_out_loaderr));
            } else {
                showError(categoryIndex, getResources().getString(R.string.common_request_fail_loaderr));
            }
            // The spinner is hidden after every failure, so a retry starts from a clean state.
            hideLoading();
        }
    };

    //显示加载
    private void showLoading() {
        // A single indicator serves all seven pages, and both response handlers hide it.
        loadingView.show(1, "加载中...");
    }

    //隐藏加载
    private void hideLoading() {
        loadingView.hidden();
    }
}
