package com.talvetor.talriro.webkit;

public final class R {
    public static final class string {
        public static final int ID_num_cannot_null = 2131689472;

        public static final int ID_num_format_false = 2131689473;

        public static final int ImageUrl = 2131689474;

        public static final int SeriesUrl = 2131689475;

        public static final int _cancel = 2131689476;

        public static final int abc_action_bar_home_description = 2131689482;

        public static final int abc_action_bar_home_description_format = 2131689483;

        public static final int abc_action_bar_home_subtitle_description_format = 2131689484;

        public static final int abc_action_bar_up_description = 2131689485;

        public static final int abc_action_menu_overflow_description = 2131689486;

        public static final int abc_action_mode_done = 2131689487;

        public static final int abc_activity_chooser_view_see_all = 2131689488;

        public static final int abc_activitychooserview_choose_application = 2131689489;

        public static final int abc_capital_off = 2131689490;

        public static final int abc_capital_on = 2131689491;

        public static final int abc_font_family_body_1_material = 2131689492;

        public static final int abc_font_family_body_2_material = 2131689493;

        public static final int abc_font_family_button_material = 2131689494;

        public static final int abc_font_family_caption_material = 2131689495;

        public static final int abc_font_family_display_1_material = 2131689496;

        public static final int abc_font_family_display_2_material = 2131689497;

        public static final int abc_font_family_display_3_material = 2131689498;

        public static final int abc_font_family_display_4_material = 2131689499;

        public static final int abc_font_family_headline_material = 2131689500;

        public static final int abc_font_family_menu_material = 2131689501;

        public static final int abc_font_family_subhead_material = 2131689502;

        public static final int abc_font_family_title_material = 2131689503;

        public static final int abc_search_hint = 2131689504;

        public static final int abc_searchview_description_clear = 2131689505;

        public static final int abc_searchview_description_query = 2131689506;

        public static final int abc_searchview_description_search = 2131689507;

        public static final int abc_searchview_description_submit = 2131689508;

        public static final int abc_searchview_description_voice = 2131689509;

        public static final int abc_shareactionprovider_share_with = 2131689510;

        public static final int abc_shareactionprovider_share_with_application = 2131689511;

        public static final int abc_toolbar_collapse_description = 2131689512;

        public static final int about_us = 2131689513;

        public static final int about_weiyi_agreement = 2131689514;

        public static final int about_weiyi_copyright1 = 2131689515;

        public static final int about_weiyi_copyright2 = 2131689516;

        public static final int about_weiyi_disclaimer = 2131689517;

        public static final int accept = 2131689518;

        public static final int accept_order = 2131689519;

        public static final int accept_patient_apply = 2131689520;

        public static final int accepted_full = 2131689521;

        public static final int action_settings = 2131689522;

        public static final int actionbar_about_us = 2131689523;

        public static final int actionbar_add_id_info = 2131689524;

        public static final int actionbar_appointment_schedule = 2131689525;

        public static final int actionbar_blacklist = 2131689526;

        public static final int actionbar_commit = 2131689527;

        public static final int actionbar_complaint = 2131689528;

        public static final int actionbar_complaint_next = 2131689529;

        public static final int actionbar_consult_apply = 2131689530;

        public static final int actionbar_consult_num_limit = 2131689531;

        public static final int actionbar_disease_commemt_list = 2131689532;

        public static final int actionbar_edit_feature = 2131689533;

        public static final int actionbar_edit_feature_empty = 2131689534;

        public static final int actionbar_edit_introduction = 2131689535;

        public static final int actionbar_edit_introduction_empty = 2131689536;

        public static final int actionbar_edit_save = 2131689537;

        public static final int actionbar_expert_group_detail = 2131689538;

        public static final int actionbar_feedback = 2131689539;

        public static final int actionbar_feedback_next = 2131689540;

        public static final int actionbar_followup = 2131689541;

        public static final int actionbar_group_detail = 2131689542;

        public static final int actionbar_group_expert_detail = 2131689543;

        public static final int actionbar_group_list = 2131689544;

        public static final int actionbar_group_member = 2131689545;

        public static final int actionbar_group_name_edit = 2131689546;

        public static final int actionbar_group_name_edit_next = 2131689547;

        public static final int actionbar_image_preview = 2131689548;

        public static final int actionbar_image_preview_by_count = 2131689549;

        public static final int actionbar_image_preview_next = 2131689550;

        public static final int actionbar_kuai_yue_apply = 2131689551;

        public static final int actionbar_master_voto_list = 2131689552;

        public static final int actionbar_me = 2131689553;

        public static final int actionbar_medical_apply = 2131689554;

        public static final int actionbar_medical_experience = 2131689555;

        public static final int actionbar_modify_pwd = 2131689556;

        public static final int actionbar_online_clinic = 2131689557;

        public static final int actionbar_open_medical_apply = 2131689558;

        public static final int actionbar_open_medical_apply_next = 2131689559;

        public static final int actionbar_open_online_clinic = 2131689560;

        public static final int actionbar_open_patient_consult = 2131689561;

        public static final int actionbar_patient_consult = 2131689562;

        public static final int actionbar_patient_feedback = 2131689563;

        public static final int actionbar_personal = 2131689564;

        public static final int actionbar_practice_point = 2131689565;

        public static final int actionbar_practice_point_add = 2131689566;

        public static final int actionbar_practice_point_add_next = 2131689567;

        public static final int actionbar_practice_point_edit = 2131689568;

        public static final int actionbar_practice_point_edit_next = 2131689569;

        public static final int actionbar_practice_point_next = 2131689570;

        public static final int actionbar_publish_add = 2131689571;

        public static final int actionbar_publish_add_next = 2131689572;

        public static final int actionbar_publish_list = 2131689573;

        public static final int actionbar_publish_list2 = 2131689574;

        public static final int actionbar_publish_list_next = 2131689575;

        public static final int actionbar_publish_to_choose = 2131689576;

        public static final int actionbar_publish_to_choose_next = 2131689577;

        public static final int actionbar_save = 2131689578;

        public static final int actionbar_setting = 2131689579;

        public static final int actionbar_sex_choose = 2131689580;

        public static final int actionbar_sex_choose_next = 2131689581;

        public static final int actionbar_stop_diagnostic = 2131689582;

        public static final int actionbar_stop_diagnostic_apply = 2131689583;

        public static final int actionbar_stop_diagnostic_next = 2131689584;

        public static final int actionbar_title_video_detail = 2131689585;

        public static final int actionbar_title_video_detail_back = 2131689586;

        public static final int add = 2131689587;

        public static final int add_advise = 2131689588;

        public static final int add_advise_info = 2131689589;

        public static final int add_all_patient_text1 = 2131689590;

        public static final int add_all_patient_text2 = 2131689591;

        public static final int add_black_succeed = 2131689592;

        public static final int add_consult = 2131689593;

        public static final int add_focus_succeed = 2131689594;

        public static final int add_friend_auth_hint = 2131689595;

        public static final int add_friend_contact_null = 2131689596;

        public static final int add_friend_maillist_hint = 2131689597;

        public static final int add_friend_my_qrcode_card = 2131689598;

        public static final int add_friend_possible = 2131689599;

        public static final int add_friend_possible_hint = 2131689600;

        public static final int add_friend_qq = 2131689601;

        public static final int add_friend_qq_hint = 2131689602;

        public static final int add_friend_scan = 2131689603;

        public static final int add_friend_scan_hint = 2131689604;

        public static final int add_friend_share_content = 2131689605;

        public static final int add_friend_share_title = 2131689606;

        public static final int add_friend_success_tip = 2131689607;

        public static final int add_friend_wx = 2131689608;

        public static final int add_friend_wx_hint = 2131689609;

        public static final int add_new = 2131689610;

        public static final int add_order_record = 2131689611;

        public static final int add_patient = 2131689612;

        public static final int add_patient_guide = 2131689613;

        public static final int add_patient_info = 2131689614;

        public static final int add_patients_underline = 2131689615;

        public static final int add_quick_reply = 2131689616;

        public static final int add_quick_reply_hint_text = 2131689617;

        public static final int add_quickly_reply_desc = 2131689618;

        public static final int add_quickly_reply_hint = 2131689619;

        public static final int add_tag = 2131689620;

        public static final int add_templet = 2131689621;

        public static final int add_to_my_friend = 2131689622;

        public static final int added_black = 2131689623;

        public static final int added_disease_tag = 2131689624;

        public static final int address_no_support = 2131689625;

        public static final int advise_content_not_null = 2131689626;

        public static final int advise_hint = 2131689627;

        public static final int advise_tip = 2131689628;

        public static final int after_day_0 = 2131689629;

        public static final int after_day_1 = 2131689630;

        public static final int age = 2131689631;

        public static final int age_has_colon = 2131689632;

        public static final int age_text = 2131689633;

        public static final int agree = 2131689634;

        public static final int agreement_prescription = 2131689635;

        public static final int all_consult_title_count = 2131689637;

        public static final int all_day = 2131689638;

        public static final int all_department = 2131689639;

        public static final int all_patient = 2131689640;

        public static final int already_bean_doctor_please_login = 2131689641;

        public static final int am = 2131689642;

        public static final int apk_plug_auth = 2131689643;

        public static final int app_name = 2131689644;

        public static final int appbar_scrolling_view_behavior = 2131689645;

        public static final int append = 2131689646;

        public static final int apply_add_consult = 2131689647;

        public static final int apply_add_consult_title = 2131689648;

        public static final int apply_add_reply_sure = 2131689649;

        public static final int apply_add_reply_title = 2131689650;

        public static final int apply_certification = 2131689651;

        public static final int apply_count_next = 2131689652;

        public static final int apply_count_title = 2131689653;

        public static final int apply_detail_disease = 2131689654;

        public static final int apply_detail_operate_num = 2131689655;

        public static final int apply_detail_reject_title = 2131689656;

        public static final int apply_detail_time = 2131689657;

        public static final int apply_detail_title = 2131689658;

        public static final int apply_edit_reply_title = 2131689659;

        public static final int apply_history_title = 2131689660;

        public static final int apply_list_num = 2131689661;

        public static final int apply_list_title = 2131689662;

        public static final int apply_open = 2131689663;

        public static final int apply_open_submit = 2131689664;

        public static final int apply_patient_info_age = 2131689665;

        public static final int apply_request_hint = 2131689666;

        public static final int apply_request_info_1 = 2131689667;

        public static final int apply_request_info_2 = 2131689668;

        public static final int apply_request_info_3 = 2131689669;

        public static final int apply_request_info_title = 2131689670;

        public static final int apply_request_next = 2131689671;

        public static final int apply_request_title = 2131689672;

        public static final int apply_setting_count = 2131689673;

        public static final int apply_setting_count_fail = 2131689674;

        public static final int apply_setting_reply = 2131689675;

        public static final int apply_setting_scope = 2131689676;

        public static final int apply_setting_title = 2131689677;

        public static final int apply_succeed = 2131689678;

        public static final int apply_transfer = 2131689679;

        public static final int article_delete_dialog_msg = 2131689680;

        public static final int article_detail_title = 2131689681;

        public static final int at_all_member = 2131689682;

        public static final int at_contact_assistant = 2131689683;

        public static final int attending_physician = 2131689684;

        public static final int attitude = 2131689685;

        public static final int audit = 2131689686;

        public static final int auditing = 2131689687;

        public static final int auth_fail = 2131689688;

        public static final int auth_fail_to_retry = 2131689689;

        public static final int back = 2131689690;

        public static final int bank_card_no = 2131689691;

        public static final int bankcard = 2131689692;

        public static final int bind_mobile = 2131689693;

        public static final int bind_mobile_success = 2131689694;

        public static final int bind_mobile_tip = 2131689695;

        public static final int bind_phone = 2131689696;

        public static final int black_delete_dialog_cancel = 2131689697;

        public static final int black_delete_dialog_msg = 2131689698;

        public static final int black_delete_dialog_ok = 2131689699;

        public static final int black_delete_dialog_title = 2131689700;

        public static final int black_delete_success = 2131689701;

        public static final int bottom_sheet_behavior = 2131689702;

        public static final int btn_agree = 2131689703;

        public static final int btn_cancel = 2131689704;

        public static final int btn_disagree = 2131689705;

        public static final int btn_finish = 2131689706;

        public static final int btn_goto_auth = 2131689707;

        public static final int btn_ok = 2131689709;

        public static final int btn_relogin = 2131689710;

        public static final int btn_unauth = 2131689711;

        public static final int call_customer = 2131689712;

        public static final int call_customer_phone = 2131689713;

        public static final int call_dialog_right_txt = 2131689714;

        public static final int call_failed = 2131689715;

        public static final int call_manager = 2131689716;

        public static final int camera = 2131689717;

        public static final int can_not_refrral = 2131689718;

        public static final int cancel = 2131689719;

        public static final int cancel_consulting = 2131689720;

        public static final int cancel_install_alipay = 2131689721;

        public static final int cancel_install_msp = 2131689722;

        public static final int cancel_record = 2131689723;

        public static final int cancle = 2131689724;

        public static final int cancle_consulting_text = 2131689725;

        public static final int cancle_reason_a = 2131689726;

        public static final int cancle_reason_b = 2131689727;

        public static final int card_number = 2131689728;

        public static final int case_disease = 2131689729;

        public static final int case_item_case_head = 2131689730;

        public static final int case_item_disease_name_head = 2131689731;

        public static final int case_item_name_head = 2131689732;

        public static final int case_item_num_head = 2131689733;

        public static final int case_no_data = 2131689734;

        public static final int certification_failed_title = 2131689735;

        public static final int certification_success_title = 2131689736;

        public static final int change_mobile_complete_tip = 2131689737;

        public static final int change_phone = 2131689738;

        public static final int change_phone_complete = 2131689739;

        public static final int change_phone_tip = 2131689740;

        public static final int character_counter_pattern = 2131689741;

        public static final int charge_time = 2131689742;

        public static final int chat_btn_consult = 2131689743;

        public static final int chat_btn_contact_assistant = 2131689744;

        public static final int chat_btn_multi_video = 2131689745;

        public static final int chat_btn_transfer_treatment = 2131689746;

        public static final int chat_btn_video = 2131689747;

        public static final int chat_info = 2131689748;

        public static final int chat_reply_bottom_btn_back_up = 2131689749;

        public static final int chat_reply_bottom_btn_camera = 2131689750;

        public static final int chat_reply_bottom_btn_prescription = 2131689751;

        public static final int chat_reply_bottom_btn_quick_reply = 2131689752;

        public static final int chat_reply_bottom_btn_select_photo = 2131689753;

        public static final int chat_reply_bottom_btn_video = 2131689754;

        public static final int check_doct_info = 2131689755;

        public static final int check_flag_falied = 2131689756;

        public static final int check_idcard_two_face = 2131689757;

        public static final int check_illness_text = 2131689758;

        public static final int check_transfer_treatment_info = 2131689759;

        public static final int checkcode_null = 2131689760;

        public static final int choose_expert = 2131689761;

        public static final int choose_keshi = 2131689762;

        public static final int choose_patient = 2131689763;

        public static final int choose_send_text = 2131689764;

        public static final int city = 2131689765;

        public static final int city_no_haoyuan = 2131689766;

        public static final int clinic_address = 2131689767;

        public static final int clinic_time = 2131689768;

        public static final int comm_number = 2131689769;

        public static final int common_chat_not_support_text = 2131689770;

        public static final int common_dialog_cancle = 2131689771;

        public static final int common_dialog_sure = 2131689772;

        public static final int common_no = 2131689773;

        public static final int common_yes = 2131689774;

        public static final int compelete_info_fail = 2131689775;

        public static final int complained_content_hint_text = 2131689776;

        public static final int complained_content_num = 2131689777;

        public static final int complaint_choose_empty = 2131689778;

        public static final int complaint_id_error = 2131689779;

        public static final int complaint_send_success = 2131689780;

        public static final int complete = 2131689781;

        public static final int complete_information = 2131689782;

        public static final int complete_regist = 2131689783;

        public static final int condition_desc = 2131689784;

        public static final int confirm_disease = 2131689785;

        public static final int confirm_title = 2131689786;

        public static final int consult_all_text = 2131689787;

        public static final int consult_apply_agreement_not = 2131689788;

        public static final int consult_apply_email_empty = 2131689789;

        public static final int consult_apply_email_error = 2131689790;

        public static final int consult_apply_item_empty = 2131689791;

        public static final int consult_apply_submit_success_hite = 2131689792;

        public static final int consult_auto_file_load_failed = 2131689793;

        public static final int consult_delete_quickly_replay = 2131689794;

        public static final int consult_detail = 2131689795;

        public static final int consult_detail_2 = 2131689796;

        public static final int consult_fee = 2131689797;

        public static final int consult_history = 2131689798;

        public static final int consult_no_repeat_notice = 2131689799;

        public static final int consult_num_limit_header_hite = 2131689800;

        public static final int consult_num_limit_no = 2131689801;

        public static final int consult_reception_switch = 2131689802;

        public static final int consult_reception_tips_off = 2131689803;

        public static final int consult_reception_tips_on = 2131689804;

        public static final int consult_sendout_btn_select_ok = 2131689805;

        public static final int consult_sendout_cancle = 2131689806;

        public static final int consult_sendout_go_imagetext = 2131689807;

        public static final int consult_sendout_hasno_data = 2131689808;

        public static final int consult_sendout_list_title = 2131689809;

        public static final int consult_sendout_message = 2131689810;

        public static final int consult_sendout_most_num = 2131689811;

        public static final int consult_sendout_pleaes = 2131689812;

        public static final int consult_sendout_search = 2131689813;

        public static final int consult_sendout_search_btn_ok = 2131689814;

        public static final int consult_setting_number_limit = 2131689815;

        public static final int consult_setting_phone = 2131689816;

        public static final int consult_setting_picture_text = 2131689817;

        public static final int consult_setting_video = 2131689818;

        public static final int consult_setting_whole_department = 2131689819;

        public static final int consult_sure_delete = 2131689820;

        public static final int consult_time = 2131689821;

        public static final int consult_time_for_phone = 2131689822;

        public static final int consult_time_with_date = 2131689823;

        public static final int consult_unit_price = 2131689824;

        public static final int consultation_effect = 2131689825;

        public static final int consulting_close = 2131689826;

        public static final int consulting_switch_text = 2131689827;

        public static final int consulting_text = 2131689828;

        public static final int consulting_text2 = 2131689829;

        public static final int consulting_text3 = 2131689830;

        public static final int consulting_text_hint = 2131689831;

        public static final int contack_type = 2131689832;

        public static final int contact_alert_btn_cancle = 2131689833;

        public static final int contact_custom_srvice_noworktime = 2131689834;

        public static final int contact_custom_srvice_text = 2131689835;

        public static final int contact_custom_srvice_worktime = 2131689836;

        public static final int content_description_icon = 2131689837;

        public static final int content_no_changed = 2131689838;

        public static final int copy = 2131689839;

        public static final int copy_success = 2131689840;

        public static final int count_down_time_format = 2131689841;

        public static final int create_patient = 2131689842;

        public static final int create_patient_info_success = 2131689843;

        public static final int current_version_too_low = 2131689844;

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

