/*
 * Screen where the user writes a new greeting text and submits it. The layout binding supplies the
 * add button and the text field, clicks on the button are routed to onClick, and non-empty text is
 * posted with the user id as signed parameters. The isClickable flag blocks repeat taps from the
 * click until the server answers or the input is rejected. A success status shows a pending-review
 * toast and closes the screen.
 */
package com.ixlania.chat.activity;

import http.HttpClient;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixlania.chat.binding.HiEditBinding;
import com.ixlania.chat.call.ResponseCallback;
import com.ixlania.chat.util.ToastUtil2;
import com.ixlania.chat.util.ParamSigner;
import com.ixlania.chat.R;
import com.ixlania.chat.adapter.HiSettingAdapter;
import com.ixlania.chat.base.BaseActivity;
import com.ixlania.chat.base.BaseResponse;

import java.util.HashMap;
import java.util.Map;

public class HiEditActivity extends BaseActivity {
    private HiSettingAdapter mAdapter;
    private int mCurrentPage = 1;
    private HiEditBinding binding;

    TextView addHiTv;
    EditText contentEt;

    /**
     * Cleared when a submission starts and set again after an empty-input rejection or inside the
     * response callback, so a second tap cannot send a duplicate request.
     */
    boolean isClickable = true;

    /**
     * 初始化监听事件
     */
    private void initClick() {
        View[] arr = {addHiTv};
        for(View view:arr){
            view.setOnClickListener(this::onClick);
        }
    }

    /**
     * 初始化开始
     */
    private void initStart() {
       initClick();
    }

    /**
     * 提交数据
     */
    private void submitGreetData(String content) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId",getUserId_2());
        params.put("content",content);

        HttpClient.post()
                .url("https://api.example/app/submitGreetData.html")
                .addParams("param", ParamSigner.buildEncryptedParams(params))
                .build()
                .execute(new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        // Returns before any toast or state change once the screen is closing.
                        if (isFinishing()) return;
                        if (response != null && response.m_istatus ==1) {
                            ToastUtil2.showToast(("提交成功，等待审核通过后方可使用。"));
                            finish();
                        }
                        // A server message is shown whenever present, so a status of 1 with a
                        // message gives two toasts; the generic failure toast appears only when
                        // there is no message and the status is not 1.
                        if (response != null && !TextUtils.isEmpty(response.m_strMessage)) {
                            ToastUtil2.showToastWithContext(getApplicationContext(), response.m_strMessage);
                        } else if (response == null || response.m_istatus != 1) {
                            ToastUtil2.showToastWithContext(getApplicationContext(), ("提交数据失败"));
                        }

                        isClickable = true;
                    }

                });

    }
    @Override
    protected View getContentView() {
         // addHiTv and contentEt stay null until this runs, and initClick dereferences addHiTv.
         binding = HiEditBinding.inflate(getLayoutInflater());
         addHiTv = binding.addHiText;
         contentEt = binding.contentEdit;
         return binding.getRoot();

    }

    public void onClick(View v) {
        if(v.getId() == R.id.addHiTv && isClickable){
            //新增打招呼内容
            isClickable = false;
            String content = contentEt.getText().toString();

            // Only an empty string is rejected here, so whitespace-only text is still submitted.
            if(TextUtils.isEmpty(content)){
                ToastUtil2.showToast(("提交内容不能为空！"));
                isClickable = true;
                return;
            }
            //提交数据
            submitGreetData(content);




        }
    }

    @Override
    protected void onContentAdded() {
        setTitle("新增打招呼");
        initStart();

    }
}
