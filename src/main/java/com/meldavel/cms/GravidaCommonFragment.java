/*
 * Shows pregnant-woman records in three swipeable pages, each fed by a filtered query to the
 * "gravida/Query" endpoint and sorted by the first pinyin letter of each name. Parallel lists
 * indexed 0 to 2 hold each page's list view, adapter, loading holder, error view and empty
 * indicator, so one category index finds all of a page's widgets. Radio tabs and the pager stay in
 * sync through the page-change listener, which also sets the state flags for the page and asks for
 * data. getData sends the current index as "category", and both response callbacks read it back
 * from the signed headers to update the page that asked. Setup must run in onActivityCreated
 * order: views first, then the search conditions, then the create listener.
 */
package com.meldavel.cms;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.VolleyError;
import com.meldavel.cms.adapter.GravidaListAdapter;
import com.meldavel.cms.adapter.ViewListPagerAdapter;
import com.meldavel.cms.entity.Gravida;
import com.meldavel.cms.view.sortlistview.GravidaComparator;
import com.meldavel.framework.log.Logger;
import com.meldavel.framework.util.PinyinUtil;
import com.meldavel.framework.view.MyViewPager;
import com.meldavel.framework.view.emptyview.EmptyViewForIndicator;
import com.meldavel.framework.view.mylistview.MyListView;
import com.meldavel.framework.view.stickylistheaders.AlphabetView;
import com.meldavel.framework.view.stickylistheaders.StickyListHeadersListView;
import com.meldavel.library.bean.HttpResultBean;
import com.meldavel.library.http.ApiUrls;
import com.meldavel.library.http.FragmentErrorListener;
import com.meldavel.library.http.FragmentResponseListener;
import com.meldavel.library.http.HttpResultFactory;
import com.meldavel.library.http.RequestSigner;
import com.meldavel.library.view.BallSpinFadeLoaderIndicator;
import com.meldavel.library.view.DataErrorView;
import com.meldavel.volley.VolleyRequestBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own listener for clicks, list item clicks and long clicks, tab checks and the
 * alphabet index, so every page list and error view reports back to the methods below.
 */
