/*
 * Fetches the gifts received by the user given in "actor_id" and shows them in a four-column grid.
 * The sum of all per-gift counts is shown above the grid. The signed request carries that user's
 * id under "userId", not the viewer's id.
 */
package com.ixlania.chat.activity;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.ixlania.chat.R;
import com.ixlania.chat.adapter.GiftPackAdapter;
import com.ixlania.chat.base.BaseActivity;
import com.ixlania.chat.base.BaseListResponse;
import com.ixlania.chat.bean.GiftPackBean;
import com.ixlania.chat.binding.GiftPackBinding;
import com.ixlania.chat.call.ResponseCallback;
import com.ixlania.chat.util.ParamSigner;

import java.util.HashMap;
import java.util.Map;

import http.HttpClient;

/**
 * The gifts a user (extra "actor_id") has received, counted per gift.
 */
public class GiftPackActivity extends BaseActivity {

    private GiftPackBinding binding;

    @Override
    protected View getContentView() {
        binding = GiftPackBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void onContentAdded() {
        setTitle(R.string.gift_pack);
        GiftPackAdapter adapter = new GiftPackAdapter(this);
        binding.contentRv.setLayoutManager(new GridLayoutManager(this, 4));
        binding.contentRv.setAdapter(adapter);
        Map<String, Object> map = new HashMap<>();
        // The viewed user's id goes out as an int; a missing extra sends 0.
        map.put("userId", getIntent().getIntExtra("actor_id", 0));
        HttpClient.post().url("https://app.chat.example/app/getGiftPackList.html")
                .addParams("param", ParamSigner.buildEncryptedParams(map)).build()
                .execute(new ResponseCallback<BaseListResponse<GiftPackBean>>() {
                    @Override
                    public void onResponse(BaseListResponse<GiftPackBean> response, int id) {
                        if (isFinishing() || response == null || response.m_istatus != 1 || response.m_object == null) {
                            return;
                        }
                        // Sums totalCount over every pack: packs with 3 and 5 give 8, and an empty
                        // list shows 0.
                        int total = 0;
                        for (GiftPackBean pack : response.m_object) {
                            total += pack.totalCount;
                        }
                        binding.giftNumberTv.setText(String.valueOf(total));
                        // The count label and the grid are both filled from the same reply list,
                        // so they always agree.
                        adapter.setPacks(response.m_object);
                    }
                });
    }
}
