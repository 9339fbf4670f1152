/*
 * Sends fire-and-forget status reports: each call builds a StatusReportRequest from the session
 * and schedules it with toasts hidden, bound to the activity's lifecycle.
 */
package com.talriro.wymtc.consult.message;

import android.app.Activity;

import com.talriro.wymtc.consult.request.StatusReportRequest;
import com.talriro.wymtc.consult.session.SessionManager;
import com.talvetor.talriro.net.core.callback.SimpleResultCallback;

/**
 * Tells the server where the doctor is: on the home screen, or online in a clinic.
 */
public class ConsultStatusReporter {

    public static void reportHomeVisit(Activity activity) {
        report(activity, "home", SessionManager.getInstance().getHospitalId());
    }

    public static void reportOnline(Activity activity) {
        // Online reports send the stored clinic uuid, while home visits send the selected hospital
        // id; both travel under the hospitalId key.
        report(activity, "online", SessionManager.getInstance().getHospitalUuid());
    }

    private static void report(Activity activity, String status, String hospitalId) {
        new StatusReportRequest(status, hospitalId).hideToast().bindLifecycle(activity)
                .schedule(new SimpleResultCallback());
    }
}
