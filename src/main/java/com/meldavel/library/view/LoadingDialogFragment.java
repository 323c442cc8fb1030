/*
 * Shows a modal loading indicator with an optional message. newInstance stores colour, size,
 * message and cancelability in the arguments, and show may swap in a new message before adding the
 * fragment synchronously. onCreate reads the arguments and picks an indicator, falling back to
 * BallSpinFadeLoaderIndicator. onActivityCreated hands indicator, colour and size to the layout's
 * EmptyViewForIndicator and shows the message. When notifyOnCancel is set, a cancel is reported to
 * the host activity through OnAlertDialogListener.
 */
package com.meldavel.library.view;

import android.app.Activity;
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

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.meldavel.framework.util.ClickUtil;
import com.meldavel.framework.view.emptyview.BaseIndicatorController;
import com.meldavel.framework.view.emptyview.EmptyViewForIndicator;
import com.meldavel.library.R;
import com.meldavel.library.http.CommonUtils;

public class LoadingDialogFragment extends DialogFragment {

    private View contentView;
    private EmptyViewForIndicator emptyView;
    private String message;
    private BaseIndicatorController indicatorController;
    /**
     * Copied from the arguments in onCreate and passed unchanged to setLoadingDrawable; a missing
     * key gives 0.
     */
    private int color, size;
    /**
     * When true, cancelling the dialog calls notifyDialogDone and reports to the host activity.
     */
    private boolean notifyOnCancel = false;
    private FragmentManager fragmentManager;
    private LayoutInflater layoutInflater;

    public static LoadingDialogFragment newInstance(BaseIndicatorController indicatorController, String msg, int color, int size, boolean cancelable) {
        LoadingDialogFragment fragment = new LoadingDialogFragment();

        Bundle args = new Bundle();
        args.putInt("color", color);
        args.putInt("size", size);
        args.putString("message", msg);
        // Uses the same "alert-cancelable" key that onCreate reads below.
        args.putBoolean("alert-cancelable", cancelable);
        fragment.setArguments(args);
        return fragment;
    }

    public void show(FragmentManager fragmentManager, String tag, String loadingMsg) {
        if (!isAdded()) {
            this.fragmentManager = fragmentManager;
            Bundle bundle = getArguments();
            // A null or empty loadingMsg keeps the message already in the arguments; getArguments
            // is assumed non-null, as newInstance provides.
            if (!TextUtils.isEmpty(loadingMsg)) {
                bundle.putString("message", loadingMsg);
            }
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(this, tag);
            transaction.commitAllowingStateLoss();
            // Running the commit at once makes isAdded true on return, so a second show right
            // after is ignored by the check above.
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("alert-cancelable")) {
                setCancelable(bundle.getBoolean("alert-cancelable"));
            } else {
                setCancelable(true);
            }

            if (getArguments().containsKey("message")) {
                message = getArguments().getString("message");
            }

            // The indicator is chosen in order: a serialized controller under
            // "baseindicatorcontroller", replaced by BallSpinFadeLoaderIndicator when loading_type
            // is 1 or when nothing was found. With arguments present, indicatorController is
            // therefore non-null after onCreate.
            indicatorController = (BaseIndicatorController) bundle.getSerializable("baseindicatorcontroller");

            if (bundle.getInt("loading_type", -1) == 1) {
                indicatorController = new BallSpinFadeLoaderIndicator();
            }

            if (null == indicatorController) {
                indicatorController = new BallSpinFadeLoaderIndicator();
            }

            color = bundle.getInt("color");
            size = bundle.getInt("size");
        }
        setStyle(STYLE_NORMAL, 0);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.layoutInflater = inflater;
        contentView = inflater.inflate(R.layout.fragment_alert_loading_dialog, container, false);

        return contentView;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        emptyView = (EmptyViewForIndicator) contentView.findViewById(R.id.ev_alert_loading_dialog);
        if (null != indicatorController) {
            emptyView.setLoadingDrawable(indicatorController, color, size);
        }
        // Without a message, show is not called here, so the empty view keeps the state its layout
        // gives it.
        if (!TextUtils.isEmpty(message)) {
            // 1: loading state
            emptyView.show(1, message);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (notifyOnCancel) {
            // The fixed value -99999 is passed as which, together with notifyOnCancel as the
            // second argument.
            notifyDialogDone(dialog, -99999);
        }
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * Returns early on a fast repeat click, as ClickUtil.isFastClick decides, or when the fragment
     * is not attached, so getActivity is usable below. The host activity must implement
     * OnAlertDialogListener, or the cast throws ClassCastException. The fragment tag tells the
     * host which dialog finished.
     */
    public void notifyDialogDone(DialogInterface dialog, int which) {
        if (ClickUtil.isFastClick() || !CommonUtils.isFragmentAttached(this)) {
            return;
        }
        OnAlertDialogListener callbacks = (OnAlertDialogListener) getActivity();
        if (callbacks != null) {
            callbacks.onDialogDone(getTag(), notifyOnCancel, which);
        }
    }


}
