/*
 * Loads a contact list of one of five kinds, chosen by the "contactType" forward argument, and
 * shows it sorted by pinyin initial with a side alphabet index. init reads that type in
 * initContacts before initSearchFragment uses it, so the filter drawer and its top-bar button are
 * enabled only for type 0. The drawer hosts a search fragment that is added lazily; its confirm
 * callback closes the drawer and refetches the type-0 list with the chosen filters. Every request
 * goes through getContacts, whose shared listener drops the current user, rebuilds the adapter and
 * toggles the empty view, and tapping a row opens that contact's IM profile.
 */
package com.meldavel.cms;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import com.android.volley.VolleyError;
import com.meldavel.account.HospitalHolder;
import com.meldavel.cms.view.CustomDrawerLayout;
import com.meldavel.cms.view.sortlistview.MyContactsInfo;
import com.meldavel.cms.view.sortlistview.SortContact;
import com.meldavel.cms.view.sortlistview.SortContactAdapter;
import com.meldavel.cms.view.sortlistview.SortContactComparator;
import com.meldavel.framework.util.PinyinUtil;
import com.meldavel.framework.util.StatusBarUtil;
import com.meldavel.framework.util.ToastUtil;
import com.meldavel.framework.view.stickylistheaders.AlphabetView;
import com.meldavel.library.http.ApiKeyProvider;
import com.meldavel.library.http.ApiUrls;
import com.meldavel.library.http.FragmentErrorListener;
import com.meldavel.library.http.FragmentResponseListener;
import com.meldavel.library.http.RequestSigner;
import com.meldavel.library.view.BallSpinFadeLoaderIndicator;
import com.meldavel.library.view.LoadingDialogFragment;
import com.meldavel.library.view.TopBar;
import com.meldavel.module_nim.ui.UserProfileActivity;
import com.meldavel.volley.VolleyRequestBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的通讯录：按类型加载联系人列表
 */
public class MyContactsFragment extends BaseFragment implements AdapterView.OnItemClickListener, GravidaContactsSearchFragment.OnConfirmClickListener {

    private static final String ALERT_LOADING_DIALOG = "alert-loading-dialog";

    public static final int MAIN_HANDLER_SEARCH = 200;

    private ListView mListView;
    private LoadingDialogFragment mLoadingDialog;
    private String hospitalName;
    private int contactType;
    private List<SortContact> mSourceDateList;
    private SortContactComparator mPinyinComparatorContact;
    private AlphabetView mAlphabetView;
    private GravidaListAlphabet mAlphabet;
    private RelativeLayout mRlNoContact;
    private TopBar mTbContacts;
    private SortContactAdapter mAdapter;
    private DrawerLayout mDrawerLayout;
    private FrameLayout mFrameLayout;
    private boolean mHasOpenForDrawerLayout = false;
    private GravidaContactsSearchFragment mSearchFragment;
    /**
     * Set as soon as the add is committed, because the commit runs asynchronously and
     * findFragmentByTag can still return null right after it, which would otherwise allow a second
     * add.
     */
    private boolean mSearchInsertState = false;

    /**
     * 搜索条件（筛选查询时候使用）
     */
    private String mGravidaName = "";
    /**
     * Filter values sent only with the first type-0 request; OnConfirmClick never updates them and
     * builds its own parameters from the drawer's Bundle.
     */
    private String mGravidaId = "0";
    private String mDoctorId = "0";
    private String mWeeks = "0";
    private String mGravidaState = "-1";

