/*
 * Shows a consent dialog that cannot be cancelled, whose confirm and cancel buttons report to an
 * AgreementListener and then dismiss it. In onCreate the description string becomes a
 * SpannableString: the two bracketed document titles in it are coloured with R.color.main and made
 * clickable. Tapping either title opens CommonWebViewActivity with a title and a page address. The
 * listener must be set through setAgreementListener before either button is tapped, because
 * onClick calls it directly.
 */
package com.ixlania.chat.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixlania.chat.R;
import com.ixlania.chat.activity.CommonWebViewActivity;

public class AgreementDialog2 extends Dialog implements View.OnClickListener{
    /**
     * Held as an Activity so the span handlers can read strings from it and start
     * CommonWebViewActivity.
     */
    private Activity activity;

    public AgreementDialog2(Activity context) {
        super(context);
        activity = context;
    }

    public void setAgreementListener(AgreementListener listener) {
        this.listener = listener;
    }

    private AgreementListener listener;

    public interface AgreementListener {
        void onConfirm();

        void onCancel();
    }

    /**
     * The two ids are checked separately, and a view has only one id, so each tap fires one
     * listener callback followed by dismiss.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.confirm_tv){
            listener.onConfirm();
            dismiss();
        }
        if (v.getId() == R.id.unconfirm_tv){
            listener.onCancel();
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_agree_toast);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // A ColorDrawable of 0 is fully transparent, so the window adds no backdrop of its own
        // behind the layout.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        dialogWindow.setAttributes(lp);
        // Back press cannot close the dialog; the user has to choose confirm or cancel.
        setCancelable(false);

        findViewById(R.id.confirm_tv).setOnClickListener(this);
        findViewById(R.id.unconfirm_tv).setOnClickListener(this);

        String agreeDes = activity.getString(R.string.alert_agree_des);
        int startRed;
        // Both markers are found by searching the localized text. Each is six characters including
        // its brackets, which is why every span below ends at start + 6: a marker starting at
        // index 10 is spanned from 10 to 16.
        startRed = agreeDes.indexOf("《用户协议》");
        int startBlue = agreeDes.indexOf("《隐私政策》");

        SpannableString spanned = new SpannableString(agreeDes);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.main));
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the colour from spreading onto text inserted at either
        // edge.
        spanned.setSpan(redSpan, startRed, startRed + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanned.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {

                Intent intent = new Intent(activity, CommonWebViewActivity.class);
                intent.putExtra("title", activity.getString(R.string.agree_detail));
                intent.putExtra("url", "https://files.appstorage.example/agreement/user_agreement.html");
                activity.startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, startRed, startRed + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.main));
        spanned.setSpan(blueSpan, startBlue, startBlue + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanned.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent intent = new Intent(activity, CommonWebViewActivity.class);
                intent.putExtra("title", activity.getString(R.string.private_detail));
                intent.putExtra("url", "https://files.appstorage.example/agreement/privacy_policy.html");
                activity.startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, startBlue, startBlue + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextView agreeContent = findViewById(R.id.des_tv);
        // LinkMovementMethod routes taps on the TextView to the ClickableSpans; without it the
        // spans draw but do not respond.
        agreeContent.setMovementMethod(LinkMovementMethod.getInstance());
        agreeContent.setText(spanned);
    }
}
