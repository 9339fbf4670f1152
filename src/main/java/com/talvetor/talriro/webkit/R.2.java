package com.talvetor.talriro.webkit;

public final class R {
    public static final class StringRes {
        public static final int customer_service_number = 2131689845;

        public static final int data_empty = 2131689846;

        public static final int data_error = 2131689847;

        public static final int data_have_not_more = 2131689848;

        public static final int date_showview = 2131689849;

        public static final int date_string = 2131689850;

        public static final int day_name_format = 2131689851;

        public static final int delete = 2131689852;

        public static final int delete_black_succeed = 2131689853;

        public static final int delete_focus_succeed = 2131689854;

        public static final int delete_friend = 2131689855;

        public static final int delete_friend_alert = 2131689856;

        public static final int delete_friend_tip = 2131689857;

        public static final int delete_multi_msg_tip = 2131689858;

        public static final int delete_notice_tip = 2131689859;

        public static final int delete_suc_refresh_fail = 2131689860;

        public static final int delete_this_drug = 2131689861;

        public static final int delete_top = 2131689862;

        public static final int depict = 2131689863;

        public static final int dept_name_cannot_null = 2131689864;

        public static final int dept_name_cannot_short = 2131689865;

        public static final int dept_tel_num_cannot_null = 2131689866;

        public static final int detail = 2131689867;

        public static final int detail_desc = 2131689868;

        public static final int disclaimer_title = 2131689869;

        public static final int disease = 2131689870;

        public static final int disease_added = 2131689871;

        public static final int disease_desc = 2131689872;

        public static final int disease_name = 2131689874;

        public static final int disease_of_unconfirm = 2131689875;

        public static final int disease_unconfirm = 2131689876;

        public static final int doctor_ID_number = 2131689877;

        public static final int doctor_ID_picture = 2131689878;

        public static final int doctor_attention_tip = 2131689879;

        public static final int doctor_attitude = 2131689880;

        public static final int doctor_authOK = 2131689881;

        public static final int doctor_auth_cardNO = 2131689882;

        public static final int doctor_auth_centertext = 2131689883;

        public static final int doctor_auth_dialog_text_hite1 = 2131689884;

        public static final int doctor_auth_dialog_text_hite2 = 2131689885;

        public static final int doctor_auth_examine = 2131689886;

        public static final int doctor_auth_examineOK = 2131689887;

        public static final int doctor_auth_example = 2131689888;

        public static final int doctor_auth_imgtext_a = 2131689889;

        public static final int doctor_auth_imgtext_b = 2131689890;

        public static final int doctor_auth_realName = 2131689891;

        public static final int doctor_auth_room = 2131689892;

        public static final int doctor_auth_text = 2131689893;

        public static final int doctor_commnum = 2131689894;

        public static final int doctor_dept_phonenum = 2131689895;

        public static final int doctor_deptname = 2131689896;

        public static final int doctor_effectrate = 2131689897;

        public static final int doctor_hospital_name = 2131689898;

        public static final int doctor_introduction = 2131689899;

        public static final int doctor_name = 2131689900;

        public static final int doctor_practising_certificate = 2131689901;

        public static final int doctor_publishnum = 2131689902;

        public static final int doctor_reception_num = 2131689903;

        public static final int doctor_servicerate = 2131689904;

        public static final int doctor_vote_list = 2131689905;

        public static final int doctor_votelist = 2131689906;

        public static final int download = 2131689907;

        public static final int download_fail = 2131689908;

        public static final int draft_list_no_data = 2131689909;

        public static final int echat_connectting = 2131689911;

        public static final int echat_no_connect = 2131689912;

        public static final int echat_receiving = 2131689913;

        public static final int edit_cardno_edit_hite = 2131689914;

        public static final int edit_cardno_empty = 2131689915;

        public static final int edit_cardno_error = 2131689916;

        public static final int edit_cardno_hite = 2131689917;

        public static final int edit_content_tip = 2131689918;

