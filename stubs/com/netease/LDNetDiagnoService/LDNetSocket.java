// Stand-in for com.netease.LDNetDiagnoService.LDNetSocket of the netease LDNetDiagnoService library;
// only the members the app calls. Connects with java.net.Socket to the addresses it is handed.
package com.netease.LDNetDiagnoService;

import com.talvetor.ldnet.TCPParseEntity;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public class LDNetSocket {

    /** Connect timeout for each address, in milliseconds. */
    private static final int CONNECT_TIMEOUT = 6000;

    private static LDNetSocket instance;

    /** Resolved addresses of the host; set by the caller before execForResult. */
    public InetAddress[] _remoteInet;
    /** The same addresses as text; set by the caller before execForResult. */
    public List<String> _remoteIpList;

    private LDNetSocket() {
    }

    public static synchronized LDNetSocket getInstance() {
        if (instance == null) {
            instance = new LDNetSocket();
        }
        return instance;
    }

    /**
     * Opens one TCP connection to port on each address in _remoteInet and closes it again. Each
     * entry holds the time the connect took ("35ms") or why it failed. Empty when _remoteInet is
     * null (the host did not resolve). host only names the target; the addresses are used.
     */
    public List<TCPParseEntity> execForResult(String host, int port) {
        List<TCPParseEntity> results = new ArrayList<TCPParseEntity>();
        if (_remoteInet == null) {
            return results;
        }
        for (int i = 0; i < _remoteInet.length; i++) {
            String ip = _remoteInet[i].getHostAddress();
            Socket socket = new Socket();
            long start = System.currentTimeMillis();
            try {
                socket.connect(new InetSocketAddress(_remoteInet[i], port), CONNECT_TIMEOUT);
                long useTime = System.currentTimeMillis() - start;
                results.add(new TCPParseEntity(ip, port, true, useTime + "ms"));
            } catch (IOException e) {
                results.add(new TCPParseEntity(ip, port, false, "connect failed: " + e.getMessage()));
            } finally {
                try {
                    socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return results;
    }
}
