/*
 * Collects a doctor's reply to one monitoring record, checks it, then forwards it to
 * DoctorAdviceConfirmFragment as a Bundle. The user type read at init decides what is required.
 * Type 1 must give a non-zero grade from a 0–10 single-thumb seek bar. Type 2 must pick a data
 * state from a bottom popup list of three options. Reply text can be typed, sent with the IME
 * action or the OK button, or filled in from a speech-recording activity's result. The popup view
 * is inflated in onCreateView and wired in initPopView, which init calls last.
 */
package com.meldavel.cms.monitor.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.meldavel.cms.DoctorAdviceConfirmFragment;
import com.meldavel.cms.MyApplication;
import com.meldavel.cms.R;
import com.meldavel.cms.RecordAudoActivity;
import com.meldavel.cms.business.util.RecordAudoUtils;
import com.meldavel.cms.view.ExpandHeightAnimation;
import com.meldavel.cms.view.MyPopup;
import com.meldavel.framework.util.ClickUtil;
import com.meldavel.framework.util.ToastUtil;
import com.meldavel.framework.view.MyRangeSeekBar;
import com.meldavel.framework.view.PageFragment;
import com.meldavel.framework.view.wheelview.widget.WheelView;
import com.meldavel.library.view.MyToggleButton;
import com.meldavel.library.view.grouplistview.GroupListView;
import com.meldavel.library.view.grouplistview.GroupListViewAdapter;
import com.meldavel.library.view.grouplistview.ListItem;

import java.util.ArrayList;
import java.util.List;

