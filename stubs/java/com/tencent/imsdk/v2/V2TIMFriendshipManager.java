// Stand-in for the Tencent IM SDK (not served): friends' profiles (as set through setSelfInfo or carried by their messages).
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMFriendshipManager {
    V2TIMFriendshipManager() {
    }

    public void getFriendsInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMFriendInfoResult>> callback) {
        List<V2TIMFriendInfoResult> result = new ArrayList<>();
        synchronized (V2TIMManager.LOCK) {
            if (V2TIMManager.loginUser == null) {
                V2TIMManager.postError(callback, V2TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            for (String userID : userIDList) {
                V2TIMUserFullInfo profile = V2TIMManager.profile(userID).copy();
                result.add(new V2TIMFriendInfoResult(new V2TIMFriendInfo(userID, profile)));
            }
        }
        V2TIMManager.postValue(callback, result);
    }
}
