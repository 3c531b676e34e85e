/*
 * Shows a consent dialog that cannot be cancelled, whose text links two marked phrases to web
 * pages, and records the user's choice. onCreate builds the spanned text and wires both buttons to
 * onClick. Agreeing stores true under "agree" in the default shared preferences and calls the
 * listener. Declining stores false, withdraws map SDK privacy consent and finishes the host
 * activity. setListener must be called before the confirm button can be tapped.
 */
package com.ixlania.chat.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.MapsInitializer;
import com.ixlania.chat.R;
import com.ixlania.chat.activity.CommonWebViewActivity;

public class AgreementDialog extends Dialog implements View.OnClickListener {
    private OnAgreeListener listener;
    private Activity activity;

    public AgreementDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public void setListener(OnAgreeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Runs for both buttons, so the map SDK is told the privacy notice was shown whichever
        // choice is made.
        AMapLocationClient.updatePrivacyShow(activity, true, true);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        //同意
        if (v.getId() == R.id.confirm_tv) {
            // apply() writes in the background; listener is used unguarded, so setListener must
            // have run before this point.
            preferences.edit().putBoolean("agree", true).apply();
            listener.onAgree();
            dismiss();
        } else {
            //不同意
            preferences.edit().putBoolean("agree", false).apply();
            // Declining also withdraws map SDK privacy consent, and finishing the activity closes
            // the screen that opened the dialog.
            MapsInitializer.updatePrivacyAgree(activity, false);
            dismiss();
            activity.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_agreement);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setAttributes(layoutParams);
        // Back presses and outside touches cannot close it, so only the two buttons end the
        // dialog.
        setCancelable(false);
        findViewById(R.id.confirm_tv).setOnClickListener(this);
        findViewById(R.id.cancel_tv).setOnClickListener(this);
        String text = activity.getString(R.string.alert_agreement_des);
        // Both markers must occur in the string resource, because indexOf returns -1 otherwise and
        // setSpan rejects a negative start. Each marker, brackets included, is 6 characters, which
        // is where the + 6 ends come from: for example, a marker at index 10 is spanned over 10 to
        // 16.
        int agreementIndex = text.indexOf("《用户协议》");
        int privateIndex = text.indexOf("《隐私政策》");
        SpannableString spannableString = new SpannableString(text);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.main));
        spannableString.setSpan(foregroundColorSpan, agreementIndex, agreementIndex + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent=new Intent(activity,CommonWebViewActivity.class);
                intent.putExtra("title",activity.getString(R.string.agree_detail));
                intent.putExtra("url", "https://docs.app-assets.example/agreement/user_agree.html");
                activity.startActivity(intent);
            }

            // Not calling super skips ClickableSpan's default link colour and underline, so the
            // ForegroundColorSpan colour stays and no underline is drawn.
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, agreementIndex, agreementIndex + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A new span object is needed because calling setSpan again with the same instance would
        // move it off the first phrase instead of adding a second one.
        foregroundColorSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.main));
        spannableString.setSpan(foregroundColorSpan, privateIndex, privateIndex + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent=new Intent(activity,CommonWebViewActivity.class);
                intent.putExtra("title",activity.getString(R.string.private_detail));
                intent.putExtra("url", "https://docs.app-assets.example/agreement/user_private.html");
                activity.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, privateIndex, privateIndex + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView desTv =findViewById(R.id.des_tv);
        // LinkMovementMethod routes taps on the TextView to the ClickableSpans; without it the
        // phrases are coloured but do nothing when tapped.
        desTv.setMovementMethod(LinkMovementMethod.getInstance());
        desTv.setText(spannableString);
    }

    /**
     * Called only when the user agrees, after the choice is saved and before the dialog is
     * dismissed.
     */
    public interface OnAgreeListener {
        void onAgree();
    }
}