        public static final int edit_disease_tag = 2131689919;

        public static final int edit_email_edit_hite = 2131689920;

        public static final int edit_email_empty = 2131689921;

        public static final int edit_email_equals = 2131689922;

        public static final int edit_email_error = 2131689923;

        public static final int edit_feature_success = 2131689924;

        public static final int edit_hint = 2131689925;

        public static final int edit_intro_success = 2131689926;

        public static final int edit_quickly_reply_desc = 2131689927;

        public static final int edit_remark = 2131689928;

        public static final int edit_tag = 2131689929;

        public static final int effect = 2131689930;

        public static final int email_address = 2131689931;

        public static final int ensure = 2131689932;

        public static final int enter_consulting = 2131689933;

        public static final int evaluated = 2131689934;

        public static final int evaluation_details = 2131689935;

        public static final int evaluation_satisfaction = 2131689936;

        public static final int expect_count_num = 2131689937;

        public static final int experience_right_now = 2131689938;

        public static final int extra_search_hint = 2131689939;

        public static final int failure = 2131689940;

        public static final int fast_appointment = 2131689941;

        public static final int feature_title = 2131689942;

        public static final int feedback_content_empty = 2131689943;

        public static final int feedback_content_hite = 2131689944;

        public static final int feedback_content_methods = 2131689945;

        public static final int feedback_content_msg = 2131689946;

        public static final int feedback_content_phone = 2131689947;

        public static final int feedback_content_too_long = 2131689948;

        public static final int feedback_econtactway_empty = 2131689949;

        public static final int feedback_econtactway_error = 2131689950;

        public static final int feedback_email = 2131689951;

        public static final int feedback_email_error = 2131689952;

        public static final int feedback_phone = 2131689953;

        public static final int feedback_phone_error = 2131689954;

        public static final int feedback_send_seccess = 2131689955;

        public static final int find_psw = 2131689956;

        public static final int find_pwd = 2131689957;

        public static final int find_pwd_2 = 2131689958;

        public static final int find_pwd_phonenum = 2131689959;

        public static final int find_pwd_tip = 2131689960;

        public static final int find_pwd_verify = 2131689961;

        public static final int fingerup_cancel_send = 2131689962;

        public static final int finish_order_and_get_pay = 2131689963;

        public static final int first_judge = 2131689964;

        public static final int first_judge_1 = 2131689965;

        public static final int first_visit_text = 2131689966;

        public static final int follow_up_home_activity_text = 2131689967;

        public static final int followup_patient = 2131689968;

        public static final int for_evaluation = 2131689969;

        public static final int for_video = 2131689970;

        public static final int free_clinic_consult = 2131689971;

        public static final int friend_add = 2131689972;

        public static final int friend_add_failed = 2131689973;

        public static final int friend_add_group = 2131689974;

        public static final int friend_add_group_hint = 2131689975;

        public static final int friend_add_maillist = 2131689976;

        public static final int friend_add_search_hint = 2131689977;

        public static final int friend_add_success = 2131689978;

        public static final int friend_added = 2131689979;

        public static final int friend_agree = 2131689980;

        public static final int friend_apply_ignore_success = 2131689981;

        public static final int friend_btn_add = 2131689982;

        public static final int friend_btn_add_friend = 2131689983;

        public static final int friend_btn_delete = 2131689984;

        public static final int friend_btn_invite = 2131689985;

        public static final int friend_chat_camera = 2131689986;

        public static final int friend_chat_cancel = 2131689987;

        public static final int friend_chat_image = 2131689988;

        public static final int friend_chat_record = 2131689989;

        public static final int friend_chat_send = 2131689990;

        public static final int friend_chat_speak = 2131689991;

        public static final int friend_default_group = 2131689992;

        public static final int friend_delete_alert = 2131689993;

        public static final int friend_delete_each = 2131689994;

        public static final int friend_delete_failed = 2131689995;

        public static final int friend_delete_success = 2131689996;

        public static final int friend_desc_tip = 2131689997;

