package app.route.poi;

/**
 * 获取关键字搜索结果事件回调接口。
 */
public interface PoiListener {

  /**
   * 回调POI搜索结果以及结果码
   */
  void onPoiSelected(PoiConstants result, int code);

  /**
   * 回调单个POI的结果以及结果码
   */
  void onPoiItemSelected(PoiItem result, int code);
}
