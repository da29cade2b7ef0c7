package ui.widget;

import java.util.List;

import listener.BaseListener;

/**
 * Data loaded
 */
public interface OnDataLoadedListener extends BaseListener {

  /**
   * Call when data loaded
   * @param hasMore has more data or not
   * @param datas data list
   */
  void onDataLoaded(boolean hasMore, List datas);
}
