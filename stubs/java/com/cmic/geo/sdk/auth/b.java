// Stand-in for the China Mobile quick-login SDK (not served): the result callback of one auth step.
package com.cmic.geo.sdk.auth;

import com.cmic.geo.sdk.a_2;

import org.json.JSONObject;

public interface b {
    void a(String resultCode, String desc, a_2 request, JSONObject result);
}
