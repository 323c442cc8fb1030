/*
 * Shows one monitoring record as a paged, horizontally scrolling chart (AtlasView) with a float
 * bar for paging. The chart data comes from a local cache file or from a signed POST. A DrawerView
 * shows one of four panels, each inflated lazily from a ViewStub: speed setting, doctor reply,
 * data state, or a tabbed detail pager. A right-hand DrawerLayout holds a menu fragment. onInitial
 * reads the record id, file name and reply flags from forward data, and loadAtlas starts the chart
 * load once the enter transition ends. Child fragments post MonitorDetailHandler messages to swap
 * records, reload the chart and rebuild the tabs. Confirmed state changes are pushed back to list
 * pages through onReceiveMessage.
 */
package com.meldavel.cms;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.VolleyError;
import com.meldavel.cms.adapter.TabFragmentAdapter;
import com.meldavel.cms.business.util.CommonUtils;
import com.meldavel.cms.business.util.RecordAudoUtils;
import com.meldavel.cms.monitor.fragment.DoctorAdviceFragment;
import com.meldavel.cms.monitor.fragment.EvaluateFragment;
import com.meldavel.cms.monitor.fragment.MonitorDataStateFragment;
import com.meldavel.cms.monitor.fragment.MonitorMainFragment;
import com.meldavel.cms.monitor.fragment.MonitorSettingFragment;
import com.meldavel.cms.monitor.fragment.MonitorUserInfoFragment;
import com.meldavel.cms.view.DrawerView;
import com.meldavel.cms.view.ExpandHeightAnimation;
import com.meldavel.cms.view.FloatBar;
import com.meldavel.cms.view.GuidePopup;
import com.meldavel.cms.view.MyPopup;
import com.meldavel.cms.view.AlertDialogFragment;
import com.meldavel.cms.view.expandableselector.ExpandableSelector;
import com.meldavel.cms.view.mytoolbar.MyToolBar;
import com.meldavel.account.AtlasPreferences;
import com.meldavel.account.HospitalHolder;
import com.meldavel.framework.atlas.AtlasOrdinateView;
import com.meldavel.framework.entity.FileData;
import com.meldavel.framework.entity.event.EventMassage;
import com.meldavel.framework.log.Logger;
import com.meldavel.framework.logging.FileLogger;
import com.meldavel.framework.util.ClickUtil;
import com.meldavel.framework.util.DensityUtil;
import com.meldavel.framework.util.DisplayUtil;
import com.meldavel.framework.util.ToastUtil;
import com.meldavel.framework.view.MyHorizontalScrollView;
import com.meldavel.framework.view.MyRangeSeekBar;
import com.meldavel.framework.view.MyViewPager;
import com.meldavel.framework.view.PageFragment;
import com.meldavel.framework.view.emptyview.EmptyViewForIndicator;
import com.meldavel.framework.view.wheelview.adapter.ArrayWheelAdapter;
import com.meldavel.framework.view.wheelview.widget.WheelView;
import com.meldavel.library.atlas.AtlasView;
import com.meldavel.library.atlas.AtlasViewBase;
import com.meldavel.library.bean.NIMEvent;
import com.meldavel.library.http.ApiUrls;
import com.meldavel.library.http.FragmentErrorListener;
import com.meldavel.library.http.FragmentResponseListener;
import com.meldavel.library.http.RequestSigner;
import com.meldavel.library.view.BallSpinFadeLoaderIndicator;
import com.meldavel.library.view.LoadingDialogFragment;
import com.meldavel.library.view.MyToggleButton;
import com.meldavel.library.view.grouplistview.GroupListView;
import com.meldavel.library.view.grouplistview.GroupListViewAdapter;
import com.meldavel.library.view.grouplistview.ListItem;
import com.meldavel.volley.VolleyRequestBuilder;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

/**
 * 监护详情
 */
