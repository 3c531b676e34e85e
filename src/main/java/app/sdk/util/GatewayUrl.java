/*
 * Picks the gateway address: a fixed sandbox address when the environment reports sandbox mode,
 * otherwise the value in GatewayConfig.
 */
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

    public static String getGatewayUrl(Context context)
    {
        if (com.alipay.sdk.app.EnvUtils.isSandBox())
            return "https://mobilegw.alipaydev.com/mgw.htm";

        // Null and non-null contexts both end up returning GatewayConfig.gatewayUrl.
        if (context == null)
            return GatewayConfig.gatewayUrl;

        String gatewayUrl = GatewayConfig.gatewayUrl;
        if (TextUtils.isEmpty(gatewayUrl))
            gatewayUrl = GatewayConfig.gatewayUrl;

        return gatewayUrl;
    }
}
