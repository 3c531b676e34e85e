package com.ixlania.chat.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ixlania.chat.view.tab.TabViewHolder;

/**
 * Fragment base: inflates initLayout(), then initView(); knows its host BaseActivity and whether
 * its tab is the selected one.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * The host screen; null when the host is not a BaseActivity.
     */
    protected BaseActivity mContext;
    /**
     * The tab this fragment was created for, when it sits in a TabPagerAdapter.
     */
    protected TabViewHolder tabHolder;
    private boolean selected;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            mContext = (BaseActivity) context;
        }
    }

    @LayoutRes
    protected abstract int initLayout();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(initLayout(), container, false);
        initView(view, savedInstanceState);
        return view;
    }

    protected void initView(View view, Bundle savedInstanceState) {
    }

    /**
     * A view of this fragment's layout; null before the view exists.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        View view = getView();
        return view == null ? null : (T) view.findViewById(id);
    }

    /**
     * Called when the fragment's tab is selected (true) or left (false).
     */
    protected void showChanged(boolean isSelected) {
    }

    public void setSelected(boolean selected) {
        if (this.selected != selected) {
            this.selected = selected;
            showChanged(selected);
        }
    }

    public void bindTab(TabViewHolder holder) {
        this.tabHolder = holder;
    }
}
