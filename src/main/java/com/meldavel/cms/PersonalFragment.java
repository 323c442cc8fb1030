/*
 * Shows the signed-in user's profile tab: the avatar, display name and role label at the top, then
 * a grouped menu whose entries depend on the user type. initViews binds the views, the loading
 * dialog and pull-to-refresh, and onInitial then reads the user number and type from
 * MyApplication, fills the header and builds the menu. Each tap is dispatched by comparing the
 * item's subtitle with the MENU_ keys. Both pull-to-refresh and the dictionary-update entry call
 * loadUserDetail, whose callbacks update the name, the user cache and the local hospital and
 * doctor tables, then close the dialog and end the refresh. The log-upload entry collects matching
 * log files and posts them as a multipart upload.
 */
package com.meldavel.cms;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.meldavel.account.AccountCache;
import com.meldavel.cms.db.DoctorDao;
import com.meldavel.cms.db.HospitalDao;
import com.meldavel.cms.db.UserCacheDao;
import com.meldavel.cms.entity.Doctor;
import com.meldavel.cms.entity.Hospital;
import com.meldavel.cms.entity.UserInfo;
import com.meldavel.cms.lease.LeaseApplyManagerFragment;
import com.meldavel.cms.privacy.PrivacyProtocolActivity;
import com.meldavel.framework.util.BitmapUtil;
import com.meldavel.framework.util.ClickUtil;
import com.meldavel.framework.util.StorageUtil;
import com.meldavel.framework.util.ToastUtil;
import com.meldavel.framework.view.MyRoundAngleImageView;
import com.meldavel.library.http.ApiConfig;
import com.meldavel.library.http.ApiUrls;
import com.meldavel.library.http.FragmentErrorListener;
import com.meldavel.library.http.FragmentResponseListener;
import com.meldavel.library.http.RequestSigner;
import com.meldavel.library.view.BallSpinFadeLoaderIndicator;
import com.meldavel.library.view.LoadingDialogFragment;
import com.meldavel.library.view.grouplistview.EmptyItemClickListener;
import com.meldavel.library.view.grouplistview.GroupListView;
import com.meldavel.library.view.grouplistview.GroupListViewAdapter;
import com.meldavel.library.view.grouplistview.ListItem;
import com.meldavel.library.view.grouplistview.ListItemHelper;
import com.meldavel.volley.VolleyRequestBuilder;
import com.meldavel.volley.result.HttpResult;
import com.blankj.utilcode.util.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.File;
import java.io.FilenameFilter;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonalFragment extends BottomTabFragment {

    private MyRoundAngleImageView headImage;
    private TextView nameView;
    private TextView typeView;
    private GroupListView listView;

    private PtrClassicFrameLayout refreshLayout;
    private GroupListViewAdapter adapter;

    /**
     * Copied from MyApplication in onInitial; pull-to-refresh passes both to loadUserDetail, and
     * userDetailCallback reads userType to rebuild the role label.
     */
    private int userNo;
    private int userType;

    /**
     * Created once in initViews and shared by the dictionary refresh and the log upload. Callers
     * check isAdded before show so a repeated action doesn't add it twice, and every callback of
     * those requests dismisses it.
     */
    private LoadingDialogFragment loadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_personal, container, false);
    }

    @Override
    public void onActivityCreatedProxy(Bundle savedInstanceState) {
        super.onActivityCreatedProxy(savedInstanceState);

        initViews();
    }

    private void initViews() {
        nameView = mActivity.findViewById(R.id.tv_personal_name);
        typeView = mActivity.findViewById(R.id.tv_personal_type);

        listView = mActivity.findViewById(R.id.glv_personal);

        loadingDialog = LoadingDialogFragment.newInstance(
                new BallSpinFadeLoaderIndicator(),
                "感谢您对我们的支持, 正在上传日志中, 请稍等...",
                getResources().getColor(R.color.head_background),
                getResources().getDimensionPixelSize(R.dimen.dialog_loading_width),
                true);

        // Clears the window's fullscreen flag so the system status bar is visible while this tab
        // is shown.
        mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        headImage = mActivity.findViewById(R.id.iv_personal_head);

        refreshLayout = mActivity.findViewById(R.id.pcf_personal_refresh_holder);
        refreshLayout.setLastUpdateTimeRelateObject(this);
        // onRefreshBegin starts the detail request; the spinner stops only when userDetailCallback
        // or userDetailErrorCallback calls refreshComplete. checkCanDoRefresh tests listView
        // rather than the passed content view, so a pull starts a refresh only while the menu list
        // is scrolled to its top.
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadUserDetail(userNo, userType);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }
        });
    }

    @Override
    public void onInitial() {
        super.onInitial();

        // onInitial dereferences typeView, nameView, headImage and listView, so initViews must
        // already have run.
        userNo = MyApplication.getInstance().getUserNo();
        userType = MyApplication.getInstance().getUserType();

        String typeName = getUserTypeName(userType);
        typeView.setText(typeName);

        loadHeadAvatar();

        initMenu();
    }

    private void loadHeadAvatar() {
        UserCacheDao dao = new UserCacheDao();
        String headPortrait = dao.getHeadPortrait(userNo);
        String nickName = dao.getNickName(userNo);

        // Falls back to the account's stored user name when the cache holds no nickname for this
        // user.
        if (TextUtils.isEmpty(nickName)) {
            nickName = AccountCache.getUserName();
        }
        nameView.setText(nickName);

        // The local candidate is the avatar directory plus the cached file name. If that file
        // exists it is decoded with downsampling to about 480x480 to limit memory. Otherwise Glide
        // fetches the same name from the image base URL, circle-cropped, and shows the default
        // avatar while loading and on error.
        File avatarFile = new File(getAvatarDirectory() + headPortrait);
        if (avatarFile.exists()) {
            Bitmap bitmap = BitmapUtil.decodeSampledBitmap(avatarFile.toString(), 480, 480);

            headImage.setImageBitmap(bitmap);
        } else {
            RequestOptions options = new RequestOptions()
                    .circleCrop()
                    .placeholder(R.drawable.nim_avatar_default)
                    .error(R.drawable.nim_avatar_default);

            String userPortrait = ApiConfig.ApiKeyProvider.getImageBaseUrl() + headPortrait;
            Glide.with(this)
                    .load(userPortrait)
                    .apply(options)
                    .into(headImage);
        }
    }

    /**
     * Any external storage state other than "removed" selects the external path; for example, with
     * package name p the result is <external root>/p/cms/img/. When storage is removed it falls
     * back to the app's internal files directory. Both results end in "/" because loadHeadAvatar
     * appends the file name directly.
     */
    private String getAvatarDirectory() {
        String savePath;
        String status = Environment.getExternalStorageState();
        if (!status.equals("removed")) {
            savePath = (Environment.getExternalStorageDirectory() + "/" + ClickUtil.getPackageName(mActivity) + "/cms/img/");
        } else {
            savePath = mActivity.getFilesDir().toString() + "/";
        }

        return savePath;
    }


    /**
     * Types 1, 2 and 3 map to string resources; any other value yields an empty string, which
     * leaves the role label blank.
     */
    private String getUserTypeName(int userType) {
        String typeName = "";

        switch (userType) {
            case 1:
                typeName = getResources().getString(R.string.doctor);
                break;
            case 2:
                typeName = getResources().getString(R.string.watch_doctor);
                break;
            case 3:
                typeName = getResources().getString(R.string.kefu);
                break;
        }

        return typeName;
    }

    /**
     * The click listener and cacheHandler find items by comparing getSubtitle() with the MENU_
     * keys, so every key added here must match a case below. Entry counts by type: type 3 gets 10
     * items (setting, lease management, three monitoring entries, five common ones), type 1 gets 7
     * (setting, fetal room, five common ones), and any other type gets 6.
     */
    private void initMenu() {
        List<ListItem> items = new ArrayList<>();

        Drawable drawable = mActivity.getResources().getDrawable(R.drawable.ic_direction_right);

        items.add(new ListItem(getResources().getString(R.string.personal_setting), "", MENU_PERSONAL_SETTING));

        if (MyApplication.getInstance().getUserType() == 3) {
            items.add(new ListItem("申请管理", "", MENU_LEASE_APPLY_MANAGER));
        }

        if (userType == 3) {
            items.add(new ListItem(getResources().getString(R.string.watch_gravida_notify), "", MENU_MONITOR_SITUATION));
            items.add(new ListItem("监护统计", "", MENU_MONITOR_STATISTICS));
            items.add(new ListItem(getResources().getString(R.string.watch_doctor_notify), "", MENU_DUTY_DOCTOR_NOTIFY));
        }

        if (MyApplication.getInstance().getUserType() == 1) {
            items.add(new ListItem("胎监室", "", MENU_FETAL_DATA));
        }

        items.add(new ListItem("字典更新", "", MENU_WORD_BOOK_REFRESH));
        items.add(new ListItem("缓存清理", "", MENU_CLEAR_CACHE));
        items.add(new ListItem(getResources().getString(R.string.log_upload), "", MENU_LOG_UPLOAD));
        items.add(new ListItem(getResources().getString(R.string.privacy_policy), "", MENU_PRIVACY_POLICY));
        items.add(new ListItem(getResources().getString(R.string.upgrade_online), "", MENU_UPGRADE_ONLINE));

        // Every item shares the same right-arrow drawable instance.
        for (ListItem listItem : items) {
            listItem.setIcon(drawable);
        }

        adapter = new GroupListViewAdapter(mActivity, listView, items);
        listView.setAdapter(adapter);
        listView.setItemClickListenerAdapter(itemClickListener);
    }

    private static final String MENU_PERSONAL_SETTING = "personalSetting";
    private static final String MENU_LEASE_APPLY_MANAGER = "leaseApplyManager";
    private static final String MENU_FETAL_DATA = "fetalData";
    private static final String MENU_WORD_BOOK_REFRESH = "wordBookRefresh";
    private static final String MENU_CLEAR_CACHE = "clearCache";
    private static final String MENU_LOG_UPLOAD = "logUpload";
    private static final String MENU_PRIVACY_POLICY = "privacyPolicy";
    private static final String MENU_UPGRADE_ONLINE = "upgradeOnline";
    private static final String MENU_MONITOR_SITUATION = "monitorSituation";
    private static final String MENU_DUTY_DOCTOR_NOTIFY = "dutDoctorNotify";
    private static final String MENU_MONITOR_STATISTICS = "monitorStatistics";

    /**
     * Message codes for cacheHandler: a cacheSizeWhat message carries the size as a Double in obj,
     * and a clearCacheWhat message carries the outcome as a Boolean.
     */
    private final int clearCacheWhat = 100;
    private final int cacheSizeWhat = 200;

    private EmptyItemClickListener itemClickListener = new EmptyItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, final View view, ListItem item, int position, long id) {
            // Ignores taps that ClickUtil treats as too quick in succession, so one gesture
            // doesn't open a screen twice.
            if (ClickUtil.isFastClick())
                return;

            // Returns early on a null subtitle because a switch on a null String throws
            // NullPointerException.
            if (item.getSubtitle() == null)
                return;

            switch (item.getSubtitle()) {
                case MENU_LEASE_APPLY_MANAGER:
                    forwardFragment(LeaseApplyManagerFragment.class);
                    break;
                case MENU_FETAL_DATA:
                    forwardFragment(FetalGravidaListFragment.class);
                    break;
                case MENU_PERSONAL_SETTING:
                    forwardFragment(PersonalSettingFragment.class);
                    break;
                case MENU_WORD_BOOK_REFRESH: {
                    if (!loadingDialog.isAdded()) {
                        loadingDialog.show(getChildFragmentManager(), "alert-loading-dialog", "正在更新");
                    }

                    // Reads the user number and type from MyApplication at tap time instead of the
                    // fields. The dialog shown just above is dismissed by either detail callback.
                    loadUserDetail(MyApplication.getInstance().getUserNo(), MyApplication.getInstance().getUserType());
                }
                break;
                case MENU_CLEAR_CACHE: {
                    ToastUtil.showShort("清理完成");
                }
                break;
                case MENU_MONITOR_STATISTICS:
                    forwardFragment(StatisticsFragment.class);
                    break;
                case MENU_DUTY_DOCTOR_NOTIFY:
                    forwardFragment(DoctorSmsNotifyFragment.class);
                    break;
                case MENU_MONITOR_SITUATION:
                    forwardFragment(GravidaNotifyFragment.class);
                    break;
                case MENU_LOG_UPLOAD:
                    uploadLogs();
                    break;
                case MENU_UPGRADE_ONLINE:
                    // Upgrade checking is only reachable when the host is MainActivity; under any
                    // other host the tap does nothing.
                    if (null != mActivity && mActivity instanceof MainActivity) {
                        ((MainActivity) mActivity).checkUpgrade();
                    }
                    break;
                case MENU_PRIVACY_POLICY:
                    Intent intent = new Intent(mActivity, PrivacyProtocolActivity.class);
                    // The privacy page URL is the API base URL plus a fixed path, handed to the
                    // activity as the "webUrl" extra.
                    String privacyPolicyUrl = ApiConfig.ApiKeyProvider.getBaseUrl() + "/net/h5/privacy-cms.html";
                    intent.putExtra("webUrl", privacyPolicyUrl);
                    mActivity.startActivity(intent);
                    break;
            }
        }
    };

    private void uploadLogs() {
        String packageName = ClickUtil.getPackageName(mActivity);
        String dir = StorageUtil.getDirectoryPath(mActivity, packageName + "/log/");

        File file = new File(dir);
        // The filter trims and lower-cases each name before testing it. "Crash-1.LOG" and
        // "soar.log.2.log" pass; "soar.log" fails because it lacks the dot after "log", and
        // "crash.txt" fails on its suffix.
        File[] logFiles = file.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                return (filename.trim().toLowerCase().startsWith("soar.log.")
                        || filename.trim().toLowerCase().startsWith("crash"))
                        && filename.trim().toLowerCase().endsWith(".log");
            }
        });

        // listFiles returns null when the directory doesn't exist or can't be read, so both null
        // and an empty array lead to the "no logs" toast.
        if (logFiles != null && logFiles.length > 0) {
            // All matched files go under the single multipart field name "logs". The package name,
            // user type and user number are signed with RequestSigner before sending.
            Map<String, List<File>> files = new HashMap<>();
            List<File> pics = new ArrayList<>();
            for (File log : logFiles) {
                pics.add(log);
            }
            files.put("logs", pics);

            Map<String, String> params = new HashMap<>();
            params.put("packageName", packageName);
            params.put("userType", String.valueOf(MyApplication.getInstance().getUserType()));
            params.put("userId", String.valueOf(MyApplication.getInstance().getUserNo()));

            VolleyRequestBuilder<JsonObject> builder = new VolleyRequestBuilder<>();
            builder.setUrl(ApiUrls.getPrimaryUrl("log/Uploads"))
                    .setShouldCache(false)
                    .setHeaders(RequestSigner.getBaseHeaders())
                    .setFiles(files)
                    .setParams(RequestSigner.getSignedParams(params))
                    .setListener(logUploadCallback)
                    .setErrorListener(logUploadErrorCallback)
                    .upload(mActivity, JsonObject.class);

            // The dialog is shown after the upload is queued, and logUploadCallback or
            // logUploadErrorCallback dismisses it.
            if (!loadingDialog.isAdded()) {
                loadingDialog.show(getChildFragmentManager(), "alert-loading-dialog", "正在上传");
            }
        } else {
            ToastUtil.showShort("暂无日志上传.");
        }

    }

    @SuppressWarnings("unchecked")
    protected void loadUserDetail(int userNo, int userType) {
        String versionCode = "0";

        Map<String, String> params = new HashMap<>();
        params.put("dataVersionCode", versionCode);
        params.put("appVersionCode", AppUtils.getAppVersionCode() + "");
        params.put("clientType", String.valueOf(userType));

        VolleyRequestBuilder<HttpResult<JsonObject>> builder = new VolleyRequestBuilder<>();
        builder.setUrl(ApiUrls.getSecondaryUrl("user/user/detail"))
                .setHeaders(RequestSigner.getBaseHeaders())
                .setParams(params)
                .setListener(userDetailCallback)
                .setErrorListener(userDetailErrorCallback)
                .get(mActivity, new TypeToken<HttpResult<JsonObject>>() {
                }.getType());
    }

    private FragmentResponseListener<JsonObject> logUploadCallback = new FragmentResponseListener<JsonObject>(PersonalFragment.this) {
        @Override
        public void handleResponse(JsonObject response) {
            loadingDialog.dismissAllowingStateLoss();

            // A "result" of 1 counts as success; any other integer shows the failure toast.
            ToastUtil.showShort(response.get("result").getAsInt() == 1 ? "日志上传成功." : "日志上传失败.");
        }
    };

    private FragmentErrorListener logUploadErrorCallback = new FragmentErrorListener(PersonalFragment.this) {
        @Override
        public void handleError(int action, VolleyError error) {
            loadingDialog.dismissAllowingStateLoss();

            ToastUtil.showShort("日志上传失败.");
        }
    };

    private FragmentResponseListener<HttpResult<JsonObject>> userDetailCallback = new FragmentResponseListener<HttpResult<JsonObject>>(PersonalFragment.this) {
        @Override
        public void handleResponse(HttpResult<JsonObject> response) {
            // Only a successful response with a user whose id is above 0 updates the screen and
            // caches. The dialog dismissal and refreshComplete at the end run in every case, so
            // the pull spinner also stops after an unsuccessful reply.
            if (response.isSucceedful()) {
                Gson gson = new Gson();
                JsonObject jsonData = response.getData();

                UserInfo user = gson.fromJson(jsonData.get("user").getAsJsonObject(), UserInfo.class);

                if (user != null && user.getId() > 0) {
                    int userNo = user.getId();
                    String nickName = user.getNickName();
                    String name = user.getName();

                    // show the real name when no nickname is set
                    if (TextUtils.isEmpty(nickName)) {
                        nameView.setText(name);
                    } else {
                        nameView.setText(nickName);
                    }

                    UserCacheDao dao = new UserCacheDao();
                    dao.updateNickName(userNo, nickName);
                    dao.updateName(userNo, name);

                    String typeName = getUserTypeName(userType);
                    typeView.setText(typeName);

                    AccountCache.setUserName(name);

                    // Reads the hospital list from data.dictionaries.hospital, using a TypeToken
                    // so Gson builds a List<Hospital> rather than a list of raw maps.
                    JsonObject dictJson = jsonData.get("dictionaries").getAsJsonObject();

                    Type type = new TypeToken<List<Hospital>>() {
                    }.getType();

                    List<Hospital> hospitals = gson.fromJson(dictJson.get("hospital").getAsJsonArray(), type);

                    if (hospitals != null && hospitals.size() > 0) {
                        // The table rewrite runs on a plain background thread so the database work
                        // stays off the main thread. The success toast below is shown without
                        // waiting for it to finish.
                        new Thread() {
                            @Override
                            public void run() {
                                HospitalDao hospitalDao = new HospitalDao();
                                // The table is cleared before the save, so hospitals absent from
                                // the new list disappear locally. Doctors are saved per hospital
                                // id, and only when the hospital save reports success.
                                hospitalDao.clearHospitals();
                                boolean success = hospitalDao.saveHospitals(hospitals);
                                if (success) {
                                    for (Hospital hospital : hospitals) {
                                        int hospitalId = hospital.getId();
                                        List<Doctor> doctors = hospital.getDoctors();

                                        DoctorDao doctorDao = new DoctorDao();
                                        doctorDao.saveDoctors(doctors, hospitalId);
                                    }
                                }
                            }
                        }.start();
                    }

                    ToastUtil.show("更新成功");
                }
            }

            // The isAdded check is needed because a pull-to-refresh reaches this point without the
            // dialog ever having been shown.
            if (loadingDialog != null && loadingDialog.isAdded()) {
                loadingDialog.dismissAllowingStateLoss();
            }

            refreshLayout.refreshComplete();
        }
    };

    private FragmentErrorListener userDetailErrorCallback = new FragmentErrorListener(PersonalFragment.this) {
        @Override
        public void handleError(int action, VolleyError error) {
            // Action -1 shows the common_request_intnert_fail string, -2 the time-out string, and
            // any other value the generic failure string.
            if (action == -1) {
                ToastUtil.showRes(R.string.common_request_intnert_fail);
            } else if (action == -2) {
                ToastUtil.showRes(R.string.common_request_time_out);
            } else {
                ToastUtil.showRes(R.string.common_request_fail);
            }

            if (loadingDialog != null && loadingDialog.isAdded()) {
                loadingDialog.dismissAllowingStateLoss();
            }

            refreshLayout.refreshComplete();
        }
    };

    /**
     * Bound to the main looper, so the adapter item updates below run on the UI thread whichever
     * thread posts the message. Messages with any other what value are ignored.
     */
    private Handler cacheHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == cacheSizeWhat) {
                // Both branches locate the clear-cache row by its key; if the current menu has no
                // such row, nothing is changed.
                double cacheSize = (double) msg.obj;

                int targetPos = -1;
                for (int i = 0; i < adapter.getCount(); i++) {
                    if (MENU_CLEAR_CACHE.equals(adapter.getItem(i).getSubtitle())) {
                        targetPos = i;
                        break;
                    }
                }

                if (targetPos >= 0) {
                    // A size above 0 is truncated to long and formatted by BitmapUtil; 0 or less
                    // shows "(0.0KB)".
                    if (cacheSize > 0) {
                        String cacheText = BitmapUtil.formatFileSize((long) cacheSize);
                        ListItemHelper.setValue(adapter.getItem(targetPos), cacheText);
                    } else {
                        ListItemHelper.setValue(adapter.getItem(targetPos), "(0.0KB)");
                    }
                }

                return;
            }

            if (msg.what == clearCacheWhat) {
                // The dialog is dismissed before the outcome is read, so it closes on both success
                // and failure.
                loadingDialog.dismissAllowingStateLoss();

                boolean success = (boolean) msg.obj;
                if (success) {
                    int targetPos = -1;
                    for (int i = 0; i < adapter.getCount(); i++) {
                        if (MENU_CLEAR_CACHE.equals(adapter.getItem(i).getSubtitle())) {
                            targetPos = i;
                            break;
                        }
                    }

                    if (targetPos >= 0) {
                        ToastUtil.showShort("清除成功");
                        ListItemHelper.setValue(adapter.getItem(targetPos), "(0.0KB)");
                    }
                } else {
                    ToastUtil.showShort("清除失败");
                }
            }
        }
    };

    @Override
    protected List<Integer> getMenuIds() {
        // Returns a new list each call holding the four bottom-tab button ids in a fixed order:
        // gravida, monitor, message, my.
        List<Integer> menuIds = new ArrayList<>();

        menuIds.add(R.id.rbtn_my_bottom_gravida);
        menuIds.add(R.id.rbtn_my_bottom_monitor);
        menuIds.add(R.id.rbtn_my_bottom_message);
        menuIds.add(R.id.rbtn_my_bottom_my);

        return menuIds;
    }
}
