/*
 * Opens web pages through the router's web-browser route, with the blood records as a
 * patient-specific case.
 */
package com.talriro.wymtc.patient.navigator;

import android.app.Activity;
import android.net.Uri;

import com.talriro.devkit.AR;
import com.talvetor.router.Router;
import com.talvetor.router.RouterParams;

/**
 * The web pages the patient file opens, in the app's web container.
 */
public class PatientPageNavigator {

    public static void openWebPage(Activity activity, String url, boolean closeH5) {
        RouterParams params = new RouterParams();
        // The page URL and the close flag reach the browser route under the keys requestURL and
        // isCloseH5.
        params.put("requestURL", url);
        params.put("isCloseH5", closeH5);
        Router.open(activity, AR.WebkitModule.R.WEBBROWSER, params);
    }

    /**
     * The blood records page, opened at tab showIndex (2 sugar, 3 pressure) for the patient.
     */
    public static void openBloodRecords(Activity activity, String url, String patientId, String userId,
                                        int showIndex, boolean closeH5) {
        // Values are appended after any query the url already has and are encoded by Uri.Builder.
        // E.g. page?a=1 with patient 7, user 9 and tab 2 becomes
        // page?a=1&patientId=7&userId=9&showIndex=2.
        String page = Uri.parse(url).buildUpon()
                .appendQueryParameter("patientId", patientId)
                .appendQueryParameter("userId", userId)
                .appendQueryParameter("showIndex", String.valueOf(showIndex))
                .build().toString();
        openWebPage(activity, page, closeH5);
    }
}
