/*
 * Runs a two-page search form whose page 0 collects name, ID, state, hospital and doctor filters
 * and whose page 1 lists hospitals sorted by pinyin, with a text filter. Worker threads load
 * hospitals and doctors through the DAOs and post the lists to the handler, which fills the
 * hospital list and the doctor wheel on the handler's thread. Picking a hospital stores its id,
 * starts a doctor query for it and returns to page 0. OK or an auto-commit packs the criteria into
 * a Bundle for the OnConfirmClickListener. User type 3 also gets the hospital and doctor filters
 * and a fifth "recheck" state.
 */
package com.meldavel.cms;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.meldavel.cms.business.util.CommonUtils;
import com.meldavel.cms.db.DoctorDao;
import com.meldavel.cms.db.HospitalDao;
import com.meldavel.cms.entity.Doctor;
import com.meldavel.cms.entity.Hospital;
import com.meldavel.cms.view.ExpandHeightAnimation;
import com.meldavel.cms.view.MyEditText;
import com.meldavel.cms.view.MyPopup;
import com.meldavel.cms.view.sortlistview.SortAdapter;
import com.meldavel.cms.view.sortlistview.SortHospital;
import com.meldavel.cms.view.sortlistview.SortHospitalComparator;
import com.meldavel.framework.util.PinyinUtil;
import com.meldavel.framework.util.ToastUtil;
import com.meldavel.framework.view.MyViewPager;
import com.meldavel.framework.view.wheelview.adapter.ArrayWheelAdapter;
import com.meldavel.framework.view.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Serves as the click, list-item, edit-text and popup listener for widgets on both pages, so each
 * callback switches on the view id.
 */