public class MonitorDetailFragment extends BaseFragment implements Handler.Callback, TextWatcher,
        View.OnClickListener, View.OnTouchListener,
        TextView.OnEditorActionListener {

    /**
     * 图谱重新加载对话框的标签
     */
    private static final String ALERT_DIAlOG_ATLAS_RELOAD = "alert-dialog-atlas_reload";

    /**
     * Message codes read by MonitorDetailHandler.handleMessage. That handler is passed to
     * MonitorDetailMenuFragment and MonitorDataStateFragment through setHandler. SEARCH and
     * HISTORY carry a record Bundle in msg.obj, while DATA_STATE carries an int state.
     */
    public static final int MAIN_HANDLER_SEARCH = 200;
    public static final int MAIN_HANDLER_HISTORY = 201;
    public static final int MAIN_HANDLER_DATA_STATE = 202;
    /**
     * 侧按栏的menu
     */
    private static final int MENU_SETTING = 0;
    /**
     * These values double as indexes into mToolsViews, whose order is fixed by the adds in
     * initTools, and into titleText through setTitleText. showFragment uses them too, along with
     * the extra positions 4 to 6.
     */
    private static final int MENU_REPLY = 1;
    private static final int MENU_STATE = 2;
    private static final int MENU_MONITOR_DATAIL = 3;
    /**
     * 工具的视图集合
     */
    private List<View> mToolsViews = new ArrayList<>();
    /**
     * 是否执行转动动画
     */
    private boolean mMoreRotateAnimationState = true;
    /**
     * 底部ViewPager中的Fragments
     */
    private ArrayList<Fragment> mButtomFragments;

    /**
     * 当前选择的数据状态
     */
    private int mDataState = -1;
    /**
     * 当前选择的数据状态汉字
     */
    private String mDataStateText = "";
    /**
     * 当前选择的速度
     */
    private int mAtlasSpeed;
    /**
     * 当前选择的监护数据状态
     */
    private int mMonitorDataState = -1;

    /**
     * 当前的监护数据id
     */
    private int mMonitorDataId;
    /**
     * 是否处于当前页面
     */
    private boolean mHashLeave = false;
    /**
     * 最大字数限制
     */
    private int mMaxLenth = 100;

    private int mCou = 0;
    private int mSelectionEnd = 0;

    private MyHorizontalScrollView mScrollView;
    private AtlasView mAtlasView;
    /**
     * Despite the name, this holds the data state the server has accepted, not a flag.
     * onBackParameters returns it as "monitorDataState", and it is only overwritten after a result
     * of 1, from a handler message, or from back/forward data.
     */
    private int mHasMonitorData;
    /**
     * When true, initDetailView leaves out the doctor-advice tab, and the popup's advice entry
     * shows a toast instead of opening the reply panel.
     */
    private boolean mHasReply;
    private EditText mEtReplying;
    private ImageView mExpandableMoreItem;
    private ExpandableSelector mExpandableTools;
    /**
     * The Handler that uses this fragment as its Callback is passed to AtlasView.initParams, so
     * the chart's completion message (what 9999) reaches handleMessage here. The same handler is
     * also used to queue a follow-up requestFileData.
     */
    private Handler mHandler;
    private DisplayMetrics mDisplayMetrics;
    private String mFileName;
    private LoadingDialogFragment mLoadingDialog;
    private Gson mGson;
    private FloatBar mFbPaging;
    private GroupListView mGroupListViewSpeed;
    private GroupListView mGroupListViewState;
    private Drawable mSelectedDrawable;
    private String mSavePath;
    /**
     * This value is read once in init. The reply rules branch on it: 1 needs a nonzero grade, 2
     * needs a chosen data state and gets the wheel selector, and 3 has the advice entry hidden in
     * the popup. It also decides whether the advice and five-star tabs are added.
     */
    private int mUserType;
    private boolean mReadState;
    /**
     * This grade is returned as "grade" in onBackParameters. It is set from forward data, from
     * handler messages, and from the grade passed to replaySuccess.
     */
    private int mNumber;
    private DrawerView mDrawerView;
    private MyToolBar mToolBar;
    private MyRangeSeekBar mMyRangeSeekBar;
    /**
     * Seek bar value in the range 0 to 10 from mOnRangeSeekBarChangeListener. reply() rejects 0
     * for user type 1, and resetGrade clears it after a successful reply.
     */
    private int mReplyGrade;
    GuidePopup myPopupWindow;
    /**
     * This flag is checked alongside mHasReply. Either one being true removes the advice tab and
     * blocks the reply panel and position 4 in showFragment.
     */
    private boolean mDoctorReplyState;

    private MyViewPager mViewPager;
    private TabFragmentAdapter mBottomPagerAdapter;
    private TabLayout mTabLayout;
    private EmptyViewForIndicator mEmptyViewForIndicator;
    private String[] titleText;
    /**
     * This stays null until initDetailView first runs. showMenu uses that null to decide whether
     * the detail tabs still have to be built.
     */
    private List<View> mPageViews;
    private MonitorDataStateFragment mDataStateFragment;
    private MonitorDetailDataRecordFragment mRecordFragment;
    /**
     * Records whether MENU_SETTING or MENU_REPLY was last chosen as the title state.
     * MAIN_HANDLER_DATA_STATE uses it to pick which one to restore after a state change.
     */
    private int mCurrentPosition;

    private FrameLayout mFrameLayout;
    private DrawerLayout mDrawerLayout;
    private View detailView;
    private MyToggleButton mTbtnMyToggleButton;

    private MonitorDetailMenuFragment mMonitorDetailMenuFragment;
    private FrameLayout mMenuController;
    /**
     * 将要展示的menu
     */
    private Fragment mCurrentMenuFragment;
    /**
     * Holds the fragment only weakly, so messages queued by child fragments cannot keep a
     * destroyed fragment alive.
     */
    private MonitorDetailHandler mMainHandler;
    /**
     * Cache of menu fragments keyed by showFragment position, so each position's fragment is
     * created once and then shown or hidden.
     */
    private Map<Integer, Fragment> mMenuFragments = new HashMap<>();
    /**
     * Kept in step by the drawer listener. dispatchKeyEvent uses it to let the back key close the
     * right drawer before anything else.
     */
    private boolean mHasOpenForDrawerLayout = false;
    /**
     * Compared with the TOOL_* constants in mDoctorNotifyResponseListener to choose the toast
     * text. The starting value of -1 matches none of them, so it falls to the reply-send messages.
     */
    private int mCurrentToolOpera = -1;

    private View mGuidView;

    /**
     * 转诊回拨
     */
    private static final int TOOL_MAIN_DOCTOR_REPLY_RESEND = 1;
    /**
     * 专家回拨
     */
    private static final int TOOL_DUTY_DOCTOR_REPLY_RESEND = 2;
    /**
     * 孕妇复查设置
     */
    private static final int TOOL_SET_GRAVIDA_RECHECK = 3;

    /**
     * 孕妇复查设置状态
     */
    private boolean mRecheckState;

    /**
     * 设置回拨
     */
    private static final int TOOL_DOCTOR_CALL = 0;

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The popup layout is inflated against a throwaway LinearLayout with attachToRoot false.
        // This resolves the root's layout params without attaching the view anywhere.
        // popupWindowItemClick later wires the entries on this view.
        mPopView = inflater.inflate(R.layout.hapmap_popupwindow_view, new LinearLayout(mActivity), false);
        return inflater.inflate(R.layout.fragment_monitor_data_detail, container, false);
    }

    @Override
    public void onActivityCreatedProxy(Bundle savedInstanceState) {
        super.onActivityCreatedProxy(savedInstanceState);
        //录音权限
        setPermissions(true, Manifest.permission.RECORD_AUDIO, "录音");
        // This view lives in the activity layout and is used as the anchor when GuidePopup is
        // built on first chart load.
        mGuidView = mActivity.findViewById(R.id.rl_hapmap_view);

        // init runs here rather than in onCreateView because its views are looked up through
        // mActivity.findViewById, so they must already be part of the activity's view tree.
        init();
    }

    private void init() {

        // One loading dialog is created and reused for the chart load, page turns and state
        // updates. Each show is later matched by dismissAllowingStateLoss.
        mLoadingDialog = LoadingDialogFragment.newInstance(new BallSpinFadeLoaderIndicator(), "", getResources().getColor(R.color.head_background), getResources().getDimensionPixelSize(R.dimen.dialog_loading_width), false);

        mMainHandler = new MonitorDetailHandler(this);
        mDrawerLayout = mActivity.findViewById(R.id.drawer_layout_hapmap);
        mFrameLayout = mActivity.findViewById(R.id.fl_hapmap_drawer_view);
        mMenuController = (FrameLayout) findView(R.id.fl_menu_controller);

        if (mDrawerLayout != null) {
            // The listener keeps mHasOpenForDrawerLayout in step with the drawer. It also makes
            // sure the menu fragment is attached as soon as the drawer reaches full slide.
            mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
                @Override
                public void onDrawerSlide(View view, float v) {
                    // A slide offset of 1 means the drawer is fully open. openSearch(false) only
                    // attaches the menu fragment if needed and does not ask the drawer to open
                    // again.
                    if (v == 1)
                        openSearch(false);
                }

                @Override
                public void onDrawerOpened(View view) {
                    mHasOpenForDrawerLayout = true;
                }

                @Override
                public void onDrawerClosed(View view) {
                    mHasOpenForDrawerLayout = false;
                }

                @Override
                public void onDrawerStateChanged(int i) {
                }
            });
        }
        // The user type is fixed for the life of this fragment. Every later reply and tab decision
        // uses this cached copy, except popupWindowItemClick, which reads it again.
        mUserType = MyApplication.getInstance().getUserType();
        mSelectedDrawable = getResources().getDrawable(R.drawable.ic_selected);
        mToolBar = (MyToolBar) mActivity.findViewById(R.id.my_toolbar_monitor_detail);
        titleText = getResources().getStringArray(R.array.monitor_menu_title_text);
        // titleText must be loaded first, because setTitleText indexes into it. Index 0 is
        // MENU_SETTING's title.
        setTitleText(0);

        ((AppCompatActivity) getActivity()).setSupportActionBar(mToolBar);
        // Without this, onCreateOptionsMenu is not called, and the tools and more actions would
        // not appear on the toolbar.
        setHasOptionsMenu(true);
        mToolBar.setOnMenuItemClickListener(onMenuItemClick);
        mToolBar.setNavigationOnClickListener((View view) -> backFragment());
        // Touches on the chart scroller go to onTouch first. That method only consumes upward
        // vertical drags and taps, so horizontal scrolling still reaches the scroll view.
        mActivity.findViewById(R.id.hsv_monitor_detail_atlas_scroller).setOnTouchListener(this);

        initAtlas();
        initTools();

    }

    private void initAtlas() {

        // The handler, display metrics and Gson are created here and used later by handleMessage
        // and by the cache read and write.
        mHandler = new Handler(this);
        mDisplayMetrics = DisplayUtil.getDisplayMetrics2(mActivity);
        mGson = new Gson();
        mFbPaging = (FloatBar) mActivity.findViewById(R.id.fb_monitor_detail_paging);
        mFbPaging.setOnFloatBarClickListener(mOnFloatBarClickListener);
        mScrollView = (MyHorizontalScrollView) mActivity.findViewById(R.id.hsv_monitor_detail_atlas_scroller);
        mAtlasView = (AtlasView) mActivity.findViewById(R.id.av_monitor_detail_atlas);
        mAtlasView.setOnAtlasListener(mAtlasListener);

        final ViewGroup container = (ViewGroup) mActivity.findViewById(R.id.frlyt_monitor_detail_atalas_holder);
        // The container only has a size after layout, so initParams is deferred with post. If the
        // size is still 0, the chart is initialised anyway, and the problem is only logged at
        // fatal level together with whether the fragment is added.
        container.post(() -> {

            final int width = container.getWidth();
            final int height = container.getHeight();

            mAtlasView.initParams(width, height, mActivity, mHandler);
            mScrollView.setHorizontalScrollBarEnabled(false);

            // The scroll bar is turned off before the first chart load. handleMessage turns it
            // back on, which marks that the ordinate axis has been set up.
            if (width == 0 || height == 0) {
                String msg = "width and height must be >0 :" + isAdded();
                Log.v("", msg);
                FileLogger.getInstance().fatal(msg);
            }
        });


    }

    /**
     * The order of the four adds must match MENU_SETTING, MENU_REPLY, MENU_STATE and
     * MENU_MONITOR_DATAIL. showMenu and getMonitorDetail later replace each stub entry with its
     * inflated view. Clearing first keeps a repeated init from leaving extra entries.
     */
    private void initTools() {
        // 工具栏
        mToolsViews.clear();

        mDrawerView = (DrawerView) mActivity.findViewById(R.id.dr_drawer);
        ViewStub vs1 = (ViewStub) mActivity.findViewById(R.id.viewstub_setting);
        ViewStub vs2 = (ViewStub) mActivity.findViewById(R.id.viewstub_reply);
        ViewStub vs3 = (ViewStub) mActivity.findViewById(R.id.viewstub_state);
        ViewStub vs4 = (ViewStub) mActivity.findViewById(R.id.viewstub_monitor_detail);

        mToolsViews.add(vs1);
        mToolsViews.add(vs2);
        mToolsViews.add(vs3);
        mToolsViews.add(vs4);
    }

    /**
     * There are two paths. Coming back with "atlas_speed" in the back data only applies the new
     * speed and returns. Otherwise the page is marked active and the record fields are refreshed
     * from back data, or from forward data when there is none.
     */
    @Override
    public void onInitial() {
        super.onInitial();

        // Example: the stored speed is 1 and the back data holds 2. The speed is saved, the chart
        // is redrawn, and the current file is requested again. If the value equals mAtlasSpeed,
        // nothing is reloaded. Either way, the early return leaves the reply and record state
        // untouched.
        if (getBackData() != null && getBackData().containsKey("atlas_speed")) {
            int atlas_speed = getBackData().getInt("atlas_speed");
            if (atlas_speed != mAtlasSpeed) {
                mAtlasSpeed = atlas_speed;
                AtlasPreferences.setAtlasSpeed(mAtlasSpeed);
                mAtlasView.redraw();
                if (mFileName != null)
                    requestFileData(mFileName);
            }

            return;
        }

        // While this flag is true, showSucceedToast and requestFileDataFail give feedback. onLeave
        // clears it.
        mHashLeave = true;
        mDoctorReplyState = false;
        // This is assumed true here, and only becomes false below when the record id changes. That
        // tells showMenu to rebuild the detail tabs for the new record.
        hasLoadDetail = true;
        if (getBackData() != null) {
            checkBackData();
        } else if (getForwardData() != null) {
            mFromUndisposedFragment = getForwardData().getBoolean("newData");
            mFromMonitorRecordFragment = getForwardData().getBoolean("monitorRecordData");
            int monitorDataId = getForwardData().getInt("monitorDataId");
            int gravidaId = getForwardData().getInt("gravidaId");
            mHasReply = getForwardData().getBoolean("isReply");
            HospitalHolder.setGravidaId(gravidaId);
            // The state is taken from forward data only while it is still -1. This means a state
            // chosen on this page survives when the page is entered again, while mHasMonitorData
            // below is overwritten every time.
            if (mMonitorDataState == -1)
                mMonitorDataState = getForwardData().getInt("monitorDataState");
            mHasMonitorData = getForwardData().getInt("monitorDataState");
            mNumber = getForwardData().getInt("grade");
            if (getForwardData().containsKey("doctorReplyState")) {
                mDoctorReplyState = getForwardData().getBoolean("doctorReplyState");
            }

            // Example: mMonitorDataId is 12 and the forward id is 15. The id becomes 15, the
            // detail tabs are marked stale, and if the file name also differs the chart is
            // cleared. loadAtlas then fetches the new file after the transition.
            if (monitorDataId != mMonitorDataId) {
                mMonitorDataId = monitorDataId;
                hasLoadDetail = false;
                //加载新的监护数据之下所有fragments都要重新加载
                String fileName = getForwardData().getString("fileName");
                if (fileName != null && !fileName.equals(mFileName)) {
                    mAtlasView.update(null);
                }
            }
        }
    }


    /**
     * Reads the result bundle of a page this fragment forwarded to. A true "replySuccess" rebuilds
     * the page through replaySuccess, using "doctorGrade" and "dataState" (each defaulting to 0).
     * The key "open_menu" opens the right drawer.
     */
    private void checkBackData() {
        boolean replyState = false;
        boolean doctorReply = false;
        boolean dutyReply = false;
        if (getBackData() != null) {
            Bundle bundle = getBackData();
            if (bundle.containsKey("replySuccess") && bundle.getBoolean("replySuccess")) {
                int grade = 0;
                if (bundle.containsKey("doctorGrade"))
                    grade = bundle.getInt("doctorGrade");
                // A missing "dataState" key falls back to 0, which refreshMonitorDataState shows
                // as the first ("normal") row.
                mHasMonitorData = bundle.containsKey("dataState") ? bundle.getInt("dataState") : 0;
                mHasReply = true;
                replaySuccess(grade);

            }
            // Each flag is true only when the key is present and its value is true. A missing key
            // counts as false.
            doctorReply = bundle.containsKey("doctorReply") && bundle.getBoolean("doctorReply") ? true : false;
            dutyReply = bundle.containsKey("dutyReply") && bundle.getBoolean("dutyReply") ? true : false;
            if (bundle.containsKey("confirmBack")) {
                replyState = bundle.getBoolean("confirmBack");
            }

            // Only the presence of the key matters here. Its value is never read.
            if (bundle.containsKey("open_menu")) {
                mDrawerLayout.openDrawer(Gravity.RIGHT);
            }
        }
        // If dutyReply is true, mHasReply becomes true. Otherwise it is read again from the
        // forward data's "isReply", which replaces the value set earlier in this method.
        mHasReply = dutyReply ? dutyReply : getForwardData().getBoolean("isReply");
        if (doctorReply) {
            mDoctorReplyState = true;
        }
    }

    @Override
    protected void receiveEvent(EventMassage msg) {
        super.receiveEvent(msg);
        // An event whose what is 100 closes the drawer panel. Every other event is left to the
        // base class.
        if (msg.getWhat() == 100) {
            mDrawerView.hidden();
        }
    }

    /**
     * Touch coordinates are stored from ACTION_DOWN and compared on MOVE and UP. They are cast to
     * int pixels, so the thresholds in onTouch are whole pixels.
     */
    private int startX = 0;
    private int startY = 0;
    private int moveX = 0;
    private int moveY = 0;


    /**
     * A drag counts as upward and vertical when its vertical distance is larger than its
     * horizontal one and negative. Such drags are consumed, so the scroll view does not react to
     * them. Anything else returns false and passes on.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = (int) event.getX();
                startY = (int) event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                moveX = (int) event.getX();
                moveY = (int) event.getY();
                // Example: down at (300, 800) and a move to (310, 700) gives xx 10 and yy -100.
                // This is upward and mostly vertical, so it is consumed.
                int xx = moveX - startX;
                int yy = moveY - startY;

                //向上的垂直滑动由本视图消费
                if (Math.abs(yy) > Math.abs(xx) && yy < 0) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                moveX = (int) event.getX();
                moveY = (int) event.getY();

                int x = moveX - startX;
                int y = moveY - startY;

                //向上的垂直滑动，距离足够时打开详情
                if (Math.abs(y) > Math.abs(x) && y < 0) {
                    // Example: down at (300, 800) and up at (310, 550) gives y -250, which is
                    // below -200, so the detail panel opens. An upward drag of 150 pixels is still
                    // consumed but opens nothing.
                    if (y < -200) {
                        showMenu(MENU_MONITOR_DATAIL);
                    }
                    return true;
                } else {
                    //移动的距离非常短则处理为点击事件
                    if (Math.abs(x) < 5 && Math.abs(y) < 5) {
                        // Example: down at (300, 800) and up at (302, 803) moves less than 5
                        // pixels on both axes. It counts as a tap and toggles the paging float
                        // bar.
                        controlPageBar();
                        return true;
                    }
                }
                break;

        }

        return false;
    }

    @Override
    protected void onTransitionAnimationEnd(boolean isEnter) {
        // The chart load only starts on an entering transition. Exit transitions leave the chart
        // as it is.
        if (isEnter) {
            loadAtlas();
        }
    }

    /**
     * The scroll position is reset first, so a new chart always starts at its left edge.
     */
    private void loadAtlas() {
        mScrollView.scrollTo(0, 0);
        String fileName = getForwardData().getString("fileName");
        if (fileName != null) {
            // A request is only made when the forward file name differs from the one already
            // loaded. Coming back to the same record keeps the drawn chart. A null file name does
            // nothing.
            if (!fileName.equals(mFileName)) {
                mFileName = fileName;
                requestFileData(mFileName);
            }
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first drops items added by other menus, so the toolbar shows only this
        // fragment's actions.
        menu.clear();
        inflater.inflate(R.menu.menu_fragment_monitor_detail, menu);
        mToolBar.setGravityCenter();
    }


    /**
     * The drawer panel is hidden on every menu click, even a throttled fast click. The listener
     * always returns true, so the click is treated as handled whichever item it was.
     */
    private Toolbar.OnMenuItemClickListener onMenuItemClick = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // The panel is closed before opening the right drawer or moving forward, so it cannot
            // stay visible underneath.
            mDrawerView.hidden();
            if (!ClickUtil.isFastClick()) {
                int id = item.getItemId();
                switch (id) {
                    case R.id.action_tools:
                        openSearch(true);
                        break;
                    case R.id.action_more:
                        forwardFragment(MonitorSettingFragment.class);
                        break;
                }
            }
            return true;
        }
    };

    /**
     * 将视图从其父布局中移除
     *
     * @param view view
     */
    private void removeParentRelation(View view) {
        // This does nothing when the view has no parent. The cast assumes the parent is a
        // ViewGroup.
        ViewParent parent = view.getParent();
        if (parent != null) {
            ViewGroup vg = (ViewGroup) parent;
            vg.removeView(view);
        }

    }

    @Override
    public void onClick(View view) {
        // Fast repeated clicks are dropped here, so a double tap on OK cannot submit twice.
        if (ClickUtil.isFastClick())
            return;
        switch (view.getId()) {
            case R.id.btn_reply_ok:
                reply();
                break;
            case R.id.btn_setting_ok:
                // The speed picked in the list is only staged in mAtlasSpeed. This button saves
                // it, redraws, and reloads the current file so the new speed is applied.
                AtlasPreferences.setAtlasSpeed(mAtlasSpeed);
                mAtlasView.redraw();
                if (mFileName != null)
                    requestFileData(mFileName);
                mDrawerView.hidden();
                break;
            case R.id.iv_monitor_detail_data_state_close://   关闭数据状态界面
            case R.id.iv_monitor_detail_reply_close://   关闭医生建议回复界面
            case R.id.iv_monitor_detail_setting_close://   关闭设置界面
                mDrawerView.hidden();
                break;
            case R.id.btn_state_ok:
                // This sends the staged state selection. mHasMonitorData only follows once the
                // server answers with a result of 1.
                upData(mMonitorDataId, mMonitorDataState);
                break;
            case R.id.llyt_speek:
                new RecordAudoUtils();
                // Request code 666 goes through startActivityForResult. The result comes back
                // through onParentActivityResult, which passes it to each DoctorAdviceFragment in
                // the bottom tabs.
                if (RecordAudoUtils.isAvailable(mActivity)) {
                    startActivityForResult(new Intent(mActivity, RecordAudoActivity.class), 666);
                } else {
                    ToastUtil.showLongText("语音输入功能无法使用");
                }
                break;
            default:
                break;
        }
    }

    /**
     * The activity result is passed to every DoctorAdviceFragment held in mButtomFragments, which
     * initDetailView fills.
     */
    @Override
    public void onParentActivityResult(int requestCode, int resultCode, Intent data) {
        super.onParentActivityResult(requestCode, resultCode, data);
        for (int i = 0; i < mButtomFragments.size(); i++) {
            if (mButtomFragments.get(i) instanceof DoctorAdviceFragment) {
                ((DoctorAdviceFragment) mButtomFragments.get(i)).onParentActivityResult(requestCode, resultCode, data);
            }
        }
    }

    private View mPopView;

    /**
     * Wires the entries of mPopView to the given window. Each entry opens a panel or a page and
     * then dismisses the popup.
     */
    private void popupWindowItemClick(PopupWindow mPopupWindow) {
        // User type 3 gets no advice entry. Other types get an advice entry that refuses with a
        // toast when the record is already replied, and their auto-score entry is hidden.
        if (MyApplication.getInstance().getUserType() == 3) {
            mPopView.findViewById(R.id.rl_hapmap_docotr_advice).setVisibility(View.GONE);
            mPopView.findViewById(R.id.line_hapmap_popupwindow).setVisibility(View.GONE);
        } else {
            mPopView.findViewById(R.id.rl_hapmap_docotr_advice).setOnClickListener((View v) -> {
                if (mHasReply) {
                    ToastUtil.showLong(R.string.data_already_reply);
                } else if (mDoctorReplyState) {
                    ToastUtil.showLong(R.string.doctor_already_reply_data);
                } else {
                    showMenu(MENU_REPLY);
                }
                mPopupWindow.dismiss();
            });
            // For these users the auto-score row is hidden, although its click listener is still
            // set below.
            mPopView.findViewById(R.id.rl_hapmap_auto_score).setVisibility(View.GONE);
            mPopView.findViewById(R.id.line_hapmap_auto_score).setVisibility(View.GONE);
        }
        mPopView.findViewById(R.id.rl_hapmap_data_state).setOnClickListener(v -> {
            showMenu(MENU_STATE);
            mPopupWindow.dismiss();
        });
        mPopView.findViewById(R.id.rl_hapmap_setting).setOnClickListener(view -> {
            showMenu(MENU_SETTING);
            mPopupWindow.dismiss();
        });
        // The auto-score page is opened with the monitorDataId from forward data, not with
        // mMonitorDataId.
        mPopView.findViewById(R.id.rl_hapmap_auto_score).setOnClickListener(v -> {
            mPopupWindow.dismiss();
            Bundle bundle = new Bundle();
            bundle.putInt("monitorDataId", getForwardData().getInt("monitorDataId"));
            forwardFragment(AutoScoreFragment.class, bundle);
        });
    }

    /**
     * 提交医生回复
     */
    private void reply() {

        //check grade
        if (mUserType == 1) {
            // For user type 1, a grade of 0 stops the submit before the text is checked.
            if (mReplyGrade == 0) {
                ToastUtil.showLong(R.string.grade_not_zero);
                return;
            }
        } else if (mUserType == 2) {
            if (mDataState == -1) {
                ToastUtil.showLongText("请选择数据状态");
                return;
            }

        }

        // The checks run in order: grade for user type 1 or chosen state for user type 2, then
        // non-empty trimmed text. Only types 1 and 2 reach the confirm page. Example: type 2 with
        // the wheel still on "请选择" gets the state toast, and the text is never looked at.
        String context = mEtReplying.getText().toString().trim();
        if (TextUtils.isEmpty(context)) {
            ToastUtil.showLong(R.string.reply_content_not_nothing);
            return;
        }
        if (mUserType == 1 || mUserType == 2) {
            confirmDoctorAdvice(context);
        }
    }

    /**
     * confirm doctor advice
     *
     * @param content content
     */
    private void confirmDoctorAdvice(String content) {
        // Most values go into the bundle as strings, while userType and dataValid are ints.
        // dataValid is 0 when the toggle is on and 1 when it is off. doctorReply sets the toggle
        // on, so the default is 0.
        Bundle bundle = new Bundle();
        bundle.putInt("userType", mUserType);
        bundle.putString("monitorDataId", String.valueOf(mMonitorDataId));
        bundle.putString("dataState", String.valueOf(mDataState));
        bundle.putString("dataStateText", mDataStateText);
        bundle.putString("doctorGrade", String.valueOf(mReplyGrade));
        bundle.putInt("dataValid", mTbtnMyToggleButton.getToggleOn() ? 0 : 1);
        bundle.putString("adviceContent", content);
        forwardFragment(DoctorAdviceConfirmFragment.class, bundle);

    }

    /**
     * All four panels are hidden before the fast-click check, so a throttled call still closes any
     * open panel. The first time an index is shown, its ViewStub is inflated and the list entry is
     * replaced by the inflated view. SelectDate then wires that view.
     */
    private void showMenu(int what) {

        for (View view : mToolsViews) {
            view.setVisibility(View.GONE);
        }
        if (!ClickUtil.isFastClick()) {
            final View v = mToolsViews.get(what);
            String viewStubClass = ViewStub.class.getName();
            String name = v.getClass().getName();
            if (name.equals(viewStubClass)) {

                View inflate = ((ViewStub) v).inflate();
                mToolsViews.set(what, inflate);

                SelectDate(what);
            } else if (what == MENU_STATE) {
                // An already inflated state panel is re-marked with the server-accepted state,
                // mHasMonitorData. The first inflation in SelectDate uses the staged
                // mMonitorDataState instead.
                refreshMonitorDataState(mHasMonitorData);
            }

            mToolsViews.get(what).setVisibility(View.VISIBLE);

            if (what == MENU_MONITOR_DATAIL) {
                Resources resources = mActivity.getResources();
                // The status bar height is read from the framework's "status_bar_height" dimen.
                // The detail panel height is the drawer's measured height minus that value and
                // 44dp. Example: 1920 - 72 - 132 (44dp at density 3) gives 1716.
                int resourceId = resources.getIdentifier("status_bar_height", "dimen",
                        "android");
                int result = resources.getDimensionPixelSize(resourceId);

                mDrawerView.setFixedHeight(mDrawerView.getMeasuredHeight() - result - DensityUtil.dp2px(getContext(), 44f));
                // mPageViews is null until initDetailView has run, so the detail pages are built
                // here on first use and again whenever hasLoadDetail has been cleared.
                if (mPageViews == null || !hasLoadDetail) {
                    detailView = mToolsViews.get(MENU_MONITOR_DATAIL);
                    initDetailView(detailView);
                }
            } else {
                // Other panels are sized to their own content height through getTargetHeight.
                mDrawerView.setFixedHeight(mDrawerView.getTargetHeight(mToolsViews.get(what)));
            }

            mDrawerView.start();

            // This re-marks the saved speed in the speed list whenever a panel opens. It does
            // nothing until the setting panel has been inflated.
            refreshSpeed(AtlasPreferences.getAtlasSpeed());
        }
    }

    /**
     * Only the stored grade is cleared. The seek bar's thumb is not moved.
     */
    private void resetGrade() {

        mReplyGrade = 0;
    }

    /**
     * Wires a panel that has just been inflated, chosen by MENU_* index. It returns early when the
     * fragment is detached, so no views are looked up in that case.
     */
    private void SelectDate(int pos) {
        if (getActivity() == null || !isAdded()) return;
        switch (pos) {
            case MENU_SETTING:
                View setting = mToolsViews.get(MENU_SETTING);
                mGroupListViewSpeed = (GroupListView) setting.findViewById(R.id.glv_speed);
                mGroupListViewSpeed.setOnItemClickListener(mSelectSpeedOptionsClickListener);
                mAtlasSpeed = AtlasPreferences.getAtlasSpeed();
                refreshSpeed(AtlasPreferences.getAtlasSpeed());
                setting.findViewById(R.id.btn_setting_ok).setOnClickListener(this);
                setting.findViewById(R.id.iv_monitor_detail_setting_close).setOnClickListener(this);
                break;
            case MENU_REPLY:
                doctorReply();
                break;
            case MENU_STATE:
                View inflate = mToolsViews.get(MENU_STATE);
                mGroupListViewState = (GroupListView) inflate.findViewById(R.id.glv_data_state);
                mGroupListViewState.setOnItemClickListener(mSelectOptionsClickListener);
                refreshMonitorDataState(mMonitorDataState);
                inflate.findViewById(R.id.iv_monitor_detail_data_state_close).setOnClickListener(this);
                inflate.findViewById(R.id.btn_state_ok).setOnClickListener(this);

                break;
            case MENU_MONITOR_DATAIL:
                detailView = mToolsViews.get(MENU_MONITOR_DATAIL);
                // The detail tabs are built here only if they are marked stale. showMenu builds
                // them itself on its own condition.
                if (!hasLoadDetail)
                    initDetailView(detailView);

                break;
            default:
                break;
        }
    }


    /**
     * For user type 2, the reply panel gets a wheel with a placeholder at position 0 and three
     * states after it. The chosen position minus one becomes mDataState. Example: picking "复查" at
     * position 2 gives mDataState 1 and mDataStateText "复查". Going back to position 0 gives -1,
     * which reply() rejects.
     */
    private void doctorReply() {
        View view = mToolsViews.get(MENU_REPLY);

        //按用户类型初始化界面
        if (mUserType == 2) {
            view.findViewById(R.id.llyt_work_doctor_not).setVisibility(View.GONE);
            final MyPopup popup = (MyPopup) view.findViewById(R.id.mypop_monitor_detail_valid);
            popup.setVisibility(View.VISIBLE);
            WheelView wheelView = (WheelView) view.findViewById(R.id.wv_monitor_detail_valid_selected);
            final String[] lableList = new String[]{"请选择", "正常", "复查", "入院"
            };

            wheelView.setWheelAdapter(new ArrayWheelAdapter<String>(getActivity()));

            wheelView.setSkin(WheelView.Skin.Holo);
            wheelView.setStyle(CommonUtils.createWheelConfig(getActivity()));

            wheelView.setWheelData(Arrays.asList(lableList));

            popup.setFocusable(true);
            popup.setOnMyPopupClickListener(new MyPopup.OnMyPopupClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap on the popup copies the wheel's selection minus one into
                    // mMonitorDataState, unless the placeholder is selected. It then focuses the
                    // popup and runs the expand animation on the wheel.
                    if (wheelView != null) {
                        if (wheelView.getSelection() != 0) {
                            mMonitorDataState = wheelView.getSelection() - 1;
                        }
                    }
                    popup.requestFocus();
                    startAnimation(wheelView);
                }

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                }
            });

            wheelView.setOnWheelItemSelectedListener((WheelView.OnWheelItemSelectedListener<String>) (position, o) -> {
                mDataState = position - 1;
                mDataStateText = o;
                if (position == 0) {
                    popup.setValue("");
                } else {
                    popup.setValue(o);
                }
            });


        }

        //设置评价seekBar的最大最小值
        mMyRangeSeekBar = (MyRangeSeekBar) view.findViewById(R.id.seekBar_doctor_suggest);
        // The seek bar must be found before initScores, because initScores configures it and
        // attaches the grade listener.
        initScores();

        mTbtnMyToggleButton = (MyToggleButton) view.findViewById(R.id.mytb_open_close);
        mEtReplying = (EditText) view.findViewById(R.id.et_context);
        mEtReplying.addTextChangedListener(this);
        mEtReplying.setOnEditorActionListener(this);
        view.findViewById(R.id.btn_reply_ok).setOnClickListener(this);
        view.findViewById(R.id.iv_monitor_detail_reply_close).setOnClickListener(this);
        view.findViewById(R.id.llyt_speek).setOnClickListener(this);
        // The toggle starts on, which makes confirmDoctorAdvice send dataValid 0 unless the user
        // switches it off.
        mTbtnMyToggleButton.setToggleOn();
    }

    /**
     * Any running animation on the wheel is cleared first, so repeated taps start a fresh
     * ExpandHeightAnimation.
     */
    private void startAnimation(WheelView wheelView) {
        wheelView.clearAnimation();
        ExpandHeightAnimation expandHeightAnimation = new ExpandHeightAnimation(wheelView, 300);
        expandHeightAnimation.start();
    }


    /**
     * 是否是从未处理页面跳过来的
     */
    private boolean mFromUndisposedFragment = false;
    /**
     * 是否是从监护记录过来的
     */
    private boolean mFromMonitorRecordFragment = false;

    /**
     * Builds tab titles and fragments as two parallel lists that must stay in the same order and
     * count, because TabFragmentAdapter pairs them by index. Example: user type 1 with no reply
     * gives 用户信息, 多参监护, 医生建议, 数据状态, which is 4 tabs. User type 2 also adds 五星评价, which makes 5
     * tabs.
     */
    private void initDetailView(View view) {
        mButtomFragments = new ArrayList<Fragment>();
        hasLoadDetail = true;
        ArrayList<String> titleList = new ArrayList<>();
        titleList.add("用户信息");
        titleList.add("多参监护");
        if (mUserType == 1) {
            if (!mDoctorReplyState && !mHasReply) {
                titleList.add("医生建议");
            }
        }
        if (mUserType == 2) {
            if (!mDoctorReplyState && !mHasReply) {
                titleList.add("医生建议");
            }
        }

        titleList.add("数据状态");
        if (mUserType != 1) {
            titleList.add("五星评价");
        }

        Bundle forwardDataBundle = getForwardData();
        // The same forward bundle is handed to every tab fragment. monitorDataId is written before
        // any setArguments call, and monitorDataState is written before the data state fragment
        // receives it.
        forwardDataBundle.putInt("monitorDataId", mMonitorDataId);
        //用户信息
        MonitorUserInfoFragment monitorUserInfoFragment = new MonitorUserInfoFragment();
        monitorUserInfoFragment.setArguments(forwardDataBundle);
        //多参监护
        MonitorRecentFragment monitorRecentFragment = new MonitorRecentFragment();
        monitorRecentFragment.setArguments(forwardDataBundle);
        //医生建议
        DoctorAdviceFragment doctorAdviceFragment = new DoctorAdviceFragment();
        doctorAdviceFragment.setArguments(forwardDataBundle);

        //数据状态
        mDataStateFragment = new MonitorDataStateFragment();
        mDataStateFragment.setHandler(mMainHandler);
        forwardDataBundle.putInt("monitorDataState", mMonitorDataState);
        mDataStateFragment.setArguments(forwardDataBundle);

        EvaluateFragment rParmEvaluation = new EvaluateFragment();
        rParmEvaluation.setArguments(forwardDataBundle);

        mButtomFragments.add(monitorUserInfoFragment);
        mButtomFragments.add(monitorRecentFragment);
        if (mUserType == 1) {
            if (!mHasReply && !mDoctorReplyState)
                mButtomFragments.add(doctorAdviceFragment);

        }

        if (mUserType == 2) {
            if (!mDoctorReplyState && !mHasReply)
                mButtomFragments.add(doctorAdviceFragment);
        }

        mButtomFragments.add(mDataStateFragment);

        if (mUserType != 1) {
            mButtomFragments.add(rParmEvaluation);
        }

        // The pager view is looked up only once. Later rebuilds reuse it and just replace its
        // adapter.
        if (mViewPager == null) {
            mViewPager = (MyViewPager) view.findViewById(R.id.vp_hapmap_detail_history);
        }

        mPageViews = new ArrayList<>();

        LayoutInflater mLi = LayoutInflater.from(mActivity);
        viewPagerDetail = mLi.inflate(R.layout.viewpager_hapmap_detail, null);
        View viewPagerHistory = mLi.inflate(R.layout.viewpager_hapmap_history, null);

        mPageViews.add(viewPagerDetail);
        mPageViews.add(viewPagerHistory);

        // The two-page adapter built from mPageViews is installed here and then replaced by the
        // tab adapter further down. mPageViews is still what showMenu checks.
        mViewPager.setViewCount(mPageViews.size());
        mViewPager.setAdapter(new MonitorPageAdapter());

        //为emptyview设置加载
        mEmptyViewForIndicator = (EmptyViewForIndicator) view.findViewById(R.id.evfi_monitor_detail_vp_loading);

        mEmptyViewForIndicator.setLoadingDrawable(new BallSpinFadeLoaderIndicator(), getActivity().getResources().getColor(R.color.head_background), getActivity().getResources().getDimensionPixelSize(R.dimen.dialog_loading_width));

        mTabLayout = (TabLayout) view.findViewById(R.id.tblyt_monitor_detail);
        // Up to 4 titles use fixed-width tabs. Five titles, only possible when the user type is
        // not 1, switch to a scrollable strip.
        if (titleList.size() <= 4)
            mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        else
            mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Old tabs are removed first, so rebuilding for a new record or after a reply does not add
        // tabs on top of the previous set.
        mTabLayout.removeAllTabs();
        for (int i = 0; i < titleList.size(); i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(titleList.get(i)));// 添加tab选项
        }

        mBottomPagerAdapter = new TabFragmentAdapter(getChildFragmentManager(), titleList, mButtomFragments);

        // Swiping is turned off, so pages change only when a tab is selected through the listener
        // below.
        mViewPager.setScroll(false);
        mViewPager.setAdapter(mBottomPagerAdapter);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                //切换到对应的页面
                mViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * 刷新速度列表的选择状态
     *
     * @param speed speed
     */
    private void refreshSpeed(int speed) {

        // Speeds 1 to 3 map to rows 0 to 2, and any other value marks no row. The adapter is
        // rebuilt on each call instead of being updated in place.
        if (mGroupListViewSpeed == null)
            return;
        List<ListItem> list = new ArrayList<>();
        list.add(new ListItem("1cm/min", speed == 1 ? mSelectedDrawable : null));
        list.add(new ListItem("2cm/min", speed == 2 ? mSelectedDrawable : null));
        list.add(new ListItem("3cm/min", speed == 3 ? mSelectedDrawable : null));
        GroupListViewAdapter adapter = new GroupListViewAdapter(mActivity, mGroupListViewSpeed, list);
        mGroupListViewSpeed.setAdapter(adapter);
    }

    /**
     * 刷新数据状态列表的选择状态
     *
     * @param dataState 监护数据状态
     */
    private void refreshMonitorDataState(int dataState) {
        // States 0, 1 and 2 mark the normal, attention and abnormal rows, while -1 marks none.
        // mGroupListViewState must already be set, which SelectDate does for MENU_STATE.
        List<ListItem> listState = new ArrayList<>();
        listState.add(new ListItem(getResources().getString(R.string.normal), dataState == 0 ? mSelectedDrawable : null));
        listState.add(new ListItem(getResources().getString(R.string.attention), dataState == 1 ? mSelectedDrawable : null));
        listState.add(new ListItem(getResources().getString(R.string.abnormal), dataState == 2 ? mSelectedDrawable : null));
        GroupListViewAdapter adapter1 = new GroupListViewAdapter(mActivity, mGroupListViewState, listState);
        mGroupListViewState.setAdapter(adapter1);
    }

    /**
     * 初始化评分控件
     */
    private void initScores() {
        // A single thumb over the range 0 to 10 that starts at 0, so the listener's maxValue is
        // the grade.
        mMyRangeSeekBar.setRangeValues(0, 10);
        mMyRangeSeekBar.setSelectedMaxValue(0);
        mMyRangeSeekBar.setSingleThumb(true);
        mMyRangeSeekBar.setOnRangeSeekBarChangeListener(mOnRangeSeekBarChangeListener);
    }

    /**
     * 评分变化监听
     */
    private MyRangeSeekBar.OnRangeSeekBarChangeListener<Integer> mOnRangeSeekBarChangeListener = new MyRangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
        @Override
        public void onRangeSeekBarValuesChanged(MyRangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
            // With a single thumb, only maxValue moves, so it is taken directly as the grade.
            mReplyGrade = maxValue;
        }
    };

    /**
     * 速度选择监听
     */
    private AdapterView.OnItemClickListener mSelectSpeedOptionsClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Example: tapping row 1 marks "2cm/min" and stages speed 2. Nothing is saved until
            // the setting OK button is pressed.
            refreshSpeed(position + 1);
            mAtlasSpeed = position + 1;
        }
    };
    /**
     * 数据状态选择监听
     */
    private AdapterView.OnItemClickListener mSelectOptionsClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The tapped row index is used directly as the state. It is staged until btn_state_ok
            // sends it with upData.
            refreshMonitorDataState(position);
            mMonitorDataState = position;
        }
    };

    /**
     * On a result of 1, the accepted state is copied into mHasMonitorData, the list refresh time
     * is reset, and the list pages are notified. Any other result only shows a failure toast. A
     * response without "result" just closes the dialog.
     */
    private FragmentResponseListener<JsonObject> mMonitorStateResponseListener = new FragmentResponseListener<JsonObject>(this) {
        @Override
        public void handleResponse(JsonObject response) {
            mLoadingDialog.dismissAllowingStateLoss();
            if (response.has("result")) {
                if (response.get("result").getAsInt() == 1) {
                    ToastUtil.showShort(R.string.setting_ok);
                    mHasMonitorData = mMonitorDataState;
                    MyApplication.getInstance().resetMonitorDataListLastRefreshTime();
                    modifyMonitorDataListDataState();
                } else {
                    ToastUtil.showShort(R.string.setting_fail);
                }
            }
        }
    };
    /**
     * Error code -1 maps to the no-connection message, -2 to the timeout message, and anything
     * else to a general failure. The dialog is closed first in every case.
     */
    private FragmentErrorListener mMonitorStateResponseErrorListener = new FragmentErrorListener(this) {
        @Override
        public void handleError(int errorCode, VolleyError volleyError) {
            mLoadingDialog.dismissAllowingStateLoss();
            if (errorCode == -1) {
                ToastUtil.showLong(R.string.common_request_intnert_fail);
            } else if (errorCode == -2) {
                ToastUtil.showLong(R.string.common_request_time_out);
            } else {
                ToastUtil.showLong(R.string.common_request_fail);
            }
        }
    };

    /**
     * The state is sent as a signed GET with caching off. The loading dialog stays up until one of
     * the two listeners above closes it.
     */
    private void upData(int monitorDataId, int monitorDataState) {

        Logger.log("upData---" + monitorDataState);


        mLoadingDialog.show(getChildFragmentManager(), "", "请稍等...");

        Map<String, String> params = new HashMap<String, String>();
        params.put("monitorDataId", String.valueOf(monitorDataId));
        params.put("state", String.valueOf(monitorDataState));

        new VolleyRequestBuilder<JsonObject>()
                .setUrl(ApiUrls.getPrimaryUrl("monitordata/SetMonitorDataState"))
                .setShouldCache(false)
                .setHeaders(RequestSigner.getBaseHeaders())
                .setParams(RequestSigner.getSignedParams(params))
                .setListener(mMonitorStateResponseListener)
                .setErrorListener(mMonitorStateResponseErrorListener)
                .setShouldCache(false)
                .get(mActivity, JsonObject.class);
    }

    /**
     * 通知列表页更新数据状态
     */
    private void modifyMonitorDataListDataState() {
        // The list page to notify is found by its class-name tag, depending on which list opened
        // this page. The monitor main page is also found when the record came from there. One
        // message, what 8 with the onBackParameters bundle as obj, is passed directly to each page
        // that was found.
        PageFragment targetFragment;
        if (mFromUndisposedFragment) {
            targetFragment = (PageFragment) mActivity.getSupportFragmentManager().findFragmentByTag(UndisposedGuardianshipFragment.class.getName());

        } else {
            targetFragment = (PageFragment) mActivity.getSupportFragmentManager().findFragmentByTag(GuardianshipFragment.class.getName());
        }
        PageFragment targetFragment1 = null;
        if (mFromMonitorRecordFragment) {
            targetFragment1 = (PageFragment) mActivity.getSupportFragmentManager().findFragmentByTag(MonitorMainFragment.class.getName());
        }
        Bundle datas = onBackParameters();
        Message message = Message.obtain();
        message.obj = datas;
        message.what = 8;
        if (targetFragment != null) {
            targetFragment.onReceiveMessage(message);
        }
        if (targetFragment1 != null) {
            targetFragment1.onReceiveMessage(message);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * The order matters. initDetailView replaces mDataStateFragment with a fresh instance that has
     * no advice tab, because mHasReply is already true. The state is then set on that new
     * instance. After that, the text and grade are cleared, the lists are notified, and
     * showFragment(MENU_SETTING) restores the default title.
     */
    private void replaySuccess(int grade) {
        Logger.log("replaySuccess--------");
        mDrawerView.hidden();
        mHasReply = true;
        detailView = mToolsViews.get(MENU_MONITOR_DATAIL);
        initDetailView(detailView);
        if (mDataStateFragment != null) {
            Logger.log("replaySuccess--------");
            mDataStateFragment.setDataState(mHasMonitorData);
        }
        mNumber = grade;
        MyApplication.getInstance().resetGravidaListLastRefreshTime();
        resetGrade();
        if (mEtReplying != null) {
            mEtReplying.setText("");
        }

        modifyMonitorDataListDataState();

        showFragment(MENU_SETTING);
    }

    /**
     * The view's tag holds the direction, and a null tag counts as true. True rotates from 0 to
     * 405 degrees, and false rotates from 405 to 720, which visually lands back at 0. With
     * fill-after, the icon stays at 45 degrees between calls. The tag only flips when an animation
     * ends, so a call skipped while one is running leaves it unchanged.
     */
    private void RotateAnimation(View mExpandableMoreItem) {
        boolean tag = true;
        if (mExpandableMoreItem.getTag() == null) {
            tag = true;
        } else {
            tag = (boolean) mExpandableMoreItem.getTag();
        }

        float dx = 405;
        float toDegrees;
        if (tag) {
            dx = 0;   //起始的旋转角度
            toDegrees = 405;
        } else {
            toDegrees = 720;
        }
        RotateAnimation rotateAnimation = new RotateAnimation(dx, toDegrees, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(200);
        mExpandableMoreItem.clearAnimation();
        if (mMoreRotateAnimationState) {
            mExpandableMoreItem.startAnimation(rotateAnimation);
        }
        boolean finalTag = tag;
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mMoreRotateAnimationState = false;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mExpandableMoreItem.setTag(!finalTag);
                mMoreRotateAnimationState = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 加载图谱数据，本地没有缓存时从服务器请求
     *
     * @param fileName file name
     */
    private void requestFileData(String fileName) {

        // The dialog is shown before the cache lookup. A cache hit goes straight to the chart, and
        // its completion message closes the dialog. A miss falls back to a signed POST.
        mLoadingDialog.show(getChildFragmentManager(), "", getResources().getString(R.string.loading_atlas));

        FileData fd = read(fileName);
        if (fd != null) {
            mAtlasView.update(fd);

        } else {
            Map<String, String> requestParams = new HashMap<String, String>();
            requestParams.put("fileName", fileName);

            new VolleyRequestBuilder<JsonObject>()
                    .setUrl(ApiUrls.getPrimaryUrl("MonitorData/GetAtlasData"))
                    .setHeaders(RequestSigner.getBaseHeaders())
                    .setParams(RequestSigner.getSignedParams(requestParams))
                    .setListener(mGetAtlasDataResponseListener)
                    .setErrorListener(mGetAtlasDataResponseErrorListener)
                    .post(mActivity, JsonObject.class);
        }

    }

    /**
     * The "data" field is a string that holds a JSON array. The last three entries are the toco
     * scale, the channel and the base length, and the entries before them are copied four at a
     * time as low bytes. Any parse or index error leaves fData null, which leads to the failure
     * dialog.
     */
    private FragmentResponseListener<JsonObject> mGetAtlasDataResponseListener = new FragmentResponseListener<JsonObject>(this) {
        @Override
        public void handleResponseWithHeaders(Map<String, String> params, JsonObject response) {
            // The file asked for: another record may have been chosen since.
            String fileName = RequestSigner.parseSignedData(params).get("fileName");
            // fData remains null unless every step in the try block succeeds.
            FileData fData = null;
            try {
                JsonParser parser = new JsonParser();
                JsonArray array = parser.parse(response.get("data").getAsString()).getAsJsonArray();

                int pointCount = array.size();

                List<Byte> byteList = new ArrayList<>();

                // A response array with fewer than three entries makes these reads throw, and the
                // catch below turns that into a failure.
                int tocoScale = array.get(pointCount - 3).getAsInt();
                int channel = array.get(pointCount - 2).getAsInt();
                String baselength = array.get(pointCount - 1).getAsString();

                // The loop stops before a group of four would reach index pointCount - 2. Example:
                // pointCount 11 gives a limit of 9. Groups start at 0 and 4, and at i = 8 the
                // check 12 >= 9 stops it, leaving 8 bytes.
                for (int i = 0; i < pointCount - 2; ) {
                    if (i + 4 >= pointCount - 2) {
                        break;
                    }
                    int fhr = array.get(i++).getAsInt();

                    byteList.add((byte) (fhr & 0xFF));

                    fhr = array.get(i++).getAsInt();

                    byteList.add((byte) (fhr & 0xFF));
                    fhr = array.get(i++).getAsInt();

                    byteList.add((byte) (fhr & 0xFF));
                    fhr = array.get(i++).getAsInt();

                    byteList.add((byte) (fhr & 0xFF));
                }

                fData = new FileData(channel, baselength, byteList, tocoScale);

            } catch (Exception e) {
            }
            // A parsed response for a file that is no longer current is only cached. The chart is
            // not touched in that case.
            if (fData != null && !fileName.equals(mFileName)) {
                write(fileName, fData);
                // The chosen record's POST was dropped while this one was pending (same tag and
                // URL); it is sent once this one has finished.
                mHandler.post(() -> requestFileData(mFileName));
            } else if (fData != null) {
                mAtlasView.update(fData);
                // The cache file is written only after a successful parse, under the file's name.
                // read() serves it next time without a request.
                write(fileName, fData);
            } else {
                requestFileDataFail();
            }
        }
    };

    /**
     * A network failure while fetching the chart follows the same path as a parse failure.
     */
    private FragmentErrorListener mGetAtlasDataResponseErrorListener = new FragmentErrorListener(this) {
        @Override
        public void handleError(int errorCode, VolleyError volleyError) {
            requestFileDataFail();
        }
    };

    /**
     * Handles the chart's completion message while the fragment is attached. It closes the dialog
     * and fills the float bar with the fetal movement count and the page position, for example
     * "2/5". It then shows the guide once or toggles the page bar. It returns false whatever the
     * message.
     */
    @Override
    public boolean handleMessage(Message msg) {
        // 9999: 图谱加载完成的回调
        if (msg.what == 9999 && com.meldavel.library.http.CommonUtils.isFragmentAttached(this)) {
            // The disabled scroll bar marks that the ordinate axis has not been set up yet. The
            // axis is initialised from the chart's current measures on the first completion only.
            if (!mScrollView.isHorizontalScrollBarEnabled()) {
                AtlasOrdinateView atlasOrdinateView = (AtlasOrdinateView) mActivity.findViewById(R.id.aov_monitor_detail_atlas_ordinate);
                atlasOrdinateView.init(mAtlasView.getFhrY(), mAtlasView.getTocoY(), mAtlasView.getCellHeight(), mDisplayMetrics);
                mScrollView.setHorizontalScrollBarEnabled(true);
                mScrollView.setScrollbarFadingEnabled(true);
            }

            // The isAdded check avoids dismissing a dialog that is not showing.
            if (mLoadingDialog != null && mLoadingDialog.isAdded()) {

                mLoadingDialog.dismissAllowingStateLoss();
            }
            showSucceedToast();
            mFbPaging.setTopText(getResources().getString(R.string.fetal_movement) + mAtlasView.getFmCount() + getResources().getString(R.string.num));
            mFbPaging.setBottomText(mAtlasView.getCurrentPage() + "/" + mAtlasView.getPageTotal());
            // The guide flag is cleared right after the popup is shown, so the guide appears only
            // once. Later loads toggle the page bar instead.
            if (AtlasPreferences.isShowGuide()) {
                if (myPopupWindow == null) {
                    myPopupWindow = new GuidePopup(mActivity, mGuidView, mToolBar);
                }
                myPopupWindow.show();

                AtlasPreferences.setShowGuide(false);
            } else {
                controlPageBar();
            }
        }

        return false;
    }

    /**
     * The dialog is closed if it is attached. The reload prompt appears only while the page is
     * active, so a failure that arrives after onLeave is silent.
     */
    private void requestFileDataFail() {
        if (com.meldavel.library.http.CommonUtils.isFragmentAttached(mLoadingDialog)) {
            mLoadingDialog.dismissAllowingStateLoss();
        }
        if (mHashLeave) {
            // The dialog is tagged ALERT_DIAlOG_ATLAS_RELOAD so that onDialogDone can tell its
            // result apart from other dialogs.
            new AlertDialogFragment.Builder(mActivity).setMessage(getResources().getString(R.string.atlas_loading_fail)).setNegativeText(getResources().getString(R.string.cancel)).setCancelable(true).build().show(getChildFragmentManager(), ALERT_DIAlOG_ATLAS_RELOAD);
        }

    }

    /**
     * For the reload dialog, which equal to -1 (the value of DialogInterface.BUTTON_POSITIVE)
     * requests the current file again. Any other button leaves the page.
     */
    @Override
    public void onDialogDone(String tag, boolean cancelled, int which) {
        if (tag.equals(ALERT_DIAlOG_ATLAS_RELOAD)) {
            if (which == -1) {
                requestFileData(mFileName);
            } else {
                backFragment();
            }
        }
    }

    /**
     * After the base class goes back, an NIMEvent with code 4 and no payload is posted on the
     * default EventBus.
     */
    @Override
    public void backFragment() {
        super.backFragment();
        EventBus.getDefault().post(new NIMEvent<>(4, null));
    }

    /**
     * The chart asks this listener for the speed, which is read from preferences on each call. A
     * speed only takes effect here once saved.
     */
    private AtlasViewBase.OnAtlasListener mAtlasListener = () -> AtlasPreferences.getAtlasSpeed();

    /**
     * Bottom-left goes to the previous page and bottom-right to the next. The top buttons do
     * nothing.
     */
    private FloatBar.OnFloatBarClickListener mOnFloatBarClickListener = new FloatBar.OnFloatBarClickListener() {
        @Override
        public void onBottomLeftClick(View view) {
            // setPrePage returns false on the first page, which shows a toast instead. On success
            // the dialog waits for the chart's completion message, and the scroll returns to the
            // left edge.
            if (mAtlasView.setPrePage()) {
                mLoadingDialog.show(getChildFragmentManager(), "", getResources().getString(R.string.loading_atlas));
                mScrollView.scrollTo(0, 0);
            } else {
                ToastUtil.showShort(R.string.isfirst_page);
            }
        }

        @Override
        public void onTopRightClick(View view) {

        }

        @Override
        public void onBottomRightClick(View view) {
            if (mAtlasView.setNextPage()) {
                mLoadingDialog.show(getChildFragmentManager(), "", getResources().getString(R.string.loading_atlas));
                mScrollView.scrollTo(0, 0);
            } else {
                ToastUtil.showShort(R.string.islast_page);
            }
        }

        @Override
        public void onTopLeftClick(View view) {

        }
    };
    /**
     * The page bar hides itself 3 * 1000 = 3000 ms after being shown.
     */
    private long PAGEBAR_SHOW_TIMEOUT = 3 * 1000;
    /**
     * java.util.Timer runs its tasks on its own background thread, so the task below posts back to
     * the float bar's thread.
     */
    private Timer mPageBarTimeoutTimer = new Timer();
    private PageBarTimeoutTask mPageBarTimeoutTask;

    /**
     * A result of 1 shows a success message chosen by mCurrentToolOpera. For
     * TOOL_SET_GRAVIDA_RECHECK it also flips mRecheckState, but only on success. A result of -1
     * reports a missing phone number, and other results give the matching failure text.
     */
    private FragmentResponseListener<JsonObject> mDoctorNotifyResponseListener = new FragmentResponseListener<JsonObject>(this) {
        @Override
        public void handleResponse(JsonObject response) {
            if (response.has("result")) {
                int result = response.get("result").getAsInt();
                if (result == 1) {
                    if (mCurrentToolOpera == TOOL_DOCTOR_CALL) {
                        ToastUtil.showLong(R.string.send_ok);
                    } else if (mCurrentToolOpera == TOOL_SET_GRAVIDA_RECHECK) {
                        mRecheckState = !mRecheckState;
                        ToastUtil.showLong(R.string.setting_ok);
                    } else {
                        ToastUtil.showLong(R.string.reply_send_ok);
                    }
                } else if (result == -1) {
                    // The -1 result is checked before the failure branches, so it wins whichever
                    // tool sent the request.
                    ToastUtil.showLong(R.string.not_find_phone_number);
                } else if (mCurrentToolOpera == TOOL_DOCTOR_CALL) {
                    ToastUtil.showLong(R.string.send_fail);
                } else if (mCurrentToolOpera == TOOL_SET_GRAVIDA_RECHECK) {
                    ToastUtil.showLong(R.string.setting_fail);
                } else {
                    ToastUtil.showLong(R.string.reply_send_fail);
                }
            }
            mLoadingDialog.dismissAllowingStateLoss();
        }
    };

    private FragmentErrorListener mDoctorReplyErrorListener = new FragmentErrorListener(this) {
        @Override
        public void handleError(int errorCode, VolleyError volleyError) {
            if (errorCode == -1) {
                ToastUtil.showShort(R.string.no_available_network);
            } else if (errorCode == -2) {
                ToastUtil.showShort(R.string.common_request_time_out);
            } else {
                ToastUtil.showShort(R.string.common_request_fail);
            }
            mLoadingDialog.dismissAllowingStateLoss();
        }
    };

    /**
     * A one-shot task that hides the float bar when the timer fires.
     */
    private class PageBarTimeoutTask extends TimerTask {
        @Override
        public void run() {
            // run() executes on the Timer thread, so the hide is posted to the float bar's view
            // thread. cancel() then makes sure this task instance never runs again.
            mFbPaging.post(this::hidePagingMenu);
            cancel();
        }

        private void hidePagingMenu() {
            mFbPaging.controlMenu(false);
        }
    }

    /**
     * The success toast appears only while the page is active, so a load that finishes after
     * onLeave is silent.
     */
    private void showSucceedToast() {
        if (mHashLeave) {
            ToastUtil.showWithIcon("加载成功", R.drawable.ic_succeed);
        }
    }

    /**
     * Acts as a toggle. If the bar is visible, it is hidden and any pending auto-hide is
     * cancelled. If it is hidden, it is shown and a hide is scheduled after 3000 ms.
     */
    private void controlPageBar() {
        if (mFbPaging.getDisplayStatus()) {
            mFbPaging.controlMenu(false);
            if (mPageBarTimeoutTask != null) {
                mPageBarTimeoutTask.cancel();
            }
        } else {
            mFbPaging.controlMenu(true);
            // A new task is needed for each show, because a TimerTask that has been scheduled or
            // cancelled cannot be scheduled again.
            mPageBarTimeoutTask = new PageBarTimeoutTask();
            mPageBarTimeoutTimer.schedule(mPageBarTimeoutTask, PAGEBAR_SHOW_TIMEOUT);
        }
    }

    /**
     * Unlike controlPageBar, this only hides, and it cancels any pending auto-hide.
     */
    private void hidePageBar() {
        mFbPaging.controlMenu(false);
        if (mPageBarTimeoutTask != null) {
            mPageBarTimeoutTask.cancel();
        }
    }

    /**
     * Leaving the page turns off load feedback, drops any chart completion still queued, and hides
     * the page bar.
     */
    @Override
    public void onLeave() {
        mHashLeave = false;
        // Removing queued 9999 messages stops handleMessage from updating the float bar or opening
        // the guide after the page is left.
        mHandler.removeMessages(9999);

        hidePageBar();
        // The collapse and rotation run only if the expand icon was assigned and the selector is
        // currently expanded.
        if (mExpandableMoreItem != null) {
            if (mExpandableTools.isExpanded()) {
                mExpandableTools.collapse();

                RotateAnimation(mExpandableMoreItem);
            }
        }
    }

    /**
     * The chart is destroyed before the base onDestroy runs.
     */
    @Override
    public void onDestroy() {
        if (mAtlasView != null) mAtlasView.destroy();
        super.onDestroy();
    }


    /**
     * Writes FileData as UTF-8 JSON under getSavePath() with the record's file name. It returns
     * false for null data or an empty buffer, and otherwise returns whatever FileUtil.saveBytes
     * reports.
     */
    private boolean write(String fileName, FileData fileData) {
        if (fileData != null) {
            byte[] buffer;
            // The branch depends on the SDK level reported by ClickUtil. Level 9 and above takes
            // the String.getBytes route below.
            if (ClickUtil.getSdkVersion() < 9) {
                ByteBuffer tempBB = Charset.forName("UTF-8").encode(mGson.toJson(fileData));
                byte[] b = tempBB.array();
                buffer = new byte[tempBB.capacity() - tempBB.limit()];
                System.arraycopy(b, 0, buffer, 0, buffer.length);
            } else {
                buffer = mGson.toJson(fileData).getBytes(Charset.forName("UTF-8"));
            }
            if (buffer.length > 0)
                return com.meldavel.framework.util.FileUtil.saveBytes(mActivity, getSavePath(), fileName, buffer);

        }

        return false;
    }

    /**
     * Reverses write. A missing or empty file gives null, which makes requestFileData go to the
     * server. Otherwise the UTF-8 JSON is turned back into FileData with Gson.
     */
    private FileData read(String fileName) {
        byte[] buffer = com.meldavel.framework.util.FileUtil.readBytes(mActivity, getSavePath(), fileName);
        FileData fileData = null;
        if (buffer != null && buffer.length > 0) {
            String context;
            // Below SDK level 11, the text is decoded through a ByteBuffer and trimmed. Newer
            // levels build the String directly.
            if (ClickUtil.getSdkVersion() < 11) {
                ByteBuffer tempInput = ByteBuffer.allocate(buffer.length);
                tempInput.put(buffer);
                ((Buffer) tempInput).clear();
                context = Charset.forName("UTF-8").decode(tempInput).toString().trim();
            } else {
                context = new String(buffer, Charset.forName("UTF-8"));
            }
            fileData = mGson.fromJson(context, new TypeToken<FileData>() {
            }.getType());
        }
        return fileData;
    }

    /**
     * get save path of atlas data
     *
     * @return save path
     */
    private String getSavePath() {
        // The folder is worked out again on every call. External storage is used unless its state
        // is MEDIA_REMOVED. A file cached while external storage was present is therefore not
        // found after it is removed, and is fetched again.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_REMOVED)) {
            mSavePath = Environment.getExternalStorageDirectory() + "/" + ClickUtil.getAppName(mActivity) + "/monitordata/";
        } else {
            mSavePath = mActivity.getFilesDir().toString() + "/";
        }
        return mSavePath;
    }

    /**
     * Removes the characters / : * ? < > | " together with newlines and tabs. Example: "a/b:c\td"
     * becomes "abcd".
     */
    public static String stringFilter(String str) throws PatternSyntaxException {
        String regEx = "[/\\:*?<>|\"\n\t]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("");
    }

    /**
     * 返回给上一个页面的数据
     *
     * @return bundle
     */
    @Override
    public Bundle onBackParameters() {
        // These keys are read by the previous page and are also sent in
        // modifyMonitorDataListDataState. monitorDataState carries the server-accepted value, not
        // a staged selection.
        Bundle bundle = new Bundle();
        bundle.putBoolean("reply", mHasReply);
        bundle.putInt("monitorDataId", mMonitorDataId);
        bundle.putInt("monitorDataState", mHasMonitorData);
        bundle.putInt("grade", mNumber);
        bundle.putBoolean("readState", mReadState);
        return bundle;
    }

    /**
     * 监听回车键
     *
     * @param v        v
     * @param actionId actionId
     * @param event    event
     * @return Boolean
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only IME_ACTION_UNSPECIFIED submits the reply. The keyboard is hidden even when
        // validation fails. Returning false lets the editor's default handling continue.
        switch (actionId) {
            case EditorInfo.IME_ACTION_UNSPECIFIED:
                reply();
                //隐藏键盘
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getWindow().peekDecorView().getWindowToken(), 0);
                break;
        }
        return false;
    }


    /**
     * A back key press first hides the keyboard. It then closes the right drawer if open, or else
     * calls start() on a visible drawer panel, and either of those consumes the key. In all other
     * cases the key goes to the base class.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            //隐藏键盘
            if (getActivity().getWindow().peekDecorView() != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getWindow().peekDecorView().getWindowToken(), 0);
            }
            // The right drawer takes priority over the panel, so one back press closes only one of
            // them.
            if (mHasOpenForDrawerLayout) {
                mDrawerLayout.closeDrawers();
                return true;
            } else if (mDrawerView.isShown()) {
                mDrawerView.start();
                return true;
            }
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * Set once the add is committed. commit() runs later, so findFragmentByTag can miss the
     * fragment for a short time, and this flag stops a second add in that window.
     */
    private boolean mSearchInsertState = false;

    /**
     * add search menu to drawer
     *
     * @param openDrawer openDrawer
     */
    private void openSearch(boolean openDrawer) {
        // The menu fragment is created once with the forward data and the main handler, then
        // reused on every later call.
        if (mMonitorDetailMenuFragment == null) {
            mMonitorDetailMenuFragment = new MonitorDetailMenuFragment();
            mMonitorDetailMenuFragment.setArguments(getForwardData());
            mMonitorDetailMenuFragment.setHandler(mMainHandler);
        }
        String tag = mMonitorDetailMenuFragment.getClass().getName();
        // The add goes only into fl_hapmap_drawer_view and happens at most once for as long as
        // this fragment instance lives.
        if (getChildFragmentManager().findFragmentByTag(tag) == null && !mSearchInsertState) {

            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.add(R.id.fl_hapmap_drawer_view, mMonitorDetailMenuFragment, tag).commit();
            mSearchInsertState = true;
        }

        if (openDrawer) {
            // The 100 ms delay gives the add transaction time to run before the drawer opens.
            mDrawerLayout.postDelayed(() -> mDrawerLayout.openDrawer(mFrameLayout), 100);
        }

    }


    /**
     * create menu fragment
     *
     * @param position position
     */
    private void showFragment(int position) {


        // Positions MENU_SETTING and MENU_REPLY only set the title, hide the current menu fragment
        // and reopen the right drawer. Other positions swap in a cached menu fragment inside
        // fl_menu_controller. The transaction is committed only on the paths that change
        // something.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // If no menu fragment is current, this branch returns without committing, so the
        // transaction is dropped.
        if (position == MENU_SETTING || position == MENU_REPLY) {
            setTitleText(position);
            mCurrentPosition = position;
            Fragment currentMenuFragment = mCurrentMenuFragment;
            if (currentMenuFragment != null) {
                transaction.hide(currentMenuFragment).commit();
                mDrawerLayout.openDrawer(Gravity.RIGHT);
                mCurrentMenuFragment = null;
            }
            return;
        } else if (position == 4) {
            // Position 4 shows the doctor-advice fragment, and it is refused with a toast when the
            // record is already replied, by either flag.
            if (mHasReply) {
                ToastUtil.showLong(R.string.data_already_reply);
                return;
            } else if (mDoctorReplyState) {
                ToastUtil.showLong(R.string.doctor_already_reply_data);
                return;
            }
        }
        setTitleText(position);

        // Menu fragments are created once per position and reused.
        Fragment menuFragment = mMenuFragments.size() == 0 ? null : mMenuFragments.get(position);
        // Positions other than MENU_STATE, MENU_MONITOR_DATAIL and 4 to 6 return without caching
        // or committing anything.
        if (menuFragment == null) {
            switch (position) {
                case MENU_STATE:
                    menuFragment = new MonitorRecentFragment();
                    menuFragment.setArguments(getForwardData());
                    break;
                case MENU_MONITOR_DATAIL:
                    menuFragment = new MonitorUserInfoFragment();
                    menuFragment.setArguments(getForwardData());
                    break;
                case 4:
                    menuFragment = new DoctorAdviceFragment();
                    Bundle bundle = getForwardData();
                    bundle.putInt("monitorDataId", mMonitorDataId);
                    menuFragment.setArguments(bundle);
                    break;
                case 5:
                    menuFragment = new MonitorDataStateFragment();
                    ((MonitorDataStateFragment) menuFragment).setHandler(mMainHandler);
                    menuFragment.setArguments(getForwardData());
                    break;
                case 6:
                    menuFragment = new EvaluateFragment();
                    menuFragment.setArguments(getForwardData());
                    break;
                default:
                    return;
            }
            mMenuFragments.put(position, menuFragment);
        }
        // Asking for the fragment already on screen changes nothing, and the open transaction is
        // dropped.
        if (menuFragment == mCurrentMenuFragment) return;
        if (mCurrentMenuFragment != null) {
            transaction.hide(mCurrentMenuFragment);
        }
        // A fragment is added under its position as the tag the first time, and shown on later
        // visits, so its state is kept.
        if (!menuFragment.isAdded()) {
            transaction.add(R.id.fl_menu_controller, menuFragment, position + "");
        } else {
            transaction.show(menuFragment);
        }

        mCurrentMenuFragment = menuFragment;
        transaction.commit();

    }

    /**
     * 设置toolbar title
     *
     * @param position position
     */
    private void setTitleText(int position) {
        // The position indexes R.array.monitor_menu_title_text, so it must be within that array's
        // length.
        mToolBar.setTitle(titleText[position]);
    }

    /**
     * True once the detail tabs match the current record. onInitial clears it when the record id
     * changes, and initDetailView sets it again.
     */
    private boolean hasLoadDetail = false;

    /**
     * 首次加载时展开监护详情视图
     *
     * @param monitorDataId monitorDataId
     * @param position      position
     */
    private void getMonitorDetail(int monitorDataId, int position) {
        // Inflates the detail stub and wires it through SelectDate, but only when the tabs are
        // stale and the stub has not been inflated yet.
        if (!hasLoadDetail) {
            final View v = mToolsViews.get(MENU_MONITOR_DATAIL);
            String viewStubClass = ViewStub.class.getName();
            String name = v.getClass().getName();
            if (name.equals(viewStubClass)) {
                View inflate = ((ViewStub) v).inflate();
                mToolsViews.set(MENU_MONITOR_DATAIL, inflate);

                SelectDate(MENU_MONITOR_DATAIL);
            }
        }

    }

    /**
     * Runs the requests from child fragments. SEARCH and HISTORY switch to another record and
     * reload it, while DATA_STATE submits a state change.
     */
    private static class MonitorDetailHandler extends Handler {
        private WeakReference<MonitorDetailFragment> fragmentRef;

        public MonitorDetailHandler(MonitorDetailFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            MonitorDetailFragment fragment = fragmentRef.get();
            if (msg.what == MAIN_HANDLER_SEARCH) {

                // SEARCH is only handled while the fragment is still referenced and attached.
                // Otherwise the message is dropped.
                if (fragment != null && com.meldavel.library.http.CommonUtils.isFragmentAttached(fragment)) {
                    Bundle bundle = (Bundle) msg.obj;
                    int monitorDataId = bundle.getInt("monitorDataId");
                    fragment.mFileName = bundle.getString("fileName");
                    fragment.mHasReply = bundle.getBoolean("isReply");
                    if (bundle.containsKey("doctorReplyState")) {
                        fragment.mDoctorReplyState = bundle.getBoolean("doctorReplyState");
                    }
                    fragment.mMonitorDataId = monitorDataId;
                    // Both the accepted and the staged state are taken from the same key, so the
                    // state panel opens with the new record's value.
                    fragment.mHasMonitorData = bundle.getInt("monitorDataState");
                    fragment.mMonitorDataState = bundle.getInt("monitorDataState");
                    fragment.mNumber = bundle.getInt("grade");
                    fragment.requestFileData(fragment.mFileName);
                    fragment.getMonitorDetail(monitorDataId, 0);
                    fragment.mDrawerLayout.closeDrawers();
                    fragment.mCurrentPosition = MENU_REPLY;
                    fragment.setTitleText(MENU_REPLY);
                    fragment.detailView = fragment.mToolsViews.get(MENU_MONITOR_DATAIL);
                    fragment.initDetailView(fragment.detailView);
                }

            } else if (msg.what == MAIN_HANDLER_HISTORY) {
                // HISTORY sets the reply title and closes the drawers first. It then loads the
                // record the same way as SEARCH, except that the tabs are rebuilt on the stored
                // detailView.
                fragment.showFragment(MENU_REPLY);
                fragment.mDrawerLayout.closeDrawers();

                Bundle bundle = (Bundle) msg.obj;
                int monitorDataId = bundle.getInt("monitorDataId");
                fragment.mFileName = bundle.getString("fileName");
                fragment.mHasReply = bundle.getBoolean("isReply");
                if (bundle.containsKey("doctorReplyState")) {
                    fragment.mDoctorReplyState = bundle.getBoolean("doctorReplyState");
                }
                fragment.mMonitorDataId = monitorDataId;
                fragment.mHasMonitorData = bundle.getInt("monitorDataState");
                fragment.mMonitorDataState = bundle.getInt("monitorDataState");
                fragment.mNumber = bundle.getInt("grade");
                fragment.requestFileData(fragment.mFileName);
                fragment.getMonitorDetail(monitorDataId, 0);
                fragment.initDetailView(fragment.detailView);
            } else if (msg.what == MAIN_HANDLER_DATA_STATE) {

                // msg.obj must be an Integer state. The state is sent to the server, the title
                // state recorded in mCurrentPosition is restored, and the drawer panel is closed.
                int monitorDataState = (int) msg.obj;
                fragment.mMonitorDataState = monitorDataState;
                fragment.upData(fragment.mMonitorDataId, fragment.mMonitorDataState);
                if (fragment.mCurrentPosition == MENU_REPLY) {
                    fragment.showFragment(MENU_REPLY);
                } else {
                    fragment.showFragment(MENU_SETTING);

                }
                fragment.mDrawerView.hidden();

            }
        }
    }


    /**
     * 详情页的ViewPager适配器
     */
    private class MonitorPageAdapter extends PagerAdapter {


        /**
         * The page view itself serves as the page's key object, which is why isViewFromObject
         * compares by identity.
         */
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(mPageViews.get(position));
            return mPageViews.get(position);
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(mPageViews.get(position));
        }

        @Override
        public int getCount() {
            // Returns 0 until initDetailView has built the page list.
            return mPageViews != null ? mPageViews.size() : 0;
        }


        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }


    }

    /**
     * The detail page inflated in initDetailView, kept as the first entry of mPageViews.
     */
    View viewPagerDetail;


    @Override
    public boolean getKeyboardPatchEnabled() {
        return true;
    }
    /**
     * get back cache status
     *
     * @return boolean status
     */
    @Override
    protected boolean getBackCacheStatus() {
        return false;
    }
    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * These TextWatcher callbacks are attached to mEtReplying in doctorReply, but all three do
     * nothing.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }


}
