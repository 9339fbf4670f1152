package com.talriro.video.scc;

/**
 * 资源表
 */

public final class R {
    public R() {
    }

    public static final class style {
        public static final int Gh_Scc_DialogStyle = 2131755181;
        public static final int Gh_Scc_Video_Spinner = 2131755182;

        public style() {
        }
    }

    public static final class string {
        public static final int app_name = 2131689644;

        public string() {
        }
    }

    public static final class layout {
        public static final int gh_scc_audio_button_layout;
        public static final int gh_scc_spinner_progress_bar_dialog = 2131427404;
        public static final int gh_scc_video_button_layout;
        public static final int gh_scc_video_call_loading_status_bg;
        public static final int gh_scc_video_camera_off_bg;
        public static final int gh_scc_video_cameraoff_bg_view = 2131427408;

        static {
            gh_scc_audio_button_layout = 2131427403;
            gh_scc_video_button_layout = 2131427405;
            gh_scc_video_call_loading_status_bg = 2131427406;
            gh_scc_video_camera_off_bg = 2131427407;
        }

        public layout() {
        }
    }

    public static final class id {
        public static final int audio_float_layout = 2131296342;
        public static final int btn_phone = 2131296386;
        public static final int chronometer;
        public static final int chronometer_video;
        public static final int fl_default_wrap;
        public static final int fl_part_name_wrap;
        public static final int fl_video;
        public static final int gh_scc_fl_localvideo;
        public static final int gh_scc_fl_remotevideo = 2131296641;
        public static final int gh_scc_tv_local_name_open = 2131296642;
        public static final int gh_scc_video_local_view_id = 2131296643;
        public static final int gh_scc_view_empty_four = 2131296644;
        public static final int gh_scc_view_empty_one = 2131296645;
        public static final int gh_scc_view_empty_three = 2131296646;
        public static final int gh_scc_view_empty_two = 2131296647;
        public static final int iv_avatar;
        public static final int iv_cameraoff_pic = 2131296720;
        public static final int iv_remote_avatar;
        public static final int iv_small_remote_avatar;
        public static final int iv_speaker_prompt;
        public static final int iv_video_img;
        public static final int iv_video_mike = 2131296762;
        public static final int paged_loading = 2131297102;
        public static final int pb_loading;
        public static final int rl_remote_full_wrap;
        public static final int rl_small_remote_full_wrap;
        public static final int rl_video_onclick;
        public static final int tv_part_name;
        public static final int tv_remote_name;
        public static final int tv_small_remote_name;
        public static final int tv_video_headname = 2131297481;
        public static final int video_iv_head = 2131297504;
        public static final int view_point = 2131297510;
        public static final int view_small_point = 2131297512;

        static {
            chronometer = 2131296501;
            chronometer_video = 2131296502;
            fl_default_wrap = 2131296599;
            fl_part_name_wrap = 2131296603;
            fl_video = 2131296605;
            gh_scc_fl_localvideo = 2131296640;
            iv_avatar = 2131296717;
            iv_remote_avatar = 2131296755;
            iv_small_remote_avatar = 2131296759;
            iv_speaker_prompt = 2131296760;
            iv_video_img = 2131296761;
            pb_loading = 2131297152;
            rl_remote_full_wrap = 2131297224;
            rl_small_remote_full_wrap = 2131297225;
            rl_video_onclick = 2131297228;
            tv_part_name = 2131297431;
            tv_remote_name = 2131297453;
            tv_small_remote_name = 2131297462;
        }

        public id() {
        }
    }

    public static final class drawable {
        public static final int gh_scc_animation_multi_voice_waiting = 2131230927;
        public static final int gh_scc_animation_multi_voice_waiting_over;
        public static final int gh_scc_base_shape_voice_float_bg = 2131230929;
        public static final int gh_scc_cm_doct_pic = 2131230930;
        public static final int gh_scc_cm_ghw_default_head = 2131230931;
        public static final int gh_scc_layer_floatwindow_bg;
        public static final int gh_scc_layer_multi_voice_waiting_one = 2131230933;
        public static final int gh_scc_layer_multi_voice_waiting_three = 2131230934;
        public static final int gh_scc_layer_multi_voice_waiting_two = 2131230935;
        public static final int gh_scc_multi_doctor_default_avatar;
        public static final int gh_scc_multi_voice_waiting_one = 2131230937;
        public static final int gh_scc_multi_voice_waiting_three = 2131230938;
        public static final int gh_scc_multi_voice_waiting_two = 2131230939;
        public static final int gh_scc_remote_avatar_bg = 2131230940;
        public static final int gh_scc_selector_voice_speaker_prompt = 2131230941;
        public static final int gh_scc_shape_multi_float_bg;
        public static final int gh_scc_shape_normal_float_bg;
        public static final int gh_scc_shape_single_float_bg;
        public static final int gh_scc_video_cameraoff_bg = 2131230945;
        public static final int gh_scc_video_cameraoff_voice = 2131230946;
        public static final int gh_scc_video_float_icon = 2131230947;
        public static final int gh_scc_video_float_window = 2131230948;
        public static final int gh_scc_video_spinner = 2131230949;
        public static final int gh_scc_video_spinner_outer = 2131230950;
        public static final int gh_scc_voice_default_avatar;
        public static final int gh_scc_voice_float_window = 2131230952;
        public static final int gh_scc_voice_mute_copy = 2131230953;
        public static final int gh_scc_voice_mute_off = 2131230954;
        public static final int gh_scc_voice_phone = 2131230955;
        public static final int gh_scc_voice_remote_bg = 2131230956;
        public static final int gh_scc_voice_speaker = 2131230957;

        static {
            gh_scc_animation_multi_voice_waiting_over = 2131230928;
            gh_scc_layer_floatwindow_bg = 2131230932;
            gh_scc_multi_doctor_default_avatar = 2131230936;
            gh_scc_shape_multi_float_bg = 2131230942;
            gh_scc_shape_normal_float_bg = 2131230943;
            gh_scc_shape_single_float_bg = 2131230944;
            gh_scc_voice_default_avatar = 2131230951;
        }

        public drawable() {
        }
    }

    public static final class dimen {
        public static final int gh_scc_activity_horizontal_margin = 2131165480;
        public static final int gh_scc_activity_vertical_margin = 2131165481;
        public static final int gh_scc_common_font_15sp = 2131165482;
        public static final int gh_scc_common_padding_10dip = 2131165483;
        public static final int gh_scc_common_padding_4dip = 2131165484;
        public static final int gh_scc_common_padding_5dip = 2131165485;
        public static final int gh_scc_common_padding_90dip = 2131165486;
        public static final int gh_scc_video_font_15sp = 2131165487;
        public static final int gh_scc_video_padding_10dip = 2131165488;
        public static final int gh_scc_video_padding_12dip = 2131165489;
        public static final int gh_scc_video_padding_5dip = 2131165490;

        public dimen() {
        }
    }

    public static final class color {
        public static final int gh_scc_black;
        public static final int gh_scc_blue = 2131099857;
        public static final int gh_scc_color_multi_empty_color_first;
        public static final int gh_scc_color_multi_empty_color_next;
        public static final int gh_scc_transparent;
        public static final int gh_scc_white = 2131099861;

        static {
            gh_scc_black = 2131099856;
            gh_scc_color_multi_empty_color_first = 2131099858;
            gh_scc_color_multi_empty_color_next = 2131099859;
            gh_scc_transparent = 2131099860;
        }

        public color() {
        }
    }
}
