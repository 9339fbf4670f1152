package com.talriro.wymtc;

import com.talriro.backend.BackendServer;
import com.talriro.imserver.ImServer;

/**
 * The backend stand-in (and the IM stand-in beside it) for the tests: started once per sandbox, before the first Application
 * boots (call it from @BeforeClass), and left running for the JVM's life.
 */
public final class TestBackend {

    private static BackendServer server;

    private TestBackend() {
    }

    public static synchronized BackendServer get() throws Exception {
        if (server == null) {
            server = BackendServer.startDefault();
            ImServer.startDefault();
        }
        return server;
    }
}
