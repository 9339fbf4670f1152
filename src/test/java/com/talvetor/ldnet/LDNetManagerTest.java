package com.talvetor.ldnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.talriro.wymtc.TestBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.net.URI;
import java.util.List;

/** Network diagnosis of the loopback host (the backend stand-in). */
@RunWith(RobolectricTestRunner.class)
public class LDNetManagerTest {

    private static int backendPort;

    @BeforeClass
    public static void backend() throws Exception {
        backendPort = URI.create(TestBackend.get().getBaseUrl()).getPort();
    }

    @Test
    public void loopbackHostIsConnectedAndReachable() {
        Context context = RuntimeEnvironment.getApplication();

        assertTrue(LDNetManager.isNetworkConnected(context));
        String ip = LDNetManager.getDeviceIPAdress(context);
        assertTrue(ip, ip.matches("\\d+\\.\\d+\\.\\d+\\.\\d+"));

        DNSParseEntity dns = LDNetManager.getDNSsWithDormain("127.0.0.1");
        assertTrue(dns.isSuccess);
        assertEquals("127.0.0.1", dns.mRemoteIpList.get(0));

        List<TCPParseEntity> tcp = LDNetManager.connectToHost(context, "127.0.0.1", backendPort);
        assertEquals(1, tcp.size());
        assertTrue(tcp.get(0).result, tcp.get(0).isConnected);
    }

    @Test
    public void closedPortIsReportedUnreachable() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        int closed;
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        List<TCPParseEntity> tcp = LDNetManager.connectToHost(context, "127.0.0.1", closed);
        assertFalse(tcp.get(0).isConnected);
    }
}
