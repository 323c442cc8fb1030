/*
 * Shows the privacy-policy consent screen. initViews fills the agreement sentence with a
 * clickable, blue, underlined link that opens PrivacyProtocolActivity on a web page, wires the
 * accept and decline buttons and prebuilds a reminder dialog. On Android P and later it also pads
 * the root layout by the display cutout's safe insets. Accepting writes a privacy flag to
 * LoginPrefs and moves to MyLoginFragment, and declining shows the reminder dialog.
 */
package com.meldavel.cms;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.DisplayCutout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.meldavel.cms.privacy.PrivacyProtocolActivity;
import com.meldavel.cms.view.AlertDialogFragment;
import com.meldavel.library.http.ApiConfig;
import com.meldavel.account.LoginPrefs;

/**
 * 隐私政策声明界面
 */
public class PrivacyPolicyFragment extends BaseFragment {

    /**
     * Receives the cutout padding; it is assigned in initViews before the posted padding task can
     * run.
     */
    private LinearLayout rootLayout;
    private AlertDialogFragment agreementDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_privacy_policy, container, false);
        initViews(rootView);
        return rootView;
    }

    private void initViews(View rootView) {
        rootLayout = rootView.findViewById(R.id.llyt_pp_root);
        TextView mPrivacyAgreementView = rootView.findViewById(R.id.ptv_privacy_agreement);
        mPrivacyAgreementView.setText(buildAgreementText());
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        mPrivacyAgreementView.setMovementMethod(LinkMovementMethod.getInstance());

        rootView.findViewById(R.id.btn_privacy_yes).setOnClickListener(v -> onClick(v));
        rootView.findViewById(R.id.btn_privacy_no).setOnClickListener(v -> onClick(v));
        // Built once here and shown again on each decline tap.
        agreementDialog = new AlertDialogFragment.Builder(mActivity)
                .setTitle("温馨提示")
                .setMessage("您需要同意《安宝隐私政策》方可使用本软件。")
                .build();
        applyCutoutPadding(mActivity.getWindow());
    }

    /**
     * 填充刘海屏
     */
    private void applyCutoutPadding(Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            final View contentView = window.getDecorView();

            // Posted to the decor view so the insets are read on a later pass of the main thread;
            // if getRootWindowInsets still returns null, padForDisplayCutout does nothing.
            contentView.post(() -> padForDisplayCutout(contentView));
        }
    }

    /**
     * 填充刘海屏
     */
    @TargetApi(Build.VERSION_CODES.P)
    private void padForDisplayCutout(View view) {
        WindowInsets insets = view.getRootWindowInsets();
        if (insets == null) {
            return;
        }
        DisplayCutout cutout = insets.getDisplayCutout();
        if (cutout == null) {
            return;
        }
        // Safe insets are zero on edges with no cutout, so only cut-out edges get padding. This
        // call replaces any padding the layout already had.
        rootLayout.setPadding(cutout.getSafeInsetLeft(), cutout.getSafeInsetTop(), cutout.getSafeInsetRight(), cutout.getSafeInsetBottom());
    }

    private SpannableString buildAgreementText() {
        String tClickableText = getString(R.string.privacy_policy_agreement_2);

        // The link text is formatted into the sentence template, and indexOf then finds where it
        // landed.
        String completeAgreement = String.format(getString(R.string.privacy_policy_agreement_1), tClickableText);
        SpannableString tSpannableString = new SpannableString(completeAgreement);

        int tStartPosition = completeAgreement.indexOf(tClickableText);
        int tEndPosition = tStartPosition + tClickableText.length();
        // Spans are applied only when the link ends before the last character of the sentence;
        // otherwise the plain text is returned unstyled.
        if (TextUtils.isEmpty(completeAgreement) || completeAgreement.length() <= tEndPosition) {
            return tSpannableString;
        }
        // Three spans share one range: click handling, the blue colour and the underline.
        tSpannableString.setSpan(new PrivacyLinkSpan(), tStartPosition, tEndPosition, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tSpannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#05A6FA")), tStartPosition, tEndPosition, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tSpannableString.setSpan(new UnderlineSpan(), tStartPosition, tEndPosition, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return tSpannableString;
    }

    /**
     * One handler serves both buttons and dispatches by view id.
     */
    private void onClick(View v) {
        if (v.getId() == R.id.btn_privacy_yes) {
            LoginPrefs.setPrivacyAgreed(false);
            // Passes separate fade animations for entering, exiting and going back.
            jumpFragment(MyLoginFragment.class, null, R.anim.activity_transition_anim_fade_enter,
                    R.anim.activity_transition_anim_fade_exit,
                    R.anim.activity_transition_back_fade_enter, R.anim.activity_transition_back_fade_exit);
        } else if (v.getId() == R.id.btn_privacy_no) {
            agreementDialog.show(getChildFragmentManager(), "alert-need-agree-dialog");
        }
    }

    /**
     * Acts only when the tap comes from the agreement TextView. It passes the page URL, built from
     * the API base URL plus a fixed path, as the "webUrl" extra.
     */
    private class PrivacyLinkSpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            if (widget.getId() == R.id.ptv_privacy_agreement) {
                Intent tIntent = new Intent(getContext(), PrivacyProtocolActivity.class);
                tIntent.putExtra("webUrl", ApiConfig.ApiKeyProvider.getBaseUrl() + "/net/h5/privacy-cms.html");
                getContext().startActivity(tIntent);
            }
        }
    }

}
