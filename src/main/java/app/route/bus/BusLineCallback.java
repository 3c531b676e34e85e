package app.route.bus;

/**
 * 获取公交路线搜索结果事件回调接口。
 */
public interface BusLineCallback {
  /**
   * Receives the line search result together with an integer result code.
   */
  void onBusLineSelected(BusLineFinal result, int code);
}
