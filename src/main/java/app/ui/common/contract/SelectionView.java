/*
 * Contract for a selection screen: exposes its ExplainScope and ForwardScope, shows permissions or
 * progress, and can finish.
 */
package app.ui.common.contract;

import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;

import java.util.List;

public interface SelectionView {
    ExplainScope getDialog();

    ForwardScope getSelection();

    void finish();

    void showItems(List<String> permissions);

    void showProgress();
}