        public static final int friend_doctor_committee = 2131689998;

        public static final int friend_doctor_feature = 2131689999;

        public static final int friend_doctor_intro = 2131690000;

        public static final int friend_doctor_more_detail = 2131690001;

        public static final int friend_doctor_total = 2131690002;

        public static final int friend_edit_group = 2131690003;

        public static final int friend_group = 2131690004;

        public static final int friend_group_chat = 2131690005;

        public static final int friend_group_management = 2131690006;

        public static final int friend_group_name_not_null = 2131690007;

        public static final int friend_group_setting = 2131690008;

        public static final int friend_hint_search_name = 2131690009;

        public static final int friend_internal_maillist = 2131690010;

        public static final int friend_invite_info = 2131690011;

        public static final int friend_invite_text = 2131690012;

        public static final int friend_maillist = 2131690013;

        public static final int friend_message_activity_text = 2131690014;

        public static final int friend_new_friend = 2131690015;

        public static final int friend_new_group = 2131690016;

        public static final int friend_oral_committee = 2131690017;

        public static final int friend_push_case = 2131690018;

        public static final int friend_receive = 2131690019;

        public static final int friend_reject = 2131690020;

        public static final int friend_search_add_null = 2131690021;

        public static final int friend_search_name = 2131690022;

        public static final int friend_send_failed = 2131690023;

        public static final int friend_send_success = 2131690024;

        public static final int friend_start_chat = 2131690025;

        public static final int friend_start_multi_chat = 2131690026;

        public static final int friend_tag_colleague = 2131690027;

        public static final int friend_update_failed = 2131690028;

        public static final int friend_update_success = 2131690029;

        public static final int friend_verify = 2131690030;

        public static final int friend_verify_info = 2131690031;

        public static final int friend_verify_info_not_null = 2131690032;

        public static final int friend_voice_too_short = 2131690033;

        public static final int friend_waiting = 2131690034;

        public static final int get_patient_info = 2131690035;

        public static final int get_qr_code = 2131690036;

        public static final int get_verify = 2131690037;

        public static final int gh_base_cancel_voice = 2131690038;

        public static final int gh_base_change_price_tips_1 = 2131690039;

        public static final int gh_base_change_price_tips_2 = 2131690040;

        public static final int gh_base_change_price_tips_3 = 2131690041;

        public static final int gh_base_change_price_tips_4 = 2131690042;

        public static final int gh_base_chat_view_audio_pressed_and_speak = 2131690043;

        public static final int gh_base_chat_view_audio_ready = 2131690044;

        public static final int gh_base_chat_view_audio_send = 2131690045;

        public static final int gh_base_chat_view_audio_too_short = 2131690046;

        public static final int gh_base_chat_view_camera = 2131690047;

        public static final int gh_base_chat_view_photo = 2131690048;

        public static final int gh_base_chat_view_video_money_tip = 2131690049;

        public static final int gh_base_chat_view_video_network_tip = 2131690050;

        public static final int gh_base_chat_view_video_times_tip = 2131690051;

        public static final int gh_base_chinese_prescription_power = 2131690052;

        public static final int gh_base_common_audio_input_view_time = 2131690053;

        public static final int gh_base_common_chat_view_audio_input_view_time = 2131690054;

        public static final int gh_base_consult_advice_price = 2131690055;

        public static final int gh_base_consult_input = 2131690056;

        public static final int gh_base_consult_price_activity = 2131690057;

        public static final int gh_base_consult_price_max = 2131690058;

        public static final int gh_base_consult_price_min = 2131690059;

        public static final int gh_base_listview_header_hint_normal = 2131690060;

        public static final int gh_base_listview_header_hint_release = 2131690061;

        public static final int gh_base_listview_header_last_time = 2131690062;

        public static final int gh_base_listview_loading = 2131690063;

        public static final int gh_base_load_data_fail = 2131690064;

        public static final int gh_base_loading_done = 2131690065;

        public static final int gh_base_month_has_max = 2131690066;