        public static final int import_article_tip=2131690205;
        public static final int import_article_title=2131690206;
        public static final int in_auth_text=2131690207;
        public static final int in_the_video=2131690208;
        public static final int in_which_city=2131690209;
        public static final int income=2131690210;
        public static final int info_birthday=2131690211;
        public static final int info_cardNo=2131690212;
        public static final int info_cardno=2131690213;
        public static final int info_depatment=2131690214;
        public static final int info_doctorcures=2131690215;
        public static final int info_doctordisease=2131690216;
        public static final int info_failed_help_tips=2131690217;
        public static final int info_failed_remark_empty_tips=2131690218;
        public static final int info_failed_title=2131690219;
        public static final int info_feature=2131690220;
        public static final int info_hospital=2131690221;
        public static final int info_introduction=2131690222;
        public static final int info_isAuth=2131690223;
        public static final int info_mail=2131690224;
        public static final int info_name=2131690225;
        public static final int info_noAuth=2131690226;
        public static final int info_photo=2131690227;
        public static final int info_professional=2131690228;
        public static final int info_sex=2131690229;
        public static final int info_success_title=2131690230;
        public static final int info_yesAuth=2131690231;
        public static final int information=2131690232;
        public static final int input_age_error=2131690233;
        public static final int input_can_not_null=2131690234;
        public static final int input_hospital=2131690235;
        public static final int input_keshi=2131690236;
        public static final int input_name=2131690237;
        public static final int input_professional=2131690238;
        public static final int input_regist_info=2131690239;
        public static final int input_regist_password=2131690240;
        public static final int input_transfer_treatment_info=2131690241;
        public static final int install_alipay=2131690242;
        public static final int install_msp=2131690243;
        public static final int insurance_dialog_know=2131690244;
        public static final int insurance_dialog_receive=2131690245;
        public static final int insurance_dialog_tip=2131690246;
        public static final int insurance_unreceiverd=2131690247;
        public static final int internet_hospital=2131690248;
        public static final int interrogation=2131690249;
        public static final int invalid_date=2131690250;
        public static final int invite=2131690251;
        public static final int invite_from_weibo=2131690252;
        public static final int invite_from_weixin=2131690253;
        public static final int invite_members=2131690254;
        public static final int invite_succeed=2131690255;
        public static final int invite_text=2131690256;
        public static final int invite_tip=2131690257;
        public static final int item_attention_doctor_pic=2131690258;
        public static final int item_chat_kuai_yue_lookover=2131690259;
        public static final int item_chat_patient_info=2131690260;
        public static final int let_everyone_know_you_are_a_good_doctor=2131690261;
        public static final int line_consult=2131690262;
        public static final int loading=2131690263;
        public static final int loading_data_failed=2131690264;
        public static final int loading_data_ing=2131690265;
        public static final int location_fail=2131690266;
        public static final int login_actionbar_next_text=2131690267;
        public static final int login_actionbar_title=2131690268;
        public static final int login_btn_login=2131690269;
        public static final int login_find_pwd=2131690270;
        public static final int login_input_account_hite=2131690271;
        public static final int login_input_pwd_hite=2131690272;
        public static final int login_out_dialog_cancel=2131690273;
        public static final int login_out_dialog_msg=2131690274;
        public static final int login_out_dialog_ok=2131690275;
        public static final int login_out_dialog_title=2131690276;
        public static final int login_succeed=2131690278;
        public static final int m_consult_dialog_waitting_phone_text=2131690362;
        public static final int m_consult_fill_phone_text=2131690368;
        public static final int m_personal_info_hospital_tel=2131690384;
        public static final int m_personal_service_goto_setting=2131690388;
        public static final int m_util_num_unit_hundred_million=2131690399;
        public static final int m_util_num_unit_ten_thousand=2131690400;
        public static final int m_webkit_cancel=2131690401;
        public static final int m_webkit_close=2131690402;
        public static final int m_webkit_cm_loading=2131690403;
        public static final int m_webkit_complain_content_0=2131690404;
        public static final int m_webkit_complain_content_1=2131690405;
        public static final int m_webkit_complain_content_2=2131690406;
        public static final int m_webkit_complain_content_3=2131690407;
        public static final int m_webkit_complain_content_4=2131690408;
        public static final int m_webkit_confirm=2131690409;
        public static final int m_webkit_dialog_anonymous_content=2131690410;
        public static final int m_webkit_dialog_anonymous_title=2131690411;
        public static final int m_webkit_history_record=2131690412;
        public static final int m_webkit_post_comment_success=2131690413;
        public static final int m_webkit_post_continue=2131690414;
        public static final int m_webkit_post_detail_draft_reply_cancel=2131690415;
        public static final int m_webkit_post_detail_title=2131690416;
        public static final int m_webkit_post_publish_success=2131690417;
        public static final int m_webkit_post_reply=2131690418;
        public static final int m_webkit_post_reply_success=2131690419;
        public static final int m_webkit_posting_publish=2131690420;
        public static final int m_webkit_save_draft_success=2131690421;
        public static final int m_webkit_share_channel=2131690422;
        public static final int m_webkit_warn_content_out_of_range=2131690423;
        public static final int m_webkit_warn_login=2131690424;
        public static final int m_webkit_warn_max_title_length=2131690425;
        public static final int mail_address=2131690426;
        public static final int manager_bankcard=2131690427;
        public static final int master_vote_tip=2131690428;
        public static final int max_text_consult_limit=2131690429;
        public static final int medical_apply_submit_success_hite=2131690430;
        public static final int medical_safeguard=2131690431;
        public static final int message_home_appmessage=2131690432;
        public static final int message_home_clinic=2131690433;
        public static final int message_home_condition_improved=2131690434;
        public static final int message_home_cure_the_disease=2131690435;
        public static final int message_home_exacerbations=2131690436;
        public static final int message_home_followup=2131690437;
        public static final int message_home_friendsmessage=2131690438;
        public static final int message_home_hospitalmessage=2131690439;
        public static final int message_home_messagetitle=2131690440;
        public static final int message_home_patient=2131690441;
        public static final int minute_before=2131690442;
        public static final int modify_patient_info_success=2131690443;
        public static final int modify_pwd_empty_new=2131690444;
        public static final int modify_pwd_empty_old=2131690445;
        public static final int modify_pwd_error=2131690446;
        public static final int modify_pwd_input_new=2131690447;
        public static final int modify_pwd_input_ok=2131690448;
        public static final int modify_pwd_input_old=2131690449;
        public static final int modify_pwd_success=2131690450;
        public static final int modify_remark=2131690451;
        public static final int month_name_format=2131690452;
        public static final int more=2131690453;
        public static final int more_consult=2131690454;
        public static final int more_details=2131690455;
        public static final int more_health_record=2131690456;
        public static final int more_point=2131690457;
        public static final int msg_at_from=2131690458;
        public static final int msg_resend=2131690459;
        public static final int msg_send_at=2131690460;
        public static final int mtc_is_downloading=2131690461;
        public static final int multi_msg_no_data=2131690462;
        public static final int multi_send_content=2131690463;
        public static final int multi_send_message=2131690464;
        public static final int multi_send_success=2131690465;
        public static final int multi_share_success=2131690466;
        public static final int my_card=2131690467;
        public static final int my_draft=2131690468;
        public static final int my_draft_title=2131690469;
        public static final int my_health_account=2131690470;
        public static final int my_medical_course=2131690471;
        public static final int my_practice_point=2131690472;
        public static final int my_qr_code=2131690473;
        public static final int my_qr_code_buttom_hite=2131690474;
        public static final int my_qr_code_load_error=2131690475;
        public static final int my_qr_code_longclick_error=2131690476;
        public static final int my_schedule_list=2131690477;
        public static final int my_service=2131690478;
        public static final int my_weizhan=2131690479;
        public static final int name_cannot_null=2131690480;
        public static final int name_cannot_short=2131690481;
        public static final int name_has_colon=2131690482;
        public static final int need_auth_for_gp_consult=2131690483;
        public static final int need_auth_for_online_clinic=2131690484;
        public static final int need_auth_text=2131690485;
        public static final int need_help_please_contact_customer_service=2131690486;
        public static final int need_more_info_for_auth=2131690487;
        public static final int need_recipe=2131690488;
        public static final int need_to_handle_consult=2131690489;
        public static final int need_to_handle_consult1=2131690490;
        public static final int need_verify_phone=2131690491;
        public static final int network_error=2131690492;
        public static final int new_friend_default_desc=2131690493;
        public static final int new_friend_null=2131690494;
        public static final int new_remark=2131690495;
        public static final int next_step=2131690496;
        public static final int no_answer=2131690497;
        public static final int no_auth_error_info=2131690498;
        public static final int no_black_list=2131690499;
        public static final int no_certificateImages=2131690500;
        public static final int no_data=2131690501;
        public static final int no_disease_dis=2131690502;
        public static final int no_disease_tag=2131690503;
        public static final int no_history_case=2131690504;
        public static final int no_history_suifang=2131690505;
        public static final int no_idCardImages=2131690506;
        public static final int no_input_text=2131690507;
        public static final int no_more=2131690508;
        public static final int no_more_date=2131690509;
        public static final int no_patient=2131690510;
        public static final int no_patient_consult=2131690511;
        public static final int no_patient_message=2131690512;
        public static final int no_patient_report=2131690513;
        public static final int no_sign_application=2131690514;
        public static final int no_transfer_doctor=2131690515;
        public static final int no_transfer_treatment=2131690516;
        public static final int no_transfer_treatment_out=2131690517;
        public static final int no_weiyi_msg_tips=2131690518;
        public static final int not_agree=2131690519;
        public static final int notice_auth_tip=2131690520;
        public static final int notice_board=2131690521;
        public static final int notice_giveup_select_tip=2131690522;
        public static final int notice_list_no_data=2131690523;
        public static final int notification_chat_announce_fmt=2131690524;
        public static final int notification_chat_audio_fmt=2131690525;
        public static final int notification_chat_case_fmt=2131690526;
        public static final int notification_chat_consult_fmt=2131690527;
        public static final int notification_chat_img_fmt=2131690528;
        public static final int notification_chat_text_fmt=2131690529;
        public static final int notification_chat_transfer_fmt=2131690530;
        public static final int notification_clinic_fmt=2131690531;
        public static final int notification_clinic_visit_fmt=2131690532;
        public static final int notification_consult_fmt=2131690533;
        public static final int notification_splite=2131690534;
        public static final int now_no_group=2131690535;
        public static final int one_click_publish=2131690536;
        public static final int one_click_publish_default=2131690537;
        public static final int online_add_schedule=2131690538;
        public static final int online_btn_continue=2131690539;
        public static final int online_btn_giveup=2131690540;
        public static final int online_clinic=2131690541;
        public static final int online_clinic_time_overdue=2131690542;
        public static final int online_consult=2131690543;
        public static final int online_consult_1=2131690544;
        public static final int online_consult_content_null=2131690545;
        public static final int online_consult_count=2131690546;
        public static final int online_consult_date=2131690547;
        public static final int online_consult_history=2131690548;
        public static final int online_consult_know=2131690549;
        public static final int online_consult_limit=2131690550;
        public static final int online_consult_schedule=2131690551;
        public static final int online_consult_status=2131690552;
        public static final int online_consult_time=2131690553;
        public static final int online_delte_schedule_alert=2131690554;
        public static final int online_edit=2131690555;
        public static final int online_end_time=2131690556;
        public static final int online_end_time_invalid=2131690557;
        public static final int online_first_consult=2131690558;
        public static final int online_history=2131690559;
        public static final int online_kf=2131690560;
        public static final int online_manager=2131690561;
        public static final int online_new_schedule=2131690562;
        public static final int online_no_clinic_record=2131690563;
        public static final int online_no_clinic_record_this_month=2131690564;
        public static final int online_no_schedule=2131690565;
        public static final int online_open_consult_tip=2131690566;
        public static final int online_prescription_power=2131690567;
        public static final int online_schedule_num=2131690568;
        public static final int online_schedule_time=2131690569;
        public static final int online_set_date=2131690570;
        public static final int online_set_end_time=2131690571;
        public static final int online_set_limit=2131690572;
        public static final int online_set_time=2131690573;
        public static final int online_start_clinic=2131690574;
        public static final int online_start_time=2131690575;
        public static final int online_status_canceled=2131690576;
        public static final int online_status_closed=2131690577;
        public static final int online_status_consulting=2131690578;
        public static final int online_status_overdue=2131690579;
        public static final int online_status_refund=2131690580;
        public static final int online_status_waiting=2131690581;
        public static final int open_all_case_des=2131690582;
        public static final int open_case_tips_accepted=2131690583;
        public static final int open_case_tips_wait_accept=2131690584;
        public static final int open_consult_text1=2131690585;
        public static final int open_consult_text2=2131690586;
        public static final int open_consult_text3=2131690587;
        public static final int open_consult_text4=2131690588;
        public static final int open_consultation_apply_txt=2131690589;
        public static final int open_transfer_treatment=2131690590;
        public static final int openbank=2131690591;
        public static final int order_date=2131690592;
        public static final int order_no=2131690593;
        public static final int other=2131690594;
        public static final int other_doctor_tips=2131690595;
        public static final int out_of_memory_error=2131690596;
        public static final int page_name_home=2131690597;
        public static final int page_name_login=2131690598;
        public static final int page_name_regist=2131690599;
        public static final int password=2131690600;
        public static final int password_toggle_content_description=2131690601;
        public static final int path_password_eye=2131690602;
        public static final int path_password_eye_mask_strike_through=2131690603;
        public static final int path_password_eye_mask_visible=2131690604;
        public static final int path_password_strike_through=2131690605;
        public static final int patient=2131690606;
        public static final int patient_case_history=2131690607;
        public static final int patient_detail=2131690609;
        public static final int patient_detail_no_address=2131690610;
        public static final int patient_detail_no_name=2131690611;
        public static final int patient_details=2131690612;
        public static final int patient_disease_group=2131690614;
        public static final int patient_evaluation_num=2131690615;
        public static final int patient_from_group=2131690617;
        public static final int patient_fz=2131690618;
        public static final int patient_group_stat=2131690619;
        public static final int patient_info=2131690620;
        public static final int patient_message_consult_notice_switch=2131690624;
        public static final int patient_message_consult_setting=2131690625;
        public static final int patient_message_consult_setting_a=2131690626;
        public static final int patient_message_consult_setting_add_quick_reply=2131690627;
        public static final int patient_message_consult_setting_consult_phone_switch=2131690628;
        public static final int patient_message_consult_setting_consult_picture_switch=2131690629;
        public static final int patient_message_consult_setting_consult_video=2131690630;
        public static final int patient_message_consult_setting_consult_whole_switch=2131690631;
        public static final int patient_message_consult_setting_consulting=2131690632;
        public static final int patient_message_consult_setting_consulting_a=2131690633;
        public static final int patient_message_consult_setting_quick_reply=2131690634;
        public static final int patient_message_detail_top_text=2131690635;
        public static final int patient_message_followup_consult_switch=2131690636;
        public static final int patient_message_no_patient_btn=2131690637;
        public static final int patient_message_no_patient_text=2131690638;
        public static final int patient_message_title=2131690639;
        public static final int patient_message_title_count=2131690640;
        public static final int patient_message_title_setting=2131690641;
        public static final int patient_mobile=2131690642;
        public static final int patient_name=2131690643;
        public static final int patient_number=2131690644;
        public static final int patient_report=2131690645;
        public static final int patient_setting=2131690646;
        public static final int patient_weiyi=2131690647;
        public static final int patients_evaluation=2131690648;
        public static final int patients_more_cases=2131690649;
        public static final int pay_status=2131690650;
        public static final int personal_authing=2131690652;
        public static final int personal_authing_shenhe=2131690653;
        public static final int personal_business_card_sample=2131690654;
        public static final int personal_card=2131690655;
        public static final int personal_card_shar_send=2131690656;
        public static final int personal_electronic_card_get=2131690657;
        public static final int personal_habit=2131690658;
        public static final int personal_info=2131690659;
        public static final int personal_qr_sample=2131690660;
        public static final int phone_consult=2131690661;
        public static final int phone_consult_detail_actionbar=2131690662;
        public static final int phone_consult_num=2131690663;
        public static final int phonenum_format_false=2131690664;
        public static final int photo=2131690665;
        public static final int please_change_cardinfo=2131690674;
        public static final int please_check_mobile_phone=2131690675;
        public static final int please_choose_doctordisease=2131690676;
        public static final int please_choose_expert=2131690677;
        public static final int please_choose_hospital=2131690678;
        public static final int please_choose_hospital_first=2131690679;
        public static final int please_choose_keshi=2131690680;
        public static final int please_choose_patient_case_history=2131690681;
        public static final int please_choose_professional=2131690682;
        public static final int please_choose_sex=2131690683;
        public static final int please_first_choose_keshi=2131690684;
        public static final int please_input_age=2131690685;
        public static final int please_input_bankcity=2131690686;
        public static final int please_input_cardId=2131690687;
        public static final int please_input_cardholder=2131690688;
        public static final int please_input_cardnum=2131690689;
        public static final int please_input_cardnum_wrong=2131690690;
        public static final int please_input_chinese_name=2131690691;
        public static final int please_input_confirmDisease=2131690692;
        public static final int please_input_hospital=2131690693;
        public static final int please_input_hospital2=2131690694;
        public static final int please_input_info_cardNo=2131690695;
        public static final int please_input_keshi=2131690696;
        public static final int please_input_keshi2=2131690697;
        public static final int please_input_name=2131690698;
        public static final int please_input_name2=2131690699;
        public static final int please_input_openbank=2131690700;
        public static final int please_input_patient_disease=2131690701;
        public static final int please_input_patient_name=2131690702;
        public static final int please_input_phoneNum=2131690703;
        public static final int please_input_professional=2131690704;
        public static final int please_input_professional2=2131690705;
        public static final int please_input_state_of_illness=2131690706;
        public static final int please_input_subbank_name=2131690707;
        public static final int please_input_your_name=2131690708;
        public static final int please_keep_online=2131690709;
        public static final int please_make_sure_picture_can_see=2131690710;

