/*
 * Answers questions about the device's connectivity by reading the active network from
 * ConnectivityManager, the radio type from TelephonyManager and WiFi state from WifiManager. Most
 * predicates call getActiveNetworkType or getActiveNetworkSubtype and compare the result with one
 * platform constant, so each call queries the system afresh and nothing is cached. getNetworkName
 * condenses the active network into one of the NET_ strings, using the proxy host and
 * isFastMobileNetwork to split mobile connections. The WiFi helpers throw a checked Exception when
 * no WifiManager exists, and getLocalIpAddress walks the Java network interfaces instead of
 * Android services.
 */
package com.loopeer.android.apps.didacall.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class NetworkUtils {
    /**
     * These are the labels getNetworkName returns. NET_UNKNOWN marks a connected network whose
     * type name is neither WIFI nor MOBILE, and NET_DISCONNECT covers a missing service, no active
     * network, or a network not yet connected.
     */
    public static final String NET_UNKNOWN = "unknown";
    public static final String NET_DISCONNECT = "disconnect";
    public static final String NET_WIFI = "wifi";
    public static final String NET_EG = "eg";
    public static final String NET_2G = "2g";
    public static final String NET_WAP = "wap";

    // Returned when there is no active network
    public static final int INVALID_TYPE = -1231545315;

    /**
     * Returns -1 when there is no ConnectivityManager or no active network. This is a different
     * sentinel from the INVALID_TYPE that getActiveNetworkType returns, so callers must compare
     * against the right one.
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = (cm == null) ? null : cm.getActiveNetworkInfo();
        return (ni == null) ? -1 : ni.getType();
    }

    /**
     * Starts from NET_DISCONNECT and overwrites it only once the active network reports
     * isConnected, so a network that is still connecting is reported as disconnected.
     */
    public static String getNetworkName(Context context) {
        String net = NET_DISCONNECT;
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null) {
                if (info.isConnected()) {
                    String type = info.getTypeName();
                    // Matches on the platform's type name, not the numeric type, so any other
                    // name, for example an ethernet connection, ends in NET_UNKNOWN.
                    if ("WIFI".equalsIgnoreCase(type)) {
                        net = NET_WIFI;
                    } else if ("MOBILE".equalsIgnoreCase(type)) {
                        // A non-empty default proxy host marks the connection as NET_WAP before
                        // speed is considered. With no proxy, isFastMobileNetwork splits it into
                        // NET_EG for fast radios and NET_2G for the rest.
                        String host = Proxy.getDefaultHost();
                        if (TextUtils.isEmpty(host)) {
                            if (isFastMobileNetwork(context)) {
                                net = NET_EG;
                            } else {
                                net = NET_2G;
                            }
                        } else {
                            net = NET_WAP;
                        }
                    } else {
                        net = NET_UNKNOWN;
                    }
                }
            }
        }
        return net;
    }

    /**
     * Classifies the current telephony radio type rather than the active network's subtype.
     * EVDO_0, EVDO_A, EVDO_B, HSDPA, HSUPA, HSPA, HSPAP, UMTS, EHRPD and LTE count as fast. 1xRTT,
     * CDMA, EDGE, GPRS, IDEN, UNKNOWN and any type not listed count as slow, and so does a missing
     * TelephonyManager.
     */
    private static boolean isFastMobileNetwork(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) return false;
        switch (telephonyManager.getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return false;
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return false;
            case TelephonyManager.NETWORK_TYPE_EDGE:
                return false;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                return true;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                return true;
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return false;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                return true;
            case TelephonyManager.NETWORK_TYPE_HSPA:
                return true;
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                return true;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return true;
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return true;
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                return true;
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return true;
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return false;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return true;
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                return false;
            default:
                return false;
        }
    }

    /* Get the network info */
    public static NetworkInfo.State getActiveNetworkState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return (activeNetwork != null) ? activeNetwork.getState() : null;
    }

    /**
     * All the type predicates below use this method; with no active network it gives INVALID_TYPE
     * rather than the -1 from getNetworkType.
     */
    public static int getActiveNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return (activeNetwork != null) ? activeNetwork.getType()
                : INVALID_TYPE;
    }

    /**
     * Reads the active network's subtype, which the NETWORK_TYPE_ predicates below compare
     * against, and falls back to the same INVALID_TYPE sentinel.
     */
    public static int getActiveNetworkSubtype(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return (activeNetwork != null) ? activeNetwork.getSubtype()
                : INVALID_TYPE;
    }

    /* Connection state */
    public static boolean isConnected(Context context) {
        // The enum constant sits on the left of ==, so a null state from getActiveNetworkState
        // yields false rather than an exception.
        return NetworkInfo.State.CONNECTED == getActiveNetworkState(context);
    }

    public static boolean isConnecting(Context context) {
        return NetworkInfo.State.CONNECTING == getActiveNetworkState(context);
    }

    public static boolean isDisconnected(Context context) {
        return NetworkInfo.State.DISCONNECTED == getActiveNetworkState(context);
    }

    public static boolean isDisconnecting(Context context) {
        return NetworkInfo.State.DISCONNECTING == getActiveNetworkState(context);
    }

    public static boolean isSuspended(Context context) {
        return NetworkInfo.State.SUSPENDED == getActiveNetworkState(context);
    }

    public static boolean isStateUnknown(Context context) {
        return NetworkInfo.State.UNKNOWN == getActiveNetworkState(context);
    }

    /* Type of connection */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    public static boolean isBluetoothNetwork(Context context) {
        // The version guard returns false on platforms older than HONEYCOMB_MR2, where the
        // Bluetooth network type is not defined; the other guarded predicates follow the same
        // pattern.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2 ?
                (ConnectivityManager.TYPE_BLUETOOTH == getActiveNetworkType(context))
                : false;
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static boolean isDummyNetwork(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2 ?
                (ConnectivityManager.TYPE_DUMMY == getActiveNetworkType(context))
                : false;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    public static boolean isEthernetNetwork(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2 ?
                (ConnectivityManager.TYPE_ETHERNET == getActiveNetworkType(context))
                : false;
    }

    /**
     * Compares only the primary mobile type. DUN, HIPRI, MMS and SUPL are separate type constants,
     * so an active network of one of those makes this false.
     */
    public static boolean isMobileNetwork(Context context) {
        return ConnectivityManager.TYPE_MOBILE == getActiveNetworkType(context);
    }

    public static boolean isMobileDunNetwork(Context context) {
        return ConnectivityManager.TYPE_MOBILE_DUN == getActiveNetworkType(context);
    }

    public static boolean isMobileHipriNetwork(Context context) {
        return ConnectivityManager.TYPE_MOBILE_HIPRI == getActiveNetworkType(context);
    }

    public static boolean isMobileMmsNetwork(Context context) {
        return ConnectivityManager.TYPE_MOBILE_MMS == getActiveNetworkType(context);
    }

    public static boolean isMobileSuplNetwork(Context context) {
        return ConnectivityManager.TYPE_MOBILE_SUPL == getActiveNetworkType(context);
    }

    /**
     * CallDialer.dialByDialType uses this to pick the wait-call mode and to decide whether to
     * prompt, so an active ethernet or other non-WiFi link is treated as not WiFi there.
     */
    public static boolean isWifiNetwork(Context context) {
        return ConnectivityManager.TYPE_WIFI == getActiveNetworkType(context);
    }

    public static boolean isWimaxNetwork(Context context) {
        return ConnectivityManager.TYPE_WIMAX == getActiveNetworkType(context);
    }

    /* Network type and/or subtype */
    public static boolean is1xRttNetwork(Context context) {
        return TelephonyManager.NETWORK_TYPE_1xRTT == getActiveNetworkSubtype(context);
    }

    public static boolean isCdmaNetwork(Context context) {
        return TelephonyManager.NETWORK_TYPE_CDMA == getActiveNetworkSubtype(context);
    }

    public static boolean isEdgeNetwork(Context context) {
        return TelephonyManager.NETWORK_TYPE_EDGE == getActiveNetworkSubtype(context);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static boolean isEhrpdNetwork(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ?
                (TelephonyManager.NETWORK_TYPE_EHRPD == getActiveNetworkSubtype(context))
                : false;
    }

    public static boolean isEvdo0Network(Context context) {
        return TelephonyManager.NETWORK_TYPE_EVDO_0 == getActiveNetworkSubtype(context);
    }

    public static boolean isEvdoANetwork(Context context) {
        return TelephonyManager.NETWORK_TYPE_EVDO_A == getActiveNetworkSubtype(context);
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static boolean isEvdoBNetwork(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD ?
                (TelephonyManager.NETWORK_TYPE_EVDO_B == getActiveNetworkSubtype(context))
                : false;
    }

    public static boolean isGprsNetwork(Context context) {
        return TelephonyManager.NETWORK_TYPE_GPRS == getActiveNetworkSubtype(context);
    }

    public static boolean isHsdpaNetwork(Context context) {
        return TelephonyManager.NETWORK_TYPE_HSDPA == getActiveNetworkSubtype(context);
    }

    public static boolean isHspaNetwork(Context context) {
        return TelephonyManager.NETWORK_TYPE_HSPA == getActiveNetworkSubtype(context);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    public static boolean isHspaPlusNetwork(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2 ?
                (TelephonyManager.NETWORK_TYPE_HSPAP == getActiveNetworkSubtype(context))
                : false;
    }

    public static boolean isHsupaNetwork(Context context) {
        return TelephonyManager.NETWORK_TYPE_HSUPA == getActiveNetworkSubtype(context);
    }

    public static boolean isIdenNetwork(Context context) {
        return TelephonyManager.NETWORK_TYPE_IDEN == getActiveNetworkSubtype(context);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static boolean isLteNetwork(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ?
                (TelephonyManager.NETWORK_TYPE_LTE == getActiveNetworkSubtype(context))
                : false;
    }

    public static boolean isUmtsNetwork(Context context) {
        return TelephonyManager.NETWORK_TYPE_UMTS == getActiveNetworkSubtype(context);
    }

    public static boolean isUnknownSubtypeNetwork(Context context) {
        return TelephonyManager.NETWORK_TYPE_UNKNOWN == getActiveNetworkSubtype(context);
    }


    /* Additional methods for grouping types */
    public static boolean isSlowNetwork(Context context) {
        return isEdgeNetwork(context);
    }

    public static boolean isLegacyGprsNetwork(Context context) {
        return isGprsNetwork(context);
    }

    public static boolean isHsdpaOrUmtsNetwork(Context context) {
        return isHsdpaNetwork(context) ||
                isUmtsNetwork(context);
    }

    public static boolean isLegacyCdmaNetwork(Context context) {
        return isCdmaNetwork(context);
    }

    /**
     * isEvdoBNetwork carries its own version guard, so before GINGERBREAD this reduces to the
     * revision 0 and A checks.
     */
    public static boolean isEvdoNetwork(Context context) {
        return isEvdo0Network(context) ||
                isEvdoANetwork(context) ||
                isEvdoBNetwork(context);
    }

    /**
     * Throws a plain checked Exception instead of returning a sentinel when the service is
     * missing, so the WiFi helpers below pass that exception on to their callers.
     */
    public static int getWifiState(Context context) throws Exception {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            throw new Exception("wifi device not found!");
        }
        return wifiManager.getWifiState();
    }

    /**
     * A radio that is still turning on already counts as enabled: WIFI_STATE_ENABLING gives true,
     * while WIFI_STATE_DISABLING gives false.
     */
    public static boolean isWifiEnabled(Context context) throws Exception {
        int wifiState = getWifiState(context);
        return ((wifiState == WifiManager.WIFI_STATE_ENABLED) || (wifiState == WifiManager.WIFI_STATE_ENABLING));
    }

    /**
     * Because ENABLING already counts as enabled, asking to enable a radio that is still turning
     * on returns true without a toggle.
     */
    public static boolean setWifiEnabled(Context context, boolean enabled) throws Exception {
        // The radio is only toggled when the current state differs from the requested one, and the
        // platform's answer to the toggle is returned.
        if (isWifiEnabled(context) != enabled) {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            return wifiManager.setWifiEnabled(enabled);
        }
        // Already in the requested state; a missing WifiManager surfaces only as the exception from
        // getWifiState.
        return true;
    }

    /**
     * Queries the mobile network itself rather than the active one, so this can be true while WiFi
     * is the active network. A device with no mobile network is not connected to one.
     */
    public static boolean isMobileConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        return mobile != null && mobile.isConnected();
    }

    /**
     * Returns the first non-loopback address in interface enumeration order, which may be IPv4 or
     * IPv6 and may belong to any interface, not only the active network's. It gives null when no
     * such address exists or when a SocketException interrupts the walk.
     */
    public static String getLocalIpAddress() {
        String ipAddress = null;
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
                 en.hasMoreElements(); ) {
                NetworkInterface networkInterface = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddress = networkInterface.getInetAddresses();
                     enumIpAddress.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddress.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        ipAddress = inetAddress.getHostAddress();
                        return ipAddress;
                    }
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }
        return ipAddress;
    }
}
