/*
 * Runs a screen that lists doctor guidance entries for one gravidaId and lets the user post new
 * guidance text. Refresh asks for entries anchored on the adapter's MaxId() and replaces the
 * adapter contents. Load-more asks for entries anchored on MinId() and appends them. Both page by
 * pageSize. Each request has its own success and error listener, and together they set the view's
 * load-more state, its refresh/load-more completion and an empty-state placeholder in the
 * TopBarViewModel. Call init() after construction to attach the click listeners and start the
 * first refresh.
 */
package com.meldavel.monitor.detail2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.android.volley.VolleyError;
import com.meldavel.account.RoleManager;
import com.meldavel.framework.util.ToastUtil;
import com.meldavel.framework.view.mylistview.MyListView;
import com.meldavel.library.bean.HttpResultBean;
import com.meldavel.library.http.ApiUrls;
import com.meldavel.library.http.EmptyErrorListener;
import com.meldavel.library.http.EmptyResponseListener;
import com.meldavel.library.http.HttpResultFactory;
import com.meldavel.library.http.RequestSigner;
import com.meldavel.library.view.TopBar;
import com.meldavel.monitor.R;
import com.meldavel.monitor.adapter.DoctorGuideAdapter;
import com.meldavel.monitor.bean.DoctorGuideBean;
import com.meldavel.monitor.listener.IDoctorGuideView;
import com.meldavel.monitor.viewmodel.TopBarViewModel;
import com.meldavel.volley.VolleyRequestBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Getter;

public class DoctorGuidePresenter {
    private Context context;
    private IDoctorGuideView view;
    @Getter
    private TopBarViewModel viewModel;
    @Getter
    private DoctorGuideAdapter adapter;
    /**
     * Sent as the pageSize parameter by both list requests, so each refresh or load-more asks for
     * up to 20 entries.
     */
    private int pageSize = 20;
    /**
     * Fetched once in the constructor and used by cancel, back and successful save to toggle the
     * soft keyboard.
     */
    private InputMethodManager inputMethodManager;

