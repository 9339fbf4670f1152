package com.talriro.imageclient;

public final class R {

    public static final class anim {
        public static final int leftin = com.talriro.wymtc.R.anim.leftin; // was 2130771988: aapt1 keeps type 0x01 for attr
        public static final int leftout = com.talriro.wymtc.R.anim.leftout; // was 2130771989: aapt1 keeps type 0x01 for attr
        public static final int rightin = com.talriro.wymtc.R.anim.rightin; // was 2130772004: aapt1 keeps type 0x01 for attr
        public static final int rightout = com.talriro.wymtc.R.anim.rightout; // was 2130772005: aapt1 keeps type 0x01 for attr
        public static final int zoomin = 2130772011;
        public static final int zoomout = 2130772012;
    }

    public static final class layout {
        public static final int activity_h5 = 2131427357;
        public static final int activity_image = 2131427358;
        public static final int activity_report = 2131427363;
        public static final int activity_set = 2131427364;
        public static final int imgtitlebar = 2131427410;
        public static final int reporttitlebar = 2131427630;
    }

    public static final class string {
        public static final int ImageUrl = 2131689474;
        public static final int SeriesUrl = 2131689475;
        public static final int app_name = 2131689644;
        public static final int hello_world = 2131690167;
        public static final int pref_default_display_name = 2131690757;
        public static final int pref_description_social_recommendations = 2131690758;
        public static final int pref_header_data_sync = 2131690759;
        public static final int pref_header_general = 2131690760;
        public static final int pref_header_notifications = 2131690761;
        public static final int pref_ringtone_silent = 2131690762;
        public static final int pref_title_add_friends_to_messages = 2131690763;
        public static final int pref_title_display_name = 2131690764;
        public static final int pref_title_new_message_notifications = 2131690765;
        public static final int pref_title_ringtone = 2131690766;
        public static final int pref_title_social_recommendations = 2131690767;
        public static final int pref_title_sync_frequency = 2131690768;
        public static final int pref_title_system_sync_settings = 2131690769;
        public static final int pref_title_vibrate = 2131690770;
        public static final int rptButtonText = 2131690917;
        public static final int rptTitle = 2131690918;
        public static final int settingCancel = 2131690985;
        public static final int settingDefault = 2131690986;
        public static final int settingOK = 2131690987;
        public static final int title_activity_image = 2131691136;
        public static final int title_activity_report = 2131691137;
        public static final int title_activity_set = 2131691138;
        public static final int title_activity_settings = 2131691139;
        public static final int action_settings = 2131689522;
        public static final int settinglocalUrl = 2131691012;
    }

    public static final class id {
        public static final int action_settings = 2131296309;
        public static final int btCancel = 2131296379;
        public static final int btDefault = 2131296380;
        public static final int btOK = 2131296381;
        public static final int btnback = 2131296388;
        public static final int btnextframe = 2131296389;
        public static final int btplay = 2131296390;
        public static final int btprevframe = 2131296391;
        public static final int etImageUrl = 2131296586;
        public static final int etSeriesUrl = 2131296587;
        public static final int header_left_btn = 2131296654;
        public static final int header_right_btn = 2131296656;
        public static final int header_text = 2131296657;
        public static final int httpimg_view = 2131296665;
        public static final int ivImg = 2131296712;
        public static final int llsidebar = 2131296844;
        public static final int rlmain = 2131297233;
        public static final int rlplay = 2131297234;
        public static final int rpt_auditdoc = 2131297238;
        public static final int rpt_date = 2131297239;
        public static final int rpt_dept = 2131297240;
        public static final int rpt_diagnosis = 2131297241;
        public static final int rpt_imgdesc = 2131297242;
        public static final int rpt_method = 2131297243;
        public static final int rpt_name = 2131297244;
        public static final int rpt_part = 2131297245;
        public static final int rpt_reportdoc = 2131297246;
        public static final int slsidebar = 2131297281;
        public static final int tvImageUrl = 2131297346;
        public static final int tvInfo_lb = 2131297347;
        public static final int tvInfo_lt = 2131297348;
        public static final int tvInfo_rb = 2131297349;
        public static final int tvInfo_rt = 2131297350;
        public static final int tvSeriesUrl = 2131297351;
        public static final int v_actionbarLine = 2131297501;
        public static final int webView = 2131297519;
    }

    public static final class menu {
        public static final int h5 = 2131492864;
        public static final int image = 2131492865;
        public static final int report = 2131492866;
        public static final int set = 2131492867;
    }

    public static final class drawable {
        public static final int back32 = 2131230817;
        public static final int bback = 2131230818;
        public static final int border = 2131230820;
        public static final int divider = 2131230868;
        public static final int ic_report_back = 2131230968;
        public static final int ic_report_back_pressed = 2131230969;
        public static final int ic_report_back_unpress = 2131230970;
        public static final int ic_report_more_selector = 2131230971;
        public static final int icon_report_more_normal = 2131230974;
        public static final int icon_report_more_pressed = 2131230975;
        public static final int next = 2131231383;
        public static final int prev = 2131231401;
        public static final int returnbtn = 2131231410;
        public static final int returnbtn1 = 2131231411;
        public static final int img_baogao = 2131230979;
        public static final int pause = 2131231398;
        public static final int play = 2131231399;
    }
}
