package com.handmark.pulltorefresh.library;

public final class R {
    public static final class color {
        public static final int circleColor = 2131099721;
    }

    public static final class drawable {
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
        public static final int default_ptr_flip_bottom = 2131230852;
        public static final int default_ptr_flip_top = 2131230853;
        public static final int default_ptr_rotate = 2131230854;
        public static final int indicator_bg_bottom = 2131230981;
        public static final int indicator_bg_top = 2131230982;
        public static final int loading_inner = 2131230985;
        public static final int motor_animation = 2131231369;
        public static final int motor_running_first = 2131231370;
        public static final int motor_running_second = 2131231371;
        public static final int motor_running_third = 2131231372;
        public static final int motor_stop = 2131231373;
        public static final int pull_to_refresh_arrow_down = 2131231402;
        public static final int pull_to_refresh_arrow_up = 2131231403;
        public static final int weiyi_anim_tip = 2131231438;
        public static final int weiyi_doctor_icon_pull_down = 2131231439;
        public static final int weiyi_doctor_loading_head_text = 2131231440;
    }

    public static final class id {
        public static final int LinearLayout1 = 2131296283;
        public static final int both = 2131296375;
        public static final int circle_rotate_view = 2131296504;
        public static final int circlerotate = 2131296505;
        public static final int disabled = 2131296575;
        public static final int flip = 2131296606;
        public static final int gif = 2131296648;
        public static final int gridview = 2131296651;
        public static final int motor = 2131297060;
        public static final int pullDownFromTop = 2131297167;
        public static final int pullUpFromBottom = 2131297168;
        public static final int pull_to_refresh_image = 2131297169;
        public static final int pull_to_refresh_image_layout = 2131297170;
        public static final int pull_to_refresh_loading_head_text_iv = 2131297171;
        public static final int pull_to_refresh_progress = 2131297172;
        public static final int pull_to_refresh_second_text = 2131297173;
        public static final int pull_to_refresh_sub_text = 2131297174;
        public static final int pull_to_refresh_text = 2131297175;
        public static final int rotate = 2131297236;
        public static final int scrollview = 2131297260;
        public static final int webview = 2131297520;
        public static final int weiyi = 2131297521;
        public static final int weiyidotor = 2131297522;
    }

    public static final class layout {
        public static final int pull_to_refresh_circle_rotate_header = 2131427623;
        public static final int pull_to_refresh_cycle_header = 2131427624;
        public static final int pull_to_refresh_header = 2131427625;
        public static final int pull_to_refresh_motor_header = 2131427626;
        public static final int pull_to_refresh_second_header = 2131427627;
        public static final int pull_to_refresh_weiyi_doctor_header = 2131427628;
        public static final int pull_to_refresh_weiyi_header = 2131427629;
    }

    public static final class string {
        public static final int pull_to_refresh_doctor_pull_label = 2131690817;
        public static final int pull_to_refresh_doctor_refreshing_label = 2131690818;
        public static final int pull_to_refresh_doctor_release_label = 2131690819;
        public static final int pull_to_refresh_from_bottom_pull_label = 2131690823;
        public static final int pull_to_refresh_from_bottom_refreshing_label = 2131690824;
        public static final int pull_to_refresh_from_bottom_release_label = 2131690825;
        public static final int pull_to_refresh_pull_label = 2131690826;
        public static final int pull_to_refresh_refreshing_label = 2131690828;
        public static final int pull_to_refresh_release_label = 2131690830;
        public static final int pull_up_to_refresh = 2131690832;
    }

    public static final class attr {
        public static final int LoadingView_dotColor = 0;
        public static final int LoadingView_dotRadius = 1;
        public static final int[] LoadingView = {2130968725, 2130968726};
        public static final int PullToRefresh_ptrAdapterViewBackground = 0;
        public static final int PullToRefresh_ptrAnimationPUStyle = 1;
        public static final int PullToRefresh_ptrAnimationStyle = 2;
        public static final int PullToRefresh_ptrDrawable = 3;
        public static final int PullToRefresh_ptrDrawableBottom = 4;
        public static final int PullToRefresh_ptrDrawableTop = 5;
        public static final int PullToRefresh_ptrHeaderBackground = 6;
        public static final int PullToRefresh_ptrHeaderSubTextColor = 7;
        public static final int PullToRefresh_ptrHeaderTextAppearance = 8;
        public static final int PullToRefresh_ptrHeaderTextColor = 9;
        public static final int PullToRefresh_ptrMode = 10;
        public static final int PullToRefresh_ptrOverScroll = 11;
        public static final int PullToRefresh_ptrPullDownExtraColor = 12;
        public static final int PullToRefresh_ptrPullUpExtraColor = 13;
        public static final int PullToRefresh_ptrShowIndicator = 14;
        public static final int PullToRefresh_ptrSubHeaderTextAppearance = 15;
        public static final int[] PullToRefresh = {2130968927, 2130968928, 2130968929, 2130968930, 2130968931, 2130968932, 2130968933, 2130968934, 2130968935, 2130968936, 2130968937, 2130968938, 2130968939, 2130968940, 2130968941, 2130968942};
        public static final int WeiyiDoctorLoadingView_loadingImg = 0;
        public static final int[] WeiyiDoctorLoadingView = com.talriro.wymtc.R.styleable.WeiyiDoctorLoadingView; // was {2130968877}: aapt1 puts attr on type 0x01
    }
}
