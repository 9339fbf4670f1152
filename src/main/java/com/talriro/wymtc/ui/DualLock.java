/*
 * Runs a callback once both of two numbered steps have reported in, in either order and from any
 * thread. lock(1) and lock(2) each flip their own flag once, and the call that finds both flags
 * flipped fires onBothLocked.
 */
package com.talriro.wymtc.ui;

import android.support.annotation.IntRange;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * DualLock: 两个锁都被占用后执行回调.
 */
public class DualLock{

    private volatile boolean firstReady = true;
    private volatile boolean secondReady = true;
    private final AtomicBoolean callbackFired = new AtomicBoolean(false);
    private final Object firstLock = new Object();
    private final Object secondLock = new Object();
    private Callback2 callback;

    public DualLock(Callback2 callback){
        this.callback = callback;
    }

    public void lock(@IntRange(from = 1, to = 2) int lock){
        // A repeated lock of the same number sets callbackFlag false, so that call cannot fire.
        // For example, lock(1), lock(1), lock(2) fires once, at the lock(2) call.
        boolean callbackFlag = true;
        switch (lock){
            case 1:
                synchronized (firstLock){
                    if (firstReady){
                        firstReady = false;
                    } else{
                        callbackFlag = false;
                    }
                }
                break;

            case 2:
                synchronized (secondLock){
                    if (secondReady){
                        secondReady = false;
                    } else{
                        callbackFlag = false;
                    }
                }
                break;

            default:
                throw new IllegalArgumentException("lock flag is error");
        }

        // compareAndSet limits the callback to one run even when concurrent lock(1) and lock(2)
        // calls both see both flags cleared. The callback runs on the thread of the winning call.
        if (callbackFlag && !firstReady && !secondReady && callbackFired.compareAndSet(false, true)){
            callback.onBothLocked();
        }
    }

    public interface Callback2{
        void onBothLocked();
    }
}
