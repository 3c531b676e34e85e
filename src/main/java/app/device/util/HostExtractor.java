package app.device.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HostExtractor {
    public static String extractHost(String url) {
        if (url == null) {
            return null;
        }
        // The host ends at the first slash and keeps any port; with no slash after the host, the
        // result is null.
        Matcher matcher = Pattern.compile("https?://(.*?)/").matcher(url);
        if (matcher.find()) {
            return matcher.group(1);
        }
        return null;
    }
}
