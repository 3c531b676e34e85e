/*
 * Lists the user's withdrawals for one chosen month, in pages. The year and month picked in
 * YearMonthPickerDialog are written onto the loader as parameters by showMonth, and then the
 * loader is refreshed. Pull-to-refresh reloads the first page and load-more appends the next one,
 * both for the month last confirmed.
 */
package com.ixlania.chat.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixlania.chat.R;
import com.ixlania.chat.adapter.WithDrawDetailAdapter;
import com.ixlania.chat.base.BaseActivity;
import com.ixlania.chat.bean.WithDrawDetailBean;
import com.ixlania.chat.binding.WithDrawDetailBinding;
import com.ixlania.chat.call.PagedLoader;
import com.ixlania.chat.call.RefreshListenerBridge;
import com.ixlania.chat.dialog.YearMonthPickerDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's withdrawals and their state in the chosen month (year_ll picks it), 10 a page.
 */
public class WithDrawDetailActivity extends BaseActivity {

    private WithDrawDetailBinding binding;
    /**
     * Holds every page loaded so far for the current month. A refresh empties it.
     */
    private final List<WithDrawDetailBean> rows = new ArrayList<>();

    @Override
    protected View getContentView() {
        binding = WithDrawDetailBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void onContentAdded() {
        setTitle(R.string.withdraw_detail);
        WithDrawDetailAdapter adapter = new WithDrawDetailAdapter(this);
        binding.contentRv.setLayoutManager(new LinearLayoutManager(this));
        binding.contentRv.setAdapter(adapter);
        PagedLoader<WithDrawDetailBean> loader = new PagedLoader<WithDrawDetailBean>() {
            @Override
            public void onDataLoaded(List<WithDrawDetailBean> list, boolean isRefresh) {
                if (isRefresh) {
                    rows.clear();
                }
                rows.addAll(list);
                // The adapter gets a copy, so later changes to rows do not reach its list until
                // the next setItems.
                adapter.setItems(new ArrayList<>(rows));
                // The empty-state text appears when no rows were loaded, including when a refresh
                // for a month returns nothing.
                binding.noHistoryTv.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
            }
        };
        loader.setApi("https://app.chat.example/app/getPutForwardList.html");
        loader.setListener(new RefreshListenerBridge(binding.refreshLayout));
        binding.refreshLayout.setOnRefreshListener(layout -> loader.refresh());
        binding.refreshLayout.setOnLoadMoreListener(layout -> loader.loadMore());
        // On confirm, the new month's parameters are set before the refresh, so the first page
        // already belongs to that month.
        YearMonthPickerDialog picker = new YearMonthPickerDialog(this) {
            @Override
            public void onConfirm() {
                showMonth(this, loader);
                loader.refresh();
            }
        };
        binding.yearLl.setOnClickListener(v -> picker.show());
        // The first load uses the picker's initial selection.
        showMonth(picker, loader);
        loader.refresh();
    }

    /** Shows the picked year and month and asks the loader for that month's rows. */
    private void showMonth(YearMonthPickerDialog picker, PagedLoader<?> loader) {
        binding.yearTv.setText(picker.getSelectedYear() + getString(R.string.year));
        binding.monthTv.setText(picker.getSelectedMonth() + getString(R.string.month));
        // The loader's parameters carry the month, so every later refresh and load-more asks for
        // this same month until another one is confirmed.
        loader.addParam("year", picker.getSelectedYear());
        loader.addParam("month", picker.getSelectedMonth());
    }
}
