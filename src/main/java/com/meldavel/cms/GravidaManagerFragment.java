/*
 * Hosts the pregnant-patient list tab. It puts a list child fragment in fl_gravida_manager and a
 * search child fragment in a side drawer. Filter values live in the public search fields: the
 * search confirm callback overwrites them, and refreshList hands all seven to the list. A long
 * press on a list item stores that item's id, state, chat id and name, then brings up the bottom
 * menu, whose buttons read those stored values to open the state, record or lease pages or a chat.
 * Data handed back from those pages is read in onInitial, and the Back key is routed first to the
 * drawer and then to the bottom menu.
 */
package com.meldavel.cms;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;

import com.meldavel.cms.lease.LeaseManagerFragment;
import com.meldavel.cms.monitor.fragment.MonitorMainFragment;
import com.meldavel.cms.view.CustomDrawerLayout;
import com.meldavel.cms.view.DrawerView;
import com.meldavel.framework.util.StatusBarUtil;
import com.meldavel.framework.util.ToastUtil;
import com.meldavel.library.view.TopBar;
import com.meldavel.module_nim.customization.P2PSessionCustomization;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.DemoCache;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：孕妇管理Fragment
 *
 */

public class GravidaManagerFragment extends BottomTabFragment implements View.OnClickListener, DrawerLayout.DrawerListener, TopBar.OnTopBarClickListener {

    // UI 组件
    private CustomDrawerLayout drawerLayout;              // 抽屉容器
    private FrameLayout drawerContainer;                  // 搜索侧栏容器
    private DrawerView bottomMenu;                        // 主Fragment底部弹出菜单

    // 列表加载参数
    public String searchName = "";
    /**
     * Filter values are public and refreshList passes them in a fixed order; OnConfirmClick
     * replaces all of them except searchOption, and searchState starts at -1 rather than 0.
     */
    public int searchId = 0;
    public int searchOption = 0;
    public int searchHospitalId = 0;
    public int searchDoctorId = 0;
    public int searchState = -1;
    public int searchRecheck = 0;

    // 子Fragment
    private GravidaCommonFragment unableFragment;       // 列表子Fragment
    private GravidaSearchFragment searchFragment;       // 查询子Fragment

    private boolean drawerOpened = false;               // 侧拉筛选界面是否打开的标志
    /**
     * Set once the add transaction is committed, because commitAllowingStateLoss runs later and
     * findFragmentByTag can still return null right after it, which would otherwise let the search
     * fragment be added twice.
     */
    private boolean searchFragmentAdded = false;

    /**
     * These four fields are filled by the long-press callback and read by onClick, so the menu
     * buttons act on the item that was last long-pressed.
     */
    private int selectedGravidaId;                      // 当前底部弹出菜单控制的孕妇项ID
    private int selectedGravidaState;                   // 当前底部弹出菜单控制的孕妇项状态
    private String selectedChatId;                      // 当前底部弹出菜单控制的孕妇项 chat-ID
    private String selectedName;                        // 当前底部弹出菜单控制的孕妇项姓名

    private int userType;

