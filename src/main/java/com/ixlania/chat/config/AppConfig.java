/*
 * Holds app-wide constants: a storage region and fixed local folders for compressed files,
 * verification, avatars, covers, reports, updates, codes, video, images, shares, audio and the
 * camera. It also picks an ad slot id and a WX app id. Both pickers read the channel id from
 * AppManager first and map it through a switch, but only when the id is a positive decimal with no
 * leading zero. Otherwise they compare the package name against a fixed list and end at a default.
 */
package com.ixlania.chat.config;

import com.blankj.utilcode.util.RegexUtils;
import com.ixlania.chat.base.AppManager;
import com.ixlania.chat.util.FileUtils2;
import com.tencent.cos.xml.common.Region;

public class AppConfig {

    /**
     * Region string taken from the imported SDK's Region.AP_Shanghai constant.
     */
    public static final String REGION = Region.AP_Shanghai.getRegion();

    /**
     * Each folder is APP_PATH plus a subfolder with a trailing slash, so a file name can be
     * appended directly. All of these are fixed once, when the class loads.
     */
    public static final String COMPRESS_PATH = FileUtils2.APP_PATH + "compress/";
    public static final String VERIFY_PATH = FileUtils2.APP_PATH + "verify/";
    public static final String HEAD_PATH = FileUtils2.APP_PATH + "head/";
    public static final String COVER_PATH = FileUtils2.APP_PATH + "cover/";
    public static final String REPORT_PATH = FileUtils2.APP_PATH + "report/";
    public static final String UPDATE_PATH = FileUtils2.APP_PATH + "update/";
    public static final String CODE_PATH = FileUtils2.APP_PATH + "code/";
    public static final String VIDEO_PATH = FileUtils2.APP_PATH + "video/";
    public static final String IMAGE_PATH = FileUtils2.APP_PATH + "image/";
    public static final String SHARE_PATH = FileUtils2.APP_PATH + "share/";
    public static final String AUDIO_PATH = FileUtils2.APP_PATH + "audio/";
    /**
     * Unlike the other paths this one is built from ROOT_PATH and adds its own leading slash
     * before DCIM/Camera/.
     */
    public static final String CAMERA_PATH = FileUtils2.ROOT_PATH + "/DCIM/Camera/";

    /** 先按渠道号映射，未匹配时按包名映射。 */
    public static String getAdSlotId() {
        String serverId = AppManager.getInstance().getChannelId();
        // The pattern rejects empty, signed, spaced and zero-padded ids, so "0110" skips the
        // switch and goes to the package checks. A digit string beyond int range still passes the
        // pattern and makes parseInt throw NumberFormatException.
        if (!serverId.isEmpty() && RegexUtils.isMatch("^[1-9]\\d*$", serverId)) {
            switch (Integer.parseInt(serverId)) {
                case 110:
                case 220:
                case 301:
                case 10772:
                    return "APP_ID_1";
                case 302:
                case 304:
                case 770:
                case 777:
                case 999:
                case 10773:
                    return "APP_ID_2";
                case 306:
                case 440:
                case 660:
                    return "APP_ID_3";
                case 330:
                case 550:
                case 10771:
                    return "APP_ID_4";
                // An unlisted channel breaks out here and continues to the package-name checks, so
                // channel 123 with an unlisted package ends at APP_ID_5. Placing default before
                // the 11114 case does not change which label matches.
                default:
                    break;
                case 11114:
                case 21114:
                    return "APP_ID_5";
            }
        }
        // Reached when the channel id is empty, malformed or unlisted. The first matching package
        // name wins, and any other name gets APP_ID_5.
        String packageName = AppManager.getInstance().getPackageName();
        if ("com.aiban.chat".equals(packageName)) {
            return "APP_ID_5";
        }
        if ("com.yeban.chat".equals(packageName)) {
            return "APP_ID_6";
        }
        if ("com.liaoyu.chat".equals(packageName)) {
            return "APP_ID_7";
        }
        if ("com.yemei.chat".equals(packageName)) {
            return "APP_ID_8";
        }
        if ("com.huaxin.chat".equals(packageName)) {
            return "APP_ID_9";
        }
        if ("com.ixlania.chat".equals(packageName)) {
            return "APP_ID_10";
        }
        if ("com.liaoyujiaoyou.chat".equals(packageName)) {
            return "APP_ID_1";
        }
        if ("com.yebanjiaoyou.chat".equals(packageName)) {
            return "APP_ID_2";
        }
        if ("com.ymnew.chat".equals(packageName)) {
            return "APP_ID_4";
        }
        if ("com.hxnew.chat".equals(packageName)) {
            return "APP_ID_3";
        }
        return "APP_ID_5";
    }

    /**
     * Uses the same channel groups and the same package mapping as getAdSlotId, with the WX_
     * prefix on every result.
     */
    public static String getWxAppId() {
        String serverId = AppManager.getInstance().getChannelId();
        if (!serverId.isEmpty() && RegexUtils.isMatch("^[1-9]\\d*$", serverId)) {
            switch (Integer.parseInt(serverId)) {
                case 110:
                case 220:
                case 301:
                case 10772:
                    return "WX_APP_ID_1";
                case 302:
                case 304:
                case 770:
                case 777:
                case 999:
                case 10773:
                    return "WX_APP_ID_2";
                case 330:
                case 550:
                case 10771:
                    return "WX_APP_ID_4";
                case 306:
                case 440:
                case 660:
                    return "WX_APP_ID_3";
                // Unlike getAdSlotId, there are no cases for 11114 or 21114, and default returns
                // at once. So any well-formed channel id decides the result, and e.g. 11114 gives
                // WX_APP_ID_5.
                default:
                    return "WX_APP_ID_5";
            }
        }
        // Only reached when the channel id is empty or fails the pattern.
        String packageName = AppManager.getInstance().getPackageName();
        if ("com.aiban.chat".equals(packageName)) {
            return "WX_APP_ID_5";
        }
        if ("com.yeban.chat".equals(packageName)) {
            return "WX_APP_ID_6";
        }
        if ("com.liaoyu.chat".equals(packageName)) {
            return "WX_APP_ID_7";
        }
        if ("com.yemei.chat".equals(packageName)) {
            return "WX_APP_ID_8";
        }
        if ("com.huaxin.chat".equals(packageName)) {
            return "WX_APP_ID_9";
        }
        if ("com.ixlania.chat".equals(packageName)) {
            return "WX_APP_ID_10";
        }
        if ("com.liaoyujiaoyou.chat".equals(packageName)) {
            return "WX_APP_ID_1";
        }
        if ("com.yebanjiaoyou.chat".equals(packageName)) {
            return "WX_APP_ID_2";
        }
        if ("com.ymnew.chat".equals(packageName)) {
            return "WX_APP_ID_4";
        }
        if ("com.hxnew.chat".equals(packageName)) {
            return "WX_APP_ID_3";
        }
        return "WX_APP_ID_5";
    }

}
