/*
 * Shows one month of wallet records in a refreshable list. A PagedLoader fetches pages from the
 * wallet-detail endpoint with the picked year and month as parameters, and its callback rebuilds
 * the adapter's list. Picking a month updates the labels and the loader parameters, then reloads
 * from the first page.
 */
package com.ixlania.chat.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixlania.chat.R;
import com.ixlania.chat.adapter.AccountBalanceAdapter;
import com.ixlania.chat.base.BaseActivity;
import com.ixlania.chat.bean.AccountBalanceBean;
import com.ixlania.chat.binding.AccountBalanceBinding;
import com.ixlania.chat.call.PagedLoader;
import com.ixlania.chat.call.RefreshListenerBridge;
import com.ixlania.chat.dialog.YearMonthPickerDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The wallet: each gold income and expense of the user in the chosen month (year_ll picks it), 10 a page.
 */
public class AccountBalanceActivity extends BaseActivity {

    private AccountBalanceBinding binding;
    /**
     * Every row loaded so far for the current month: a refresh clears it and a load-more appends
     * to it.
     */
    private final List<AccountBalanceBean> rows = new ArrayList<>();

    @Override
    protected View getContentView() {
        binding = AccountBalanceBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void onContentAdded() {
        setTitle(R.string.account_balance);
        AccountBalanceAdapter adapter = new AccountBalanceAdapter(this);
        binding.contentRv.setLayoutManager(new LinearLayoutManager(this));
        binding.contentRv.setAdapter(adapter);
        PagedLoader<AccountBalanceBean> loader = new PagedLoader<AccountBalanceBean>() {
            @Override
            public void onDataLoaded(List<AccountBalanceBean> list, boolean isRefresh) {
                // A refresh replaces the rows, so switching months never mixes the rows of two
                // months.
                if (isRefresh) {
                    rows.clear();
                }
                rows.addAll(list);
                // The adapter gets its own copy, so later changes to rows reach it only through
                // the next call.
                adapter.setBalances(new ArrayList<>(rows));
            }
        };
        loader.setApi("https://app.chat.example/app/getWalletDetail.html");
        loader.setListener(new RefreshListenerBridge(binding.refreshLayout));
        binding.refreshLayout.setOnRefreshListener(layout -> loader.refresh());
        binding.refreshLayout.setOnLoadMoreListener(layout -> loader.loadMore());
        YearMonthPickerDialog picker = new YearMonthPickerDialog(this) {
            @Override
            public void onConfirm() {
                // showMonth has to run before refresh so the request carries the newly picked year
                // and month.
                showMonth(this, loader);
                loader.refresh();
            }
        };
        binding.yearLl.setOnClickListener(v -> picker.show());
        // Before the first load, the picker's initial selection fills the labels and the loader
        // parameters.
        showMonth(picker, loader);
        loader.refresh();
    }

    /** Shows the picked year and month and asks the loader for that month's rows. */
    private void showMonth(YearMonthPickerDialog picker, PagedLoader<?> loader) {
        binding.yearTv.setText(picker.getSelectedYear() + getString(R.string.year));
        binding.monthTv.setText(picker.getSelectedMonth() + getString(R.string.month));
        loader.addParam("year", picker.getSelectedYear());
        loader.addParam("month", picker.getSelectedMonth());
    }
}
