/*
 * Holds the doctor QR business cards read from a server reply. items starts as an empty list
 * rather than null, and each Item exposes its hospital, doctor, label and department texts plus
 * its photo and QR image addresses through getters only.
 */
package com.talriro.wymtc.personal.network.response;

import java.util.ArrayList;
import java.util.List;

/**
 * 二维码名片列表
 */
public class QRCodeListResponse {

    public List<Item> items = new ArrayList<>();

    public static class Item {
        /**
         * The text fields default to "" so they can be shown without null checks, while photoUrl
         * and qrCodeUrl have no default and stay null unless filled in.
         */
        private String hospitalName = "";
        private String doctorName = "";
        private String label = "";
        private String department = "";
        private String subDepartment = "";
        private String photoUrl;
        private String qrCodeUrl;

        public String getHospitalName() {
            return hospitalName;
        }

        public String getDoctorName() {
            return doctorName;
        }

        public String getLabel() {
            return label;
        }

        public String getDepartment() {
            return department;
        }

        public String getSubDepartment() {
            return subDepartment;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public String getQrCodeUrl() {
            return qrCodeUrl;
        }
    }
}
