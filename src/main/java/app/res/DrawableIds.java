/*
 * Declares int identifiers for drawable resources, one per name, as public static final fields
 * with no methods and no instance state. Values rise strictly in declaration order, which follows
 * the names alphabetically, so no two fields share a value. Most runs of related names take
 * consecutive integers, with gaps between runs. Two fields are blank finals assigned by the static
 * initializer at the end, so they get their values when the class is initialized rather than at
 * compile time.
 */
package app.res;

/**
 * Fields with a constant initializer are compile-time constants, so javac copies their values into
 * the classes that use them. Changing a value here has no effect on those classes until they are
 * recompiled as well.
 */
public final class DrawableIds {
	
	/**
	 * Starts a gapless run in which the abc_ fields count up by one from 2131230818 to 2131230901,
	 * 84 values for 84 fields. A new id inside this run cannot take the next integer without
	 * clashing with the field that follows it.
	 */
	public static final int abc_ab_share_pack_mtrl_alpha = 2131230818;
	public static final int abc_action_bar_item_background_material = 2131230819;
	public static final int abc_btn_borderless_material = 2131230820;
	public static final int abc_btn_check_material = 2131230821;
	/**
	 * The _000 and _015 suffixes are used as they stand; the two ids are adjacent, 2131230822 and
	 * 2131230823, with no value between them.
	 */
	public static final int abc_btn_check_to_on_mtrl_000 = 2131230822;
	public static final int abc_btn_check_to_on_mtrl_015 = 2131230823;
	public static final int abc_btn_colored_material = 2131230824;
	public static final int abc_btn_default_mtrl_shape = 2131230825;
	public static final int abc_btn_radio_material = 2131230826;
	public static final int abc_btn_radio_to_on_mtrl_000 = 2131230827;
	public static final int abc_btn_radio_to_on_mtrl_015 = 2131230828;
	public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230829;
	public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230830;
	public static final int abc_cab_background_internal_bg = 2131230831;
	public static final int abc_cab_background_top_material = 2131230832;
	public static final int abc_cab_background_top_mtrl_alpha = 2131230833;
	public static final int abc_control_background_material = 2131230834;
	public static final int abc_dialog_material_background = 2131230835;
	public static final int abc_edit_text_material = 2131230836;
	public static final int abc_ic_ab_back_material = 2131230837;
	public static final int abc_ic_arrow_drop_right_black_24dp = 2131230838;
	public static final int abc_ic_clear_material = 2131230839;
	public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230840;
	public static final int abc_ic_go_search_api_material = 2131230841;
	public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230842;
	public static final int abc_ic_menu_cut_mtrl_alpha = 2131230843;
	public static final int abc_ic_menu_overflow_material = 2131230844;
	public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230845;
	public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230846;
	public static final int abc_ic_menu_share_mtrl_alpha = 2131230847;
	public static final int abc_ic_search_api_material = 2131230848;
	public static final int abc_ic_star_black_16dp = 2131230849;
	public static final int abc_ic_star_black_36dp = 2131230850;
	public static final int abc_ic_star_black_48dp = 2131230851;
	public static final int abc_ic_star_half_black_16dp = 2131230852;
	public static final int abc_ic_star_half_black_36dp = 2131230853;
	public static final int abc_ic_star_half_black_48dp = 2131230854;
	public static final int abc_ic_voice_search_api_material = 2131230855;
	public static final int abc_item_background_holo_dark = 2131230856;
	public static final int abc_item_background_holo_light = 2131230857;
	public static final int abc_list_divider_material = 2131230858;
	public static final int abc_list_divider_mtrl_alpha = 2131230859;
	public static final int abc_list_focused_holo = 2131230860;
	public static final int abc_list_longpressed_holo = 2131230861;
	public static final int abc_list_pressed_holo_dark = 2131230862;
	public static final int abc_list_pressed_holo_light = 2131230863;
	public static final int abc_list_selector_background_transition_holo_dark = 2131230864;
	public static final int abc_list_selector_background_transition_holo_light = 2131230865;
	public static final int abc_list_selector_disabled_holo_dark = 2131230866;
	public static final int abc_list_selector_disabled_holo_light = 2131230867;
	public static final int abc_list_selector_holo_dark = 2131230868;
	public static final int abc_list_selector_holo_light = 2131230869;
	/**
	 * The ids keep strict name order even where the names change family, so
	 * abc_menu_hardkey_panel_mtrl_mult at 2131230870 follows abc_list_selector_holo_light at
	 * 2131230869 directly.
	 */
	public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230870;
	public static final int abc_popup_background_mtrl_mult = 2131230871;
	public static final int abc_ratingbar_indicator_material = 2131230872;
	public static final int abc_ratingbar_material = 2131230873;
	public static final int abc_ratingbar_small_material = 2131230874;
	public static final int abc_scrubber_control_off_mtrl_alpha = 2131230875;
	public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230876;
	public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230877;
	public static final int abc_scrubber_primary_mtrl_alpha = 2131230878;
	public static final int abc_scrubber_track_mtrl_alpha = 2131230879;
	public static final int abc_seekbar_thumb_material = 2131230880;
	public static final int abc_seekbar_tick_mark_material = 2131230881;
	public static final int abc_seekbar_track_material = 2131230882;
	public static final int abc_spinner_mtrl_am_alpha = 2131230883;
	public static final int abc_spinner_textfield_background_material = 2131230884;
	public static final int abc_switch_thumb_material = 2131230885;
	public static final int abc_switch_track_mtrl_alpha = 2131230886;
	public static final int abc_tab_indicator_material = 2131230887;
	public static final int abc_tab_indicator_mtrl_alpha = 2131230888;
	public static final int abc_text_cursor_material = 2131230889;
	public static final int abc_text_select_handle_left_mtrl_dark = 2131230890;
	public static final int abc_text_select_handle_left_mtrl_light = 2131230891;
	public static final int abc_text_select_handle_middle_mtrl_dark = 2131230892;
	public static final int abc_text_select_handle_middle_mtrl_light = 2131230893;
	public static final int abc_text_select_handle_right_mtrl_dark = 2131230894;
	public static final int abc_text_select_handle_right_mtrl_light = 2131230895;
	public static final int abc_textfield_activated_mtrl_alpha = 2131230896;
	public static final int abc_textfield_default_mtrl_alpha = 2131230897;
	public static final int abc_textfield_search_activated_mtrl_alpha = 2131230898;
	public static final int abc_textfield_search_default_mtrl_alpha = 2131230899;
	public static final int abc_textfield_search_material = 2131230900;
	/**
	 * Last field of the abc_ run, at 2131230901. The next declared value, 2131231083 on
	 * ic_audiotrack_dark, is 182 higher, so the integers in that span belong to no field in this
	 * class.
	 */
	public static final int abc_vector_test = 2131230901;
	/**
	 * From here on the runs are broken by gaps. For example, ic_audiotrack_light at 2131231084 is
	 * followed by ic_dialog_close_dark at 2131231106, skipping 21 values.
	 */
	public static final int ic_audiotrack_dark = 2131231083;
	public static final int ic_audiotrack_light = 2131231084;
	public static final int ic_dialog_close_dark = 2131231106;
	public static final int ic_dialog_close_light = 2131231107;
	/**
	 * ic_group_collapse_00 through _15 take sixteen consecutive ids, 2131231120 to 2131231135, so
	 * a name's two-digit suffix equals its offset from the _00 value. For example, _07 is
	 * 2131231120 + 7 = 2131231127.
	 */
	public static final int ic_group_collapse_00 = 2131231120;
	public static final int ic_group_collapse_01 = 2131231121;
	public static final int ic_group_collapse_02 = 2131231122;
	public static final int ic_group_collapse_03 = 2131231123;
	public static final int ic_group_collapse_04 = 2131231124;
	public static final int ic_group_collapse_05 = 2131231125;
	public static final int ic_group_collapse_06 = 2131231126;
	public static final int ic_group_collapse_07 = 2131231127;
	public static final int ic_group_collapse_08 = 2131231128;
	public static final int ic_group_collapse_09 = 2131231129;
	public static final int ic_group_collapse_10 = 2131231130;
	public static final int ic_group_collapse_11 = 2131231131;
	public static final int ic_group_collapse_12 = 2131231132;
	public static final int ic_group_collapse_13 = 2131231133;
	public static final int ic_group_collapse_14 = 2131231134;
	public static final int ic_group_collapse_15 = 2131231135;
	/**
	 * ic_group_expand starts at 2131231136, right after ic_group_collapse_15, and keeps the same
	 * suffix-equals-offset pattern: _15 is 2131231136 + 15 = 2131231151.
	 */
	public static final int ic_group_expand_00 = 2131231136;
	public static final int ic_group_expand_01 = 2131231137;
	public static final int ic_group_expand_02 = 2131231138;
	public static final int ic_group_expand_03 = 2131231139;
	public static final int ic_group_expand_04 = 2131231140;
	public static final int ic_group_expand_05 = 2131231141;
	public static final int ic_group_expand_06 = 2131231142;
	public static final int ic_group_expand_07 = 2131231143;
	public static final int ic_group_expand_08 = 2131231144;
	public static final int ic_group_expand_09 = 2131231145;
	public static final int ic_group_expand_10 = 2131231146;
	public static final int ic_group_expand_11 = 2131231147;
	public static final int ic_group_expand_12 = 2131231148;
	public static final int ic_group_expand_13 = 2131231149;
	public static final int ic_group_expand_14 = 2131231150;
	public static final int ic_group_expand_15 = 2131231151;
	/**
	 * The six ic_media_ ids are consecutive from 2131231170. In each pair the dark id takes the
	 * even value and the light id the next odd one.
	 */
	public static final int ic_media_pause_dark = 2131231170;
	public static final int ic_media_pause_light = 2131231171;
	public static final int ic_media_play_dark = 2131231172;
	public static final int ic_media_play_light = 2131231173;
	public static final int ic_media_stop_dark = 2131231174;
	public static final int ic_media_stop_light = 2131231175;
	/**
	 * ic_mr_button_connected covers suffixes 00 to 30 with a dark and a light id for each, giving
	 * 62 values from 2131231178 to 2131231239. Within this run the dark id for suffix n is
	 * 2131231178 + 2n and the light id is one more, so suffix 12 gives 2131231202 and 2131231203.
	 */
	public static final int ic_mr_button_connected_00_dark = 2131231178;
	public static final int ic_mr_button_connected_00_light = 2131231179;
	public static final int ic_mr_button_connected_01_dark = 2131231180;
	public static final int ic_mr_button_connected_01_light = 2131231181;
	public static final int ic_mr_button_connected_02_dark = 2131231182;
	public static final int ic_mr_button_connected_02_light = 2131231183;
	public static final int ic_mr_button_connected_03_dark = 2131231184;
	public static final int ic_mr_button_connected_03_light = 2131231185;
	public static final int ic_mr_button_connected_04_dark = 2131231186;
	public static final int ic_mr_button_connected_04_light = 2131231187;
	public static final int ic_mr_button_connected_05_dark = 2131231188;
	public static final int ic_mr_button_connected_05_light = 2131231189;
	public static final int ic_mr_button_connected_06_dark = 2131231190;
	public static final int ic_mr_button_connected_06_light = 2131231191;
	public static final int ic_mr_button_connected_07_dark = 2131231192;
	public static final int ic_mr_button_connected_07_light = 2131231193;
	public static final int ic_mr_button_connected_08_dark = 2131231194;
	public static final int ic_mr_button_connected_08_light = 2131231195;
	public static final int ic_mr_button_connected_09_dark = 2131231196;
	public static final int ic_mr_button_connected_09_light = 2131231197;
	public static final int ic_mr_button_connected_10_dark = 2131231198;
	public static final int ic_mr_button_connected_10_light = 2131231199;
	public static final int ic_mr_button_connected_11_dark = 2131231200;
	public static final int ic_mr_button_connected_11_light = 2131231201;
	public static final int ic_mr_button_connected_12_dark = 2131231202;
	public static final int ic_mr_button_connected_12_light = 2131231203;
	public static final int ic_mr_button_connected_13_dark = 2131231204;
	public static final int ic_mr_button_connected_13_light = 2131231205;
	public static final int ic_mr_button_connected_14_dark = 2131231206;
	public static final int ic_mr_button_connected_14_light = 2131231207;
	public static final int ic_mr_button_connected_15_dark = 2131231208;
	public static final int ic_mr_button_connected_15_light = 2131231209;
	public static final int ic_mr_button_connected_16_dark = 2131231210;
	public static final int ic_mr_button_connected_16_light = 2131231211;
	public static final int ic_mr_button_connected_17_dark = 2131231212;
	public static final int ic_mr_button_connected_17_light = 2131231213;
	public static final int ic_mr_button_connected_18_dark = 2131231214;
	public static final int ic_mr_button_connected_18_light = 2131231215;
	public static final int ic_mr_button_connected_19_dark = 2131231216;
	public static final int ic_mr_button_connected_19_light = 2131231217;
	public static final int ic_mr_button_connected_20_dark = 2131231218;
	public static final int ic_mr_button_connected_20_light = 2131231219;
	public static final int ic_mr_button_connected_21_dark = 2131231220;
	public static final int ic_mr_button_connected_21_light = 2131231221;
	public static final int ic_mr_button_connected_22_dark = 2131231222;
	public static final int ic_mr_button_connected_22_light = 2131231223;
	public static final int ic_mr_button_connected_23_dark = 2131231224;
	public static final int ic_mr_button_connected_23_light = 2131231225;
	public static final int ic_mr_button_connected_24_dark = 2131231226;
	public static final int ic_mr_button_connected_24_light = 2131231227;
	public static final int ic_mr_button_connected_25_dark = 2131231228;
	public static final int ic_mr_button_connected_25_light = 2131231229;
	public static final int ic_mr_button_connected_26_dark = 2131231230;
	public static final int ic_mr_button_connected_26_light = 2131231231;
	public static final int ic_mr_button_connected_27_dark = 2131231232;
	public static final int ic_mr_button_connected_27_light = 2131231233;
	public static final int ic_mr_button_connected_28_dark = 2131231234;
	public static final int ic_mr_button_connected_28_light = 2131231235;
	public static final int ic_mr_button_connected_29_dark = 2131231236;
	public static final int ic_mr_button_connected_29_light = 2131231237;
	public static final int ic_mr_button_connected_30_dark = 2131231238;
	public static final int ic_mr_button_connected_30_light = 2131231239;
	/**
	 * ic_mr_button_connecting follows straight on at 2131231240 with the same layout: dark at
	 * 2131231240 + 2n and light one above. Suffix 30 gives 2131231300 and 2131231301.
	 */
	public static final int ic_mr_button_connecting_00_dark = 2131231240;
	public static final int ic_mr_button_connecting_00_light = 2131231241;
	public static final int ic_mr_button_connecting_01_dark = 2131231242;
	public static final int ic_mr_button_connecting_01_light = 2131231243;
	public static final int ic_mr_button_connecting_02_dark = 2131231244;
	public static final int ic_mr_button_connecting_02_light = 2131231245;
	public static final int ic_mr_button_connecting_03_dark = 2131231246;
	public static final int ic_mr_button_connecting_03_light = 2131231247;
	public static final int ic_mr_button_connecting_04_dark = 2131231248;
	public static final int ic_mr_button_connecting_04_light = 2131231249;
	public static final int ic_mr_button_connecting_05_dark = 2131231250;
	public static final int ic_mr_button_connecting_05_light = 2131231251;
	public static final int ic_mr_button_connecting_06_dark = 2131231252;
	public static final int ic_mr_button_connecting_06_light = 2131231253;
	public static final int ic_mr_button_connecting_07_dark = 2131231254;
	public static final int ic_mr_button_connecting_07_light = 2131231255;
	public static final int ic_mr_button_connecting_08_dark = 2131231256;
	public static final int ic_mr_button_connecting_08_light = 2131231257;
	public static final int ic_mr_button_connecting_09_dark = 2131231258;
	public static final int ic_mr_button_connecting_09_light = 2131231259;
	public static final int ic_mr_button_connecting_10_dark = 2131231260;
	public static final int ic_mr_button_connecting_10_light = 2131231261;
	public static final int ic_mr_button_connecting_11_dark = 2131231262;
	public static final int ic_mr_button_connecting_11_light = 2131231263;
	public static final int ic_mr_button_connecting_12_dark = 2131231264;
	public static final int ic_mr_button_connecting_12_light = 2131231265;
	public static final int ic_mr_button_connecting_13_dark = 2131231266;
	public static final int ic_mr_button_connecting_13_light = 2131231267;
	public static final int ic_mr_button_connecting_14_dark = 2131231268;
	public static final int ic_mr_button_connecting_14_light = 2131231269;
	public static final int ic_mr_button_connecting_15_dark = 2131231270;
	public static final int ic_mr_button_connecting_15_light = 2131231271;
	public static final int ic_mr_button_connecting_16_dark = 2131231272;
	public static final int ic_mr_button_connecting_16_light = 2131231273;
	public static final int ic_mr_button_connecting_17_dark = 2131231274;
	public static final int ic_mr_button_connecting_17_light = 2131231275;
	public static final int ic_mr_button_connecting_18_dark = 2131231276;
	public static final int ic_mr_button_connecting_18_light = 2131231277;
	public static final int ic_mr_button_connecting_19_dark = 2131231278;
	public static final int ic_mr_button_connecting_19_light = 2131231279;
	public static final int ic_mr_button_connecting_20_dark = 2131231280;
	public static final int ic_mr_button_connecting_20_light = 2131231281;
	public static final int ic_mr_button_connecting_21_dark = 2131231282;
	public static final int ic_mr_button_connecting_21_light = 2131231283;
	public static final int ic_mr_button_connecting_22_dark = 2131231284;
	public static final int ic_mr_button_connecting_22_light = 2131231285;
	public static final int ic_mr_button_connecting_23_dark = 2131231286;
	public static final int ic_mr_button_connecting_23_light = 2131231287;
	public static final int ic_mr_button_connecting_24_dark = 2131231288;
	public static final int ic_mr_button_connecting_24_light = 2131231289;
	public static final int ic_mr_button_connecting_25_dark = 2131231290;
	public static final int ic_mr_button_connecting_25_light = 2131231291;
	public static final int ic_mr_button_connecting_26_dark = 2131231292;
	public static final int ic_mr_button_connecting_26_light = 2131231293;
	public static final int ic_mr_button_connecting_27_dark = 2131231294;
	public static final int ic_mr_button_connecting_27_light = 2131231295;
	public static final int ic_mr_button_connecting_28_dark = 2131231296;
	public static final int ic_mr_button_connecting_28_light = 2131231297;
	public static final int ic_mr_button_connecting_29_dark = 2131231298;
	public static final int ic_mr_button_connecting_29_light = 2131231299;
	public static final int ic_mr_button_connecting_30_dark = 2131231300;
	public static final int ic_mr_button_connecting_30_light = 2131231301;
	/**
	 * Continues the run directly after connecting_30_light, at 2131231302.
	 */
	public static final int ic_mr_button_disabled_dark = 2131231302;
	public static final int ic_mr_button_disabled_light = 2131231303;
	public static final int ic_mr_button_disconnected_dark = 2131231304;
	public static final int ic_mr_button_disconnected_light = 2131231305;
	/**
	 * Closes the ic_mr_button_ run at 2131231306. The next field jumps to 2131231371.
	 */
	public static final int ic_mr_button_grey = 2131231306;
	/**
	 * The ic_vol_type_ ids follow name order rather than dark/light pairing. speaker_group_dark
	 * and speaker_group_light sit between speaker_dark at 2131231371 and speaker_light at
	 * 2131231374 because the names sort that way.
	 */
	public static final int ic_vol_type_speaker_dark = 2131231371;
	public static final int ic_vol_type_speaker_group_dark = 2131231372;
	public static final int ic_vol_type_speaker_group_light = 2131231373;
	public static final int ic_vol_type_speaker_light = 2131231374;
	public static final int ic_vol_type_tv_dark = 2131231375;
	public static final int ic_vol_type_tv_light = 2131231376;
	/**
	 * Unlike the ic_media_ pairs, this mr_ run puts the dark ids on odd values, starting at
	 * 2131231385, so dark and light cannot be told apart by parity across the whole class.
	 */
	public static final int mr_button_connected_dark = 2131231385;
	public static final int mr_button_connected_light = 2131231386;
	public static final int mr_button_connecting_dark = 2131231387;
	public static final int mr_button_connecting_light = 2131231388;
	public static final int mr_button_dark = 2131231389;
	public static final int mr_button_light = 2131231390;
	public static final int mr_dialog_close_dark = 2131231391;
	public static final int mr_dialog_close_light = 2131231392;
	public static final int mr_dialog_material_background_dark = 2131231393;
	public static final int mr_dialog_material_background_light = 2131231394;
	/**
	 * Declared blank final, with its value supplied by the static block below. That makes it not a
	 * compile-time constant: other classes read it at run time instead of inlining it, it cannot
	 * serve as a switch case label, and the first read from outside triggers initialization of
	 * this class. Java requires the static block to assign it exactly once.
	 */
	public static final int mr_group_collapse;
	/**
	 * Same blank-final form as mr_group_collapse. Its value, 2131231396, keeps the sequence
	 * unbroken between 2131231395 and mr_media_pause_dark at 2131231397.
	 */
	public static final int mr_group_expand;
	/**
	 * Resumes the constant-initialized fields at 2131231397, right after the two statically
	 * assigned mr_group_ fields.
	 */
	public static final int mr_media_pause_dark = 2131231397;
	public static final int mr_media_pause_light = 2131231398;
	public static final int mr_media_play_dark = 2131231399;
	public static final int mr_media_play_light = 2131231400;
	public static final int mr_media_stop_dark = 2131231401;
	public static final int mr_media_stop_light = 2131231402;
	public static final int mr_vol_type_audiotrack_dark = 2131231403;
	public static final int mr_vol_type_audiotrack_light = 2131231404;
	/**
	 * The notification_ and notify_ ids run without a gap from 2131231408 to 2131231419, twelve
	 * values for twelve fields.
	 */
	public static final int notification_action_background = 2131231408;
	public static final int notification_bg = 2131231409;
	public static final int notification_bg_low = 2131231410;
	public static final int notification_bg_low_normal = 2131231411;
	public static final int notification_bg_low_pressed = 2131231412;
	public static final int notification_bg_normal = 2131231413;
	public static final int notification_bg_normal_pressed = 2131231414;
	public static final int notification_icon_background = 2131231415;
	public static final int notification_template_icon_bg = 2131231416;
	public static final int notification_template_icon_low_bg = 2131231417;
	public static final int notification_tile_bg = 2131231418;
	public static final int notify_panel_notification_icon_bg = 2131231419;
	/**
	 * Last run in the class, 2131231470 and 2131231471, so the highest value here belongs to
	 * tooltip_frame_light.
	 */
	public static final int tooltip_frame_dark = 2131231470;
	public static final int tooltip_frame_light = 2131231471;
	
	static {
		// Assigns 2131231395, one above mr_dialog_material_background_light at 2131231394, so
		// these ids stay in unbroken order even though they are set here rather than at the
		// declaration. Removing this line leaves a blank final unassigned, which Java rejects at
		// compile time.
		mr_group_collapse = 2131231395;
		// A blank final may be assigned only once, so mr_group_expand must not be set anywhere
		// else. A second assignment is a compile error.
		mr_group_expand = 2131231396;
	}
}
