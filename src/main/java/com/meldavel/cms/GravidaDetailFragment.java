/*
 * Shows one pregnant patient's details as a grouped list, loaded either by patient id or by
 * monitoring report id, depending on which keys the forwarding bundle carries.
 * onTransitionAnimationEnd picks the mode, stores the id and calls loadDetail. The GET response
 * reaches bindDetail through detailListener, which builds the list items, fills the patient and
 * doctor fields and sets the recheck button text. Pull-to-refresh and a tap on the error holder
 * send the same request again. The recheck button and onDialogDone post changes that all share
 * sendListener and sendErrorListener, which read operationType when the response arrives to pick
 * their toast; showLoading and hideLoading share one loading dialog through loadingShown.
 */
package com.meldavel.cms;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.meldavel.cms.business.util.ClipboardUtil;
import com.meldavel.cms.view.DrawerView;
import com.meldavel.framework.util.DateUtil;
import com.meldavel.framework.util.ToastUtil;
import com.meldavel.library.http.ApiUrls;
import com.meldavel.library.http.CommonUtils;
import com.meldavel.library.http.FragmentErrorListener;
import com.meldavel.library.http.FragmentResponseListener;
import com.meldavel.library.http.RequestSigner;
import com.meldavel.library.view.BallSpinFadeLoaderIndicator;
import com.meldavel.library.view.LoadingDialogFragment;
import com.meldavel.library.view.TopBar;
import com.meldavel.library.view.grouplistview.EmptyItemClickListener;
import com.meldavel.library.view.grouplistview.GroupListView;
import com.meldavel.library.view.grouplistview.GroupListViewAdapter;
import com.meldavel.library.view.grouplistview.ListItem;
import com.meldavel.library.view.grouplistview.ListItemFactory;
import com.meldavel.volley.VolleyRequestBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 孕妇详情Fragment
 */
