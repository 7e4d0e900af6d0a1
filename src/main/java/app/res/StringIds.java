/*
 * Declares int identifiers for string resources as public static final fields, with values rising
 * strictly in name order so that no two fields share one. Four fields are blank finals set in the
 * static block, which makes them ordinary runtime reads rather than inlined compile-time
 * constants.
 */
package app.res;

public final class StringIds {
	
	/**
	 * The abc_ ids form one unbroken run from 2131886084 to 2131886122, 39 values for 39 fields.
	 */
	public static final int abc_action_bar_home_description = 2131886084;
	public static final int abc_action_bar_up_description = 2131886085;
	public static final int abc_action_menu_overflow_description = 2131886086;
	public static final int abc_action_mode_done = 2131886087;
	public static final int abc_activity_chooser_view_see_all = 2131886088;
	public static final int abc_activitychooserview_choose_application = 2131886089;
	public static final int abc_capital_off = 2131886090;
	public static final int abc_capital_on = 2131886091;
	public static final int abc_font_family_body_1_material = 2131886092;
	public static final int abc_font_family_body_2_material = 2131886093;
	public static final int abc_font_family_button_material = 2131886094;
	public static final int abc_font_family_caption_material = 2131886095;
	public static final int abc_font_family_display_1_material = 2131886096;
	public static final int abc_font_family_display_2_material = 2131886097;
	public static final int abc_font_family_display_3_material = 2131886098;
	public static final int abc_font_family_display_4_material = 2131886099;
	public static final int abc_font_family_headline_material = 2131886100;
	public static final int abc_font_family_menu_material = 2131886101;
	public static final int abc_font_family_subhead_material = 2131886102;
	public static final int abc_font_family_title_material = 2131886103;
	public static final int abc_menu_alt_shortcut_label = 2131886104;
	public static final int abc_menu_ctrl_shortcut_label = 2131886105;
	public static final int abc_menu_delete_shortcut_label = 2131886106;
	public static final int abc_menu_enter_shortcut_label = 2131886107;
	public static final int abc_menu_function_shortcut_label = 2131886108;
	public static final int abc_menu_meta_shortcut_label = 2131886109;
	public static final int abc_menu_shift_shortcut_label = 2131886110;
	public static final int abc_menu_space_shortcut_label = 2131886111;
	public static final int abc_menu_sym_shortcut_label = 2131886112;
	public static final int abc_prepend_shortcut_label = 2131886113;
	public static final int abc_search_hint = 2131886114;
	public static final int abc_searchview_description_clear = 2131886115;
	public static final int abc_searchview_description_query = 2131886116;
	public static final int abc_searchview_description_search = 2131886117;
	public static final int abc_searchview_description_submit = 2131886118;
	public static final int abc_searchview_description_voice = 2131886119;
	public static final int abc_shareactionprovider_share_with = 2131886120;
	public static final int abc_shareactionprovider_share_with_application = 2131886121;
	public static final int abc_toolbar_collapse_description = 2131886122;
	/**
	 * The mr_ run restarts at 2131886321 and stays gapless through 2131886344, counting the four
	 * fields set in the static block.
	 */
	public static final int mr_button_content_description = 2131886321;
	public static final int mr_cast_button_connected = 2131886322;
	public static final int mr_cast_button_connecting = 2131886323;
	public static final int mr_cast_button_disconnected = 2131886324;
	public static final int mr_cast_dialog_title_view_placeholder = 2131886325;
	public static final int mr_chooser_searching = 2131886326;
	public static final int mr_chooser_title = 2131886327;
	public static final int mr_controller_album_art = 2131886328;
	public static final int mr_controller_casting_screen = 2131886329;
	public static final int mr_controller_close_description = 2131886330;
	/**
	 * Blank final, so it is not inlined into other classes, cannot be used as a case label, and
	 * must be assigned exactly once below.
	 */
	public static final int mr_controller_collapse_group;
	public static final int mr_controller_disconnect = 2131886332;
	public static final int mr_controller_expand_group;
	public static final int mr_controller_no_info_available = 2131886334;
	public static final int mr_controller_no_media_selected = 2131886335;
	public static final int mr_controller_pause = 2131886336;
	public static final int mr_controller_play = 2131886337;
	public static final int mr_controller_stop = 2131886338;
	public static final int mr_controller_stop_casting = 2131886339;
	public static final int mr_controller_volume_slider = 2131886340;
	public static final int mr_dialog_device_header = 2131886341;
	public static final int mr_dialog_route_header = 2131886342;
	/**
	 * Both this field and the next are blank finals. Their values continue directly after
	 * mr_dialog_route_header at 2131886342.
	 */
	public static final int mr_system_route_name;
	public static final int mr_user_route_category_name;
	/**
	 * The ids jump from 2131886344, the end of the mr_ run, to 2131886386.
	 */
	public static final int search_menu_title = 2131886386;
	public static final int status_bar_notification_info_overflow = 2131886401;
	
	static {
		// These four values fill the holes left in the declared sequence: 2131886331 sits between
		// close_description at 2131886330 and disconnect at 2131886332, 2131886333 sits before
		// no_info_available at 2131886334, and 2131886343 and 2131886344 follow
		// mr_dialog_route_header at 2131886342.
		mr_controller_collapse_group = 2131886331;
		mr_controller_expand_group = 2131886333;
		mr_system_route_name = 2131886343;
		mr_user_route_category_name = 2131886344;
	}
}
