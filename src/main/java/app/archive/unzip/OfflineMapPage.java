/*
 * Builds an offline-map download screen on top of OfflineMapManager: a grouped province and city
 * list, a collapsible downloaded-cities section in that list's header, and a search results list
 * that replaces both while a query matches. Setup runs through d, which inflates the root layout,
 * and then b, which binds the views, creates the manager, groups the provinces and attaches the
 * province adapter. The search and downloaded adapters are created only when the manager calls
 * onVerifyComplete. The shared provinces list is rebuilt in place and read by all three adapters
 * and by the text search, while download callbacks refresh those adapters at a throttled rate.
 */
package app.archive.unzip;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AutoCompleteTextView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.amap.api.maps.offlinemap.DownLoadExpandListView;
import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.amap.api.maps.offlinemap.OfflineMapManager;
import com.amap.api.maps.offlinemap.OfflineMapProvince;
import com.ixlania.chat.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 离线地图下载
 */
public final class OfflineMapPage extends com.amap.api.offlineservice.a implements TextWatcher, View.OnTouchListener,
    AbsListView.OnScrollListener, OfflineMapManager.OfflineLoadedListener, OfflineMapManager.OfflineMapDownloadListener {
    /**
     * Cleared and refilled rather than reassigned, so adapters given this list see each rebuild.
     * After a build, index 0 holds the combined basic-package group.
     */
    private List<OfflineMapProvince> provinces = new ArrayList<>();
    private ImageView provinceToggle;
    private ExpandableListView provinceList;
    private OfflineMapManager offlineMapManager = null;
    /**
     * Drives the province toggle icon and whether the adapter shows all groups or only the first;
     * b reads its initial true value.
     */
    private boolean provinceExpanded = true;
    private ImageView downloadToggle;
    private ImageView backButton;
    private RelativeLayout bottomBar;
    private ListView searchResultList;
    private DownLoadExpandListView downloadList;
    private RelativeLayout rootLayout;
    private RelativeLayout downloadHeader;
    private RelativeLayout provinceHeader;
    private ImageView searchIcon;
    /**
     * Also consulted by setSearchMode, so leaving search mode keeps a collapsed downloaded list
     * collapsed.
     */
    private boolean downloadExpanded = true;
    private AutoCompleteTextView searchInput;
    private ImageView clearButton;
    /**
     * Starts at -1, so the first onDownload callback with any other status counts as a change and
     * refreshes every adapter.
     */
    private int lastDownloadStatus = -1;
    /**
     * Zero makes the first repeated-status callback pass the 1200 ms throttle at once.
     */
    private long lastRefreshTime = 0L;
    private CityDialog cityDialog;
    private DownloadedCityAdapter downloadAdapter;
    private OfflineCityAdapter searchAdapter;
    /**
     * Set to false only while the province list is in the fling scroll state; it gates the
     * throttled refresh in onDownload.
     */
    private boolean listIdle = true;
    private ProvinceCityAdapter provinceAdapter;

    /**
     * 搜索框进入编辑状态时，将搜索图标和输入内容移到左侧
     */
    private void restoreSearchLayout() {
        try {
            // Cast assumes the icon sits in a RelativeLayout. The clear button sets the margin and
            // padding to 95 and 105, and this sets them back to 18 and 30. Any exception is
            // printed and ignored.
            RelativeLayout.LayoutParams iconParams = (RelativeLayout.LayoutParams) this.searchIcon.getLayoutParams();
            iconParams.leftMargin = a(18.0F);
            this.searchIcon.setLayoutParams(iconParams);
            this.searchInput.setPadding(a(30.0F), 0, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化并设置搜索Adapter
     */
    private void setupSearchAdapter() {
        // Regroups the provinces from the manager's current data before the search adapter exists.
        // onTextChanged searches this.provinces, not the adapter.
        buildProvinceList();
        this.searchAdapter = new OfflineCityAdapter(this.offlineMapManager, a);
        this.searchResultList.setAdapter(this.searchAdapter);
    }

    /**
     * 初始化并设置已下载列表Adapter
     */
    private void setupDownloadAdapter() {
        // Receives the same provinces list that buildProvinceList refills, plus this page and the
        // manager.
        this.downloadAdapter = new DownloadedCityAdapter(a, this, this.offlineMapManager, this.provinces);
        this.downloadList.setAdapter(downloadAdapter);
        this.downloadAdapter.notifyDataSetChanged();
    }

    private void hideKeyboard() {
        // Does nothing unless the search box has focus, so touches elsewhere cost nothing once the
        // keyboard is gone.
        if (this.searchInput != null && this.searchInput.isFocused()) {
            this.searchInput.clearFocus();
            InputMethodManager imm = (InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE);
            // A null service is treated as inactive, so hideSoftInputFromWindow is not called.
            if (imm != null ? imm.isActive() : false) {
                imm.hideSoftInputFromWindow(this.searchInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * 构建省份列表数据
     */
    private void buildProvinceList() {
        List<OfflineMapProvince> offlineMapProvinces = this.offlineMapManager.getOfflineMapProvinceList();
        this.provinces.clear();
        // Reserves index 0 so the basic group, which is only built after the loop, still ends up
        // first.
        this.provinces.add(null);
        List<OfflineMapCity> municipalities = new ArrayList<>();
        List<OfflineMapCity> hkMacao = new ArrayList<>();
        List<OfflineMapCity> nationalCities = new ArrayList<>();

        for (int i = 0; i < offlineMapProvinces.size(); ++i) {
            OfflineMapProvince province = offlineMapProvinces.get(i);
            // Provinces with other than one city, including zero, stay as their own groups in
            // source order. Single-city provinces are folded. For example, [全国概要图(1), 北京(1),
            // 广东(20), 香港(1)] becomes [基本功能包+直辖市 {overview city, Beijing city}, 广东, 港澳 {Hong Kong
            // city}].
            if (province.getCityList().size() != 1) {
                provinces.add(province);
            } else {
                String name = province.getProvinceName();
                if (name.contains("香港")) {
                    hkMacao.addAll(province.getCityList());
                } else if (name.contains("澳门")) {
                    hkMacao.addAll(province.getCityList());
                } else if (name.contains("全国概要图")) {
                    // Inserting at position 0 puts the national overview first, wherever it
                    // appears in the manager's list.
                    nationalCities.addAll(0, province.getCityList());
                } else {
                    nationalCities.addAll(province.getCityList());
                }
            }
        }

        // 添加"基本功能包+直辖市"分组
        OfflineMapProvince basicGroup = new OfflineMapProvince();
        basicGroup.setProvinceName("基本功能包+直辖市");
        basicGroup.setCityList(nationalCities);
        this.provinces.set(0, basicGroup);

        // 创建"直辖市"分组（未加入列表）
        OfflineMapProvince municipalitiesGroup = new OfflineMapProvince();
        municipalitiesGroup.setProvinceName("直辖市");
        municipalitiesGroup.setCityList(municipalities);

        // 添加"港澳"分组
        OfflineMapProvince hkMacaoGroup = new OfflineMapProvince();
        hkMacaoGroup.setProvinceName("港澳");
        hkMacaoGroup.setCityList(hkMacao);
        // The Hong Kong and Macao group is appended last, even when it is empty.
        this.provinces.add(hkMacaoGroup);
    }

    @Override
    public final void a(final View v) {
        try {
            // Dispatches on the clicked view's id: back, the downloaded-section header or the
            // province-section header.
            int viewId = v.getId();
            if (viewId == R.dimen.abc_button_padding_vertical_material) {
                a.closeScr();
            } else if (viewId == R.dimen.abc_action_bar_content_inset_material) {
                // The downloaded list is hidden outright. The province section is collapsed
                // through its adapter instead, because provinceList holds the header view with
                // both section headers, and hiding it would hide them too.
                if (this.downloadExpanded) {
                    this.downloadList.setVisibility(View.GONE);
                    this.downloadToggle.setBackgroundResource(R.animator.fragment_close_exit);
                    this.downloadExpanded = false;
                } else {
                    this.downloadList.setVisibility(View.VISIBLE);
                    this.downloadToggle.setBackgroundResource(R.animator.design_appbar_state_list_animator);
                    this.downloadExpanded = true;
                }
            } else if (viewId == R.dimen.abc_action_bar_elevation_material) {
                if (this.provinceExpanded) {
                    this.provinceAdapter.showFirstGroupOnly();
                    this.provinceToggle.setBackgroundResource(R.animator.fragment_close_exit);
                    this.provinceExpanded = false;
                } else {
                    this.provinceAdapter.showAllGroups();
                    this.provinceToggle.setBackgroundResource(R.animator.design_appbar_state_list_animator);
                    this.provinceExpanded = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final boolean c() {
        try {
            // A value of 0 is View.VISIBLE. While search results show, back clears the query and
            // stays on the page by returning false without calling super.
            if (this.searchResultList.getVisibility() == 0) {
                // Clearing the text also fires onTextChanged with empty input, which leaves search
                // mode too, so the explicit calls below only repeat that.
                this.searchInput.setText("");
                this.clearButton.setVisibility(View.GONE);
                setSearchMode(false);
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.c();
    }

    @Override
    public final void b() {
        // This inflated view holds the downloaded list and both section headers. It becomes the
        // province list's header at 246, so it scrolls with the groups.
        View headerView = ResourceUtil.inflate(a, R.array.emoji_filter_key);

        // 初始化已下载列表
        this.downloadList = headerView.findViewById(R.dimen.abc_action_bar_default_padding_end_material);
        // Touch listeners registered on views here all go through onTouch, which hides the
        // keyboard.
        this.downloadList.setOnTouchListener(this);

        this.downloadHeader = headerView.findViewById(R.dimen.abc_action_bar_content_inset_material);
        this.downloadToggle = headerView.findViewById(R.dimen.abc_action_bar_default_height_material);
        this.downloadHeader.setOnClickListener(this.a);

        this.provinceHeader = headerView.findViewById(R.dimen.abc_action_bar_elevation_material);
        this.provinceToggle = headerView.findViewById(R.dimen.abc_action_bar_icon_vertical_padding_material);
        this.provinceHeader.setOnClickListener(this.a);

        this.bottomBar = headerView.findViewById(R.dimen.abc_action_bar_default_padding_start_material);

        // rootLayout is only assigned in d, so that method must run before this one.
        this.backButton = this.rootLayout.findViewById(R.dimen.abc_button_padding_vertical_material);
        this.backButton.setOnClickListener(this.a);

        this.searchIcon = this.rootLayout.findViewById(R.dimen.abc_config_prefDialogWidth);

        this.clearButton = this.rootLayout.findViewById(R.dimen.abc_control_inset_material);
        this.clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    searchInput.setText("");
                    clearButton.setVisibility(View.GONE);
                    setSearchMode(false);
                    RelativeLayout.LayoutParams iconParams = (RelativeLayout.LayoutParams) searchIcon.getLayoutParams();
                    // Recenters the icon and text start (95 and 105); restoreSearchLayout moves
                    // them back left when the box is touched.
                    iconParams.leftMargin = a(95.0F);
                    searchIcon.setLayoutParams(iconParams);
                    searchInput.setPadding(a(105.0F), 0, 0, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        this.rootLayout.findViewById(R.dimen.abc_control_padding_material).setOnTouchListener(this);
        this.searchInput = this.rootLayout.findViewById(R.dimen.abc_control_corner_material);
        this.searchInput.addTextChangedListener(this);
        this.searchInput.setOnTouchListener(this);

        this.searchResultList = this.rootLayout.findViewById(R.dimen.abc_dialog_fixed_height_major);
        this.provinceList = this.rootLayout.findViewById(R.dimen.abc_dialog_corner_radius_material);
        this.provinceList.addHeaderView(headerView);
        this.provinceList.setOnTouchListener(this);
        this.provinceList.setOnScrollListener(this);

        // A failure to create the manager is only logged, and offlineMapManager is left null.
        try {
            this.offlineMapManager = new OfflineMapManager(a, this);
            this.offlineMapManager.setOnOfflineLoadedListener(this);
        } catch (Exception e) {
            Log.e("OfflineMapPage", "e=" + e);
        }

        // Groups are built now so the province list is filled before verification completes.
        // onVerifyComplete rebuilds them later.
        buildProvinceList();
        this.provinceAdapter = new ProvinceCityAdapter(this.provinces, this.offlineMapManager, a);
        this.provinceList.setAdapter(this.provinceAdapter);
        this.provinceList.setOnGroupCollapseListener(this.provinceAdapter);
        this.provinceList.setOnGroupExpandListener(this.provinceAdapter);
        // A null indicator removes the default expand arrow from the groups.
        this.provinceList.setGroupIndicator(null);

        // Applies the stored expanded flags, both true by default, to the toggle icons and list
        // visibility.
        if (this.provinceExpanded) {
            this.provinceToggle.setBackgroundResource(R.animator.design_appbar_state_list_animator);
            this.provinceList.setVisibility(View.VISIBLE);
        } else {
            this.provinceToggle.setBackgroundResource(R.animator.fragment_close_exit);
            this.provinceList.setVisibility(View.GONE);
        }

        if (this.downloadExpanded) {
            this.downloadToggle.setBackgroundResource(R.animator.design_appbar_state_list_animator);
            this.downloadList.setVisibility(View.VISIBLE);
        } else {
            this.downloadToggle.setBackgroundResource(R.animator.fragment_close_exit);
            this.downloadList.setVisibility(View.GONE);
        }
    }

    @Override
    public final RelativeLayout d() {
        // Inflated on first call only; later calls return the same layout, which b depends on for
        // its view lookups.
        if (this.rootLayout == null) {
            this.rootLayout = (RelativeLayout) ResourceUtil.inflate(a, R.array.online_state);
        }
        return this.rootLayout;
    }

    @Override
    public final void e() {
        // Releases the manager when the page is torn down.
        this.offlineMapManager.destroy();
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * 显示城市信息弹窗
     */
    public final void showCityDialog(OfflineMapCity city) {
        try {
            // One dialog is created lazily and reused, repointed at each city by its state and
            // name before being shown.
            if (this.cityDialog == null) {
                this.cityDialog = new CityDialog(a, this.offlineMapManager);
            }
            this.cityDialog.setCity(city.getState(), city.getCity());
            this.cityDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 切换搜索模式
     * @param isSearchMode true-搜索模式, false-正常模式
     */
    public final void setSearchMode(boolean isSearchMode) {
        // Search mode hides both headers, both lists and the bottom bar, leaving only the results
        // list.
        if (isSearchMode) {
            this.downloadHeader.setVisibility(View.GONE);
            this.provinceHeader.setVisibility(View.GONE);
            this.downloadList.setVisibility(View.GONE);
            this.provinceList.setVisibility(View.GONE);
            this.bottomBar.setVisibility(View.GONE);
            this.searchResultList.setVisibility(View.VISIBLE);
        } else {
            this.downloadHeader.setVisibility(View.VISIBLE);
            this.provinceHeader.setVisibility(View.VISIBLE);
            this.bottomBar.setVisibility(View.VISIBLE);
            // Leaving search mode restores the download list to its own expanded state, not simply
            // to visible. The province list holds both headers, so it is always shown.
            int downloadListVisibility = downloadExpanded ? View.VISIBLE : View.GONE;
            this.downloadList.setVisibility(downloadListVisibility);
            this.provinceList.setVisibility(View.VISIBLE);
            this.searchResultList.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Empty input leaves search mode and hides the clear button without scanning any cities.
        if (TextUtils.isEmpty(s)) {
            setSearchMode(false);
            this.clearButton.setVisibility(View.GONE);
            return;
        }
        this.clearButton.setVisibility(View.VISIBLE);
        List<OfflineMapCity> matchedCities = new ArrayList<>();
        if (this.provinces != null && this.provinces.size() > 0) {
            List<OfflineMapCity> allCities = new ArrayList<>();
            // Flattens every group, including the basic and Hong Kong and Macao groups, so folded
            // single-city provinces are searchable too.
            for (OfflineMapProvince province : this.provinces) {
                allCities.addAll(province.getCityList());
            }
            for (OfflineMapCity city : allCities) {
                String cityName = city.getCity();
                String pinyin = city.getPinyin();
                String jianpin = city.getJianpin();
                // A one-character query matches only the start of the short pinyin: "b" finds
                // jianpin "bj". Longer queries match the start of the short pinyin, the full
                // pinyin or the city name. All checks are case-sensitive prefix tests.
                if (s.length() == 1) {
                    if (jianpin.startsWith(String.valueOf(s))) {
                        matchedCities.add(city);
                    }
                } else if (jianpin.startsWith(String.valueOf(s)) ||
                        pinyin.startsWith(String.valueOf(s)) ||
                        cityName.startsWith(String.valueOf(s))) {
                    matchedCities.add(city);
                }
            }
        }
        // With matches, results are sorted by short pinyin and search mode is entered. With none,
        // only a toast appears and the current mode and results list stay as they were.
        if (matchedCities.size() > 0) {
            setSearchMode(true);
            Collections.sort(matchedCities, new Comparator() {
                private static int compareCities(OfflineMapCity city1, OfflineMapCity city2) {
                    return city1.getJianpin().compareTo(city2.getJianpin());
                }

                @Override
                public final int compare(Object o1, Object o2) {
                    return compareCities((OfflineMapCity) o1, (OfflineMapCity) o2);
                }
            });
            // searchAdapter is null until onVerifyComplete, so an earlier query switches to search
            // mode without filling the list.
            if (this.searchAdapter != null) {
                this.searchAdapter.setCities(matchedCities);
                this.searchAdapter.notifyDataSetChanged();
            }
        } else {
            Toast.makeText(a, "未找到相关城市", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent event) {
        // Any touched view with this listener hides the keyboard. Returning false lets the view
        // still handle the touch itself.
        hideKeyboard();
        if (view.getId() == R.dimen.abc_control_corner_material) {
            // Only the search box moves the icon and text start to the left.
            restoreSearchLayout();
        }
        return false;
    }

    @Override
    public final void onDownload(int status, int completion, String cityName) {
        try {
            // Status 101 shows a network-error toast and pauses the manager's downloads.
            if (status == 101) {
                Toast.makeText(a, "网络异常", Toast.LENGTH_SHORT).show();
                this.offlineMapManager.pause();
            }
            // Status 2 also has the downloaded adapter refresh its provinces.
            if (status == 2) {
                this.downloadAdapter.refreshDownloadedProvinces();
            }
            // A status change refreshes all three adapters. A repeated status refreshes only the
            // downloaded list, at most once per 1200 ms and only when not flinging. With callbacks
            // at 0, 500 and 1300 ms after the last refresh, only the one at 1300 ms passes.
            if (this.lastDownloadStatus != status) {
                if (this.provinceAdapter != null) {
                    this.provinceAdapter.notifyDataSetChanged();
                }
                if (this.downloadAdapter != null) {
                    this.downloadAdapter.notifyDataSetChanged();
                }
                if (this.searchAdapter != null) {
                    this.searchAdapter.notifyDataSetChanged();
                }
                this.lastDownloadStatus = status;
            } else if (System.currentTimeMillis() - this.lastRefreshTime > 1200L) {
                if (this.listIdle) {
                    this.downloadAdapter.notifyDataSetChanged();
                }
                // The timestamp advances even when a fling skips the refresh, so the next attempt
                // waits a full interval.
                this.lastRefreshTime = System.currentTimeMillis();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onRemove(boolean success, String cityName, String cityCode) {
        // After a removal, the downloaded adapter drops provinces left with no cities; success and
        // the city arguments are not used.
        if (this.downloadAdapter != null) {
            this.downloadAdapter.removeEmptyProvinces();
        }
    }

    @Override
    public final void onCheckUpdate(boolean hasUpdate, String cityName) {
    }

    @Override
    public final void onVerifyComplete() {
        // Runs after the manager verifies its data. Both adapters are created here, after the
        // groups are rebuilt by setupSearchAdapter, so the downloaded adapter receives the
        // refreshed list.
        setupSearchAdapter();
        setupDownloadAdapter();
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // Value 2 is AbsListView.SCROLL_STATE_FLING; idle and touch-scroll both count as idle for
        // refresh purposes.
        if (scrollState == 2) {
            this.listIdle = false;
        } else {
            this.listIdle = true;
        }
    }
}
