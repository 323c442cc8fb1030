/*
 * Shows an alert dialog as a fragment whose icon, title, message, button labels and cancelable and
 * transparent flags all live in its arguments Bundle. A Builder fills in defaults and hands them
 * to newInstance; show or showAlert then adds the fragment through a transaction. onCreate applies
 * cancelability, onCreateView inflates the layout into contentView, and onActivityCreated styles
 * the window and calls bindViews, which reads the Bundle to choose the visible buttons and
 * separators. Clicks go to listeners set before showing or to onClick, which dismisses the dialog
 * and reports the button to MainActivity.
 */
package com.meldavel.cms.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.meldavel.cms.MainActivity;
import com.meldavel.cms.R;
import com.meldavel.framework.util.ClickUtil;
import com.meldavel.framework.view.dialog.BaseDialogFragment;

/**
 * 通用的AlertDialog，构建时可指定的参数
 * 1.title
 * 2.message
 * 3.positive text
 * 4.negative text
 */

public class AlertDialogFragment extends BaseDialogFragment implements View.OnClickListener {


    /**
     * Inflated in onCreateView and read afterwards only by bindViews, so it is null until the view
     * has been created.
     */
    private View contentView;
    /**
     * Optional replacements for this fragment's own click handling. They are held only in fields,
     * not in the arguments Bundle, and are read only when bindViews runs, so they must be set
     * before the dialog's views are bound.
     */
    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;

    /**
     * Passed unchanged to MainActivity.onDialogDone with each button result.
     */
    private boolean canceled = false;

    public AlertDialogFragment() {

    }

    /**
     * Private factory used by Builder.build. It stores every value under fixed string keys that
     * onCreate, onActivityCreated and bindViews read back, so renaming a key here means renaming
     * it in those readers too.
     */
    private static AlertDialogFragment newInstance(int icon, String title,
                                                   String message, String positiveText,
                                                   String negativeText, String neutralText,
                                                   boolean cancelable, boolean transparent) {
        final AlertDialogFragment fragment = new AlertDialogFragment();
        final Bundle args = new Bundle();
        args.putInt("alert-icon", icon);
        args.putString("alert-title", title);
        args.putString("alert-message", message);
        args.putString("alert-positive-text", positiveText);
        // Empty negative or neutral labels are left out of the Bundle entirely; bindViews then
        // reads them with an empty default and hides those buttons.
        if(!TextUtils.isEmpty(negativeText)) {
            args.putString("alert-negative-text", negativeText);
        }
        if(!TextUtils.isEmpty(neutralText)) {
            args.putString("alert-neutral-text", neutralText);
        }
        args.putBoolean("alert-cancelable", cancelable);
        args.putBoolean("alert-transparent", transparent);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 显示对话框
     *
     * @param manager The FragmentManager this fragment will be added to.
     * @param tag     The tag for this fragment.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        // Routes the standard DialogFragment entry point through showAlert with no message
        // override, so the message stored in the Bundle is kept.
        showAlert(manager, tag, null);
    }

