/*
 * Maps the integer chat type on a message to the formatter that draws it. Each constant carries
 * its code and builds a new formatter in getFormatter, and formatterFactory finds a code by a
 * linear search over values().
 */
package com.talriro.wymtc.chat.view.formatter;

public enum ChatItemType {

    TEXT(0) {
        @Override
        public ChatItemFormatter getFormatter() {
            return new TextFormatter();
        }
    },
    IMAGE(1) {
        @Override
        public ChatItemFormatter getFormatter() {
            return new ImageFormatter();
        }
    },
    AUDIO(2) {
        @Override
        public ChatItemFormatter getFormatter() {
            return new AudioFormatter();
        }
    },
    CASE_HISTORY(3) {
        @Override
        public ChatItemFormatter getFormatter() {
            return new CaseHistoryFormatter();
        }
    },
    FIRST_CONSULT_VIEW(4) {
        @Override
        public ChatItemFormatter getFormatter() {
            return new FirstConsultFormatter();
        }
    },
    PHONE_RECOR(5) {
        @Override
        public ChatItemFormatter getFormatter() {
            return new PhoneRecordFormatter();
        }
    },
    /**
     * Declared between codes 5 and 6; lookups go by code, so this position changes only the
     * ordinal and the order of values().
     */
    SENSITIVE(9) {
        @Override
        public ChatItemFormatter getFormatter() {
            return new SensitiveFormatter();
        }
    },
    ORDER_MESSAGE(6) {
        @Override
        public ChatItemFormatter getFormatter() {
            return new OrderMessageFormatter();
        }
    },
    SYSTEM_MESSAGE(7) {
        @Override
        public ChatItemFormatter getFormatter() {
            return new SystemMessageFormatter();
        }
    },
    PROPOSED_CALL(8) {
        @Override
        public ChatItemFormatter getFormatter() {
            return new ProposedCallFormatter();
        }
    },
    PATIENT_BASE_MESSAGE(10) {
        @Override
        public ChatItemFormatter getFormatter() {
            return new PatientBaseMessageFormatter();
        }
    },
    OUTPATIENT_CLINIC(11) {
        @Override
        public ChatItemFormatter getFormatter() {
            return new OutpatientClinicFormatter();
        }
    },
    TCM_RECIPE(12) {
        @Override
        public ChatItemFormatter getFormatter() {
            return new TcmRecipeFormatter();
        }
    },
    WESTERN_MEDICINE_RECIPE(13) {
        @Override
        public ChatItemFormatter getFormatter() {
            return new WesternMedicineRecipeFormatter();
        }
    },
    INQUIRY_CARD(14) {
        @Override
        public ChatItemFormatter getFormatter() {
            return new InquiryCardFormatter();
        }
    },
    /**
     * Code 15 has no formatter here, so getFormatter returns null for it.
     */
    CHAT_TYPE_66_CARD(15) {
        @Override
        public ChatItemFormatter getFormatter() {
            return null;
        }
    },
    EXPERT_REFERRAL_CARD(16) {
        @Override
        public ChatItemFormatter getFormatter() {
            return new ExpertReferralFormatter();
        }
    };

    /**
     * -1 is not the code of any constant, so formatterFactory(-1) yields TEXT.
     */
    public static final int DEFAULT = -1;

    public abstract ChatItemFormatter getFormatter();

    /**
     * Number of constants, 17, including the one without a formatter; set during enum
     * initialization, after every constant exists.
     */
    public static final int COUNT = values().length;

    private int chatType;

    ChatItemType(int chatType) {
        this.chatType = chatType;
    }

    public int getChatType() {
        return this.chatType;
    }

    /**
     * Returns the constant whose code equals chatType, stopping at the first match; unknown codes
     * fall back to TEXT, so 9 gives SENSITIVE and 42 gives TEXT.
     */
    public static ChatItemType formatterFactory(int chatType) {
        ChatItemType defaultType = TEXT;
        for (ChatItemType type : values()) {
            if (chatType == type.getChatType()) {
                defaultType = type;
                break;
            }
        }
        return defaultType;
    }
}
