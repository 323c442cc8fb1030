/*
 * Changes the state of one pregnant patient to one of three values, shown as normal, special and
 * risk rows whose positions 0, 1 and 2 are also the values sent. onInitial reads the id and
 * current state from the forward data. It builds the rows with a check mark on the current one,
 * plus a footer holding the OK button. Tapping a row moves the check and selectedPosition, and OK
 * posts a signed request to gravida/SetGravidaState. On a result of 1, the id and state are read
 * from the response headers, stateChanged is set and the page goes back, so onBackParameters
 * returns them to the caller.
 */
package com.meldavel.cms;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.Nullable;

import com.android.volley.VolleyError;
import com.meldavel.framework.util.ClickUtil;
import com.meldavel.framework.util.ToastUtil;
import com.meldavel.library.http.ApiUrls;
import com.meldavel.library.http.CommonUtils;
import com.meldavel.library.http.FragmentErrorListener;
import com.meldavel.library.http.FragmentResponseListener;
import com.meldavel.library.http.RequestSigner;
import com.meldavel.library.view.BallSpinFadeLoaderIndicator;
import com.meldavel.library.view.LoadingDialogFragment;
import com.meldavel.library.view.TopBar;
import com.meldavel.library.view.grouplistview.GroupListView;
import com.meldavel.library.view.grouplistview.GroupListViewAdapter;
import com.meldavel.library.view.grouplistview.ListItem;
import com.meldavel.library.view.grouplistview.ListItemHelper;
import com.meldavel.volley.VolleyRequestBuilder;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类描述：孕妇状态变更页.
 *
 */
public class GravidaStateSettingFragment extends BaseFragment implements View.OnClickListener, TopBar.OnTopBarClickListener {

    // UI 组件
    private LoadingDialogFragment loadingDialog;
    private GroupListView groupListView;

    // 状态选中标志
    private Drawable checkedIcon;
    /**
     * Row index of the chosen state, equal to the state value sent to the server.
     */
    private int selectedPosition;

    // 传入参数
    private int gravidaId;

    // 群组列表数据源
    private List<ListItem> groups;

