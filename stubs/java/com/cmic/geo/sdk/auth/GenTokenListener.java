// Stand-in for the China Mobile quick-login SDK (not served): the token result listener.
package com.cmic.geo.sdk.auth;

import org.json.JSONObject;

public interface GenTokenListener {
    void onGetTokenComplete(int requestCode, JSONObject result);
}