    /**
     * Only builds the view model and adapter and looks up the keyboard service. No listeners are
     * attached and nothing loads until init() runs.
     */
    public DoctorGuidePresenter(Context context, IDoctorGuideView view) {
        this.context = context;
        this.view = view;
        this.viewModel = new TopBarViewModel();
        this.adapter = new DoctorGuideAdapter(this.context);
        this.inputMethodManager = (InputMethodManager) this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
    /**
     * The right-side control is visible only for role types 1 and 2, so role 3, for example, hides
     * it. The placeholder starts hidden, and the first load comes from the view's refreshData().
     */
    public void init() {
        this.viewModel.visible.set(false);
        this.viewModel.setClickListener(this::onClick);
        this.viewModel.setTopBarClickListener(topBarListener);
        int roleType = RoleManager.getRoleType();
        if(roleType == 1 || roleType == 2){
            this.viewModel.rightVisible.set(true);
        }else{
            this.viewModel.rightVisible.set(false);
        }

        this.view.refreshData();
    }
    /**
     * Puts the adapter's MaxId() in contrastGuidanceId, so each refresh is anchored on the current
     * list contents. The reply goes to latestDataListener or latestDataErrorListener.
     */
    public void loadLatestData() {
        Map paramsMap = new HashMap();
        paramsMap.put("gravidaId", String.valueOf(this.view.getGravidaId()));
        paramsMap.put("contrastGuidanceId", String.valueOf(this.adapter.MaxId()));
        paramsMap.put("pageSize", String.valueOf(this.pageSize));
        new VolleyRequestBuilder<List<DoctorGuideBean>>()
                .setUrl(ApiUrls.getPrimaryUrl("DoctorGuidance/GetLatestData"))
                .setHeaders(RequestSigner.getBaseHeaders())
                .setParams(RequestSigner.getSignedParams(paramsMap))
                .setListener(latestDataListener)
                .setErrorListener(latestDataErrorListener)
                .setShouldCache(false)
                .get(this.context,(new TypeToken<List<DoctorGuideBean>>(){}).getType());
    }
    /**
     * Hides the placeholder before requesting, then anchors on the adapter's MinId(). New rows are
     * appended through moreDataListener.
     */
    public void loadMoreData() {
        this.viewModel.visible.set(false);
        Map paramsMap = new HashMap();
        paramsMap.put("gravidaId", String.valueOf(this.view.getGravidaId()));
        paramsMap.put("contrastGuidanceId", String.valueOf(this.adapter.MinId()));
        paramsMap.put("pageSize", String.valueOf(this.pageSize));
        new VolleyRequestBuilder<List<DoctorGuideBean>>()
                .setUrl(ApiUrls.getPrimaryUrl("DoctorGuidance/GetListByPaging"))
                .setHeaders(RequestSigner.getBaseHeaders())
                .setParams(RequestSigner.getSignedParams(paramsMap))
                .setListener(moreDataListener)
                .setErrorListener(moreDataErrorListener)
                .setShouldCache(false)
                .get(this.context,(new TypeToken<List<DoctorGuideBean>>(){}).getType());
    }
    public MyListView.IMyListViewListener getListViewListener() {
        return listViewListener;
    }
    /**
     * Reads the draft from rightText. If it is null or empty, a toast is shown and no request is
     * sent.
     */
    public void saveGuidance() {
        String guideContent = this.viewModel.rightText.get();
        if (TextUtils.isEmpty(guideContent)) {
            ToastUtil.show("指导内容不能为空...");
            return;
        }

        int roleId = RoleManager.getRoleType();
        // Role 2 sends hasMainDoctor 0. Every other role, such as 1, sends 1.
        int hasMainDoctor = roleId == 2 ? 0 : 1;
        Map paramsMap = new HashMap();
        paramsMap.put("gravidaId", String.valueOf(this.view.getGravidaId()));
        paramsMap.put("doctorId", String.valueOf(RoleManager.getUserId()));
        paramsMap.put("hasMainDoctor", String.valueOf(hasMainDoctor));
        paramsMap.put("content", guideContent);
        new VolleyRequestBuilder<JsonObject>()
                .setUrl(ApiUrls.getPrimaryUrl("DoctorGuidance/Save"))
                .setHeaders(RequestSigner.getBaseHeaders())
                .setParams(RequestSigner.getSignedParams(paramsMap))
                .setListener(saveListener)
                .setErrorListener(saveErrorListener)
                .setShouldCache(false)
                .post(this.context, JsonObject.class);
    }
    /**
     * Handles three view ids. The empty placeholder retries a refresh, cancel toggles the keyboard
     * and send saves the draft. Any other id is ignored.
     */
    private void onClick(View view) {
        if (view.getId() == R.id.dev_doctor_guide_data_empty) {
            DoctorGuidePresenter.this.viewModel.visible.set(false);
            DoctorGuidePresenter.this.view.refreshData();
        } else if(view.getId() == R.id.iv_guide_cancel){
            // toggleSoftInput flips the keyboard's current state rather than always hiding it.
            this.inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } else if(view.getId() == R.id.iv_guide_send){
            this.saveGuidance();
        }
    }
    private TopBar.OnTopBarClickListener topBarListener = new TopBar.OnTopBarClickListener() {
        @Override
        public void onLeftClick(View view) {
            // The keyboard is toggled only while the left control is visible. The view is told to
            // finish either way.
            if(DoctorGuidePresenter.this.viewModel.leftVisible.get()){
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
            DoctorGuidePresenter.this.view.finished();
        }

        // Right-bar clicks are deliberately a no-op here.
        @Override
        public void onRightClick(View view) {

        }
    };
    /**
     * A non-empty reply enables load-more, hides the placeholder and hands the list to
     * adapter.update. A null or empty reply disables load-more and calls showError(2), which shows
     * the placeholder only if the adapter is still empty. refreshComplete runs in both cases.
     */
    private EmptyResponseListener<List<DoctorGuideBean>> latestDataListener = new EmptyResponseListener<List<DoctorGuideBean>>() {
        @Override
        public void onResponse(List<DoctorGuideBean> dataList) {
            if (dataList != null && dataList.size() > 0) {
                DoctorGuidePresenter.this.view.loadMore(true);
                DoctorGuidePresenter.this.viewModel.visible.set(false);
                DoctorGuidePresenter.this.adapter.update(dataList);
            } else {
                DoctorGuidePresenter.this.view.loadMore(false);
                DoctorGuidePresenter.this.showError(2);
            }
            DoctorGuidePresenter.this.view.refreshComplete();
        }
    };
    /**
     * Ends the refresh spinner, disables further load-more and lets showError decide whether the
     * placeholder appears.
     */
    private EmptyErrorListener<List<DoctorGuideBean>> latestDataErrorListener = new EmptyErrorListener<List<DoctorGuideBean>>() {
        @Override
        public void onError(int resultCode, VolleyError error) {
            DoctorGuidePresenter.this.view.refreshComplete();
            DoctorGuidePresenter.this.view.loadMore(false);
            DoctorGuidePresenter.this.showError(resultCode);
        }
    };
    /**
     * loadMoreComplete is called first so the footer stops on every reply. An empty page goes to
     * createDefaultHttpResult with code 2, its return value is not used, and the placeholder is
     * left alone.
     */
    private EmptyResponseListener<List<DoctorGuideBean>> moreDataListener = new EmptyResponseListener<List<DoctorGuideBean>>() {
        @Override
        public void onResponse(List<DoctorGuideBean> dataList) {
            DoctorGuidePresenter.this.view.loadMoreComplete();
            if (dataList != null && dataList.size() > 0) {
                DoctorGuidePresenter.this.viewModel.visible.set(false);
                DoctorGuidePresenter.this.adapter.loadMore(dataList);
            } else {
                HttpResultFactory.createDefaultHttpResult(DoctorGuidePresenter.this.context, 2);
            }
        }
    };
    /**
     * Unlike the refresh error, this leaves the load-more state as it was.
     */
    private EmptyErrorListener<List<DoctorGuideBean>> moreDataErrorListener = new EmptyErrorListener<List<DoctorGuideBean>>() {
        @Override
        public void onError(int resultCode, VolleyError error) {
            DoctorGuidePresenter.this.view.loadMoreComplete();
            DoctorGuidePresenter.this.showError(resultCode);
        }
    };
    /**
     * Handed to the list through getListViewListener. Pull-to-refresh and scroll-to-end map to the
     * two load methods.
     */
    private MyListView.IMyListViewListener listViewListener = new MyListView.IMyListViewListener() {
        @Override
        public void onRefresh() {
            DoctorGuidePresenter.this.loadLatestData();
        }

        @Override
        public void onLoadMore() {
            DoctorGuidePresenter.this.loadMoreData();
        }
    };
    private EmptyResponseListener<JsonObject> saveListener = new EmptyResponseListener<JsonObject>() {
        @Override
        public void onResponse(JsonObject result) {
            // Reads the reply's "result" field as an int, where 1 means saved. On success the
            // keyboard is toggled, the draft is cleared and the list reloads. Any other value only
            // shows the failure toast and keeps the draft.
            if(result.get("result").getAsInt() == 1) {
                DoctorGuidePresenter.this.inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                DoctorGuidePresenter.this.viewModel.rightText.set("");
                DoctorGuidePresenter.this.view.refreshData();
                ToastUtil.show("医生指导提交成功.");
            } else {
                ToastUtil.show("保存失败，请稍后重试...");
            }
        }
    };
    private EmptyErrorListener<JsonObject> saveErrorListener = new EmptyErrorListener<JsonObject>() {
        @Override
        public void onError(int resultCode, VolleyError error) {
            // Passes true as the third argument, and the returned HttpResultBean is not used.
            HttpResultFactory.createHttpResult(DoctorGuidePresenter.this.context, resultCode, true);
        }
    };
    /**
     * Maps a result code to an icon and text through HttpResultFactory, telling it whether the
     * adapter has rows. For example, with getCount() 0 and code 2 the placeholder becomes visible
     * with that code's drawable and text. With 5 rows it stays as it is.
     */
    private void showError(int resultCode) {
        boolean dataIsNoEmpty = this.adapter.getCount() > 0;
        HttpResultBean result = HttpResultFactory.createHttpResult(this.context, resultCode, dataIsNoEmpty);
        // the empty placeholder is only shown when the list has no data
        if (!dataIsNoEmpty) {
            this.viewModel.visible.set(true);
            this.viewModel.icon.set(result.getResultDrawable());
            this.viewModel.title.set(result.getResultText());
        }

    }

}