public class GravidaSearchFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener,
        MyEditText.OnMyEditTextClickListener, MyPopup.OnMyPopupClickListener {
    private SortAdapter mHospitalAdapter;
    // handler消息类型
    private final int HOSPITAL = 0;
    private final int DOCTOR = 1;
    /**
     * Read once in intWidget; 3 enables the hospital and doctor filters, and search sends fixed
     * hospital and doctor ids for types 1 and 2.
     */
    private int mUserType;

    /**
     * Index 0 is the "please select" entry; only for user type 3 is there an index 4 (recheck),
     * which search turns into the recheck flag.
     */
    private String[] mStates;

    /** 数据 */
    private List<SortHospital> mSourceDateList;

    private WheelView mWVState, mWVDoctor;
    private MyViewPager mViewPager;
    private Button mReset, mOK;
    /** 搜索条件 */
    private MyEditText mMyEditName, mMyEditId;
    /**
     * Popups whose focus loss hides the matching wheel in onFocusChange.
     */
    private MyPopup mMyPopState, mMyPopHospitol, mMyPopDoctor;
    private ListView mListView;
    private OnConfirmClickListener mOnConfirmClickListener;

    /** viewpager */
    private List<View> mPageViews;
    /** 当前选中医院 */
    private int mCurrentHospital = 0;
    /** 当前选中医生 */
    private int mCurrentDoctor = 0;
    /** 当前选中状态 */
    private int mCurrentState = -1;
    /** 拼音比较 */
    private SortHospitalComparator mPinyinComparator;
    /** 主页面 */
    private View mSearchViewHolder;
    /** 选择医院 */
    private View mHospitalViewHolder;
    /**
     * Index 0 is always the placeholder doctor that the handler inserts, so wheel indexes and list
     * indexes match.
     */
    private List<Doctor> mDoctors;
    // 控制wheelVieww展开动画item
    private List<WheelView> mWheelViewList = new ArrayList<WheelView>();

    private MyEditText mEThospitalSearch;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout only holds the pager; its two pages are inflated separately in
        // initViewPager.
        return inflater.inflate(R.layout.fragment_gravida_search_viewpager, null);
    }

    @Override
    public void onActivityCreatedProxy(Bundle savedInstanceState) {
        super.onActivityCreatedProxy(savedInstanceState);
        init();
    }

    /**
     * Order matters: the pages must exist before intWidget looks up widgets inside them, mListView
     * must be set before the hospital result can reach the handler, and bindEvent needs the
     * widgets from intWidget.
     */
    private void init() {
        initViewPager();
        getHopital();
        intWidget();
        bindEvent();
    }

    private void initViewPager() {
        mViewPager = (MyViewPager) mActivity.findViewById(R.id.vp_gravida_search);
        mPageViews = new ArrayList<View>();
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        // Page 0 is the search form and page 1 the hospital picker; setCurrentItem(0) and
        // setCurrentItem(1) elsewhere rely on this order.
        mPageViews.add(inflater.inflate(R.layout.fragment_gravida_search, null));
        mPageViews.add(inflater.inflate(R.layout.fragment_search_hospital, null));
        mViewPager.setViewCount(mPageViews.size());
        mViewPager.setAdapter(new PageAdapter());
        mViewPager.setOnPageChangeListener(new PageChangeListener());

        mSearchViewHolder = mPageViews.get(0);
        mHospitalViewHolder = mPageViews.get(1);

        mPinyinComparator = new SortHospitalComparator();

        mListView = (ListView) mHospitalViewHolder.findViewById(R.id.lv_search_hospital_list);
        mListView.setOnItemClickListener(this);
    }

    /**
     * 初始化widget
     */
    private void intWidget() {
        mEThospitalSearch = ((MyEditText) mHospitalViewHolder.findViewById(R.id.myet_hospital_search));
        mEThospitalSearch.setOnMyEditTextClickListener(this);
        mHospitalViewHolder.findViewById(R.id.iv_hospital_search).setOnClickListener(this);
        mHospitalViewHolder.findViewById(R.id.tv_search_hospital_back).setOnClickListener(this);

        mUserType = MyApplication.getInstance().getUserType();
        // Users other than type 3 never see the hospital and doctor popups, so those filters stay
        // at their defaults.
        if (mUserType != 3) {
            mSearchViewHolder.findViewById(R.id.et_hospitol).setVisibility(View.GONE);
            mSearchViewHolder.findViewById(R.id.et_doctor).setVisibility(View.GONE);
        }

        mMyEditName = (MyEditText) mSearchViewHolder.findViewById(R.id.et_name);
        mMyEditId = (MyEditText) mSearchViewHolder.findViewById(R.id.et_id);
        mMyPopState = (MyPopup) mSearchViewHolder.findViewById(R.id.et_state);
        mMyPopHospitol = (MyPopup) mSearchViewHolder.findViewById(R.id.et_hospitol);
        mMyPopDoctor = (MyPopup) mSearchViewHolder.findViewById(R.id.et_doctor);
        mReset = (Button) mSearchViewHolder.findViewById(R.id.btn_reset);
        mOK = (Button) mSearchViewHolder.findViewById(R.id.btn_ok);

        mMyPopState.setFocusable(true);
        mMyPopHospitol.setFocusable(true);
        mMyPopDoctor.setFocusable(true);
        // Only type 3 gets the recheck option as a fifth wheel entry.
        if (MyApplication.getInstance().getUserType() == 3) {
            mStates = new String[] { mActivity.getResources().getString(R.string.please_select),
                    mActivity.getResources().getString(R.string.normal), mActivity.getResources().getString(R.string.special),
                    mActivity.getResources().getString(R.string.risk), mActivity.getResources().getString(R.string.recheck) };
        } else {
            mStates = new String[] { mActivity.getResources().getString(R.string.please_select),
                    mActivity.getResources().getString(R.string.normal), mActivity.getResources().getString(R.string.special),
                    mActivity.getResources().getString(R.string.risk) };
        }
        // wheelview
        mWVState = (WheelView) mSearchViewHolder.findViewById(R.id.wv_state);
        mWVState.setWheelAdapter(new ArrayWheelAdapter<String>(getActivity()));
        mWVState.setSkin(WheelView.Skin.Holo);
        com.meldavel.framework.view.wheelview.common.WheelConfig wheelViewStyle = CommonUtils.createWheelConfig(getActivity());
        mWVState.setStyle(wheelViewStyle);
        mWVState.setWheelData(Arrays.asList(mStates));
        mWheelViewList.add(mWVState);

        mWVDoctor = (WheelView) mSearchViewHolder.findViewById(R.id.wv_doctor);
        mWVDoctor.setWheelAdapter(new ArrayWheelAdapter<String>(getActivity()));
        mWVDoctor.setSkin(WheelView.Skin.Holo);
        com.meldavel.framework.view.wheelview.common.WheelConfig wheelViewStyle2 = CommonUtils.createWheelConfig(getActivity());
        mWVDoctor.setStyle(wheelViewStyle2);
        // The doctor wheel gets no data here; it is filled when a DOCTOR message arrives after a
        // hospital is picked.
        mWheelViewList.add(mWVDoctor);
    }

    private void bindEvent() {
        mMyEditName.setOnMyEditTextClickListener(this);
        mMyEditId.setOnMyEditTextClickListener(this);
        mMyPopState.setOnMyPopupClickListener(this);
        mMyPopHospitol.setOnMyPopupClickListener(this);
        mMyPopDoctor.setOnMyPopupClickListener(this);
        mReset.setOnClickListener(this);
        mOK.setOnClickListener(this);

        mWVState.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int index, Object item) {
                selectState(index, (String) item);
            }

            /**
             * 选中状态
             */
            public void selectState(int index, String string) {
                // Index 0 (placeholder) leaves mCurrentState at 0, which search maps to state -1,
                // so picking "please select" clears the filter as reset does.
                mCurrentState = index;
                if (index == 0) {
                    mMyPopState.setValue("");
                } else {
                    mMyPopState.setValue(string);
                }
            }
        });

        mWVDoctor.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int index, Object item) {
                // The index counts the placeholder, so index 1 is the first real doctor, e.g.
                // [please select, A, B] with index 2 shows B.
                mCurrentDoctor = index;
                if (index == 0) {
                    mMyPopDoctor.setValue("");
                } else {
                    String name = mDoctors.get(index).getName();
                    mMyPopDoctor.setValue(name);
                }
            }
        });
    }

    /**
     * Bound to the looper of the thread that constructs the fragment; worker threads send their
     * results here so views are changed only on that thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HOSPITAL:
                    // A null hospital list is ignored, leaving any earlier list and adapter as
                    // they were.
                    if (msg.obj != null) {
                        List<Hospital> result = (List<Hospital>) msg.obj;
                        mSourceDateList = filledData(result);
                        Collections.sort(mSourceDateList, mPinyinComparator);

                        // A fresh adapter replaces the old one each time, which also drops any
                        // selected position.
                        mHospitalAdapter = new SortAdapter(mActivity, mSourceDateList);
                        mListView.setAdapter(mHospitalAdapter);
                    }
                    break;
                case DOCTOR:
                    mDoctors = (List<Doctor>) msg.obj;
                    // Sorted before the placeholder is inserted, so "please select" stays first
                    // whatever its name would sort to.
                    Collections.sort(mDoctors);
                    // The placeholder has id 0, so a search with no doctor chosen sends doctorId
                    // 0.
                    mDoctors.add(0, new Doctor(0, mActivity.getResources().getString(R.string.please_select), 0));
                    List<String> names = new ArrayList<String>();
                    for (Doctor d : mDoctors) {
                        names.add(d.getName());
                    }
                    mWVDoctor.setWheelData(names);
                default:
                    break;
            }
        }
    };

    /* 查询医院 */
    private void getHopital() {
        // Each call starts a new thread; the list reaches the UI only through the HOSPITAL
        // message.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HospitalDao dao = new HospitalDao();
                List<Hospital> result = dao.queryHospitals();
                Message msg = Message.obtain();
                msg.what = HOSPITAL;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        }).start();
    }

    /* 查询医生 */
    private void getDoctor(final int hospitalId) {
        // hospitalId is final so the runnable can capture it; each hospital click starts its own
        // query thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                DoctorDao dao = new DoctorDao();
                List<Doctor> result = dao.queryDoctors(hospitalId);
                // Sorting happens here on the worker thread and again in the handler, so Doctor
                // must be Comparable.
                Collections.sort(result);
                Message msg = Message.obtain();
                msg.what = DOCTOR;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    public void onTextChange(View v) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Clicking a text field clears its contents.
            case R.id.et_name:
                mMyEditName.setValue("");
                break;
            case R.id.et_id:
                mMyEditId.setValue("");
                break;
            case R.id.et_state:
                // Taking focus makes the previously focused popup lose it, and onFocusChange hides
                // that wheel; then the other open wheel is collapsed and this one is animated.
                mMyPopState.requestFocus();
                closeWheelView(mWVState);
                startExpandAnimation(mWVState);
                break;
            case R.id.et_hospitol: // 跳转搜索医院
                mMyPopHospitol.requestFocus();
                mViewPager.setCurrentItem(1);
                break;
            case R.id.et_doctor: // 显示wheelview
                mMyPopDoctor.requestFocus();
                // The doctor wheel opens only after a hospital name has been set, since its data
                // comes from that hospital's query.
                if (TextUtils.isEmpty(mMyPopHospitol.getValue())) {
                    ToastUtil.showShort(R.string.please_slected_hospital_befor);
                } else {
                    closeWheelView(mWVDoctor);
                    startExpandAnimation(mWVDoctor);
                }
                break;
            case R.id.btn_reset:
                reset();
                break;
            case R.id.btn_ok:
                search();
                break;

            // 搜索医院页面
            case R.id.tv_search_hospital_back:
                mViewPager.setCurrentItem(0);
                break;
            case R.id.myet_hospital_search:
                mEThospitalSearch.setValue("");
                break;
            case R.id.iv_hospital_search:
                searchTargetHospital();
                break;
        }
    }

    /**
     * 重置
     */
    public void reset() {
        // Returns every filter to its "not set" value: state -1 means no state filter and 0 means
        // no hospital or doctor.
        mMyEditName.setValue("");
        mMyEditId.setValue("");
        mCurrentHospital = 0;
        mCurrentDoctor = 0;
        mCurrentState = -1;
        // Hospital and doctor widgets are only shown for user type 3, so only then are they reset.
        if (MyApplication.getInstance().getUserType() == 3) {

            mMyPopHospitol.setValue("");
            mWVDoctor.setSelection(0);
        }
        mWVState.setSelection(0);
        closeAllView();
        // mHospitalAdapter is only created when the HOSPITAL message arrives, so it may still be
        // null when reset runs before the hospital query returns.
        if (mHospitalAdapter != null) {
            mHospitalAdapter.setSelectedPosition(-1);
            mHospitalAdapter.notifyDataSetChanged();
        }
    }

    public void search() {
        Bundle data = new Bundle();
        // Both fields are trimmed, so input of only spaces counts as empty.
        String name = mMyEditName.getValue().trim();
        String id = mMyEditId.getValue().trim();
        if (TextUtils.isEmpty(name)) {
            data.putString("name", "");
        } else {
            data.putString("name", name);
        }
        if (TextUtils.isEmpty(id)) {
            // An empty ID is sent as 0.
            data.putInt("id", 0);
        } else {
            // Text that is not a number or does not fit in an int shows an error toast and returns
            // before the listener is called.
            try {
                data.putInt("id", Integer.parseInt(id));
            } catch (Exception e) {
                ToastUtil.showLong(R.string.input_id_error);
                return;
            }
        }
        // Mapping from wheel index: none or 0 gives state -1 and recheck 0, index 4 gives state -1
        // and recheck 1, and any other index shifts down by one, e.g. index 2 (special) gives
        // state 1.
        if (mCurrentState == -1) {
            data.putInt("state", -1);
            data.putInt("recheck", 0);

        } else if (mCurrentState == 4) {
            data.putInt("state", -1);
            data.putInt("recheck", 1);
        } else {
            data.putInt("state", mCurrentState - 1);
            data.putInt("recheck", 0);
        }

        // The doctor position is turned into an id through mDoctors; position 0 (placeholder)
        // stays 0.
        if (mUserType == 3) {
            data.putInt("hospitalId", mCurrentHospital);
            int id2 = mCurrentDoctor;
            if (id2 != 0) {
                id2 = mDoctors.get(mCurrentDoctor).getId();
            }
            data.putInt("doctorId", id2);
        } else if (mUserType == 2) {
            data.putInt("hospitalId", 0);
            data.putInt("doctorId", 0);
        } else if (mUserType == 1) {
            data.putInt("hospitalId", 0);
            data.putInt("doctorId", MyApplication.getInstance().getUserNo());
        }

        // Without a registered listener the criteria are built and dropped.
        if (mOnConfirmClickListener != null) {
            mOnConfirmClickListener.OnConfirmClick(data);
        }
    }

    public void setOnConfirmClickListener(OnConfirmClickListener listener) {
        // A null listener is ignored, so an earlier listener stays registered.
        if (listener != null)
            this.mOnConfirmClickListener = listener;
    }

    /**
     * Receives the Bundle with keys name, id, state, recheck and, for user types 1 to 3,
     * hospitalId and doctorId.
     */
    public interface OnConfirmClickListener {
        void OnConfirmClick(Bundle data);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus hides the wheel at once, with no collapse animation.
        switch (v.getId()) {
            case R.id.et_doctor:
                if (!hasFocus) {
                    mWVDoctor.setVisibility(View.GONE);
                }
                break;
            case R.id.et_state:
                if (!hasFocus) {
                    mWVState.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onAutoCommit(View v) {
        // Auto-commit runs the same search as the OK button, including its ID check.
        search();
    }

    /**
     * Matches by case-sensitive substring of the hospital name, so an empty query returns every
     * hospital.
     */
    private void searchTargetHospital() {
        String query = mEThospitalSearch.getValue();
        List<SortHospital> result = new ArrayList<SortHospital>();
        // Before the hospital query returns the result stays empty and the adapter is null, so
        // only the hospital and doctor fields get cleared.
        if (mSourceDateList != null && mSourceDateList.size() > 0) {
            for (int i = 0; i < mSourceDateList.size(); i++) {
                if (mSourceDateList.get(i).getHospital().getName().contains(query)) {
                    result.add(mSourceDateList.get(i));
                }
            }
        }
        // Filters from mSourceDateList, so an empty query matches every name and restores the full
        // list. The old selection is cleared, as well as the chosen hospital and doctor,
        // because list positions change.
        if (mHospitalAdapter != null) {
            mHospitalAdapter.updateListView(result);
            mHospitalAdapter.setSelectedPosition(-1);
        }
        mMyPopHospitol.setValue("");
        mMyPopDoctor.setValue("");
        mCurrentHospital = 0;
        mCurrentDoctor = 0;
    }

    /**
     * Serves the two fixed pages held in mPageViews; instantiateItem adds the stored view instead
     * of creating one, and isViewFromObject compares by identity.
     */
    private class PageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            if (mPageViews != null) {
                return mPageViews.size();
            }
            return 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(mPageViews.get(position));
            return mPageViews.get(position);
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(mPageViews.get(position));
        }
    }

    /**
     * Only scrolling is acted on: the pixel offset of the current page is passed to
     * MyViewPager.setCurrentItemPos.
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            mViewPager.setCurrentItemPos(arg2);
        }

        @Override
        public void onPageSelected(int arg0) {

        }
    }

    private void startExpandAnimation(WheelView view) {
        // Clears any running animation on the view before starting a new ExpandHeightAnimation
        // with 300.
        view.clearAnimation();
        ExpandHeightAnimation anim = new ExpandHeightAnimation(view, 300);
        anim.start();
    }

    /**
     * Runs the same animation on every visible wheel except notCloseItem, which collapses them;
     * the given wheel is left alone.
     */
    private void closeWheelView(WheelView notCloseItem) {
        for (WheelView view : mWheelViewList) {
            if (notCloseItem != view && view.getVisibility() == View.VISIBLE) {
                startExpandAnimation(view);
            }
        }
    }

    /**
     * Same as closeWheelView with no exception, so reset collapses every open wheel.
     */
    private void closeAllView() {
        for (WheelView view : mWheelViewList) {
            if (view.getVisibility() == View.VISIBLE) {
                startExpandAnimation(view);
            }
        }
    }

    /**
     * 为ListView填充数据
     * 
     * @param hospitals 医院列表
     * @return 带排序字母的医院列表
     */
    private List<SortHospital> filledData(List<Hospital> hospitals) {
        // Wraps each hospital in input order with the full pinyin of its name as sort letters; the
        // handler sorts the result afterwards.
        List<SortHospital> mSortList = new ArrayList<SortHospital>();

        for (int i = 0; i < hospitals.size(); i++) {
            SortHospital sortModel = new SortHospital();
            sortModel.setHospital(hospitals.get(i));
            String pinyin = PinyinUtil.getPinyin(hospitals.get(i).getName());

            sortModel.setSortLetters(pinyin);

            mSortList.add(sortModel);
        }
        return mSortList;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        // The position indexes the adapter's current list, which may be filtered, so items are
        // read from the adapter and not from mSourceDateList.
        ToastUtil.showShort(((SortHospital) mHospitalAdapter.getItem(position)).getHospital().getName());
        mHospitalAdapter.setSelectedPosition(position);
        mHospitalAdapter.notifyDataSetChanged();
        SortHospital hospital = (SortHospital) mHospitalAdapter.getItem(position);
        mMyPopHospitol.setValue(hospital.getHospital().getName());
        // A new hospital makes any earlier doctor choice invalid, so the doctor field and position
        // are cleared before the new query.
        mMyPopDoctor.setValue("");
        mCurrentDoctor = 0;
        // The hospital id is stored, not the list position, so later filtering cannot change which
        // hospital search sends.
        mCurrentHospital = hospital.getHospital().getId();
        getDoctor(hospital.getHospital().getId());
        // Switches back to the form page after 200 ms, using a Handler on the thread that runs
        // this click.
        new Handler().postDelayed(() -> mViewPager.setCurrentItem(0), 200);
    }

    /**
     * Returns 0 for the form page and 1 for the hospital picker.
     */
    public int getCurrentItem() {
        return mViewPager.getCurrentItem();
    }

    /**
     * Always returns to the form page, whichever page is showing.
     */
    public void back() {
        mViewPager.setCurrentItem(0);
    }
}
