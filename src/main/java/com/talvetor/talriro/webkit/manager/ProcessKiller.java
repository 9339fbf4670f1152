/*
 * Binder stub that the main process calls to end this process by exiting the VM.
 */
package com.talvetor.talriro.webkit.manager;

import com.talvetor.talriro.process.IProcessKiller;

public class ProcessKiller extends IProcessKiller.Stub {
    @Override
    public void killProcess() {
        System.exit(0);
    }
}
