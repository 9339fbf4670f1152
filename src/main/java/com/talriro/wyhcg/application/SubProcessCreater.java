/*
 * A process creator whose monitor and task hooks both do nothing, so a process that uses it skips
 * all startup monitoring and initialization.
 */
package com.talriro.wyhcg.application;

import android.app.Application;

public class SubProcessCreater extends BaseProcessCreater {

    public SubProcessCreater(Application context) {
        super(context);
    }

    @Override
    public void startMonitor() {

    }

    @Override
    public void initTasks() {

    }

}
