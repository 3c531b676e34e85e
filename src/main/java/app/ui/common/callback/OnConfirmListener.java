/*
 * Callback receiving a PermissionX ForwardScope and a list of permission strings.
 */
package app.ui.common.callback;

import com.permissionx.guolindev.request.ForwardScope;

import java.util.List;

public interface OnConfirmListener {

    void onConfirmed(ForwardScope dialog, List<String> permissions);
}
