/*
 * Delivers a bus station query result with its result code.
 */
package app.route.bus;

/**
 * 获取公交站点列表查询结果事件回调接口。
 */
public interface BusStationCallback {
  void onBusStationSelected(BusStationUtil result, int code);
}