public class GravidaDetailFragment extends BaseFragment
    implements View.OnClickListener, TopBar.OnTopBarClickListener
{

    private TopBar titleBar;                  //标题栏
    private RelativeLayout errorHolder;       //错误提示布局容器
    private TextView errorText;               //错误提示文本视图

    private PtrClassicFrameLayout refreshLayout;     //下拉刷新布局容器

    private GroupListView groupListView;              //分组列表视图

    private DrawerView drawerView;           //标题栏按钮抽屉容器
    private Button recheckButton;          //复核状态按钮

    /**
     * Read by sendListener when a response arrives, not when the request is sent, so the toast
     * reflects whatever value is stored at that moment; onClick sets it to 3 before the recheck
     * request, and any value other than 0 or 3 falls into the reply branches.
     */
    private int operationType = -1;              //操作类别，0-发送医生提醒，1-发送回复，2-批量发送回复，3-设置复核

    private String gravidaName;    //孕妇姓名

    /**
     * Built once in initViews and reused for every request, so several requests never create
     * several dialogs.
     */
    private LoadingDialogFragment loadingDialog;
    /**
     * Lets showLoading dismiss a dialog that is still visible before showing it again.
     */
    private boolean loadingShown = false;

    /**
     * Taken from the forwarding bundle and used only to build the load request; it is reset to 0
     * in monitor mode, so loadDetail sends monitorDataId instead.
     */
    private int gravidaId = 0;     //孕妇ID
    /**
     * Taken from the forwarding bundle in monitor mode and reset to 0 in patient mode; comparing
     * against it lets a repeated entry with the same report skip the reload.
     */
    private int monitorDataId = 0; //胎儿监护报告ID
    /**
     * Filled from the "id" of the loaded gravida object and sent as the patient id by the recheck
     * and reply requests, so those requests only make sense after a successful load.
     */
    private int patientId = 0;     //孕妇ID
    /**
     * Set only when the contact and hospital sections are built, i.e. when the user type is not 2;
     * otherwise it keeps its earlier value.
     */
    private int doctorId;          //医生ID
    private String doctorPhone;    //医生手机号
    private int age = 0;           //孕妇年龄
    /**
     * Cleared and refilled from the "contact" array on each bindDetail, so reloads do not pile up
     * duplicate numbers.
     */
    private List<String> phoneNumbers = new ArrayList<String>();   //孕妇联系方式列表
    /**
     * In batch mode onDialogDone sends one SendReply request per id in this list; an empty list
     * sends nothing.
     */
    private List<Integer> replyIds = new ArrayList<Integer>();     //回复ID列表
    /**
     * Set from the response's recheckState and otherwise flipped only after the server confirms a
     * change, so the button text follows the server state.
     */
    private boolean recheckChecked; //复检状态，true-已复检，false-未复检

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Only inflates the layout; the views are looked up later, in initViews, once the activity
        // exists.
        return inflater.inflate(R.layout.fragment_gravida_detail, container, false);
    }

    @Override
    public void onActivityCreatedProxy(Bundle savedInstanceState)
    {
        super.onActivityCreatedProxy(savedInstanceState);

        // initViews must run first because bindListeners attaches listeners to the fields it
        // assigns.
        initViews();

        bindListeners();
    }

    /**
     * 初始化视图
     */
    private void initViews()
    {
        // Size, color and text come from resources.
        loadingDialog = LoadingDialogFragment.newInstance(new BallSpinFadeLoaderIndicator(), getResources().getString(R.string.loading), getResources().getColor(R.color.head_background), getResources().getDimensionPixelSize(R.dimen.dialog_loading_width), true);

        // Views are looked up through the hosting activity rather than through the fragment's own
        // root view.
        titleBar = (TopBar) mActivity.findViewById(R.id.tbar_gravida_detail_top);

        groupListView = (GroupListView) mActivity.findViewById(R.id.glv_gravida_detail);

        //初始化错误提示视图
        errorText = (TextView) mActivity.findViewById(R.id.tv_gravida_detail_error);

        //初始化错误提示布局容器
        errorHolder = (RelativeLayout) mActivity.findViewById(R.id.rlty_gravida_detail_error_holder);

        drawerView = (DrawerView) mActivity.findViewById(R.id.dv_gravida_detail_copy_recheck);

        recheckButton = (Button) mActivity.findViewById(R.id.btn_gravide_detail_recheck);

        //初始化下拉刷新布局容器
        refreshLayout = (PtrClassicFrameLayout) mActivity.findViewById(R.id.fragment_gravida_detail_pull_to_refresh);
        // Ties the refresh header's "last updated" time to this fragment.
        refreshLayout.setLastUpdateTimeRelateObject(this);
        refreshLayout.setPtrHandler(new PtrHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Only the presence of the "monitorDataId" key decides the mode here, and the
                // request uses the id stored by the last transition, not the value in the bundle.
                Bundle bundle = getForwardData();
                if(bundle.containsKey("monitorDataId")) {
                    if(bundle.getInt("monitorDataId") > 0) {
                        loadDetail(0, monitorDataId, "monitordata/ReadData");
                    }
                } else {
                    if(bundle.getInt("gravidaId") > 0) {
                        loadDetail(gravidaId, 0, "gravida/GetAllDetail");
                    }
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Allows a pull only when the content is already scrolled to its top, so pulling
                // down does not fight normal scrolling.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
    }

    /**
     * 绑定监听器
     */
    private void bindListeners()
    {
        //标题栏单击监听器
        titleBar.setOnTopBarClickListener(this);

        // The copy and recheck buttons live in the title bar drawer; both go through onClick.
        mActivity.findViewById(R.id.btn_gravide_detail_copy).setOnClickListener(this);
        recheckButton.setOnClickListener(this);
        errorHolder.setOnClickListener(this);
    }

    /**
     * 初始化函数
     */
    @Override
    public void onInitial()
    {
        super.onInitial();

        if(getTransitionMode())
        {
            // Back data is cleared when the fragment is entered going forward, so onBackParameters
            // returns null until a later fragment returns data.
            setBackData(null);

            if(getForwardData() != null)
            {
                Bundle bundle = getForwardData();
                if(bundle.containsKey("monitorDataId") && bundle.containsKey("gravidaId")) {
                    if(bundle.getInt("monitorDataId") > 0)
                    {
                        int currentMonitorDataId = monitorDataId;
                    }
                } else {
                    if(bundle.containsKey("gravidaId"))
                    {
                        if(bundle.getInt("gravidaId") > 0)
                        {
                            int currentGravidaId = gravidaId;
                        }
                    }
                }

            }
        }
        else
        {
            // On return from a later fragment, copies the report state, the reply flag (stored
            // under "reply" but copied as "isReply") and the grade into the forward data, so
            // onRightClick and onBackParameters pass on the latest values.
            if(getBackData() != null && getBackData().containsKey("monitorDataState"))
            {
                getForwardData().putInt("monitorDataState", getBackData().getInt("monitorDataState"));
                getForwardData().putBoolean("isReply", getBackData().getBoolean("reply"));
                getForwardData().putInt("grade", getBackData().getInt("grade"));
            }
        }
    }

    /**
     * 动画结束回调函数
     */
    @Override
    protected void onTransitionAnimationEnd(boolean isEnter)
    {
        super.onTransitionAnimationEnd(isEnter);

        // Loading waits until the enter animation has finished, so the request does not run while
        // the transition is still animating.
        if(isEnter)
        {
            Bundle bundle = getForwardData();
            // Both keys present means monitor mode; this is the same test that the error retry in
            // onClick uses.
            if(bundle.containsKey("monitorDataId") && bundle.containsKey("gravidaId")) {

                // Resetting the patient id makes loadDetail send monitorDataId, and it makes a
                // later switch back to patient mode reload even for the same patient id.
                gravidaId = 0;

                int newDataId = bundle.getInt("monitorDataId");

                //判断胎监报告ID是否有效，如果无效，跳过加载
                if (newDataId > 0 && newDataId != monitorDataId) {
                    monitorDataId = newDataId;

                    //显示标题栏的右侧按钮
                    titleBar.setRightButtonVisibility(View.VISIBLE);
                    titleBar.setTitle(getResources().getString(R.string.guardianship_detail));
                    loadDetail(0, monitorDataId, "monitordata/ReadData");
                }
            } else {
                // Resetting the report id makes a later return to monitor mode reload even for the
                // same report.
                monitorDataId = 0;

                int newGravidaId = bundle.getInt("gravidaId");

                //判断孕妇ID是否有效，如果无效，跳过加载
                if(newGravidaId > 0 && newGravidaId != gravidaId)
                {
                    gravidaId = newGravidaId;

                    // Patient mode has no report to open, so the right button is hidden.
                    titleBar.setRightButtonVisibility(View.GONE);
                    titleBar.setTitle(getResources().getString(R.string.gravida_detail));
                    loadDetail(gravidaId, 0, "gravida/GetAllDetail");
                }
            }
        }
    }

    /**
     * 加载详情
     */
    private void loadDetail(int gravidaId, int monitorDataId, String url)
    {
        //隐藏错误提示布局容器
        errorHolder.setVisibility(View.GONE);

        //显示加载效果
        showLoading();

        // Exactly one id is sent and a positive gravidaId wins: loadDetail(7, 0, ...) sends
        // gravidaId=7, while loadDetail(0, 42, ...) sends monitorDataId=42.
        Map<String,String> map = new HashMap<String,String>();

        if(gravidaId > 0) {
            map.put("gravidaId", String.valueOf(gravidaId));
        } else {
            map.put("monitorDataId", String.valueOf(monitorDataId));
        }

        //发送加载详情请求
        new VolleyRequestBuilder<JsonObject>()
            .setUrl(ApiUrls.getPrimaryUrl(url))
            .setHeaders(RequestSigner.getBaseHeaders())
            .setParams(RequestSigner.getSignedParams(map))
            .setListener(detailListener)
            .setErrorListener(detailErrorListener)
            .setShouldCache(false)
            .get(mActivity, JsonObject.class);

    }

    /**
     * 加载详情错误监听器
     */
    private FragmentErrorListener detailErrorListener = new FragmentErrorListener(this) {
        @Override
        public void handleError(int which, VolleyError volleyError)
        {
            // which selects the message: -1 shows the network-failure text, -2 the timeout text
            // and any other value the generic failure text. Every branch shows the error holder,
            // and tapping it retries the load.
            if (which == -1) {
                errorText.setText(getResources().getString(R.string.gravidalistactivity_loaderr_networkfail));
                errorHolder.setVisibility(View.VISIBLE);
            } else if (which == -2) {
                errorText.setText(getResources().getString(R.string.common_request_time_out_loaderr));
                errorHolder.setVisibility(View.VISIBLE);
            } else {
                errorText.setText(getResources().getString(R.string.common_request_fail_loaderr));
                errorHolder.setVisibility(View.VISIBLE);
            }


            // Both the loader and the refresh header are closed on failure too; otherwise the
            // pull-to-refresh header would keep spinning.
            hideLoading();

            refreshLayout.refreshComplete();
        }
    };

    /**
     * 加载详情响应监听器
     */
    private FragmentResponseListener<JsonObject> detailListener = new FragmentResponseListener<JsonObject>(this) {
        @Override
        public void handleResponse(JsonObject response)
        {
            // The list is bound before the loader is hidden, so the user never sees the old list
            // with no loader over it.
            bindDetail(response);
            hideLoading();
            refreshLayout.refreshComplete();
        }
    };

    /**
     * 绑定详情
     */
    private void bindDetail(JsonObject response)
    {
        JsonObject gravida = response.get("gravida").getAsJsonObject();

        // The fields are read with getAs* without any checks, so the response must contain every
        // one of these members.
        String dueDate = gravida.get("dueDate").getAsString();
        gravidaName = gravida.get("name").getAsString();
        patientId = gravida.get("id").getAsInt();
        age = gravida.get("age").getAsInt();
        String registerDate = gravida.get("registerDate").getAsString();
        // The gestational-age text is computed from the due date and the register date after both
        // are parsed by DateUtil.
        String weekString = CommonUtils.formatGestationAge(DateUtil.parseDate(dueDate), DateUtil.parseDate(registerDate));

        List<ListItem> listItems = new ArrayList<ListItem>();
        //分组标题项
        listItems.add(new ListItem(1, "基本信息"));
        // The third argument is the tag string ("name", "medical", "gravidaPhone") that
        // itemClickListener compares with getSubtitle() to choose an action.
        listItems.add(new ListItem("姓名", gravida.get("name").getAsString() + "(" + gravida.get("id").getAsInt() + ")", "name"));
        listItems.add(new ListItem("年龄", "" + gravida.get("age").getAsInt()));
        listItems.add(new ListItem("产次/孕次", gravida.get("parity").getAsString()));
        // A fetal count of 0 is shown as "unknown" rather than as 0.
        listItems.add(new ListItem("胎儿数量", gravida.get("fetalNum").getAsInt() == 0 ? "不详" : "" + gravida.get("fetalNum").getAsInt()));
        // Only the exact string "1" counts as yes; anything else shows no.
        listItems.add(new ListItem("产时孕妇", gravida.get("intrapartum").getAsString().equals("1") ? "是" : "否"));
        // Drops the last 8 characters of the due date, so a 19-character value keeps its first 11;
        // a value shorter than 8 characters throws.
        listItems.add(new ListItem("预产期", dueDate.substring(0, dueDate.length() - 8)));
        // Keeps the first 10 characters of the register date, followed by the gestational-age
        // text.
        listItems.add(new ListItem("注册孕周", "(" + registerDate.substring(0, 10) + ")" + weekString));
        ListItem item = new ListItem("病史", "点我查看", "medical");
        item.setIcon(mActivity.getResources().getDrawable(R.drawable.ic_direction_right));
        listItems.add(item);

        // For user type 2 the contact and hospital sections are left out, so phoneNumbers,
        // doctorId and doctorPhone are not refreshed by this load.
        if(MyApplication.getInstance().getUserType() != 2) {
            //用户类型不为2时显示联系方式和医院信息
            listItems.add(new ListItem(1, "联系方式"));
            JsonArray contacts = response.get("contact").getAsJsonArray();
            phoneNumbers.clear();               //先清空列表
            for (JsonElement recordObject : contacts) {
                // toString() on a JSON string element returns its quoted JSON text, so the
                // substrings below strip the first and last characters, the quotes: "abc" with
                // quotes becomes abc.
                String name = recordObject.getAsJsonObject().get("name").toString();
                String phoneNumber = recordObject.getAsJsonObject().get("mobilephone").toString();
                name = name.substring(1, name.length() - 1);
                phoneNumber = phoneNumber.substring(1, phoneNumber.length() - 1);
                listItems.add(new ListItem(name, phoneNumber, "gravidaPhone"));
                phoneNumbers.add(phoneNumber);
            }

            listItems.add(new ListItem(1, "医院信息"));
            JsonObject doctor = response.get("doctor").getAsJsonObject();
            doctorId = doctor.get("id").getAsInt();
            String doctorName = doctor.get("name").getAsString();
            String hospitalName = doctor.get("hospitalName").getAsString();
            doctorPhone = doctor.get("mobilephone").getAsString();
            listItems.add(new ListItem("医院名称", hospitalName));
            listItems.add(new ListItem("主治医生", doctorName));

            // An empty number is shown as "none", and the click handler below ignores it.
            ListItem doctorPhoneItem = new ListItem("手机号", doctorPhone.equals("") ? "无" : doctorPhone);
            doctorPhoneItem.setCustomClickListener(new EmptyItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, ListItem listItem, int arg2, long l) {
                    super.onItemClick(adapterView, view, listItem, arg2, l);

                    //判断手机号是否为空
                    if (TextUtils.isEmpty(doctorPhone)) {
                        return;
                    }

                    // Only user type 3 gets the dialer; other user types can tap the item but
                    // nothing happens.
                    if (MyApplication.getInstance().getUserType() == 3) {
                        Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + doctorPhone));
                        // NEW_TASK lets the dialer start in its own task.
                        callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(callIntent);
                    }
                }
            });
            listItems.add(doctorPhoneItem);

        }

        // The bottom item always comes last, and a new adapter replaces the whole list on every
        // load.
        listItems.add(ListItemFactory.createBottomItem());
        groupListView.setAdapter(new GroupListViewAdapter(mActivity, groupListView, listItems));
        // Item clicks other than the doctor phone, which has its own listener, go through
        // itemClickListener.
        groupListView.setItemClickListenerAdapter(itemClickListener);

        //判断是否复检
        if(gravida.get("recheckState").getAsString().equals("1"))
        {
            recheckChecked = true;
            recheckButton.setText(getResources().getString(R.string.recheck_cancel));
        }
        else
        {
            recheckChecked = false;
            recheckButton.setText(getResources().getString(R.string.recheck));
        }
    }

    /**
     * 列表项单击监听器
     */
    private EmptyItemClickListener itemClickListener = new EmptyItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, ListItem listItem, int arg2, long arg3)
        {
            //判断列表项是否定义了标记值
            if(listItem.getSubtitle() != null)
            {
                String itemTag = listItem.getSubtitle();
                if(itemTag.equals("medical"))
                {
                    Bundle bundle = new Bundle();
                    // Uses the bundle's gravidaId rather than the field, which is 0 in monitor
                    // mode, so the medical log still gets the patient id.
                    bundle.putInt("gravidaId", getForwardData().getInt("gravidaId"));
                    forwardFragment(GravidaMedicalLogFragment.class, bundle);
                }
                else if(itemTag.equals("name"))
                {
                    // User type 3 opens the drawer, where copy and recheck are offered; other user
                    // types copy the name at once.
                    if(MyApplication.getInstance().getUserType() == 3)
                    {
                        drawerView.start();
                    }
                    else
                    {
                        ClipboardUtil.copyToClipboard(mActivity, gravidaName);
                        ToastUtil.show(R.string.copy_name_ok);
                    }
                }
                else if(itemTag.equals("gravidaPhone"))
                {
                    //用户类型为1时不能拨打，直接返回
                    if(MyApplication.getInstance().getUserType() == 1)
                    {
                        return;
                    }

                    // The item's content holds the number that bindDetail parsed from the contact.
                    String phoneNumber = listItem.getContent().toString();
                    if(phoneNumber.equals(""))
                    {
                        ToastUtil.show(R.string.phone_number_is_nothing);
                        return;
                    }

                    //拨打电话
                    Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                    callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(callIntent);
                }
            }
        }
    };

    /**
     * 标题单击事件
     */
    @Override
    public void onLeftClick(View arg0)
    {
        mActivity.backFragment();
    }

    /**
     * 标题单击事件
     */
    @Override
    public void onRightClick(View arg0)
    {
        // Everything is read from the forward data, which onInitial refreshes from back data, so
        // MonitorDetailFragment gets the latest state; missing keys come back as 0, false or null.
        int monitorDataId = getForwardData().getInt("monitorDataId");
        int gravidaId = getForwardData().getInt("gravidaId");
        String fileName = getForwardData().getString("fileName");
        boolean isReply = getForwardData().getBoolean("isReply");
        boolean doctorStatus = getForwardData().getBoolean("doctorReplyState");
        int state = getForwardData().getInt("monitorDataState");
        int grade = getForwardData().getInt("grade");

        Bundle bundle = new Bundle();
        bundle.putInt("monitorDataId", monitorDataId);
        bundle.putString("fileName", fileName);
        bundle.putBoolean("isReply", isReply);
        bundle.putInt("grade", grade);
        bundle.putBoolean("doctorReplyState", doctorStatus);
        bundle.putInt("monitorDataState", state);
        bundle.putInt("gravidaId", gravidaId);
        forwardFragment(MonitorDetailFragment.class, bundle);
    }

    /**
     * 按钮单击事件
     */
    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.btn_gravide_detail_copy:
                //复制孕妇姓名到剪切板
                ClipboardUtil.copyToClipboard(mActivity, gravidaName);
                ToastUtil.show(R.string.copy_name_ok);

                drawerView.start();
                break;
            case R.id.btn_gravide_detail_recheck:
                // Set before the request so that sendListener and its error toasts treat the
                // response as a recheck.
                operationType = 3;

                //设置复核标识
                if(recheckChecked)
                {
                    setRecheckState(patientId, 0, "gravida/SetReCheckState");
                }
                else
                {
                    setRecheckState(patientId, 1, "gravida/SetReCheckState");
                }

                drawerView.start();
                break;
            case R.id.rlty_gravida_detail_error_holder:
                //隐藏错误提示布局容器
                errorHolder.setVisibility(View.GONE);

                //显示加载效果
                showLoading();

                // Retries with the ids kept from the last transition. The endpoint is chosen the
                // same way as in onTransitionAnimationEnd: both keys present means monitor mode.
                // There monitorDataId is sent because gravidaId was zeroed.
                int gravidaId = this.gravidaId;
                int monitorId = this.monitorDataId;

                //重新加载详情
                loadDetail(gravidaId, monitorId, getForwardData().containsKey("monitorDataId") && getForwardData().containsKey("gravidaId")
                        ? "monitordata/ReadData"
                        : "gravida/GetAllDetail");
                break;
        }
    }

    /**
     * 设置复核状态
     */
    public void setRecheckState(int patientId, int state, String url)
    {
        // The server field is named gravidaId, but the value is patientId from the loaded record.
        Map<String,String> map = new HashMap<String,String>();
        map.put("gravidaId", String.valueOf(patientId));
        map.put("state", String.valueOf(state));

        // Posted, unlike the detail load, which uses GET.
        showLoading();

        //发起设置复核状态请求
        new VolleyRequestBuilder<JsonObject>()
            .setUrl(ApiUrls.getPrimaryUrl(url))
            .setHeaders(RequestSigner.getBaseHeaders())
            .setParams(RequestSigner.getSignedParams(map))
            .setListener(sendListener)
            .setErrorListener(sendErrorListener)
            .setShouldCache(false)
            .post(mActivity, JsonObject.class);
    }

    /**
     * 发送响应监听器
     */
    private FragmentResponseListener<JsonObject> sendListener = new FragmentResponseListener<JsonObject>(this) {
        @Override
        public void handleResponse(JsonObject response)
        {
            // A response without "result" shows no toast and only closes the loader.
            if (response.has("result"))
            {
                int result = response.get("result").getAsInt();
                // 1 means success and -1 means the phone number was not found; any other value is
                // a failure, reported with a toast that depends on operationType.
                if (result == 1)
                {
                    if(operationType == 0)
                    {
                        ToastUtil.show(R.string.send_ok);
                    }
                    else if(operationType == 3)
                    {
                        //更改复核按钮状态
                        if(recheckChecked)
                        {
                            recheckChecked = false;
                            recheckButton.setText(getResources().getString(R.string.recheck));
                        }
                        else
                        {
                            recheckChecked = true;
                            recheckButton.setText(getResources().getString(R.string.recheck_cancel));
                        }

                        ToastUtil.show(R.string.setting_ok);
                    }
                    else
                    {
                        ToastUtil.show(R.string.reply_send_ok);
                    }
                }
                else if(result == -1)
                {
                    ToastUtil.show(R.string.not_find_phone_number);
                }
                else
                {
                    if(operationType == 0)
                    {
                        ToastUtil.show(R.string.send_fail);
                    }
                    else if(operationType == 3)
                    {
                        ToastUtil.show(R.string.setting_fail);
                    }
                    else
                    {
                        ToastUtil.show(R.string.reply_send_fail);
                    }
                }
            }

            hideLoading();
        }
    };

    /**
     * 发送错误监听器
     */
    private FragmentErrorListener sendErrorListener = new FragmentErrorListener(this) {
        @Override
        public void handleError(int which, VolleyError volleyError)
        {
            // Uses the same which codes as detailErrorListener, but shows a toast instead of the
            // error holder.
            if (which == -1)
            {
                ToastUtil.show(R.string.no_available_network);
            }
            else if (which == -2)
            {
                ToastUtil.show(R.string.common_request_time_out);
            }
            else
            {
                ToastUtil.show(R.string.common_request_fail);
            }

            // The loader is hidden on every error path, so a failed request never leaves it on
            // screen.
            hideLoading();
        }
    };

    /**
     * 回退参数
     */
    @Override
    public Bundle onBackParameters()
    {
        // Back data exists only after returning from a later fragment that set it; the reply flag,
        // state and grade are passed back together with this fragment's report id.
        if(getBackData() != null)
        {
            boolean isReply = getBackData().getBoolean("reply");
            int monitorDataState = getBackData().getInt("monitorDataState");
            int grade = getBackData().getInt("grade");
            Bundle bundle = new Bundle();
            bundle.putBoolean("reply", isReply);
            bundle.putInt("monitorDataId", getForwardData().getInt("monitorDataId"));
            bundle.putInt("monitorDataState", monitorDataState);
            bundle.putInt("grade", grade);
            return bundle;
        }
        else
        {
            return null;
        }
    }

    /**
     * 消息对话框关闭事件回调函数
     */
    @Override
    public void onDialogDone(String tag, boolean cancelled, int message)
    {
        // The dialog tag picks the channel: the SMS dialog sends sendWay 1 and the message dialog
        // sends sendWay 0. Only the positive button sends anything.
        if(tag.equals("Dialog-Send-Sms"))
        {
            if(message == DialogInterface.BUTTON_POSITIVE)
            {
                if(operationType == 0)
                {
                    // operationType 0 reminds the doctor about the report, 1 sends a single reply
                    // with reply id 0, and 2 sends one request per entry in replyIds.
                    sendDoctorRemind(1, doctorId, getForwardData().getInt("monitorDataId"), "Message/SendDoctorRemind");
                }
                else if(operationType == 1)
                {
                    sendReply(1, patientId, getForwardData().getInt("monitorDataId"), 0, "Message/SendReply");
                }
                else if(operationType == 2)
                {
                    for(int replyId : replyIds)
                    {
                        sendReply(1, patientId, getForwardData().getInt("monitorDataId"), replyId, "Message/SendReply");
                    }
                }
            }
        }
        else if(tag.equals("Dialog-Send-Message"))
        {
            if(message == DialogInterface.BUTTON_POSITIVE)
            {
                if(operationType == 0)
                {
                    sendDoctorRemind(0, doctorId, getForwardData().getInt("monitorDataId"), "Message/SendDoctorRemind");
                }
                else if(operationType == 1)
                {
                    sendReply(0, patientId, getForwardData().getInt("monitorDataId"), 0, "Message/SendReply");
                }
                else if(operationType == 2)
                {
                    for(int replyId : replyIds)
                    {
                        sendReply(0, patientId, getForwardData().getInt("monitorDataId"), replyId, "Message/SendReply");
                    }
                }
            }
        }
    }

    /**
     * 发送医生提醒消息
     */
    private void sendDoctorRemind(int sendWay, int doctorId, int monitorDataId, String url)
    {
        // The request is signed the same way as the other requests; the response goes to
        // sendListener, which reads operationType.
        Map<String,String> map = new HashMap<String,String>();
        map.put("sendWay", String.valueOf(sendWay));
        map.put("doctorId", String.valueOf(doctorId));
        map.put("monitorDataId", String.valueOf(monitorDataId));

        showLoading();

        //发起发送医生提醒请求
        new VolleyRequestBuilder<JsonObject>()
            .setUrl(ApiUrls.getPrimaryUrl(url))
            .setHeaders(RequestSigner.getBaseHeaders())
            .setParams(RequestSigner.getSignedParams(map))
            .setListener(sendListener)
            .setErrorListener(sendErrorListener)
            .setShouldCache(false)
            .post(mActivity, JsonObject.class);
    }

    /**
     * 发送医生回复
     */
    private void sendReply(int sendWay, int gravidaId, int monitorDataId, int replyId, String url)
    {
        // A replyId of 0 is sent for the single reply; batch mode sends each id from replyIds.
        Map<String,String> map = new HashMap<String,String>();
        map.put("sendWay", String.valueOf(sendWay));
        map.put("gravidaId", String.valueOf(gravidaId));
        map.put("monitorDataId", String.valueOf(monitorDataId));
        map.put("dutyReplyId", String.valueOf(replyId));

        showLoading();

        //发起发送回复请求
        new VolleyRequestBuilder<JsonObject>()
            .setUrl(ApiUrls.getPrimaryUrl(url))
            .setHeaders(RequestSigner.getBaseHeaders())
            .setParams(RequestSigner.getSignedParams(map))
            .setListener(sendListener)
            .setErrorListener(sendErrorListener)
            .setShouldCache(false)
            .post(mActivity, JsonObject.class);
    }

    /**
     * 离开Fragment事件回调函数
     */
    @Override
    public void onLeave()
    {
        // Hides the title bar drawer when the fragment is left.
        drawerView.hidden();
    }

    /**
     * Dismisses a dialog that is still visible before showing it again, so back-to-back requests
     * such as batch replies reuse one dialog instead of stacking several.
     */
    private void showLoading() {
        if (loadingDialog != null) {
            if (loadingShown) {
                loadingDialog.dismissAllowingStateLoss();
            }

            loadingDialog.show(getChildFragmentManager(), "alert-dialog-loading", getResources().getString(R.string.loading));

            loadingShown = true;
        }
    }

    /**
     * Always dismisses with state loss allowed, so it can run from a callback after the state has
     * been saved.
     */
    private void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismissAllowingStateLoss();
            loadingShown = false;
        }
    }

}
