/*
 * Shows a centred alert dialog whose whole content travels in the fragment arguments. The Builder
 * fills in defaults for the icon, title and positive text, newInstance packs everything under
 * "alert-*" keys, and showDialog adds the fragment to a FragmentManager. onCreate reads
 * cancelability from those keys and onCreateView inflates the layout. onActivityCreated then makes
 * the window background transparent, optionally removes dimming, and calls populateViews, which
 * reads the same keys to fill the icon, title, message and up to three buttons. A positive
 * listener set before populateViews runs takes the place of the fragment's own onClick on that
 * button.
 */
package com.meldavel.library.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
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

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.meldavel.framework.view.dialog.BaseDialogFragment;
import com.meldavel.library.R;

/**
 * 居中提示框
 */
public class AlertDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Inflated root kept from onCreateView so that populateViews can find every child view through
     * it.
     */
    private View contentView;

    /**
     * Read only inside populateViews, so a listener set after the views are populated does not
     * reach the buttons already shown; when null, the fragment itself is the click handler.
     */
    private View.OnClickListener positiveClickListener;
    private View.OnClickListener negativeClickListener;

    private boolean shown = false;

    /**
     * Negative and neutral texts are stored only when non-empty, so their keys are absent and
     * populateViews hides those buttons. Icon, title, message and positive text are always stored,
     * even when null or empty. Example: neutralText "" leaves "alert-neutral-text" out of the
     * bundle.
     */
    private static AlertDialogFragment newInstance(int iconId, String title, String message, String positiveText, String negativeText, String neutralText, boolean cancelable, boolean isTransparent) {
        AlertDialogFragment fragment = new AlertDialogFragment();

        Bundle args = new Bundle();
        args.putInt("alert-icon", iconId);
        args.putString("alert-title", title);
        args.putString("alert-message", message);
        args.putString("alert-positive-text", positiveText);
        if (!TextUtils.isEmpty(negativeText)) {
            args.putString("alert-negative-text", negativeText);
        }
        if (!TextUtils.isEmpty(neutralText)) {
            args.putString("alert-neutral-text", neutralText);
        }
        args.putBoolean("alert-cancelable", cancelable);
        args.putBoolean("alert-transparent", isTransparent);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // A plain show keeps the message already in the arguments, because no override is passed.
        showDialog(manager, tag, null);
    }

    public void showDialog(FragmentManager fragmentManager, String tag, String message) {
        // Flushing pending transactions first makes isAdded reflect any earlier add of this
        // instance, so two quick calls cannot add the fragment twice.
        fragmentManager.executePendingTransactions();
        if (!isAdded()) {
            if (message != null) {
                Bundle bundle = getArguments();
                if (bundle != null) {
                    // The override replaces the message only when the key already exists, which
                    // newInstance always ensures; a null message leaves the stored one unchanged.
                    if (bundle.containsKey("alert-message")) {
                        bundle.putString("alert-message", message);
                    }
                }
            }

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(this, tag);
            // commitAllowingStateLoss lets the add go through even after the host has saved its
            // state, but such an add may not survive a state restore.
            transaction.commitAllowingStateLoss();
        }
    }

    @Override

    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Assumes non-null arguments, as newInstance provides; a missing key falls back to a
        // cancelable dialog.
        if (getArguments().containsKey("alert-cancelable")) {
            setCancelable(getArguments().getBoolean("alert-cancelable"));
        }else {
            setCancelable(true);
        }

        // With theme 0, STYLE_NORMAL uses the default dialog theme.
        setStyle(DialogFragment.STYLE_NORMAL, 0);
    }


    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requestFeature must run before the dialog window gets its content, so it happens here
        // rather than in onActivityCreated.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        contentView = inflater.inflate(R.layout.fragment_alert_dialog, container, false);

        return contentView;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A transparent window background leaves only the inflated layout visible; transparent
        // mode also clears dimming and blur so the screen behind stays as it was.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        boolean isTransparent = getArguments().getBoolean("alert-transparent");
        if (isTransparent) {
            getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND | WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        }

        populateViews();
    }


    private void populateViews() {
        final ImageView iconView = (ImageView) contentView.findViewById(R.id.tv_alert_dialog_icon);
        final TextView titleView = (TextView) contentView.findViewById(R.id.tv_alert_dialog_title);
        final TextView messageView = (TextView) contentView.findViewById(R.id.tv_alert_dialog_message);
        final TextView positiveView = (TextView) contentView.findViewById(R.id.tv_alert_dialog_positive);
        final TextView neutralView = (TextView) contentView.findViewById(R.id.tv_alert_dialog_neutral);
        final TextView negativeView = (TextView) contentView.findViewById(R.id.tv_alert_dialog_negative);
        final View view_button_separator_positive = contentView.findViewById(R.id.view_button_separator_positive);
        final View view_button_separator_negative = contentView.findViewById(R.id.view_button_separator_negative);

        Bundle args = getArguments();
        // The icon shows only for a positive resource id; 0 or below hides the view.
        if (args.containsKey("alert-icon") && args.getInt("alert-icon") > 0) {
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageResource(args.getInt("alert-icon"));
        } else {
            iconView.setVisibility(View.GONE);
        }

        // An empty or missing title hides the title view; otherwise the view keeps the visibility
        // its layout gives it.
        if (args.containsKey("alert-title") && !TextUtils.isEmpty(args.getString("alert-title"))) {
            titleView.setText(args.getString("alert-title"));
        } else {
            titleView.setVisibility(View.GONE);
        }

        // The text is set whenever the key exists, so a null message clears the message view.
        if (args.containsKey("alert-message")) {
            messageView.setText(args.getString("alert-message"));
        }

        positiveView.setText(args.getString("alert-positive-text"));

        // The positive button always shows; neutral and negative buttons, each with its separator,
        // show only when they have non-empty text. Example: neutral "Later" with negative "" shows
        // the positive and neutral buttons with the positive separator and hides the negative
        // button and its separator; with neither text, only the positive button remains.
        String neutralText = args.getString("alert-neutral-text", "");
        boolean hasNeutralButton = !TextUtils.isEmpty(neutralText);
        String negativeText = args.getString("alert-negative-text", "");
        boolean hasNegativeButton = !TextUtils.isEmpty(negativeText);
        if (hasNeutralButton) {
            neutralView.setText(neutralText);
            if (hasNegativeButton) {
                negativeView.setText(negativeText);
                neutralView.setVisibility(View.VISIBLE);
                view_button_separator_positive.setVisibility(View.VISIBLE);
                negativeView.setVisibility(View.VISIBLE);
                view_button_separator_negative.setVisibility(View.VISIBLE);
            } else {
                neutralView.setVisibility(View.VISIBLE);
                view_button_separator_positive.setVisibility(View.VISIBLE);
                negativeView.setVisibility(View.GONE);
                view_button_separator_negative.setVisibility(View.GONE);
            }
        } else if (hasNegativeButton) {
            negativeView.setText(negativeText);
            neutralView.setVisibility(View.GONE);
            view_button_separator_positive.setVisibility(View.GONE);
            negativeView.setVisibility(View.VISIBLE);
            view_button_separator_negative.setVisibility(View.VISIBLE);
        } else {
            neutralView.setVisibility(View.GONE);
            view_button_separator_positive.setVisibility(View.GONE);
            negativeView.setVisibility(View.GONE);
            view_button_separator_negative.setVisibility(View.GONE);
        }

        if (positiveClickListener != null) {
            positiveView.setOnClickListener(positiveClickListener);
        } else {
            positiveView.setOnClickListener(this);
        }
        if (negativeClickListener != null) {
            negativeView.setOnClickListener(negativeClickListener);
        } else {
            negativeView.setOnClickListener(this);
        }

        // The neutral button always goes to this fragment's onClick, since no separate listener is
        // kept for it.
        neutralView.setOnClickListener(this);
    }

    /**
     * Returns this so the call can be chained straight after Builder.build().
     */
    public AlertDialogFragment setPositiveClickListener(View.OnClickListener positiveClickListener) {
        this.positiveClickListener = positiveClickListener;
        return this;
    }

    @Override
    public void onClick(View v) {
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
     * Collects dialog settings and resolves defaults in build. Fields left untouched keep their
     * initial values, so cancelable and transparent start false and the icon id starts at 0.
     */
    public static class Builder {
        private String title = "";
        private String message = "";
        private String positiveText = "";
        private String negativeText = "";
        private String neutralText = "";
        private int iconResId;
        private boolean defaultIconEnabled = true;
        private boolean cancelable;
        private boolean transparent;

        /**
         * Used only in build, to resolve the default title and positive-button strings.
         */
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }


        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }


        /**
         * Defaults apply here: with the default icon enabled, any id of 0 or below becomes
         * ic_warning_flag, an empty title becomes warm_remind and an empty positive text becomes
         * sure. Example: new Builder(ctx).setMessage("Saved").build() gives a warning icon, the
         * warm_remind title, a sure button, no negative or neutral button, and a non-cancelable
         * dialog. The resolved values are written back into the builder's fields.
         */
        public AlertDialogFragment build() {
            if (defaultIconEnabled && iconResId <= 0) {
                iconResId = R.drawable.ic_warning_flag;
            }

            if (TextUtils.isEmpty(title)) {
                title = context.getString(R.string.warm_remind);
            }

            if (TextUtils.isEmpty(positiveText)) {
                positiveText = context.getString(R.string.sure);
            }
            return newInstance(iconResId, title, message, positiveText, negativeText, neutralText, cancelable, transparent);
        }

    }
}
