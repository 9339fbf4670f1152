package com.talriro.wymtc.consult.service;

/**
 * The consult module's router service (AR.M.CONSULTMODULE / AR.ConsultModule.S.CONSULT_SERVICE):
 * the hospital the doctor works in now.
 */
public interface ConsultService {

    /** The selected hospital's id, sent by other modules' requests; "" when none is selected. */
    String getConsultValue();

    /** The uuid of the hospital whose clinic was opened last; "" when none. */
    String getHospitalUuid();
}
