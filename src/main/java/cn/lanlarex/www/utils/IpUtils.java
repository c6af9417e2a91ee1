/*
 * Walks every network interface and each of its addresses in enumeration order, and returns the
 * first address that qualifies.
 */
package cn.lanlarex.www.utils;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * The device's own address, read from its network interfaces.
 */
public class IpUtils {

    /** The first non-loopback IPv4 address, or "" when there is none. */
    public static String getLocalIp() {
        // NullPointerException is caught as well, because getNetworkInterfaces returns null when
        // no interfaces exist and Collections.list cannot take null.
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    // A 4-byte raw address means IPv4; IPv6 addresses are 16 bytes and are
                    // skipped.
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException | NullPointerException e) {
            Logger.error("IpUtils", e);
        }
        return "";
    }
}
