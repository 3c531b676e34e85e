package app.ui.common.callback;

import app.ui.common.contract.PermissionRationale;

import java.util.List;

/**
 * Receives the rationale dialog together with the permissions the user selected.
 */
public interface OnItemsSelectedListener {

    void onItemsSelected(PermissionRationale dialog, List<String> permissions);
}
