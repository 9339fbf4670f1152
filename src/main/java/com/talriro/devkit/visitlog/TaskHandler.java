/*
 * Processes error records on the LooperThread. post2 wraps a record and a type code in a Message.
 * handleMessage, running on the looper thread, saves for type 1, uploads for type 2 and does both
 * for type 3. It then posts record.doSelf() to the main thread.
 */
package com.talriro.devkit.visitlog;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.talriro.devkit.exception.AbsErrorRecord;

public class TaskHandler extends Handler {

    /**
     * The no-argument Handler constructor binds to the looper of the constructing thread, which is
     * why LooperThread.run creates this handler after Looper.prepare.
     */
    TaskHandler() {
    }

    public void post2(AbsErrorRecord error, int type) {
        Message msg = obtainMessage();
        msg.obj = error;
        msg.what = type;
        sendMessage(msg);
    }


    @Override
    public void handleMessage(Message msg) {
        final AbsErrorRecord record = (AbsErrorRecord) msg.obj;
        if (msg.what == 1) {
            record.save();
        } else if (msg.what == 2) {
            record.upload();
        } else if (msg.what == 3) {
            record.save();
            record.upload();
        }
        // doSelf runs on the main thread for every message, including type codes outside 1 to 3,
        // after any save or upload has finished.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                record.doSelf();
            }
        });
    }
}
