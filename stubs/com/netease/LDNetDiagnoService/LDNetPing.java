// Stand-in for com.netease.LDNetDiagnoService.LDNetPing of the netease LDNetDiagnoService library;
// only the members the app calls. Runs the system `ping` command against the host it is given.
package com.netease.LDNetDiagnoService;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class LDNetPing {

    private final LDNetPingListener listener;
    private final int count;

    /**
     * @param listener gets the ping output when the command ends
     * @param count    number of echo requests to send
     */
    public LDNetPing(LDNetPingListener listener, int count) {
        this.listener = listener;
        this.count = count;
    }

    /**
     * Runs `ping -c count host` on a new thread and hands its whole output (or the reason it could
     * not run) to the listener from that thread. isNeedL is kept for the library's signature; this
     * stand-in does not use it.
     */
    public void exec(final String host, boolean isNeedL) {
        new Thread() {
            @Override
            public void run() {
                StringBuilder output = new StringBuilder();
                try {
                    Process process = new ProcessBuilder("ping", "-c", String.valueOf(count), host)
                            .redirectErrorStream(true).start();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        output.append(line).append("\n");
                    }
                    process.waitFor();
                } catch (IOException | InterruptedException e) {
                    output.append("ping failed: ").append(e.getMessage());
                }
                listener.OnNetPingFinished(output.toString());
            }
        }.start();
    }

    public interface LDNetPingListener {
        void OnNetPingFinished(String log);
    }
}
