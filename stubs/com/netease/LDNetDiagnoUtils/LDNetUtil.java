// Stand-in for com.netease.LDNetDiagnoUtils.LDNetUtil of the netease LDNetDiagnoService library;
// only the helpers the app calls, done with ConnectivityManager, WifiManager, InetAddress and getprop.
package com.netease.LDNetDiagnoUtils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class LDNetUtil {

    /** True when there is an active, connected network. */
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /** "WIFI", "MOBILE <subtype>" (e.g. "MOBILE LTE"), another type name, or "NONE" when offline. */
    public static String getNetWorkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return "MOBILE " + info.getSubtypeName();
        }
        return info.getTypeName().toUpperCase();
    }

    /** The device's IPv4 address on the current Wi-Fi connection, dotted. */
    public static String getLocalIpByWifi(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return intToIp(wifi.getConnectionInfo().getIpAddress());
    }

    /** The first non-loopback IPv4 address of any interface, or null when there is none. */
    public static String getLocalIpByCellular() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /** The gateway of the current Wi-Fi connection as given by DHCP, dotted. Sends nothing. */
    public static String pingGateWayInWifi(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return intToIp(wifi.getDhcpInfo().gateway);
    }

    /**
     * Reads the system property net.&lt;dns&gt; (dns is "dns1" or "dns2") through getprop; "" when it is
     * unset or cannot be read.
     */
    public static String getLocalDns(String dns) {
        Process process = null;
        try {
            process = new ProcessBuilder("getprop", "net." + dns).redirectErrorStream(true).start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line = reader.readLine();
            process.waitFor();
            return line == null ? "" : line.trim();
        } catch (Exception e) {
            return "";
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }

    /**
     * Resolves domain. Keys: "useTime" (String, milliseconds taken) and "remoteInet"
     * (InetAddress[], null when the lookup failed).
     */
    public static Map<String, Object> getDomainIp(String domain) {
        Map<String, Object> map = new HashMap<String, Object>();
        InetAddress[] remoteInet = null;
        long start = System.currentTimeMillis();
        try {
            remoteInet = InetAddress.getAllByName(domain);
        } catch (UnknownHostException e) {
            // stays null: the lookup failed
        }
        map.put("useTime", String.valueOf(System.currentTimeMillis() - start));
        map.put("remoteInet", remoteInet);
        return map;
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager.getActiveNetworkInfo();
    }

    /** Android keeps IPv4 addresses as little-endian ints. */
    private static String intToIp(int ip) {
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
    }
}