        public static final int please_set_plush_address = 2131690711;
        public static final int please_set_plush_date = 2131690712;
        public static final int please_set_plush_time = 2131690713;
        public static final int please_upload_cardno = 2131690714;
        public static final int please_upload_cardno_again = 2131690715;
        public static final int please_upload_identicy_pic = 2131690716;
        public static final int please_upload_picture = 2131690717;
        public static final int please_upload_prompt_pic = 2131690718;
        public static final int pls_input_disease_name = 2131690719;
        public static final int plus = 2131690720;
        public static final int plus_activity_bar = 2131690721;
        public static final int plus_address = 2131690722;
        public static final int plus_date = 2131690723;
        public static final int plus_text1 = 2131690724;
        public static final int plus_text2 = 2131690725;
        public static final int plus_time = 2131690726;
        public static final int pm = 2131690727;
        public static final int pop_menu_draft = 2131690728;
        public static final int pop_menu_draft_default = 2131690729;
        public static final int pop_menu_im_article = 2131690730;
        public static final int pop_menu_publish = 2131690731;
        public static final int possible_friend_empty = 2131690732;
        public static final int practice_point_add = 2131690733;
        public static final int practice_point_addr = 2131690734;
        public static final int practice_point_content = 2131690735;
        public static final int practice_point_delete_dialog_cancel = 2131690736;
        public static final int practice_point_delete_dialog_msg = 2131690737;
        public static final int practice_point_delete_dialog_ok = 2131690738;
        public static final int practice_point_delete_dialog_title = 2131690739;
        public static final int practice_point_edit_address = 2131690740;
        public static final int practice_point_edit_address_empty = 2131690741;
        public static final int practice_point_edit_address_hite = 2131690742;
        public static final int practice_point_edit_department = 2131690743;
        public static final int practice_point_edit_department_empty = 2131690744;
        public static final int practice_point_edit_department_hite = 2131690745;
        public static final int practice_point_edit_hospital = 2131690746;
        public static final int practice_point_edit_hospital_empty = 2131690747;
        public static final int practice_point_edit_hospital_hite = 2131690748;
        public static final int practice_point_edit_time = 2131690749;
        public static final int practice_point_edit_time_empty = 2131690750;
        public static final int practice_point_edit_time_hite = 2131690751;
        public static final int practice_point_empty_hite1 = 2131690752;
        public static final int practice_point_empty_hite2 = 2131690753;
        public static final int practice_point_empty_hite3 = 2131690754;
        public static final int practice_point_empty_hite4 = 2131690755;
        public static final int practice_point_empty_hite5 = 2131690756;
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
        public static final int prescription = 2131690771;
        public static final int prescription_refuse = 2131690772;
        public static final int prescription_reject_tip = 2131690773;
        public static final int prescription_send_back = 2131690774;
        public static final int press_more_time_to_exit = 2131690775;
        public static final int pressed_to_talk = 2131690776;
        public static final int primary_card_auth_dialog_btn_auth = 2131690777;
        public static final int primary_card_auth_dialog_btn_cancel = 2131690778;
        public static final int primary_card_auth_dialog_msg = 2131690779;
        public static final int primary_card_auth_dialog_msg_qrcode = 2131690780;
        public static final int primary_expert_group = 2131690781;
        public static final int primary_get_h5_failed = 2131690782;
        public static final int processing = 2131690783;
        public static final int psw_and_confirm_different = 2131690784;
        public static final int psw_confirm_null = 2131690785;
        public static final int psw_format_false = 2131690786;
        public static final int psw_null = 2131690787;
        public static final int pub_multi_msg_is_empty = 2131690788;
        public static final int pub_notice = 2131690789;
        public static final int pub_notice_is_empty = 2131690790;
        public static final int pub_notice_tip = 2131690791;
        public static final int pub_to_special_patients = 2131690792;
        public static final int pub_to_website = 2131690793;
        public static final int publish_content_empty = 2131690794;
        public static final int publish_content_hite = 2131690795;
        public static final int publish_delete_dialog_cancel = 2131690796;
        public static final int publish_delete_dialog_msg = 2131690797;
        public static final int publish_delete_dialog_ok = 2131690798;
        public static final int publish_delete_dialog_title = 2131690799;
        public static final int publish_list_item_delete = 2131690800;
        public static final int publish_my_article = 2131690801;
        public static final int publish_no_articles = 2131690802;
        public static final int publish_number = 2131690803;
        public static final int publish_review_count = 2131690804;
        public static final int publish_success = 2131690805;
        public static final int publish_to_attention = 2131690806;
        public static final int publish_to_choose_empty = 2131690807;
        public static final int publish_to_clinic = 2131690808;
        public static final int publish_to_committee = 2131690809;
        public static final int publish_to_committee_choose_empty = 2131690810;
        public static final int publish_to_expert_group = 2131690811;
        public static final int publish_to_my = 2131690812;
        public static final int publish_to_number = 2131690813;
        public static final int publish_to_patient = 2131690814;
        public static final int publish_to_success = 2131690815;
        public static final int publish_to_weiyi = 2131690816;
        public static final int pull_to_refresh_doctor_pull_label = 2131690817;
        public static final int pull_to_refresh_doctor_refreshing_label = 2131690818;
        public static final int pull_to_refresh_doctor_release_label = 2131690819;
        public static final int pull_to_refresh_footer_pull_label_my = 2131690820;
        public static final int pull_to_refresh_footer_refreshing_label_my = 2131690821;
        public static final int pull_to_refresh_footer_release_label_my = 2131690822;
        public static final int pull_to_refresh_from_bottom_pull_label = 2131690823;
        public static final int pull_to_refresh_from_bottom_refreshing_label = 2131690824;
        public static final int pull_to_refresh_from_bottom_release_label = 2131690825;
        public static final int pull_to_refresh_pull_label = 2131690826;
        public static final int pull_to_refresh_pull_label_my = 2131690827;
        public static final int pull_to_refresh_refreshing_label = 2131690828;
        public static final int pull_to_refresh_refreshing_label_my = 2131690829;
        public static final int pull_to_refresh_release_label = 2131690830;
        public static final int pull_to_refresh_release_label_my = 2131690831;
        public static final int pull_up_to_refresh = 2131690832;
        public static final int query_subbank_info = 2131690833;
        public static final int query_subbank_info2 = 2131690834;
        public static final int quick_reply = 2131690835;
        public static final int quickly_reply_add = 2131690836;
        public static final int quickly_reply_header = 2131690837;
        public static final int quickly_reply_not_null = 2131690838;
        public static final int quickly_reply_sure_info = 2131690839;
        public static final int quickly_reply_title = 2131690840;
        public static final int real_name = 2131690841;
        public static final int real_name_authentication = 2131690842;
        public static final int realname_auth = 2131690843;
        public static final int realname_authentication = 2131690844;
        public static final int realname_authentication1 = 2131690845;
        public static final int realname_authentication2 = 2131690846;
        public static final int reason_title = 2131690847;
        public static final int recent_clinic = 2131690848;
        public static final int record_details = 2131690850;
        public static final int redo = 2131690851;
        public static final int referral_apply_status = 2131690852;
        public static final int referral_cardId = 2131690853;
        public static final int referral_department_name = 2131690854;
        public static final int referral_detail_department_name = 2131690855;
        public static final int referral_detail_doctor_name = 2131690856;
        public static final int referral_detail_getNum_address = 2131690857;
        public static final int referral_detail_hospital_name = 2131690858;
        public static final int referral_detail_phone = 2131690859;
        public static final int referral_detail_time = 2131690860;
        public static final int referral_detail_visits_time = 2131690861;
        public static final int referral_doctor_name = 2131690862;
        public static final int referral_getNum_address = 2131690863;
        public static final int referral_had_choose_case_size = 2131690864;
        public static final int referral_hospital_name = 2131690865;
        public static final int referral_input = 2131690866;
        public static final int referral_other_reason = 2131690867;
        public static final int referral_output = 2131690868;
        public static final int referral_patient_name = 2131690869;
        public static final int referral_phone = 2131690870;
        public static final int referral_reason1 = 2131690871;
        public static final int referral_reason2 = 2131690872;
        public static final int referral_reason3 = 2131690873;
        public static final int referral_reason4 = 2131690874;
        public static final int referral_reason5 = 2131690875;
        public static final int referral_reject = 2131690876;
        public static final int referral_success = 2131690877;
        public static final int refresh = 2131690878;
        public static final int refund = 2131690879;
        public static final int refuse = 2131690880;
        public static final int regist = 2131690881;
        public static final int regist_actionbar_title_choose_area = 2131690882;
        public static final int regist_actionbar_title_choose_hospital = 2131690883;
        public static final int regist_actionbar_title_choose_keshi = 2131690884;
        public static final int regist_actionbar_title_choose_professional = 2131690885;
        public static final int regist_actionbar_title_choose_province = 2131690886;
        public static final int regist_new_account = 2131690887;
        public static final int regist_pwd_confirm_hint = 2131690888;
        public static final int regist_succeed = 2131690889;
        public static final int regist_success_head = 2131690890;
        public static final int regist_success_title = 2131690891;
        public static final int registration_doc = 2131690892;
        public static final int registration_hosp = 2131690893;
        public static final int registration_information = 2131690894;
        public static final int registration_time = 2131690895;
        public static final int registration_type = 2131690896;
        public static final int relate_to_patient_privacy_cannot_show = 2131690897;
        public static final int release_to_cancel = 2131690898;
        public static final int remark = 2131690899;
        public static final int remark_content_null = 2131690900;
        public static final int remarkname_tolong = 2131690901;
        public static final int reports = 2131690902;
        public static final int repost = 2131690903;
        public static final int resend_check_code = 2131690904;
        public static final int resend_check_code_time = 2131690905;
        public static final int resend_text = 2131690906;
        public static final int reservation_consult = 2131690907;
        public static final int reservation_consult_is_full = 2131690908;
        public static final int reservation_registration = 2131690909;
        public static final int reset_psw = 2131690910;
        public static final int reset_psw_success = 2131690911;
        public static final int reset_pwd_service_no = 2131690912;
        public static final int response_null = 2131690913;
        public static final int restart_referral = 2131690914;
        public static final int retriage_text = 2131690915;
        public static final int review_advise = 2131690916;
        public static final int rptButtonText = 2131690917;
        public static final int rptTitle = 2131690918;
        public static final int save = 2131690919;
        public static final int save_bankcardinfo_success = 2131690920;
        public static final int save_failed = 2131690921;
        public static final int save_suc = 2131690922;
        public static final int save_to_local = 2131690923;
        public static final int say_something = 2131690924;
        public static final int scan_code_get_you = 2131690925;
        public static final int scan_qrcode_title = 2131690926;
        public static final int sdcard_invalid_indication = 2131690927;
        public static final int sdcard_not_exist = 2131690928;
        public static final int search = 2131690929;
        public static final int search_by_name_and_disease = 2131690930;
        public static final int search_memeber_null = 2131690931;
        public static final int search_menu_title = 2131690932;
        public static final int search_no_patient = 2131690933;
        public static final int search_null = 2131690934;
        public static final int search_result = 2131690935;
        public static final int search_result_details = 2131690936;
        public static final int select_all = 2131690937;
        public static final int select_case = 2131690938;
        public static final int select_confired_disease = 2131690939;
        public static final int select_disease_empty_tip = 2131690940;
        public static final int select_disease_null = 2131690941;
        public static final int select_disease_num_exceed = 2131690942;
        public static final int select_extra_doctor = 2131690943;
        public static final int select_friend_empty = 2131690944;
        public static final int select_friends = 2131690945;
        public static final int select_group = 2131690946;
        public static final int select_patient_names = 2131690947;
        public static final int select_pub_patients = 2131690948;
        public static final int select_tag_patients_tip = 2131690949;
        public static final int select_transfer_doctor = 2131690950;
        public static final int select_video_member_empty = 2131690951;
        public static final int selected_disease_num = 2131690952;
        public static final int selectpic_album_all = 2131690953;
        public static final int selectpic_max_format = 2131690954;
        public static final int selectpic_send = 2131690955;
        public static final int selectpic_send_num = 2131690956;
        public static final int selectpic_title = 2131690957;
        public static final int send_case = 2131690958;
        public static final int send_invitation = 2131690959;
        public static final int send_mail_failed = 2131690960;
        public static final int send_text_empty = 2131690961;
        public static final int send_text_over = 2131690962;
        public static final int send_validate_code_success = 2131690963;
        public static final int service_mail = 2131690965;
        public static final int service_mail_addr = 2131690966;
        public static final int service_online = 2131690967;
        public static final int service_online_addr = 2131690968;
        public static final int service_online_manager_addr = 2131690969;
        public static final int service_phone = 2131690970;
        public static final int service_phone_find_pwd = 2131690971;
        public static final int service_phone_no = 2131690972;
        public static final int service_phone_no_dialog = 2131690973;
        public static final int service_qq = 2131690974;
        public static final int service_qq_no = 2131690975;
        public static final int service_time = 2131690976;
        public static final int service_time_text1 = 2131690977;
        public static final int service_time_text2 = 2131690978;
        public static final int service_time_text3 = 2131690979;
        public static final int service_weixin = 2131690980;
        public static final int service_weixin_no = 2131690981;
        public static final int service_winxin_addr = 2131690982;
        public static final int set_top = 2131690983;
        public static final int setting = 2131690984;
        public static final int settingCancel = 2131690985;
        public static final int settingDefault = 2131690986;
        public static final int settingOK = 2131690987;
        public static final int setting_about = 2131690988;
        public static final int setting_about_weiyi = 2131690989;
        public static final int setting_account_safe = 2131690990;
        public static final int setting_account_safe_account = 2131690991;
        public static final int setting_add_black = 2131690992;
        public static final int setting_bind = 2131690993;
        public static final int setting_blacklist = 2131690994;
        public static final int setting_clinic_apply = 2131690995;
        public static final int setting_complaint = 2131690996;
        public static final int setting_consult_setting = 2131690997;
        public static final int setting_diagnosis_ol = 2131690998;
        public static final int setting_edit_password = 2131690999;
        public static final int setting_feedback = 2131691000;
        public static final int setting_follow_up = 2131691001;
        public static final int setting_login_out = 2131691002;
        public static final int setting_remove_black = 2131691003;
        public static final int setting_revisitcard_service = 2131691004;
        public static final int setting_score = 2131691005;
        public static final int setting_suifang = 2131691006;
        public static final int setting_suifang_prompt_text = 2131691007;
        public static final int setting_transfer_treatment = 2131691008;
        public static final int setting_unbind = 2131691009;
        public static final int setting_update = 2131691010;
        public static final int setting_welcome = 2131691011;
        public static final int settinglocalUrl = 2131691012;
        public static final int sex_female = 2131691013;
        public static final int sex_has_colon = 2131691014;
        public static final int sex_male = 2131691015;
        public static final int share = 2131691016;
        public static final int share_back = 2131691017;
        public static final int share_cancle = 2131691018;
        public static final int share_denied = 2131691019;
        public static final int share_failed = 2131691020;
        public static final int share_qr_code_card_content = 2131691021;
        public static final int share_qr_code_card_title = 2131691022;
        public static final int share_qrcode_loding = 2131691023;
        public static final int share_qrcode_save_bitmap_fail = 2131691024;
        public static final int share_qrcode_save_bitmap_ok = 2131691025;
        public static final int share_qzone_not_install = 2131691026;
        public static final int share_string = 2131691027;
        public static final int share_success = 2131691028;
        public static final int share_text = 2131691029;
        public static final int share_to_circle = 2131691030;
        public static final int share_to_friend = 2131691031;
        public static final int share_to_qzone = 2131691032;
        public static final int share_to_wechat_circle = 2131691033;
        public static final int share_to_weibo = 2131691034;
        public static final int share_to_weixin_friend = 2131691035;
        public static final int share_weibo_not_install = 2131691036;
        public static final int share_weibo_weizhan = 2131691037;
        public static final int share_weixin_not_install = 2131691038;
        public static final int share_weixin_version_low = 2131691039;
        public static final int sign_application_null = 2131691040;
        public static final int skip = 2131691041;
        public static final int somebody_case = 2131691042;
        public static final int special_clinic = 2131691043;
        public static final int special_patient = 2131691044;
        public static final int start_consultation_no_friend = 2131691048;
        public static final int start_consultation_not_friend = 2131691049;
        public static final int start_referral = 2131691050;
        public static final int start_right_now = 2131691051;
        public static final int start_video_consultation = 2131691052;
        public static final int status_bar_notification_info_overflow = 2131691053;
        public static final int stop_diagnose_apply = 2131691054;
        public static final int stop_diagnose_apply_close = 2131691055;
        public static final int stop_diagnose_apply_open = 2131691056;
        public static final int stop_diagnose_apply_unopen = 2131691057;
        public static final int stop_diagnostic_apply_btn = 2131691058;
        public static final int stop_diagnostic_apply_choose_time = 2131691059;
        public static final int stop_diagnostic_apply_end_time_empty = 2131691060;
        public static final int stop_diagnostic_apply_end_time_error = 2131691061;
        public static final int stop_diagnostic_apply_reason_empty = 2131691062;
        public static final int stop_diagnostic_apply_section_btn = 2131691063;
        public static final int stop_diagnostic_apply_section_title = 2131691064;
        public static final int stop_diagnostic_apply_start_time_empty = 2131691065;
        public static final int stop_diagnostic_apply_success = 2131691066;
        public static final int stop_diagnostic_apply_time_end = 2131691067;
        public static final int stop_diagnostic_apply_time_start = 2131691068;
        public static final int stop_diagnostic_colse = 2131691069;
        public static final int stop_diagnostic_reason = 2131691070;
        public static final int stop_diagnostic_reason_hite = 2131691071;
        public static final int stop_diagnostic_reason_text_num = 2131691072;
        public static final int stop_diagnostic_time = 2131691073;
        public static final int sub_bank_info = 2131691074;
        public static final int submit = 2131691075;
        public static final int submit_applications = 2131691076;
        public static final int submit_success = 2131691077;
        public static final int submit_this_prescribe = 2131691078;
        public static final int submit_time = 2131691079;
        public static final int submit_transfer_treatment_success = 2131691080;
        public static final int success_add = 2131691081;
        public static final int success_edit = 2131691082;
        public static final int suifang = 2131691083;

