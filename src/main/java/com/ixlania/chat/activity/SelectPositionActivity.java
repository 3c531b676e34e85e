/*
 * Lets the user pick a place for a new dynamic, either from the places near the last fix or from a
 * keyword search. On open, a search with an empty keyword fills PositionAdapter. Each text change
 * runs search, which swaps the nearby list for the search list and fills SearchPoiAdapter.
 * finish_tv and a tap on a search row both go through answer, which returns the place name only
 * when it is non-empty.
 */
package com.ixlania.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlania.chat.R;
import com.ixlania.chat.adapter.PositionAdapter;
import com.ixlania.chat.adapter.SearchPoiAdapter;
import com.ixlania.chat.bean.PoiBean;
import com.ixlania.chat.bean.SearchPoiBean;
import com.ixlania.chat.binding.SelectPositionBinding;
import com.ixlania.chat.helper.LocationHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Place picker of a new dynamic: places near the last fix (PositionAdapter, finish_tv takes the
 * ticked one) and a place search (SearchPoiAdapter, a tap takes it). Answers RESULT_OK with the
 * place in extra "address".
 */
public class SelectPositionActivity extends AppCompatActivity {

    private SelectPositionBinding binding;
    private PositionAdapter positionAdapter;
    private SearchPoiAdapter searchAdapter;
    /**
     * The most recent keyword sent to search; replies for any other keyword are discarded.
     */
    private String currentKeyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SelectPositionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        positionAdapter = new PositionAdapter(this);
        binding.contentRv.setLayoutManager(new LinearLayoutManager(this));
        binding.contentRv.setAdapter(positionAdapter);
        searchAdapter = new SearchPoiAdapter(this);
        // Tapping a search row answers with that place straight away, with no separate confirm
        // step.
        searchAdapter.setPoiListener(this::answer);
        RecyclerView searchRv = findViewById(R.id.search_rv);
        searchRv.setLayoutManager(new LinearLayoutManager(this));
        searchRv.setAdapter(searchAdapter);
        binding.cancelTv.setOnClickListener(v -> finish());
        // Answers with the ticked nearby place. If that title is empty, answer just closes the
        // screen without a result.
        binding.finishTv.setOnClickListener(v -> answer(positionAdapter.getSelectedTitle()));
        ((android.widget.EditText) findViewById(R.id.search_et)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit triggers a new search, including clearing the field, which brings the
                // nearby list back.
                search(s.toString().trim(), searchRv);
            }
        });
        // Around the last fix only: without one the search has no keyword to go by and finds nothing.
        LocationHelper.getInstance().searchPoi("", "", places -> {
            List<PoiBean> pois = new ArrayList<>();
            for (LocationHelper.PositionBean place : places) {
                PoiBean poi = new PoiBean();
                poi.title = place.title;
                poi.detail = place.address;
                pois.add(poi);
            }
            positionAdapter.setPositions(pois);
        });
    }

    private void search(String keyword, RecyclerView searchRv) {
        currentKeyword = keyword;
        // Only one list is visible at a time: an empty keyword shows the nearby places, any other
        // keyword shows the search results.
        searchRv.setVisibility(TextUtils.isEmpty(keyword) ? View.GONE : View.VISIBLE);
        binding.contentRv.setVisibility(TextUtils.isEmpty(keyword) ? View.VISIBLE : View.GONE);
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        LocationHelper.getInstance().searchPoi(keyword, "", places -> {
            // Replies can come back out of order. For example, after typing "ca" and then "caf", a
            // late reply for "ca" no longer matches currentKeyword and is dropped.
            if (!keyword.equals(currentKeyword)) {
                return;
            }
            List<SearchPoiBean> pois = new ArrayList<>();
            for (LocationHelper.PositionBean place : places) {
                SearchPoiBean poi = new SearchPoiBean();
                poi.name = place.title;
                poi.address = place.address;
                poi.searchText = keyword;
                pois.add(poi);
            }
            searchAdapter.setPois(pois);
        });
    }

    private void answer(String address) {
        // With an empty address no result is set, so the caller gets Android's default
        // RESULT_CANCELED.
        if (!TextUtils.isEmpty(address)) {
            setResult(RESULT_OK, new Intent().putExtra("address", address));
        }
        finish();
    }
}
