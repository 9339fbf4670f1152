/*
 * Installs the patient module at app start. It keeps the application context, registers the
 * patient tab in the main process only, and publishes itself through the static instance.
 */
package com.talriro.wymtc.patient.module;

import android.app.Application;
import android.content.Context;

import com.talriro.devkit.home.FragmentFactoryRegistry;
import com.talriro.devkit.installer.Installable;
import com.talriro.wymtc.patient.PatientTab;

public class PatientModule implements Installable {

    private Context appContext;
    /**
     * Set at the end of onAppCreate and null until then.
     */
    public static PatientModule instance;

    @Override
    public void onAttachBaseContext(Context base) {

    }

    @Override
    public void onAppCreate(Application application, boolean isMainProcess, String mainProcessName) {
        appContext = application.getApplicationContext();
        if (isMainProcess) {
            // Other processes skip this registration, so only the main process's registry holds
            // the patient tab, under key 1.
            FragmentFactoryRegistry.getInstance().register(1, new PatientTab());
        }
        instance = this;
    }
}
