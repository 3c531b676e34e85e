/*
 * Callback receiving an ExplainScope, permission strings and a checked flag.
 */
package app.ui.common.callback;

import com.permissionx.guolindev.request.ExplainScope;

import java.util.List;

public interface OnItemsChangedListener {

    void onItemsChanged(ExplainScope dialog, List<String> permissions, boolean checked);
}
