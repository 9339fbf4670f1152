package com.talriro.wymtc.patient.model;

/**
 * A patient row of a category list; kept in PatientDataManager while its category is open.
 */
public class PatientBrief extends Patient {
}