        public static final int gh_cm_token_failed_conflict =2131690123;
        public static final int suit_patients_tips =2131691084;
        public static final int sure_submit_prescribe_no_medicine =2131691085;
        public static final int tag_text_add =2131691086;
        public static final int tag_text_referral =2131691087;
        public static final int tag_text_wait =2131691088;
        public static final int tel_num_format_false =2131691089;
        public static final int telephone =2131691090;
        public static final int text_agreement =2131691091;
        public static final int text_agreement_consult =2131691092;
        public static final int text_agreement_consult_title =2131691093;
        public static final int text_apply_consultation_type_str =2131691094;
        public static final int text_apply_open_phone =2131691095;
        public static final int text_apply_open_picture =2131691096;
        public static final int text_apply_open_video =2131691097;
        public static final int text_apply_open_whole =2131691098;
        public static final int text_apply_read_agree =2131691099;
        public static final int text_cannot_send_patient_msg =2131691100;
        public static final int text_confirm =2131691101;
        public static final int text_consult_service_introduce =2131691102;
        public static final int text_good_at_disease =2131691103;
        public static final int text_igno =2131691104;
        public static final int text_introduction =2131691105;
        public static final int text_leave_num =2131691106;
        public static final int text_modify_schedule =2131691107;
        public static final int text_more_case_data =2131691108;
        public static final int text_num =2131691109;
        public static final int text_open_email =2131691110;
        public static final int text_open_failed =2131691111;
        public static final int text_open_success =2131691112;
        public static final int text_patientcase_detail =2131691113;
        public static final int text_personal_after_auth =2131691114;
        public static final int text_personal_qrcode_card =2131691115;
        public static final int text_personal_see_where =2131691116;
        public static final int text_please_add_you_cardNO_info =2131691117;
        public static final int text_please_write_real_cardNo =2131691118;
        public static final int text_please_write_you_cardNO =2131691119;
        public static final int text_promise =2131691120;
        public static final int text_quickly_reply =2131691121;
        public static final int text_quickly_reply_always_sentence =2131691122;
        public static final int text_quickly_reply_at_consult =2131691123;
        public static final int text_receiving_counseling_data_matter =2131691124;
        public static final int text_submit_apply_read_agree =2131691125;
        public static final int text_you_have_submit_auth_please_wait =2131691126;
        public static final int the_recent_visit =2131691127;
        public static final int this_version_can_not_support =2131691128;
        public static final int tip_verify_patient_1 =2131691131;
        public static final int tip_verify_patient_2 =2131691132;
        public static final int tips_a =2131691133;
        public static final int tips_b =2131691134;
        public static final int tips_to_check_transfer_treatment_info =2131691135;
        public static final int title_activity_image =2131691136;
        public static final int title_activity_report =2131691137;
        public static final int title_activity_set =2131691138;
        public static final int title_activity_settings =2131691139;
        public static final int title_patient_detail =2131691140;
        public static final int to_begin =2131691141;
        public static final int to_begin_title =2131691142;
        public static final int token_failed_conflict =2131691143;
        public static final int token_failed_invalied =2131691144;
        public static final int token_failed_system_error =2131691145;
        public static final int token_failed_unknown_error =2131691146;
        public static final int touchgallery_image_load_fail =2131691147;
        public static final int transfer_auth_tip =2131691148;
        public static final int transfer_treatment =2131691149;
        public static final int transfer_treatment_condition =2131691150;
        public static final int transfer_treatment_detail_title =2131691151;
        public static final int tv_sendmsg_tip =2131691152;
        public static final int uncomplete =2131691153;
        public static final int unhandled =2131691154;
        public static final int unhandled_count =2131691155;
        public static final int unkown_version =2131691156;
        public static final int update_immediatelly =2131691157;
        public static final int upload_file_completed =2131691158;
        public static final int upload_idcard =2131691159;
        public static final int upload_img_sub_title =2131691160;
        public static final int upload_img_title =2131691161;
        public static final int upload_photo_success =2131691162;
        public static final int upload_pic =2131691163;
        public static final int upload_progress =2131691164;
        public static final int username_null =2131691165;
        public static final int verify_phone =2131691166;
        public static final int version_fmt =2131691167;
        public static final int version_newest_tip =2131691168;
        public static final int version_not_new =2131691169;
        public static final int version_update_downloading =2131691170;
        public static final int video_audio_too_low =2131691171;
        public static final int video_back_fee_tip =2131691172;
        public static final int video_camera =2131691173;
        public static final int video_comment =2131691174;
        public static final int video_consult =2131691175;
        public static final int video_consult_history =2131691176;
        public static final int video_consult_num =2131691177;
        public static final int video_consult_sdk_low_error_btn =2131691178;
        public static final int video_consult_sdk_low_error_msg =2131691179;
        public static final int video_consult_service_introduce =2131691180;
        public static final int video_consultation_list_null =2131691181;
        public static final int video_consultation_record =2131691182;
        public static final int video_detail_customer_note =2131691183;
        public static final int video_detail_customer_note_all =2131691184;
        public static final int video_detail_dialog_btn_call =2131691185;
        public static final int video_detail_dialog_btn_cancel =2131691186;
        public static final int video_detail_dialog_btn_contact_customer =2131691187;
        public static final int video_detail_dialog_btn_continue =2131691188;
        public static final int video_detail_dialog_btn_know =2131691189;
        public static final int video_detail_dialog_btn_next =2131691190;
        public static final int video_detail_dialog_btn_ok =2131691191;
        public static final int video_detail_dialog_meeting_other_over =2131691192;
        public static final int video_detail_dialog_meeting_over =2131691193;
        public static final int video_detail_dialog_msg_finish =2131691194;
        public static final int video_detail_dialog_msg_multi_net_error =2131691195;
        public static final int video_detail_dialog_msg_multi_net_mobile =2131691196;
        public static final int video_detail_dialog_msg_net_error =2131691197;
        public static final int video_detail_dialog_msg_net_mobile =2131691198;
        public static final int video_detail_dialog_msg_video_error =2131691199;
        public static final int video_detail_dialog_no_all =2131691200;
        public static final int video_detail_dialog_no_camera =2131691201;
        public static final int video_detail_dialog_no_float =2131691202;
        public static final int video_detail_dialog_no_voice =2131691203;
        public static final int video_detail_dialog_playing_error =2131691204;
        public static final int video_detail_dialog_title_contact_customer =2131691205;
        public static final int video_detail_dialog_title_prompt =2131691206;
        public static final int video_detail_entry_video =2131691207;
        public static final int video_detail_order_no =2131691208;
        public static final int video_detail_order_time =2131691209;
        public static final int video_detail_state_no =2131691210;
        public static final int video_detail_state_pending =2131691211;
        public static final int video_detail_state_unknown =2131691212;
        public static final int video_detail_state_video_cancel =2131691213;
        public static final int video_detail_state_video_finish =2131691214;
        public static final int video_detail_state_video_unstart =2131691215;
        public static final int video_detail_toast_call_fail =2131691216;
        public static final int video_disease =2131691217;
        public static final int video_enter =2131691218;
        public static final int video_error_net =2131691219;
        public static final int video_error_video =2131691220;
        public static final int video_exit_conf =2131691221;
        public static final int video_fee =2131691222;
        public static final int video_fee_state =2131691223;
        public static final int video_fee_style =2131691224;
        public static final int video_flip =2131691225;
        public static final int video_handup =2131691226;
        public static final int video_invite_tip =2131691227;
        public static final int video_lock_accept =2131691228;
        public static final int video_lock_cancel =2131691229;
        public static final int video_lock_refuse =2131691230;
        public static final int video_minutes =2131691231;
        public static final int video_netstable =2131691232;
        public static final int video_no_camera_permisson =2131691233;
        public static final int video_no_fee =2131691234;
        public static final int video_opp_close_audio =2131691235;
        public static final int video_opp_close_camera =2131691236;
        public static final int video_opp_has_not_open_audio =2131691237;
        public static final int video_opp_has_not_open_camera =2131691238;
        public static final int video_opp_net_bad =2131691239;
        public static final int video_opp_open_audio =2131691240;
        public static final int video_opp_open_camera =2131691241;
        public static final int video_patient_info =2131691242;
        public static final int video_pic =2131691243;
        public static final int video_seconds =2131691244;
        public static final int video_time_format =2131691245;
        public static final int video_title_consult_time =2131691246;
        public static final int video_title_countdown_end =2131691247;
        public static final int video_title_countdown_start =2131691248;
        public static final int video_total_time =2131691249;
        public static final int video_type_busy =2131691250;
        public static final int video_type_cancel_launch =2131691251;
        public static final int video_type_cancel_receive =2131691252;
        public static final int video_type_exception =2131691253;
        public static final int video_type_finish =2131691254;
        public static final int video_type_refuse_launch =2131691255;
        public static final int video_type_refuse_receive =2131691256;
        public static final int video_type_time_out_launch =2131691257;
        public static final int video_type_time_out_receive =2131691258;
        public static final int video_wait_number =2131691259;
        public static final int video_wait_tip =2131691260;
        public static final int video_waiting =2131691261;
        public static final int video_whiteboard =2131691262;
        public static final int view_details =2131691263;
        public static final int viewed =2131691264;
        public static final int voice_text =2131691265;
        public static final int voide_common_no =2131691266;
        public static final int voide_common_yes =2131691267;
        public static final int vote_number =2131691268;
        public static final int wait_apply_null =2131691269;
        public static final int wait_clinic_list_null =2131691270;
        public static final int website_address =2131691271;
        public static final int website_hint =2131691272;
        public static final int website_is_not_null =2131691273;
        public static final int weibo_invite =2131691274;
        public static final int weibo_share =2131691275;
        public static final int weibosdk_demo_cancel_download_weibo =2131691276;
        public static final int weibosdk_demo_not_support_api_hint =2131691277;
        public static final int weixin_invite =2131691278;
        public static final int weiyi =2131691279;
        public static final int weiyi_agress =2131691280;
        public static final int weiyi_detail =2131691281;
        public static final int weiyi_home_msg_name =2131691282;
        public static final int weiyi_home_msg_title_name =2131691283;
        public static final int weiyi_hospital_name =2131691284;
        public static final int weiyi_little_secretary =2131691285;
        public static final int weiyi_msg_type =2131691286;
        public static final int weiyi_patients_null =2131691287;
        public static final int weiyi_welcome_to_you =2131691288;
        public static final int welcome_jump =2131691289;
        public static final int wiat_apply =2131691290;
        public static final int write_bankcard_tip =2131691291;
        public static final int write_notice =2131691292;
        public static final int write_phone_num =2131691293;
        public static final int write_verify =2131691294;
        public static final int xmpp_error_conflict =2131691296;
        public static final int xmpp_error_system_shutdown =2131691297;
        public static final int xmpp_userid =2131691298;
        public static final int year_text =2131691299;
        public static final int your_location =2131691300;
        public static final int zanwu =2131691301;
        public static final int zanwu_goto_edit =2131691302;
    }

    public static final class layout {
        public static final int abc_action_bar_title_item =2131427328;
        public static final int abc_action_bar_up_container =2131427329;
        public static final int abc_action_bar_view_list_nav_layout =2131427330;
        public static final int abc_action_menu_item_layout =2131427331;
        public static final int abc_action_menu_layout =2131427332;
        public static final int abc_action_mode_bar =2131427333;
        public static final int abc_action_mode_close_item_material =2131427334;
        public static final int abc_activity_chooser_view =2131427335;
        public static final int abc_activity_chooser_view_list_item =2131427336;
        public static final int abc_alert_dialog_button_bar_material =2131427337;
        public static final int abc_alert_dialog_material =2131427338;
        public static final int abc_alert_dialog_title_material =2131427339;
        public static final int abc_dialog_title_material =2131427340;
        public static final int abc_expanded_menu_layout =2131427341;
        public static final int abc_list_menu_item_checkbox =2131427342;
        public static final int abc_list_menu_item_icon =2131427343;
        public static final int abc_list_menu_item_layout =2131427344;
        public static final int abc_list_menu_item_radio =2131427345;
        public static final int abc_popup_menu_header_item_layout =2131427346;
        public static final int abc_popup_menu_item_layout =2131427347;
        public static final int abc_screen_content_include =2131427348;
        public static final int abc_screen_simple =2131427349;
        public static final int abc_screen_simple_overlay_action_mode =2131427350;
        public static final int abc_screen_toolbar =2131427351;
        public static final int abc_search_dropdown_item_icons_2line =2131427352;
        public static final int abc_search_view =2131427353;
        public static final int abc_select_dialog_material =2131427354;
        public static final int activity_h5 =2131427357;
        public static final int activity_image =2131427358;
        public static final int activity_main =2131427359;
        public static final int activity_net_detail =2131427360;
        public static final int activity_net_list =2131427361;
        public static final int activity_net_list_ii =2131427362;
        public static final int activity_report =2131427363;
        public static final int activity_set =2131427364;
        public static final int alipay =2131427370;
        public static final int alipay_title =2131427371;
        public static final int design_bottom_navigation_item =2131427374;
        public static final int design_bottom_sheet_dialog =2131427375;
        public static final int design_layout_snackbar =2131427376;
        public static final int design_layout_snackbar_include =2131427377;
        public static final int design_layout_tab_icon =2131427378;
        public static final int design_layout_tab_text =2131427379;
        public static final int design_menu_item_action_area =2131427380;
        public static final int design_navigation_item =2131427381;
        public static final int design_navigation_item_header =2131427382;
        public static final int design_navigation_item_separator =2131427383;
        public static final int design_navigation_item_subheader =2131427384;
        public static final int design_navigation_menu =2131427385;
        public static final int design_navigation_menu_item =2131427386;
        public static final int design_text_input_password_icon =2131427387;
        public static final int dialog_alert =2131427388;
        public static final int gh_base_dialog_common_view_double =2131427391;
        public static final int gh_base_download_apk_dialog =2131427392;
        public static final int gh_base_listview_header =2131427393;
        public static final int gh_base_view_notnetwork_error =2131427394;
        public static final int gh_cm_dialog_common_phone_call =2131427395;
        public static final int gh_cm_dialog_version_alert =2131427396;
        public static final int gh_cm_gh_actionbar_custom_view_new =2131427397;
        public static final int gh_cm_gh_loading_item =2131427398;
        public static final int gh_cm_gh_paged_item_list =2131427399;
        public static final int gh_cm_spinner_progress_bar_dialog =2131427400;
        public static final int gh_cm_view_center_toast =2131427401;
        public static final int gh_cm_wx_entry =2131427402;
        public static final int gh_scc_audio_button_layout =2131427403;
        public static final int gh_scc_spinner_progress_bar_dialog =2131427404;
        public static final int gh_scc_video_button_layout =2131427405;
        public static final int gh_scc_video_call_loading_status_bg =2131427406;
        public static final int gh_scc_video_camera_off_bg =2131427407;
        public static final int gh_scc_video_cameraoff_bg_view =2131427408;
        public static final int gh_video_spinner_progress_bar_dialog =2131427409;
        public static final int imgtitlebar =2131427410;
        public static final int lib_barcode_capture_main =2131427418;
        public static final int m_utils_custom_toast_layout =2131427584;
        public static final int m_webkit_activity_common =2131427585;
        public static final int m_webkit_activity_draft_save_dialog =2131427586;
        public static final int m_webkit_activity_post_detail =2131427587;
        public static final int m_webkit_activity_posting =2131427588;
        public static final int m_webkit_activity_second_floor =2131427589;
        public static final int m_webkit_dialog_build_tower_winning =2131427590;
        public static final int m_webkit_dialog_post_comment =2131427591;
        public static final int m_webkit_dialog_question_complain =2131427592;
        public static final int m_webkit_more_menu_item =2131427593;
        public static final int m_webkit_nav_menu_image =2131427594;
        public static final int m_webkit_nav_menu_text =2131427595;
        public static final int m_webkit_post_bottom_lay =2131427596;
        public static final int m_webkit_post_detail_share =2131427597;
        public static final int m_webkit_post_dialog =2131427598;
        public static final int m_webkit_view_progressbar =2131427599;
        public static final int m_webkit_view_pulltorefresh =2131427600;
        public static final int main =2131427601;
        public static final int merge_camera_preview_view_finder =2131427602;
        public static final int net_item =2131427603;
        public static final int notification_action =2131427604;
        public static final int notification_action_tombstone =2131427605;
        public static final int notification_media_action =2131427606;
        public static final int notification_media_cancel_action =2131427607;
        public static final int notification_template_big_media =2131427608;
        public static final int notification_template_big_media_custom =2131427609;
        public static final int notification_template_big_media_narrow =2131427610;
        public static final int notification_template_big_media_narrow_custom =2131427611;
        public static final int notification_template_custom_big =2131427612;
        public static final int notification_template_icon_group =2131427613;
        public static final int notification_template_lines_media =2131427614;
        public static final int notification_template_media =2131427615;
        public static final int notification_template_media_custom =2131427616;
        public static final int notification_template_part_chronometer =2131427617;
        public static final int notification_template_part_time =2131427618;
        public static final int pull_to_refresh_circle_rotate_header =2131427623;
        public static final int pull_to_refresh_cycle_header =2131427624;
        public static final int pull_to_refresh_header =2131427625;
        public static final int pull_to_refresh_motor_header =2131427626;
        public static final int pull_to_refresh_second_header =2131427627;
        public static final int pull_to_refresh_weiyi_doctor_header =2131427628;
        public static final int pull_to_refresh_weiyi_header =2131427629;
        public static final int reporttitlebar =2131427630;
        public static final int select_dialog_item_material =2131427631;
        public static final int select_dialog_multichoice_material =2131427632;
        public static final int select_dialog_singlechoice_material =2131427633;
        public static final int support_simple_spinner_dropdown_item =2131427634;
        public static final int view_footer =2131427635;
    }

    public static final class raw {
        public static final int gh_cm_raw_second_floor =2131623936;
    }