        public static final int gh_base_mtc_update_downland_notification = 2131690067;

        public static final int gh_base_no_net_reload_data = 2131690068;

        public static final int gh_base_nomore_loading = 2131690069;

        public static final int gh_base_online_prescription_power = 2131690070;

        public static final int gh_base_please_waiting_or_hang_up = 2131690071;

        public static final int gh_base_push_project_name = 2131690072;

        public static final int gh_base_push_replace_name = 2131690073;

        public static final int gh_base_receive_transfer_treatment = 2131690074;

        public static final int gh_base_refresh_done = 2131690075;

        public static final int gh_base_refreshing = 2131690076;

        public static final int gh_base_service_phone_dialog_txt = 2131690077;

        public static final int gh_base_setting_receive_transfer_treatment = 2131690078;

        public static final int gh_base_stop_diagnose_apply_temporary_admissions = 2131690079;

        public static final int gh_base_today_has_changed = 2131690080;

        public static final int gh_base_video_is_speaking = 2131690081;

        public static final int gh_base_video_is_speaking_please_waiting_and_try_again = 2131690082;

        public static final int gh_base_video_on_background = 2131690083;

        public static final int gh_base_video_on_foreground = 2131690084;

        public static final int gh_base_video_receive = 2131690085;

        public static final int gh_base_video_share_whiteboard = 2131690086;

        public static final int gh_base_video_take_photo = 2131690087;

        public static final int gh_base_video_take_photo_from_sd = 2131690088;

        public static final int gh_base_video_tomuch_pic = 2131690089;

        public static final int gh_base_video_tomuch_whiteboard = 2131690090;

        public static final int gh_base_voice_cancel = 2131690091;

        public static final int gh_base_voice_close = 2131690092;

        public static final int gh_base_voice_detail_dialog_msg_net_error = 2131690093;

        public static final int gh_base_voice_enter = 2131690094;

        public static final int gh_base_voice_enter_voice = 2131690095;

        public static final int gh_base_voice_exit = 2131690096;

        public static final int gh_base_voice_exit_conf = 2131690097;

        public static final int gh_base_voice_exits_video = 2131690098;

        public static final int gh_base_voice_exits_voice = 2131690099;

        public static final int gh_base_voice_finish = 2131690100;

        public static final int gh_base_voice_finish_and_restart = 2131690101;

        public static final int gh_base_voice_hang_up = 2131690102;

        public static final int gh_base_voice_is_speaking = 2131690103;

        public static final int gh_base_voice_is_speaking_please_waiting_and_try_again = 2131690104;

        public static final int gh_base_voice_low = 2131690105;

        public static final int gh_base_voice_mute = 2131690106;

        public static final int gh_base_voice_no_people = 2131690107;

        public static final int gh_base_voice_open = 2131690108;

        public static final int gh_base_voice_people_is_enough = 2131690109;

        public static final int gh_base_voice_receive = 2131690110;

        public static final int gh_base_voice_select_members = 2131690111;

        public static final int gh_base_voice_send_voice = 2131690112;

        public static final int gh_base_voice_speaker = 2131690113;

        public static final int gh_base_voice_speaking_voice_low = 2131690114;

        public static final int gh_base_voice_time_out = 2131690115;

        public static final int gh_base_voice_type_exception = 2131690116;

        public static final int gh_base_voice_type_refuse = 2131690117;

        public static final int gh_base_voice_type_time_out = 2131690118;

        public static final int gh_base_voice_waiting_20s = 2131690119;

        public static final int gh_base_volutee_cannot_change_prie = 2131690120;

        public static final int gh_base_western_prescription_power = 2131690121;

        public static final int gh_cm_loading_data_failed = 2131690122;

        public static final int gh_cm_token_failed_conflict;

        public static final int gh_cm_token_failed_invalied = 2131690124;

        public static final int gh_cm_version_alert_cancel = 2131690125;

        public static final int gh_cm_version_alert_download_new_apk = 2131690126;