public class GravidaCommonFragment extends Fragment implements
        View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
        CompoundButton.OnCheckedChangeListener, GravidaListAlphabet.IAlphabetChangedListener {

    private OnItemLongClickListener mOnItemLongClickListener;
    private OnDataLoadErrorClickListener mOnDataLoadErrorClickListener;

    /**
     * Index of the page now shown (0, 1 or 2); it picks the entry in each parallel widget list and
     * is sent as the "category" request parameter.
     */
    private int mCurrentCategoryIndex = 0;

    /**
     * Tab buttons in page order, so mRbtnTabs.get(i) matches page i of the pager.
     */
    private List<RadioButton> mRbtnTabs;
    private MyViewPager mViewPager;
    private ArrayList<View> mPageViews;
    private OnFragmentOnCreateListener mOnFragmentOnCreateListener;

    public static interface OnFragmentOnCreateListener {
        void OnFragmentOnCreate();
    }

    /*
     * 控件列表
     */
    private StickyListHeadersListView stickyList;
    /**
     * The five lists below are filled together in initViewPager, one entry per page, and must stay
     * the same length and order.
     */
    private List<StickyListHeadersListView> mStickyLists;
    private List<GravidaListAdapter> mAdapterList;
    private List<DataErrorView> mLoadErrHolders;
    private List<RelativeLayout> mLoadingHolders;
    private RelativeLayout loadingHolder;
    private List<EmptyViewForIndicator> mEmptyViewForIndicatorList;
    private EmptyViewForIndicator mEmptyViewForIndicator;

    private GravidaListAlphabet mAlphabet;
    private GravidaComparator mPinyinComparator;

    private View mView;
    /**
     * Sent as monitorState "1"/"0"; onPageSelected sets it true only for page 0.
     */
    private boolean mMonitorState = true;
    /**
     * Sent as intrapartumState "1"/"0"; onPageSelected sets it true only for page 1.
     */
    private boolean mIntrapartumState = false;

    /**
     * Public search conditions sent by getData; refreshParams overwrites them all and
     * reSetCondition puts back these starting values except mHospitalId.
     */
    public String mGravidaName = "";

    public int mGravidaId = 0;
    public int mDueDate = 0;
    public int mHospitalId = 0;
    public int mDoctorId = 0;
    public int mGravidaState = -1;
    public int mRecheckState = 0;

    private int mCurrentTabIndex = 0;

    /**
     * Copy of the last successful result, replaced as a whole on each response.
     */
    private List<Gravida> mGravidas = new ArrayList<>();

    // 是否正在加载数据
    private boolean mLoadingNewData = true;

    /**
     * True until the first response or error clears the flag, or while the current page's loading
     * holder is still visible.
     */
    public boolean isLoadingNewData() {
        return mLoadingNewData || mLoadingHolders.get(mCurrentCategoryIndex).getVisibility() == View.VISIBLE;
    }

    /**
     * 列表下拉刷新的监听
     */
    private MyListView.IMyListViewListener mIMyListViewListener = new MyListView.IMyListViewListener() {
        // Pull-to-refresh always forces a request, skipping the refresh-interval check in getData.
        @Override
        public void onRefresh() {
            Logger.log("onRefresh--------");
            getData(true);
        }

        @Override
        public void onLoadMore() {
        }
    };

    /**
     * 孕妇列表获取成功的回调
     */
    private FragmentResponseListener<List<Gravida>> mGravidaListResponseListener = new FragmentResponseListener<List<Gravida>>(
            this) {
        // The category comes from the response headers rather than mCurrentCategoryIndex, so a
        // reply that lands after the user swiped still fills the page that asked for it.
        @Override
        public void handleResponseWithHeaders(Map<String, String> headers, List<Gravida> mGravidaList) {
            mLoadingNewData = false;
            mGravidas.clear();
            mGravidas.addAll(mGravidaList);
            stopRefresh();
            // Integer.parseInt throws NumberFormatException if the signed headers hold no
            // "category" value.
            int category = Integer.parseInt(RequestSigner.parseSignedData(headers).get("category"));
            // An empty result is shown like a failure, with error code 2, so the page shows its
            // error view rather than a blank list.
            if (mGravidaList.size() > 0) {
                List<Gravida> mValues = filledData(mGravidaList);
                Collections.sort(mValues, mPinyinComparator);
                // Items are tagged with their first letter and sorted before the adapter sees
                // them, which the alphabet index depends on.
                mAdapterList.get(category).refresh(mValues);
                mStickyLists.get(category).setPullLoadEnable(false);
            } else {
                requestFailResult(2, category);
            }
            // Records the time of this category's load so a later non-forced getData for the same
            // page is throttled.
            MyApplication.getInstance().setLastRefreshTimeByGravidaList(category);
            mAlphabet.updateVisibility();
            mLoadingHolders.get(category).setVisibility(View.GONE);
            mEmptyViewForIndicatorList.get(category).hidden();
        }

    };

    /**
     * 孕妇列表刷新失败回调
     */
    private FragmentErrorListener mGravidaListResponseErrorListener = new FragmentErrorListener(
            this) {
        // Mirrors the success path: clears the loading flag, stops the pull refresh and routes the
        // error to the page named by the "category" header.
        @Override
        public void handleErrorWithHeaders(int error_code, Map<String, String> headers, VolleyError volleyError) {
            mLoadingNewData = false;
            stopRefresh();
            mAlphabet.updateVisibility();
            int category = Integer.parseInt(RequestSigner.parseSignedData(headers).get("category"));
            requestFailResult(error_code, category);
            mLoadingHolders.get(category).setVisibility(View.GONE);
            mEmptyViewForIndicatorList.get(category).hidden();
        }
    };

    /*
     * 创建Fragment界面
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Only the root view is inflated here; its children are looked up in init, which runs
        // later from onActivityCreated.
        mView = inflater.inflate(R.layout.fragment_common_gravida, container,
                false);
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // init must come first because reSetCondition reads mViewPager's current item.
        init();

        onInitCondions();

        // Notified only after the views and conditions are ready, so the listener may call
        // refreshParams or getData at once.
        if (mOnFragmentOnCreateListener != null)
            mOnFragmentOnCreateListener.OnFragmentOnCreate();
    }

    /*
     * 初始化
     */
    private void init() {
        initTabs();
        initViewPager();
        mPinyinComparator = new GravidaComparator();
        // The alphabet view is passed to GravidaListAlphabet, which reports letter changes back
        // through selectChanged and asks getCount for the current page's size.
        mAlphabet = new GravidaListAlphabet(getActivity(),
                (AlphabetView) mView.findViewById(R.id.vp_gravida_alphaview));
        mAlphabet.setChangeListener(this);
        mAlphabet.updateVisibility();
    }

    /**
     * 加载数据的初始化条件
     */
    public void onInitCondions() {
        // 重置各个列表刷新的时间间隔记录器
        MyApplication.getInstance().resetGravidaListLastRefreshTime();
        // 重置各个检索条件参数
        reSetCondition();
    }

    /*
     * 重置检索条件
     */
    private void reSetCondition() {
        // The hospital id is left as it is, while the other conditions go back to their field
        // defaults.
        mGravidaName = "";
        mDoctorId = 0;
        mGravidaId = 0;
        mDueDate = 0;
        mGravidaState = -1;
        mRecheckState = 0;
        // Only the monitor flag depends on the page; if the pager is not on page 0 both flags end
        // up false, even on page 1.
        mMonitorState = mViewPager.getCurrentItem() == 0 ? true : false;
        mIntrapartumState = false;
        // For user type 1 the query is limited to the signed-in user's own number as doctor id.
        if (MyApplication.getInstance().getUserType() == 1) {
            mDoctorId = MyApplication.getInstance().getUserNo();
        }
    }

    /*
     * 初始化viewpager
     */
    @SuppressWarnings("deprecation")
    private void initViewPager() {
        mViewPager = (MyViewPager) mView.findViewById(R.id.vp_gravida_pages);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        mPageViews = new ArrayList<>();
        // The three pages come from the same layout, so each page's widgets are found by the same
        // ids inside its own root view.
        mPageViews.add(inflater.inflate(R.layout.vp_gravidalist_pageitem, null));
        mPageViews.add(inflater.inflate(R.layout.vp_gravidalist_pageitem, null));
        mPageViews.add(inflater.inflate(R.layout.vp_gravidalist_pageitem, null));
        int size = mPageViews.size();
        mStickyLists = new ArrayList<>();
        mAdapterList = new ArrayList<>();
        mLoadingHolders = new ArrayList<>();
        mLoadErrHolders = new ArrayList<>();
        mEmptyViewForIndicatorList = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            stickyList = (StickyListHeadersListView) mPageViews.get(i).findViewById(R.id.lv_gravidalist_gravidalist);
            stickyList.setOnItemClickListener(this);
            // Long-click handling is attached only for user type 3, so onItemLongClick never fires
            // for other users.
            if (MyApplication.getInstance().getUserType() == 3) {
                stickyList.setOnItemLongClickListener(this);
            }
            stickyList.setCacheColorHint(0);
            mAdapterList.add(new GravidaListAdapter(getActivity()));
            stickyList.setAdapter(mAdapterList.get(i));
            // 禁止Header置顶效果
            stickyList.setScrollEnable(false);
            // 启动刷新功能
            stickyList.setPullLoadEnable(false);
            // Pull-to-refresh is on and load-more is off, which suits the list coming back in full
            // in a single response.
            stickyList.setPullRefreshEnable(true);
            // 将所有的stickyList装入ArrayList中
            mStickyLists.add(stickyList);
            stickyList.setMyListViewListener(mIMyListViewListener);
            loadingHolder = (RelativeLayout) mPageViews.get(i).findViewById(R.id.rllyt_gravida_list_vp_item);
            mEmptyViewForIndicator = (EmptyViewForIndicator) mPageViews.get(i).findViewById(R.id.evfi_gravida_list_vp_item);
            // Each page's empty indicator uses the spinning ball loader in the header colour and
            // the dialog loading width.
            mEmptyViewForIndicator.setLoadingDrawable(new BallSpinFadeLoaderIndicator(), getActivity().getResources().getColor(R.color.head_background), getActivity().getResources().getDimensionPixelSize(R.dimen.dialog_loading_width));
            DataErrorView errorView = (DataErrorView) mPageViews.get(i).findViewById(R.id.dev_page_item_error);
            // Every page's error view shares this fragment's onClick, which forwards the tap to
            // the data-load-error listener.
            errorView.setOnClickListener(this);
            // 将所有的加载视图装入ArrayList中
            mLoadingHolders.add(loadingHolder);
            // 将所有的错误视图装入ArrayList中
            mLoadErrHolders.add(errorView);
            mEmptyViewForIndicatorList.add(mEmptyViewForIndicator);
        }
        // The pager is told the page count before its adapter is set.
        mViewPager.setViewCount(size);
        mViewPager.setAdapter(new ViewListPagerAdapter(mPageViews));
        mViewPager.setOnPageChangeListener(new PageChangeListener());
    }

    /**
     * 初始化Tabs
     */
    private void initTabs() {
        mRbtnTabs = new ArrayList<>();
        mRbtnTabs.add((RadioButton) mView.findViewById(R.id.rbtn_tutelage));
        // Page 0 is checked at start to match the pager's first item; the listener is attached
        // after, so this check does not call changeTab.
        mRbtnTabs.get(0).setChecked(true);
        mRbtnTabs.get(0).setOnCheckedChangeListener(this);
        mRbtnTabs.add((RadioButton) mView.findViewById(R.id.rbtn_production_data));
        mRbtnTabs.get(1).setOnCheckedChangeListener(this);
        mRbtnTabs.add((RadioButton) mView.findViewById(R.id.rbtn_pragnant_mother));
        mRbtnTabs.get(2).setOnCheckedChangeListener(this);
    }

    /*
     * 刷新列表
     */
    public void refresh() {
        // Marks a load as running and forces a request for the current page, skipping the interval
        // check.
        mLoadingNewData = true;
        getData(true);

    }

    /*
     * 刷新列表
     */
    public void refreshParams(boolean manualRefresh, String gravidaName, int gravidaId, int dueDate, int hospitalId, int doctorId, int gravidaState, int recheckState) {
        // Stores every search condition and then fetches; manualRefresh false lets getData skip
        // the request if this page loaded recently.
        mGravidaName = gravidaName;
        mGravidaId = gravidaId;
        mDueDate = dueDate;
        mHospitalId = hospitalId;
        mDoctorId = doctorId;
        mGravidaState = gravidaState;
        mRecheckState = recheckState;
        getData(manualRefresh);
    }

    public void getData(boolean manualRefresh) {
        Date now = new Date();
        // 若距上次刷新未超过时间间隔，则不请求数据
        if (!manualRefresh) {
            // Example: if the page last loaded at time T, a non-forced call at or before T plus
            // refresh_interval_time only updates the alphabet and returns; onInitCondions clears
            // these times so the first load is never skipped.
            if (now.getTime()
                    - MyApplication.getInstance().getLastRefreshTimeByGravidaList(mCurrentCategoryIndex) <= getResources()
                    .getInteger(R.integer.refresh_interval_time)) {
                mAlphabet.updateVisibility();
                return;
            }
        }
        // A fresh request hides any earlier error view and shows the loading holder and the
        // "loading" indicator for the current page only.
        if (mLoadErrHolders.get(mCurrentCategoryIndex).getVisibility() != View.GONE)
            mLoadErrHolders.get(mCurrentCategoryIndex).setVisibility(View.GONE);
        mLoadingHolders.get(mCurrentCategoryIndex).setVisibility(View.VISIBLE);
        mEmptyViewForIndicatorList.get(mCurrentCategoryIndex).show(1, "正在加载");
        Map<String, String> params = new HashMap<>();
        params.put("gravidaName", mGravidaName);
        params.put("gravidaId", String.valueOf(mGravidaId));
        params.put("dueDate", String.valueOf(mDueDate));
        params.put("hospitalId", String.valueOf(mHospitalId));
        params.put("doctorId", String.valueOf(mDoctorId));
        params.put("gravidaState", String.valueOf(mGravidaState));
        params.put("monitorState", mMonitorState ? "1" : "0");
        params.put("intrapartumState", mIntrapartumState ? "1" : "0");
        // The page index sent here returns in the response headers and is how the callbacks find
        // the page to update.
        params.put("category", String.valueOf(mCurrentCategoryIndex));
        params.put("recheckState", String.valueOf(mRecheckState));
        // serverState is always sent as "-1".
        params.put("serverState", "-1");
        params.put("operatorUserId", String.valueOf(MyApplication.getInstance().getUserNo()));
        params.put("operatorUserType", String.valueOf(MyApplication.getInstance().getUserType()));
        // Caching is off, so each call reaches the server; the TypeToken tells the builder to
        // parse the body into a list of Gravida.
        new VolleyRequestBuilder<List<Gravida>>()
                .setUrl(ApiUrls.getPrimaryUrl("gravida/Query"))
                .setHeaders(RequestSigner.getBaseHeaders())
                .setParams(RequestSigner.getSignedParams(params))
                .setListener(mGravidaListResponseListener)
                .setErrorListener(mGravidaListResponseErrorListener)
                .setShouldCache(false)
                .get(getActivity(), new TypeToken<List<Gravida>>() {
                }.getType());
    }

    /**
     * 刷新完成回调
     */
    public void stopRefresh() {
        // Stops the pull-refresh animation on all pages, since only one refresh can be shown, but
        // hides the loading holder only for the current page.
        for (int i = 0; i < mStickyLists.size(); i++)
            mStickyLists.get(i).stopRefresh();
        mLoadingHolders.get(mCurrentCategoryIndex).setVisibility(View.GONE);
    }

    /**
     * 加载失败回调
     */
    private void requestFailResult(int error_code, int category) {
        // The page's adapter is emptied first, so hasData reflects what the adapter reports after
        // clearing.
        mAdapterList.get(category).refresh(new ArrayList<Gravida>());
        boolean hasData = mAdapterList.get(category).getCount() > 0;
        // The factory turns the error code and hasData into the icon and text for the page's error
        // view.
        HttpResultBean bean = HttpResultFactory.createHttpResult(getContext(), error_code, hasData);
        // The error view is shown only when the adapter reports no items.
        if (!hasData) {
            DataErrorView errorView = mLoadErrHolders.get(category);
            errorView.setVisibility(View.VISIBLE);
            errorView.setErrorIcon(bean.getResultDrawable());
            errorView.setErrorText(bean.getResultText());
        }
    }

    /**
     * 填充数据
     */
    private List filledData(List<Gravida> date) {
        // Tags each record with the first character of its name's pinyin, which the comparator and
        // the alphabet lookup use; getPinyin must return a non-empty string or charAt(0) throws.
        List<Gravida> mContentList = new ArrayList<Gravida>();
        for (int i = 0; i < date.size(); i++) {
            // 汉字转换成拼音，取首字母
            char letter = PinyinUtil.getPinyin(date.get(i).getGravidaName()).charAt(0);
            date.get(i).setLetter(letter);
            mContentList.add(date.get(i));
        }
        return mContentList;
    }

    /**
     * 刷新状态
     */
    public void refreshState(int recordId, int newState) {
        // A state change is passed to all three adapters, because the same record may be listed on
        // more than one page.
        for (GravidaListAdapter gravidaListAdapter : mAdapterList) {
            gravidaListAdapter.refreshState(recordId, newState);
        }
    }

    /**
     * Finds the first item under the tapped letter in the current page; the header view count is
     * added because list positions include header rows.
     */
    @Override
    public void selectChanged(String key) {
        // 字母索引发生更改，搜索数据并选中首个匹配项
        int position = mAdapterList.get(mCurrentCategoryIndex).getPositionForAlphabet(
                key.charAt(0));
        if (position > -1)
            mStickyLists.get(mCurrentCategoryIndex).setSelection(
                    position
                            + mStickyLists.get(mCurrentCategoryIndex).getHeaderViewsCount());
    }

    @Override
    public int getCount() {
        // Gives the alphabet helper the current page's item count.
        return mAdapterList.get(mCurrentCategoryIndex).getCount();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the newly checked tab moves the pager; the unchecked tab's callback is ignored.
        if (isChecked)
            switch (buttonView.getId()) {
                case R.id.rbtn_tutelage:
                    changeTab(0);
                    break;
                case R.id.rbtn_production_data:
                    changeTab(1);
                    break;
                case R.id.rbtn_pragnant_mother:
                    changeTab(2);
                    break;

                default:
                    break;
            }
    }

    /**
     * 切换tab
     */
    private void changeTab(int index) {
        // Moving the pager fires onPageSelected, which updates the state flags and loads data for
        // that page.
        mViewPager.setCurrentItem(index);
    }

    private OnItemClickListener mOnItemClickListener;

    public static interface OnItemClickListener {
        void onItemClick(Bundle bundle);
    }

    /**
     * A null listener is ignored, so once set the listener cannot be cleared through this setter.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        if (listener != null)
            this.mOnItemClickListener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // 使用Bundle传递所选孕妇的ID
        Bundle data = new Bundle();
        // List positions count header rows, so the header count is subtracted to get the adapter
        // index.
        int index = mStickyLists.get(mCurrentCategoryIndex).getHeaderViewsCount();
        Gravida gravida = (Gravida) mAdapterList.get(mCurrentCategoryIndex).getItem(position - index);
        data.putInt("gravidaId", gravida.getGravidaId());
        data.putString("gravidaName", gravida.getGravidaName());
        data.putShort("age", gravida.getAge());
        data.putString("dueDate", gravida.getDueDate());
        // The bundle carries the id, name, age and due date; nothing happens if no listener is
        // set.
        if (mOnItemClickListener != null)
            mOnItemClickListener.onItemClick(data);
    }

    public static interface OnItemLongClickListener {
        void OnItemLongClick(Bundle bundle);
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        if (listener != null)
            this.mOnItemLongClickListener = listener;
    }

    /**
     * 长按listview中的某一项的时候的回调
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        StickyListHeadersListView mList = mStickyLists.get(mCurrentCategoryIndex);
        if (mList != null) {
            // The header count is subtracted as in onItemClick; getGravidaState must hold an
            // integer string or parseInt throws.
            Gravida gravida = (Gravida) mAdapterList.get(mCurrentCategoryIndex).getItem(position - mList.getHeaderViewsCount());
            if (gravida != null) {
                Bundle bundle = new Bundle();
                // 设置孕妇ID
                bundle.putInt("selectGravidaId", gravida.getGravidaId());
                // 设置孕妇状态
                bundle.putInt("selectGravidaState",
                        Integer.parseInt(gravida.getGravidaState()));
                bundle.putString("chatId", gravida.getChatId());
                bundle.putString("name", gravida.getGravidaName());
                // 通知监听者进行后续操作
                if (mOnItemLongClickListener != null)
                    mOnItemLongClickListener.OnItemLongClick(bundle);
            }
        }
        // Returning true consumes the long press, so no normal click follows it.
        return true;
    }

    public static interface OnDataLoadErrorClickListener {
        void OnDataLoadErrorClickgClick();
    }

    public void setOnDataLoadErrorClickListener(OnDataLoadErrorClickListener listener) {
        if (listener != null)
            this.mOnDataLoadErrorClickListener = listener;
    }

    /**
     * Unlike the other setters, this one accepts null and so can clear the listener.
     */
    public void setOnFragmentOnCreateListener(OnFragmentOnCreateListener listener) {
        this.mOnFragmentOnCreateListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Only clicks from a page's error view are forwarded, and only when a listener is set.
        if (v.getId() == R.id.dev_page_item_error) {
            if (mOnDataLoadErrorClickListener != null)
                mOnDataLoadErrorClickListener.OnDataLoadErrorClickgClick();
        }
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
            // Passes the scroll offset in pixels to MyViewPager during a swipe.
            mViewPager.setCurrentItemPos(positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            // The check stops repeat work when setChecked below makes onCheckedChanged call
            // setCurrentItem for the page already shown.
            if (position != mCurrentCategoryIndex) {
                mCurrentCategoryIndex = position;
                // Example: page 1 sends monitorState "0" and intrapartumState "1", page 2 sends
                // "0" for both.
                if (mCurrentCategoryIndex == 0) {
                    mMonitorState = true;
                    mIntrapartumState = false;
                } else if (mCurrentCategoryIndex == 1) {
                    mMonitorState = false;
                    mIntrapartumState = true;
                } else if (mCurrentCategoryIndex == 2) {
                    mMonitorState = false;
                    mIntrapartumState = false;
                }
                // A swipe does not force a load, so a page loaded within the refresh interval
                // keeps its list.
                getData(false);
                mRbtnTabs.get(mCurrentCategoryIndex).setChecked(true);
                mAlphabet.updateVisibility();
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the overlay created by the alphabet helper when the fragment is destroyed.
        mAlphabet.removeOverlay();
    }

}
