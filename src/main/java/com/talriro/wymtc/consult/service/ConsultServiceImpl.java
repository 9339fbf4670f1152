/*
 * Adapts the consult session to ConsultService for other modules, reading SharedPreferences on
 * every call and mapping a null value to "" as the interface promises.
 */
package com.talriro.wymtc.consult.service;

import com.talriro.wymtc.consult.session.SessionManager;

/**
 * ConsultService over the consult session.
 */
public class ConsultServiceImpl implements ConsultService {

    @Override
    public String getConsultValue() {
        String id = SessionManager.getInstance().getHospitalId();
        return id == null ? "" : id;
    }

    @Override
    public String getHospitalUuid() {
        String uuid = SessionManager.getInstance().getHospitalUuid();
        return uuid == null ? "" : uuid;
    }
}
