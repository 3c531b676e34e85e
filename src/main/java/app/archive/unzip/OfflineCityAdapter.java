/*
 * Fills a list view with offline map cities. Each row shows the city name, its size in megabytes,
 * and either a status label or a download button, chosen from the city's state code. Tapping the
 * button swaps it for the status label and asks the offline map manager to download that city by
 * name. If the request throws, the button comes back. The city list is replaced as a whole by
 * setCities and read on every count, item and row request.
 */
package app.archive.unzip;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMapException;
import com.amap.api.maps.offlinemap.OfflineMapActivity;
import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.amap.api.maps.offlinemap.OfflineMapManager;
import com.ixlania.chat.R;

import java.util.ArrayList;
import java.util.List;

public final class OfflineCityAdapter extends BaseAdapter {

  private Activity activity;

  /**
   * Starts empty so getCount returns 0 before setCities is called; setCities then keeps the
   * caller's list object itself, and a null list makes getCount throw.
   */
  private List<OfflineMapCity> cities = new ArrayList<OfflineMapCity>();

  private OfflineMapManager offlineMapManager;

  public OfflineCityAdapter(OfflineMapManager offlineMapManager,
                            OfflineMapActivity activity) {
    this.offlineMapManager = offlineMapManager;
    this.activity = activity;
  }

  public void setCities(List<OfflineMapCity> citys) {
    this.cities = citys;
  }


  @Override
  public int getCount() {
    return cities.size();
  }

  @Override
  public Object getItem(int position) {
    return cities.get(position);
  }

  @Override
  public long getItemId(int position) {
    // The id is just the position, so ids shift whenever the list passed to setCities changes
    // order or size.
    return position;
  }

  @Override
  public View getView(int position, View view, ViewGroup parent) {
    // Any exception while binding is printed and the view is returned as it stands, which is null
    // if the failure came before the row was inflated.
    try {
      ViewHolder viewHolder;
      final OfflineMapCity mapCity = cities.get(position);

      // Standard row recycling: the holder is built once per inflated row and kept in its tag, so
      // reused rows skip the view lookups.
      if (view == null) {
        viewHolder = new ViewHolder();
        view = ResourceUtil.inflate(activity, R.array.group_join_type);

        viewHolder.cityName = (TextView) view
                .findViewById(R.dimen.abc_action_bar_subtitle_bottom_margin_material);
        viewHolder.sizeText = (TextView) view
                .findViewById(R.dimen.abc_action_button_min_width_overflow_material);
        viewHolder.statusText = (TextView) view
                .findViewById(R.dimen.abc_action_button_min_height_material);
        viewHolder.downloadButton = (ImageView) view
                .findViewById(R.dimen.abc_action_button_min_width_material);
        view.setTag(viewHolder);
      } else {
        viewHolder = (ViewHolder) view.getTag();
      }
      // A final copy is needed because the anonymous click listener below captures it.
      final ViewHolder holderFinal = viewHolder;

      // The listener is set again on every bind, so a recycled row always downloads the city now
      // at its position (the captured mapCity), not the one it showed before.
      viewHolder.downloadButton
              .setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                  // The row shows the in-progress label before the request is made; on
                  // AMapException the button is shown again and the label hidden, leaving the row
                  // as it was.
                  holderFinal.downloadButton.setVisibility(View.GONE);
                  holderFinal.statusText.setVisibility(View.VISIBLE);
                  holderFinal.statusText.setText("下载中");
                  try {
                    offlineMapManager.downloadByCityName(mapCity
                            .getCity());
                  } catch (AMapException e) {
                    e.printStackTrace();
                    holderFinal.downloadButton.setVisibility(View.VISIBLE);
                    holderFinal.statusText.setVisibility(View.GONE);
                  }
                }
              });
      // Made visible on every bind because state 6 hides it, and a reused row may carry that
      // hidden state.
      viewHolder.statusText.setVisibility(View.VISIBLE);
      viewHolder.cityName.setText(mapCity.getCity());
      long size = mapCity.getSize();
      // Bytes become megabytes truncated, not rounded, to two decimals: 5,000,000 bytes is
      // 4.768... MB, times 100 is 476.8, cut to 476, giving "4.76 M".
      double megabytes = size / 1024.0 / 1024;
      double result = (int) (megabytes * 100) / 100.0;
      viewHolder.sizeText.setText(result + " M");
      // States 0 and 1 share the in-progress label, and 6 is the only state that shows the
      // download button. States -1 and 101 to 103 show the failure label, and any other code hides
      // the button and clears the label.
      switch (mapCity.getState()) {
        case 0:
        case 1:
          viewHolder.downloadButton.setVisibility(View.GONE);
          viewHolder.statusText.setText("下载中");
          break;
        case 2:
          viewHolder.downloadButton.setVisibility(View.GONE);
          viewHolder.statusText.setText("等待下载");
          break;
        case 3:
          viewHolder.downloadButton.setVisibility(View.GONE);
          viewHolder.statusText.setText("暂停中");
          break;
        case 4:
          viewHolder.downloadButton.setVisibility(View.GONE);
          viewHolder.statusText.setText("已下载");
          break;
        case 6:
          viewHolder.downloadButton.setVisibility(View.VISIBLE);
          viewHolder.statusText.setVisibility(View.GONE);
          break;
        // error states
        case -1:
        case 101:
        case 102:
        case 103:
          viewHolder.downloadButton.setVisibility(View.GONE);
          viewHolder.statusText.setText("下载失败");
          break;
        default:
          viewHolder.downloadButton.setVisibility(View.GONE);
          viewHolder.statusText.setText("");
          break;
      }

    } catch (Exception e) {
      e.printStackTrace();
    }
    return view;

  }

  public final class ViewHolder {
    public TextView cityName;
    public TextView sizeText;
    public TextView statusText;
    public ImageView downloadButton;

  }
}
