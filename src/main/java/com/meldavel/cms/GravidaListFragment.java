/*
 * List page with a search drawer. A GravidaCommonFragment child shows the list, and a
 * GravidaDataSearchFragment, added to the drawer on demand, supplies filter values. Confirming a
 * search copies its values into the public filter fields, closes the drawer, resets the
 * application's last refresh time and refreshes with reset true. The first load waits for the list
 * child's creation callback, and the forward data decides whether it includes the current hospital
 * id. Leaving through backFragment posts an NIMEvent with code 1 on the default EventBus.
 */
package com.meldavel.cms;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.meldavel.account.HospitalHolder;
import com.meldavel.cms.monitor.fragment.MonitorMainFragment;
import com.meldavel.framework.util.StatusBarUtil;
import com.meldavel.library.bean.NIMEvent;
import com.meldavel.library.view.TopBar;

import org.greenrobot.eventbus.EventBus;

public class GravidaListFragment extends BaseFragment implements View.OnClickListener, DrawerLayout.DrawerListener {

    private TopBar topBar;
    /**
     * The drawer reference belongs to this instance and is set again each time initViews runs.
     */
    private DrawerLayout drawerLayout;
    private FrameLayout searchContainer;
    private GravidaDataSearchFragment searchFragment;
    private GravidaCommonFragment listFragment;
    /**
     * Filter values passed to the list on each refresh. state starts at -1, and hospitalId is not
     * assigned anywhere in this class.
     */
    public String name = "";
    public int id = 0;
    public int hospitalId = 0;
    public int doctorId = 0;
    public int state = -1;
    public int recheck = 0;
    /**
     * Tracks the drawer so the back key can close it instead of leaving the page.
     */
    private boolean drawerOpen = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_custom_gravida, container, false);
    }

    @Override
    public void onActivityCreatedProxy(Bundle savedInstanceState) {
        super.onActivityCreatedProxy(savedInstanceState);
        initViews();
    }

    private void initViews() {
        topBar = getActivity().findViewById(R.id.tb_gravida_select_top);
        drawerLayout = (DrawerLayout) getActivity().findViewById(R.id.gravida_list_drawer_layout);
        searchContainer = (FrameLayout) getActivity().findViewById(R.id.gravida_select_search);
        searchContainer.setOnClickListener(this);
        drawerLayout.setDrawerListener(this);

        searchFragment = new GravidaDataSearchFragment();
        Bundle bundle = new Bundle();
        // The search page receives the current hospital id from HospitalHolder when it is built.
        bundle.putInt("hospitalId", HospitalHolder.getHospitalId());
        searchFragment.setArguments(bundle);

        topBar.setOnTopBarClickListener(topBarListener);
        initFragments();
    }

    private void initFragments() {
        listFragment = new GravidaCommonFragment();
        listFragment.setOnItemClickListener(new GravidaCommonFragment.OnItemClickListener() {
            @Override
            public void onItemClick(Bundle bundle) {
                forwardFragment(MonitorMainFragment.class, bundle);
            }
        });

        searchFragment.setOnConfirmClickListener(new GravidaDataSearchFragment.OnConfirmClickListener() {
            @Override
            public void OnConfirmClick(Bundle bundle) {
                name = bundle.getString("name");
                id = bundle.getInt("id");
                doctorId = bundle.getInt("doctorId");
                state = bundle.getInt("state");
                recheck = bundle.getInt("recheck");
                drawerLayout.closeDrawers();
                MyApplication.getInstance().resetGravidaListLastRefreshTime();
                refreshList(true);
            }
        });

        listFragment.setOnDataLoadErrorClickListener(new GravidaCommonFragment.OnDataLoadErrorClickListener() {
            @Override
            public void OnDataLoadErrorClickgClick() {
                refreshList(true);
            }
        });

        // commitAllowingStateLoss attaches the list even if the fragment state has already been
        // saved.
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.gravida_selelect_list, listFragment)
                .commitAllowingStateLoss();
    }

    private void refreshList(boolean reset) {
        // Both refresh methods pass the same filters. This one adds the current hospital id from
        // HospitalHolder, while refreshListWithoutHospital passes 0 in that position.
        listFragment.refreshParams(reset, name, id, hospitalId, HospitalHolder.getHospitalId(), doctorId, state, recheck);
    }

    private void refreshListWithoutHospital(boolean reset) {
        listFragment.refreshParams(reset, name, id, hospitalId, 0, doctorId, state, recheck);
    }

    @Override
    public void onInitial() {
        super.onInitial();
        Bundle data = getForwardData();
        // With a hospitalId key in the forward data, the list loads with the current hospital.
        // Otherwise doctorId comes from the userId key and the hospital is left out. In both cases
        // the load runs in the list's creation callback, so it happens once the child exists.
        if (data != null && data.containsKey("hospitalId")) {
            data.getInt("hospitalId");
            listFragment.setOnFragmentOnCreateListener(new GravidaCommonFragment.OnFragmentOnCreateListener() {
                @Override
                public void OnFragmentOnCreate() {
                    refreshList(true);
                }
            });
        } else {
            doctorId = getForwardData().getInt("userId");
            listFragment.setOnFragmentOnCreateListener(new GravidaCommonFragment.OnFragmentOnCreateListener() {
                @Override
                public void OnFragmentOnCreate() {
                    refreshListWithoutHospital(true);
                }
            });
        }
    }

    @Override
    protected boolean getBackCacheStatus() {
        return false;
    }

    @Override
    public void backFragment() {
        super.backFragment();
        // Posted after the superclass has handled the back navigation, on each exit through this
        // method.
        EventBus.getDefault().post(new NIMEvent<>(1, null));
    }

    private TopBar.OnTopBarClickListener topBarListener = new TopBar.OnTopBarClickListener() {

        @Override
        public void onRightClick(View v) {
            openSearchDrawer(true);
        }

        @Override
        public void onLeftClick(View v) {
            backFragment();
        }
    };

    private boolean searchFragmentAdded = false;

    private void openSearchDrawer(boolean openNow) {
        // The tag joins this class's name and the search class's name. The flag covers the time
        // before the add has run: commits are asynchronous and findFragmentByTag still returns
        // null then, so a second call cannot add the same fragment twice.
        String tag = getClass().getName() + searchFragment.getClass().getName();
        Fragment fragment = getChildFragmentManager().findFragmentByTag(tag);
        if (fragment == null && !searchFragmentAdded) {
            getChildFragmentManager()
                    .beginTransaction()
                    .add(R.id.gravida_select_search, searchFragment, tag)
                    .commitAllowingStateLoss();
            searchFragmentAdded = true;
        }
        if (openNow) {
            drawerLayout.openDrawer(searchContainer);
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        // A drawer dragged fully open (offset 1) gets the search page attached, without asking the
        // drawer to open again.
        if (slideOffset == 1) {
            openSearchDrawer(false);
        }
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        drawerOpen = true;
        StatusBarUtil.setDrawerLayoutImmersive(mActivity, drawerLayout);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        drawerOpen = false;
    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Back closes an open drawer and consumes the event. With the drawer closed, false
            // leaves the back action to the caller. Other keys go to the superclass.
            if (drawerOpen) {
                drawerLayout.closeDrawers();
                return true;
            } else {
                return false;
            }
        } else {
            return super.dispatchKeyEvent(event);
        }
    }
}
