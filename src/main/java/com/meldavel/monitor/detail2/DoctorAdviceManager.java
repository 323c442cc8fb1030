/*
 * Loads and posts doctor advice for one monitor record. loadAdvice shows a loading dialog and
 * sends a signed GET with the record id and monitor type. Its listeners either fill the
 * AdviceAdapter and show the list, or switch the CardViewModel to an error view built from the
 * result code. saveAdvice posts with the record id stored by the last loadAdvice call, so loading
 * must come first. A successful save toggles the keyboard, clears the optional NavBarViewModel's
 * subtitle and reloads the list.
 */
package com.meldavel.monitor.detail2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.FragmentManager;

import com.android.volley.VolleyError;
import com.meldavel.account.RoleManager;
import com.meldavel.framework.util.ToastUtil;
import com.meldavel.library.bean.HttpResultBean;
import com.meldavel.library.http.ApiUrls;
import com.meldavel.library.http.EmptyErrorListener;
import com.meldavel.library.http.EmptyResponseListener;
import com.meldavel.library.http.HttpResultFactory;
import com.meldavel.library.http.RequestSigner;
import com.meldavel.library.view.BallSpinFadeLoaderIndicator;
import com.meldavel.library.view.LoadingDialogFragment;
import com.meldavel.monitor.R;
import com.meldavel.monitor.adapter.AdviceAdapter;
import com.meldavel.monitor.bean.MonitorDetailAdviceBean;
import com.meldavel.monitor.bean.RecordData;
import com.meldavel.monitor.viewmodel.CardViewModel;
import com.meldavel.monitor.viewmodel.NavBarViewModel;
import com.meldavel.volley.VolleyRequestBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DoctorAdviceManager {

  private NavBarViewModel adviceViewModel;
  private CardViewModel detailViewModel;
  private AdviceAdapter adviceAdapter;
  private LoadingDialogFragment loadingDialog;
  private InputMethodManager inputMethodManager;

  private Context context;
  private FragmentManager fragmentManager;
  private int monitorType;
  private int monitorRecordId;
  /**
   * Dismisses the dialog first; a null or empty list goes to the same error view as a failed
   * request, using result code 2.
   */
  private EmptyResponseListener<List<MonitorDetailAdviceBean>> adviceListListener
      = new EmptyResponseListener<List<MonitorDetailAdviceBean>>() {
    @Override
    public void onResponse(List<MonitorDetailAdviceBean> advices) {
      loadingDialog.dismissAllowingStateLoss();
      if (advices != null && advices.size() > 0) {
        detailViewModel.visible.set(true);
        detailViewModel.selected.set(false);
        markDateVisible(advices);
        adviceAdapter.setAdvices(advices);
      } else {
        // no data
        showLoadError(2);
      }
    }
  };
  /**
   * Covers failed list requests and passes the server's result code to the error view.
   */
  private EmptyErrorListener<List<RecordData>> adviceErrorListener
      = new EmptyErrorListener<List<RecordData>>() {
    @Override
    public void onError(int resultCode, VolleyError error) {
      loadingDialog.dismissAllowingStateLoss();
      showLoadError(resultCode);
    }
  };
  /**
   * Success is decided by the response's "result" field being 1; any other value only shows a
   * failure toast and keeps the typed text.
   */
  private EmptyResponseListener<JsonObject> saveListener
      = new EmptyResponseListener<JsonObject>() {
    @Override
    public void onResponse(JsonObject response) {
      if (response.get("result").getAsInt() == 1) {
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        if (adviceViewModel != null)  adviceViewModel.subtitle.set("");
        loadAdvice(monitorRecordId);
        ToastUtil.show("医生建议提交成功.");
      } else {
        ToastUtil.show("保存失败，请稍后重试...");
      }
    }
  };
  /**
   * Passes true to HttpResultFactory and ignores the returned bean, unlike showLoadError, which
   * passes false and shows the bean in the card.
   */
  private EmptyErrorListener<JsonObject> saveErrorListener
      = new EmptyErrorListener<JsonObject>() {
    @Override
    public void onError(int resultCode, VolleyError error) {
      HttpResultFactory.createHttpResult(context, resultCode, true);
    }
  };

  public DoctorAdviceManager(Context context, int monitorType, FragmentManager fragmentManager) {
    this.context = context;
    this.fragmentManager = fragmentManager;
    this.monitorType = monitorType;
    detailViewModel = new CardViewModel();
    adviceAdapter = new AdviceAdapter(context);
    inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    detailViewModel.setClickListener(this::onClick);

    // Created once and reused for every load, because both list listeners dismiss this same
    // instance.
    loadingDialog = LoadingDialogFragment.newInstance(
        new BallSpinFadeLoaderIndicator(),
        "",
        context.getResources().getColor(R.color.head_background),
        context.getResources().getDimensionPixelSize(R.dimen.dialog_loading_width),
        false);
  }

  public void loadAdvice(int recordId) {
    // Stored so that the empty-view retry and saveAdvice target the same record.
    this.monitorRecordId = recordId;
    Map<String, String> params = new HashMap<>();
    params.put("monitorRecordId", String.valueOf(recordId));
    params.put("monitorType", String.valueOf(monitorType));

    // Shown before the request is queued; each list outcome, success or error, dismisses it.
    loadingDialog.show(fragmentManager, "", "请稍后...");
    new VolleyRequestBuilder<List<MonitorDetailAdviceBean>>()
        .setUrl(ApiUrls.getPrimaryUrl("DoctorAdvice/GetList"))
        .setHeaders(RequestSigner.getBaseHeaders())
        .setParams(RequestSigner.getSignedParams(params))
        .setListener(adviceListListener)
        .setErrorListener(adviceErrorListener)
        .setShouldCache(false)
        .get(context, new TypeToken<List<MonitorDetailAdviceBean>>() {}.getType());
  }

  public void setAdviceViewModel(NavBarViewModel viewModel) {
    this.adviceViewModel = viewModel;
  }

  public void saveAdvice(String advice) {
    // Null or empty text is rejected with a toast, and no request is sent.
    if (TextUtils.isEmpty(advice)) {
      ToastUtil.show("建议内容不能为空...");
      return;
    }
    // Sends hasMainDoctor as 0 when the role type is 2 and as 1 for every other role.
    int hasMainDoctor = RoleManager.getRoleType() == 2 ? 0 : 1;
    Map<String, String> params = new HashMap<>();
    params.put("monitorRecordId", String.valueOf(monitorRecordId));
    params.put("monitorType", String.valueOf(monitorType));
    params.put("doctorId", String.valueOf(RoleManager.getUserId()));
    params.put("hasMainDoctor", String.valueOf(hasMainDoctor));
    params.put("content", advice);
    new VolleyRequestBuilder<JsonObject>()
        .setUrl(ApiUrls.getPrimaryUrl("DoctorAdvice/Save"))
        .setHeaders(RequestSigner.getBaseHeaders())
        .setParams(RequestSigner.getSignedParams(params))
        .setListener(saveListener)
        .setErrorListener(saveErrorListener)
        .setShouldCache(false)
        .post(context, JsonObject.class);
  }

  /**
   * Only the true case does anything, and it toggles the soft keyboard rather than forcing it
   * open.
   */
  public void toggleKeyboard(boolean show) {
    if (show)  inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
  }

  public CardViewModel getDetailViewModel() {
    return detailViewModel;
  }

  public AdviceAdapter getAdviceAdapter() {
    return adviceAdapter;
  }

  /**
   * A tap on the empty-data view retries the load for the stored record, and the cancel icon
   * toggles the keyboard.
   */
  private void onClick(View v) {
    if (v.getId() == R.id.dev_monitor_advice_data_empty) {
      loadAdvice(monitorRecordId);
    } else if (v.getId() == R.id.iv_advice_cancel) {
      inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
  }

  /**
   * Setting selected to true and visible to false switches the card from the list to the error
   * view.
   */
  private void showLoadError(int resultCode) {
    HttpResultBean result = HttpResultFactory.createHttpResult(
        context, resultCode, false);
    detailViewModel.selected.set(true);
    detailViewModel.icon.set(result.getResultDrawable());
    detailViewModel.text.set(result.getResultText());
    detailViewModel.visible.set(false);
  }

  /**
   * Reduces each addTime to hours and minutes after the first space and compares it only with the
   * previous entry. Entries at "08:30:10" and "08:30:55" in a row show the time once, because the
   * date part is not compared. It changes the list in place and returns that same list.
   */
  private List<MonitorDetailAdviceBean> markDateVisible(List<MonitorDetailAdviceBean> advices) {
    String temp = "";
    for (MonitorDetailAdviceBean advice : advices) {
      String date = advice.getAddTime().split(" ")[1];
      date = date.split(":")[0] + ":" + date.split(":")[1];
      if (temp.equals(date)) {
        advice.setDateVisible(false);
      } else {
        advice.setDateVisible(true);
      }
      temp = date;
    }

    return advices;
  }
}