    public static final class id {
        public static final int AlipayTitle=2131296256;
        public static final int FILL=2131296276;
        public static final int LinearLayout1=2131296283;
        public static final int RelativeLayout1=2131296285;
        public static final int STROKE=2131296286;
        public static final int action0=2131296291;
        public static final int action_bar=2131296292;
        public static final int action_bar_activity_content=2131296293;
        public static final int action_bar_container=2131296294;
        public static final int action_bar_root=2131296295;
        public static final int action_bar_spinner=2131296296;
        public static final int action_bar_subtitle=2131296297;
        public static final int action_bar_title=2131296298;
        public static final int action_bar_tv_history=2131296299;
        public static final int action_container=2131296300;
        public static final int action_context_bar=2131296301;
        public static final int action_divider=2131296302;
        public static final int action_image=2131296303;
        public static final int action_menu_divider=2131296304;
        public static final int action_menu_presenter=2131296305;
        public static final int action_mode_bar=2131296306;
        public static final int action_mode_bar_stub=2131296307;
        public static final int action_mode_close_button=2131296308;
        public static final int action_settings=2131296309;
        public static final int action_text=2131296310;
        public static final int actionbar_border_line=2131296311;
        public static final int actionbar_extra_title_layout=2131296313;
        public static final int actionbar_home_btn=2131296314;
        public static final int actionbar_next_step=2131296316;
        public static final int actionbar_search_iv=2131296317;
        public static final int actionbar_title_layout=2131296320;
        public static final int actionbar_web_back=2131296322;
        public static final int actionbar_web_close=2131296323;
        public static final int actionbar_web_left=2131296324;
        public static final int actionbar_web_menu=2131296325;
        public static final int actionbar_web_menu_container=2131296326;
        public static final int actionbar_web_menu_more=2131296327;
        public static final int actionbar_web_title=2131296328;
        public static final int actionbar_web_top=2131296329;
        public static final int actions=2131296330;
        public static final int activity_chooser_view_content=2131296331;
        public static final int activity_main=2131296332;
        public static final int activity_main_save1=2131296333;
        public static final int activity_main_save2=2131296334;
        public static final int activity_main_update=2131296335;
        public static final int add=2131296336;
        public static final int alertTitle=2131296338;
        public static final int all=2131296339;
        public static final int always=2131296340;
        public static final int async=2131296341;
        public static final int audio_float_layout=2131296342;
        public static final int auto=2131296362;
        public static final int beginning=2131296372;
        public static final int blocking=2131296373;
        public static final int both=2131296375;
        public static final int bottom=2131296376;
        public static final int bottom_loading=2131296377;
        public static final int bottom_loading_text=2131296378;
        public static final int btCancel=2131296379;
        public static final int btDefault=2131296380;
        public static final int btOK=2131296381;
        public static final int btnNoTitleBack=2131296383;
        public static final int btn_phone=2131296386;
        public static final int btn_refresh=2131296387;
        public static final int btnback=2131296388;
        public static final int btnextframe=2131296389;
        public static final int btplay=2131296390;
        public static final int btprevframe=2131296391;
        public static final int buttonPanel=2131296392;
        public static final int camera_preview=2131296393;
        public static final int cancel_action=2131296395;
        public static final int capture_btn=2131296396;
        public static final int capture_main_back=2131296397;
        public static final int capture_scanner_view=2131296398;
        public static final int center=2131296399;
        public static final int center_horizontal=2131296400;
        public static final int center_vertical=2131296402;
        public static final int checkbox=2131296499;
        public static final int chronometer=2131296501;
        public static final int chronometer_video=2131296502;
        public static final int circle_rotate_view=2131296504;
        public static final int circlerotate=2131296505;
        public static final int clip_horizontal=2131296506;
        public static final int clip_vertical=2131296507;
        public static final int collapseActionView=2131296508;
        public static final int community_actionbar_back=2131296509;
        public static final int community_actionbar_next=2131296510;
        public static final int community_actionbar_title=2131296511;
        public static final int community_draft_dialog_cancel=2131296512;
        public static final int community_draft_dialog_delete=2131296513;
        public static final int community_draft_dialog_layout=2131296514;
        public static final int community_draft_dialog_save=2131296515;
        public static final int community_pop_dialog_space_bar=2131296516;
        public static final int community_post_root=2131296517;
        public static final int community_posting_actionbar=2131296518;
        public static final int community_posting_add_btn=2131296519;
        public static final int community_posting_add_frame=2131296520;
        public static final int community_posting_anonymous_checkbox=2131296521;
        public static final int community_posting_edit_item_lay=2131296522;
        public static final int community_posting_edt_title=2131296523;
        public static final int community_posting_edt_title_lay=2131296524;
        public static final int community_posting_image_btn=2131296525;
        public static final int community_posting_topic_btn=2131296526;
        public static final int community_posting_webview=2131296527;
        public static final int contentPanel=2131296531;
        public static final int content_txt=2131296534;
        public static final int custom=2131296536;
        public static final int customPanel=2131296537;
        public static final int decor_content_parent=2131296539;
        public static final int default_activity_button=2131296540;
        public static final int design_bottom_sheet=2131296541;
        public static final int design_menu_item_action_area=2131296542;
        public static final int design_menu_item_action_area_stub=2131296543;
        public static final int design_menu_item_text=2131296544;
        public static final int design_navigation_view=2131296545;
        public static final int dialog_button_group=2131296546;
        public static final int dialog_common_view_button_layout=2131296547;
        public static final int dialog_common_view_button_left=2131296548;
        public static final int dialog_common_view_button_right=2131296549;
        public static final int dialog_common_view_layout=2131296550;
        public static final int dialog_common_view_message_layout=2131296551;
        public static final int dialog_common_view_message_text=2131296552;
        public static final int dialog_common_view_title_layout=2131296553;
        public static final int dialog_common_view_title_text=2131296554;
        public static final int dialog_content_view=2131296555;
        public static final int dialog_divider=2131296556;
        public static final int dialog_message=2131296558;
        public static final int dialog_split_v=2131296559;
        public static final int dialog_title=2131296560;
        public static final int dialog_version_alert_button_layout=2131296561;
        public static final int dialog_version_alert_button_left=2131296562;
        public static final int dialog_version_alert_button_right=2131296563;
        public static final int dialog_version_alert_info_line=2131296564;
        public static final int dialog_version_alert_info_text=2131296565;
        public static final int dialog_version_alert_layout=2131296566;
        public static final int dialog_version_alert_message_sv=2131296567;
        public static final int dialog_version_alert_message_text=2131296568;
        public static final int dialog_version_alert_title_text=2131296569;
        public static final int dialog_version_progress_bar=2131296570;
        public static final int dialog_version_progress_number_tv=2131296571;
        public static final int disableHome=2131296574;
        public static final int disabled=2131296575;
        public static final int edit_query=2131296578;
        public static final int emptyview_layout=2131296580;
        public static final int end=2131296581;
        public static final int end_padder=2131296582;
        public static final int enterAlways=2131296583;
        public static final int enterAlwaysCollapsed=2131296584;
        public static final int etImageUrl=2131296586;
        public static final int etSeriesUrl=2131296587;
        public static final int exitUntilCollapsed=2131296591;
        public static final int expand_activities_button=2131296592;
        public static final int expanded_menu=2131296593;
        public static final int fill=2131296594;
        public static final int fill_horizontal=2131296595;
        public static final int fill_vertical=2131296596;
        public static final int fixed=2131296597;
        public static final int fl_default_wrap=2131296599;
        public static final int fl_part_name_wrap=2131296603;
        public static final int fl_video=2131296605;
        public static final int flip=2131296606;
        public static final int forever=2131296607;
        public static final int gh_cm_dialog_phone_call_button_left=2131296628;
        public static final int gh_cm_dialog_phone_call_button_right=2131296629;
        public static final int gh_scc_fl_localvideo=2131296640;
        public static final int gh_scc_fl_remotevideo=2131296641;
        public static final int gh_scc_tv_local_name_open=2131296642;
        public static final int gh_scc_video_local_view_id=2131296643;
        public static final int gh_scc_view_empty_four=2131296644;
        public static final int gh_scc_view_empty_one=2131296645;
        public static final int gh_scc_view_empty_three=2131296646;
        public static final int gh_scc_view_empty_two=2131296647;
        public static final int gif=2131296648;
        public static final int gridview=2131296651;
        public static final int header_left_btn=2131296654;
        public static final int header_refresh_time_container=2131296655;
        public static final int header_right_btn=2131296656;
        public static final int header_text=2131296657;
        public static final int home=2131296658;
        public static final int homeAsUp=2131296659;
        public static final int horizontal=2131296660;
        public static final int httpimg_view=2131296665;
        public static final int icon=2131296666;
        public static final int icon_group=2131296667;
        public static final int id_txt=2131296668;
        public static final int id_webkit_complain_0=2131296669;
        public static final int id_webkit_complain_1=2131296670;
        public static final int id_webkit_complain_2=2131296671;
        public static final int id_webkit_complain_3=2131296672;
        public static final int id_webkit_complain_4=2131296673;
        public static final int id_webkit_complain_4_line=2131296674;
        public static final int id_webkit_complain_cancel=2131296675;
        public static final int id_webkit_question_share_cancel=2131296676;
        public static final int id_webkit_share_container=2131296677;
        public static final int id_webkit_share_title=2131296678;
        public static final int ifRoom=2131296679;
        public static final int image=2131296680;
        public static final int info=2131296684;
        public static final int italic=2131296686;
        public static final int item_touch_helper_previous_elevation=2131296710;
        public static final int ivImg=2131296712;
        public static final int iv_avatar=2131296717;
        public static final int iv_cameraoff_pic=2131296720;
        public static final int iv_home_btn=2131296730;
        public static final int iv_next_step=2131296745;
        public static final int iv_remote_avatar=2131296755;
        public static final int iv_small_remote_avatar=2131296759;
        public static final int iv_speaker_prompt=2131296760;
        public static final int iv_video_img=2131296761;
        public static final int iv_video_mike=2131296762;
        public static final int largeLabel=2131296763;
        public static final int last_refresh_time=2131296764;
        public static final int left=2131296774;
        public static final int left_button=2131296775;
        public static final int line1=2131296776;
        public static final int line3=2131296777;
        public static final int line_actionbar=2131296778;
        public static final int listMode=2131296795;
        public static final int list_item=2131296796;
        public static final int listview_header_arrow=2131296797;
        public static final int listview_header_content=2131296798;
        public static final int listview_header_progressbar=2131296799;
        public static final int listview_header_text=2131296800;
        public static final int ll_empty_view=2131296818;
        public static final int llsidebar=2131296844;
        public static final int load_progress=2131296845;
        public static final int lv=2131296857;
        public static final int m_base_icon_center_toast=2131296858;
        public static final int m_base_tv_center_toast=2131296859;
        public static final int m_utils_row1_text_tv=2131297012;
        public static final int m_utils_row2_text_tv=2131297013;
        public static final int m_webkit_build_tower_winning_text_Tv=2131297014;
        public static final int m_webkit_complain=2131297015;
        public static final int m_webkit_paged_loading=2131297016;
        public static final int m_webkit_post_cancel=2131297017;
        public static final int m_webkit_post_collect_state=2131297018;
        public static final int m_webkit_post_comment_et=2131297019;
        public static final int m_webkit_post_comment_root=2131297020;
        public static final int m_webkit_post_detail_back=2131297021;
        public static final int m_webkit_post_detail_bottom_lay=2131297022;
        public static final int m_webkit_post_detail_more=2131297023;
        public static final int m_webkit_post_detail_praise=2131297024;
        public static final int m_webkit_post_detail_praise_tv=2131297025;
        public static final int m_webkit_post_detail_reply=2131297026;
        public static final int m_webkit_post_detail_reply_tv=2131297027;
        public static final int m_webkit_post_detail_share=2131297028;
        public static final int m_webkit_post_detail_title=2131297029;
        public static final int m_webkit_post_detail_title_bar=2131297030;
        public static final int m_webkit_post_detail_unPraise=2131297031;
        public static final int m_webkit_post_detail_webview=2131297032;
        public static final int m_webkit_post_submit=2131297033;
        public static final int m_webkit_post_tv_1=2131297034;
        public static final int m_webkit_post_tv_2=2131297035;
        public static final int m_webkit_praise=2131297036;
        public static final int m_webkit_second_floor_loading_gif=2131297037;
        public static final int m_webkit_share_user=2131297038;
        public static final int m_webkit_share_weibo=2131297039;
        public static final int m_webkit_share_wx_contacts=2131297040;
        public static final int m_webkit_share_wx_moments=2131297041;
        public static final int mainView=2131297042;
        public static final int masked=2131297043;
        public static final int media_actions=2131297045;
        public static final int middle=2131297047;
        public static final int mini=2131297049;
        public static final int more_menu=2131297052;
        public static final int more_menu_base_func=2131297053;
        public static final int more_menu_cancel=2131297054;
        public static final int more_menu_custom_func=2131297055;
        public static final int more_menu_item_icon=2131297056;
        public static final int more_menu_item_name=2131297057;
        public static final int more_menu_share_title=2131297058;
        public static final int more_menu_space=2131297059;
        public static final int motor=2131297060;
        public static final int multiply=2131297061;
        public static final int myPullRefreshView=2131297062;
        public static final int navigation_header_container=2131297063;
        public static final int net_back_txt=2131297064;
        public static final int net_fresh_back_txt=2131297065;
        public static final int net_fresh_finish_txt=2131297066;
        public static final int net_fresh_search_edit=2131297067;
        public static final int net_list=2131297068;
        public static final int net_search_edit=2131297069;
        public static final int net_search_txt=2131297070;
        public static final int netdetail_about_txt=2131297071;
        public static final int netdetail_back_txt=2131297072;
        public static final int netdetail_endtime_txt=2131297073;
        public static final int netdetail_error_txt=2131297074;
        public static final int netdetail_id_txt=2131297075;
        public static final int netdetail_ip_txt=2131297076;
        public static final int netdetail_network_txt=2131297077;
        public static final int netdetail_ownerInfo_txt=2131297078;
        public static final int netdetail_receivedata_txt=2131297079;
        public static final int netdetail_requestbody_txt=2131297080;
        public static final int netdetail_requesthead_txt=2131297081;
        public static final int netdetail_requeturl_txt=2131297082;
        public static final int netdetail_responsehead_txt=2131297083;
        public static final int netdetail_starttime_txt=2131297084;
        public static final int netdetail_statuscode_txt=2131297085;
        public static final int netdetail_upload_txt=2131297086;
        public static final int never=2131297087;
        public static final int none=2131297089;
        public static final int normal=2131297090;
        public static final int notification_background=2131297091;
        public static final int notification_main_column=2131297092;
        public static final int notification_main_column_container=2131297093;
        public static final int paged_hold=2131297101;
        public static final int paged_loading=2131297102;
        public static final int parallax=2131297105;
        public static final int parentPanel=2131297107;
        public static final int pb_loading=2131297152;
        public static final int pin=2131297161;
        public static final int progress_circular=2131297165;
        public static final int progress_horizontal=2131297166;
        public static final int pullDownFromTop=2131297167;
        public static final int pullUpFromBottom=2131297168;
        public static final int pull_to_refresh_image=2131297169;
        public static final int pull_to_refresh_image_layout=2131297170;
        public static final int pull_to_refresh_loading_head_text_iv=2131297171;
        public static final int pull_to_refresh_progress=2131297172;
        public static final int pull_to_refresh_second_text=2131297173;
        public static final int pull_to_refresh_sub_text=2131297174;
        public static final int pull_to_refresh_text=2131297175;
        public static final int radio=2131297178;
        public static final int refresh_status_textview=2131297185;
        public static final int requestHTTPMethod_txt=2131297193;
        public static final int responseStatusCode_txt=2131297194;
        public static final int right=2131297195;
        public static final int right_button=2131297197;
        public static final int right_icon=2131297199;
        public static final int right_side=2131297201;
        public static final int rl_head=2131297213;
        public static final int rl_remote_full_wrap=2131297224;
        public static final int rl_small_remote_full_wrap=2131297225;
        public static final int rl_video_onclick=2131297228;
        public static final int rlmain=2131297233;
        public static final int rlplay=2131297234;
        public static final int rotate=2131297236;
        public static final int rpt_auditdoc=2131297238;
        public static final int rpt_date=2131297239;
        public static final int rpt_dept=2131297240;
        public static final int rpt_diagnosis=2131297241;
        public static final int rpt_imgdesc=2131297242;
        public static final int rpt_method=2131297243;
        public static final int rpt_name=2131297244;
        public static final int rpt_part=2131297245;
        public static final int rpt_reportdoc=2131297246;
        public static final int screen=2131297254;
        public static final int scroll=2131297255;
        public static final int scrollIndicatorDown=2131297256;
        public static final int scrollIndicatorUp=2131297257;
        public static final int scrollView=2131297258;
        public static final int scrollable=2131297259;
        public static final int scrollview=2131297260;
        public static final int search_badge=2131297261;
        public static final int search_bar=2131297262;
        public static final int search_button=2131297263;
        public static final int search_close_btn=2131297264;
        public static final int search_edit_frame=2131297265;
        public static final int search_go_btn=2131297266;
        public static final int search_mag_icon=2131297267;
        public static final int search_plate=2131297268;
        public static final int search_src_text=2131297269;
        public static final int search_voice_btn=2131297270;
        public static final int select_dialog_listview=2131297272;
        public static final int shortcut=2131297277;
        public static final int showCustom=2131297278;
        public static final int showHome=2131297279;
        public static final int showTitle=2131297280;
        public static final int slsidebar=2131297281;
        public static final int smallLabel=2131297282;
        public static final int snackbar_action=2131297283;
        public static final int snackbar_text=2131297284;
        public static final int snap=2131297285;
        public static final int spacer=2131297286;
        public static final int split_action_bar=2131297300;
        public static final int src_atop=2131297303;
        public static final int src_in=2131297304;
        public static final int src_over=2131297305;
        public static final int srl=2131297306;
        public static final int start=2131297308;
        public static final int status_bar_latest_event_content=2131297309;
        public static final int statusbarutil_fake_status_bar_view=2131297310;
        public static final int statusbarutil_translucent_view=2131297311;
        public static final int submenuarrow=2131297312;
        public static final int submit_area=2131297314;
        public static final int tabMode=2131297317;
        public static final int text=2131297322;
        public static final int text2=2131297323;
        public static final int textSpacerNoButtons=2131297324;
        public static final int textSpacerNoTitle=2131297325;
        public static final int text_input_password_toggle=2131297326;
        public static final int textinput_counter=2131297327;
        public static final int textinput_error=2131297328;
        public static final int time=2131297329;
        public static final int time_txt=2131297330;
        public static final int title=2131297332;
        public static final int titleDividerNoCustom=2131297333;
        public static final int title_template=2131297334;
        public static final int top=2131297338;
        public static final int topPanel=2131297339;
        public static final int touch_outside=2131297342;
        public static final int transition_current_scene=2131297343;
        public static final int transition_scene_layoutid_cache=2131297344;
        public static final int triangle=2131297345;
        public static final int tvImageUrl=2131297346;
        public static final int tvInfo_lb=2131297347;
        public static final int tvInfo_lt=2131297348;
        public static final int tvInfo_rb=2131297349;
        public static final int tvInfo_rt=2131297350;
        public static final int tvSeriesUrl=2131297351;
        public static final int tv_empty=2131297411;
        public static final int tv_home_btn=2131297414;
        public static final int tv_next_step=2131297429;
        public static final int tv_no_net_reload=2131297430;
        public static final int tv_part_name=2131297431;
        public static final int tv_remote_name=2131297453;
        public static final int tv_small_remote_name=2131297462;
        public static final int tv_video_headname=2131297481;
        public static final int underline=2131297496;
        public static final int up=2131297497;
        public static final int url_txt=2131297499;
        public static final int useLogo=2131297500;
        public static final int v_actionbarLine=2131297501;
        public static final int vertical=2131297503;
        public static final int video_iv_head=2131297504;
        public static final int view_finder_view=2131297507;
        public static final int view_offset_helper=2131297509;
        public static final int view_point=2131297510;
        public static final int view_small_point=2131297512;
        public static final int visible=2131297515;
        public static final int webView=2131297519;
        public static final int webview=2131297520;
        public static final int weiyi=2131297521;
        public static final int weiyidotor=2131297522;
        public static final int withText=2131297526;
        public static final int wrap_content=2131297528;
    }