public class DoctorAdviceFragment extends PageFragment implements View.OnClickListener, TextView.OnEditorActionListener {
    private View mPopView;
    private GroupListView mListView;
    private MyPopup mPopState;
    private MyRangeSeekBar mMyRangeSeekBar;
    private EditText mEtReplying;
    private MyToggleButton mTbtnMyToggleButton;
    /**
     * Read once in init. Only 1 and 2 get validation in reply and can reach confirmDoctorAdvice.
     */
    private int mUserType;
    private int mHasMonitorData;
    /**
     * Updated from the seek bar's max value, which is the only thumb in single-thumb mode. It
     * stays 0 until the user moves it.
     */
    private int mReplyGrade;
    private int mMonitorDataState;
    /**
     * Committed data state, 1-based: 1, 2 or 3 after a submit, -1 before any.
     */
    private int mDataState = -1;
    private PopupWindow mPopupWindow;
    private String mDataStateText = "";
    private MyRangeSeekBar.OnRangeSeekBarChangeListener<Integer> mOnRangeSeekBarChangeListener = new MyRangeSeekBar.OnRangeSeekBarChangeListener() {
        @Override
        public void onRangeSeekBarValuesChanged(MyRangeSeekBar bar, Object minValue, Object maxValue) {
            // The raw listener type hands over Objects, so they are cast back to Integer here.
            onGradeChanged(bar, (Integer) minValue, (Integer) maxValue);
        }

        public void onGradeChanged(MyRangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
            mReplyGrade = maxValue.intValue();

        }
    };
    private Drawable mSelectedDrawable;
    private String[] mDataStateTextArray = {"正常", "复查", "入院"};
    /**
     * Pending 0-based row picked in the popup. It only becomes mDataState when the submit button
     * is pressed.
     */
    private int mDateStatePosition = -1;
    private AdapterView.OnItemClickListener mSelectDataStateClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            mDateStatePosition = position;
            refreshDataState(position);
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent because it becomes a PopupWindow's content view, not part of the
        // fragment layout.
        mPopView = inflater.inflate(R.layout.popwindow_switch_data_state, null);
        return inflater.inflate(R.layout.fragment_doctor_advice, container, false);
    }

    @Override
    public void onActivityCreatedProxy(@Nullable Bundle savedInstanceState) {
        super.onActivityCreatedProxy(savedInstanceState);
        this.init();
    }

    /**
     * Rebuilds the adapter on every call so that only the row equal to position carries the
     * selected drawable. Any value outside 0..2, such as -2, leaves every row unmarked.
     */
    private void refreshDataState(int position) {
        if (mListView == null) {
            return;
        }
        List<ListItem> data = new ArrayList<>();
        data.add(new ListItem("正常", position == 0 ? mSelectedDrawable : null));
        data.add(new ListItem("复查", position == 1 ? mSelectedDrawable : null));
        data.add(new ListItem("入院", position == 2 ? mSelectedDrawable : null));

        GroupListViewAdapter adapter = new GroupListViewAdapter(mActivity, mListView, data);
        mListView.setAdapter(adapter);//设置adapter
    }

    private void init() {
        mSelectedDrawable = mActivity.getResources().getDrawable(R.drawable.ic_selected);
        mPopState = (MyPopup) this.findView(R.id.mypop_monitor_detail_valid);
        mUserType = MyApplication.getInstance().getUserType();
        // Only user type 2 sees the data-state picker; the section under llyt_work_doctor_not is
        // hidden for that type.
        if (mUserType == 2) {
            this.findView(R.id.llyt_work_doctor_not).setVisibility(View.GONE);
            mPopState.setVisibility(View.VISIBLE);
            mPopState.setFocusable(true);

            mPopState.setOnMyPopupClickListener(new MyPopup.OnMyPopupClickListener() {
                @Override
                public void onClick(View view) {
                    setBackgroundAlpha(0.5f);
                    mPopupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                    // Re-marks the committed state when the popup opens: mDataState 2 marks row 1.
                    // With nothing committed, -1 − 1 = -2 marks no row, even though initPopView
                    // first marked row 1.
                    refreshDataState(mDataState - 1);
                }

                @Override
                public void onFocusChange(View view, boolean b) {

                }
            });
        }
        mMyRangeSeekBar = (MyRangeSeekBar) this.findView(R.id.seekBar_doctor_suggest);
        this.initScores();
        mTbtnMyToggleButton = (MyToggleButton) this.findView(R.id.mytb_open_close);
        mEtReplying = (EditText) this.findView(R.id.et_context);
        mEtReplying.setOnEditorActionListener(this);
        this.findView(R.id.btn_reply_ok).setOnClickListener(this);
        this.findView(R.id.llyt_speek).setOnClickListener(this);
        // Starts on, which confirmDoctorAdvice sends as dataValid 0.
        mTbtnMyToggleButton.setToggleOn();
        // Must run after mPopState is assigned, since the submit handler writes into it. It also
        // creates mPopupWindow, which the popup click handler above needs.
        this.initPopView();
    }

    private void initPopView() {
        mListView = (GroupListView) mPopView.findViewById(R.id.glv_data_state);
        mListView.setOnItemClickListener(mSelectDataStateClickListener);
        mPopView.findViewById(R.id.btn_data_state_submit).setOnClickListener(v -> {
            // Submitting before any row is tapped does nothing and keeps the popup open.
            if (mDateStatePosition == -1) {
                return;
            }
            // Row 2 gives mDataState 3 and the text "入院"; the same text appears on mPopState.
            mDataState = mDateStatePosition + 1;
            mDataStateText = mDataStateTextArray[mDateStatePosition];
            mPopState.setValue(mDataStateText);
            mPopupWindow.dismiss();
        });

        //默认选中复查
        refreshDataState(1);
        mPopState.requestFocus();
        mPopupWindow = new PopupWindow(mPopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setAnimationStyle(R.style.PopAnimTheme);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Returns the background alpha to 1.0 on any dismissal, undoing the 0.5 set when the popup
        // opened.
        mPopupWindow.setOnDismissListener(() -> setBackgroundAlpha(1.0f));

    }

    private void initScores() {
        // Grades run from 0 to 10 and start at 0, which user type 1 cannot submit.
        mMyRangeSeekBar.setRangeValues(0, 10);
        mMyRangeSeekBar.setSelectedMaxValue(0);
        mMyRangeSeekBar.setSingleThumb(true);
        mMyRangeSeekBar.setOnRangeSeekBarChangeListener(mOnRangeSeekBarChangeListener);
    }

    private void startAnimation(WheelView mWheelView) {
        mWheelView.clearAnimation();
        ExpandHeightAnimation expandAnim = new ExpandHeightAnimation(mWheelView, 300);
        expandAnim.start();
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
        // Submits only for IME_NULL. Returning false leaves the event to the default handling.
        if (actionId == EditorInfo.IME_NULL) {
            this.reply();
            InputMethodManager imm = (InputMethodManager) this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.getActivity().getWindow().peekDecorView().getWindowToken(), 0);
        }

        return false;
    }

    private void reply() {
        // Checks run in order: the type-specific grade or state first, then non-empty trimmed
        // text. The first failure shows a hint and stops.
        if (mUserType == 1) {
            if (mReplyGrade == 0) {
                ToastUtil.showHint(R.string.grade_not_zero);
                return;
            }
        } else if (mUserType == 2) {
            if (mDataState == -1) {
                ToastUtil.showHint("请选择数据状态");
                return;
            }
        }
        String reply = mEtReplying.getText().toString().trim();
        if (TextUtils.isEmpty(reply)) {
            ToastUtil.showHint(R.string.reply_content_not_nothing);
        } else {
            if (mUserType == 1 || mUserType == 2) {

                this.confirmDoctorAdvice(reply);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks judged too fast by ClickUtil are dropped, so a double tap cannot forward twice.
        if (!ClickUtil.isFastClick()) {
            switch (v.getId()) {
                case R.id.btn_reply_ok:
                    this.reply();
                    break;
                case R.id.llyt_speek:
                    RecordAudoUtils recordAudoUtils = new RecordAudoUtils();
                    if (recordAudoUtils.isAvailable(mActivity)) {
                        Intent intent = new Intent(this.getContext(), RecordAudoActivity.class);
                        // Request code 666 starts the recording activity; its text returns through
                        // onParentActivityResult.
                        startActivityForResult(intent, 666);
                    } else {
                        ToastUtil.showHint("语音输入功能无法使用");
                    }
                    break;
            }
        }
    }


    /**
     * Packs the reply for the confirm page. dataState is sent 0-based, so a committed 3 becomes
     * "2". dataValid is 0 while the toggle is on and 1 when off. The grade is sent as text, e.g.
     * "7".
     */
    private void confirmDoctorAdvice(String adviceContent) {
        Bundle map = new Bundle();
        map.putInt("userType", mUserType);
        int monitorDataId = this.getArguments().getInt("monitorDataId");
        map.putString("monitorDataId", String.valueOf(monitorDataId));
        map.putString("dataState", String.valueOf(mDataState - 1));
        map.putString("dataStateText", mDataStateText);
        int hasTo = mTbtnMyToggleButton.getToggleOn() ? 0 : 1;
        map.putString("doctorGrade", String.valueOf(mReplyGrade));
        map.putInt("dataValid", hasTo);
        map.putString("adviceContent", adviceContent);
        this.forwardFragment(DoctorAdviceConfirmFragment.class, map);
    }

    @Override
    public void onParentActivityResult(int requestCode, int resultCode, Intent data) {
        super.onParentActivityResult(requestCode, resultCode, data);
        // Only a result code of 666 is read; its "result" extra replaces the reply field's whole
        // text.
        if (resultCode == 666) {
            Bundle extras = data.getExtras();
            String string = extras.getString("result");
            mEtReplying.setText(string);
        }
    }
}
