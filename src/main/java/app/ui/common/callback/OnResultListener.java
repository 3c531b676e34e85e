/*
 * Callback receiving an all-granted flag plus separate granted and denied permission lists.
 */
package app.ui.common.callback;

import java.util.List;

public interface OnResultListener {
    void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList);
}
