package com.talvetor.talriro.webkit;

/**
 * Resource identifiers of the webkit module. The dimension resource
 * identifiers are declared as int constants inside the nested Dimen class.
 */
public final class R {
    public static final class Dimen {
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
}
