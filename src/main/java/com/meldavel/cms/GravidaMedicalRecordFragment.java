/*
 * Lets the user pick medical-history entries for a pregnant patient and submit them with a
 * free-text remark. Setup fetches the names as a JSON array of strings into mList. The expand
 * button opens a full-screen popup where rows toggle each entry's isChecked in place. Confirming
 * the popup copies the checked entries into mCbList and rebuilds the chip row, while back restores
 * the checks from mCbList. Deleting a chip unchecks its entry, and OK posts the chip names joined
 * by "; " with the remark and the forwarded gravidaId, with a shared loading dialog covering both
 * requests.
 */
package com.meldavel.cms;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.android.volley.VolleyError;
import com.meldavel.cms.adapter.MedicalAdapter;
import com.meldavel.cms.entity.TextInfo;
import com.meldavel.cms.view.DeletableTextView;
import com.meldavel.cms.view.MediaclHistoryView;
import com.meldavel.cms.view.MyEditText;
import com.meldavel.framework.util.ToastUtil;
import com.meldavel.framework.view.PopupWindowHelper;
import com.meldavel.library.http.ApiUrls;
import com.meldavel.library.http.FragmentErrorListener;
import com.meldavel.library.http.FragmentResponseListener;
import com.meldavel.library.http.RequestSigner;
import com.meldavel.library.view.BallSpinFadeLoaderIndicator;
import com.meldavel.library.view.LoadingDialogFragment;
import com.meldavel.library.view.TopBar;
import com.meldavel.volley.VolleyRequestBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GravidaMedicalRecordFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, MyEditText.OnMyEditTextClickListener, TopBar.OnTopBarClickListener {

    private LoadingDialogFragment mLoadingDialog;
    private static final String ALERT_DIAlOG_LOADING = "alert-dialog-loading";
    /**
     * True between showLoading and dismissLoading; showLoading dismisses the dialog first when
     * this is set, so a second request never stacks a second dialog.
     */
    private boolean mLoadingState = false;
    private PopupWindow mPopupWindow;

    private MyEditText mRemark;
    private TopBar mTopBar;
    private MediaclHistoryView mMediaclHistoryView;
    /**
     * Every fetched entry; it is the popup adapter's data, and each entry's isChecked holds the
     * unconfirmed selection while the popup is open.
     */
    List<TextInfo> mList = new ArrayList<>();
    /**
     * The confirmed selection, holding the same TextInfo instances as mList; a chip's tag is its
     * index in this list.
     */
    List<TextInfo> mCbList = new ArrayList<>();
    private MedicalAdapter mMedicalAdapter;
    /**
     * One params object reused for every chip, giving each a margin of 5 on all sides.
     */
    private ViewGroup.MarginLayoutParams mLayoutParams;

    private String mName;
    private TextView mMedicalName;
    /**
     * mFirstClick, mLastClick and mCount hold the double-tap state, and every chip shares these
     * fields.
     */
    private long mLastClick;
    private long mFirstClick;
    private int mCount = 0;
    private TextView mTextView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle bundle) {
        return inflater.inflate(R.layout.fragment_gravida_medical_record, container, false);
    }

    @Override
    public void onActivityCreatedProxy(@Nullable Bundle bundle) {
        super.onActivityCreatedProxy(bundle);
        init();
    }

    private void init() {
        // Created once here; showLoading and dismissLoading skip their work while it is still
        // null.
        mLoadingDialog = LoadingDialogFragment.newInstance(new BallSpinFadeLoaderIndicator(), getResources().getString(R.string.loading),
                getResources().getColor(R.color.head_background),
                getResources().getDimensionPixelSize(R.dimen.dialog_loading_width), true);
        mTopBar = (TopBar) mActivity.findViewById(R.id.tbar_gravida_meidical_record_top);
        mTopBar.setOnTopBarClickListener(this);
        mTopBar.setRightButtonVisibility(View.GONE);
        mRemark = (MyEditText) mActivity.findViewById(R.id.et_gravida_medical_record_remark);
        mRemark.setOnMyEditTextClickListener(this);
        mActivity.findViewById(R.id.btn_gravida_medical_record_ok).setOnClickListener(this);
        mActivity.findViewById(R.id.iv_medical_record_expand).setOnClickListener(this);
        mTextView = (TextView) mActivity.findViewById(R.id.et_hitory);
        mMediaclHistoryView = (MediaclHistoryView) mActivity.findViewById(R.id.medical_history_view);
        // The request is asynchronous; mLayoutParams is set afterwards but is only read when chips
        // are built, which happens after the user confirms or deletes.
        getMedicalHistory();
        mLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mLayoutParams.leftMargin = 5;
        mLayoutParams.topMargin = 5;
        mLayoutParams.rightMargin = 5;
        mLayoutParams.bottomMargin = 5;
    }

    @Override
    public void onLeftClick(View v) {
        onBack();
    }

    @Override
    public void onRightClick(View v) {
        // The main top bar hides its right button, so this fires only from the popup's top bar,
        // acting as its confirm; it does nothing when the popup is closed.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            // Rebuilt in mList order, so the chip order follows the list and not the order of
            // clicks.
            mCbList.clear();
            for (TextInfo info : mList) {
                if (info.isChecked) {
                    mCbList.add(info);
                }
            }
            initMedicalHistoryView();
            mPopupWindow.dismiss();
        }
    }

    @Override
    public void onTextChange(View v) {
    }

    @Override
    public void onAutoCommit(View v) {
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    }

    @Override
    protected boolean getBackCacheStatus() {
        return false;
    }

    private void getMedicalHistory() {
        showLoading();
        new VolleyRequestBuilder<JsonArray>()
                .setUrl(ApiUrls.getPrimaryUrl("MedicalHistory/GetList"))
                .setHeaders(RequestSigner.getBaseHeaders())
                .setListener(mGravidaGetResponseListener)
                .setErrorListener(mGravidaGetResponseErrorListener)
                .setShouldCache(false)
                .get(mActivity, JsonArray.class);
    }

    private FragmentResponseListener<JsonArray> mGravidaGetResponseListener = new FragmentResponseListener<JsonArray>(this) {
        @Override
        public void handleResponse(JsonArray jsonArray) {
            // Cleared before the null check, so a null or empty response leaves the popup with no
            // rows.
            mList.clear();
            dismissLoading();
            if (jsonArray != null && jsonArray.size() > 0) {
                for (int i = 0; i < jsonArray.size(); i++) {
                    TextInfo info = new TextInfo();
                    // toString gives the element's JSON text, e.g. the string abc becomes the five
                    // characters "abc" with quotes, and substring(1, 4) yields abc.
                    String s = jsonArray.get(i).toString();
                    // strip the surrounding quotes of the JSON string
                    info.setName(s.substring(1, s.length() - 1));
                    mList.add(info);
                }
            } else {
                // A null or empty array is reported to the user as a failed fetch.
                ToastUtil.showErrorToast("病史获取失败");
            }
        }
    };

    private FragmentErrorListener mGravidaGetResponseErrorListener = new FragmentErrorListener(this) {
        @Override
        public void handleError(int errorCode, VolleyError dataException) {
            dismissLoading();
            // Code -1 maps to the no-network message, -2 to the time-out message, and any other
            // code to a generic fetch failure.
            if (errorCode == -1) {
                ToastUtil.showErrorToast(R.string.no_network);
            } else if (errorCode == -2) {
                ToastUtil.showErrorToast(R.string.network_connects_time_out);
            } else {
                ToastUtil.showErrorToast(R.string.get_data_fail);
            }
        }
    };

    /**
     * A new popup and adapter are built on each opening, but over the same mList, so check states
     * carry over between openings.
     */
    private void selectMedical() {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.popup_medical_history, null);
        TopBar topBar = view.findViewById(R.id.tbar_gravida_meidical_select_top);
        topBar.setOnTopBarClickListener(this);
        ListView listView = view.findViewById(R.id.lv_medical_history);
        mMedicalAdapter = new MedicalAdapter(getActivity(), mList);
        listView.setAdapter(mMedicalAdapter);
        listView.setOnItemClickListener(this);
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        // A transparent background for the full-screen popup.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        PopupWindowHelper.showPopupWindow(mPopupWindow, mTopBar);
    }

    /**
     * Chips are rebuilt from scratch each time, so tags are renumbered 0..n-1 and stay valid
     * indexes into mCbList after a deletion.
     */
    private void initMedicalHistoryView() {
        mMediaclHistoryView.removeAllViews();
        if (mCbList.size() > 0) {
            for (int i = 0; i < mCbList.size(); i++) {
                DeletableTextView textView = new DeletableTextView(getActivity());
                textView.setBackgroundDrawable(mActivity.getResources().getDrawable(R.drawable.oval));
                textView.setText(mCbList.get(i).getName());
                textView.setTextColor(mActivity.getResources().getColor(R.color.medical_text_color));
                textView.setTag(i);
                textView.setSingleLine(true);
                textView.setMaxEms(5);
                // Resolves to TruncateAt.END; with at most 5 ems on one line, long names end in an
                // ellipsis, which is why a double tap shows the full name.
                textView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
                textView.setOnMyDeletableTextViewClickListener(mOnMyDeletableTextViewClickListener);
                textView.setDrawable(mActivity.getResources().getDrawable(R.drawable.ic_clear_red));
                mMediaclHistoryView.addView(textView, mLayoutParams);
                // a double tap within 300 ms shows the full name in a popup
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final View inflate;
                        final PopupWindow popupWindow;
                        // A click more than 300 ms after the first resets the count, so it becomes
                        // a new first click. Trace: clicks at 1000 and 1200 give count 2 with a
                        // 200 ms gap, so the popup shows. A third click at 1250 makes count 3 and
                        // does nothing. A click at 1400 is 400 ms after 1000, so it resets the
                        // count and starts over. Because the fields are shared, taps on two
                        // different chips within 300 ms also count as a double tap.
                        if (mFirstClick != 0 && System.currentTimeMillis() - mFirstClick > 300) {
                            mCount = 0;
                        }
                        mCount++;
                        if (mCount == 1) {
                            mFirstClick = System.currentTimeMillis();
                        } else if (mCount == 2) {
                            mLastClick = System.currentTimeMillis();
                            if (mLastClick - mFirstClick < 300) {
                                inflate = LayoutInflater.from(mActivity).inflate(R.layout.popup_medical_name, null);
                                popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                mMedicalName = inflate.findViewById(R.id.tv_medical_name);
                                // The name is looked up through the tapped chip's tag, i.e. its
                                // index in mCbList.
                                mMedicalName.setText(mCbList.get((Integer) view.getTag()).getName());
                                mMedicalName.setTextColor(mActivity.getResources().getColor(R.color.head_bgcolor));
                                popupWindow.setFocusable(true);
                                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                                PopupWindowHelper.showPopupWindow(popupWindow, mTopBar);
                                // Any touch dismisses the popup; returning false lets the touch
                                // continue to the popup's normal handling.
                                popupWindow.setTouchInterceptor(new View.OnTouchListener() {
                                    @Override
                                    public boolean onTouch(View view, MotionEvent motionEvent) {
                                        popupWindow.dismiss();
                                        return false;
                                    }
                                });
                            }
                        }
                    }
                });
            }
            // The placeholder text is shown only while no chip exists.
            mTextView.setVisibility(View.GONE);
        } else {
            mTextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.et_gravida_medical_record_remark:
                mRemark.setValue("");
                break;
            case R.id.iv_medical_record_expand:
                selectMedical();
                break;
            case R.id.btn_gravida_medical_record_ok:
                upData();
                break;
        }
    }

    private DeletableTextView.OnMyDeletableTextViewClickListener mOnMyDeletableTextViewClickListener = new DeletableTextView.OnMyDeletableTextViewClickListener() {
        @Override
        public void onClick(View v) {
            // The tag gives the chip's index; the entry is removed by object, and every mList
            // entry with the same name is unchecked. The view is then rebuilt, e.g. chips A, B, C
            // tagged 0, 1, 2 become A, C tagged 0, 1 after deleting B.
            int position = (int) v.getTag();
            TextInfo textInfo = mCbList.get(position);
            mCbList.remove(textInfo);
            mName = textInfo.getName();
            for (TextInfo info : mList) {
                if (info.getName().equals(mName)) {
                    info.isChecked = false;
                }
            }
            initMedicalHistoryView();
        }
    };

    /**
     * Names are joined with "; " between them and none after the last, e.g. A, B, C gives "A; B;
     * C", a single chip gives "A", and no chips give "".
     */
    private void upData() {
        String remark = mRemark.getValue();
        String gravidaId = String.valueOf(getForwardData().get("gravidaId"));
        String medicalHistory = "";
        for (int i = 0; i < mCbList.size(); i++) {
            if (i != mCbList.size() - 1) {
                medicalHistory += mCbList.get(i).getName() + "; ";
            } else {
                medicalHistory += mCbList.get(i).getName();
            }
        }
        // The save is sent only when at least one of history or remark is non-empty; otherwise an
        // error toast is shown and nothing is sent.
        if (!TextUtils.isEmpty(medicalHistory) || !TextUtils.isEmpty(remark)) {
            showLoading();
            Map<String, String> params = new HashMap<>();
            params.put("gravidaId", gravidaId);
            params.put("medicalHistory", medicalHistory);
            params.put("remark", remark);

            new VolleyRequestBuilder<JsonObject>()
                    .setUrl(ApiUrls.getPrimaryUrl("ProgressNote/Save"))
                    .setHeaders(RequestSigner.getBaseHeaders())
                    .setParams(RequestSigner.getSignedParams(params))
                    .setListener(mGravidaMedicalUpResponseListener)
                    .setErrorListener(mGravidaUpResponseErrorListener)
                    .setShouldCache(false)
                    .post(mActivity, JsonObject.class);
        } else {
            ToastUtil.showErrorToast("病史或备注不能都为空");
        }
    }

    private FragmentResponseListener<JsonObject> mGravidaMedicalUpResponseListener = new FragmentResponseListener<JsonObject>(this) {
        @Override
        public void handleResponse(JsonObject jsonObject) {
            // Only result 1 counts as success and leaves the screen; a response without "result"
            // shows no toast, but the loading dialog is still dismissed.
            if (jsonObject.has("result")) {
                if (jsonObject.get("result").getAsInt() == 1) {
                    backFragment();
                    ToastUtil.showToast("提交成功");
                } else {
                    ToastUtil.showToast("提交失败");
                }
            }
            dismissLoading();
        }
    };

    private FragmentErrorListener mGravidaUpResponseErrorListener = new FragmentErrorListener(this) {
        @Override
        public void handleError(int errorCode, VolleyError dataException) {
            // Same error-code mapping as the fetch, shown as plain toasts; the dialog is dismissed
            // after the toast.
            if (errorCode == -1) {
                ToastUtil.showToast(R.string.no_network);
            } else if (errorCode == -2) {
                ToastUtil.showToast(R.string.network_connects_time_out);
            } else {
                ToastUtil.showToast(R.string.get_data_fail);
            }
            dismissLoading();
        }
    };

    /**
     * With the popup open, back discards unconfirmed toggles by resetting each entry's check from
     * mCbList membership and closes the popup; otherwise it leaves the fragment.
     */
    private void onBack() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            for (TextInfo info : mList) {
                if (!mCbList.contains(info)) {
                    info.setChecked(false);
                } else {
                    info.setChecked(true);
                }
            }
            mPopupWindow.dismiss();
        } else {
            backFragment();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only a back key press is consumed; key releases and other keys return false.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            onBack();
            return true;
        }
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Flips both the row's checkbox and the model flag, then redraws so recycled rows show the
        // new state.
        TextInfo item = (TextInfo) mMedicalAdapter.getItem(position);
        CheckBox checkBox = view.findViewById(R.id.cb_select);
        checkBox.setChecked(!item.isChecked);
        item.isChecked = !item.isChecked;
        mMedicalAdapter.notifyDataSetChanged();
    }

    private void showLoading() {
        if (mLoadingDialog != null) {
            if (mLoadingState) {
                mLoadingDialog.dismissAllowingStateLoss();
            }
            mLoadingDialog.show(getChildFragmentManager(), ALERT_DIAlOG_LOADING, getResources().getString(R.string.loading));
            mLoadingState = true;
        }

    }

    private void dismissLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismissAllowingStateLoss();
            mLoadingState = false;
        }
    }
}
