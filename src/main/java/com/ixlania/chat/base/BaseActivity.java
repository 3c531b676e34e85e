package com.ixlania.chat.base;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

import com.ixlania.chat.binding.BaseActivityBaseBinding;
import com.ixlania.chat.util.DialogUtils;
import com.umeng.analytics.MobclickAgent;

import app.permission.Permissions;

/**
 * Screen base: a title bar (back button, title, right text) above the subclass's content, a
 * loading dialog, full-screen and immersive status bar switches, and the current user's id.
 * onCreate adds getContentView() under the title bar, then calls onContentAdded(). Screens can ask
 * for permissions through app.permission.Permissions (the answer comes to onRequestPermissionsResult).
 */
public abstract class BaseActivity extends AppCompatActivity implements Permissions.PermissionCallbacks {

    protected BaseActivity mContext;
    /**
     * The title bar's right text button; hidden until a screen shows it.
     */
    protected TextView mRightTv;
    private BaseActivityBaseBinding baseBinding;
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setupWindow();
        baseBinding = BaseActivityBaseBinding.inflate(getLayoutInflater());
        setContentView(baseBinding.getRoot());
        mRightTv = baseBinding.headBinding.rightText;
        mRightTv.setVisibility(View.GONE);
        baseBinding.headBinding.leftFl.setOnClickListener(v -> onBackPressed());
        View content = getContentView();
        if (content != null) {
            baseBinding.baseContent.addView(content, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        onContentAdded();
    }

    /**
     * The screen's own view, put under the title bar; null for none.
     */
    protected abstract View getContentView();

    /**
     * Runs once the content is in place.
     */
    protected abstract void onContentAdded();

    /**
     * Full screen hides the status bar.
     */
    protected boolean supportFullScreen() {
        return false;
    }

    /**
     * Immersive: the content draws under a transparent status bar.
     */
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    private void setupWindow() {
        Window window = getWindow();
        if (supportFullScreen()) {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else if (isImmersionBarEnabled()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // A white status bar with dark icons, like the title bar under it.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    protected View inflate(@LayoutRes int layoutId) {
        return getLayoutInflater().inflate(layoutId, baseBinding.baseContent, false);
    }

    /**
     * Shows or hides the whole title bar.
     */
    protected void needHeader(boolean need) {
        baseBinding.headBinding.getRoot().setVisibility(need ? View.VISIBLE : View.GONE);
    }

    /**
     * View.VISIBLE, INVISIBLE or GONE for the back button.
     */
    protected void setBackVisibility(int visibility) {
        baseBinding.headBinding.leftFl.setVisibility(visibility);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (baseBinding != null) {
            baseBinding.headBinding.middleTitle.setText(title);
        }
    }

    @Override
    public void setTitle(@StringRes int titleId) {
        setTitle(getText(titleId));
    }

    public void showLoadingDialog() {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = DialogUtils.createLoadingDialog(this);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Counts an analytics event.
     */
    protected void uploadTrack(String event) {
        MobclickAgent.onEvent(this, event);
    }

    /**
     * The logged-in user's id as text ("0" when nobody is logged in).
     */
    public String getUserId_2() {
        return String.valueOf(AppManager.getInstance().getUserInfo().t_id);
    }

    public String getUserIdString() {
        return getUserId_2();
    }

    public String getCurrentUserId() {
        return getUserId_2();
    }

    @Override
    protected void onDestroy() {
        dismissLoadingDialog();
        super.onDestroy();
    }
}
