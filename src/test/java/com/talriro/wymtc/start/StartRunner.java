/*
 * Starts the backend, PACS and IM servers each time this runner is constructed, before the
 * sandboxed tests load, and hands what the app needs to it through JVM system properties. The
 * backend and PACS servers are stopped by shutdown hooks; IM is stopped only through the Runnable
 * stored under "start.imDown". Any failure during startup becomes an InitializationError, so the
 * test class does not run.
 */
package com.talriro.wymtc.start;

import com.talriro.backend.BackendServer;
import com.talriro.pacs.PacsServer;
import com.talriro.imserver.ImServer;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs outside the Robolectric sandbox, before the Application exists: the place to bring up the
 * stand-in servers on loopback (their addresses go to the app through system properties).
 */
public class StartRunner extends RobolectricTestRunner {

    public StartRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        try {
            BackendServer backend = BackendServer.startDefault();
            System.out.println("[host] backend stand-in at " + backend.getBaseUrl());
            Runtime.getRuntime().addShutdownHook(new Thread(backend::stop));
            PacsServer pacs = new PacsServer();
            try {   // the port the exam page (assets/index.html) names
                pacs.start(8889);
            } catch (java.net.BindException busy) {   // another start holds it: the page can't reach this one
                // Port 0 lets the system choose a free port, and the property set below carries
                // whichever port was actually bound.
                pacs.start(0);
            }
            System.setProperty(PacsServer.BASE_URL_PROPERTY, pacs.getBaseUrl());
            System.out.println("[host] PACS stand-in at " + pacs.getBaseUrl());
            Runtime.getRuntime().addShutdownHook(new Thread(pacs::stop));
            ImServer im = ImServer.startDefault();
            System.out.println("[host] IM stand-in at 127.0.0.1:" + im.getPort());
            // the step im:down stops it; the sandbox's classes reach it as a plain Runnable
            System.getProperties().put("start.imDown", (Runnable) () -> {
                try {
                    im.stop();
                } catch (java.io.IOException e) {
                    // Runnable.run cannot throw checked exceptions, so the IOException from stop
                    // is wrapped in an unchecked one.
                    throw new IllegalStateException(e);
                }
            });
        } catch (Exception e) {
            throw new InitializationError(e);
        }
    }
}