    public static final class drawable {
		public static final int gh_cm_ic_back;
		public static final int abc_ab_share_pack_mtrl_alpha = 2131230726;
		public static final int abc_action_bar_item_background_material = 2131230727;
		public static final int abc_btn_borderless_material = 2131230728;
		public static final int abc_btn_check_material = 2131230729;
		public static final int abc_btn_check_to_on_mtrl_000 = 2131230730;
		public static final int abc_btn_check_to_on_mtrl_015 = 2131230731;
		public static final int abc_btn_colored_material = 2131230732;
		public static final int abc_btn_default_mtrl_shape = 2131230733;
		public static final int abc_btn_radio_material = 2131230734;
		public static final int abc_btn_radio_to_on_mtrl_000 = 2131230735;
		public static final int abc_btn_radio_to_on_mtrl_015 = 2131230736;
		public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230737;
		public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230738;
		public static final int abc_cab_background_internal_bg = 2131230739;
		public static final int abc_cab_background_top_material = 2131230740;
		public static final int abc_cab_background_top_mtrl_alpha = 2131230741;
		public static final int abc_control_background_material = 2131230742;
		public static final int abc_dialog_material_background = 2131230743;
		public static final int abc_edit_text_material = 2131230744;
		public static final int abc_ic_ab_back_material = 2131230745;
		public static final int abc_ic_arrow_drop_right_black_24dp = 2131230746;
		public static final int abc_ic_clear_material = 2131230747;
		public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230748;
		public static final int abc_ic_go_search_api_material = 2131230749;
		public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230750;
		public static final int abc_ic_menu_cut_mtrl_alpha = 2131230751;
		public static final int abc_ic_menu_overflow_material = 2131230752;
		public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230753;
		public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230754;
		public static final int abc_ic_menu_share_mtrl_alpha = 2131230755;
		public static final int abc_ic_search_api_material = 2131230756;
		public static final int abc_ic_star_black_16dp = 2131230757;
		public static final int abc_ic_star_black_36dp = 2131230758;
		public static final int abc_ic_star_black_48dp = 2131230759;
		public static final int abc_ic_star_half_black_16dp = 2131230760;
		public static final int abc_ic_star_half_black_36dp = 2131230761;
		public static final int abc_ic_star_half_black_48dp = 2131230762;
		public static final int abc_ic_voice_search_api_material = 2131230763;
		public static final int abc_item_background_holo_dark = 2131230764;
		public static final int abc_item_background_holo_light = 2131230765;
		public static final int abc_list_divider_mtrl_alpha = 2131230766;
		public static final int abc_list_focused_holo = 2131230767;
		public static final int abc_list_longpressed_holo = 2131230768;
		public static final int abc_list_pressed_holo_dark = 2131230769;
		public static final int abc_list_pressed_holo_light = 2131230770;
		public static final int abc_list_selector_background_transition_holo_dark = 2131230771;
		public static final int abc_list_selector_background_transition_holo_light = 2131230772;
		public static final int abc_list_selector_disabled_holo_dark = 2131230773;
		public static final int abc_list_selector_disabled_holo_light = 2131230774;
		public static final int abc_list_selector_holo_dark = 2131230775;
		public static final int abc_list_selector_holo_light = 2131230776;
		public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230777;
		public static final int abc_popup_background_mtrl_mult = 2131230778;
		public static final int abc_ratingbar_indicator_material = 2131230779;
		public static final int abc_ratingbar_material = 2131230780;
		public static final int abc_ratingbar_small_material = 2131230781;
		public static final int abc_scrubber_control_off_mtrl_alpha = 2131230782;
		public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230783;
		public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230784;
		public static final int abc_scrubber_primary_mtrl_alpha = 2131230785;
		public static final int abc_scrubber_track_mtrl_alpha = 2131230786;
		public static final int abc_seekbar_thumb_material = 2131230787;
		public static final int abc_seekbar_tick_mark_material = 2131230788;
		public static final int abc_seekbar_track_material = 2131230789;
		public static final int abc_spinner_mtrl_am_alpha = 2131230790;
		public static final int abc_spinner_textfield_background_material = 2131230791;
		public static final int abc_switch_thumb_material = 2131230792;
		public static final int abc_switch_track_mtrl_alpha = 2131230793;
		public static final int abc_tab_indicator_material = 2131230794;
		public static final int abc_tab_indicator_mtrl_alpha = 2131230795;
		public static final int abc_text_cursor_material = 2131230796;
		public static final int abc_text_select_handle_left_mtrl_dark = 2131230797;
		public static final int abc_text_select_handle_left_mtrl_light = 2131230798;
		public static final int abc_text_select_handle_middle_mtrl_dark = 2131230799;
		public static final int abc_text_select_handle_middle_mtrl_light = 2131230800;
		public static final int abc_text_select_handle_right_mtrl_dark = 2131230801;
		public static final int abc_text_select_handle_right_mtrl_light = 2131230802;
		public static final int abc_textfield_activated_mtrl_alpha = 2131230803;
		public static final int abc_textfield_default_mtrl_alpha = 2131230804;
		public static final int abc_textfield_search_activated_mtrl_alpha = 2131230805;
		public static final int abc_textfield_search_default_mtrl_alpha = 2131230806;
		public static final int abc_textfield_search_material = 2131230807;
		public static final int abc_vector_test = 2131230808;
		public static final int avd_hide_password = 2131230815;
		public static final int avd_show_password = 2131230816;
		public static final int back32 = 2131230817;
		public static final int bback = 2131230818;
		public static final int border = 2131230820;
		public static final int circle_refresh_inner_long = 2131230822;
		public static final int circle_refresh_inner_short = 2131230823;
		public static final int circle_refresh_out = 2131230824;
		public static final int circle_rotating_frame = 2131230825;
		public static final int circle_rotating_frame_00 = 2131230826;
		public static final int circle_rotating_frame_01 = 2131230827;
		public static final int circle_rotating_frame_02 = 2131230828;
		public static final int circle_rotating_frame_03 = 2131230829;
		public static final int circle_rotating_frame_04 = 2131230830;
		public static final int circle_rotating_frame_05 = 2131230831;
		public static final int circle_rotating_frame_06 = 2131230832;
		public static final int circle_rotating_frame_07 = 2131230833;
		public static final int circle_rotating_frame_08 = 2131230834;
		public static final int circle_rotating_frame_09 = 2131230835;
		public static final int circle_rotating_frame_10 = 2131230836;
		public static final int circle_rotating_frame_11 = 2131230837;
		public static final int circle_rotating_frame_12 = 2131230838;
		public static final int circle_rotating_frame_13 = 2131230839;
		public static final int circle_rotating_frame_14 = 2131230840;
		public static final int circle_rotating_frame_15 = 2131230841;
		public static final int circle_rotating_frame_16 = 2131230842;
		public static final int circle_rotating_frame_17 = 2131230843;
		public static final int circle_rotating_frame_18 = 2131230844;
		public static final int circle_rotating_frame_19 = 2131230845;
		public static final int circle_rotating_frame_20 = 2131230846;
		public static final int circle_rotating_frame_21 = 2131230847;
		public static final int circle_rotating_frame_22 = 2131230848;
		public static final int circle_rotating_frame_23 = 2131230849;
		public static final int default_placeholder = 2131230851;
		public static final int default_ptr_flip_bottom = 2131230852;
		public static final int default_ptr_flip_top = 2131230853;
		public static final int default_ptr_rotate = 2131230854;
		public static final int design_bottom_navigation_item_background = 2131230855;
		public static final int design_fab_background = 2131230856;
		public static final int design_ic_visibility = 2131230857;
		public static final int design_ic_visibility_off = 2131230858;
		public static final int design_password_eye = 2131230859;
		public static final int design_snackbar_background = 2131230860;
		public static final int dialog_bg_click = 2131230861;
		public static final int dialog_bg_normal = 2131230862;
		public static final int dialog_button_colorlist = 2131230863;
		public static final int dialog_button_submit = 2131230864;
		public static final int dialog_cut_line = 2131230865;
		public static final int dialog_split_h = 2131230866;
		public static final int dialog_split_v = 2131230867;
		public static final int divider = 2131230868;
		public static final int gh_base_bg_second_floor_static = 2131230880;
		public static final int gh_base_complain = 2131230883;
		public static final int gh_base_custom_progress_style = 2131230884;
		public static final int gh_base_icon_arrow_down = 2131230888;
		public static final int gh_base_no_net_button_bg = 2131230889;
		public static final int gh_base_pull_to_refresh_head_text = 2131230890;
		public static final int gh_base_pull_to_refresh_spinner_inner = 2131230891;
		public static final int gh_base_pull_to_refresh_spinner_outer = 2131230892;
		public static final int gh_base_selector_dialog_common_view_button_bg = 2131230894;
		public static final int gh_base_shape_dialog_common_view_button_bg_normal = 2131230895;
		public static final int gh_base_shape_dialog_common_view_button_bg_press = 2131230896;
		public static final int gh_base_shape_dialog_common_view_button_left_bg_normal = 2131230897;
		public static final int gh_base_shape_dialog_common_view_button_left_bg_press = 2131230898;
		public static final int gh_base_shape_dialog_common_view_button_right_bg_normal = 2131230899;
		public static final int gh_base_shape_dialog_common_view_button_right_bg_press = 2131230900;
		public static final int gh_base_shape_dialog_single_button_normal = 2131230901;
		public static final int gh_base_shape_dialog_single_button_pressed = 2131230902;
		public static final int gh_base_share_health_user = 2131230903;
		public static final int gh_base_share_weibo = 2131230904;
		public static final int gh_base_share_wx_friend = 2131230905;
		public static final int gh_base_share_wx_moments = 2131230906;
		public static final int gh_cm_ghw_default_head = 2131230907;
		public static final int gh_cm_h5_spinner_inner = 2131230908;
		public static final int gh_cm_h5_spinner_outer = 2131230909;
		public static final int gh_cm_h5spinner = 2131230910;
		public static final int gh_cm_ic_back_pressed = 2131230912;
		public static final int gh_cm_ic_back_unpress = 2131230913;
		public static final int gh_cm_icon_back_gray = 2131230914;
		public static final int gh_cm_icon_share_gray = 2131230915;
		public static final int gh_cm_selector_dialog_common_view_button_left_bg = 2131230916;
		public static final int gh_cm_selector_dialog_common_view_button_right_bg = 2131230917;
		public static final int gh_cm_shape_blackbg_corner = 2131230918;
		public static final int gh_cm_shape_dialog_common_view_bg = 2131230919;
		public static final int gh_cm_shape_dialog_common_view_white_bg = 2131230920;
		public static final int gh_cm_web_share_search = 2131230921;
		public static final int gh_m_shape_center_toast = 2131230926;
		public static final int gh_scc_animation_multi_voice_waiting = 2131230927;
		public static final int gh_scc_animation_multi_voice_waiting_over = 2131230928;
		public static final int gh_scc_base_shape_voice_float_bg = 2131230929;
		public static final int gh_scc_cm_doct_pic = 2131230930;
		public static final int gh_scc_cm_ghw_default_head = 2131230931;
		public static final int gh_scc_layer_floatwindow_bg = 2131230932;
		public static final int gh_scc_layer_multi_voice_waiting_one = 2131230933;
		public static final int gh_scc_layer_multi_voice_waiting_three = 2131230934;
		public static final int gh_scc_layer_multi_voice_waiting_two = 2131230935;
		public static final int gh_scc_multi_doctor_default_avatar = 2131230936;
		public static final int gh_scc_multi_voice_waiting_one = 2131230937;
		public static final int gh_scc_multi_voice_waiting_three = 2131230938;
		public static final int gh_scc_multi_voice_waiting_two = 2131230939;
		public static final int gh_scc_remote_avatar_bg = 2131230940;
		public static final int gh_scc_selector_voice_speaker_prompt = 2131230941;
		public static final int gh_scc_shape_multi_float_bg = 2131230942;
		public static final int gh_scc_shape_normal_float_bg = 2131230943;
		public static final int gh_scc_shape_single_float_bg = 2131230944;
		public static final int gh_scc_video_cameraoff_bg = 2131230945;
		public static final int gh_scc_video_cameraoff_voice = 2131230946;
		public static final int gh_scc_video_float_icon = 2131230947;
		public static final int gh_scc_video_float_window = 2131230948;
		public static final int gh_scc_video_spinner = 2131230949;
		public static final int gh_scc_video_spinner_outer = 2131230950;
		public static final int gh_scc_voice_default_avatar = 2131230951;
		public static final int gh_scc_voice_float_window = 2131230952;
		public static final int gh_scc_voice_mute_copy = 2131230953;
		public static final int gh_scc_voice_mute_off = 2131230954;
		public static final int gh_scc_voice_phone = 2131230955;
		public static final int gh_scc_voice_remote_bg = 2131230956;
		public static final int gh_scc_voice_speaker = 2131230957;
		public static final int gh_video_shape_blackbg_corner = 2131230958;
		public static final int gh_video_spinner = 2131230959;
		public static final int gh_video_spinner_inner = 2131230960;
		public static final int gh_video_spinner_outer = 2131230961;
		public static final int glide_head_pic_blend = 2131230962;
		public static final int glide_head_pic_mask = 2131230963;
		public static final int ic_launcher = 2131230966;
		public static final int ic_launcher1 = 2131230967;
		public final static int ic_report_back = 2131230968;
		public final static int ic_report_back_pressed = 2131230969;
		public final static int ic_report_back_unpress = 2131230970;
		public final static int ic_report_more_selector = 2131230971;
		public static final int icon_report_more_normal = 2131230974;
		public static final int icon_report_more_pressed = 2131230975;

		public static final int img_baogao = 2131230979;
		public static final int indicator_bg_bottom = 2131230981;
		public static final int indicator_bg_top = 2131230982;
		public static final int lib_barcode_icon_back_gray = 2131230983;
		public static final int loading = 2131230984;
		public static final int loading_inner = 2131230985;
		public static final int m_base_app_icon_144 = 2131230986;
		public static final int m_base_app_icon_144_bak = 2131230987;
		public static final int m_base_common_doctor_pic = 2131230988;
		public static final int m_base_default_user_female = 2131230989;
		public static final int m_base_default_user_male = 2131230990;
		public static final int m_base_no_network_icon = 2131230991;
		public static final int m_base_toast_error = 2131230992;
		public static final int m_common_defult_patient_boy = 2131231173;
		public static final int m_common_defult_patient_girl = 2131231174;
		public static final int m_common_icon_white = 2131231175;
		public static final int m_utils_record_bg = 2131231304;
		public static final int m_utils_toast_bg = 2131231305;
		public static final int m_webkit_build_tower_winning_dialog_bg = 2131231307;
		public static final int m_webkit_button_more = 2131231308;
		public static final int m_webkit_divider_horizontal = 2131231309;
		public static final int m_webkit_divider_share_menu = 2131231310;
		public static final int m_webkit_divider_vertical = 2131231311;
		public static final int m_webkit_more_menu_browser = 2131231312;
		public static final int m_webkit_more_menu_copy = 2131231313;
		public static final int m_webkit_more_menu_default = 2131231314;
		public static final int m_webkit_more_menu_friend = 2131231315;
		public static final int m_webkit_more_menu_mm = 2131231316;
		public static final int m_webkit_more_menu_patient = 2131231317;
		public static final int m_webkit_more_menu_qq = 2131231318;
		public static final int m_webkit_more_menu_qzone = 2131231319;
		public static final int m_webkit_more_menu_refresh = 2131231320;
		public static final int m_webkit_more_menu_sina = 2131231321;
		public static final int m_webkit_more_menu_timeline = 2131231322;
		public static final int m_webkit_namecard_et_bg = 2131231323;
		public static final int m_webkit_patient_guide = 2131231324;
		public static final int m_webkit_post_collected = 2131231325;
		public static final int m_webkit_post_comment = 2131231326;
		public static final int m_webkit_post_praise = 2131231327;
		public static final int m_webkit_post_reply_bg = 2131231328;
		public static final int m_webkit_post_share = 2131231329;
		public static final int m_webkit_post_uncolledted = 2131231330;
		public static final int m_webkit_post_unpraise = 2131231331;
		public static final int m_webkit_posting_add_btn = 2131231332;
		public static final int m_webkit_posting_anonymous = 2131231333;
		public static final int m_webkit_posting_anonymous_selector = 2131231334;
		public static final int m_webkit_posting_image_btn = 2131231335;
		public static final int m_webkit_posting_real_name = 2131231336;
		public static final int m_webkit_praise = 2131231337;
		public static final int m_webkit_praise_00000 = 2131231338;
		public static final int m_webkit_praise_00001 = 2131231339;
		public static final int m_webkit_praise_00002 = 2131231340;
		public static final int m_webkit_praise_00003 = 2131231341;
		public static final int m_webkit_praise_00004 = 2131231342;
		public static final int m_webkit_praise_00005 = 2131231343;
		public static final int m_webkit_praise_00006 = 2131231344;
		public static final int m_webkit_praise_00007 = 2131231345;
		public static final int m_webkit_praise_00008 = 2131231346;
		public static final int m_webkit_praise_00009 = 2131231347;
		public static final int m_webkit_praise_00010 = 2131231348;
		public static final int m_webkit_praise_00011 = 2131231349;
		public static final int m_webkit_praise_00012 = 2131231350;
		public static final int m_webkit_praise_00013 = 2131231351;
		public static final int m_webkit_praise_00014 = 2131231352;
		public static final int m_webkit_praise_00015 = 2131231353;
		public static final int m_webkit_praise_00016 = 2131231354;
		public static final int m_webkit_praise_00017 = 2131231355;
		public static final int m_webkit_praise_00018 = 2131231356;
		public static final int m_webkit_praise_00019 = 2131231357;
		public static final int m_webkit_praise_00020 = 2131231358;
		public static final int m_webkit_praise_00021 = 2131231359;
		public static final int m_webkit_shadow = 2131231360;
		public static final int m_webkit_shape_blackbg_corner = 2131231361;
		public static final int m_webkit_space_bar_gray_bottom_half = 2131231362;
		public static final int m_webkit_spinner = 2131231363;
		public static final int m_webkit_spinner_inner = 2131231364;
		public static final int m_webkit_spinner_outer = 2131231365;
		public static final int m_webkit_topics_btn_background = 2131231366;
		public static final int motor_animation = 2131231369;
		public static final int motor_running_first = 2131231370;
		public static final int motor_running_second = 2131231371;
		public static final int motor_running_third = 2131231372;
		public static final int motor_stop = 2131231373;
		public static final int navigation_empty_icon = 2131231382;
		public static final int next = 2131231383;
		public static final int no_photo = 2131231384;
		public static final int notification_action_background = 2131231386;
		public static final int notification_bg = 2131231387;
		public static final int notification_bg_low = 2131231388;
		public static final int notification_bg_low_normal = 2131231389;
		public static final int notification_bg_low_pressed = 2131231390;
		public static final int notification_bg_normal = 2131231391;
		public static final int notification_bg_normal_pressed = 2131231392;
		public static final int notification_icon_background = 2131231393;
		public static final int notification_template_icon_bg = 2131231394;
		public static final int notification_template_icon_low_bg = 2131231395;
		public static final int notification_tile_bg = 2131231396;
		public static final int notify_panel_notification_icon_bg = 2131231397;
		public static final int pause = 2131231398;
		public static final int play = 2131231399;
		public static final int popup_bg = 2131231400;
		public static final int prev = 2131231401;
		public static final int pull_to_refresh_arrow_down = 2131231402;
		public static final int pull_to_refresh_arrow_up = 2131231403;
		public static final int refresh = 2131231404;
		public static final int refresh_button = 2131231405;
		public static final int refresh_push = 2131231406;
		public static final int retry_btn_default = 2131231407;
		public static final int retry_btn_press = 2131231408;
		public static final int retry_btn_selector = 2131231409;
		public static final int returnbtn = 2131231410;
		public static final int returnbtn1 = 2131231411;
		public static final int selector_base_selector_dialog_single_button = 2131231412;
		public static final int title = 2131231424;
		public static final int title_background = 2131231425;
		public static final int vpi__tab_indicator = 2131231427;
		public static final int vpi__tab_selected_focused_holo = 2131231428;
		public static final int vpi__tab_selected_holo = 2131231429;
		public static final int vpi__tab_selected_pressed_holo = 2131231430;
		public static final int vpi__tab_unselected_focused_holo = 2131231431;
		public static final int vpi__tab_unselected_holo = 2131231432;
		public static final int vpi__tab_unselected_pressed_holo = 2131231433;
		public static final int weibosdk_common_shadow_top = 2131231436;
		public static final int weibosdk_empty_failed = 2131231437;
		public static final int weiyi_anim_tip = 2131231438;
		public static final int weiyi_doctor_icon_pull_down = 2131231439;
		public static final int weiyi_doctor_loading_head_text = 2131231440;
		public static final int welcome_bg = 2131231441;

		static {
			gh_cm_ic_back = 2131230911;
		}
    }

    public static final class dimen {
		public static final int common_padding_1dip = 0x7f07006b;
		public static final int common_padding_2dip = 0x7f070072;
		public static final int common_padding_3dip = 0x7f070076;
		public static final int common_padding_4dip = 0x7f070079;
		public static final int common_padding_5dip = 0x7f07007d;
		public static final int common_padding_10dip = 0x7f070060;
		public static final int common_padding_15dip = 0x7f070066;
		public static final int common_padding_18dip = 0x7f070069;
		public static final int common_padding_20dip = 0x7f07006d;
		public static final int common_padding_25dip = 0x7f07006f;
		public static final int common_padding_27dip = 0x7f070070;
		public static final int common_padding_30dip = 0x7f070073;
		public static final int common_padding_35dip = 0x7f070074;
		public static final int common_padding_40dip = 0x7f070077;
		public static final int common_padding_45dip = 0x7f070078;
		public static final int common_padding_50dip = 0x7f07007a;
		public static final int common_padding_55dip = 0x7f07007b;
		public static final int common_padding_60dip = 0x7f07007e;
		public static final int common_padding_70dip = 0x7f070080;
		public static final int common_padding_80dip = 0x7f070081;
		public static final int common_padding_90dip = 0x7f070082;
		public static final int common_padding_100dip = 0x7f07005f;
		public static final int common_padding_110dip = 0x7f070061;
		public static final int common_padding_120dip = 0x7f070062;
		public static final int common_padding_140dip = 0x7f070063;
		public static final int common_padding_150dip = 0x7f070065;
		public static final int common_padding_180dip = 0x7f070068;
		public static final int common_padding_200dip = 0x7f07006c;
		public static final int common_padding_250dip = 0x7f07006e;
		public static final int common_font_11sp = 0x7f070053;
		public static final int common_font_13sp = 0x7f070054;
		public static final int common_font_15sp = 0x7f070056;
		public static final int common_font_18sp = 0x7f070059;
		public static final int common_font_20sp = 0x7f07005a;
		public static final int common_font_25sp = 0x7f07005b;
		public static final int common_font_30sp = 0x7f07005c;
		public static final int common_font_32sp = 0x7f07005d;
		public static final int common_font_35sp = 0x7f07005e;

		public static final int default_title_indicator_footer_indicator_height = 0x7f070091;

		public static final int default_title_indicator_footer_indicator_underline_padding = 0x7f070092;

		public static final int default_title_indicator_footer_line_height = 0x7f070093;
		
		public static final int font_size_caption_1 = 0x7f0700c6;
		
		public static final int font_size_caption_2 = 0x7f0700c7;
		public static final int font_size_sub_caption = 0x7f0700c9;
		public static final int font_size_tab_bar = 0x7f0700ca;
		public static final int font_size_text_1 = 0x7f0700cb;
		public static final int font_size_text_2 = 0x7f0700cc, font_size_unread_num = 0x7f0700ce;
		public static final int font_size_title = 0x7f0700cd;
		public static final int font_size_item_tag = 0x7f0700c8;