    // 结果参数
    private int resultGravidaId;
    private int resultState;
    /**
     * Stays false until a save succeeds, and decides whether onBackParameters fills its bundle.
     */
    private boolean stateChanged = false;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_gravida_state_setting, container, false);
    }

    @Override
    public void onActivityCreatedProxy(Bundle savedInstanceState) {
        super.onActivityCreatedProxy(savedInstanceState);
        initViews();
    }

    private void initViews() {
        // dialog控件初始化
        loadingDialog = LoadingDialogFragment.newInstance(new BallSpinFadeLoaderIndicator(), "请等待",
                getResources().getColor(R.color.head_background),
                getResources().getDimensionPixelSize(R.dimen.dialog_loading_width), true);

        // 其他控件初始化
        TopBar topBar = mActivity.findViewById(R.id.tbar_gravida_state_setting_top);
        topBar.setOnTopBarClickListener(this);
        groupListView = mActivity.findViewById(R.id.glv_state_setlect);
        // The same drawable object is placed on whichever row is selected.
        checkedIcon = mActivity.getResources().getDrawable(R.drawable.checked);
    }

    @Override
    public void onInitial() {
        super.onInitial();
        // getForwardData must be non-null here; the state value is used directly as the row to
        // check, so a value outside 0 to 2 leaves no row checked.
        gravidaId = getForwardData().getInt("gravidaId");
        selectedPosition = getForwardData().getInt("gravidaState");
        buildStateGroups(selectedPosition);
    }

    /** 状态列表构造 */
    private void buildStateGroups(int selectedPosition) {
        groups = new ArrayList<>();
        groups.add(CommonUtils.createGroupItem(mActivity.getResources().getString(R.string.normal), "",
                selectedPosition == 0 ? checkedIcon : null));
        groups.add(CommonUtils.createGroupItem(mActivity.getResources().getString(R.string.special), "",
                selectedPosition == 1 ? checkedIcon : null));
        groups.add(CommonUtils.createGroupItem(mActivity.getResources().getString(R.string.risk), "",
                selectedPosition == 2 ? checkedIcon : null));
        View view = View.inflate(mActivity, R.layout.lv_gravida_state_settings_footer, null);
        View button = view.findViewById(R.id.btn_gravida_state_setting_ok);
        button.setOnClickListener(this);
        // The footer's OK button is wired to onClick, which is the only path that saves.
        groupListView.addFooterView(view);
        groupListView.setAdapter(new GroupListViewAdapter(mActivity, groupListView, groups));
        groupListView.setOnItemClickListener(itemClickListener);
    }

    @Override
    public void onLeftClick(View view) {
        backFragment();
    }

    @Override
    public void onRightClick(View view) {

    }

    @Override
    public void onClick(View view) {
        // 保存
        if (!ClickUtil.isFastClick() && !loadingDialog.isVisible()) {
            // dialog显示
            loadingDialog.show(getChildFragmentManager(), "", "请等待...");

            // Reached only when the click is not a fast repeat and the dialog is not already
            // showing, which blocks repeat taps while a save is in progress.
            Map<String, String> params = new HashMap<>();
            params.put("gravidaId", String.valueOf(gravidaId));
            // The row index is sent as the state, so tapping the risk row sends "2".
            params.put("state", String.valueOf(selectedPosition));

            VolleyRequestBuilder<JsonObject> builder = new VolleyRequestBuilder<>();
            builder.setUrl(ApiUrls.getPrimaryUrl("gravida/SetGravidaState"))
                    .setHeaders(RequestSigner.getBaseHeaders())
                    .setParams(RequestSigner.getSignedParams(params))
                    .setListener(saveCallback)
                    .setErrorListener(saveErrorCallback)
                    .setShouldCache(false)
                    .post(mActivity, JsonObject.class);
        }
    }

    /**
     * 根据点击返回参数
     *
     * @return  返回参数
     */
    @Override
    public Bundle onBackParameters() {
        Bundle bundle = new Bundle();
        // Without a successful save the bundle is empty, and the manager's onInitial ignores it
        // because it has no gravidaId key.
        if (stateChanged) {
            bundle.putInt("gravidaState", resultState);
            bundle.putInt("gravidaId", resultGravidaId);
        }
        return bundle;
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Positions at or past the row count belong to the footer, so a tap on the footer
            // (position 3) changes nothing.
            if (position >= groups.size()) {
                return;
            }
            selectedPosition = position;
            // Every row's icon is rewritten, so only the tapped row carries the check mark.
            for (int i=0; i<groups.size(); i++) {
                if (i == position) {
                    ListItemHelper.setIcon(groups.get(i), checkedIcon);
                } else {
                    ListItemHelper.setIcon(groups.get(i), null);
                }
            }
        }
    };

    private FragmentResponseListener<JsonObject> saveCallback = new FragmentResponseListener<JsonObject>(this) {
        @Override
        public void handleResponseWithHeaders(Map<String, String> headers, JsonObject response) {
            loadingDialog.dismissAllowingStateLoss();
            // A response without a result field only dismisses the dialog and shows no toast; any
            // result other than 1 shows setting_fail.
            if (response.has("result")) {
                if (response.get("result").getAsInt() == 1) {
                    // Id and state are taken from the signed header data, not from the body;
                    // parseInt throws if either is missing or not a number.
                    Map<String, String> params = RequestSigner.parseSignedData(headers);
                    resultGravidaId = Integer.parseInt(params.get("gravidaId"));
                    resultState = Integer.parseInt(params.get("state"));
                    // stateChanged and the result fields are set before backFragment, so
                    // onBackParameters already sees the new values.
                    stateChanged = true;
                    backFragment();
                    ToastUtil.show(R.string.setting_ok);
                } else {
                    ToastUtil.show(R.string.setting_fail);
                }
            }
        }
    };

    private FragmentErrorListener saveErrorCallback = new FragmentErrorListener(this) {
        @Override
        public void handleError(int code, VolleyError error) {
            loadingDialog.dismissAllowingStateLoss();
            // The toast is chosen by code: -1 gives no_network, -2 the timeout message, and
            // anything else network_connects_fail.
            if (code == -1) {
                ToastUtil.showError(R.string.no_network);
            } else if (code == -2) {
                ToastUtil.showError(R.string.network_connects_time_out);
            } else {
                ToastUtil.showError(R.string.network_connects_fail);
            }
        }
    };
}
