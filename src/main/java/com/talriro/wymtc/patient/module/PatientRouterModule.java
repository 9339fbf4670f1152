/*
 * Registers the patient module's pages with the router. Each AR.MTCPatientModule.R key maps to an
 * activity named by a string, so renaming or moving one of those activities needs the matching
 * string changed too.
 */
package com.talriro.wymtc.patient.module;

import com.talriro.devkit.AR;
import com.talvetor.router.module.AbsRouterModule;
import com.talvetor.router.registry.RouteRule;

import java.util.List;

/**
 * Patient pages under the "mtcpatient" authority.
 */
public class PatientRouterModule extends AbsRouterModule {

    public PatientRouterModule() {
        // The patient's medical records (consult history) screen.
        addRoute(AR.MTCPatientModule.R.CONSULT, "com.talriro.wymtc.patient.ui.consult.PatientConsultActivity");
        addRoute(AR.MTCPatientModule.R.DISEASEDRUG, "com.talriro.wymtc.patient.ui.diseaseanddrug.DiseaseAndDrugActivity");
        addRoute(AR.MTCPatientModule.R.MESSAGESEARCH, "com.talriro.wymtc.patient.chat.SearchChatActivity");
        addRoute(AR.MTCPatientModule.R.PATIENTINFO, "com.talriro.wymtc.patient.ui.patientinfo.PatientInfoActivity");
    }

    @Override
    public String getAuthority() {
        // All routes added in the constructor are reached under this authority.
        return "mtcpatient";
    }

    @Override
    public List<RouteRule> collectExtRules() {
        // Null here means this module adds no rules beyond the constructor's routes.
        return null;
    }
}
