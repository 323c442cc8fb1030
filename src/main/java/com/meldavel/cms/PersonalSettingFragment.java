/*
 * Shows and edits the logged-in user's personal settings as a grouped list of rows: avatar, name,
 * nickname, bound mobile, an SMS-notify row only for user type 1, and password change, plus a
 * logout footer. On first entry the rows are built; on return from a child page only the values
 * passed back are written into the existing rows. Nickname and avatar file name are read from a
 * local user cache on a worker thread and handed to a main-looper Handler. The Handler shows a
 * cached avatar file or downloads the image, saves it and shows it. A picture chosen through
 * PictureSettings is uploaded with Volley; on success the new name is cached and the cache is read
 * again to refresh the row.
 */
package com.meldavel.cms;

import android.Manifest;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.meldavel.account.LoginPrefs;
import com.meldavel.cms.messageservice.BindMessageService;
import com.meldavel.cms.db.UserCacheDao;
import com.meldavel.cms.util.HospitalUtil;
import com.meldavel.framework.util.BitmapUtil;
import com.meldavel.framework.util.FileUtil;
import com.meldavel.framework.util.PermissionUtil;
import com.meldavel.framework.util.ToastUtil;
import com.meldavel.framework.view.CoverView;
import com.meldavel.library.bean.NIMEvent;
import com.meldavel.library.http.ApiUrls;
import com.meldavel.library.http.FragmentErrorListener;
import com.meldavel.library.http.FragmentResponseListener;
import com.meldavel.library.http.RequestSigner;
import com.meldavel.library.http.ApiConfig;
import com.meldavel.library.util.PictureSettings;
import com.meldavel.library.view.BallSpinFadeLoaderIndicator;
import com.meldavel.library.view.LoadingDialogFragment;
import com.meldavel.library.view.TopBar;
import com.meldavel.library.view.grouplistview.GroupListView;
import com.meldavel.library.view.grouplistview.GroupListViewAdapter;
import com.meldavel.library.view.grouplistview.ItemValueHelper;
import com.meldavel.library.view.grouplistview.ListItem;
import com.meldavel.library.view.grouplistview.RangeItem;
import com.meldavel.library.view.grouplistview.ResolveItemOperationOfCircleImage;
import com.meldavel.volley.VolleyRequestBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 工 作:个人设置页面
 * 功 能: 设置用户信息以及修改头像
 */
public class PersonalSettingFragment extends BaseFragment implements View.OnClickListener, PictureSettings.OnPictureSettingsListener {

