// Stand-in for the Tencent IM SDK (not served): SDK options passed to initSDK (none are read here).
package com.tencent.imsdk.v2;

public class V2TIMSDKConfig {
}
