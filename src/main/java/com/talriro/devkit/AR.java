/*
 * Holds only route and service-name constants, and the private constructor keeps AR from being
 * instantiated. Each route joins NATIVE, a module authority and a page path, so
 * LoginModule.R.LOGIN is the prefix followed by "mtclogin/login". The login, chat and consult
 * routes use the same authority strings as the names in M. The patient, personal and webkit routes
 * use authorities that M does not list. Service names in the S classes are plain strings with no
 * prefix.
 */
package com.talriro.devkit;

/**
 * App routes. M: module names for Router.getService; per module, R: route URLs
 * (wynative://&lt;authority&gt;/&lt;path&gt;) and S: service names.
 */
public final class AR {

    /**
     * NATIVE and the literals are compile-time constants, so each route is inlined into the
     * classes that use it; other modules see a change only after they are rebuilt.
     */
    private static final String NATIVE = "wynative://";

    /**
     * Keep these in step with the authorities in the R classes below, which repeat the same
     * strings as literals rather than referring to M.
     */
    public static final class M {
        public static final String LOGINMODULE = "mtclogin";
        public static final String CHATMODULE = "mtcchat";
        public static final String CONSULTMODULE = "mtcconsult";
    }

    /**
     * Has both a route class and a service class, and its authority matches M.LOGINMODULE.
     */
    public static final class LoginModule {
        public static final class R {
            public static final String LOGIN = NATIVE + "mtclogin/login";
        }

        public static final class S {
            public static final String LOGIN_SERVICE = "LoginService";
        }
    }

    public static final class ConsultModule {
        public static final class R {
            public static final String HOMEPAGE = NATIVE + "mtcconsult/homepage";
            public static final String ADMISSIONSDESK = NATIVE + "mtcconsult/admissionsdesk";
        }

        public static final class S {
            public static final String CONSULT_SERVICE = "ConsultService";
        }
    }

    /**
     * All four chat routes share the authority that matches M.CHATMODULE.
     */
    public static final class ChatModule {
        public static final class R {
            public static final String CHATCONSULT = NATIVE + "mtcchat/chatconsult";
            public static final String CHATSINGLE = NATIVE + "mtcchat/chatsingle";
            public static final String GROUPCHAT = NATIVE + "mtcchat/groupchat";
            public static final String TREATMENTADVICE = NATIVE + "mtcchat/treatmentadvice";
        }

        public static final class S {
            public static final String CHAT_SERVICE = "ChatService";
        }
    }

    /**
     * Has routes but no S class and no entry in M.
     */
    public static final class MTCPatientModule {
        public static final class R {
            public static final String CONSULT = NATIVE + "mtcpatient/consult";
            public static final String DISEASEDRUG = NATIVE + "mtcpatient/diseasedrug";
            public static final String MESSAGESEARCH = NATIVE + "mtcpatient/messagesearch";
            public static final String PATIENTINFO = NATIVE + "mtcpatient/patientinfo";
        }
    }

    /**
     * Has routes only; its authority "mtcpersonal" does not appear in M.
     */
    public static final class PersonalModule {
        public static final class R {
            public static final String AUTHENTICATION = NATIVE + "mtcpersonal/authentication";
            public static final String BRIEFPROFILE = NATIVE + "mtcpersonal/briefprofile";
            public static final String FEESETTINGS = NATIVE + "mtcpersonal/feesettings";
            public static final String HISTORICALCONSULTATION = NATIVE + "mtcpersonal/historicalconsultation";
            public static final String HOSPITALLIST = NATIVE + "mtcpersonal/hospitallist";
            public static final String MYIMAGE = NATIVE + "mtcpersonal/myimage";
            public static final String PERSONALCENTER = NATIVE + "mtcpersonal/personalcenter";
            public static final String PERSONINFO = NATIVE + "mtcpersonal/personinfo";
            public static final String QRCODE = NATIVE + "mtcpersonal/qrcode";
            public static final String SKILLEDIN = NATIVE + "mtcpersonal/skilledin";
            public static final String SPECIALIZES = NATIVE + "mtcpersonal/specializes";
        }
    }

    /**
     * Has a single route and no S class or M entry.
     */
    public static final class WebkitModule {
        public static final class R {
            public static final String WEBBROWSER = NATIVE + "webkit/webbrowser";
        }
    }

    /**
     * Private constructor: nothing can create an AR, which serves only as a namespace of
     * constants.
     */
    private AR() {
    }
}
