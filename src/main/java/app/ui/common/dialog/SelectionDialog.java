/*
 * Abstract Dialog built with a theme resource id; subclasses must supply its title view, footer
 * view and list of item strings.
 */
package app.ui.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import java.util.List;

public abstract class SelectionDialog extends Dialog {
    public SelectionDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public abstract View getTitleView();

    public abstract List<String> getItems();

    public abstract View getFooterView();
}