    /**
     * 显示对话框，可为对话框设置提醒内容
     */
    public void showAlert(FragmentManager manager, String tag, String message) {
        // Returns early for an instance that is already added, because the FragmentManager refuses
        // a second add of the same fragment.
        if (isAdded()) {
            return;
        }
        // A non-null message overwrites the stored one only when the key is already present.
        // newInstance always puts that key, even for a null message, so Builder-made fragments can
        // always be re-messaged. Example: showAlert(fm, "t", "Saved") shows "Saved" instead of the
        // Builder text.
        if (null != message) {
            final Bundle args = getArguments();
            if (null != args && args.containsKey("alert-message")) {
                args.putString("alert-message", message);
            }
        }
        // commitAllowingStateLoss lets the dialog be added even after the host has saved its
        // state, but the addition is then not part of that saved state.
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are assumed non-null here, as newInstance sets them; a missing cancelable key
        // falls back to cancelable.
        if (getArguments().containsKey("alert-cancelable")) {
            setCancelable(getArguments().getBoolean("alert-cancelable"));
        } else {
            setCancelable(true);
        }
        // A theme id of 0 keeps the default dialog theme for the normal style.
        setStyle(STYLE_NORMAL, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window features must be requested before the dialog window receives its content, so the
        // no-title request is made here, while the view is still being created.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Inflated with attachToRoot false; the DialogFragment places the returned view in the
        // dialog itself.
        contentView = inflater.inflate(R.layout.fragment_alert_dialog,
                container, false);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A color of 0 is fully transparent, so only the inflated layout's own backgrounds are
        // visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // With the transparent flag, the dim and blur behind the dialog are also removed, leaving
        // the screen behind it unchanged.
        if (getArguments().getBoolean("alert-transparent")) {
            getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND | WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        }
        bindViews();
    }

    /**
     * 绑定视图
     */
    private void bindViews() {
        ImageView iconView = (ImageView) contentView.findViewById(R.id.tv_alert_dialog_icon);
        TextView titleView = (TextView) contentView.findViewById(R.id.tv_alert_dialog_title);
        TextView messageView = (TextView) contentView.findViewById(R.id.tv_alert_dialog_message);
        TextView positiveView = (TextView) contentView.findViewById(R.id.tv_alert_dialog_positive);
        TextView neutralView = (TextView) contentView.findViewById(R.id.tv_alert_dialog_neutral);
        TextView negativeView = (TextView) contentView.findViewById(R.id.tv_alert_dialog_negative);
        View separatorPositive = contentView.findViewById(R.id.view_button_separator_positive);
        View separatorNegative = contentView.findViewById(R.id.view_button_separator_negative);
        Bundle args = getArguments();
        // An icon is shown only for a positive resource id. Builder.build supplies a warning
        // drawable when none is set, so fragments built by the Builder show it.
        if (args.containsKey("alert-icon") && args.getInt("alert-icon") > 0) {
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageResource(args.getInt("alert-icon"));
        } else {
            iconView.setVisibility(View.GONE);
        }
        // An empty or missing title hides the title view instead of leaving a blank line.
        if (args.containsKey("alert-title") && !TextUtils.isEmpty(args.getString("alert-title"))) {
            titleView.setText(args.getString("alert-title"));
        } else {
            titleView.setVisibility(View.GONE);
        }
        // When the key is absent the view keeps its layout text; otherwise the stored value, which
        // may be null, is set as is.
        if(args.containsKey("alert-message")) {
            messageView.setText(args.getString("alert-message"));
        }
        // The positive button is always shown; Builder.build defaults its label to the sure
        // string.
        positiveView.setText(args.getString("alert-positive-text"));
        String neutralText = args.getString("alert-neutral-text", "");
        String negativeText = args.getString("alert-negative-text", "");
        boolean neutralTextVisible = !TextUtils.isEmpty(neutralText);
        boolean negativeTextVisible = !TextUtils.isEmpty(negativeText);
        // Each optional button is toggled together with one separator: neutral with
        // separatorPositive, negative with separatorNegative, giving four combinations. Example:
        // neutral "" and negative "Cancel" take the outer else with negativeTextVisible true, so
        // neutral and separatorPositive become GONE and negative and separatorNegative become
        // VISIBLE.
        if (neutralTextVisible) {
            neutralView.setText(neutralText);
            if (negativeTextVisible) {
                negativeView.setText(negativeText);
                neutralView.setVisibility(View.VISIBLE);
                separatorPositive.setVisibility(View.VISIBLE);
                negativeView.setVisibility(View.VISIBLE);
                separatorNegative.setVisibility(View.VISIBLE);
            } else {//有neutral没有negative
                neutralView.setVisibility(View.VISIBLE);
                separatorPositive.setVisibility(View.VISIBLE);
                negativeView.setVisibility(View.GONE);
                separatorNegative.setVisibility(View.GONE);
            }
        } else {
            if (negativeTextVisible) {//没有neutral有negative
                negativeView.setText(negativeText);
                neutralView.setVisibility(View.GONE);
                separatorPositive.setVisibility(View.GONE);
                negativeView.setVisibility(View.VISIBLE);
                separatorNegative.setVisibility(View.VISIBLE);
            } else {//既没有neutral也没有negative
                neutralView.setVisibility(View.GONE);
                separatorPositive.setVisibility(View.GONE);
                negativeView.setVisibility(View.GONE);
                separatorNegative.setVisibility(View.GONE);
            }
        }
        // A custom listener replaces this fragment as the handler. For that button onClick then
        // does not run, so there is no automatic dismiss and no MainActivity callback unless the
        // listener does these itself.
        if (null != positiveListener) {
            positiveView.setOnClickListener(positiveListener);
        } else {
            positiveView.setOnClickListener(this);
        }
        if (null != negativeListener) {
            negativeView.setOnClickListener(negativeListener);
        } else {
            negativeView.setOnClickListener(this);
        }
        // The neutral button has no setter and always goes through onClick.
        neutralView.setOnClickListener(this);
    }

    /**
     * 设置肯定按钮监听器
     */
    public AlertDialogFragment setPositiveListener(final View.OnClickListener positiveListener) {
        // Returns this for chaining. Call it before show, since the listener is attached only when
        // bindViews runs.
        this.positiveListener = positiveListener;
        return this;
    }

    /**
     * 设置否定按钮监听器
     */
    public AlertDialogFragment setNegativeListener(final View.OnClickListener negativeListener) {
        this.negativeListener = negativeListener;
        return this;
    }
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * 点击事件处理
     */
    @Override
    public void onClick(View v) {
        // Ignores rapid repeat taps as judged by ClickUtil.isFastClick, and ignores clicks that
        // arrive after the fragment has lost its activity or been removed.
        if(ClickUtil.isFastClick() || null == getActivity() || !isAdded()) {
            return;
        }
        // Dismisses before notifying, so the dialog is already closing when MainActivity reacts;
        // state loss is allowed, as in showAlert.
        dismissAllowingStateLoss();
        // Only a MainActivity host receives the result, keyed by this fragment's tag and the
        // AlertDialog BUTTON_ constant for the tapped view. Any other host just sees the dialog
        // close.
        if (getActivity() instanceof MainActivity) {
            switch (v.getId()) {
                case R.id.tv_alert_dialog_positive:
                    ((MainActivity)getActivity()).onDialogDone(getTag(), canceled, AlertDialog.BUTTON_POSITIVE);
                    break;
                case R.id.tv_alert_dialog_neutral:
                    ((MainActivity)getActivity()).onDialogDone(getTag(), canceled, AlertDialog.BUTTON_NEUTRAL);
                    break;
                case R.id.tv_alert_dialog_negative:
                    ((MainActivity)getActivity()).onDialogDone(getTag(), canceled, AlertDialog.BUTTON_NEGATIVE);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 构建对话框的工具类
     */
    public static class Builder {
        /**
         * Used only in build, to resolve the default title and positive label strings.
         */
        private Context context;
        private int icon;
        private String title = "";
        private String message = "";
        private String positiveText = "";
        private String negativeText = "";
        private String neutralText = "";
        /**
         * Defaults to false, so a built dialog ignores back presses and outside taps unless
         * setCancelable(true) is called.
         */
        private boolean cancelable;
        private boolean transparent;
        private boolean useDefaultIcon = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder setNegativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public AlertDialogFragment build() {
            // With no icon set, icon is 0, so the warning drawable is used.
            if (useDefaultIcon) {
                if (icon <= 0) {
                    icon = R.drawable.ic_warning_flag;
                }
            }
            // An empty title or positive label is replaced with a string resource; the message
            // gets no default and may stay empty. Example: new
            // Builder(ctx).setMessage("x").build() gives the warning icon, the warm_remind title,
            // the sure label, only a positive button and a non-cancelable dialog.
            if (TextUtils.isEmpty(title)) {
                title = context.getString(R.string.warm_remind);
            }

            if (TextUtils.isEmpty(positiveText)) {
                positiveText = context.getString(R.string.sure);
            }
            return AlertDialogFragment.newInstance(icon, title, message, positiveText,
                    negativeText, neutralText, cancelable, transparent);
        }
    }
}
