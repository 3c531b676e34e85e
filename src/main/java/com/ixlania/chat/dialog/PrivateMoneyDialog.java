/*
 * Lets the user pick a price for private video or private photo content from a bottom picker
 * wheel, with the options fetched from the server. Calling show() only starts loadPrice. The
 * dialog becomes visible when the response carries a non-empty comma-separated list, which is
 * split into options before super.show() runs. onCreate then builds the picker from options,
 * tracks the selected entry and, on confirm, passes it to submitSelection. isVideo picks both the
 * title text and which price request is sent.
 */
package com.ixlania.chat.dialog;

import http.HttpClient;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlania.chat.call.ResponseCallback;
import com.ixlania.chat.R;
import com.ixlania.chat.adapter.SetChargeAdapter;
import com.ixlania.chat.base.AppManager;
import com.ixlania.chat.base.BaseResponse;
import com.ixlania.chat.layoutmanager.PickerLayoutManager;
import com.ixlania.chat.util.ParamSigner;
import com.ixlania.chat.util.ToastUtil2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrivateMoneyDialog extends Dialog {
    public PrivateMoneyDialog(Activity activity, boolean isVideo) {
        super(activity, R.style.DialogStyle_Dark_Background);
        this.activity = activity;
        this.isVideo = isVideo;
    }

    private Activity activity;
    private String selectedValue;
    private boolean isVideo;
    /**
     * Filled by loadPrice before the first super.show(), so onCreate can rely on it being set.
     */
    private String[] options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (activity.isFinishing()) {
            dismiss();
        }
        setContentView(R.layout.dialog_set_charge_layout);
        setCanceledOnTouchOutside(true);

        getWindow().setGravity(Gravity.BOTTOM);
        // MATCH_PARENT width, zero decor padding and a transparent background let the layout span
        // the whole bottom edge.
        getWindow().getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().getDecorView().setPadding(0, 0, 0, 0);

        TextView cancel = findViewById(R.id.cancel_tv);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        TextView titleTv = findViewById(R.id.title_tv);
        titleTv.setText(getContext().getString(isVideo ? R.string.private_video : R.string.private_image));
        // The title is the private video or photo label followed by the gold_des text.
        titleTv.append(getContext().getString(R.string.gold_des));

        // Example: a response of 10,20,50 gives three items, and that count is handed to
        // PickerLayoutManager.
        List<String> items = Arrays.asList(options);
        SetChargeAdapter adapter = new SetChargeAdapter(getContext());
        RecyclerView vRv = findViewById(R.id.content_rv);

        PickerLayoutManager pickerLayoutManager = new PickerLayoutManager(getContext(), vRv, RecyclerView.VERTICAL, false, items.size(), 0.4f, true);
        vRv.setLayoutManager(pickerLayoutManager);
        vRv.setAdapter(adapter);
        adapter.setItems(items);

        pickerLayoutManager.setOnItemSelectedListener(new PickerLayoutManager.OnItemSelectedListener() {
            @Override
            public void onItemSelected(View view, int position) {
                // Reads the item only when the reported position falls inside the list.
                if (position < items.size()) {
                    selectedValue = items.get(position);
                }
            }
        });

        TextView confirm = findViewById(R.id.confirm_tv);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the wheel never reported a selection, the first option is used, e.g. 10 for
                // 10,20,50.
                if (TextUtils.isEmpty(selectedValue)) {
                    selectedValue = options[0];
                }
                dismiss();
                // The dialog is dismissed first, then the chosen string goes to submitSelection.
                submitSelection(selectedValue);
            }
        });

    }

    // The price options are loaded first; the dialog itself is shown once they arrive.
    @Override
    public void show() {
        loadPrice();
    }

    private void loadPrice() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", getUserId());
        // isVideo chooses between the video and photo price requests; only the user id is sent.
        String url = isVideo ? "https://app.chatservice.example/app/getPrivateVideoMoney.html" : "https://app.chatservice.example/app/getPrivatePhotoMoney.html";
        HttpClient.newConfigBuilder()
                .url(url)
                .addParams("param", ParamSigner.buildEncryptedParams(map))
                .build()
                .execute(new ResponseCallback<BaseResponse<String>>() {
                    @Override
                    public void onResponse(BaseResponse<String> response, int id) {
                        // Drops the result if the activity is finishing, so no dialog opens on it.
                        if (activity.isFinishing()) {
                            return;
                        }
                        boolean success = false;
                        if (response != null && response.m_istatus == 1) {
                            String priceInfo = response.m_object;
                            if (!TextUtils.isEmpty(priceInfo)) {
                                // split does not trim the entries, and each resulting string
                                // becomes one wheel row.
                                options = priceInfo.split(",");
                                success = true;
                                // Calls Dialog.show directly, because this class's show() would
                                // only request the prices again. On the first show this runs
                                // onCreate, which needs options already set.
                                PrivateMoneyDialog.super.show();
                            }
                        }
                        if (!success) {
                            // An empty price string or a failed status ends with a toast and no
                            // dialog.
                            showLoadError();
                        }
                    }
                });
    }

    private String getUserId() {
        // Appending an empty string turns the id into text for the request map.
        return AppManager.getInstance().getUserInfo().t_id + "";
    }

    private void showLoadError() {
        ToastUtil2.showToast(activity, R.string.data_get_error);
        dismiss();
    }

    // Meant to be overridden by callers to receive the chosen value.
    public void submitSelection(String gold) {
        throw null;
    }
}