        public static final int gh_cm_version_alert_info = 2131690127;

        public static final int gh_cm_version_alert_install = 2131690128;

        public static final int gh_cm_version_alert_title = 2131690129;

        public static final int gh_cm_version_alert_upgrade = 2131690130;

        public static final int gh_cm_version_title_downloading = 2131690131;

        public static final int go_auth = 2131690132;

        public static final int go_to_reception_text = 2131690134;

        public static final int going = 2131690135;

        public static final int going_title = 2131690136;

        public static final int goto_realname = 2131690137;

        public static final int goto_suifang = 2131690138;

        public static final int gp_consult = 2131690139;

        public static final int gp_consult_num = 2131690140;

        public static final int group_chat_no_friend_select = 2131690142;

        public static final int group_delete_and_quit = 2131690143;

        public static final int group_delete_and_quit_msg = 2131690144;

        public static final int group_delete_and_quit_ok = 2131690145;

        public static final int group_force_exit_tip = 2131690146;

        public static final int group_list_empty = 2131690147;

        public static final int group_list_number = 2131690148;

        public static final int group_member_goto_chat = 2131690149;

        public static final int group_msg_complaint = 2131690150;

        public static final int group_msg_notice = 2131690151;

        public static final int group_name_empty = 2131690152;

        public static final int group_name_hite = 2131690153;

        public static final int has_no_auth_text = 2131690154;

        public static final int has_no_auth_text_btnbottom_text = 2131690155;

        public static final int has_no_tel_illness_complaints_tips = 2131690156;

        public static final int has_not_open_weiyi = 2131690157;

        public static final int have_no_consult_and_templet = 2131690158;

        public static final int have_no_consult_history = 2131690159;

        public static final int have_no_consult_text = 2131690160;

        public static final int have_no_consult_today = 2131690161;

        public static final int have_no_evaluation = 2131690162;

        public static final int have_no_message = 2131690163;

        public static final int have_no_temple_to_begin = 2131690164;

        public static final int health_record = 2131690165;

        public static final int hello_blank_fragment = 2131690166;

        public static final int hello_world = 2131690167;

        public static final int help_and_feedback = 2131690168;

        public static final int hint_choose_openbank_city = 2131690169;

        public static final int hint_input_subbank = 2131690170;

        public static final int history = 2131690171;

        public static final int history_case = 2131690172;

        public static final int history_consult = 2131690173;

        public static final int history_consult_num = 2131690174;

        public static final int history_suifang = 2131690175;

        public static final int home_btn_download = 2131690176;

        public static final int home_download_progress_tip = 2131690177;

        public static final int home_find_new_version = 2131690178;

        public static final int home_patient_no_data = 2131690179;

        public static final int home_patient_no_report = 2131690180;

        public static final int home_primary_fans_num = 2131690181;

        public static final int home_tab_friend = 2131690182;

        public static final int home_tab_me = 2131690183;

        public static final int home_tab_message = 2131690184;

        public static final int home_tab_patient = 2131690185;

        public static final int home_tiyan = 2131690186;

        public static final int home_update_content = 2131690187;

        public static final int hosp_message_null = 2131690188;

        public static final int hospital_message_detail = 2131690189;

        public static final int hospital_name_cannot_null = 2131690190;

        public static final int hospital_name_cannot_short = 2131690191;

        public static final int how_patient_message = 2131690192;

        public static final int if_connected_to_help_tips = 2131690193;

        public static final int igno_succeed = 2131690194;

        public static final int image_consult = 2131690195;

        public static final int image_consult_num = 2131690196;

        public static final int image_load_fail = 2131690197;

        public static final int image_load_no_read = 2131690198;

        public static final int image_not_find = 2131690199;

        public static final int image_relate_to_patient_privacy_cannot_scan = 2131690200;

        public static final int image_text = 2131690201;

        public static final int import_article_failed = 2131690202;

        public static final int import_article_info = 2131690203;

        public static final int import_article_success = 2131690204;
    }
}
