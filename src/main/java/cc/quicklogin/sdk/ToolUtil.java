package cc.quicklogin.sdk;

import cc.quicklogin.sdk.digest.Sha1Digest;

/**
 * Request signing for the SDK's own server: the hex HMAC-SHA1 of the content under the key (null
 * when the key is empty), the same digest the CT pre-auth sign uses.
 */
public class ToolUtil {

    public String sign(String content, String key) {
        return Sha1Digest.toHex(Sha1Digest.hmacSha1(content, key));
    }
}
