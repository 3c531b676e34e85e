/*
 * Receives location updates, keeps the latest one in lastLocation, and asks the map delegate to
 * draw it only when the delegate reports that my-location display is enabled.
 */
package app.archive.unzip;

import android.location.Location;

import com.amap.api.maps.LocationSource;
import com.autonavi.base.amap.api.mapcore.IAMapDelegate;

/**
 * 监听地点变化监听类
 */
final class MyLocationListener implements LocationSource.OnLocationChangedListener {

	/**
	 * 最后一个位置
	 */
	Location lastLocation = null;
	private IAMapDelegate mMapView;

	/**
	 * 设置地图代理信息
	 * @param map 地图代理信息
	 */
	MyLocationListener(IAMapDelegate map) {
		this.mMapView = map;
	}

	/**
	 * 当我的地理位置改变时调用
	 * @param location 定位到 的地点 静态数据
	 */
	@Override
	public final void onLocationChanged(Location location) {
		// Stored before the map call, so the location is kept even if drawing throws; errors are
		// logged, not rethrown.
		lastLocation = location;
		try {
			if (mMapView.isMyLocationEnabled()) {
				mMapView.showMyLocationOverlay(location);
			}
		} catch (Throwable e) {
			ErrorLogger.logError(e, "AMapOnLocationChangedListener", "onLocationChanged");
			e.printStackTrace();
		}
	}
}
