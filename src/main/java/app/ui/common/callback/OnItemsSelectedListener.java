/*
 * Callback receiving a PermissionX ExplainScope and a list of permission strings.
 */
package app.ui.common.callback;

import com.permissionx.guolindev.request.ExplainScope;

import java.util.List;

public interface OnItemsSelectedListener {

    void onItemsSelected(ExplainScope dialog, List<String> permissions);
}