		public static final int app_icon_width = 0x7f07004d;

		public static final int dimen_margin_circle = 0x7f0700c1;

		public static final int dimen_margin_circle_negative = 0x7f0700c2;
		public static final int m_webkit_menu_height = 0x7f070176;
		public static final int m_webkit_menu_item_padding = 0x7f070177;
		public static final int m_webkit_menu_nav_width = 0x7f070178;
		public static final int m_webkit_title_height = 0x7f07017b;
		public static final int m_webkit_shre_icon_width = 0x7f070179;
		public static final int m_webkit_text_content_font_size = 0x7f07017a;
		public static final int view_attention_height = 0x7f0701a3;
		public static final int m_webkit_font_size_caption_1 = 0x7f07016f;
		public static final int m_webkit_font_size_caption_2 = 0x7f070170;
		public static final int m_webkit_font_size_sub_caption = 0x7f070171;
		public static final int m_webkit_font_size_tab_bar = 0x7f070172;
		public static final int m_webkit_font_size_text_1 = 0x7f070173;
		public static final int m_webkit_font_size_text_2 = 0x7f070174;
		public static final int m_webkit_font_size_title = 0x7f070175;
		public static final int genital_top = 0x7f0700d0;
		public static final int m_webkit_add_frame_height = 0x7f07016d;

		public static final int m_webkit_edit_item_height = 0x7f07016e;
		public static final int max_image_width_chat = 0x7f07017d;
		public static final int max_image_height_chat = 0x7f07017c;
		public static final int audio_fill_view_max_width = 0x7f07004e;
		public static final int audio_padding_small = 0x7f07004f;
		public static final int gb_base_chat_expression_size = 0x7f0700cf;
		public static final int gh_base_wave_view_first_line = 0x7f0700d7;
		public static final int gh_base_wave_view_second_line = 0x7f0700d8;
		public static final int gh_base_wave_view_third_line = 0x7f0700d9;
		public static final int gh_base_voice_icon_size_large = 0x7f0700d5;
		public static final int gh_base_voice_icon_size_small = 0x7f0700d6;
		public static final int gh_base_voice_bottom_waveview_heigh = 0x7f0700d4;
		public static final int gh_base_login_button_height = 0x7f0700d2;
		public static final int gh_base_login_button_mergin = 0x7f0700d3;
		public static final int gh_base_audio_button_size = 0x7f0700d1;
		public static final int common_thumbnail_width = 0x7f070085;

		public static final int common_thumbnail_parent_width = 0x7f070084;

		public static final int common_thumbnail_height = 0x7f070083;
		public static final int highlight_alpha_material_colored = 0x7f070137;

		public static final int highlight_alpha_material_dark = 0x7f070138;

		public static final int highlight_alpha_material_light = 0x7f070139;

		public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f070144;

		public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f070145;

		public static final int item_touch_helper_swipe_escape_velocity = 0x7f070146;
		public static final int let_everyone_know_good_doctor_textview_size = 0x7f070147;

		public static final int compat_button_inset_horizontal_material = 0x7f070086;

		public static final int compat_button_inset_vertical_material = 0x7f070087;

		public static final int compat_button_padding_horizontal_material = 0x7f070088;

		public static final int compat_button_padding_vertical_material = 0x7f070089;

		public static final int compat_control_corner_material = 0x7f07008a;
		public static final int cardview_compat_inset_shadow = 0x7f070050;
		public static final int cardview_default_elevation = 0x7f070051;
		public static final int cardview_default_radius = 0x7f070052;
		public static final int indicator_corner_radius = 0x7f070141;
		public static final int indicator_internal_padding = 0x7f070142;
		public static final int indicator_right_padding = 0x7f070143;
		public static final int text_content_font_size = 0x7f0701a0;
		public static final int middle_text_content_font_size = 0x7f07017f;
		public static final int first_title_font_size = 0x7f0700c5;
		public static final int second_title_font_size = 0x7f07019c;
		public static final int third_title_font_size = 0x7f0701a1;
		public static final int activity_horizontal_margin = 0x7f07004b;
		public static final int activity_vertical_margin = 0x7f07004c;

		public static final int padding_large = 0x7f070191;
		public static final int padding_medium = 0x7f070192;
		public static final int padding_normal = 0x7f070193;
		public static final int padding_small = 0x7f070194;
		public static final int padding_xlarge = 0x7f070195;
		public static final int small_size = 0x7f07019e;
		public static final int list_item_icon_layout_size = 0x7f070148;
		public static final int abc_action_bar_content_inset_material = 0x7f070000;
		public static final int abc_action_bar_content_inset_with_nav = 0x7f070001;
		public static final int abc_action_bar_default_height_material = 0x7f070002;
		public static final int abc_action_bar_default_padding_end_material = 0x7f070003;
		public static final int abc_action_bar_default_padding_start_material = 0x7f070004;
		public static final int abc_action_bar_elevation_material = 0x7f070005;
		public static final int abc_action_bar_icon_vertical_padding_material = 0x7f070006;
		public static final int abc_action_bar_overflow_padding_end_material = 0x7f070007;
		public static final int abc_action_bar_overflow_padding_start_material = 0x7f070008;
		public static final int abc_action_bar_progress_bar_size = 0x7f070009;
		public static final int abc_action_bar_stacked_max_height = 0x7f07000a;
		public static final int abc_action_bar_stacked_tab_max_width = 0x7f07000b;
		public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f07000c;
		public static final int abc_action_bar_subtitle_top_margin_material = 0x7f07000d;
		public static final int abc_action_button_min_height_material = 0x7f07000e;
		public static final int abc_action_button_min_width_material = 0x7f07000f;
		public static final int abc_action_button_min_width_overflow_material = 0x7f070010;
		public static final int abc_alert_dialog_button_bar_height = 0x7f070011;
		public static final int abc_button_inset_horizontal_material = 0x7f070012;
		public static final int abc_button_inset_vertical_material = 0x7f070013;
		public static final int abc_button_padding_horizontal_material = 0x7f070014;
		public static final int abc_button_padding_vertical_material = 0x7f070015;
		public static final int abc_cascading_menus_min_smallest_width = 0x7f070016;
		public static final int abc_config_prefDialogWidth = 0x7f070017;
		public static final int abc_control_corner_material = 0x7f070018;
		public static final int abc_control_inset_material = 0x7f070019;
		public static final int abc_control_padding_material = 0x7f07001a;
		public static final int abc_dialog_fixed_height_major = 0x7f07001b;
		public static final int abc_dialog_fixed_height_minor = 0x7f07001c;
		public static final int abc_dialog_fixed_width_major = 0x7f07001d;
		public static final int abc_dialog_fixed_width_minor = 0x7f07001e;
		public static final int abc_dialog_list_padding_bottom_no_buttons = 0x7f07001f;
		public static final int abc_dialog_list_padding_top_no_title = 0x7f070020;
		public static final int abc_dialog_min_width_major = 0x7f070021;
		public static final int abc_dialog_min_width_minor = 0x7f070022;
		public static final int abc_dialog_padding_material = 0x7f070023;
		public static final int abc_dialog_padding_top_material = 0x7f070024;
		public static final int abc_dialog_title_divider_material = 0x7f070025;
		public static final int abc_disabled_alpha_material_dark = 0x7f070026;
		public static final int abc_disabled_alpha_material_light = 0x7f070027;
		public static final int abc_dropdownitem_icon_width = 0x7f070028;
		public static final int abc_dropdownitem_text_padding_left = 0x7f070029;
		public static final int abc_dropdownitem_text_padding_right = 0x7f07002a;
		public static final int abc_edit_text_inset_bottom_material = 0x7f07002b;
		public static final int abc_edit_text_inset_horizontal_material = 0x7f07002c;
		public static final int abc_edit_text_inset_top_material = 0x7f07002d;
		public static final int abc_floating_window_z = 0x7f07002e;
		public static final int abc_list_item_padding_horizontal_material = 0x7f07002f;
		public static final int abc_panel_menu_list_width = 0x7f070030;
		public static final int abc_progress_bar_height_material = 0x7f070031;
		public static final int abc_search_view_preferred_height = 0x7f070032;
		public static final int abc_search_view_preferred_width = 0x7f070033;
		public static final int abc_seekbar_track_background_height_material = 0x7f070034;
		public static final int abc_seekbar_track_progress_height_material = 0x7f070035;
		public static final int abc_select_dialog_padding_start_material = 0x7f070036;
		public static final int abc_switch_padding = 0x7f070037;
		public static final int abc_text_size_body_1_material = 0x7f070038;
		public static final int abc_text_size_body_2_material = 0x7f070039;
		public static final int abc_text_size_button_material = 0x7f07003a;
		public static final int abc_text_size_caption_material = 0x7f07003b;
		public static final int abc_text_size_display_1_material = 0x7f07003c;
		public static final int abc_text_size_display_2_material = 0x7f07003d;
		public static final int abc_text_size_display_3_material = 0x7f07003e;
		public static final int abc_text_size_display_4_material = 0x7f07003f;
		public static final int abc_text_size_headline_material = 0x7f070040;
		public static final int abc_text_size_large_material = 0x7f070041;
		public static final int abc_text_size_medium_material = 0x7f070042;
		public static final int abc_text_size_menu_header_material = 0x7f070043;
		public static final int abc_text_size_menu_material = 0x7f070044;
		public static final int abc_text_size_small_material = 0x7f070045;
		public static final int abc_text_size_subhead_material = 0x7f070046;
		public static final int abc_text_size_subtitle_material_toolbar = 0x7f070047;
		public static final int abc_text_size_title_material = 0x7f070048;
		public static final int abc_text_size_title_material_toolbar = 0x7f070049;
		public static final int action_button_min_width = 0x7f07004a;
		public static final int selectpic_title_height = 0x7f07019d;
		public static final int gh_cm_home_talriro_here_guide_margin_top = 0x7f0700f9;
		public static final int gh_cm_home_discovery_source_guide_margin_top = 0x7f0700f8;
		public static final int gh_cm_guide_padding_mid = 0x7f0700f7;
		public static final int gh_cm_guide_padding_bottom = 0x7f0700f6;
		public static final int dialog_common_view_radius = 0x7f0700be;
		public static final int dialog_common_view_radius_middle = 0x7f0700bf;
		public static final int dialog_common_view_radius_small = 0x7f0700c0;
		public static final int list_item_icon_size = 0x7f070149;
		public static final int list_item_icon_size_small = 0x7f07014a;

		public static final int header_footer_left_right_padding = 0x7f070135;
		public static final int header_footer_top_bottom_padding = 0x7f070136;

		public static final int header_footer_internal_padding = 0x7f070134;
		public static final int header_doctor_text_width = 0x7f070133;
		/**
		 * 定义默认字体大小
		 */
		public static final int gh_cm_font_11sp = 0x7f0700e6;
		public static final int gh_cm_font_13sp = 0x7f0700e7;
		public static final int gh_cm_font_14sp = 0x7f0700e8;
		public static final int gh_cm_font_15sp = 0x7f0700e9;
		public static final int gh_cm_font_18sp = 0x7f0700ea;
		public static final int gh_cm_font_20sp = 0x7f0700eb;
		public static final int gh_cm_font_25sp = 0x7f0700ec;
		public static final int gh_cm_font_30sp = 0x7f0700ed;
		/**
		 * 医生头像
		 */
		public static final int gh_cm_doctor_head_image_width = 0x7f0700df;
		public static final int gh_cm_doctor_head_image_height = 0x7f0700de;
		/**
		 * 医生头像组件
		 */
		public static final int gh_cm_doctor_header_height = 0x7f0700e0;
		public static final int gh_cm_doctor_header_photo_small = 0x7f0700e4;
		public static final int gh_cm_doctor_header_photo_mid = 0x7f0700e2;
		public static final int gh_cm_doctor_header_photo_mid_low = 0x7f0700e3;
		public static final int gh_cm_doctor_header_photo_large = 0x7f0700e1;
		public static final int gh_cm_message_item_height = 0x7f070102;
		public static final int gh_cm_message_time_text_size = 0x7f070103;
		/**
		 * 消息间距
		 */
		public static final int gh_cm_msg_space = 0x7f070105;

		/**
		 * 按钮高度
		 */
		public static final int gh_cm_button_min_height = 0x7f0700db;
		/**
		 * 标题栏高度
		 */
		public static final int gh_cm_abs__action_bar_default_height = 0x7f0700da;

		public static final int gh_cm_common_thumbnail_width = 0x7f0700dc;

		public static final int gh_cm_text_content_font_size = 0x7f070126;
		public static final int gh_cm_middle_text_content_font_size = 0x7f070104;
		public static final int gh_cm_padding10 = 0x7f070106;
		public static final int gh_cm_padding5 = 0x7f070107;
		public static final int notification_large_icon_height = 0x7f070186;
		public static final int notification_large_icon_width = 0x7f070187;
		public static final int notification_big_circle_margin = 0x7f070184;
		public static final int notification_small_icon_size_as_large = 0x7f07018d;
		public static final int notification_small_icon_background_padding = 0x7f07018c;
		public static final int notification_media_narrow_margin = 0x7f070189;
		public static final int notification_right_icon_size = 0x7f07018a;
		public static final int notification_main_column_padding_top = 0x7f070188;
		public static final int notification_top_pad = 0x7f07018f;
		public static final int notification_top_pad_large_text = 0x7f070190;
		public static final int notification_content_margin_start = 0x7f070185;
		public static final int notification_action_text_size = 0x7f070183;
		public static final int notification_action_icon_size = 0x7f070182;
		public static final int notification_subtext_size = 0x7f07018e;
		public static final int notification_right_side_padding_top = 0x7f07018b;

		public static final int default_circle_indicator_radius = 0x7f07008b;
		public static final int default_circle_indicator_stroke_width = 0x7f07008c;
		public static final int default_line_indicator_gap_width = 0x7f07008d;
		public static final int default_line_indicator_line_width = 0x7f07008e;
		public static final int default_line_indicator_stroke_width = 0x7f07008f;
		public static final int default_title_indicator_clip_padding = 0x7f070090;
		public static final int default_title_indicator_footer_padding = 0x7f070094;
		public static final int default_title_indicator_text_size = 0x7f070095;
		public static final int default_title_indicator_title_padding = 0x7f070096;
		public static final int default_title_indicator_top_padding = 0x7f070097;
		public static final int design_appbar_elevation = 0x7f070098;
		public static final int design_bottom_navigation_active_item_max_width = 0x7f070099;
		public static final int design_bottom_navigation_active_text_size = 0x7f07009a;
		public static final int design_bottom_navigation_elevation = 0x7f07009b;
		public static final int design_bottom_navigation_height = 0x7f07009c;
		public static final int design_bottom_navigation_item_max_width = 0x7f07009d;
		public static final int design_bottom_navigation_item_min_width = 0x7f07009e;
		public static final int design_bottom_navigation_margin = 0x7f07009f;
		public static final int design_bottom_navigation_shadow_height = 0x7f0700a0;
		public static final int design_bottom_navigation_text_size = 0x7f0700a1;
		public static final int design_bottom_sheet_modal_elevation = 0x7f0700a2;
		public static final int design_bottom_sheet_peek_height_min = 0x7f0700a3;
		public static final int design_fab_border_width = 0x7f0700a4;
		public static final int design_fab_elevation = 0x7f0700a5;
		public static final int design_fab_image_size = 0x7f0700a6;
		public static final int design_fab_size_mini = 0x7f0700a7;
		public static final int design_fab_size_normal = 0x7f0700a8;
		public static final int design_fab_translation_z_pressed = 0x7f0700a9;
		public static final int design_navigation_elevation = 0x7f0700aa;
		public static final int design_navigation_icon_padding = 0x7f0700ab;
		public static final int design_navigation_icon_size = 0x7f0700ac;
		public static final int design_navigation_max_width = 0x7f0700ad;
		public static final int design_navigation_padding_bottom = 0x7f0700ae;
		public static final int design_navigation_separator_vertical_padding = 0x7f0700af;
		public static final int design_snackbar_action_inline_max_width = 0x7f0700b0;
		public static final int design_snackbar_background_corner_radius = 0x7f0700b1;
		public static final int design_snackbar_elevation = 0x7f0700b2;
		public static final int design_snackbar_extra_spacing_horizontal = 0x7f0700b3;
		public static final int design_snackbar_max_width = 0x7f0700b4;
		public static final int design_snackbar_min_width = 0x7f0700b5;
		public static final int design_snackbar_padding_horizontal = 0x7f0700b6;
		public static final int design_snackbar_padding_vertical = 0x7f0700b7;
		public static final int design_snackbar_padding_vertical_2lines = 0x7f0700b8;
		public static final int design_snackbar_text_size = 0x7f0700b9;
		public static final int design_tab_max_width = 0x7f0700ba;
		public static final int design_tab_scrollable_min_width = 0x7f0700bb;
		public static final int design_tab_text_size = 0x7f0700bc;
		public static final int design_tab_text_size_2line = 0x7f0700bd;
		public static final int disabled_alpha_material_dark = 0x7f0700c3;
		public static final int disabled_alpha_material_light = 0x7f0700c4;
		public static final int gh_cm_dialog_common_view_radius = 0x7f0700dd;
		public static final int gh_cm_first_title_font_size = 0x7f0700e5;
		public static final int gh_cm_font_size_caption_1 = 0x7f0700ee;
		public static final int gh_cm_font_size_caption_2 = 0x7f0700ef;
		public static final int gh_cm_font_size_select = 0x7f0700f0;
		public static final int gh_cm_font_size_sub_caption = 0x7f0700f1;
		public static final int gh_cm_font_size_tab_bar = 0x7f0700f2;
		public static final int gh_cm_font_size_text_1 = 0x7f0700f3;
		public static final int gh_cm_font_size_text_2 = 0x7f0700f4;
		public static final int gh_cm_font_size_title = 0x7f0700f5;
		public static final int gh_cm_margin_10dip = 0x7f0700fa;
		public static final int gh_cm_margin_15dip = 0x7f0700fb;
		public static final int gh_cm_margin_17dip = 0x7f0700fc;
		public static final int gh_cm_margin_20dip = 0x7f0700fd;
		public static final int gh_cm_margin_25dip = 0x7f0700fe;
		public static final int gh_cm_margin_5dip = 0x7f0700ff;
		public static final int gh_cm_margin_80dip = 0x7f070100;
		public static final int gh_cm_message_image_size = 0x7f070101;
		public static final int gh_cm_padding_100dip = 0x7f070108;
		public static final int gh_cm_padding_10dip = 0x7f070109;
		public static final int gh_cm_padding_120dip = 0x7f07010a;
		public static final int gh_cm_padding_12dip = 0x7f07010b;
		public static final int gh_cm_padding_130dip = 0x7f07010c;
		public static final int gh_cm_padding_13dip = 0x7f07010d;
		public static final int gh_cm_padding_140dip = 0x7f07010e;
		public static final int gh_cm_padding_150dip = 0x7f07010f;
		public static final int gh_cm_padding_15dip = 0x7f070110;
		public static final int gh_cm_padding_1px = 0x7f070111;
		public static final int gh_cm_padding_200dip = 0x7f070112;
		public static final int gh_cm_padding_20dip = 0x7f070113;
		public static final int gh_cm_padding_30dip = 0x7f070114;
		public static final int gh_cm_padding_35dip = 0x7f070115;
		public static final int gh_cm_padding_3dip = 0x7f070116;
		public static final int gh_cm_padding_40dip = 0x7f070117;
		public static final int gh_cm_padding_45dip = 0x7f070118;
		public static final int gh_cm_padding_48dip = 0x7f070119;
		public static final int gh_cm_padding_50dip = 0x7f07011a;
		public static final int gh_cm_padding_5dip = 0x7f07011b;
		public static final int gh_cm_padding_60dip = 0x7f07011c;
		public static final int gh_cm_padding_6dip = 0x7f07011d;
		public static final int gh_cm_padding_70dip = 0x7f07011e;
		public static final int gh_cm_padding_75dip = 0x7f07011f;
		public static final int gh_cm_padding_80dip = 0x7f070120;
		public static final int gh_cm_padding_80dp = 0x7f070121;
		public static final int gh_cm_padding_90dip = 0x7f070122;
		public static final int gh_cm_padding_95dip = 0x7f070123;
		public static final int gh_cm_second_title_font_size = 0x7f070124;
		public static final int gh_cm_sub_msg_icon_size = 0x7f070125;
		public static final int gh_recyclerview_textandiconmargin = 0x7f070127;
		public static final int gh_scc_activity_horizontal_margin = 0x7f070128;
		public static final int gh_scc_activity_vertical_margin = 0x7f070129;
		public static final int gh_scc_common_font_15sp = 0x7f07012a;
		public static final int gh_scc_common_padding_10dip = 0x7f07012b;
		public static final int gh_scc_common_padding_4dip = 0x7f07012c;
		public static final int gh_scc_common_padding_5dip = 0x7f07012d;
		public static final int gh_scc_common_padding_90dip = 0x7f07012e;
		public static final int gh_scc_video_font_15sp = 0x7f07012f;
		public static final int gh_scc_video_padding_10dip = 0x7f070130;
		public static final int gh_scc_video_padding_12dip = 0x7f070131;
		public static final int gh_scc_video_padding_5dip = 0x7f070132;
		public static final int hint_alpha_material_dark = 0x7f07013a;
		public static final int hint_alpha_material_light = 0x7f07013b;
		public static final int hint_pressed_alpha_material_dark = 0x7f07013c;
		public static final int hint_pressed_alpha_material_light = 0x7f07013d;
		public static final int home_advert_height = 0x7f07013e;
		public static final int home_primary_item_icon_height = 0x7f07013f;
		public static final int home_primary_item_icon_unread_margin = 0x7f070140;
		public static final int m_util_text_12_sp = 0x7f070165;
		public static final int m_util_text_14_sp = 0x7f070166;
		public static final int m_util_text_16_sp = 0x7f070167;
		public static final int m_utils_padding_10dip = 0x7f070168;
		public static final int m_utils_padding_12dip = 0x7f070169;
		public static final int m_utils_padding_16dip = 0x7f07016a;
		public static final int m_utils_padding_5dip = 0x7f07016b;
		public static final int m_utils_padding_8dip = 0x7f07016c;
		public static final int small_text_content_font_size = 0x7f07019f;
		public static final int video_padding_12dip = 0x7f0701a2;
    }

