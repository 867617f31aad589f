package com.belrenor.sdk;

public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static final int sdm_color_40000000 = 2131100035;

        public static final int sdm_color_73000000 = 2131100036;

        public static final int sdm_color_99000000 = 2131100037;

        public static final int sdm_color_999999 = 2131100038;

        public static final int sdm_color_cccccc = 2131100039;

        public static final int sdm_color_confirm_dialog_continue = 2131100040;

        public static final int sdm_color_confirm_dialog_line = 2131100041;

        public static final int sdm_color_cta_text = 2131100042;

        public static final int sdm_color_d9ffffff = 2131100043;

        public static final int sdm_color_ff000000 = 2131100044;

        public static final int sdm_color_red_packet_glod = 2131100045;

        public static final int sdm_color_red_packet_glod2 = 2131100046;

        public static final int sdm_color_reload_button = 2131100047;

        public static final int sdm_color_spread = 2131100048;

        public static final int sdm_confirm_dialog_0244e5 = 2131100049;

        public static final int sdm_confirm_dialog_cccccc = 2131100050;

        public static final int sdm_confirm_dialog_d8d8d8 = 2131100051;

        public static final int sdm_confirm_dialog_d9000000 = 2131100052;

        public static final int sdm_dailog_background_color = 2131100053;

        public static final int sdm_splash_background_color = 2131100054;

        public static final int sdm_splash_cta_color_single = 2131100055;
    }

    public static final class dimen {
        private dimen() {}

        public static final int sdm_confirm_dialog_btn_height = 2131165753;

        public static final int sdm_confirm_dialog_margin = 2131165754;

        public static final int sdm_confirm_dialog_text_size_large = 2131165755;

        public static final int sdm_confirm_dialog_text_size_normal = 2131165756;

        public static final int sdm_myoffer_ad_choice_margin_bottom = 2131165757;

        public static final int sdm_myoffer_ad_choice_margin_right = 2131165758;

        public static final int sdm_myoffer_ad_choice_margin_right_media_view = 2131165759;

        public static final int sdm_myoffer_banner_ad_logo_height = 2131165760;

        public static final int sdm_myoffer_banner_ad_logo_height_l = 2131165761;

        public static final int sdm_myoffer_banner_ad_logo_height_s = 2131165762;

        public static final int sdm_myoffer_banner_ad_logo_height_xs = 2131165763;

        public static final int sdm_myoffer_banner_ad_logo_width = 2131165764;

        public static final int sdm_myoffer_banner_ad_logo_width_l = 2131165765;

        public static final int sdm_myoffer_banner_ad_logo_width_s = 2131165766;

        public static final int sdm_myoffer_banner_ad_logo_width_xs = 2131165767;

        public static final int sdm_myoffer_half_screen_button_size = 2131165768;

        public static final int sdm_myoffer_half_screen_desc_size_landscape = 2131165769;

        public static final int sdm_myoffer_half_screen_desc_size_portrait = 2131165770;

        public static final int sdm_myoffer_half_screen_feedback_button_padding_left_right = 2131165771;

        public static final int sdm_myoffer_half_screen_feedback_button_padding_top_bottom = 2131165772;

        public static final int sdm_myoffer_half_screen_icon_size = 2131165773;

        public static final int sdm_myoffer_half_screen_title_size_landscape = 2131165774;

        public static final int sdm_myoffer_half_screen_title_size_portrait = 2131165775;

        public static final int sdm_myoffer_landscape_banner_cta_max_width = 2131165776;

        public static final int sdm_myoffer_landscape_banner_cta_padding_horizontal = 2131165777;

        public static final int sdm_myoffer_normal_ad_logo_height = 2131165778;

        public static final int sdm_myoffer_normal_ad_logo_width = 2131165779;

        public static final int sdm_myoffer_panel_text_size_large = 2131165780;

        public static final int sdm_myoffer_panel_text_size_middle = 2131165781;

        public static final int sdm_myoffer_panel_text_size_small = 2131165782;

        public static final int sdm_myoffer_splash_cta_height = 2131165783;

        public static final int sdm_myoffer_splash_cta_padding_horizontal = 2131165784;

        public static final int sdm_myoffer_splash_cta_padding_horizontal_v2 = 2131165785;

        public static final int sdm_myoffer_splash_cta_text_size = 2131165786;

        public static final int sdm_myoffer_spread_max_distance_large = 2131165787;

        public static final int sdm_myoffer_spread_max_distance_normal = 2131165788;

        public static final int sdm_myoffer_template_margin_bottom = 2131165789;

        public static final int sdm_myoffer_template_margin_white = 2131165790;
    }

    public static final class drawable {
        private drawable() {}

        public static final int sdm_browser_close_icon = 2131232135;

        public static final int sdm_browser_left_icon = 2131232136;

        public static final int sdm_browser_refresh_icon = 2131232137;

        public static final int sdm_browser_right_icon = 2131232138;

        public static final int sdm_browser_unleft_icon = 2131232139;

        public static final int sdm_browser_unright_icon = 2131232140;

        public static final int sdm_confirm_dialog_btn_cta = 2131232141;

        public static final int sdm_core_blue_corner_button_bg = 2131232142;

        public static final int sdm_core_icon_close = 2131232143;

        public static final int sdm_core_loading = 2131232144;

        public static final int sdm_core_warn_icon = 2131232145;

        public static final int sdm_myoffer_ad_logo = 2131232146;

        public static final int sdm_myoffer_ad_logo_default = 2131232147;

        public static final int sdm_myoffer_arrow_down_v2 = 2131232148;

        public static final int sdm_myoffer_arrow_up = 2131232149;

        public static final int sdm_myoffer_banner_close = 2131232150;

        public static final int sdm_myoffer_base_close_icon = 2131232151;

        public static final int sdm_myoffer_base_skip_icon = 2131232152;

        public static final int sdm_myoffer_bg_ambience_border = 2131232153;

        public static final int sdm_myoffer_bg_banner = 2131232154;

        public static final int sdm_myoffer_bg_banner_ad_choice = 2131232155;

        public static final int sdm_myoffer_bg_banner_native = 2131232156;

        public static final int sdm_myoffer_bg_bottom_banner = 2131232157;

        public static final int sdm_myoffer_bg_btn_cta_banner = 2131232158;

        public static final int sdm_myoffer_bg_btn_cta_banner_radius_24 = 2131232159;

        public static final int sdm_myoffer_bg_btn_player_action_36 = 2131232160;

        public static final int sdm_myoffer_bg_button_radius_12 = 2131232161;

        public static final int sdm_myoffer_bg_button_round_border_white = 2131232162;

        public static final int sdm_myoffer_bg_circle_white = 2131232163;

        public static final int sdm_myoffer_bg_feedback_button = 2131232164;

        public static final int sdm_myoffer_bg_feedback_dialog = 2131232165;

        public static final int sdm_myoffer_bg_feedback_submit = 2131232166;

        public static final int sdm_myoffer_bg_feedback_submit_normal = 2131232167;

        public static final int sdm_myoffer_bg_feedback_submit_pressed = 2131232168;

        public static final int sdm_myoffer_bg_feedback_textview = 2131232169;

        public static final int sdm_myoffer_bg_feedback_textview_color = 2131232170;

        public static final int sdm_myoffer_bg_feedback_textview_cta_color = 2131232171;

        public static final int sdm_myoffer_bg_feedback_textview_normal = 2131232172;

        public static final int sdm_myoffer_bg_feedback_textview_pressed = 2131232173;

        public static final int sdm_myoffer_bg_red_radius_4 = 2131232174;

        public static final int sdm_myoffer_bg_shake_border_thumb = 2131232175;

        public static final int sdm_myoffer_bg_shake_native_border_thumb = 2131232176;

        public static final int sdm_myoffer_bg_shake_thumb_hint = 2131232177;

        public static final int sdm_myoffer_bg_single_pic_splash_shake = 2131232178;

        public static final int sdm_myoffer_bg_splash_bottom = 2131232179;

        public static final int sdm_myoffer_bg_splash_card_bottom = 2131232180;

        public static final int sdm_myoffer_bg_splash_card_cta = 2131232181;

        public static final int sdm_myoffer_bg_splash_card_top = 2131232182;

        public static final int sdm_myoffer_bg_white_radius_14 = 2131232183;

        public static final int sdm_myoffer_close_icon = 2131232184;

        public static final int sdm_myoffer_dash_white_line = 2131232185;

        public static final int sdm_myoffer_feedback_dialog_close = 2131232186;

        public static final int sdm_myoffer_feedback_icon = 2131232187;

        public static final int sdm_myoffer_finger_white_v1 = 2131232188;

        public static final int sdm_myoffer_g2c_fullori_bg = 2131232189;

        public static final int sdm_myoffer_g2c_fullori_corner_bg = 2131232190;

        public static final int sdm_myoffer_g2c_fullori_finger = 2131232191;

        public static final int sdm_myoffer_g2c_gesture_arrow = 2131232192;

        public static final int sdm_myoffer_g2c_gesture_bg = 2131232193;

        public static final int sdm_myoffer_g2c_gift_chop = 2131232194;

        public static final int sdm_myoffer_g2c_jump_confirm_bg = 2131232195;

        public static final int sdm_myoffer_g2c_jump_confirm_cta_bg = 2131232196;

        public static final int sdm_myoffer_g2c_lucky_bag_arrow = 2131232197;

        public static final int sdm_myoffer_g2c_lucky_bag_mask = 2131232198;

        public static final int sdm_myoffer_g2c_question_dialog_bg = 2131232199;

        public static final int sdm_myoffer_g2c_question_dialog_cta_bg = 2131232200;

        public static final int sdm_myoffer_g2c_seek_bar_bg = 2131232201;

        public static final int sdm_myoffer_g2c_slide_finger = 2131232202;

        public static final int sdm_myoffer_g2c_white_line = 2131232203;

        public static final int sdm_myoffer_g2c_white_line_2 = 2131232204;

        public static final int sdm_myoffer_g2c_white_point = 2131232205;

        public static final int sdm_myoffer_half_screen_bg_feedback_normal = 2131232206;

        public static final int sdm_myoffer_half_screen_bg_feedback_pressed = 2131232207;

        public static final int sdm_myoffer_icon_close_with_border = 2131232208;

        public static final int sdm_myoffer_icon_red_packet = 2131232209;

        public static final int sdm_myoffer_invalid_button_shape = 2131232210;

        public static final int sdm_myoffer_invalid_button_shape_radius_24 = 2131232211;

        public static final int sdm_myoffer_left_white_arrow = 2131232212;

        public static final int sdm_myoffer_letter_bottom = 2131232213;

        public static final int sdm_myoffer_loading = 2131232214;

        public static final int sdm_myoffer_mask_half_shadow_bg = 2131232215;

        public static final int sdm_myoffer_native_bg_desc = 2131232216;

        public static final int sdm_myoffer_open_icon_gold = 2131232217;

        public static final int sdm_myoffer_panel_textview_2 = 2131232218;

        public static final int sdm_myoffer_panel_textview_banner = 2131232219;

        public static final int sdm_myoffer_player_fail = 2131232220;

        public static final int sdm_myoffer_player_replay = 2131232221;

        public static final int sdm_myoffer_player_resume = 2131232222;

        public static final int sdm_myoffer_red_packet_bottom_half = 2131232223;

        public static final int sdm_myoffer_red_packet_cta_button = 2131232224;

        public static final int sdm_myoffer_red_packet_ec_bottom = 2131232225;

        public static final int sdm_myoffer_red_packet_ec_icon = 2131232226;

        public static final int sdm_myoffer_red_packet_frame1 = 2131232227;

        public static final int sdm_myoffer_red_packet_frame2 = 2131232228;

        public static final int sdm_myoffer_red_packet_frame3 = 2131232229;

        public static final int sdm_myoffer_red_packet_frame4 = 2131232230;

        public static final int sdm_myoffer_red_packet_frame5 = 2131232231;

        public static final int sdm_myoffer_red_packet_frame6 = 2131232232;

        public static final int sdm_myoffer_red_packet_receive_page_top = 2131232233;

        public static final int sdm_myoffer_reward_icon = 2131232234;

        public static final int sdm_myoffer_right_arrow = 2131232235;

        public static final int sdm_myoffer_rp_second_endcard_bg = 2131232236;

        public static final int sdm_myoffer_second_endcard_bg = 2131232237;

        public static final int sdm_myoffer_seek_bar_icon = 2131232238;

        public static final int sdm_myoffer_shake_icon = 2131232239;

        public static final int sdm_myoffer_skip_icon = 2131232240;

        public static final int sdm_myoffer_slide_up_arrow_1 = 2131232241;

        public static final int sdm_myoffer_slide_up_arrow_2 = 2131232242;

        public static final int sdm_myoffer_slide_up_arrow_3 = 2131232243;

        public static final int sdm_myoffer_splash_ad_label_bg = 2131232244;

        public static final int sdm_myoffer_splash_bg_info = 2131232245;

        public static final int sdm_myoffer_splash_bg_rectangle_btn_cta_asseblem = 2131232246;

        public static final int sdm_myoffer_splash_bg_rectangle_btn_cta_asseblem_minor = 2131232247;

        public static final int sdm_myoffer_splash_bg_rectangle_btn_cta_asseblem_minor_white = 2131232248;

        public static final int sdm_myoffer_splash_bg_rectangle_btn_cta_close_minor = 2131232249;

        public static final int sdm_myoffer_splash_bg_rectangle_btn_cta_close_minor_active = 2131232250;

        public static final int sdm_myoffer_splash_bg_shake_hint_text = 2131232251;

        public static final int sdm_myoffer_splash_bg_skip = 2131232252;

        public static final int sdm_myoffer_splash_star = 2131232253;

        public static final int sdm_myoffer_splash_star_gray = 2131232254;

        public static final int sdm_myoffer_video_mute_icon = 2131232255;

        public static final int sdm_myoffer_video_mute_icon_s = 2131232256;

        public static final int sdm_myoffer_video_mute_v2 = 2131232257;

        public static final int sdm_myoffer_video_no_mute_v2 = 2131232258;

        public static final int sdm_myoffer_webview_bg_reload_button = 2131232259;

        public static final int sdm_myoffer_webview_reload_icon = 2131232260;

        public static final int sdm_player_view_placeholder_icon = 2131232261;

        public static final int sdm_reward_tips_icon = 2131232262;

        public static final int sdm_reward_tips_icon_check = 2131232263;
    }

    public static final class id {
        private id() {}

        public static final int sdm_base_media_ad_close = 2131298347;

        public static final int sdm_base_media_view_content = 2131298348;

        public static final int sdm_confirm_dialog_center_line = 2131298349;

        public static final int sdm_confirm_dialog_center_line2 = 2131298350;

        public static final int sdm_confirm_dialog_container = 2131298351;

        public static final int sdm_confirm_dialog_desc = 2131298352;

        public static final int sdm_confirm_dialog_download_now = 2131298353;

        public static final int sdm_confirm_dialog_give_up = 2131298354;

        public static final int sdm_confirm_dialog_icon = 2131298355;

        public static final int sdm_confirm_dialog_permission_manage = 2131298356;

        public static final int sdm_confirm_dialog_privacy_agreement = 2131298357;

        public static final int sdm_confirm_dialog_publisher_name = 2131298358;

        public static final int sdm_confirm_dialog_title = 2131298359;

        public static final int sdm_confirm_dialog_version_name = 2131298360;

        public static final int sdm_iv_left = 2131298361;

        public static final int sdm_iv_left_01 = 2131298362;

        public static final int sdm_iv_left_02 = 2131298363;

        public static final int sdm_iv_left_03 = 2131298364;

        public static final int sdm_iv_left_04 = 2131298365;

        public static final int sdm_iv_left_bottom = 2131298366;

        public static final int sdm_iv_left_top = 2131298367;

        public static final int sdm_iv_right_01 = 2131298368;

        public static final int sdm_iv_right_02 = 2131298369;

        public static final int sdm_iv_right_03 = 2131298370;

        public static final int sdm_iv_right_bottom = 2131298371;

        public static final int sdm_iv_right_top = 2131298372;

        public static final int sdm_ll_title_desc = 2131298373;

        public static final int sdm_myoffer_ad_lable = 2131298374;

        public static final int sdm_myoffer_ad_local_logo = 2131298375;

        public static final int sdm_myoffer_ad_logo = 2131298376;

        public static final int sdm_myoffer_ad_logo_container = 2131298377;

        public static final int sdm_myoffer_banner_ad_desc = 2131298378;

        public static final int sdm_myoffer_banner_ad_from = 2131298379;

        public static final int sdm_myoffer_banner_ad_install_btn = 2131298380;

        public static final int sdm_myoffer_banner_ad_install_btn_container = 2131298381;

        public static final int sdm_myoffer_banner_ad_logo_container = 2131298382;

        public static final int sdm_myoffer_banner_ad_title = 2131298383;

        public static final int sdm_myoffer_banner_center_line = 2131298384;

        public static final int sdm_myoffer_banner_center_line2 = 2131298385;

        public static final int sdm_myoffer_banner_close = 2131298386;

        public static final int sdm_myoffer_banner_desc = 2131298387;

        public static final int sdm_myoffer_banner_icon = 2131298388;

        public static final int sdm_myoffer_banner_icon_container = 2131298389;

        public static final int sdm_myoffer_banner_root = 2131298390;

        public static final int sdm_myoffer_banner_self_ad_logo = 2131298391;

        public static final int sdm_myoffer_banner_self_ad_logo_label = 2131298392;

        public static final int sdm_myoffer_banner_template_view = 2131298393;

        public static final int sdm_myoffer_banner_view_for_anim_player_id = 2131298394;

        public static final int sdm_myoffer_banner_view_id = 2131298395;

        public static final int sdm_myoffer_banner_web = 2131298396;

        public static final int sdm_myoffer_btn_close_ch_id = 2131298397;

        public static final int sdm_myoffer_btn_close_header_view_id = 2131298398;

        public static final int sdm_myoffer_btn_close_id = 2131298399;

        public static final int sdm_myoffer_btn_countdown_close_id = 2131298400;

        public static final int sdm_myoffer_btn_mute_id = 2131298401;

        public static final int sdm_myoffer_button_group = 2131298402;

        public static final int sdm_myoffer_center_line = 2131298403;

        public static final int sdm_myoffer_center_line1 = 2131298404;

        public static final int sdm_myoffer_center_line2 = 2131298405;

        public static final int sdm_myoffer_center_line3 = 2131298406;

        public static final int sdm_myoffer_confirm_continue = 2131298407;

        public static final int sdm_myoffer_confirm_give_up = 2131298408;

        public static final int sdm_myoffer_confirm_line_1 = 2131298409;

        public static final int sdm_myoffer_confirm_line_2 = 2131298410;

        public static final int sdm_myoffer_confirm_msg = 2131298411;

        public static final int sdm_myoffer_count_down_view_id = 2131298412;

        public static final int sdm_myoffer_cta_button_major = 2131298413;

        public static final int sdm_myoffer_cta_button_minor = 2131298414;

        public static final int sdm_myoffer_disclaimer = 2131298415;

        public static final int sdm_myoffer_end_card_id = 2131298416;

        public static final int sdm_myoffer_feedback_container = 2131298417;

        public static final int sdm_myoffer_feedback_et = 2131298418;

        public static final int sdm_myoffer_feedback_iv_close = 2131298419;

        public static final int sdm_myoffer_feedback_ll_abnormal = 2131298420;

        public static final int sdm_myoffer_feedback_ll_id = 2131298421;

        public static final int sdm_myoffer_feedback_ll_nobg_id = 2131298422;

        public static final int sdm_myoffer_feedback_ll_report_ad_1 = 2131298423;

        public static final int sdm_myoffer_feedback_ll_report_ad_2 = 2131298424;

        public static final int sdm_myoffer_feedback_privacy_web_container = 2131298425;

        public static final int sdm_myoffer_feedback_tv_1 = 2131298426;

        public static final int sdm_myoffer_feedback_tv_2 = 2131298427;

        public static final int sdm_myoffer_feedback_tv_3 = 2131298428;

        public static final int sdm_myoffer_feedback_tv_4 = 2131298429;

        public static final int sdm_myoffer_feedback_tv_5 = 2131298430;

        public static final int sdm_myoffer_feedback_tv_6 = 2131298431;

        public static final int sdm_myoffer_feedback_tv_7 = 2131298432;

        public static final int sdm_myoffer_feedback_tv_8 = 2131298433;

        public static final int sdm_myoffer_feedback_tv_9 = 2131298434;

        public static final int sdm_myoffer_feedback_tv_abnormal = 2131298435;

        public static final int sdm_myoffer_feedback_tv_commit = 2131298436;

        public static final int sdm_myoffer_feedback_tv_other_suggestion = 2131298437;

        public static final int sdm_myoffer_feedback_tv_report_ad = 2131298438;

        public static final int sdm_myoffer_feedback_tv_title = 2131298439;

        public static final int sdm_myoffer_fl_invalid_btn = 2131298440;

        public static final int sdm_myoffer_four_element_container = 2131298441;

        public static final int sdm_myoffer_four_element_container_bg = 2131298442;

        public static final int sdm_myoffer_four_element_container_subinfo = 2131298443;

        public static final int sdm_myoffer_full_screen_top_banner_cta = 2131298444;

        public static final int sdm_myoffer_full_screen_top_banner_desc = 2131298445;

        public static final int sdm_myoffer_full_screen_top_banner_icon = 2131298446;

        public static final int sdm_myoffer_full_screen_top_banner_title = 2131298447;

        public static final int sdm_myoffer_full_screen_view_id = 2131298448;

        public static final int sdm_myoffer_function_manage = 2131298449;

        public static final int sdm_myoffer_g2c_click_text = 2131298450;

        public static final int sdm_myoffer_g2c_ct_cta = 2131298451;

        public static final int sdm_myoffer_g2c_ct_min = 2131298452;

        public static final int sdm_myoffer_g2c_ct_sec = 2131298453;

        public static final int sdm_myoffer_g2c_fullori_bg = 2131298454;

        public static final int sdm_myoffer_g2c_fullori_container = 2131298455;

        public static final int sdm_myoffer_g2c_fullori_finger = 2131298456;

        public static final int sdm_myoffer_g2c_fullori_text = 2131298457;

        public static final int sdm_myoffer_g2c_gift_chop = 2131298458;

        public static final int sdm_myoffer_g2c_gift_group = 2131298459;

        public static final int sdm_myoffer_g2c_hint_text = 2131298460;

        public static final int sdm_myoffer_g2c_item_close_iv = 2131298461;

        public static final int sdm_myoffer_g2c_item_container = 2131298462;

        public static final int sdm_myoffer_g2c_item_finger = 2131298463;

        public static final int sdm_myoffer_g2c_item_g2c_finger = 2131298464;

        public static final int sdm_myoffer_g2c_item_g2c_fingerview = 2131298465;

        public static final int sdm_myoffer_g2c_item_gift_icon = 2131298466;

        public static final int sdm_myoffer_g2c_item_line = 2131298467;

        public static final int sdm_myoffer_g2c_item_lucky_bag_icon = 2131298468;

        public static final int sdm_myoffer_g2c_item_lucky_bag_iv = 2131298469;

        public static final int sdm_myoffer_g2c_item_lucky_bag_mask_iv = 2131298470;

        public static final int sdm_myoffer_g2c_item_point = 2131298471;

        public static final int sdm_myoffer_g2c_item_ribbon = 2131298472;

        public static final int sdm_myoffer_g2c_jump_confirm_ignore = 2131298473;

        public static final int sdm_myoffer_g2c_picvertify = 2131298474;

        public static final int sdm_myoffer_g2c_picvertify_seekbar = 2131298475;

        public static final int sdm_myoffer_g2c_question_answer1 = 2131298476;

        public static final int sdm_myoffer_g2c_question_answer2 = 2131298477;

        public static final int sdm_myoffer_g2c_question_title = 2131298478;

        public static final int sdm_myoffer_g2c_slide_finger = 2131298479;

        public static final int sdm_myoffer_g2c_slide_hint = 2131298480;

        public static final int sdm_myoffer_g2c_white_line = 2131298481;

        public static final int sdm_myoffer_guide2click_container = 2131298482;

        public static final int sdm_myoffer_guide2click_mask = 2131298483;

        public static final int sdm_myoffer_guide_to_click_finger = 2131298484;

        public static final int sdm_myoffer_guide_to_click_hint = 2131298485;

        public static final int sdm_myoffer_half_screen_view_id = 2131298486;

        public static final int sdm_myoffer_header_panel_view_id = 2131298487;

        public static final int sdm_myoffer_img_red_packet_header = 2131298488;

        public static final int sdm_myoffer_include_4_element = 2131298489;

        public static final int sdm_myoffer_include_invalid_button_full_screen = 2131298490;

        public static final int sdm_myoffer_inctask_answer_hint = 2131298491;

        public static final int sdm_myoffer_inctask_answer_right = 2131298492;

        public static final int sdm_myoffer_inctask_answer_wrong = 2131298493;

        public static final int sdm_myoffer_inctask_close_view = 2131298494;

        public static final int sdm_myoffer_inctask_container = 2131298495;

        public static final int sdm_myoffer_inctask_cta = 2131298496;

        public static final int sdm_myoffer_inctask_desc = 2131298497;

        public static final int sdm_myoffer_inctask_icon = 2131298498;

        public static final int sdm_myoffer_inctask_right_hint = 2131298499;

        public static final int sdm_myoffer_inctask_subtitle = 2131298500;

        public static final int sdm_myoffer_inctask_title = 2131298501;

        public static final int sdm_myoffer_invalid_btn = 2131298502;

        public static final int sdm_myoffer_iv_banner_icon = 2131298503;

        public static final int sdm_myoffer_letter_icon = 2131298504;

        public static final int sdm_myoffer_letter_top = 2131298505;

        public static final int sdm_myoffer_ll_ad_mute = 2131298506;

        public static final int sdm_myoffer_ll_jump_confirm_container = 2131298507;

        public static final int sdm_myoffer_ll_red_packet_price = 2131298508;

        public static final int sdm_myoffer_ll_title_desc_container = 2131298509;

        public static final int sdm_myoffer_ll_top_content = 2131298510;

        public static final int sdm_myoffer_loading_id = 2131298511;

        public static final int sdm_myoffer_main_resouce_container = 2131298512;

        public static final int sdm_myoffer_media_ad_bg_blur = 2131298513;

        public static final int sdm_myoffer_media_ad_container = 2131298514;

        public static final int sdm_myoffer_media_ad_cta = 2131298515;

        public static final int sdm_myoffer_media_ad_cta_container = 2131298516;

        public static final int sdm_myoffer_media_ad_icon = 2131298517;

        public static final int sdm_myoffer_media_ad_main_image = 2131298518;

        public static final int sdm_myoffer_media_ad_main_image_container = 2131298519;

        public static final int sdm_myoffer_media_ad_simple_player_view_no_g2c = 2131298520;

        public static final int sdm_myoffer_media_ad_video_player = 2131298521;

        public static final int sdm_myoffer_panel_cta_layout = 2131298522;

        public static final int sdm_myoffer_panel_view_blank = 2131298523;

        public static final int sdm_myoffer_permission_manage = 2131298524;

        public static final int sdm_myoffer_player_view_container_id = 2131298525;

        public static final int sdm_myoffer_player_view_cover_icon_id = 2131298526;

        public static final int sdm_myoffer_player_view_cover_img_id = 2131298527;

        public static final int sdm_myoffer_player_view_fail_id = 2131298528;

        public static final int sdm_myoffer_player_view_id = 2131298529;

        public static final int sdm_myoffer_player_view_progress_bar_id = 2131298530;

        public static final int sdm_myoffer_player_view_replay_img_id = 2131298531;

        public static final int sdm_myoffer_player_view_resume_img_id = 2131298532;

        public static final int sdm_myoffer_privacy_agreement = 2131298533;

        public static final int sdm_myoffer_publisher_name = 2131298534;

        public static final int sdm_myoffer_red_packet_ad_bless = 2131298535;

        public static final int sdm_myoffer_red_packet_ad_bless_2 = 2131298536;

        public static final int sdm_myoffer_red_packet_ad_hint_link = 2131298537;

        public static final int sdm_myoffer_red_packet_ad_icon = 2131298538;

        public static final int sdm_myoffer_red_packet_ad_icon_2 = 2131298539;

        public static final int sdm_myoffer_red_packet_ad_title = 2131298540;

        public static final int sdm_myoffer_red_packet_ad_title_2 = 2131298541;

        public static final int sdm_myoffer_red_packet_anim_open_icon = 2131298542;

        public static final int sdm_myoffer_red_packet_cover = 2131298543;

        public static final int sdm_myoffer_red_packet_cta = 2131298544;

        public static final int sdm_myoffer_red_packet_half_bottombg = 2131298545;

        public static final int sdm_myoffer_red_packet_half_topbg = 2131298546;

        public static final int sdm_myoffer_red_packet_open_icon = 2131298547;

        public static final int sdm_myoffer_red_packet_receive_page = 2131298548;

        public static final int sdm_myoffer_rl = 2131298549;

        public static final int sdm_myoffer_rl_root = 2131298550;

        public static final int sdm_myoffer_rl_title = 2131298551;

        public static final int sdm_myoffer_second_ec_ad_desc = 2131298552;

        public static final int sdm_myoffer_second_ec_ad_icon = 2131298553;

        public static final int sdm_myoffer_second_ec_ad_poster = 2131298554;

        public static final int sdm_myoffer_second_ec_ad_title = 2131298555;

        public static final int sdm_myoffer_second_ec_container = 2131298556;

        public static final int sdm_myoffer_second_ec_cta = 2131298557;

        public static final int sdm_myoffer_shake_border_view = 2131298558;

        public static final int sdm_myoffer_shake_hint_text = 2131298559;

        public static final int sdm_myoffer_shake_text_hint_img = 2131298560;

        public static final int sdm_myoffer_shake_text_hint_title = 2131298561;

        public static final int sdm_myoffer_simple_background = 2131298562;

        public static final int sdm_myoffer_simple_main_image = 2131298563;

        public static final int sdm_myoffer_special_cancel_text = 2131298564;

        public static final int sdm_myoffer_special_countdown_text = 2131298565;

        public static final int sdm_myoffer_splash_ad_bottom_bg = 2131298566;

        public static final int sdm_myoffer_splash_ad_bottom_container = 2131298567;

        public static final int sdm_myoffer_splash_ad_bottom_slide_hint = 2131298568;

        public static final int sdm_myoffer_splash_ad_bottom_slide_icon = 2131298569;

        public static final int sdm_myoffer_splash_ad_bottom_slide_title = 2131298570;

        public static final int sdm_myoffer_splash_ad_content_image_area = 2131298571;

        public static final int sdm_myoffer_splash_ad_cta_layout = 2131298572;

        public static final int sdm_myoffer_splash_ad_lable = 2131298573;

        public static final int sdm_myoffer_splash_ad_lable_area = 2131298574;

        public static final int sdm_myoffer_splash_ad_title = 2131298575;

        public static final int sdm_myoffer_splash_ambience_bg = 2131298576;

        public static final int sdm_myoffer_splash_bg = 2131298577;

        public static final int sdm_myoffer_splash_cta_shake = 2131298578;

        public static final int sdm_myoffer_splash_cta_text = 2131298579;

        public static final int sdm_myoffer_splash_desc = 2131298580;

        public static final int sdm_myoffer_splash_endcard_count_down_text = 2131298581;

        public static final int sdm_myoffer_splash_endcard_cta = 2131298582;

        public static final int sdm_myoffer_splash_endcard_desc = 2131298583;

        public static final int sdm_myoffer_splash_endcard_header_container = 2131298584;

        public static final int sdm_myoffer_splash_endcard_icon = 2131298585;

        public static final int sdm_myoffer_splash_endcard_shake_hint_text = 2131298586;

        public static final int sdm_myoffer_splash_endcard_title = 2131298587;

        public static final int sdm_myoffer_splash_endcard_top_bg = 2131298588;

        public static final int sdm_myoffer_splash_icon = 2131298589;

        public static final int sdm_myoffer_splash_root = 2131298590;

        public static final int sdm_myoffer_splash_shake_border_img = 2131298591;

        public static final int sdm_myoffer_splash_shake_hint_text = 2131298592;

        public static final int sdm_myoffer_splash_skip = 2131298593;

        public static final int sdm_myoffer_splash_skip_area = 2131298594;

        public static final int sdm_myoffer_splash_web = 2131298595;

        public static final int sdm_myoffer_template_bg_desc = 2131298596;

        public static final int sdm_myoffer_title_desc = 2131298597;

        public static final int sdm_myoffer_tv_banner_desc = 2131298598;

        public static final int sdm_myoffer_tv_banner_desc2 = 2131298599;

        public static final int sdm_myoffer_tv_banner_title = 2131298600;

        public static final int sdm_myoffer_tv_countdown_text = 2131298601;

        public static final int sdm_myoffer_tv_red_packet_number = 2131298602;

        public static final int sdm_myoffer_tv_reward_tips_icon_id = 2131298603;

        public static final int sdm_myoffer_tv_reward_tips_id = 2131298604;

        public static final int sdm_myoffer_tv_reward_tips_ll_id = 2131298605;

        public static final int sdm_myoffer_version_name = 2131298606;

        public static final int sdm_myoffer_wave_anim_image = 2131298607;

        public static final int sdm_myoffer_wave_anim_image2 = 2131298608;

        public static final int sdm_tv_splash_shake_hint_icon = 2131298609;

        public static final int sdm_tv_splash_shake_hint_text = 2131298610;

        public static final int sdm_tv_splash_shake_view_hint_text = 2131298611;

        public static final int sdm_tv_splash_shake_view_icon = 2131298612;

        public static final int sdm_web_load_fail_refresh = 2131298613;

        public static final int view_main = 2131298926;
    }

    public static final class layout {
        private layout() {}

        public static final int sdm_base_myoffer_media_ad_view = 2131493456;

        public static final int sdm_confirm = 2131493457;

        public static final int sdm_myoffer_banner_ad_layout_300x250 = 2131493458;

        public static final int sdm_myoffer_banner_ad_layout_320x50 = 2131493459;

        public static final int sdm_myoffer_banner_ad_layout_320x90 = 2131493460;

        public static final int sdm_myoffer_banner_ad_layout_728x90 = 2131493461;

        public static final int sdm_myoffer_banner_ad_layout_no_main_res_320x90 = 2131493462;

        public static final int sdm_myoffer_banner_ad_layout_pure_picture = 2131493463;

        public static final int sdm_myoffer_banner_ad_layout_template = 2131493464;

        public static final int sdm_myoffer_banner_native_ad_layout_300x250 = 2131493465;

        public static final int sdm_myoffer_banner_native_ad_layout_320x50 = 2131493466;

        public static final int sdm_myoffer_banner_native_ad_layout_320x90 = 2131493467;

        public static final int sdm_myoffer_banner_native_ad_layout_728x90 = 2131493468;

        public static final int sdm_myoffer_banner_native_ad_layout_no_main_res_320x90 = 2131493469;

        public static final int sdm_myoffer_close_cta_button_layout = 2131493470;

        public static final int sdm_myoffer_close_header_view = 2131493471;

        public static final int sdm_myoffer_confirm_dialog = 2131493472;

        public static final int sdm_myoffer_cta_button_layout = 2131493473;

        public static final int sdm_myoffer_endcard_improve_red_packet = 2131493474;

        public static final int sdm_myoffer_endcard_improve_rp_second_endcard = 2131493475;

        public static final int sdm_myoffer_endcard_improve_second_endcard = 2131493476;

        public static final int sdm_myoffer_feedback = 2131493477;

        public static final int sdm_myoffer_feedback_button = 2131493478;

        public static final int sdm_myoffer_feedback_land = 2131493479;

        public static final int sdm_myoffer_full_screen = 2131493480;

        public static final int sdm_myoffer_full_screen_top_panel = 2131493481;

        public static final int sdm_myoffer_g2c_inner_count_down_view = 2131493482;

        public static final int sdm_myoffer_g2c_v2_chop_once = 2131493483;

        public static final int sdm_myoffer_g2c_v2_finger_slide_up = 2131493484;

        public static final int sdm_myoffer_g2c_v2_finger_slide_up_s = 2131493485;

        public static final int sdm_myoffer_g2c_v2_full_orientation = 2131493486;

        public static final int sdm_myoffer_g2c_v2_gesture = 2131493487;

        public static final int sdm_myoffer_g2c_v2_gesture_v2 = 2131493488;

        public static final int sdm_myoffer_g2c_v2_hint_text = 2131493489;

        public static final int sdm_myoffer_g2c_v2_jump_confirm = 2131493490;

        public static final int sdm_myoffer_g2c_v2_lucky_bag = 2131493491;

        public static final int sdm_myoffer_g2c_v2_pic_vertify = 2131493492;

        public static final int sdm_myoffer_g2c_v2_puzzle_v2 = 2131493493;

        public static final int sdm_myoffer_g2c_v2_question_dialog = 2131493494;

        public static final int sdm_myoffer_guide_to_click = 2131493495;

        public static final int sdm_myoffer_guide_to_click_v2 = 2131493496;

        public static final int sdm_myoffer_h5_template_half_screen = 2131493497;

        public static final int sdm_myoffer_h5_template_splash = 2131493498;

        public static final int sdm_myoffer_half_screen_empty_info = 2131493499;

        public static final int sdm_myoffer_half_screen_horizontal = 2131493500;

        public static final int sdm_myoffer_half_screen_letter_vertical = 2131493501;

        public static final int sdm_myoffer_half_screen_vertical = 2131493502;

        public static final int sdm_myoffer_include_4_element = 2131493503;

        public static final int sdm_myoffer_include_4_element_banner = 2131493504;

        public static final int sdm_myoffer_include_4_element_with_disclaimer = 2131493505;

        public static final int sdm_myoffer_include_4_element_with_feedback = 2131493506;

        public static final int sdm_myoffer_include_4_element_withbg = 2131493507;

        public static final int sdm_myoffer_include_banner_video_play_fail = 2131493508;

        public static final int sdm_myoffer_include_guide2click_container = 2131493509;

        public static final int sdm_myoffer_include_guide2click_mask = 2131493510;

        public static final int sdm_myoffer_include_invalid_button = 2131493511;

        public static final int sdm_myoffer_include_splash_ad_layout_ad_label = 2131493512;

        public static final int sdm_myoffer_include_splash_ad_layout_skip_area = 2131493513;

        public static final int sdm_myoffer_include_video_play_fail = 2131493514;

        public static final int sdm_myoffer_inctask_count_down_skip = 2131493515;

        public static final int sdm_myoffer_inctask_qa = 2131493516;

        public static final int sdm_myoffer_large_cta_button_layout = 2131493517;

        public static final int sdm_myoffer_letter_full_screen = 2131493518;

        public static final int sdm_myoffer_letter_top_layout = 2131493519;

        public static final int sdm_myoffer_media_ad_view = 2131493520;

        public static final int sdm_myoffer_native_player_view = 2131493521;

        public static final int sdm_myoffer_panel_view_bottom_banner = 2131493522;

        public static final int sdm_myoffer_panel_view_bottom_banner_without_icon = 2131493523;

        public static final int sdm_myoffer_panel_view_empty_info = 2131493524;

        public static final int sdm_myoffer_panel_view_endcard_horizontal_portrait = 2131493525;

        public static final int sdm_myoffer_panel_view_endcard_landscape = 2131493526;

        public static final int sdm_myoffer_panel_view_endcard_landscape_without_icon = 2131493527;

        public static final int sdm_myoffer_panel_view_endcard_portrait_without_icon = 2131493528;

        public static final int sdm_myoffer_panel_view_endcard_vertical_portrait = 2131493529;

        public static final int sdm_myoffer_panel_view_full_screen_empty_info = 2131493530;

        public static final int sdm_myoffer_panel_view_horizontal = 2131493531;

        public static final int sdm_myoffer_panel_view_horizontal_without_icon = 2131493532;

        public static final int sdm_myoffer_panel_view_letter = 2131493533;

        public static final int sdm_myoffer_panel_view_vertical = 2131493534;

        public static final int sdm_myoffer_panel_view_vertical_without_icon = 2131493535;

        public static final int sdm_myoffer_scale_first = 2131493536;

        public static final int sdm_myoffer_scale_second = 2131493537;

        public static final int sdm_myoffer_scale_third = 2131493538;

        public static final int sdm_myoffer_shake_border_thumb = 2131493539;

        public static final int sdm_myoffer_shake_native_border_thumb = 2131493540;

        public static final int sdm_myoffer_shake_text_hint = 2131493541;

        public static final int sdm_myoffer_shake_text_hint_splash = 2131493542;

        public static final int sdm_myoffer_shake_text_hint_splash_bottom = 2131493543;

        public static final int sdm_myoffer_shake_text_hint_white = 2131493544;

        public static final int sdm_myoffer_simple_guide_to_click = 2131493545;

        public static final int sdm_myoffer_simple_guide_to_click_cta = 2131493546;

        public static final int sdm_myoffer_simple_guide_to_click_s = 2131493547;

        public static final int sdm_myoffer_simple_media_ad_view = 2131493548;

        public static final int sdm_myoffer_simple_player_banner_media_ad_view = 2131493549;

        public static final int sdm_myoffer_simple_player_media_ad_view = 2131493550;

        public static final int sdm_myoffer_simple_player_no_g2c_media_ad_view = 2131493551;

        public static final int sdm_myoffer_special_note = 2131493552;

        public static final int sdm_myoffer_special_note_simple = 2131493553;

        public static final int sdm_myoffer_splash_ad_layout_asseblem_card_horizontal = 2131493554;

        public static final int sdm_myoffer_splash_ad_layout_asseblem_card_vertical = 2131493555;

        public static final int sdm_myoffer_splash_ad_layout_asseblem_vertical_land = 2131493556;

        public static final int sdm_myoffer_splash_ad_layout_asseblem_vertical_port = 2131493557;

        public static final int sdm_myoffer_splash_ad_layout_single_bottom_slide = 2131493558;

        public static final int sdm_myoffer_splash_ad_layout_single_land = 2131493559;

        public static final int sdm_myoffer_splash_ad_layout_single_port = 2131493560;

        public static final int sdm_myoffer_splash_endcard = 2131493561;

        public static final int sdm_myoffer_splash_shake_button = 2131493562;

        public static final int sdm_myoffer_splash_shake_hint_text = 2131493563;

        public static final int sdm_myoffer_template_left_image = 2131493564;

        public static final int sdm_myoffer_template_left_text = 2131493565;

        public static final int sdm_myoffer_template_text_float = 2131493566;

        public static final int sdm_myoffer_template_top_image = 2131493567;

        public static final int sdm_myoffer_template_top_text = 2131493568;

        public static final int sdm_myoffer_thirdparty_full_screen = 2131493569;

        public static final int sdm_myoffer_web_banner_ad_layout = 2131493570;

        public static final int sdm_myoffer_web_splash_ad_layout = 2131493571;

        public static final int sdm_web_load_fail_refresh = 2131493572;
    }

    public static final class string {
        private string() {}

        public static final int sdm_basead_ad_text = 2131690064;

        public static final int sdm_basead_click_empty = 2131690065;

        public static final int sdm_basead_click_fail = 2131690066;

        public static final int sdm_btn_cancel = 2131690067;

        public static final int sdm_btn_install = 2131690068;

        public static final int sdm_btn_install_tip = 2131690069;

        public static final int sdm_btn_open = 2131690070;

        public static final int sdm_btn_open_tip = 2131690071;

        public static final int sdm_confirm_dialog_application_desc = 2131690072;

        public static final int sdm_confirm_dialog_application_permission = 2131690073;

        public static final int sdm_confirm_dialog_download_now = 2131690074;

        public static final int sdm_confirm_dialog_give_up = 2131690075;

        public static final int sdm_confirm_dialog_install_give_up = 2131690076;

        public static final int sdm_confirm_dialog_privacy_agreement = 2131690077;

        public static final int sdm_confirm_dialog_publisher = 2131690078;

        public static final int sdm_confirm_dialog_version = 2131690079;

        public static final int sdm_cta_download_finished = 2131690080;

        public static final int sdm_cta_download_installed = 2131690081;

        public static final int sdm_cta_download_paused = 2131690082;

        public static final int sdm_cta_downloading = 2131690083;

        public static final int sdm_location_allow = 2131690084;

        public static final int sdm_location_ask_title = 2131690085;

        public static final int sdm_location_deny = 2131690086;

        public static final int sdm_myoffer_anim_reward_exit_confirm_continue = 2131690087;

        public static final int sdm_myoffer_anim_reward_exit_confirm_msg = 2131690088;

        public static final int sdm_myoffer_click_no_response = 2131690089;

        public static final int sdm_myoffer_confirm_msg = 2131690090;

        public static final int sdm_myoffer_continue = 2131690091;

        public static final int sdm_myoffer_count_down_finish_rewarded = 2131690092;

        public static final int sdm_myoffer_count_down_to_rewarded = 2131690093;

        public static final int sdm_myoffer_cta_install_now = 2131690094;

        public static final int sdm_myoffer_cta_learn_more = 2131690095;

        public static final int sdm_myoffer_feedback_abnormal = 2131690096;

        public static final int sdm_myoffer_feedback_black_white_screen = 2131690097;

        public static final int sdm_myoffer_feedback_can_not_close = 2131690098;

        public static final int sdm_myoffer_feedback_fraud_ads = 2131690099;

        public static final int sdm_myoffer_feedback_hint = 2131690100;

        public static final int sdm_myoffer_feedback_induce_click = 2131690101;

        public static final int sdm_myoffer_feedback_not_interesting = 2131690102;

        public static final int sdm_myoffer_feedback_plagiarism = 2131690103;

        public static final int sdm_myoffer_feedback_report = 2131690104;

        public static final int sdm_myoffer_feedback_submit = 2131690105;

        public static final int sdm_myoffer_feedback_suggestion = 2131690106;

        public static final int sdm_myoffer_feedback_text = 2131690107;

        public static final int sdm_myoffer_feedback_video_freeze = 2131690108;

        public static final int sdm_myoffer_feedback_violation_of_laws = 2131690109;

        public static final int sdm_myoffer_feedback_vulgar_porn = 2131690110;

        public static final int sdm_myoffer_g2c_chop_once_subtitle = 2131690111;

        public static final int sdm_myoffer_g2c_chop_once_title = 2131690112;

        public static final int sdm_myoffer_g2c_fuu_ori_hint = 2131690113;

        public static final int sdm_myoffer_g2c_fuu_ori_hint_small = 2131690114;

        public static final int sdm_myoffer_g2c_hint_text = 2131690115;

        public static final int sdm_myoffer_g2c_inner_ct_cta = 2131690116;

        public static final int sdm_myoffer_g2c_inner_ct_hint = 2131690117;

        public static final int sdm_myoffer_g2c_inner_ct_subtitle = 2131690118;

        public static final int sdm_myoffer_g2c_inner_ct_tile_end = 2131690119;

        public static final int sdm_myoffer_g2c_inner_ct_tile_start = 2131690120;

        public static final int sdm_myoffer_g2c_inner_ct_title = 2131690121;

        public static final int sdm_myoffer_g2c_jump_confirm_hint_text1 = 2131690122;

        public static final int sdm_myoffer_g2c_jump_confirm_hint_text2 = 2131690123;

        public static final int sdm_myoffer_g2c_jump_confirm_ignore = 2131690124;

        public static final int sdm_myoffer_g2c_lucky_bag_subtitle = 2131690125;

        public static final int sdm_myoffer_g2c_lucky_bag_title = 2131690126;

        public static final int sdm_myoffer_g2c_puzzle_v2_hint = 2131690127;

        public static final int sdm_myoffer_g2c_puzzle_v2_subtitle = 2131690128;

        public static final int sdm_myoffer_g2c_puzzle_v2_title = 2131690129;

        public static final int sdm_myoffer_g2c_question_dialog_default_answer = 2131690130;

        public static final int sdm_myoffer_g2c_question_dialog_hint = 2131690131;

        public static final int sdm_myoffer_g2c_question_dialog_title = 2131690132;

        public static final int sdm_myoffer_g2c_seek_to_click = 2131690133;

        public static final int sdm_myoffer_g2c_slide_to_click = 2131690134;

        public static final int sdm_myoffer_g2c_slide_to_click2 = 2131690135;

        public static final int sdm_myoffer_give_up = 2131690136;

        public static final int sdm_myoffer_inctask_cts_completed = 2131690137;

        public static final int sdm_myoffer_inctask_cts_completed_cta = 2131690138;

        public static final int sdm_myoffer_inctask_cts_cta_text = 2131690139;

        public static final int sdm_myoffer_inctask_cts_hint = 2131690140;

        public static final int sdm_myoffer_inctask_cts_hint2 = 2131690141;

        public static final int sdm_myoffer_inctask_cts_subtitle = 2131690142;

        public static final int sdm_myoffer_inctask_cts_time = 2131690143;

        public static final int sdm_myoffer_inctask_cts_title = 2131690144;

        public static final int sdm_myoffer_inctask_qa_default_wrong = 2131690145;

        public static final int sdm_myoffer_inctask_qa_subtitle = 2131690146;

        public static final int sdm_myoffer_inctask_qa_title = 2131690147;

        public static final int sdm_myoffer_inctask_qa_toast_right = 2131690148;

        public static final int sdm_myoffer_inctask_qa_toast_wrong = 2131690149;

        public static final int sdm_myoffer_intercept_web_file_download = 2131690150;

        public static final int sdm_myoffer_minor_cta_text = 2131690151;

        public static final int sdm_myoffer_next_step = 2131690152;

        public static final int sdm_myoffer_panel_disclaimer = 2131690153;

        public static final int sdm_myoffer_panel_funtion = 2131690154;

        public static final int sdm_myoffer_panel_permission = 2131690155;

        public static final int sdm_myoffer_panel_privacy = 2131690156;

        public static final int sdm_myoffer_panel_version = 2131690157;

        public static final int sdm_myoffer_red_packet_bless_text = 2131690158;

        public static final int sdm_myoffer_red_packet_cta_text = 2131690159;

        public static final int sdm_myoffer_red_packet_currency = 2131690160;

        public static final int sdm_myoffer_red_packet_hint_link4_text = 2131690161;

        public static final int sdm_myoffer_red_packet_hint_linkother_text = 2131690162;

        public static final int sdm_myoffer_red_packet_title_text = 2131690163;

        public static final int sdm_myoffer_reward_exit_confirm_continue = 2131690164;

        public static final int sdm_myoffer_reward_exit_confirm_give_up = 2131690165;

        public static final int sdm_myoffer_reward_exit_confirm_msg = 2131690166;

        public static final int sdm_myoffer_reward_exit_tips_msg = 2131690167;

        public static final int sdm_myoffer_reward_tips = 2131690168;

        public static final int sdm_myoffer_reward_tips_rewarded = 2131690169;

        public static final int sdm_myoffer_rp_second_endcard_title = 2131690170;

        public static final int sdm_myoffer_rp_second_hint_link4_text = 2131690171;

        public static final int sdm_myoffer_rp_second_hint_linkother_text = 2131690172;

        public static final int sdm_myoffer_second_endcard_title = 2131690173;

        public static final int sdm_myoffer_shake_desc = 2131690174;

        public static final int sdm_myoffer_shake_full_title = 2131690175;

        public static final int sdm_myoffer_shake_full_title_download_type = 2131690176;

        public static final int sdm_myoffer_shake_simple_title = 2131690177;

        public static final int sdm_myoffer_shake_simple_title2 = 2131690178;

        public static final int sdm_myoffer_shake_title = 2131690179;

        public static final int sdm_myoffer_slide_hint = 2131690180;

        public static final int sdm_myoffer_special_note_cancel = 2131690181;

        public static final int sdm_myoffer_special_note_delay_click = 2131690182;

        public static final int sdm_myoffer_special_note_delay_click_simple = 2131690183;

        public static final int sdm_myoffer_splash_asseblem_card_cta_text = 2131690184;

        public static final int sdm_myoffer_splash_asseblem_card_title = 2131690185;

        public static final int sdm_myoffer_splash_bottom_hint = 2131690186;

        public static final int sdm_myoffer_splash_bottom_hint2 = 2131690187;

        public static final int sdm_myoffer_splash_skip_text = 2131690188;

        public static final int sdm_myoffer_sub_close_default_skip_text = 2131690189;

        public static final int sdm_myoffer_sub_close_default_text = 2131690190;

        public static final int sdm_myoffer_sub_close_default_title = 2131690191;

        public static final int sdm_myoffer_tap_for_detail = 2131690192;

        public static final int sdm_myoffer_tap_for_detail2 = 2131690193;

        public static final int sdm_myoffer_video_paly_fail_tips = 2131690194;

        public static final int sdm_myoffer_webview_reload = 2131690195;

        public static final int sdm_notification_click_to_install = 2131690196;

        public static final int sdm_notification_click_to_open = 2131690197;

        public static final int sdm_notification_click_to_retry = 2131690198;

        public static final int sdm_notification_continue_to_download = 2131690199;

        public static final int sdm_notification_in_download = 2131690200;

        public static final int sdm_notification_in_download_or_pause = 2131690201;

        public static final int sdm_notification_waiting_for_download = 2131690202;

        public static final int sdm_notification_waiting_for_download_or_pause = 2131690203;

        public static final int sdm_sample_dialog_confirm = 2131690204;

        public static final int sdm_sample_dialog_download_app = 2131690205;

        public static final int sdm_sample_dialog_give_up = 2131690206;

        public static final int sdm_sample_dialog_install_app = 2131690207;

        public static final int sdm_web_download_file_cancel = 2131690208;

        public static final int sdm_web_download_file_confirm = 2131690209;

        public static final int sdm_web_download_file_confirm_title = 2131690210;

        public static final int sdm_web_land_page_dialog_stay = 2131690211;

        public static final int sdm_web_land_page_dialog_title = 2131690212;

        public static final int sdm_web_land_page_dialog_yes = 2131690213;

        public static final int sdm_web_load_fail_hint = 2131690214;

        public static final int sdm_web_load_fail_refresh = 2131690215;
    }

    public static final class style {
        private style() {}

        public static final int sdm_myoffer_banner_close_view = 2131755640;

        public static final int sdm_myoffer_banner_privacy_text_style = 2131755641;

        public static final int sdm_myoffer_banner_versionname_text_style = 2131755642;

        public static final int sdm_myoffer_feedback_dialog = 2131755643;

        public static final int sdm_myoffer_feedback_textview_style = 2131755644;

        public static final int sdm_myoffer_feedback_textview_style_land = 2131755645;

        public static final int sdm_myoffer_feedback_title = 2131755646;

        public static final int sdm_myoffer_half_screen = 2131755647;

        public static final int sdm_myoffer_half_screen_fit_by_o = 2131755648;

        public static final int sdm_myoffer_single_line = 2131755649;

        public static final int sdm_myoffer_single_line_nofontpadding = 2131755650;

        public static final int sdm_style_full_screen_translucent_dialog = 2131755651;

        public static final int sdm_system_dialog = 2131755652;
    }

    public static final class xml {
        private xml() {}

        public static final int sdm_file_paths = 2131886091;
    }
}