    @Override
    protected List<Integer> getMenuIds() {
        List<Integer> menuIds = new ArrayList<>();
        menuIds.add(R.id.rbtn_gravida_bottom_gravida);
        menuIds.add(R.id.rbtn_gravida_bottom_monitor);
        menuIds.add(R.id.rbtn_gravida_bottom_message);
        menuIds.add(R.id.rbtn_gravida_bottom_my);
        return menuIds;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_gravida_manager, container, false);
    }

    @Override
    public void onActivityCreatedProxy(Bundle savedInstanceState) {
        super.onActivityCreatedProxy(savedInstanceState);
        initViews();
    }

    private void initViews() {
        // Views are looked up through the activity rather than this fragment's root view, so the
        // ids resolve anywhere in the activity's hierarchy.
        bottomMenu = mActivity.findViewById(R.id.dv_gravida_bottom_menu);
        View stateSetting = mActivity.findViewById(R.id.btn_gravida_state_settting);
        View medicalRecord = mActivity.findViewById(R.id.btn_gravida_medical_record);
        View sendMessage = mActivity.findViewById(R.id.btn_gravida_send_message);
        View cancel = mActivity.findViewById(R.id.btn_gravida_cancel);
        Button leaseManager = mActivity.findViewById(R.id.btn_gravida_lease_manager);

        stateSetting.setOnClickListener(this);
        medicalRecord.setOnClickListener(this);
        sendMessage.setOnClickListener(this);
        cancel.setOnClickListener(this);
        leaseManager.setOnClickListener(this);
        // The lease button stays visible only when the user type is 3; for any other type it is
        // set to GONE and takes no space.
        if (MyApplication.getInstance().getUserType() != 3) {
            leaseManager.setVisibility(View.GONE);
        }

        TopBar topBar = mActivity.findViewById(R.id.tbar_maneger_top);
        topBar.setOnTopBarClickListener(this);

        drawerLayout = mActivity.findViewById(R.id.drawer_layout);
        drawerContainer = mActivity.findViewById(R.id.drawer_view);
        drawerContainer.setOnClickListener(this);
        // Registering this fragment keeps drawerOpened in step with the drawer and lets a full
        // slide add the search fragment.
        drawerLayout.setDrawerListener(this);               // 设置Drawer滑动监听
        // Created here but not attached to the drawer until showSearchDrawer first runs.
        searchFragment = new GravidaSearchFragment();
        userType = MyApplication.getInstance().getUserType();
        // For user type 1 the doctor filter starts as the user's own number, and refreshList
        // filters by it until a search confirm replaces it.
        if (userType == 1) {
            searchDoctorId = MyApplication.getInstance().getUserNo();
        }

        // 子Fragment初始化
        initFragments();
    }

    @Override
    public void onInitial() {
        super.onInitial();
        // A true forceRefresh resets the list refresh time and clears both forward and back data,
        // so the back-data branch below sees null and does nothing on the same call.
        if (getForwardData() != null) {
            if (getForwardData().containsKey("forceRefresh")) {
                if (getForwardData().getBoolean("forceRefresh")) {
                    MyApplication.getInstance().resetGravidaListLastRefreshTime();
                    setForwardData(null);
                    setBackData(null);
                }
            }
        }
        if (getBackData() != null) {
            // The state setting page puts gravidaId in its back data only after a successful save;
            // an empty bundle fails containsKey, and clearing both bundles afterwards stops the
            // same update from being applied on the next onInitial.
            if (getBackData().containsKey("gravidaId")) {
                MyApplication.getInstance().resetGravidaListLastRefreshTime();
                Bundle bundle = getBackData();
                int gravidaId = bundle.getInt("gravidaId");
                int gravidaState = bundle.getInt("gravidaState");
                unableFragment.refreshState(gravidaId, gravidaState);
                setForwardData(null);
                setBackData(null);
            }
        }
    }

    /** 初始化子Fragment */
    private void initFragments() {
        // 列表Fragment
        unableFragment = new GravidaCommonFragment();

        unableFragment.setOnItemClickListener(new GravidaCommonFragment.OnItemClickListener() {
            @Override
            public void onItemClick(Bundle bundle) {
                // An item click passes the list's bundle unchanged to the monitor page.
                forwardFragment(MonitorMainFragment.class, bundle);
            }
        });
        unableFragment.setOnFragmentOnCreateListener(new GravidaCommonFragment.OnFragmentOnCreateListener() {
            @Override
            public void OnFragmentOnCreate() {
                // The list loads itself through refresh once its own onCreate fires, so the first
                // load does not go through refreshList.
                unableFragment.refresh();
            }
        });
        unableFragment.setOnItemLongClickListener(new GravidaCommonFragment.OnItemLongClickListener() {
            @Override
            public void OnItemLongClick(Bundle bundle) {
                // Bundle.getInt returns 0 and getString returns null for missing keys, so a bundle
                // without them leaves id 0 and a null chat id, which keeps the chat button from
                // opening a session.
                selectedGravidaId = bundle.getInt("selectGravidaId");
                selectedGravidaState = bundle.getInt("selectGravidaState");
                selectedChatId = bundle.getString("chatId");
                selectedName = bundle.getString("name");
                bottomMenu.start();
            }
        });
        unableFragment.setOnDataLoadErrorClickListener(new GravidaCommonFragment.OnDataLoadErrorClickListener() {
            @Override
            public void OnDataLoadErrorClickgClick() {
                // Retrying after a load error forces a refresh with the current filter values.
                refreshList(true);
            }
        });

        // 查询Fragment
        searchFragment.setOnConfirmClickListener(new GravidaSearchFragment.OnConfirmClickListener() {
            @Override
            public void OnConfirmClick(Bundle bundle) {
                // 关闭侧边栏
                searchName = bundle.getString("name");
                searchId = bundle.getInt("id");
                searchHospitalId = bundle.getInt("hospitalId");
                searchDoctorId = bundle.getInt("doctorId");
                searchState = bundle.getInt("state");
                searchRecheck = bundle.getInt("recheck");
                // The drawer is closed and the stored refresh time is reset before the forced
                // reload with the new filters.
                drawerLayout.closeDrawers();
                MyApplication.getInstance().resetGravidaListLastRefreshTime();
                refreshList(true);
            }
        });

        // 默认显示列表
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fl_gravida_manager, unableFragment)
                .commitAllowingStateLoss();
    }

    /**
     * 更新当前显示的列表参数
     *
     */
    private void refreshList(boolean forceRefresh) {
        // Passes forceRefresh and the seven filter values in the order refreshParams expects; the
        // filter fields themselves are not changed here.
        unableFragment.refreshParams(forceRefresh, searchName, searchId, searchOption, searchHospitalId, searchDoctorId, searchState, searchRecheck);
    }

    @Override
    public void onLeftClick(View view) {
        // 按医院查看孕妇
        Bundle bundle = new Bundle();
        // The hospital picker is opened with contactType 100.
        bundle.putInt("contactType", 100);
        forwardFragment(ContactHospitalSelectFragment.class, bundle);
    }

    @Override
    public void onRightClick(View view) {
        // 侧拉查询界面
        showSearchDrawer(true);
    }

    /**
     * 添加查询Fragment，并按需打开侧栏
     *
     * @param show    是否打开
     */
    private void showSearchDrawer(boolean show) {
        // The class name doubles as the fragment tag, so a search fragment already held by the
        // child manager is found under the same tag.
        String searchFragmentTag = searchFragment.getClass().getName();
        // Either check prevents a second add: the tag lookup covers a fragment already in the
        // manager, and the flag covers a commit that has not executed yet.
        if (getChildFragmentManager().findFragmentByTag(searchFragmentTag) == null && !searchFragmentAdded) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.drawer_view, searchFragment, searchFragmentTag)
                    .commitAllowingStateLoss();
            searchFragmentAdded = true;
        }
        // With show false only the add happens, which onDrawerSlide relies on when the user swipes
        // the drawer open by hand.
        if (show) {
            drawerLayout.openDrawer(drawerContainer);
        }
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        // An offset of exactly 1 means fully open, so opening by swipe also gets the search
        // fragment added; partial offsets are ignored.
        if (slideOffset == 1) {
            showSearchDrawer(false);
        }
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        drawerOpened = true;
        // Status bar handling is applied again each time the drawer finishes opening.
        StatusBarUtil.setDrawerLayoutImmersive(mActivity, drawerLayout);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        drawerOpened = false;
    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-down of Back is handled here; returning true skips super.dispatchKeyEvent.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (drawerOpened) {
                // When the search fragment shows item 1, Back goes to its previous page and the
                // drawer stays open with setHasClosed(false); otherwise setHasClosed(true) is set
                // before closeDrawers.
                if (searchFragment.getCurrentItem() == 1) {
                    // 拦截返回事件，交由查询Fragment返回上一页
                    searchFragment.back();
                    drawerLayout.setHasClosed(false);
                } else {
                    drawerLayout.setHasClosed(true);
                    drawerLayout.closeDrawers();
                }
                return true;
            }
            // With the drawer closed, a visible bottom menu is dismissed through start and Back is
            // consumed.
            if (bottomMenu.getVisibility() == View.VISIBLE) {
                bottomMenu.start();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 底部菜单控制点击
     *
     * @param v 被点击按钮的控件
     */
    @Override
    public void onClick(View v) {
        Bundle data = null;
        switch (v.getId()) {
            case R.id.btn_gravida_state_settting:
                // Each navigation button first dismisses the menu with start, then forwards the
                // stored item values.
                bottomMenu.start();
                data = new Bundle();
                data.putInt("gravidaId", selectedGravidaId);
                data.putInt("gravidaState", selectedGravidaState);
                forwardFragment(GravidaStateSettingFragment.class, data);
                break;
            case R.id.btn_gravida_medical_record:
                bottomMenu.start();
                data = new Bundle();
                data.putInt("gravidaId", selectedGravidaId);
                forwardFragment(GravidaMedicalRecordFragment.class, data);
                break;
            case R.id.btn_gravida_send_message:
                // 判断是否登录云信
                if (DemoCache.getAccount() == null) {
                    ToastUtil.show("您还没有登录");
                } else {
                    bottomMenu.start();
                    // Both chat id and name must be non-empty; otherwise the menu closes without
                    // opening a chat.
                    if (!TextUtils.isEmpty(selectedChatId) && !TextUtils.isEmpty(selectedName)) {
                        NimUIKit.startChatting(getContext(), selectedChatId, SessionTypeEnum.P2P, new P2PSessionCustomization(), null);
                    }
                }
                break;
            case R.id.btn_gravida_cancel:
                // Cancel calls hidden rather than start.
                bottomMenu.hidden();
                break;
            case R.id.btn_gravida_lease_manager:
                bottomMenu.start();
                data = new Bundle();
                data.putInt("gravidaId", selectedGravidaId);
                forwardFragment(LeaseManagerFragment.class, data);
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // On becoming visible again, the list reloads only if it reports new data; unableFragment
        // is still null before initFragments has run.
        if (isVisibleToUser) {
            // 重新选中界面时，如果有新数据，自动刷新列表
            if (unableFragment != null && unableFragment.isLoadingNewData()) {
                unableFragment.refresh();
            }
        }
    }
}
