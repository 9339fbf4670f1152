/*
 * Lets tests drive the video SDK's call service: until() idles the main looper and then calls
 * deliverServiceStarts() on each round until a condition holds. deliverServiceStarts() scans every
 * recorded start and hands each new WYSccVideoService start to the service instance behind the
 * binder, which boundBinder() reads from the chat engine singleton by reflection. The static
 * delivered set is shared by all calls, so a start is handed on only once for the life of the JVM.
 * keepThisAppsImListeners() is separate: it prunes the IM listener lists kept in BinderManager.
 */
package com.talriro.video;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.talriro.jupiter.client.BinderManager;
import com.talriro.video.base.jupiter.JupiterManager;
import com.talriro.video.scc.WYAVChatEngine;
import com.talriro.video.scc.WYSccVideoService;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

/**
 * The device's part for the SDK's call service: Robolectric binds it (bindRealServices) but does
 * not deliver startService, so a start of WYSccVideoService is handed to the bound instance's
 * onStartCommand, as the system would.
 */
public final class VideoHost {

    private VideoHost() {
    }

    /** The starts already delivered (getAllStartedServices keeps them all). */
    private static final Set<Intent> delivered = Collections.newSetFromMap(new IdentityHashMap<>());

    /**
     * Starts are matched by identity, so two equal intents count as two starts. The set is static,
     * so it also spans tests that run in the same JVM.
     */
    public static void deliverServiceStarts() {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent start : shadowOf(app).getAllStartedServices()) {
            // Skips starts already handed on, implicit starts with no component, and starts of any
            // other service.
            if (delivered.contains(start) || start.getComponent() == null
                    || !WYSccVideoService.class.getName().equals(start.getComponent().getClassName())) {
                continue;
            }
            WYSccVideoService.MyBinder binder = boundBinder();
            // If the SDK has not bound yet, the method stops without marking the start, so a later
            // call (such as the next round of until) tries it again.
            if (binder == null) {
                return;
            }
            // The start is marked before onStartCommand runs, so a start whose handling throws is
            // never delivered again.
            delivered.add(start);
            // Every delivery uses flags 0 and startId 1.
            binder.getService().onStartCommand(start, 0, 1);
        }
    }

    /** Runs the main looper, with the service starts handed on, until the condition holds (10 s at most). */
    public static void until(BooleanSupplier condition) {
        // The deadline is wall-clock time, 10000 ms from now. With the 10 ms sleep below, that
        // allows at most about 1000 rounds.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new IllegalStateException("video: timed out");
            }
            // Idling comes first so that a binder connection posted to the looper can land, and a
            // start waiting for it can be delivered in the same round.
            ShadowLooper.idleMainLooper();
            deliverServiceStarts();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The binder the SDK got from its bindService (null until connected). */
    private static WYSccVideoService.MyBinder boundBinder() {
        try {
            // Reads the engine's private mMyBinder. If that field is renamed, getDeclaredField
            // throws and the error surfaces as an IllegalStateException.
            Field f = WYAVChatEngine.getInstance().getClass().getDeclaredField("mMyBinder");
            f.setAccessible(true);
            return (WYSccVideoService.MyBinder) f.get(WYAVChatEngine.getInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The IM SDK's listener lists outlive the test's application (one JVM, a new app per test),
     * where a device's process would die: of the video SDK's IM listeners only those the running
     * app registered last are kept.
     */
    public static void keepThisAppsImListeners() {
        // Runs pending main-looper work first, so registrations the new app has posted are already
        // in the lists before pruning.
        ShadowLooper.idleMainLooper();
        for (String name : new String[]{"mIMSystemMessageListeners", "mIMChannelStatusListeners"}) {
            try {
                Field f = BinderManager.class.getDeclaredField(name);
                f.setAccessible(true);
                List<?> list = (List<?>) f.get(BinderManager.getInstance());
                Object last = null;
                for (Object l : list == null ? new ArrayList<>() : list) {
                    // Only listeners declared inside JupiterManager count as the video SDK's own.
                    // All other listeners are left alone.
                    if (l.getClass().getEnclosingClass() == JupiterManager.class) {
                        last = l;
                    }
                }
                // Example: for [A, X, B], where A and B are JupiterManager listeners, last is B,
                // so A is removed and X and B stay.
                Object keep = last;
                // A list field that is still null is skipped.
                if (list != null) {
                    list.removeIf(l -> l.getClass().getEnclosingClass() == JupiterManager.class && l != keep);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
