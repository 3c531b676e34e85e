/*
 * Reads single fields out of the stored sw config on demand. Each method fetches the string from
 * ConfigStore again and re-parses it with ResponseParser.parseAuthLimits, so nothing is cached
 * here.
 */
package cc.quicklogin.sdk.request;

import android.content.Context;

import cc.quicklogin.sdk.digest.ConfigStore;
import cc.quicklogin.sdk.digest.ResponseParser;
import cc.quicklogin.sdk.model.ConfigInfo;

public class SdkConfigReader {

    public static String getSdkType(Context context) {
        String swInfo = ConfigStore.getInstance(context).getSwInfo();
        ConfigInfo configInfo = ResponseParser.parseAuthLimits(swInfo);
        // Defaults to "2". A parsed value of "0" also maps to "2", while any other value, for
        // example "1", is returned as it is.
        String value = "2";
        if (configInfo != null) {
            String type = configInfo.getValue();
            if (!"0".equals(type)) {
                value = type;
            }
        }
        return value;
    }


    public static String getAppId(Context context) {
        String swInfo = ConfigStore.getInstance(context).getSwInfo();
        ConfigInfo configInfo = ResponseParser.parseAuthLimits(swInfo);
        String appId = null;
        if (configInfo != null) {
            // The app ID is the parsed config's type field, or null when nothing parses.
            appId = configInfo.getType();
        }
        return appId;
    }

    public static String getAppKey(Context context) {
        String swInfo = ConfigStore.getInstance(context).getSwInfo();
        ConfigInfo configInfo = ResponseParser.parseAuthLimits(swInfo);
        String appKey = null;
        if (configInfo != null) {
            // The app key is the parsed config's format field, or null when nothing parses.
            appKey = configInfo.getFormat();
        }
        return appKey;
    }
}
