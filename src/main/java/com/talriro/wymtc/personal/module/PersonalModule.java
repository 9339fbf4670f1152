/*
 * Maps each route key of this module to the fully qualified class name of the activity it opens,
 * and groups those routes under the authority "mtcpersonal". The constructor fills the route table
 * with one addRoute call per key. collectExtRules contributes no extra rules.
 */
package com.talriro.wymtc.personal.module;

import com.talriro.devkit.AR;
import com.talvetor.router.registry.RouteRule;
import com.talvetor.router.module.AbsRouterModule;

import java.util.List;

public class PersonalModule extends AbsRouterModule {

    public PersonalModule() {
        // Targets are plain strings, so moving or renaming an activity is not caught at compile
        // time and must be mirrored here by hand.
        addRoute(AR.PersonalModule.R.AUTHENTICATION, "com.talriro.wymtc.personal.personinfo.AuthenticationActivity");
        addRoute(AR.PersonalModule.R.BRIEFPROFILE, "com.talriro.wymtc.personal.personinfo.BriefProfileActivity");
        addRoute(AR.PersonalModule.R.FEESETTINGS, "com.talriro.wymtc.personal.feesettings.FeeSettingsActivity");
        addRoute(AR.PersonalModule.R.HISTORICALCONSULTATION, "com.talriro.wymtc.personal.activity.HistoricalConsultationActivity");
        addRoute(AR.PersonalModule.R.HOSPITALLIST, "com.talriro.wymtc.personal.me.PersonalHospitalActivity");
        addRoute(AR.PersonalModule.R.MYIMAGE, "com.talriro.wymtc.personal.personinfo.ImageViewActivity");
        addRoute(AR.PersonalModule.R.PERSONALCENTER, "com.talriro.wymtc.personal.me.PersonalCenterActivity");
        addRoute(AR.PersonalModule.R.PERSONINFO, "com.talriro.wymtc.personal.personinfo.PersonInfoActivity");
        addRoute(AR.PersonalModule.R.QRCODE, "com.talriro.wymtc.personal.me.QRCodeActivity");
        addRoute(AR.PersonalModule.R.SKILLEDIN, "com.talriro.wymtc.personal.personinfo.SkilledInActivity");
        addRoute(AR.PersonalModule.R.SPECIALIZES, "com.talriro.wymtc.personal.me.PersonalSpecializesActivity");
    }

    @Override
    public String getAuthority() {
        return "mtcpersonal";
    }

    @Override
    public List<RouteRule> collectExtRules() {
        // Returns null rather than an empty list.
        return null;
    }

}
