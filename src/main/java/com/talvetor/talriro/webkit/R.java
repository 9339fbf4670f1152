package com.talvetor.talriro.webkit;

public final class R {
    public static final class StringRes {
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
    }
}