    /**
     * 组件化的ListView
     */
    private GroupListView groupListView;
    /**
     * 组件化列表中的Item单元
     */
    private List<ListItem> itemList = new ArrayList<>();
    /**
     * 个人设置位置索引
     */
    private final int headPortraitIndex = 0, userNameIndex = 1, nickNameIndex = 2, mobileIndex = 3;
    /**
     * 选择的头像图片
     */
    private Bitmap selectedBitmap;
    /**
     * 上传头像的Dialog
     */
    private LoadingDialogFragment loadingDialog;
    /**
     * 图片选择器
     */
    private PictureSettings pictureSettings;
    /**
     * 标题栏
     */
    private TopBar topBar;
    /**
     * 当前登录用户的ID
     */
    private int userNo;
    /**
     * 用户名称
     */
    private String userName;
    /**
     * 当前登录用户的类型
     */
    private int userType;
    /**
     * 昵称
     */
    private String nickName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching, as fragments need; the container adds it itself.
        return inflater.inflate(R.layout.fragment_personal_setting, container, false);
    }

    @Override
    public void onActivityCreatedProxy(Bundle savedInstanceProxy) {
        super.onActivityCreatedProxy(savedInstanceProxy);
        setPermissions(false, Manifest.permission.CAMERA, "拍照");
        // userName and userType are read here for initListItems, which uses them for the name row
        // and the optional SMS row. userNo keys every cache read and write and names the temp
        // image file.
        userNo = MyApplication.getInstance().getUserNo();
        userType = MyApplication.getInstance().getUserType();
        userName = LoginPrefs.getUserName();
        initView();
    }

    private void initView() {
        // One dialog is created for the page's lifetime and is shown again for each upload.
        loadingDialog = LoadingDialogFragment.newInstance(new BallSpinFadeLoaderIndicator(),
                "正在上传头像", getResources().getColor(R.color.head_background),
                getResources().getDimensionPixelSize(R.dimen.dialog_loading_width), false);
        initPictureSettings();
        // Views are looked up through the host activity rather than the fragment's own view.
        groupListView = mActivity.findViewById(R.id.glv_personal_setting);
        topBar = mActivity.findViewById(R.id.tb_personal_setting);
        topBar.setOnTopBarClickListener(new TopBar.OnTopBarClickListener() {
            @Override
            public void onLeftClick(View leftView) {
                backFragment();
            }

            @Override
            public void onRightClick(View rightView) {

            }
        });
    }

    @Override
    public void backFragment() {
        super.backFragment();
        // 返回时发送类型为5的NIM事件
        EventBus.getDefault().post(new NIMEvent<>(5, null));
    }

    @Override
    public void onInitial() {
        super.onInitial();
        initListItems();
        loadUserInfo();
    }

    private void initPictureSettings() {
        DisplayMetrics metric = getResources().getDisplayMetrics();
        int width = metric.widthPixels;     // 屏幕宽度（像素）
        int height = metric.heightPixels;   // 屏幕高度（像素）
        // The cache directory set up here is shared by the avatar lookup in the Handler, the
        // downloaded-avatar save and the upload file path.
        pictureSettings = new PictureSettings(mActivity, (CoverView) mActivity.findViewById(R.id.cv_select_photo), "cms/img",
                width, height, true, false);
        pictureSettings.setListener(this);
    }

    private void initListItems() {
        // When getTransitionMode is true the rows are built and added. Otherwise itemList is
        // assumed already filled, and only values from getBackData are patched into it by index.
        if (getTransitionMode()) {
            Resources resources = mActivity.getResources();
            Drawable endIcon = resources.getDrawable(R.drawable.ic_direction_right);
            // 加入头像选框
            int headPortraitHeight = getResources().getDimensionPixelSize(R.dimen.personal_settings_headportrait);
            // The avatar row must stay at headPortraitIndex with a
            // ResolveItemOperationOfCircleImage, because setHeadPortrait casts that row's
            // operation back to this type.
            RangeItem headPortraitItem = new RangeItem(headPortraitHeight);
            headPortraitItem.setTitle("头像");
            headPortraitItem.setEndIcon(mActivity.getResources().getDrawable(R.drawable.ic_im_def_headportrait_round));
            headPortraitItem.setItemOperation(new ResolveItemOperationOfCircleImage());
            itemList.add(headPortraitItem);
            // 加入姓名选框
            itemList.add(new ListItem(mActivity.getResources().getString(R.string.name), userName, endIcon));
            // The nickname starts blank and is filled by the Handler once loadUserInfo has read
            // the cache.
            itemList.add(new ListItem("昵称", "", endIcon));
            itemList.add(new ListItem(getResources().getString(R.string.bind_mobile), LoginPrefs.getMobile(), endIcon));
            // The row order fixes the click positions. For userType 1 the SMS row is position 4
            // and password is 5; for any other type password is position 4. The click listener's
            // case 4 relies on this.
            if (userType == 1) {
                itemList.add(new ListItem(getResources().getString(R.string.sms_notify), "", endIcon));
            }
            itemList.add(new ListItem(getResources().getString(R.string.password_modify), "", endIcon));
            // 设置监听器
            groupListView.setOnItemClickListener(itemClickListener);
            // 加入Footer
            View footerView = View.inflate(mActivity, R.layout.lv_my_personal_settings_footer, null);
            View loginOutButton = footerView.findViewById(R.id.bt_personal_setting_loginout);
            loginOutButton.setOnClickListener(this);
            groupListView.addFooterView(footerView);
            // 判断页面是否有后续页面，如没有就显示退出按钮
            Bundle bundle = getForwardData();
            // The footer and its logout button are hidden only when forward data exists and says
            // hasExit is false. With no forward data the footer stays visible.
            if (bundle != null && !bundle.getBoolean("hasExit")) {
                topBar.setTitle("个人信息");
                footerView.setVisibility(View.GONE);
            }
            // 设置适配器
            groupListView.setAdapter(new GroupListViewAdapter(mActivity, groupListView, itemList));
        } else {
            Bundle backData = getBackData();
            if (backData != null) {
                // Name and nickname both come back under the "username" key, and the isNickName
                // flag picks the row. An empty or missing value leaves the row unchanged.
                if (backData.containsKey("username")) {
                    String username = backData.getString("username");
                    if (!TextUtils.isEmpty(username)) {
                        // 设置昵称
                        if (backData.getBoolean("isNickName")) {
                            this.nickName = username;
                            ItemValueHelper.setValue(itemList.get(nickNameIndex), username);
                        } else {
                            // 设置名称
                            this.userName = username;
                            ItemValueHelper.setValue(itemList.get(userNameIndex), username);
                        }
                    }
                }
                // An empty mobile value is ignored, so the row keeps the number read from
                // LoginPrefs when it was built.
                if (backData.containsKey("mobilephone")) {
                    String mobilephone = backData.getString("mobilephone");
                    if (!TextUtils.isEmpty(mobilephone)) {
                        ItemValueHelper.setValue(itemList.get(mobileIndex), mobilephone);
                    }
                }
                if (backData.containsKey("smsNotify")) {
                    boolean smsNotify = !TextUtils.isEmpty(backData.getString("smsNotify"));
                }
            }
        }
    }

    private void loadUserInfo() {
        // The cache is read off the main thread. Both values are packed into a Bundle and sent as
        // message 1, because the rows may only be updated on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                UserCacheDao userCacheDao = new UserCacheDao();
                // 获取昵称
                String nickName = userCacheDao.getNickName(userNo);
                // 获取头像
                String headPortrait = userCacheDao.getHeadPortrait(userNo);
                // 封装信息
                Bundle bundle = new Bundle();
                bundle.putString("nickName", nickName);
                bundle.putString("headPortrait", headPortrait);
                // 发送消息
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = bundle;
                messageHandler.sendMessage(msg);
            }
        }).start();

    }

    /**
     * 进行接收子线程的消息
     */
    private Handler messageHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // 封装得到信息
                Bundle bundle = (Bundle) msg.obj;
                String nickName = bundle.getString("nickName");
                String headPortrait = bundle.getString("headPortrait");
                // 设置昵称
                if (getTransitionMode()) {
                    ItemValueHelper.setValue(itemList.get(nickNameIndex), nickName);
                }
                // 头像不为空，设置头像
                if (!TextUtils.isEmpty(headPortrait)) {
                    // 设置头像
                    File headFile = new File(pictureSettings.getCachePath() + headPortrait);
                    if (headFile.exists()) {
                        // 获取头像
                        Bitmap bitWeb = BitmapUtil.decodeSampledBitmap(headFile.toString(), 480, 480);
                        setHeadPortrait(bitWeb);
                    } else {
                        downloadHeadPortrait(ApiConfig.getFileBaseUrl() + headPortrait);
                    }
                }
            }
            // 显示网络来的数据
            if (msg.what == 2) {
                Bitmap bitmap = (Bitmap) msg.obj;
                setHeadPortrait(bitmap);
            }
        }

    };

    private void setHeadPortrait(Bitmap bitmap) {
        // A null bitmap, as from a failed decode, leaves the current avatar in place.
        if (bitmap != null) {
            ((ResolveItemOperationOfCircleImage) itemList.get(headPortraitIndex).getItemOperation()).setDrawableValue(new BitmapDrawable(bitmap));
        }
    }

    @Override
    public void onClick(View v) {
        // 退出网易NIM服务，然后清空页面并返回登录页面
        if (v.getId() == R.id.bt_personal_setting_loginout) {
            // Logout order: the NIM session ends, the message service is told there is no user,
            // and the logged-in flag is cleared. The back stack is then cleared down to a new
            // login page built with login data.
            NIMClient.getService(AuthService.class).logout();
            // No user: the message service drops its connection until the next login names one.
            BindMessageService.getInstance().setUserInfo(0, MyApplication.getInstance().getUserType());
            LoginPrefs.setLoggedIn(false);
            clearFragment(MyLoginFragment.class, HospitalUtil.getLoginData(mActivity));
        }
    }


    @Override
    public void onReadyClose() {
    }

    @Override
    public void onCancel() {

    }

    @Override
    public boolean setPicToView(Bitmap bitmap) {
        // Only a non-null bitmap is kept and starts an upload. A null result from the chooser does
        // nothing.
        if (bitmap != null) {
            selectedBitmap = bitmap;
            uploadHeadPortrait();
        }
        return false;
    }

    private void uploadHeadPortrait() {
        // 获取文件
        final File head = new File(pictureSettings.getCachePath(),
                pictureSettings.getFileName());
        // 显示上传加载中
        loadingDialog.show(getChildFragmentManager(), "alert-loading-dialog", "正在上传头像");
        // 文件上传
        Map<String, String> params = new HashMap<>();
        // The form fields go through RequestSigner before sending. The chosen image is attached as
        // the multipart part "file" from the chooser's cache directory and file name.
        params.put("userType", String.valueOf(userType));
        params.put("userId", String.valueOf(userNo));
        params.put("headPortrait", head.getPath());
        VolleyRequestBuilder vp = new VolleyRequestBuilder<JsonObject>().setUrl(ApiUrls.getSecondaryUrl("user/modify/head"))
                .setHeaders(RequestSigner.getBaseHeaders())
                .setParams(RequestSigner.getSignedParams(params))
                .setListener(uploadCallback).setErrorListener(uploadErrorListener);
        //添加文件并上传
        vp.addFile("file", head);
        // The response body is parsed into a Gson JsonObject before it reaches uploadCallback.
        vp.upload(mActivity, new TypeToken<JsonObject>() {
        }.getType());
    }

    /**
     * 头像上传成功后,将头像显示在页面上,并将用户和头像的对应关系缓存
     */
    private FragmentResponseListener<JsonObject> uploadCallback = new FragmentResponseListener<JsonObject>(this) {

        @Override
        public void handleResponseWithHeaders(Map<String, String> headers,
                                              JsonObject response) {
            // 返回上传成功
            int code = response.get("code").getAsInt();
            if (code == 1) {
                JsonObject dataObj = response.get("data").getAsJsonObject();
                final String result = dataObj.get("result").getAsString();
                Toast.makeText(mActivity, "头像上传成功", Toast.LENGTH_SHORT).show();
                // 缓存用户对应文件
                new Thread(() -> {
                    UserCacheDao userCacheDao = new UserCacheDao();
                    userCacheDao.updateHeadPortrait(userNo, result);
                    loadUserInfo();
                }).start();
            } else {
                ToastUtil.show("头像上传失败");
            }
            // The dialog is dismissed on both the success and failure branches. Dismissing while
            // allowing state loss keeps it from failing if the page's state has already been
            // saved.
            loadingDialog.dismissAllowingStateLoss();
        }

    };

    private FragmentErrorListener uploadErrorListener = new FragmentErrorListener(
            this) {

        @Override
        public void handleError(int errorType, VolleyError error) {
            // The dialog is closed first. errorType -1 then shows the internet-failure text, -2
            // the timeout text, and any other value the generic failure text.
            loadingDialog.dismissAllowingStateLoss();
            if (errorType == -1) {
                ToastUtil.show(R.string.common_request_intnert_fail);
            } else if (errorType == -2) {
                ToastUtil.show(R.string.common_request_time_out);
            } else {
                ToastUtil.show(R.string.common_request_fail);
            }
        }

    };

    /**
     * 显示头像选择器
     */
    private void showPictureChooser() {
        pictureSettings.show();
    }

    @Override
    public boolean onReadyTakePictures() {
        // Returning true lets the chooser go on to the camera. Without the permission a request is
        // made and false is returned, so the user must retry after granting.
        if (PermissionUtil.checkPermission(mActivity, Manifest.permission.CAMERA)) {
            return true;
        } else {
            requestPermission();
            return false;
        }
    }

    @Override
    public String getFileName() {
        // For example, userNo 42 gives "temp_img42.jpg". Each user has one temp image, replaced on
        // every pick.
        return "temp_img" + userNo + ".jpg";
    }

    @Override
    public void startActForResult(Intent intent, int requestCode) {
        // Started from the activity, whose onActivityResult hands the result to this page.
        mActivity.startActivityForResult(intent, requestCode);
    }

    /**
     * 从网络下载头像
     */
    private void downloadHeadPortrait(final String url) {
        // The download runs on its own thread because network access is not allowed on the main
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadBitmapFromUrl(url);
            }
        }).start();
    }

    /**
     * The image is fetched twice. The first request only reads its bounds to choose inSampleSize,
     * and since that stream is then used up, a second request is opened to decode the pixels.
     */
    private void loadBitmapFromUrl(String path) {
        Bitmap bitmap = null;
        HttpURLConnection con = null;
        InputStream is = null;
        try {
            URL url = new URL(path);
            con = (HttpURLConnection) url.openConnection();
            con.setDoInput(true);
            con.connect();
            is = con.getInputStream();
            BitmapFactory.Options option = new BitmapFactory.Options();
            // 首先只读取图片尺寸
            option.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, only outWidth and outHeight are filled and no bitmap is
            // returned.
            BitmapFactory.decodeStream(is, null, option);

            // 获取图片的高宽比例
            if (option.outWidth > 0 && option.outHeight > 0) {
                // 计算收缩比例
                option.inSampleSize = BitmapUtil.calculateInSampleSize(option, 480, 480);
            } else {
                // If the bounds could not be read, the second pass decodes at full size rather
                // than with a computed factor.
                option.inSampleSize = 1;
            }
            // 进行高宽比例设置
            option.inJustDecodeBounds = false;
            // 将流关闭
            is.close();
            // 将连接关闭
            con.disconnect();

            // 重新连接并访问图片
            con = (HttpURLConnection) url.openConnection();
            con.connect();
            is = con.getInputStream();
            // 获得图片
            bitmap = BitmapFactory.decodeStream(is, null, option);

            // 保存缓存，以头像名称命名，与读取缓存时一致
            String fileName = path.substring(path.lastIndexOf('/') + 1);
            String cachePath = pictureSettings.getCachePath();
            // 开始进行保存
            FileUtil.saveBitmap(mActivity, cachePath, fileName, bitmap);

            // 使用handler发送到主线程显示数据
            Message msg = Message.obtain();
            // Message 2 hands the bitmap to the main thread, where setHeadPortrait shows it.
            msg.what = 2;
            msg.obj = bitmap;
            messageHandler.sendMessage(msg);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // This closes whichever stream and connection were opened last. The first pair is
            // closed by hand before reconnecting.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (con != null) {
                con.disconnect();
            }
        }

    }

    @Override
    public void onParentActivityResult(int requestCode, int resultCode,
                                       Intent data) {
        super.onParentActivityResult(requestCode, resultCode, data);
        // 进行图片选择器返回结果的处理
        pictureSettings.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // 返回键：图片选择器显示时将其隐藏，否则返回上一级
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Only the back key's ACTION_DOWN is consumed. An open chooser cover is hidden first;
            // otherwise backFragment runs and posts its event. All other keys go to the
            // superclass.
            if (pictureSettings.isVisible()) {
                pictureSettings.hideCover(false);
            } else {
                backFragment();// 返回上一级
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    // -----------------------------item单元操作监听器----------------------------//
    /**
     * GROUPLISTVIEW条目点击事件监听器
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            Bundle bundle = new Bundle();
            // Positions follow the order rows were added in initListItems. Clicks on the footer
            // fall through with no matching case.
            switch (position) {
                case headPortraitIndex:
                    // 头像设置。选择图片
                    showPictureChooser();
                    break;
                case userNameIndex:
                    // 名称设置
                    bundle.putBoolean("isNickName", false);
                    forwardFragment(ModifyNameFragment.class, bundle);
                    break;
                case nickNameIndex:
                    // 昵称设置
                    bundle.putBoolean("isNickName", true);
                    forwardFragment(ModifyNameFragment.class, bundle);
                    break;
                case mobileIndex:
                    forwardFragment(BindMobileFragment.class);
                    break;
                // Position 4 depends on userType, since the SMS row exists only for type 1 and
                // shifts the password row to 5.
                case 4:
                    if (userType == 1) {
                        forwardFragment(SmsNotifyFragment.class);
                    } else {
                        forwardFragment(ModifyPasswordFragment.class);
                    }
                    break;
                case 5:
                    forwardFragment(ModifyPasswordFragment.class);
                    break;
            }

        }

    };
    //-----------------------------item单元操作监听器----------------------------//

    @Override
    protected boolean getBackCacheStatus() {
        return false;
    }
}
