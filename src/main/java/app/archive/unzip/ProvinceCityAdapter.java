/*
 * Shows every province as an expandable group whose children are all of its cities, each row drawn
 * by a CityItemView of type 1. expandedGroup controls how many groups appear: showAllGroups sets
 * -1, which shows every province, and showFirstGroupOnly sets 0, which getGroupCount returns as
 * zero groups. The expand and collapse callbacks record each group's state in groupExpanded, and
 * getGroupView reads it to pick the arrow image. The province list is the caller's own list, held
 * by reference.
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

import java.util.List;

public final class ProvinceCityAdapter extends BaseExpandableListAdapter implements ExpandableListView.OnGroupCollapseListener, ExpandableListView.OnGroupExpandListener {
    private OfflineMapManager offlineMapManager;
    private Context context;
    /**
     * Held by reference, so the caller's later changes show on the next redraw, while
     * groupExpanded keeps the size taken in the constructor.
     */
    private List<OfflineMapProvince> provinces = null;
    private boolean[] groupExpanded;
    // -1 shows every province; otherwise this is the number of groups shown
    private int expandedGroup = -1;

    public ProvinceCityAdapter(List<OfflineMapProvince> provinces, OfflineMapManager offlineMapManager, Context context) {
        this.provinces = provinces;
        this.offlineMapManager = offlineMapManager;
        this.context = context;
        // A null province list fails here with a NullPointerException; the flag array is sized
        // once and never rebuilt.
        this.groupExpanded = new boolean[provinces.size()];
    }

    /**
     * True for any position except the first and the last; e.g. with five groups, positions 1 to
     * 3.
     */
    private boolean isInnerGroup(int position) {
        if(position != 0) {
            if(position != this.getGroupCount() - 1) {
                return true;
            }
        }

        return false;
    }

    @Override
    public final Object getChild(int groupPosition, int childPosition) {
        // Children are not exposed as objects; getChildView reads each city straight from its
        // province.
        return null;
    }

    @Override
    public final long getChildId(int groupPosition, int childPosition) {
        return (long)childPosition;
    }

    @Override
    public final View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        CityItemView viewItem;
        ProvinceCityAdapter.ChildViewHolder holder;
        if(convertView != null){
            holder = (ProvinceCityAdapter.ChildViewHolder) convertView.getTag();
        } else {
            holder = new ProvinceCityAdapter.ChildViewHolder();
            viewItem = new CityItemView(this.context, this.offlineMapManager);
            viewItem.setType(1);
            convertView = viewItem.createView();
            holder.itemView = viewItem;
            convertView.setTag(holder);
        }

        // Taken from the holder on both paths, so a recycled row rebinds its existing CityItemView
        // to the new city.
        viewItem = holder.itemView;
        OfflineMapProvince province = this.provinces.get(groupPosition);
        final OfflineMapCity city = province.getCityList().get(childPosition);
        viewItem.bind(city);
        return convertView;
    }

    @Override
    public final int getChildrenCount(int groupPosition) {
        // Both branches return the province's full city count, so inner and edge groups get the
        // same number of rows.
        if(this.isInnerGroup(groupPosition)) {
            return provinces.get(groupPosition).getCityList().size();
        }
        return provinces.get(groupPosition).getCityList().size();
    }

    @Override
    public final Object getGroup(int groupPosition) {
        return provinces.get(groupPosition).getProvinceName();
    }

    @Override
    public final int getGroupCount() {
        // With -1 the count falls back to the full list size; any other value, including the 0 set
        // by showFirstGroupOnly, is returned as it is.
        int count = this.expandedGroup;
        if(count == -1) {
            count = this.provinces.size();
        }

        return count;
    }

    @Override
    public final boolean hasStableIds() {
        return true;
    }

    @Override
    public final long getGroupId(int groupPosition) {
        return (long)groupPosition;
    }

    @Override
    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public final View getGroupView(int groupPosition, boolean isExpand, View convertView, ViewGroup parent) {
        View groupView;
        if(convertView != null) {
            groupView = convertView;
        } else {
            groupView = (RelativeLayout) ResourceUtil.inflate(this.context, R.array.group_type);
        }

        TextView titleView = (TextView)groupView.findViewById(R.dimen.abc_alert_dialog_button_dimen);
        ImageView arrowView = (ImageView)groupView.findViewById(R.dimen.abc_button_inset_horizontal_material);
        titleView.setText(this.provinces.get(groupPosition).getProvinceName());
        Drawable drawable;
        // The arrow follows the tracked flag, not the isExpand argument.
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
    public final void onGroupCollapse(int groupPosition) {
        this.groupExpanded[groupPosition] = false;
    }

    @Override
    public final void onGroupExpand(int groupPosition) {
        this.groupExpanded[groupPosition] = true;
    }

    /**
     * -1 makes getGroupCount report the whole province list again.
     */
    public final void showAllGroups() {
        this.expandedGroup = -1;
        this.notifyDataSetChanged();
    }

    /**
     * Setting 0 makes getGroupCount return zero, so no group is listed.
     */
    public final void showFirstGroupOnly() {
        this.expandedGroup = 0;
        this.notifyDataSetChanged();
    }

    public final class ChildViewHolder {
        public CityItemView itemView;
    }
}
