package app.ui.common.callback;

import app.ui.common.contract.PermissionRationale;

import java.util.List;

/**
 * Called when permissions are checked or unchecked; checked gives the new state.
 */
public interface OnItemsChangedListener {

    void onItemsChanged(PermissionRationale dialog, List<String> permissions, boolean checked);
}
