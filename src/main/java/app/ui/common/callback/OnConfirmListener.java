package app.ui.common.callback;

import app.ui.common.contract.PermissionSettingCallback;

import java.util.List;

/**
 * Receives the settings callback and the permissions the user confirmed.
 */
public interface OnConfirmListener {

    void onConfirmed(PermissionSettingCallback dialog, List<String> permissions);
}
