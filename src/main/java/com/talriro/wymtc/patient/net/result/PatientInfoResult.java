/*
 * Gson target for the whole patient-info reply. GetPatientInfoRequest parses the entire reply, so
 * data holds the reply's data object. That object splits into the header, serial, base-info link,
 * medical history, habits and latest blood readings. Values are set by parsing rather than by
 * setters, and any group missing from the reply is null.
 */
package com.talriro.wymtc.patient.net.result;

import java.io.Serializable;

/**
 * The patient's file: header, histories, habits and the latest blood readings.
 */
public class PatientInfoResult {
    /**
     * Null when the reply has no data member, so check it before calling its getters.
     */
    public Data data;

    public static class Data {
        private PatientInfo patientInfo;
        private String patientSerial;
        private String baseInfoUrl;
        private MedicalHistory medicalHistory;
        private HabitInfo habitInfo;
        private BloodIndex bloodIndex;

        public PatientInfo getPatientInfo() {
            return patientInfo;
        }

        public String getPatientSerial() {
            return patientSerial;
        }

        public String getBaseInfoUrl() {
            return baseInfoUrl;
        }

        public MedicalHistory getMedicalHistory() {
            return medicalHistory;
        }

        public HabitInfo getHabitInfo() {
            return habitInfo;
        }

        public BloodIndex getBloodIndex() {
            return bloodIndex;
        }

        /** Sent with the "flashPatientList" broadcast. */
        public static class PatientInfo implements Serializable {
            private String patientId;
            private String patientName;
            /**
             * An int here, while GetDoctorGroupRequest takes a String, so the caller converts it;
             * e.g. 12 becomes "12".
             */
            private int doctorGroupId;
            private String patientImage;
            private int patientSex;
            private String patientAge;
            private int signState;
            private String signGroupName;
            /**
             * An int flag: SetFollowRequest sends the same 1 or 0 as its keyPatient.
             */
            private int keyPatient;

            public String getPatientId() {
                return patientId;
            }

            public String getPatientName() {
                return patientName;
            }

            public int getDoctorGroupId() {
                return doctorGroupId;
            }

            public String getPatientImage() {
                return patientImage;
            }

            public int getPatientSex() {
                return patientSex;
            }

            public String getPatientAge() {
                return patientAge;
            }

            public int getSignState() {
                return signState;
            }

            public String getSignGroupName() {
                return signGroupName;
            }

            /** 1 when the doctor marked the patient key */
            public int getKeyPatient() {
                return keyPatient;
            }
        }

        /**
         * Each history is free text; a missing entry is null, not empty.
         */
        public static class MedicalHistory {
            private String pastDiseaseHistory;
            private String surgeryHistory;
            private String familyHistory;
            private String allergyHistory;

            public String getPastDiseaseHistory() {
                return pastDiseaseHistory;
            }

            public String getSurgeryHistory() {
                return surgeryHistory;
            }

            public String getFamilyHistory() {
                return familyHistory;
            }

            public String getAllergyHistory() {
                return allergyHistory;
            }
        }

        /**
         * Habits are free text too, and null when absent.
         */
        public static class HabitInfo {
            private String exercise;
            private String smoking;
            private String drinking;

            public String getExercise() {
                return exercise;
            }

            public String getSmoking() {
                return smoking;
            }

            public String getDrinking() {
                return drinking;
            }
        }

        /**
         * Holds the newest sugar and pressure readings; either one is null when the reply lacks
         * it.
         */
        public static class BloodIndex {
            private BloodSugar bloodSugar;
            private BloodPressure bloodPressure;

            public BloodSugar getBloodSugar() {
                return bloodSugar;
            }

            public BloodPressure getBloodPressure() {
                return bloodPressure;
            }
        }

        public static class BloodSugar {
            private String mealTimeName;
            private int mealTime;
            /**
             * Boxed so a missing reading stays null, whereas the int fields here read 0 when
             * absent.
             */
            private Double value;
            /**
             * Measure times stay strings as sent and are not parsed here.
             */
            private String measureTime;
            private int abnormal;

            public String getMealTimeName() {
                return mealTimeName;
            }

            /** 1 空腹 .. 7 睡前 */
            public int getMealTime() {
                return mealTime;
            }

            public Double getValue() {
                return value;
            }

            public String getMeasureTime() {
                return measureTime;
            }

            public int getAbnormal() {
                return abnormal;
            }
        }

        public static class BloodPressure {
            /**
             * Whole-number readings. A missing value reads 0, which cannot be told apart from a
             * sent 0.
             */
            private int systolic;
            private int diastolic;
            private String measureTime;
            /**
             * Each side has its own abnormal flag, unlike the single flag on BloodSugar.
             */
            private int systolicAbnormal;
            private int diastolicAbnormal;

            public int getSystolic() {
                return systolic;
            }

            public int getDiastolic() {
                return diastolic;
            }

            public String getMeasureTime() {
                return measureTime;
            }

            public int getSystolicAbnormal() {
                return systolicAbnormal;
            }

            public int getDiastolicAbnormal() {
                return diastolicAbnormal;
            }
        }
    }
}
