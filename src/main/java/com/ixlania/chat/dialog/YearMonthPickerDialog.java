/*
 * Lets the user pick a year and a month from two vertical RecyclerView wheels driven by
 * PickerLayoutManager. The constructor sets the year range to last year through this year and the
 * defaults to the current year and month. initPickers builds the labels, scrolls each wheel to
 * those defaults and turns each wheel selection back into a number string in selectedYear or
 * selectedMonth. Confirm dismisses the dialog and then calls onConfirm, where the getters give the
 * chosen values.
 */
package com.ixlania.chat.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlania.chat.R;
import com.ixlania.chat.adapter.YearPickerAdapter;
import com.ixlania.chat.layoutmanager.PickerLayoutManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 选择年月
 */
public class YearMonthPickerDialog extends Dialog {

    /**
     * 当前年份
     */
    private int currentYear;
    /**
     * 起始年份
     */
    private int startYear;
    /**
     * 选中月份
     */
    private String selectedMonth;
    /**
     * 选中年份
     */
    private String selectedYear;

    public YearMonthPickerDialog(Context context) {
        super(context, R.style.DialogStyle_Dark_Background);
        Calendar mCalendar = Calendar.getInstance();
        currentYear = mCalendar.get(Calendar.YEAR);
        // Only two years are offered: for a current year Y the list holds Y-1 and Y.
        startYear = currentYear -1;
        // Calendar.MONTH is zero-based, so +1 gives 1 to 12; the int sum is computed before the
        // empty string is appended, so a MONTH of 2 becomes "3", with no leading zero.
        selectedMonth = mCalendar.get(Calendar.MONTH)+1+"";
        selectedYear =  currentYear+"";
    }

    public String getSelectedMonth() {
        return selectedMonth;
    }

    public String getSelectedYear() {
        return selectedYear;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_year_month_picker_layout);
        // Full width and content height, centered, on a transparent background.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        //设置背景窗口
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setGravity(Gravity.CENTER);
        // Outside taps do not close it; the close and confirm buttons do.
        setCanceledOnTouchOutside(false);
        initPickers();

    }

    private void initPickers() {
        final List<String> years = new ArrayList<>();
        // Each label is the number followed by the year resource text, the form the left listener
        // splits apart again.
        for (int i =startYear; i <= currentYear; i++) {
            years.add(i + getContext().getString(R.string.year));
        }

        final List<String> months = new ArrayList<String>();
        // Month labels are fixed text, while the right listener splits them on the month resource
        // text.
        months.add("1月");
        months.add("2月");
        months.add("3月");
        months.add("4月");
        months.add("5月");
        months.add("6月");
        months.add("7月");
        months.add("8月");
        months.add("9月");
        months.add("10月");
        months.add("11月");
        months.add("12月");

        YearPickerAdapter leftAdapter = new YearPickerAdapter(getContext());
        RecyclerView leftRecycler = findViewById(R.id.left_rv);
        PickerLayoutManager leftLayoutManager =
                new PickerLayoutManager(getContext(), leftRecycler, RecyclerView.VERTICAL, false, 3, 0.3f, true);
        leftRecycler.setLayoutManager(leftLayoutManager);
        leftRecycler.setAdapter(leftAdapter);
        leftAdapter.setItems(years);

        YearPickerAdapter rightAdapter = new YearPickerAdapter(getContext());
        RecyclerView rightRecycler = findViewById(R.id.right_rv);
        PickerLayoutManager rightLayoutManager =
                new PickerLayoutManager(getContext(), rightRecycler, RecyclerView.VERTICAL, false, 3, 0.3f, true);
        rightRecycler.setLayoutManager(rightLayoutManager);
        rightRecycler.setAdapter(rightAdapter);
        rightAdapter.setItems(months);


        findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        leftLayoutManager.setOnItemSelectedListener(new PickerLayoutManager.OnItemSelectedListener() {
            @Override
            public void onItemSelected(View view, int pos) {
                // The label is split on the year resource text and the first piece kept;
                // String.split treats that text as a regular expression, and if it does not occur
                // the whole label is kept.
                String[] selectedValue = years.get(pos).split(getContext().getResources().getString(R.string.year));
                if (selectedValue.length > 0) {
                    selectedYear = selectedValue[0];
                }
            }
        });

        rightLayoutManager.setOnItemSelectedListener(new PickerLayoutManager.OnItemSelectedListener() {
            @Override
            public void onItemSelected(View view, int pos) {
                // Same parsing for months, and selectedMonth changes only when split yields at
                // least one piece.
                String[] selectedValue = months.get(pos).split(getContext().getResources().getString(R.string.month));
                if (selectedValue.length > 0) {
                    selectedMonth = selectedValue[0];
                }
            }
        });
        // The last year entry is the current year, matching the default selectedYear.
        leftRecycler.scrollToPosition(leftRecycler.getAdapter().getItemCount() - 1);
        // Month "3" maps to position 2, the zero-based index of "3月" in the months list.
        rightRecycler.scrollToPosition(Integer.parseInt(selectedMonth)-1);
        findViewById(R.id.confirm_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before onConfirm runs, so onConfirm sees the final selection with the
                // dialog already closed.
                dismiss();
                onConfirm();
            }
        });
    }

    /**
     * Called only from the confirm button, after dismiss, when the getters hold the values picked
     * at that point.
     */
    public void onConfirm() {
        throw null;
    }

}
