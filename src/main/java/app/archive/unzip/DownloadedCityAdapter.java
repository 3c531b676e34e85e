/*
 * Shows, as an expandable list, the provinces that have at least one downloaded city, each group
 * listing only those downloaded cities as rows. The constructor copies the given provinces and
 * filters them. refreshDownloadedProvinces adds provinces that have gained downloads,
 * removeEmptyProvinces drops ones that have none left, and both notify the list. The groupExpanded
 * array is written by the expand and collapse callbacks and read by getGroupView to pick the arrow
 * image. It is recreated all false whenever the province list changes, so every arrow goes back to
 * the collapsed look. Tapping a city row passes that city to the page's showCityDialog.
 */
package app.archive.unzip;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.amap.api.maps.offlinemap.OfflineMapManager;
import com.amap.api.maps.offlinemap.OfflineMapProvince;
import com.ixlania.chat.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class DownloadedCityAdapter extends BaseExpandableListAdapter implements ExpandableListView.OnGroupCollapseListener, ExpandableListView.OnGroupExpandListener {
    private OfflineMapManager offlineMapManager;
    /**
     * Private copy of every province passed to the constructor; refreshes search only this list,
     * so a province outside it can never appear as a group.
     */
    private List<OfflineMapProvince> allProvinces = new ArrayList<>();
    /**
     * The groups actually shown, kept in the order they appear in allProvinces; every group method
     * indexes into it by position.
     */
    List<OfflineMapProvince> downloadedProvinces = new ArrayList<>();
    private Context appContext;
    private OfflineMapPage cityClickListener;
    /**
     * Holds only the most recently created row item, since each new row overwrites it; each row
     * keeps its own item through ChildViewHolder.
     */
    private CityItemView cityView;
    /**
     * One flag per shown group, indexed like downloadedProvinces; its length has to match that
     * list or getGroupView and the callbacks would index past its end.
     */
    private boolean[] groupExpanded;

    public DownloadedCityAdapter(Context context, OfflineMapPage page, OfflineMapManager manager, List<OfflineMapProvince> provinceList) {
        this.appContext = context;
        this.cityClickListener = page;
        this.offlineMapManager = manager;
        // A null or empty list leaves both lists empty, giving a zero-length flag array and no
        // groups.
        if(provinceList != null && provinceList.size() > 0) {
            this.allProvinces.clear();
            this.allProvinces.addAll(provinceList);
            Iterator<OfflineMapProvince> iterator = this.allProvinces.iterator();

            while(iterator.hasNext()) {
                OfflineMapProvince province = iterator.next();
                // Null entries are skipped; a province qualifies as soon as one of its cities is
                // in its downloaded list.
                if(province != null && province.getDownloadedCityList().size() > 0) {
                    this.downloadedProvinces.add(province);
                }
            }
        }

        this.groupExpanded = new boolean[this.downloadedProvinces.size()];
    }

    /**
     * Only adds groups: a province already shown stays listed even if its downloads are gone,
     * which removeEmptyProvinces handles.
     */
    public final void refreshDownloadedProvinces() {
        Iterator<OfflineMapProvince> iterator = this.allProvinces.iterator();

        List<OfflineMapProvince> downloaded;
        while(iterator.hasNext()) {
            OfflineMapProvince province = iterator.next();
            if(province != null && province.getDownloadedCityList().size() > 0) {
                downloaded = this.downloadedProvinces;
                // The contains check keeps a province that is already shown from being listed
                // twice.
                if(!downloaded.contains(province)) {
                    downloaded.add(province);
                }
            }
        }

        // Recreated so its length matches the new group count, which also clears the expand state
        // of every group.
        this.groupExpanded = new boolean[this.downloadedProvinces.size()];
        this.notifyDataSetChanged();
    }

    public final void removeEmptyProvinces() {

        try {
            // Walking backwards means a removal only shifts entries already visited; e.g. with
            // three provinces, index goes 3, 2, 1 and reads positions 2, 1, 0.
            int index = this.downloadedProvinces.size();

            while(index > 0) {
                OfflineMapProvince province = this.downloadedProvinces.get(index - 1);
                if(province.getDownloadedCityList().size() == 0) {
                    // Removes by object, which finds the first equal entry; since refreshes never
                    // add duplicates, that is the entry just read.
                    this.downloadedProvinces.remove(province);
                }

                --index;
            }

            this.groupExpanded = new boolean[this.downloadedProvinces.size()];
            this.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public final Object getChild(int groupPosition, int childPosition) {
        return this.downloadedProvinces.get(groupPosition).getDownloadedCityList().get(childPosition);
    }

    @Override
    public final long getChildId(int groupPosition, int childPosition) {
        return (long)childPosition;
    }

    @Override
    public final View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View onClickListener;
        DownloadedCityAdapter.ChildViewHolder viewHolder;
        // A recycled row carries its ChildViewHolder as its tag, so its CityItemView is reused
        // instead of building a new one.
        if(convertView != null) {
            onClickListener = convertView;
            viewHolder = (DownloadedCityAdapter.ChildViewHolder)onClickListener.getTag();
        } else {
            viewHolder = new DownloadedCityAdapter.ChildViewHolder();
            cityView = new CityItemView(this.appContext, this.offlineMapManager);
            // Rows in this adapter are created with type 2, whereas ProvinceCityAdapter uses type
            // 1.
            cityView.setType(2);
            onClickListener = cityView.createView();
            viewHolder.itemView = this.cityView;
            onClickListener.setTag(viewHolder);
        }

        final OfflineMapProvince province = this.downloadedProvinces.get(groupPosition);
        // For a position beyond the province's current downloaded list, the row is returned
        // without rebinding and keeps its earlier city and click listener.
        if(childPosition < province.getDownloadedCityList().size()) {
            final OfflineMapCity city = province.getDownloadedCityList().get(childPosition);
            viewHolder.itemView.bind(city);
            // A new listener is set on every bind so the city it captures matches the row's
            // current content after recycling.
            onClickListener.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    DownloadedCityAdapter.this.cityClickListener.showCityDialog(city);
                }
            });
        }
        return onClickListener;
    }

    @Override
    public final int getChildrenCount(int groupPosition) {
        return this.downloadedProvinces.get(groupPosition).getDownloadedCityList().size();
    }

    @Override
    public final Object getGroup(int groupPosition) {
        // Returns the province name, not the province object.
        return this.downloadedProvinces.get(groupPosition).getProvinceName();
    }

    @Override
    public final int getGroupCount() {
        return this.downloadedProvinces.size();
    }

    @Override
    public final long getGroupId(int groupPosition) {
        // Ids are plain positions, which shift when provinces are added or removed, so
        // hasStableIds reports false.
        return (long)groupPosition;
    }

    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View groupView;
        if(convertView != null) {
            groupView = convertView;
        } else {
            groupView = (RelativeLayout) ResourceUtil.inflate(this.appContext, R.array.group_type);
        }

        TextView titleView = (TextView)groupView.findViewById(R.dimen.abc_alert_dialog_button_dimen);
        ImageView arrowView = (ImageView)groupView.findViewById(R.dimen.abc_button_inset_horizontal_material);
        titleView.setText(this.downloadedProvinces.get(groupPosition).getProvinceName());
        Drawable drawable;
        // The arrow follows the tracked flag rather than the isExpanded argument, so it resets
        // whenever the flag array is rebuilt.
        if(this.groupExpanded[groupPosition]) {
            drawable = ResourceUtil.resources().getDrawable(R.animator.fragment_fade_enter);
            arrowView.setImageDrawable(drawable);
        } else {
            drawable = ResourceUtil.resources().getDrawable(R.animator.fragment_fade_exit);
            arrowView.setImageDrawable(drawable);
        }

        return groupView;
    }

    @Override
    public final boolean hasStableIds() {
        return false;
    }

    @Override
    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public final void onGroupCollapse(int groupPosition) {
        // Called by the list view; the position is used directly as an index into groupExpanded.
        this.groupExpanded[groupPosition] = false;
    }

    @Override
    public final void onGroupExpand(int groupPosition) {
        this.groupExpanded[groupPosition] = true;
    }

    public final class ChildViewHolder {
        public CityItemView itemView;
    }
}