    private String mMonitorState = "0";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_kefu_contacts, container, false);
    }


    @Override
    public void onActivityCreatedProxy(Bundle savedInstanceState) {
        super.onActivityCreatedProxy(savedInstanceState);
        // The request started in init completes later on the main thread, so mAlphabet below is
        // set before either listener can use it.
        init();
        mAlphabetView = mActivity.findViewById(R.id.gravida_contacts_alphaview);

        // 右侧字母索引
        mAlphabet = new GravidaListAlphabet(mActivity, mActivity.findViewById(R.id.gravida_contacts_alphaview));
        mAlphabet.setChangeListener(mOnAlphabetChangedListener);
        // Stays hidden until a non-empty response calls updateVisibility.
        mAlphabet.hideAlphabet();
    }


    private void init() {
        mLoadingDialog = LoadingDialogFragment.newInstance(new BallSpinFadeLoaderIndicator(), "",
                getResources().getColor(R.color.head_background),
                getResources().getDimensionPixelSize(R.dimen.dialog_loading_width), false);
        mListView = mActivity.findViewById(R.id.lv_kefu_list);
        mPinyinComparatorContact = new SortContactComparator();
        mTbContacts = mActivity.findViewById(R.id.tb_kefu_contact);
        mRlNoContact = mActivity.findViewById(R.id.rl_contacts_no_contact);
        mTbContacts.setOnTopBarClickListener(new TopBar.OnTopBarClickListener() {
            @Override
            public void onLeftClick(View v) {
                backFragment();
            }


            @Override
            public void onRightClick(View v) {
                openSearch(true);
            }
        });
        // initContacts must run before initSearchFragment because it sets contactType, which
        // decides the drawer lock mode.
        initContacts();

        initSearchFragment();
    }


    private void initSearchFragment() {
        mDrawerLayout = (CustomDrawerLayout) mActivity.findViewById(R.id.drawer_layout_gravida_contacts);
        mFrameLayout = mActivity.findViewById(R.id.fl_gravida_contacts_search);
        mSearchFragment = new GravidaContactsSearchFragment();
        mSearchFragment.setOnConfirmClickListener(this);
        mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

                // When the user swipes the drawer fully open, this adds the search fragment
                // without asking the drawer to open again.
                if (slideOffset == 1)
                    openSearch(false);
            }


            @Override
            public void onDrawerClosed(View drawerView) {
                mHasOpenForDrawerLayout = false;
            }


            @Override
            public void onDrawerOpened(View drawerView) {
                mHasOpenForDrawerLayout = true;
                StatusBarUtil.setDrawerLayoutImmersive(mActivity, mDrawerLayout);

            }


            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        // Only the all-gravida list (type 0) can be filtered; every other type locks the drawer
        // closed and hides the search button.
        if (contactType == 0) {
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            mTbContacts.setRightButtonVisibility(View.VISIBLE);
        } else {
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            mTbContacts.setRightButtonVisibility(View.INVISIBLE);
        }
    }


    private void openSearch(boolean blnOpenDrawer) {

        String fragmentTag = mSearchFragment.getClass().getName();
        // Both checks are needed: the tag lookup catches a fragment already attached, and the flag
        // catches one whose commit is still pending.
        if (getChildFragmentManager().findFragmentByTag(fragmentTag) == null && !mSearchInsertState) {
            getChildFragmentManager().beginTransaction().add(R.id.fl_gravida_contacts_search, mSearchFragment, fragmentTag).commitAllowingStateLoss();
            mSearchInsertState = true;
        }

        // True when called from the top-bar button; false from the slide callback, where the
        // drawer is already open.
        if (blnOpenDrawer)
            mDrawerLayout.openDrawer(mFrameLayout);
    }


    @Override
    public void onInitial() {
        super.onInitial();
        hospitalName = getForwardData().getString("hospitalName");
    }


    /**
     * 获取不同类型的通讯录列表
     */
    private void initContacts() {
        Bundle data = getForwardData();
        // Bundle.getInt returns 0 for a missing key, so an absent type loads the all-gravida list.
        contactType = data.getInt("contactType");
        Map<String, String> params = new HashMap<>();
        String url = null;
        switch (contactType) {
            case 0://所有孕妇
                params.put("hospitalId", String.valueOf(data.getInt("hospitalId")));
                params.put("gravidaId", mGravidaId);
                params.put("gravidaName", mGravidaName);
                params.put("doctorId", mDoctorId);
                params.put("weeks", mWeeks);
                params.put("gravidaState", mGravidaState);
                params.put("monitorState", mMonitorState);

                url = ApiUrls.getPrimaryUrl("Gravida/GetListForHospital");
                break;
            case 1://医生列表
                params.put("hospitalId", String.valueOf(data.getInt("hospitalId")));
                url = ApiUrls.getPrimaryUrl("User/GetDoctorList");
                break;
            // Types 2 and 3 call the same endpoint and differ only in the userType value sent.
            case 2:
                params.put("userType", "2");
                url = ApiUrls.getPrimaryUrl("User/GetList");
                break;
            case 3:
                params.put("userType", "3");
                url = ApiUrls.getPrimaryUrl("User/GetList");
                break;
            case 4:
                params.put("hospitalId", String.valueOf(data.getInt("hospitalId")));
                url = ApiUrls.getPrimaryUrl("Hospital/GetHospitalForNurse");
                break;
        }
        getContacts(url, params, contactType);
    }



    private void getContacts(String url, Map<String, String> params, int cType) {
        // Parameters are signed by RequestSigner before sending, and the body is parsed into a
        // list of MyContactsInfo through the TypeToken; success and failure both go to the shared
        // listeners below, and each of them dismisses the loading dialog.
        new VolleyRequestBuilder<List<MyContactsInfo>>()
                .setUrl(url)
                .setHeaders(RequestSigner.getBaseHeaders())
                .setParams(RequestSigner.getSignedParams(params))
                .setListener(mGetContactsResponseListener)
                .setErrorListener(mGetContactsResponseErrorListener)
                .get(mActivity, new TypeToken<List<MyContactsInfo>>() {
                }.getType());

        // The dialog is shown right after the request is queued, and the listeners dismiss it with
        // dismissAllowingStateLoss so they can close it even after state has been saved.
        mLoadingDialog.show(getChildFragmentManager(), ALERT_LOADING_DIALOG, "");
    }

    /**
     * 加载联系人
     */
    private FragmentResponseListener<List<MyContactsInfo>> mGetContactsResponseListener = new FragmentResponseListener<List<MyContactsInfo>>(MyContactsFragment.this) {
        @Override
        public void handleResponseWithHeaders(Map<String, String> headers, List<MyContactsInfo> response) {
            // A null or empty response shows the no-contact view and leaves any earlier adapter in
            // place.
            if (response != null && response.size() > 0) {
                // 去掉当前用户自己
                for (int i = 0; i < response.size(); i++) {
                    if (MyApplication.getInstance().getUserNo() == response.get(i).getId()) {
                        // Decrementing i makes the loop re-check the element that shifted into
                        // slot i; e.g. ids [5, 5, 7] with user number 5: i=0 removes the first 5,
                        // slot 0 is checked again and the second 5 is removed, then 7 is kept.
                        response.remove(i--);
                    }
                }
                mSourceDateList = filledData(response);
                // Ordered by the sort letters that filledData sets, so rows group under the
                // alphabet index.
                Collections.sort(mSourceDateList, mPinyinComparatorContact);
                mAdapter = new SortContactAdapter(mActivity, mSourceDateList);
                mListView.setAdapter(mAdapter);
                mListView.setOnItemClickListener(MyContactsFragment.this);
                mRlNoContact.setVisibility(View.INVISIBLE);
                mAlphabet.updateVisibility();
            } else {
                mRlNoContact.setVisibility(View.VISIBLE);
            }
            mLoadingDialog.dismissAllowingStateLoss();
        }
    };


    /**
     * 加载失败监听
     */
    private FragmentErrorListener mGetContactsResponseErrorListener = new FragmentErrorListener(MyContactsFragment.this) {
        @Override
        public void handleError(int statusCode, VolleyError error) {
            // Status -1 and -2 get their own toast strings and any other status the generic
            // failure string; every error also dismisses the loading dialog and hides the alphabet
            // index.
            if (statusCode == -1) {
                ToastUtil.show(R.string.common_request_intnert_fail);
            } else if (statusCode == -2) {
                ToastUtil.show(R.string.common_request_time_out);
            } else {
                ToastUtil.show(R.string.common_request_fail);
            }
            mLoadingDialog.dismissAllowingStateLoss();
            mAlphabet.hideAlphabet();
        }
    };


    /**
     * 为ListView填充数据
     *
     * @param response 源数据
     */
    private List<SortContact> filledData(List<MyContactsInfo> response) {
        Date temp = new Date();
        List<SortContact> list = new ArrayList<>();
        for (int i = 0; i < response.size(); i++) {
            SortContact sortContact = new SortContact();
            sortContact.setContact(response.get(i));
            String userNickName = response.get(i).getName();
            // Falls back to the nickname when the name is null or empty, and the sort letter is
            // the pinyin initial of whichever one is chosen.
            if (TextUtils.isEmpty(userNickName)) {
                userNickName = response.get(i).getNickName();
            }
            sortContact.setSortLetters(PinyinUtil.getInitial(userNickName));
            list.add(sortContact);
        }
        return list;
    }


    @Override
    public void OnConfirmClick(Bundle data) {
        mDrawerLayout.closeDrawers();

        Map<String, String> params = new HashMap<>();
        // Filtered searches take the hospital id from HospitalHolder instead of the forward Bundle
        // and always ask for list type 0.
        params.put("hospitalId", String.valueOf(HospitalHolder.getHospitalId()));
        // getInt yields 0 for a missing gravidaId, while missing string fields come back null and
        // go into the map as is.
        params.put("gravidaId", String.valueOf(data.getInt("gravidaId")));
        params.put("gravidaName", data.getString("gravidaName"));
        params.put("doctorId", data.getString("doctorId"));
        params.put("weeks", data.getString("weeks"));
        params.put("gravidaState", data.getString("gravidaState"));
        params.put("monitorState", data.getString("monitorState"));

        getContacts(ApiUrls.getPrimaryUrl("Gravida/GetListForHospital"), params, 0);
    }


    /**
     * 列表项点击
     */
    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        Object object = (Object) mAdapter.getItem(position);
        if (object != null) {
            SortContact sortContact = (SortContact) object;
            // Opens the IM profile by the contact's chat id rather than its numeric id.
            UserProfileActivity.start(mActivity, sortContact.getContact().getChatId());
        }
    }


    private String getAppKey() {
        String appKey = "";
        switch (contactType) {
            case 0:
                appKey = ApiKeyProvider.INSTANCE.getGravidaAppKey();
                break;
            case 1:
            case 2:
            case 3:
                appKey = ApiKeyProvider.INSTANCE.getUserAppKey();
                break;
            case 4:
                appKey = ApiKeyProvider.INSTANCE.getHospitalAppKey();
                break;
        }
        return appKey;
    }


    private GravidaListAlphabet.IAlphabetChangedListener mOnAlphabetChangedListener = new GravidaListAlphabet.IAlphabetChangedListener() {

        @Override
        public void selectChanged(String str) {
            // Only the first character of the chosen index entry is used; -1 means no row starts
            // with that letter, so the list does not move.
            int selectPosition = mAdapter.getPositionForAlphabet(str.charAt(0));
            if (selectPosition > -1) {
                mListView.setSelection(selectPosition);
            }
        }


        @Override
        public int getCount() {
            // Returns 0 until the first non-empty response creates the adapter.
            return mAdapter == null ? 0 : mAdapter.getCount();
        }
    };


    @Override
    protected boolean getBackCacheStatus() {
        return false;
    }

    /**
     * 拦截返回键
     *
     * @param event
     * @return <code>true</code>  不再向下传递; <code>false</code> 正常向下传递.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A back key-down closes the drawer and consumes the event when the drawer is open; with
        // the drawer closed it returns false without calling super so the key passes on, while
        // other keys and back key-up events go to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (mHasOpenForDrawerLayout) {
                mDrawerLayout.closeDrawers();
                return true;
            }
            return false;
        }
        return super.dispatchKeyEvent(event);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the alphabet index overlay when the fragment is destroyed.
        mAlphabet.removeOverlay();
    }
}
