/*
 * Binds the tree inflated from activity_phone_navi_layout to four TextView fields, with the root
 * cast to ScrollView. bind looks the four ids up in the order the fields are declared. It stops at
 * the first lookup that returns null and throws a NullPointerException carrying that id's resource
 * name. The inflate overloads inflate the layout detached, optionally add it to a parent, and then
 * pass it to bind.
 */
package com.ixlania.chat.binding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixlania.chat.R;

public final class PhoneNaviBinding implements ViewBinding {
    private final ScrollView root;

    public final TextView phoneHuawei;

    public final TextView phoneOppo;

    public final TextView phoneVivo;

    public final TextView phoneXiaomi;

    private PhoneNaviBinding(ScrollView root, TextView phoneHuawei, TextView phoneOppo, TextView phoneVivo, TextView phoneXiaomi) {
        this.root = root;
        this.phoneHuawei = phoneHuawei;
        this.phoneOppo = phoneOppo;
        this.phoneVivo = phoneVivo;
        this.phoneXiaomi = phoneXiaomi;
    }

    /**
     * Each lookup is nested in the previous null check, so if the second id is absent, the third
     * and fourth are never searched and the message names the second. If all four are found but
     * the view is not a ScrollView, the cast in the constructor call throws ClassCastException
     * instead.
     */
    public static PhoneNaviBinding bind(View view) {
        int id = R.id.phone_huawei;
        TextView phoneHuawei = (TextView)view.findViewById(id);
        if (phoneHuawei != null) {
            id = R.id.phone_oppo;
            TextView phoneOppo = (TextView)view.findViewById(id);
            if (phoneOppo != null) {
                id = R.id.phone_vivo;
                TextView phoneVivo = (TextView)view.findViewById(id);
                if (phoneVivo != null) {
                    id = R.id.phone_xiaomi;
                    TextView phoneXiaomi = (TextView)view.findViewById(id);
                    if (phoneXiaomi != null)
                        return new PhoneNaviBinding((ScrollView)view, phoneHuawei, phoneOppo, phoneVivo, phoneXiaomi);
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static PhoneNaviBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PhoneNaviBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The root is created unattached and joins parent only when attachToParent is true; a null
        // parent with true fails at addView.
        View view = inflater.inflate(R.layout.activity_phone_navi_layout, parent, false);
        if (attachToParent)
            parent.addView(view);
        return bind(view);
    }

    @Override
    public ScrollView getRoot() {
        return this.root;
    }
}
