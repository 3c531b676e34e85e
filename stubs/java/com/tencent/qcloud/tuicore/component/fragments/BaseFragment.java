// Stand-in for Tencent TUICore's BaseFragment (not served): the chat kit's plain fragment base.
package com.tencent.qcloud.tuicore.component.fragments;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
}