    public static final class color {
        public static final int TextColorBlack = 2131099648;
        public static final int TextColorGray = 2131099649;
        public static final int TextColorWhite = 2131099650;
        public static final int ToastBgColor = 2131099651;
        public static final int abc_background_cache_hint_selector_material_dark = 2131099652;
        public static final int abc_background_cache_hint_selector_material_light = 2131099653;
        public static final int abc_btn_colored_borderless_text_material = 2131099654;
        public static final int abc_btn_colored_text_material = 2131099655;
        public static final int abc_color_highlight_material = 2131099656;
        public static final int abc_hint_foreground_material_dark = 2131099657;
        public static final int abc_hint_foreground_material_light = 2131099658;
        public static final int abc_input_method_navigation_guard = 2131099659;
        public static final int abc_primary_text_disable_only_material_dark = 2131099660;
        public static final int abc_primary_text_disable_only_material_light = 2131099661;
        public static final int abc_primary_text_material_dark = 2131099662;
        public static final int abc_primary_text_material_light = 2131099663;
        public static final int abc_search_url_text = 2131099664;
        public static final int abc_search_url_text_normal = 2131099665;
        public static final int abc_search_url_text_pressed = 2131099666;
        public static final int abc_search_url_text_selected = 2131099667;
        public static final int abc_secondary_text_material_dark = 2131099668;
        public static final int abc_secondary_text_material_light = 2131099669;
        public static final int abc_tint_btn_checkable = 2131099670;
        public static final int abc_tint_default = 2131099671;
        public static final int abc_tint_edittext = 2131099672;
        public static final int abc_tint_seek_thumb = 2131099673;
        public static final int abc_tint_spinner = 2131099674;
        public static final int abc_tint_switch_thumb = 2131099675;
        public static final int abc_tint_switch_track = 2131099676;
        public static final int accent_material_dark = 2131099677;
        public static final int accent_material_light = 2131099678;
        public static final int action_bar_bg = 2131099679;
        public static final int action_bar_next_text_not_light = 2131099680;
        public static final int alpha_50_black = 2131099681;
        public static final int applyregister_textcolor4 = 2131099682;
        public static final int audio_chat_view_textcolor_left = 2131099683;
        public static final int audio_chat_view_textcolor_right = 2131099684;
        public static final int background_floating_material_dark = 2131099685;
        public static final int background_floating_material_light = 2131099686;
        public static final int background_material_dark = 2131099687;
        public static final int background_material_light = 2131099688;
        public static final int bgColor = 2131099689;
        public static final int black = 2131099691;
        public static final int blue = 2131099692;
        public static final int bottom_background = 2131099693;
        public static final int bottom_background_a = 2131099694;
        public static final int bright_foreground_disabled_material_dark = 2131099695;
        public static final int bright_foreground_disabled_material_light = 2131099696;
        public static final int bright_foreground_inverse_material_dark = 2131099697;
        public static final int bright_foreground_inverse_material_light = 2131099698;
        public static final int bright_foreground_material_dark = 2131099699;
        public static final int bright_foreground_material_light = 2131099700;
        public static final int btnColor = 2131099701;
        public static final int button_material_dark = 2131099702;
        public static final int button_material_light = 2131099703;
        public static final int cardview_dark_background = 2131099704;
        public static final int cardview_light_background = 2131099705;
        public static final int cardview_shadow_end_color = 2131099706;
        public static final int cardview_shadow_start_color = 2131099707;
        public static final int chat_audio_animation_view_color = 2131099708;
        public static final int chat_bottom_bg = 2131099709;
        public static final int chat_edit_background_stroke = 2131099711;
        public static final int chat_item_child_fill_phone_text_color = 2131099712;
        public static final int chat_item_child_order_message_text_color = 2131099713;
        public static final int chat_item_child_system_message_backgroud_color = 2131099714;
        public static final int chat_item_video_apply_text_color = 2131099718;
        public static final int chat_item_video_call_text_color = 2131099719;
        public static final int circleColor = 2131099721;
        public static final int cm_color_3D404F = 2131099722;
        public static final int cm_color_3E7CFF = 2131099723;
        public static final int cm_color_83889A = 2131099724;
        public static final int cm_color_A6A8B6 = 2131099725;
        public static final int cm_color_C4C5CE = 2131099726;
        public static final int cm_color_D3D5DA = 2131099727;
        public static final int cm_color_EFF2F5 = 2131099728;
        public static final int cm_color_F5F6F8 = 2131099729;
        public static final int cm_color_F9F9FA = 2131099730;
        public static final int cm_color_FE4C46 = 2131099731;
        public static final int colorAccent = 2131099733;
        public static final int colorPrimary = 2131099746;
        public static final int colorPrimaryDark = 2131099747;
        public static final int color_1 = 2131099750;
        public static final int color_2 = 2131099751;
        public static final int color_3 = 2131099752;
        public static final int color_4 = 2131099756;
        public static final int color_for_line = 2131099768;
        public static final int common_black_bg = 2131099769;
        public static final int common_black_bg_pressed = 2131099770;
        public static final int common_blue_bg = 2131099771;
        public static final int common_blue_bg_pressed = 2131099772;
        public static final int common_item_white_press = 2131099773;
        public static final int common_line_color = 2131099774;
        public static final int common_list_content_green = 2131099775;
        public static final int common_list_item_bottom_text_color = 2131099776;
        public static final int common_list_title_green = 2131099777;
        public static final int common_orange = 2131099778;
        public static final int common_text_color_1 = 2131099779;
        public static final int common_text_green = 2131099780;
        public static final int custom_background_today = 2131099781;
        public static final int default_circle_indicator_fill_color = 2131099782;
        public static final int default_circle_indicator_page_color = 2131099783;
        public static final int default_circle_indicator_stroke_color = 2131099784;
        public static final int default_line_indicator_selected_color = 2131099785;
        public static final int default_line_indicator_unselected_color = 2131099786;
        public static final int default_title_indicator_footer_color = 2131099787;
        public static final int default_title_indicator_selected_color = 2131099788;
        public static final int default_title_indicator_text_color = 2131099789;
        public static final int default_underline_indicator_selected_color = 2131099790;
        public static final int design_bottom_navigation_shadow_color = 2131099791;
        public static final int design_error = 2131099792;
        public static final int design_fab_shadow_end_color = 2131099793;
        public static final int design_fab_shadow_mid_color = 2131099794;
        public static final int design_fab_shadow_start_color = 2131099795;
        public static final int design_fab_stroke_end_inner_color = 2131099796;
        public static final int design_fab_stroke_end_outer_color = 2131099797;
        public static final int design_fab_stroke_top_inner_color = 2131099798;
        public static final int design_fab_stroke_top_outer_color = 2131099799;
        public static final int design_snackbar_background_color = 2131099800;
        public static final int design_textinput_error_color_dark = 2131099801;
        public static final int design_textinput_error_color_light = 2131099802;
        public static final int design_tint_password_toggle = 2131099803;
        public static final int dialog_tiltle_blue = 2131099804;
        public static final int dim_foreground_disabled_material_dark = 2131099805;
        public static final int dim_foreground_disabled_material_light = 2131099806;
        public static final int dim_foreground_material_dark = 2131099807;
        public static final int dim_foreground_material_light = 2131099808;
        public static final int downLoadBackFocus = 2131099809;
        public static final int downLoadBackNomal = 2131099810;
        public static final int downLoadBackPressed = 2131099811;
        public static final int downLoadTextNomal = 2131099812;
        public static final int downLoadTextPressed = 2131099813;
        public static final int enable_common_btn = 2131099816;
        public static final int evaluation_frame = 2131099817;
        public static final int foreground_material_dark = 2131099818;
        public static final int foreground_material_light = 2131099819;
        public static final int friend_divilver_color = 2131099820;
        public static final int gh_base_actionbar_custom_bg = 2131099821;
        public static final int gh_base_actionbar_next_gray_color = 2131099822;
        public static final int gh_base_audio_wave_alpha = 2131099823;
        public static final int gh_base_audio_wave_white = 2131099824;
        public static final int gh_base_border_topsearch_bg_color = 2131099825;
        public static final int gh_base_bottom_menu_text_pressed = 2131099826;
        public static final int gh_base_chat_audio_view_time_text = 2131099827;
        public static final int gh_base_chat_audio_view_tip_text = 2131099828;
        public static final int gh_base_chat_item_child_general_referral_rate_color = 2131099829;
        public static final int gh_base_chat_send_btn_can_send_color = 2131099830;
        public static final int gh_base_chat_send_btn_color = 2131099831;
        public static final int gh_base_chat_view_line = 2131099832;
        public static final int gh_base_chat_view_video_tip_text_color = 2131099833;
        public static final int gh_base_consult_list_popdialog_line_color = 2131099834;
        public static final int gh_base_dialog_bg = 2131099835;
        public static final int gh_base_patient_mesage_detail_top_text_bg = 2131099836;
        public static final int gh_base_referral_search_bg = 2131099837;
        public static final int gh_base_search_doc_price = 2131099838;
        public static final int gh_base_selectpic_gray_title = 2131099839;
        public static final int gh_base_selectpic_text_gray = 2131099840;
        public static final int gh_base_selectpic_text_light = 2131099841;
        public static final int gh_base_voice_no_select_member_text = 2131099842;
        public static final int gh_cm_actionbar_blue = 2131099843;
        public static final int gh_cm_bg_color = 2131099844;
        public static final int gh_cm_blue = 2131099845;
        public static final int gh_cm_blur_dialog_color = 2131099846;
        public static final int gh_cm_common_page_bg = 2131099847;
        public static final int gh_cm_line_bg = 2131099848;
        public static final int gh_cm_select_photo_window_bg = 2131099849;
        public static final int gh_cm_text_color_1 = 2131099850;
        public static final int gh_cm_text_color_3 = 2131099851;
        public static final int gh_cm_text_color_4 = 2131099852;
        public static final int gh_cm_transparent_2 = 2131099853;
        public static final int gh_cm_version_alert_download_tip_color = 2131099854;
        public static final int gh_cm_white_2 = 2131099855;
        public static final int gh_scc_black = 2131099856;
        public static final int gh_scc_blue = 2131099857;
        public static final int gh_scc_color_multi_empty_color_first = 2131099858;
        public static final int gh_scc_color_multi_empty_color_next = 2131099859;
        public static final int gh_scc_transparent = 2131099860;
        public static final int gh_scc_white = 2131099861;
        public static final int global_bg = 2131099862;
        public static final int gray = 2131099863;
        public static final int highlighted_text_material_dark = 2131099864;
        public static final int highlighted_text_material_light = 2131099865;
        public static final int image_consult_guide_bg = 2131099866;
        public static final int light_gray = 2131099868;
        public static final int line_color_gray_light = 2131099871;
        public static final int list_view_divider = 2131099872;
        public static final int m_consult_tag_collection_color = 2131099901;
        public static final int m_consult_tag_recommend_color = 2131099902;
        public static final int m_friend_bottom_menu_text_pressed = 2131099903;
        public static final int m_personal_dialog_bg_white_color = 2131099911;
        public static final int m_utils_global_bg = 2131099912;
        public static final int m_utils_white = 2131099913;
        public static final int m_webkit_bg_color = 2131099914;
        public static final int m_webkit_blue_light = 2131099915;
        public static final int m_webkit_half_transparent = 2131099916;
        public static final int m_webkit_selector_post_submit = 2131099917;
        public static final int m_webkit_space_border_color = 2131099918;
        public static final int m_webkit_space_color = 2131099919;
        public static final int m_webkit_text_color_1 = 2131099920;
        public static final int m_webkit_text_color_10 = 2131099921;
        public static final int m_webkit_text_color_11 = 2131099922;
        public static final int m_webkit_text_color_2 = 2131099923;
        public static final int m_webkit_text_color_3 = 2131099924;
        public static final int m_webkit_text_color_4 = 2131099925;
        public static final int m_webkit_text_color_5 = 2131099926;
        public static final int m_webkit_text_color_6 = 2131099927;
        public static final int m_webkit_text_color_7 = 2131099928;
        public static final int m_webkit_text_color_9 = 2131099929;
        public static final int m_webkit_text_color_title = 2131099930;
        public static final int m_webkit_text_content_gray = 2131099931;
        public static final int m_webkit_topic_title_bar_color;
        public static final int m_webkit_transparent = 2131099933;
        public static final int m_webkit_white = 2131099934;
        public static final int material_blue_grey_800 = 2131099936;
        public static final int material_blue_grey_900 = 2131099937;
        public static final int material_blue_grey_950 = 2131099938;
        public static final int material_deep_teal_200 = 2131099939;
        public static final int material_deep_teal_500 = 2131099940;
        public static final int material_grey_100 = 2131099941;
        public static final int material_grey_300 = 2131099942;
        public static final int material_grey_50 = 2131099943;
        public static final int material_grey_600 = 2131099944;
        public static final int material_grey_800 = 2131099945;
        public static final int material_grey_850 = 2131099946;
        public static final int material_grey_900 = 2131099947;
        public static final int notification_action_color_filter = 2131099948;
        public static final int notification_icon_bg_color = 2131099949;
        public static final int notification_material_background_media_default_color = 2131099950;
        public static final int open_consult_bg = 2131099951;
        public static final int phone_top_layout_color = 2131099952;
        public static final int primary_dark_material_dark = 2131099962;
        public static final int primary_dark_material_light = 2131099963;
        public static final int primary_material_dark = 2131099964;
        public static final int primary_material_light = 2131099965;
        public static final int primary_text_default_material_dark = 2131099966;
        public static final int primary_text_default_material_light = 2131099967;
        public static final int primary_text_disabled_material_dark = 2131099968;
        public static final int primary_text_disabled_material_light = 2131099969;
        public static final int red = 2131099970;
        public static final int red_1 = 2131099971;
        public static final int red_press = 2131099972;
        public static final int referral_search_history_bg_color = 2131099973;
        public static final int reply_layout_edit_hinttext_color = 2131099974;
        public static final int ripple_material_dark = 2131099975;
        public static final int ripple_material_light = 2131099976;
        public static final int score_yellow_text_color = 2131099977;
        public static final int search_highlight = 2131099980;
        public static final int secondary_text_default_material_dark = 2131099981;
        public static final int secondary_text_default_material_light = 2131099982;
        public static final int secondary_text_disabled_material_dark = 2131099983;
        public static final int secondary_text_disabled_material_light = 2131099984;
        public static final int secondbtntextColor = 2131099985;
        public static final int send_btn_pressed = 2131099986;
        public static final int shade_end_color = 2131099990;
        public static final int shade_middle_color = 2131099991;
        public static final int shade_start_color = 2131099992;
        public static final int switch_thumb_disabled_material_dark = 2131099998;
        public static final int switch_thumb_disabled_material_light = 2131099999;
        public static final int switch_thumb_material_dark = 2131100000;
        public static final int switch_thumb_material_light = 2131100001;
        public static final int switch_thumb_normal_material_dark = 2131100002;
        public static final int switch_thumb_normal_material_light = 2131100003;
        public static final int tab_title_text_hint_color = 2131100004;
        public static final int textColorforCheckBox = 2131100005;
        public static final int textColorforItemTitle = 2131100006;
        public static final int text_color_1 = 2131100007;
        public static final int text_color_4 = 2131100008;
        public static final int text_color_blue = 2131100009;
        public static final int text_color_for_new_1 = 2131100010;
        public static final int text_color_gray = 2131100011;
        public static final int text_color_gray_light = 2131100012;
        public static final int transparent = 2131100014;
        public static final int transparent_background = 2131100015;
        public static final int viewfinder_border = 2131100016;
        public static final int viewfinder_laser = 2131100017;
        public static final int viewfinder_mask = 2131100018;
        public static final int vpi__background_holo_dark = 2131100019;
        public static final int vpi__background_holo_light = 2131100020;
        public static final int vpi__bright_foreground_disabled_holo_dark = 2131100021;
        public static final int vpi__bright_foreground_disabled_holo_light = 2131100022;
        public static final int vpi__bright_foreground_holo_dark = 2131100023;
        public static final int vpi__bright_foreground_holo_light = 2131100024;
        public static final int vpi__bright_foreground_inverse_holo_dark = 2131100025;
        public static final int vpi__bright_foreground_inverse_holo_light = 2131100026;
        public static final int vpi__dark_theme = 2131100027;
        public static final int vpi__light_theme = 2131100028;
        public static final int white = 2131100029;
        public static final int white_pressed = 2131100030;
        public static final int white_sixty_percents = 2131100031;
        public static final int whith_pressed = 2131100032;

        static {
            m_webkit_topic_title_bar_color = 2131099932;
        }
    }
}
