/*
 * A HandlerThread whose messages each carry a BaseRecord in obj; handleMessage runs that record's
 * report on this thread and returns true, so the Handler's own handleMessage is skipped.
 */
package com.talvetor.tipstatistic.transport;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.talvetor.tipstatistic.record.BaseRecord;

public class TrackingThread extends HandlerThread implements Handler.Callback {

    public TrackingThread(String name) {
        super(name, 1);
    }

    @Override
    public boolean handleMessage(Message msg) {
        BaseRecord record = (BaseRecord) msg.obj;
        record.report();
        return true; // consume
    }

}
