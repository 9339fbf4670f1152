// Stand-in for com.netease.LDNetDiagnoService.LDNetTraceRoute of the netease LDNetDiagnoService
// library; only the members the app calls. Traces with the system `ping` command and a growing TTL.
package com.netease.LDNetDiagnoService;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LDNetTraceRoute {

    private static final int MAX_HOPS = 30;
    /** "From 10.1.2.3 icmp_seq=1 Time to live exceeded" or "64 bytes from 10.1.2.3: icmp_seq=1 ..." */
    private static final Pattern HOP_PATTERN = Pattern.compile("[Ff]rom ([0-9.]+)");

    private static LDNetTraceRoute instance;

    private LDNetTraceRouteListener listener;
    /**
     * In the library this picks its native C traceroute. This stand-in has no native part and
     * always traces with ping, so the flag is not read.
     */
    public boolean isCTrace;

    private LDNetTraceRoute() {
    }

    public static synchronized LDNetTraceRoute getInstance() {
        if (instance == null) {
            instance = new LDNetTraceRoute();
        }
        return instance;
    }

    public void initListenter(LDNetTraceRouteListener listener) {
        this.listener = listener;
    }

    /**
     * Runs on the calling thread. For TTL 1, 2, ... sends one ping to host's IPv4 address and reports
     * each hop as "ttl\tip\tNms", or "ttl\t***" when no reply came, until the host itself answers or
     * MAX_HOPS is reached; then calls OnNetTraceFinished. A host that does not resolve, or a device
     * without `ping`, is reported in one update before finishing.
     */
    public void startTraceRoute(String host) {
        try {
            String ip = null;
            for (InetAddress address : InetAddress.getAllByName(host)) {
                if (address instanceof Inet4Address) {
                    ip = address.getHostAddress();
                    break;
                }
            }
            if (ip == null) {
                listener.OnNetTraceUpdated("traceroute not supported: " + host + " has no IPv4 address");
            } else {
                for (int ttl = 1; ttl <= MAX_HOPS; ttl++) {
                    long start = System.currentTimeMillis();
                    String output = runPing(ip, ttl);
                    long useTime = System.currentTimeMillis() - start;
                    Matcher matcher = HOP_PATTERN.matcher(output);
                    if (!matcher.find()) {
                        listener.OnNetTraceUpdated(ttl + "\t***");
                        continue;
                    }
                    String hop = matcher.group(1);
                    listener.OnNetTraceUpdated(ttl + "\t" + hop + "\t" + useTime + "ms");
                    if (ip.equals(hop)) {
                        break;
                    }
                }
            }
        } catch (UnknownHostException e) {
            listener.OnNetTraceUpdated("traceroute: unknown host " + host);
        } catch (IOException | InterruptedException e) {
            listener.OnNetTraceUpdated("traceroute not supported: " + e.getMessage());
        }
        listener.OnNetTraceFinished();
    }

    /** One echo request with the given TTL, numeric output, waiting at most 2 s for a reply. */
    private String runPing(String ip, int ttl) throws IOException, InterruptedException {
        Process process = new ProcessBuilder("ping", "-n", "-c", "1", "-W", "2", "-t", String.valueOf(ttl), ip)
                .redirectErrorStream(true).start();
        StringBuilder output = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
        String line;
        while ((line = reader.readLine()) != null) {
            output.append(line).append("\n");
        }
        process.waitFor();
        return output.toString();
    }

    public interface LDNetTraceRouteListener {
        void OnNetTraceUpdated(String log);

        void OnNetTraceFinished();
    }
}
