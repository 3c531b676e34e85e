package app.ui.common.contract;

import java.util.List;

public interface SelectionView {
    PermissionRationale getDialog();

    PermissionSettingCallback getSelection();

    void finish();

    void showItems(List<String> permissions);

    void showProgress();
}
