/*
 * Makes a started service and its bindings share one instance under Robolectric. The overridden
 * startService lets the superclass handle the start, then create resolves the intent and calls
 * running, but only in device mode with real bound services on. running reaches
 * ShadowInstrumentation's realBoundServices object by reflection. Under that object's lock it
 * returns the service in the record kept for the component, creating and storing the record first
 * if none exists. StartApp.runServices also calls running, so onStartCommand lands on the instance
 * that bindings reach.
 */
package com.talriro.wymtc.start;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowInstrumentation;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * Host part: on a device startService creates the service (once), and a binding without
 * BIND_AUTO_CREATE reaches that instance; Robolectric's real bound services (on with
 * robolectric.bindRealServices) only create one for BIND_AUTO_CREATE. In the start (the host
 * sets {@link #device}) with them on, this creates the started service among them, so bindings
 * and StartApp's onStartCommand share one instance; tests keep Robolectric's way.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME)
public class DeviceServiceShadow extends ShadowContextImpl {

    /** Set by the start: services are run as a device runs them. */
    static boolean device;

    /** Also startForegroundService's way (Robolectric's hands it on here). */
    @Implementation
    @Override
    protected ComponentName startService(Intent service) {
        // The superclass call comes first, so its usual handling of the start happens whatever
        // create does; its component is what the caller gets back.
        ComponentName started = super.startService(service);
        create(service);
        return started;
    }

    private static void create(Intent service) {
        // resolveService gives null when no service of the package matches, and that case creates
        // nothing below.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveService(service, 0);
        // Both switches must be on: device is set only by the start, and the system property turns
        // on the real bound services whose records running edits.
        if (device && Boolean.getBoolean("robolectric.bindRealServices") && info != null) {
            running(new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name));
        }
    }

    /** The running instance of a service, the one bindService reaches; created if none runs. */
    static Service running(ComponentName name) {
        try {
            Object bound = field(Shadow.extract(ShadowInstrumentation.getInstrumentation()), "realBoundServices");
            // Locking the realBoundServices object makes the lookup and the insertion below one
            // step for every caller that locks the same object, so two starts cannot build two
            // records.
            synchronized (bound) {
                @SuppressWarnings("unchecked")
                Map<ComponentName, Object> records = (Map<ComponentName, Object>) field(bound, "records");
                Object record = records.get(name);
                // No record yet: one is built through the nested ServiceRecord's constructor and
                // create method, then stored so later lookups by this name return the same
                // instance.
                if (record == null) {
                    Constructor<?> make = Class.forName(bound.getClass().getName() + "$ServiceRecord")
                            .getDeclaredConstructor(ComponentName.class);
                    make.setAccessible(true);
                    record = make.newInstance(name);
                    Method create = record.getClass().getDeclaredMethod("create");
                    create.setAccessible(true);
                    create.invoke(record);
                    records.put(name, record);
                }
                return (Service) field(record, "service");
            }
        } catch (ReflectiveOperationException e) {
            // Reflective failures are rethrown unchecked, so startService and runServices need no
            // checked-exception handling.
            throw new IllegalStateException(e);
        }
    }

    /**
     * getDeclaredField looks only at the owner's exact class, so a field inherited from a
     * superclass is not found and throws NoSuchFieldException.
     */
    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }
}
