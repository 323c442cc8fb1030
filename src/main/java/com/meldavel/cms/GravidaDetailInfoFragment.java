/*
 * Loads one monitoring record of a pregnant patient from the "monitordata/ReadData" endpoint and
 * shows it as a grouped list, then lets staff act on it. initHelpers runs first and creates the
 * two action panels and the loading view. initView then starts the request, and detailListener
 * turns the JSON into rows while storing ids, phone numbers and advice texts in fields. A tap on a
 * tagged row sets callType and opens a panel. The panel callbacks (onCallup, onSendSms,
 * onSendMessage, onGoToTalking, onSetRechecked) branch on callType and read those stored fields.
 * User type 3 gets extra rows and actions, and readListener learns whether the record has a reply.
 */
package com.meldavel.cms;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.meldavel.cms.business.util.ClipboardUtil;
import com.meldavel.cms.business.util.GravidaNameOperate;
import com.meldavel.cms.business.util.MessageNotify;
import com.meldavel.framework.log.Logger;
import com.meldavel.framework.util.DateUtil;
import com.meldavel.framework.util.ToastUtil;
import com.meldavel.framework.view.CoverView;
import com.meldavel.framework.view.PopupWindowHelper;
import com.meldavel.framework.view.emptyview.EmptyViewForIndicator;
import com.meldavel.library.bean.HttpResultBean;
import com.meldavel.library.http.ApiUrls;
import com.meldavel.library.http.CommonUtils;
import com.meldavel.library.http.FragmentErrorListener;
import com.meldavel.library.http.FragmentResponseListener;
import com.meldavel.library.http.HttpResultFactory;
import com.meldavel.library.http.RequestSigner;
import com.meldavel.library.view.BallSpinFadeLoaderIndicator;
import com.meldavel.library.view.DataErrorView;
import com.meldavel.library.view.LoadingDialogFragment;
import com.meldavel.library.view.grouplistview.EmptyItemClickListener;
import com.meldavel.library.view.grouplistview.GroupListView;
import com.meldavel.library.view.grouplistview.GroupListViewAdapter;
import com.meldavel.library.view.grouplistview.ListItem;
import com.meldavel.library.view.grouplistview.ListItemFactory;
import com.meldavel.library.view.grouplistview.ResolveItemOperationOfMultiLine;
import com.meldavel.module_nim.ui.UserProfileActivity;
import com.meldavel.volley.VolleyRequestBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 孕妇监护概要详细信息
 */
