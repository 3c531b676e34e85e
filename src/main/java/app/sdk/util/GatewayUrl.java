package app.sdk.util;

import android.content.Context;
import android.text.TextUtils;

import app.config.GatewayConfig;

/**
 * Gateway Url
 *
 */
public final class GatewayUrl
{

    public static String getGatewayUrl(Context mContext)
    {
        if (com.alipay.sdk.app.EnvUtils.isSandBox())
            return "https://mobilegw.alipaydev.com/mgw.htm";

        if (mContext == null)
            return GatewayConfig.gatewayUrl;

        String gatewayUrl = GatewayConfig.gatewayUrl;
        if (TextUtils.isEmpty(gatewayUrl))
            gatewayUrl = GatewayConfig.gatewayUrl;

        return gatewayUrl;
    }
}
