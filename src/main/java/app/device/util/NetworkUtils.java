/*
 * Static network helpers: connectivity checks through ConnectivityManager, a listing of local IP
 * addresses, extraction of the host from a URL, and packing of an IPv4 address into an int. Both
 * connectivity checks first require ACCESS_NETWORK_STATE through JsInterfaceHost and report false
 * on any failure. The mobile check also asks DeviceInfo for SIM readiness and the mobile-data
 * switch before checking the active network's transport.
 */
package app.device.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.UnknownHostException;
import java.util.Enumeration;

public class NetworkUtils {
    public static int ipv4ToInt(String ip) {
        try {
            InetAddress inetAddress = InetAddress.getByName(ip);
            byte[] addr = inetAddress.getAddress();
            return (addr[3] & 0xFF) << 24 | (addr[2] & 0xFF) << 16 | (addr[1] & 0xFF) << 8 | (addr[0] & 0xFF);
        } catch (UnknownHostException e) {
            return -1;
        }
    }

    /**
     * 判断是否存在网络
     */
    public static boolean isNetworkConnected(Context context) {
        // On API 23 and later it is connected when the active network has a Wi-Fi, cellular,
        // Ethernet or VPN transport. Before that it uses NetworkInfo.isConnected. It returns false
        // when there is no service, no active network or no capabilities.
        if (!JsInterfaceHost.hasPermission(context, "android.permission.ACCESS_NETWORK_STATE")) {
            return false;
        }

        try {
            ConnectivityManager connectivityService = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (null != connectivityService) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Network network = connectivityService.getActiveNetwork();
                    if (network != null) {
                        NetworkCapabilities networkCapabilities = connectivityService.getNetworkCapabilities(network);
                        if (networkCapabilities != null) {
                            return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                                    || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
                        }
                    }
                } else {
                    NetworkInfo networkInfo = connectivityService.getActiveNetworkInfo();
                    if (null != networkInfo && networkInfo.isConnected()) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }
        } catch (Exception exception) {
            return false;
        }

        return false;
    }


    /**
     * @param isMobile 是否需要wlan网络信息
     * @return ["ipv4","ipv6"]
     */
    public static String[] getLocalIpAddresses(boolean isMobile) {
        String[] addresses = new String[]{"", ""};
        StringBuffer stringBufferV4 = new StringBuffer();
        StringBuffer stringBufferV6 = new StringBuffer();
        try {
            // getNetworkInterfaces may return null when no interfaces exist. The resulting
            // exception is caught and yields the two empty strings.
            for (Enumeration<NetworkInterface> enNetI = NetworkInterface.getNetworkInterfaces(); enNetI
                    .hasMoreElements(); ) {
                NetworkInterface netI = enNetI.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = netI.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();

                    // 回环地址和链路本地地址不加入结果
                    if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress()) {
                        String address = inetAddress.getHostAddress();
                        if (!TextUtils.isEmpty(address)) {
                            if (inetAddress instanceof Inet6Address) {
                                stringBufferV6.append(address).append(",");
                            } else if (inetAddress instanceof Inet4Address) {
                                stringBufferV4.append(address).append(",");
                            }
                        }
                    }

                    // Loopback and link-local addresses on interfaces whose name contains "wlan"
                    // are added here as well.
                    if (isMobile && (inetAddress.isLoopbackAddress() || inetAddress.isLinkLocalAddress())) {
                        // This condition is the opposite of the first filter, so the same address
                        // is never appended twice.
                        if (netI.getName().contains("wlan")) {
                            String address = inetAddress.getHostAddress();
                            if (!TextUtils.isEmpty(address)) {
                                if (inetAddress instanceof Inet6Address) {
                                    stringBufferV6.append(address).append(",");
                                } else if (inetAddress instanceof Inet4Address) {
                                    stringBufferV4.append(address).append(",");
                                }
                            }
                        }
                    }
                }
            }

            String localV4Address = stringBufferV4.toString();
            String localV6Address = stringBufferV6.toString();
            // Removes the trailing comma left by the last append.
            String transV4Address = localV4Address.length() > 0 ? localV4Address.substring(0, localV4Address.length() - 1) : "";
            String transV6Address = localV6Address.length() > 0 ? localV6Address.substring(0, localV6Address.length() - 1) : "";
            addresses[0] = transV4Address;
            addresses[1] = transV6Address;

        } catch (Exception ex) {
            return addresses;
        }

        return addresses;
    }

    public static String extractHost(String targetUrl) {

        int index;
        index = targetUrl.indexOf("://");

        if (index > 0) {
            targetUrl = targetUrl.substring(index + 3);
        }

        index = targetUrl.indexOf('/');
        if (index >= 0) {
            targetUrl = targetUrl.substring(0, index);
        }
        index = targetUrl.indexOf('?');
        if (index >= 0) {
            targetUrl = targetUrl.substring(0, index);
        }

        // By this point no '/' or '?' remains, so without a ':' the inner searches also fail and
        // the host is returned as is.
        index = targetUrl.indexOf(':');
        if (index < 0) {
            index = targetUrl.indexOf('/');
            if (index < 0) {
                index = targetUrl.indexOf('?');

                if (index < 0) {
                    return targetUrl;
                }
            }
        }

        return targetUrl.substring(0, index);
    }

    /**
     * 判断是否使用移动网络
     */
    public static boolean isMobileNetworkConnected(Context context) {
        // All conditions must hold: the permission, a ready SIM, and a mobile-data switch read as
        // true (null counts as off). The active network must then be cellular on API 23 and later,
        // or TYPE_MOBILE before that, so an active Wi-Fi network gives false even with mobile data
        // on.
        if (!JsInterfaceHost.hasPermission(context, "android.permission.ACCESS_NETWORK_STATE")) {
            return false;
        }
        try {
            if (!DeviceInfo.getInstance(context).isSimReady()) {
                return false;
            }
            Boolean mobileDataEnabled = DeviceInfo.getInstance(context).getMobileDataEnabled();         // 该方法在开启移动网络后会返回true
            if (mobileDataEnabled != null && mobileDataEnabled) {
                ConnectivityManager connectivityService = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (null != connectivityService) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        Network network = connectivityService.getActiveNetwork();
                        if (network != null) {
                            NetworkCapabilities networkCapabilities = connectivityService.getNetworkCapabilities(network);
                            if (networkCapabilities != null) {
                                return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
                            }
                        }
                    } else {
                        NetworkInfo networkInfo = connectivityService.getActiveNetworkInfo();
                        if (null != networkInfo && networkInfo.isConnected()) {
                            return networkInfo.getType() == ConnectivityManager.TYPE_MOBILE;
                        } else {
                            return false;
                        }
                    }
                }
            }
        } catch (Exception exception) {
            return false;
        }
        return false;
    }
}