public class GravidaDetailInfoFragment extends BaseFragment implements GravidaNameOperate.OnGravidaNameOperateListener, MessageNotify
        .OnMesageNotifyListener {

    // -1表示不处理 0:给主治医生发短信 1：给主治医生回复信息（未读 已读）2给值班
    // 3:设置复查 4:给护士发短信
    private int callType = -1;
    // 主治医生手机号码
    private String mainDoctorPhone;
    /**
     * Set only for user type 3 when the response has a "nurse" object; onCallup dials it for
     * callType 4.
     */
    private String nursePhone;
    // 监护ID
    private int monitorDataId;
    // 孕妇ID
    private int gravidaId;
    // 护士的chatID
    private String nurseChatId;
    // 孕妇的chatID
    private String gravidaChatId;
    // 主治医生id
    private int doctorId;
    // 当前上传日期
    private String uploadDate;
    /**
     * The first ten characters of uploadDate, shown in parentheses before the current gestation
     * week.
     */
    private String uploadDay;
    // 主治医生意见
    private String mainDoctorAdvice;
    // 评分
    private int grade;
    // 处理状态 0 ：有效 其他：无效
    private String handleState;
    // 值班医生建议
    private String dutyDoctorAdvice;
    // 孕妇姓名
    private String gravidaName;
    // 复查状态，true为复查，false为取消复查
    private boolean reChecked;
    /**
     * Gestation age at upload time, computed by CommonUtils.formatGestationAge from the due date
     * and uploadDate.
     */
    private String gestationWeek;
    /**
     * Stays 0 unless the user type is 3, so other users send dealerUserId "0".
     */
    private int userNo;
    /**
     * Used only around sendReply; the other requests show emptyView instead.
     */
    private LoadingDialogFragment loadingDialog;
    // 展示消息通知
    private MessageNotify messageNotify;
    // 展示名称操作
    private GravidaNameOperate nameOperate;
    // 值班医生回复内容
    private String dutyDoctorReplyContent;
    /**
     * Rebuilt with a new adapter on every successful load, so a reload replaces all rows.
     */
    private GroupListView groupListView;
    // 展示回复内容的文本框
    private TextView medicalNameView;
    // 孕妇年龄
    private int age;
    /**
     * Reply ids in the order their rows were added. The list is cleared and refilled only when a
     * response carries replyData, and a tapped reply is moved to index 0.
     */
    private List<Integer> replyIds = new ArrayList<>();
    /**
     * Cleared on every successful load and refilled only when the user type is not 2, so onCallup
     * never dials a number from an earlier load.
     */
    private List<String> contactPhones = new ArrayList<>();
    private DataErrorView errorView;
    /**
     * The indicator behind showLoading and hideLoading, used for the detail load, reminders and
     * recheck changes.
     */
    private EmptyViewForIndicator emptyView;
    /**
     * Set true once a response has been turned into rows.
     */
    private boolean dataLoaded = false;
    /**
     * Optional. It receives true when the record has a main doctor grade or duty replies, and
     * false when the detail load fails.
     */
    private OnReadListener readListener;

    /**
     * Views are looked up later through mActivity.findViewById, so this layout must already be
     * attached when onActivityCreatedProxy runs.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.viewpager_hapmap_detail, container, false);
    }

    @Override
    public void onActivityCreatedProxy(Bundle savedInstanceState) {
        super.onActivityCreatedProxy(savedInstanceState);
        // initHelpers must come first: initView's request calls showLoading, which uses emptyView
        // set up there.
        initHelpers();
        initView();
    }

    private void initView() {
        // Arguments are read after the forward data, so they win when both carry monitorDataId. If
        // neither does, the id stays 0.
        if (getForwardData() != null) {
            monitorDataId = getForwardData().getInt("monitorDataId");
        }
        if (getArguments() != null) {
            monitorDataId = getArguments().getInt("monitorDataId");
        }
        // 加载对话框
        loadingDialog = LoadingDialogFragment.newInstance(new BallSpinFadeLoaderIndicator(), "加载中...", getResources().getColor(R.color
                .head_background), getResources().getDimensionPixelSize(R.dimen.dialog_loading_width), false);

        // Looked up on the activity, not on this fragment's root view.
        groupListView = (GroupListView) mActivity.findViewById(R.id.glv_monitor_detail);
        // Posts event 100 only when an idle stop at the very top follows an earlier idle stop that
        // was also at the top. Trace: scroll down and stop, scrollTop becomes false; scroll back
        // to the top and stop, it is only reset to true; pull again at the top and stop, the event
        // fires.
        groupListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            boolean scrollTop = true;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    View child0 = groupListView.getChildAt(0);
                    // Requiring child0.getTop() == 0 means the first row must be fully aligned at
                    // the top, not just partly visible.
                    if (view.getFirstVisiblePosition() == 0 && child0 != null && child0.getTop() == 0) {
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
        // Tapping this view repeats the detail request (see the click listener below).
        errorView = (DataErrorView) findView(R.id.dev_gravida_monitor_info_error);
        // For user type 3 the current user's number is sent as dealerUserId.
        if (MyApplication.getInstance().getUserType() == 3) {
            userNo = MyApplication.getInstance().getUserNo();
        }
        // The initial load. Success goes to detailListener and failure to requestErrorListener.
        requestMonitorData(Request.Method.GET, monitorDataId, "monitordata/ReadData", userNo);
        // Retries with the same monitorDataId and userNo.
        errorView.setOnClickListener(this::reloadData);
    }

    private void reloadData(View view) {
        requestMonitorData(Request.Method.GET, monitorDataId, "monitordata/ReadData", userNo);
    }

    private void initHelpers() {
        messageNotify = new MessageNotify(mActivity, (CoverView) mActivity.findViewById(R.id.cv_message_notify));
        messageNotify.setListener(this);
        nameOperate = new GravidaNameOperate(mActivity, (CoverView) mActivity.findViewById(R.id.cv_gravida_name_operate));
        nameOperate.setListener(this);
        emptyView = (EmptyViewForIndicator) mActivity.findViewById(R.id.evfi_monitor_detail_vp_loading);
        // Uses the same indicator, colour and size as loadingDialog, so both loaders look alike.
        emptyView.setLoadingDrawable(new BallSpinFadeLoaderIndicator(), getActivity().getResources()
                .getColor(R.color.head_background), getActivity().getResources().getDimensionPixelSize(R.dimen.dialog_loading_width));
    }

    private void requestMonitorData(int requestMethod, int monitorDataId, String path, int userNo) {
        // Lets onHiddenChanged show the indicator again if the fragment reappears before the
        // response arrives.
        loading = true;
        // Posted to the view's queue, so the error view hides on a later UI pass rather than right
        // away.
        errorView.post(this::hideErrorView);
        showLoading("加载中...");
        Map<String, String> params = new HashMap<>();
        // 监护记录id
        params.put("monitorDataId", String.valueOf(monitorDataId));
        // detailListener expects a "statistics" array in the reply.
        params.put("isStatistics", "1");
        params.put("dealerUserId", String.valueOf(userNo));
        // Parameters are signed by RequestSigner before sending. Caching is off, so a retry always
        // goes to the network.
        new VolleyRequestBuilder<JsonObject>().setUrl(ApiUrls.getPrimaryUrl(path)).setHeaders(RequestSigner
                .getBaseHeaders()).setParams(RequestSigner
                .getSignedParams(params)).setListener(detailListener).setErrorListener(requestErrorListener).setShouldCache(false)
                .get(mActivity, JsonObject.class);
    }

    /**
     * Set by requestMonitorData and cleared by the detail and set listeners; onHiddenChanged reads
     * it.
     */
    boolean loading = false;

    /**
     * Handles a failed detail load. It fills the error view from HttpResultFactory's icon and
     * text, shows a toast, hides the indicator and reports onRead(false).
     */
    private FragmentErrorListener requestErrorListener = new FragmentErrorListener(GravidaDetailInfoFragment.this) {
        @Override
        public void handleError(int errorCode, VolleyError error) {
            loading = false;
            HttpResultBean httpResultBean = HttpResultFactory.createHttpResult(mActivity, errorCode, false);
            errorView.setErrorIcon(httpResultBean.getResultDrawable());
            errorView.setErrorText(httpResultBean.getResultText());
            errorView.setVisibility(View.VISIBLE);
            // Code -1 means no connection and -2 a timeout. Any other code gets the generic
            // failure toast.
            if (errorCode == -1) {
                ToastUtil.show(R.string.network_connects_fail);
            } else if (errorCode == -2) {
                ToastUtil.show(R.string.network_connects_time_out);
            } else {
                ToastUtil.show("获取监护详情失败:");
            }
            hideLoading();
            if (readListener != null){
                readListener.onRead(false);
            }
        }
    };

    private void hideErrorView() {
        errorView.setVisibility(View.GONE);
    }

    /**
     * Only user type 3 gets the panel. callType 2 makes the panel callbacks act on the duty doctor
     * replies.
     */
    private void showDutyReplyOptions() {
        if (MyApplication.getInstance().getUserType() == 3) {
            callType = 2;
            messageNotify.show();
            messageNotify.showTalkingButton();
        }
    }

    /**
     * Builds the rows in a fixed order: statistics (user type 3), basic info, monitoring info,
     * contacts and hospital (user type not 2), nurse (user type 3 with a nurse object), main
     * doctor advice (when "grade" exists), duty replies, auto judgement (user type 3), then a
     * trailing empty item.
     */
    private FragmentResponseListener<JsonObject> detailListener = new FragmentResponseListener<JsonObject>
            (GravidaDetailInfoFragment.this) {
        @Override
        public void handleResponse(JsonObject data) {
            loading = false;
            errorView.setVisibility(View.GONE);
            String normalStatistics = "";
            String recheckStatistics = "";
            String toHospitalStatistics = "";
            List<ListItem> datas = new ArrayList<>();
            // The keys "statistics", "gravida", "monitorData" and "contact" must exist.
            // JsonObject.get returns null for a missing key, and the chained call then throws
            // NullPointerException.
            JsonArray statistics = data.get("statistics").getAsJsonArray();
            for (JsonElement stat : statistics) {
                int state = stat.getAsJsonObject().get("state").getAsInt();
                // Formatted as today's count with the total in parentheses; currentDayCount 3 and
                // count 12 give "3(12)".
                String currentCount = stat.getAsJsonObject().get("currentDayCount").getAsInt() + "("
                        + stat.getAsJsonObject().get("count").getAsInt() + ")";
                // Other state values are ignored. A repeated state overwrites the earlier string,
                // and a missing one leaves "" with a zero-length span.
                if (state == 0) {
                    normalStatistics = currentCount;
                } else if (state == 1) {
                    recheckStatistics = currentCount;
                } else if (state == 2) {
                    toHospitalStatistics = currentCount;
                }
            }
            // Each separator is three characters, which gives the +3 and +6 span offsets below.
            String statString = normalStatistics + " | " + recheckStatistics + " | " + toHospitalStatistics;
            SpannableString spanString = new SpannableString(statString);
            // Example: "3(12)" and "1(4)" give "3(12) | 1(4) | 0(2)". The spans are then 0–5, 8–12
            // and 15 to the end.
            spanString.setSpan(new TextAppearanceSpan(mActivity, R.style.normalStatistics), 0, normalStatistics.length(), Spanned
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(new TextAppearanceSpan(mActivity, R.style.recheckStatistics), normalStatistics
                    .length() + 3, normalStatistics.length() + recheckStatistics.length() + 3, Spanned
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(new TextAppearanceSpan(mActivity, R.style.toHospitalStatistics), normalStatistics
                    .length() + recheckStatistics.length() + 6, spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 只有管理者才有统计信息
            if (MyApplication.getInstance().getUserType() == 3) {
                // A spacer item, then the statistics row rendered as spannable text.
                datas.add(ListItemFactory.createEmpty());
                datas.add(new ListItem("统计", spanString, TextView.BufferType.SPANNABLE));
            }

            // 基本信息
            JsonObject gravida = data.get("gravida").getAsJsonObject();
            String dueDate = gravida.get("dueDate").getAsString();
            // Kept for the name copy action and the reply texts built in onSendSms.
            gravidaName = gravida.get("name").getAsString();
            // 获取孕妇ID
            gravidaId = gravida.get("id").getAsInt();
            // 获取孕妇ChatID
            gravidaChatId = gravida.get("chatId").getAsString();
            // Stored in age.
            age = gravida.get("age").getAsInt();
            String registerDate = gravida.get("registerDate").getAsString();
            Date pregnancyDate = DateUtil.parseDate(dueDate);
            Date registeredDate = DateUtil.parseDate(registerDate);
            // Gestation age on the registration date, computed from the due date.
            String registeredWeek = CommonUtils.formatGestationAge(pregnancyDate, registeredDate);
            // 监护信息

            JsonObject monitorData = data.get("monitorData").getAsJsonObject();
            // 监护时间
            String monitorTime = monitorData.get("monitorDate").getAsString();
            // 当前上传日期
            uploadDate = monitorData.get("uploadDate").getAsString();
            // 胎数
            monitorData.get("fetalCount").getAsInt();
            // 胎心监护时长
            long monitorLong = monitorData.get("timeLong").getAsInt();
            // timeLong is read as an int and widened to long before formatting.
            String duration = CommonUtils.formatDuration(monitorLong);
            // Fails with StringIndexOutOfBoundsException if uploadDate is shorter than ten
            // characters.
            uploadDay = uploadDate.substring(0, 10);
            gestationWeek = CommonUtils.formatGestationAge(pregnancyDate, DateUtil.parseDate(uploadDate));
            // Each group opens with a ListItem made from 1 and the group title.
            datas.add(new ListItem(1, "基本信息"));
            // Shows name(id), e.g. id 42 gives "…(42)". The "name" tag is the string
            // itemClickListener switches on.
            datas.add(new ListItem("姓名", gravida.get("name").getAsString() + "(" +
                    gravida.get("id").getAsInt() + ")", "name"));
            datas.add(new ListItem("年龄", gravida.get("age").getAsInt() + ""));
            datas.add(new ListItem("产次/孕次", gravida.get("parity").getAsString()));
            int number = gravida.get("fetalNum").getAsInt();
            // A fetalNum of 0 shows "不详" instead of a number.
            datas.add(new ListItem("胎儿数量", number == 0 ? "不详" : number + ""));
            // Only the exact string "1" shows "是"; anything else shows "否".
            datas.add(new ListItem("产时孕妇", gravida.get("intrapartum").getAsString().equals("1") ? "是" : "否"));
            // Drops the last eight characters of dueDate.
            datas.add(new ListItem("预产期", dueDate.substring(0, dueDate.length() - 8)));
            // The first ten characters of registerDate, in parentheses, come before the
            // registration week.
            datas.add(new ListItem("注册孕周", "(" + registerDate.substring(0, 10) + ")" + registeredWeek));
            datas.add(new ListItem("当前孕周", "(" + uploadDay + ")" + gestationWeek));
            // 监护信息
            datas.add(new ListItem(1, "监护信息"));
            datas.add(new ListItem("监护时长", duration));
            // Both times drop their last three characters.
            datas.add(new ListItem("开始时间", monitorTime.substring(0, monitorTime.length() - 3)));
            datas.add(new ListItem("上传时间", uploadDate.substring(0, uploadDate.length() - 3)));
            // 联系方式
            JsonArray contactData = data.get("contact").getAsJsonArray();
            // Cleared before the user type check, so it stays empty for user type 2.
            contactPhones.clear();
            // User type 2 skips contacts and hospital info. doctorId and mainDoctorPhone then keep
            // their previous values.
            if (MyApplication.getInstance().getUserType() != 2) {
                datas.add(new ListItem(1, "联系方式"));
                for (JsonElement contact : contactData) {
                    // toString on a JSON string keeps the quotes, which the two substring calls
                    // strip; "\"abc\"" becomes abc.
                    String name = contact.getAsJsonObject().get("name").toString();
                    String phone = contact.getAsJsonObject().get("mobilephone").toString();
                    name = name.substring(1, name.length() - 1);
                    phone = phone.substring(1, phone.length() - 1);
                    datas.add(new ListItem(name, phone, "gravidaPhone"));
                    contactPhones.add(phone);
                }

                datas.add(new ListItem(1, "医院信息"));
                // The "doctor" object is required whenever this branch runs.
                JsonObject doctorData = data.get("doctor").getAsJsonObject();
                doctorId = doctorData.get("id").getAsInt();
                String doctorName = doctorData.get("name").getAsString();
                String hostpitalName = doctorData.get("hospitalName").getAsString();
                mainDoctorPhone = doctorData.get("mobilephone").getAsString();
                datas.add(new ListItem("医院名称", hostpitalName));
                datas.add(new ListItem("主治医生", doctorName));
                // An empty phone shows "无", but the row keeps the "docterPhone" tag.
                datas.add(new ListItem("手机号码", mainDoctorPhone.equals("") ? "无" : mainDoctorPhone, "docterPhone"));
            }
            // The nurse object is optional: it is read only when present and a JSON object.
            if (MyApplication.getInstance().getUserType() == 3 && data.get("nurse") != null
                    && data.get("nurse").isJsonObject()) {
                JsonObject nurseData = data.get("nurse").getAsJsonObject();
                nursePhone = nurseData.get("mobilephone").getAsString();
                nurseChatId = nurseData.get("chatId").getAsString();
                datas.add(new ListItem("远程胎监师", nursePhone.equals("") ? "无" : nursePhone, "nursePhone"));
            }
            // 主治医生意见
            if (monitorData.get("grade") != null) {
                String content = monitorData.get("content").getAsString();
                mainDoctorAdvice = content;
                grade = monitorData.get("grade").getAsInt();
                // "0" means valid, as the row below shows.
                handleState = monitorData.get("handleState").getAsString();
                datas.add(new ListItem(1, "主治医生意见"));
                datas.add(new ListItem("评分", monitorData.get("grade").getAsInt() + ""));
                datas.add(new ListItem("数据有效性", monitorData.get("handleState").getAsString()
                        .equals("0") ? "有效" : "无效"));
                datas.add(new ListItem("回复时间", monitorData.get("handleDate").getAsString()));
                ListItem listItem = new ListItem("回复内容", monitorData.get("content").getAsString(), "mainDocterReply");
                // Tapping the reply content opens the full text in a popup.
                listItem.setItemOperation(new ResolveItemOperationOfMultiLine() {
                    @Override
                    public void onItemClick(GroupListView resolveListView, int pos, long viewType) {
                        super.onItemClick(resolveListView, pos, viewType);
                        showNamePopup(monitorData.get("content").getAsString());
                    }
                });
                datas.add(listItem);
            }
            // 值班医生意见
            boolean showDutyDoctorReply = false;
            // replyData must be present and not JSON null; an empty array still adds the heading.
            if (data.has("replyData") && !data.get("replyData").isJsonNull()) {
                showDutyDoctorReply = true;
            }
            if (showDutyDoctorReply) {
                // Cleared here so a reload does not duplicate ids.
                replyIds.clear();
                datas.add(new ListItem(1, "值班医生意见"));
                JsonArray dutyDoctorReplies = data.get("replyData").getAsJsonArray();
                for (JsonElement reply : dutyDoctorReplies) {
                    int replyId = reply.getAsJsonObject().get("replyId").getAsInt();
                    // Both values are JSON strings read with toString, so the quotes are stripped
                    // as for contacts.
                    String replyContent = reply.getAsJsonObject().get("content").toString();
                    String reployTime = reply.getAsJsonObject().get("addTime").toString();
                    reployTime = reployTime.substring(1, reployTime.length() - 1);
                    // Both fields are overwritten on every pass. After the loop they hold the last
                    // reply, until a reply's row is tapped; onSendSms and onSendMessage use that text.
                    dutyDoctorReplyContent = replyContent.substring(1, replyContent.length() - 1);
                    // 值班医生建议(用于发送短信时获取)
                    dutyDoctorAdvice = replyContent.substring(1, replyContent.length() - 1);
                    // 每条回复弹出自己的内容
                    final String itemReplyContent = dutyDoctorReplyContent;
                    // Boxed as Integer so replyIds.remove(itemReplyId) removes by value; an int
                    // would be taken as an index.
                    final Integer itemReplyId = replyId;
                    datas.add(new ListItem("回复时间", reployTime));
                    ListItem listItem = new ListItem("值班建议", dutyDoctorReplyContent, "dutyDocterReply");
                    listItem.setItemOperation(new ResolveItemOperationOfMultiLine() {
                        @Override
                        public void onItemClick(GroupListView resolveListView, int pos, long viewType) {
                            super.onItemClick(resolveListView, pos, viewType);
                            showNamePopup(itemReplyContent);
                            // The tapped reply goes first: one page of a class is pushed at a time.
                            replyIds.remove(itemReplyId);
                            replyIds.add(0, itemReplyId);
                            // After a tap, the send actions use this reply's text instead of the
                            // last reply's.
                            dutyDoctorAdvice = itemReplyContent;
                        }
                    });
                    datas.add(listItem);
                    // Ids are appended in row order; a tap reorders them.
                    replyIds.add(replyId);
                }
            }

            // 管理者自动判图
            if (MyApplication.getInstance().getUserType() == 3) {
                datas.add(new ListItem(1, "自动判图"));
                Drawable dirRightDrawable = mActivity.getResources().getDrawable(R.drawable.ic_direction_right);
                ListItem itemJudgeResult = new ListItem("判图结果", "查看", dirRightDrawable);
                itemJudgeResult.setCustomClickListener(new EmptyItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View clickedView, ListItem item, int position, long viewType) {
                        super.onItemClick(adapterView, clickedView, item, position, viewType);
                        Bundle bundle = new Bundle();
                        bundle.putInt("monitorDataId", monitorDataId);
                        // AutoScoreFragment receives the same monitorDataId this fragment loaded.
                        forwardFragment(AutoScoreFragment.class, bundle);
                    }
                });
                datas.add(itemJudgeResult);
            }

            // A trailing spacer after the last group.
            datas.add(ListItemFactory.createEmpty());

            groupListView.setAdapter(new GroupListViewAdapter(mActivity, groupListView, datas));
            // Handles rows with a tag. Rows with an item operation or a custom listener run those
            // handlers too.
            groupListView.setItemClickListenerAdapter(itemClickListener);

            // getArguments() must be non-null here. Without a "monitorDataId" argument, reChecked
            // keeps its previous value (false at first).
            if (getArguments().containsKey("monitorDataId")) {
                // 判断复查状态
                if (gravida.get("recheckState").getAsString().equals("1")) {
                    reChecked = true;
                } else {
                    reChecked = false;
                }
            }

            // With neither kind of reply nothing is reported; false is sent only by
            // requestErrorListener.
            if (showDutyDoctorReply || monitorData.get("grade") != null) {
                if (readListener != null){
                    readListener.onRead(true);
                }
            }
            dataLoaded = true;
            hideLoading();
        }
    };
    /**
     * Dispatches row taps by tag. Rows with a null subtitle do nothing.
     */
    private EmptyItemClickListener itemClickListener = new EmptyItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View clickedView, ListItem item, int position, long viewType) {
            if (item.getSubtitle() != null) {
                switch (item.getSubtitle()) {
                    case "name":
                        // User type 3 gets the name panel, labelled by the current recheck state;
                        // others copy the name to the clipboard.
                        if (MyApplication.getInstance().getUserType() == 3) {
                            nameOperate.show();
                            if (reChecked) {
                                nameOperate.setRecheckText("取消复查");
                            } else {
                                nameOperate.setRecheckText("复查");
                            }
                        } else {
                            // 复制姓名
                            ClipboardUtil.copyToClipboard(mActivity, gravidaName);
                            ToastUtil.show(R.string.copy_name_ok);
                        }
                        break;
                    case "gravidaPhone":
                        // User type 1 cannot dial contact numbers from here.
                        if (MyApplication.getInstance().getUserType() == 1) {
                            return;
                        }
                        String phoneNum = item.getContent().toString();
                        if (phoneNum.equals("")) {
                            ToastUtil.show(R.string.phone_number_is_nothing);
                        } else {
                            // ACTION_DIAL only opens the dialer with the number filled in; the
                            // user must place the call.
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                        break;
                    // 给主治医生发送电话
                    case "docterPhone":
                        // 判断是否阅片详情进入，有阅片id，则弹出给主治医生发信息选择框
                        if (getArguments().getInt("monitorDataId") != 0 && MyApplication.getInstance().getUserType() == 3) {
                            // callType 0 makes the panel callbacks target the main doctor.
                            callType = 0;
                            messageNotify.show();
                            messageNotify.hideTalkingButton();
                            messageNotify.hideButtons();
                        }
                        break;
                    case "nursePhone":
                        if (getArguments().getInt("monitorDataId") != 0
                                && MyApplication
                                .getInstance().getUserType() == 3) {
                            // callType 4 makes onCallup dial nursePhone and onGoToTalking open the
                            // nurse chat.
                            callType = 4;
                            messageNotify.show();
                            messageNotify.hideButtons();
                        }
                        break;
                    // 查看回复内容
                    case "mainDocterReply":
                        if (MyApplication.getInstance().getUserType() == 3) {
                            // callType 1 is reachable only from this row, which exists only when
                            // "grade" was present, so handleState is set by then.
                            callType = 1;
                            messageNotify.show();
                            messageNotify.showTalkingButton();
                        }
                        break;
                    // 值班医生回复
                    case "dutyDocterReply":
                        showDutyReplyOptions();
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * Shows the text in a full-screen popup over groupListView. Each call inflates a new view and
     * replaces medicalNameView.
     */
    private void showNamePopup(String content) {
        View vPopupWindow = LayoutInflater.from(mActivity).inflate(R.layout.popup_medical_name, null);
        final PopupWindow popupWindow = new PopupWindow(vPopupWindow, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams
                .MATCH_PARENT);
        medicalNameView = (TextView) vPopupWindow.findViewById(R.id.tv_medical_name);
        medicalNameView.setText(content);
        medicalNameView.setTextColor(mActivity.getResources().getColor(R.color.head_bgcolor));
        // Being focusable with a background drawable lets the popup take focus and react to
        // touches outside its content.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        PopupWindowHelper.showPopupWindow(popupWindow, groupListView);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch closes the popup. Returning false lets normal touch handling continue.
                popupWindow.dismiss();
                return false;
            }
        });
    }

    /**
     * 回复成功回调
     */
    private FragmentResponseListener<JsonObject> replySuccessListener = new FragmentResponseListener<JsonObject>
            (GravidaDetailInfoFragment.this) {

        // Result 1 means sent and -1 means no phone number; anything else is a failure. With no
        // "result" key, no toast is shown, but the dialog still closes.
        @Override
        public void handleResponse(JsonObject data) {
            int result;
            if (data.has("result")) {
                result = data.get("result").getAsInt();
                if (result == 1) {
                    ToastUtil.display(R.string.reply_send_ok);
                } else if (result == -1) {
                    ToastUtil.display(R.string.not_find_phone_number);
                } else {
                    ToastUtil.display(R.string.reply_send_fail);
                }
            }
            // dismissAllowingStateLoss still works after the fragment's state has been saved.
            loadingDialog.dismissAllowingStateLoss();
        }
    };
    // 请求失败回调
    private FragmentErrorListener replyErrorListener = new FragmentErrorListener(GravidaDetailInfoFragment.this) {
        @Override
        public void handleError(int errorCode, VolleyError error) {
            // 网络错误
            String msg;
            if (errorCode == -1) {
                msg = getString(R.string.no_available_network);
            } else if (errorCode == -2) {
                msg = getString(R.string.common_request_time_out);
            } else {
                msg = getString(R.string.common_request_fail);
            }
            ToastUtil.show(msg);
            loadingDialog.dismissAllowingStateLoss();
        }
    };
    /**
     * Shared by sendRemind and setReCheckState; callType tells which one ran. For example,
     * callType 3 with result 1 flips reChecked.
     */
    private FragmentResponseListener<JsonObject> setSuccessListener = new FragmentResponseListener<JsonObject>
            (GravidaDetailInfoFragment.this) {

        @Override
        public void handleResponse(JsonObject data) {
            loading = false;
            if (data.has("result")) {
                int result = data.get("result").getAsInt();
                if (result == 1) {
                    // 发送成功
                    if (callType == 0) {
                        ToastUtil.display(R.string.send_ok);
                    } else if (callType == 3) {
                        // reChecked flips only on a confirmed success, so the next panel label
                        // matches the server.
                        reChecked = !reChecked;
                        ToastUtil.display(R.string.setting_ok);
                    } else {
                        ToastUtil.display(R.string.reply_send_ok);
                    }
                } else if (result == -1) {
                    //号码不存在
                    ToastUtil.display(R.string.not_find_phone_number);
                } else {//  发送失败
                    if (callType == 0) {
                        ToastUtil.display(R.string.send_fail);
                    } else if (callType == 3) {
                        ToastUtil.display(R.string.setting_fail);
                    } else {
                        ToastUtil.display(R.string.reply_send_fail);
                    }
                }
            }
            hideLoading();
        }
    };
    // 请求失败回调
    private FragmentErrorListener setErrorListener = new FragmentErrorListener(GravidaDetailInfoFragment.this) {
        @Override
        public void handleError(int errorCode, VolleyError error) {
            loading = false;
            // 网络错误
            if (errorCode == -1) {
                ToastUtil.show(R.string.no_available_network);
            } else if (errorCode == -2) {
                ToastUtil.show(R.string.common_request_time_out);
            } else {
                ToastUtil.show(R.string.common_request_fail);
            }
            hideLoading();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCancel() {

    }

    /**
     * Opens the dialer for the number chosen by callType.
     */
    @Override
    public void onCallup() {
        if (callType == 0) {// 主治医生
            if (TextUtils.isEmpty(mainDoctorPhone)) {
                ToastUtil.display(R.string.phone_number_is_nothing);
            } else {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mainDoctorPhone));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } else if (callType == 4) {// 护士
            if (TextUtils.isEmpty(nursePhone)) {
                ToastUtil.display(R.string.phone_number_is_nothing);
            } else {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + nursePhone));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } else {

            // Every other callType dials the first contact phone, if any was loaded.
            if (contactPhones != null && contactPhones.size() > 0) {

                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + contactPhones.get(0)));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }

    }

    /**
     * Sends an SMS (sendWay 1) according to callType. callType 3 and -1 do nothing here.
     */
    @Override
    public void onSendSms() {
        if (callType == 0) {// 发短信给主治医生
            sendRemind(1, doctorId, getArguments().getInt("monitorDataId"), "Message/SendDoctorRemind");
        } else if (callType == 1) {
            String replyContent;
            // 0：有效 其他：无效
            if (Integer.parseInt(handleState) == 0) {
                replyContent = gravidaName + "(女士)，您在" + uploadDate + "上传的监护数据已处理, " +
                        "医生给出的评分为: " + grade + "分; 详情请登录手机APP或示例医疗官网查看(客服电话4000-000-000)";
            } else {
                replyContent = gravidaName + "(女士)，您在" + uploadDate + "上传的监护数据已处理, " +
                        "医生给出的评分为: " + grade + "分, 该数据无效, 并提醒您: " + mainDoctorAdvice + "; 详情请登录手机APP或示例医疗官网查看(客服电话4000-000-000)";
            }
            // replyId 0 marks a main doctor reply rather than a duty one.
            sendReply(1, 0, gravidaId, getArguments().getInt("monitorDataId"), replyContent);
        } else if (callType == 2) {
            // One request per reply id, each carrying the same dutyDoctorAdvice text. With
            // replyIds [7, 5], the requests go out with dutyReplyId 7 and then 5.
            for (Integer replyId : replyIds) {
                String replyContent = gravidaName + "(女士)，值班医生已对您在" + uploadDate +
                        "上传的监护数据给予建议：" + dutyDoctorAdvice + "; 详情请登录手机APP或示例医疗官网查看(客服电话4000-000-000)";
                sendReply(1, replyId, gravidaId, getArguments().getInt("monitorDataId"), replyContent);
            }
        }
    }

    @Override
    public void onSendMessage() {
        // Same endpoint as onSendSms, but with sendWay 0, which is a message.
        if (callType == 0) {// 短信口令发信息给主治医生
            sendRemind(0, doctorId, getArguments().getInt("monitorDataId"), "Message/SendDoctorRemind");
        } else if (callType == 1) {
            // 给主治医生发信息
            Bundle bundle = new Bundle();
            // These extras hand the main doctor reply to ReplySmsFragment, with replyId 0 as in
            // sendReply.
            bundle.putString("doctorType", "mainDocter");
            bundle.putString("gravidaName", gravidaName);
            bundle.putString("monitorDate", uploadDate);
            bundle.putString("doctorAdvice", mainDoctorAdvice);
            bundle.putInt("grade", grade);
            bundle.putString("handleState", handleState);
            // 发送方式 0：消息，1：短信
            bundle.putInt("sendWay", 0);
            bundle.putInt("gravidaId", gravidaId);
            bundle.putInt("monitorDataId", getArguments().getInt("monitorDataId"));
            bundle.putInt("replyId", 0);
            forwardFragment(ReplySmsFragment.class, bundle);
        } else if (callType == 2) {
            // Forwards one ReplySmsFragment per reply id, in replyIds order; only the first is
            // pushed (the tapped reply's, see its row).
            for (Integer replyId : replyIds) {
                // 给值班医生发信息
                Bundle bundle = new Bundle();
                bundle.putString("doctorType", "dutyDocter");
                bundle.putString("gravidaName", gravidaName);
                bundle.putString("monitorDate", uploadDate);
                bundle.putString("doctorAdvice", dutyDoctorAdvice);
                bundle.putInt("sendWay", 0);
                bundle.putInt("gravidaId", gravidaId);
                bundle.putInt("monitorDataId", getArguments().getInt("monitorDataId"));
                bundle.putInt("replyId", replyId);
                forwardFragment(ReplySmsFragment.class, bundle);
            }
        }
    }

    /**
     * 回复给孕妇
     */
    private void sendReply(int sendWay, int replyId, int gravidaId, int monitorDataId, String content) {
        loadingDialog.show(getChildFragmentManager(), "", "正在发送");
        Map<String, String> params = new HashMap<>();
        // 发送方式 0：消息，1：短信
        params.put("sendWay", String.valueOf(sendWay));
        params.put("gravidaId", String.valueOf(gravidaId));
        params.put("monitorDataId", String.valueOf(monitorDataId));
        params.put("dutyReplyId", String.valueOf(replyId));
        // 发送内容
        params.put("content", content);
        new VolleyRequestBuilder<JsonObject>().setUrl(ApiUrls.getPrimaryUrl("Message/SendReply")).setHeaders(RequestSigner
                .getBaseHeaders()).setParams(RequestSigner.getSignedParams(params)).setListener(replySuccessListener).setErrorListener
                (replyErrorListener).setShouldCache(false).post(mActivity, JsonObject.class);
    }

    /**
     * 提醒医生
     */
    private void sendRemind(int sendWay, int doctorId, int monitorDataId, String mainUrl) {
        // Shown on emptyView and hidden again by setSuccessListener or setErrorListener.
        showLoading("正在发送");
        Map<String, String> headers = RequestSigner.getBaseHeaders();
        Map<String, String> params = new HashMap<>();
        // 发送方式 0：消息，1：短信
        params.put("sendWay", String.valueOf(sendWay));
        params.put("doctorId", String.valueOf(doctorId));
        // 监护数据id
        params.put("monitorDataId", String.valueOf(monitorDataId));
        new VolleyRequestBuilder<JsonObject>().setUrl(ApiUrls.getPrimaryUrl(mainUrl)).setHeaders(headers)
                .setParams(RequestSigner.getSignedParams(params)).setListener(setSuccessListener).setErrorListener(setErrorListener)
                .setShouldCache(false).post(mActivity, JsonObject.class);
    }

    @Override
    public void onGoToTalking() {
        // Logs both chat ids and callType before branching.
        Logger.log("GravidaChatId" + gravidaChatId);
        Logger.log("NurseChatId" + nurseChatId);
        Logger.log("CurrentToolOpera" + callType);
        // callType 0, 1 and 2 all open the patient's chat profile; 4 opens the nurse's. Other
        // values do nothing.
        if (callType == 0) {// 联系孕妇
            if (TextUtils.isEmpty(gravidaChatId)) {
                ToastUtil.display("GravidaChatId is null");
            } else {
                UserProfileActivity.start(mActivity, gravidaChatId);
            }
        } else if (callType == 4) {// 联系护士
            if (TextUtils.isEmpty(nurseChatId)) {
                ToastUtil.display("NurseChatId is null");
            } else {
                UserProfileActivity.start(mActivity, nurseChatId);
            }
        } else if (callType == 2) {// 值班医生回复内容
            if (TextUtils.isEmpty(gravidaChatId)) {
                ToastUtil.display("GravidaChatId is null");
            } else {
                UserProfileActivity.start(mActivity, gravidaChatId);
            }

        } else if (callType == 1) {// 主治医生回复内容

            if (TextUtils.isEmpty(gravidaChatId)) {
                ToastUtil.display("GravidaChatId is null");
            } else {
                UserProfileActivity.start(mActivity, gravidaChatId);
            }
        }
    }

    @Override
    public void onCopyName() {
        // 复制姓名
        ClipboardUtil.copyToClipboard(mActivity, gravidaName);
        ToastUtil.show(R.string.copy_name_ok);
    }

    /**
     * callType is set to 3 before the request so setSuccessListener knows to flip reChecked. State
     * 0 cancels the recheck and 1 sets it.
     */
    @Override
    public void onSetRechecked() {
        callType = 3;
        if (reChecked) {
            // 如果复查状态为true，则取消复查
            setReCheckState(gravidaId, 0, "gravida/SetReCheckState");
        } else {
            // 复查状态为false，则设置复查
            setReCheckState(gravidaId, 1, "gravida/SetReCheckState");
        }
    }

    /**
     * Uses the same signing and listeners as sendRemind.
     */
    private void setReCheckState(int gravidaId, int state, String mainUrl) {
        showLoading("正在设置");
        Map<String, String> headers = RequestSigner.getBaseHeaders();
        Map<String, String> params = new HashMap<>();
        params.put("gravidaId", String.valueOf(gravidaId));
        params.put("state", String.valueOf(state));
        new VolleyRequestBuilder<JsonObject>().setUrl(ApiUrls.getPrimaryUrl(mainUrl)).setHeaders(headers)
                .setParams(RequestSigner.getSignedParams(params)).setListener(setSuccessListener).setErrorListener(setErrorListener)
                .setShouldCache(false).post(mActivity, JsonObject.class);
    }

    @Override
    public void onReadyClose() {

    }

    /**
     * Hides the indicator when the fragment is hidden, and shows it again on return if the detail
     * request is still running.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            if (emptyView.isShown()) {
                hideLoading();
            }
        } else {
            if (loading) {
                showLoading("");
            }
        }
    }

    /**
     * Always shows mode 1 with the fixed text "加载中..." on emptyView.
     */
    private void showLoading(String info) {
        emptyView.show(1, "加载中...");
    }

    private void hideLoading() {
        emptyView.hidden();
    }


    /**
     * Must be set before the detail response arrives to receive its result; null turns reporting
     * off.
     */
    public void setOnReadListener(OnReadListener readListener) {
        this.readListener = readListener;
    }

    /**
     * Called with true when the loaded record has a reply, and with false when loading fails.
     */
    public interface OnReadListener{
        void onRead(boolean readed);
    }
}
