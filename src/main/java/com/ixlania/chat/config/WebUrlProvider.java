/*
 * Builds the H5 page address from the channel id. A well-formed id picks a page name through a
 * switch; anything else uses a fallback name. The result is the fixed host's app path plus that
 * name and ".html".
 */
package com.ixlania.chat.config;

import com.blankj.utilcode.util.RegexUtils;
import com.ixlania.chat.base.AppManager;

/**
 * H5 地址构造：按渠道号映射到 app 目录下的 html 文件名。
 */
public class WebUrlProvider {

    public static String buildH5Url() {
        String serverId = AppManager.getInstance().getChannelId();
        String name;
        // Empty, zero-padded and non-numeric ids share the fallback with the switch default, so
        // "abc" and 12345 both end in majiatwobdapi.html.
        if (serverId.isEmpty() || !RegexUtils.isMatch("^[1-9]\\d*$", serverId)) {
            name = "majiatwobdapi";
        } else {
            // Here there is no package-name fallback, unlike AppConfig, so 11114 and 21114 also
            // land on the default page.
            switch (Integer.parseInt(serverId)) {
                case 110:
                    name = "lyonebdapi";
                    break;
                case 220:
                    name = "lytwobdapi";
                    break;
                case 330:
                    name = "ymonebdapi";
                    break;
                case 550:
                    name = "ymtwobdapi";
                    break;
                case 770:
                    name = "alionebdapi";
                    break;
                case 10771:
                    name = "alitwobdapi";
                    break;
                case 10772:
                    name = "alithreebdapi";
                    break;
                case 10773:
                    name = "alifourbdapi";
                    break;
                case 301:
                    name = "kuannshouapiseo";
                    break;
                case 302:
                    name = "kuannshouapiseo-one";
                    break;
                case 304:
                    name = "kuannshouapiseo-two";
                    break;
                case 306:
                    name = "kuannshouapiseo-three";
                    break;
                case 440:
                    name = "hxonebdapi";
                    break;
                case 660:
                    name = "hxtwobdapi";
                    break;
                case 777:
                    name = "fourbdapi";
                    break;
                case 999:
                    name = "threebdapi";
                    break;
                default:
                    name = "majiatwobdapi";
                    break;
            }
        }
        // Every branch above assigns name, so the address always ends in a page name.
        return "https://h5.example/app/" + name + ".html";
    }
}
