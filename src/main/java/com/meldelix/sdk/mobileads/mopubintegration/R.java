package com.meldelix.sdk.mobileads.mopubintegration;

public final class R {
	
	public static final class attr {
		public static final int adSize = 0x7f010000;
		public static final int adUnitId = 0x7f010001;
		public static final int cameraBearing = 0x7f010003;
		public static final int cameraTargetLat = 0x7f010004;
		public static final int cameraTargetLng = 0x7f010005;
		public static final int cameraTilt = 0x7f010006;
		public static final int cameraZoom = 0x7f010007;
		public static final int mapType = 0x7f010002;
		public static final int uiCompass = 0x7f010008;
		public static final int uiRotateGestures = 0x7f010009;
		public static final int uiScrollGestures = 0x7f01000a;
		public static final int uiTiltGestures = 0x7f01000b;
		public static final int uiZoomControls = 0x7f01000c;
		public static final int uiZoomGestures = 0x7f01000d;
		public static final int useViewLifecycle = 0x7f01000e;
		public static final int zOrderOnTop = 0x7f01000f;
		public static final int show_pictures = 0x7f010010;
		public static final int extra_fields = 0x7f010011;
		public static final int show_title_bar = 0x7f010012;
		public static final int title_text = 0x7f010013;
		public static final int done_button_text = 0x7f010014;
		public static final int title_bar_background = 0x7f010015;
		public static final int done_button_background = 0x7f010016;
		public static final int multi_select = 0x7f010017;
		public static final int radius_in_meters = 0x7f010018;
		public static final int results_limit = 0x7f010019;
		public static final int search_text = 0x7f01001a;
		public static final int show_search_box = 0x7f01001b;
		public static final int confirm_logout = 0x7f01001c;
		public static final int fetch_user_info = 0x7f01001d;
		public static final int login_text = 0x7f01001e;
		public static final int logout_text = 0x7f01001f;
		public static final int preset_size = 0x7f010020;
		public static final int is_cropped = 0x7f010021;
		public static final int foreground_color = 0x7f010022;
		public static final int object_id = 0x7f010023;
		public static final int style = 0x7f010024;
		public static final int auxiliary_view_position = 0x7f010025;
		public static final int horizontal_alignment = 0x7f010026;
	}
	
	public static final class integer {
		public static final int google_play_services_version = 0x7f0c0000;
	}
	
	public static final class bool {
		public static final int ga_autoActivityTracking = 0x7f070000;
	}
	
	public static final class layout {
		public static final int com_facebook_friendpickerfragment = 0x7f030000;
		public static final int com_facebook_login_activity_layout = 0x7f030001;
		public static final int com_facebook_picker_activity_circle_row = 0x7f030002;
		public static final int com_facebook_picker_checkbox = 0x7f030003;
		public static final int com_facebook_picker_image = 0x7f030004;
		public static final int com_facebook_picker_list_row = 0x7f030005;
		public static final int com_facebook_picker_list_section_header = 0x7f030006;
		public static final int com_facebook_picker_search_box = 0x7f030007;
		public static final int com_facebook_picker_title_bar = 0x7f030008;
		public static final int com_facebook_picker_title_bar_stub = 0x7f030009;
		public static final int com_facebook_placepickerfragment = 0x7f03000a;
		public static final int com_facebook_placepickerfragment_list_row = 0x7f03000b;
		public static final int com_facebook_search_bar_layout = 0x7f03000c;
		public static final int com_facebook_tooltip_bubble = 0x7f03000d;
		public static final int com_facebook_usersettingsfragment = 0x7f03000e;
		public static final int power_bar = 0x7f03000f;
		public static final int redirect = 0x7f030010;
		public static final int reporter_dialog = 0x7f030011;
		public static final int timer = 0x7f030012;
	}
	
	public static final class raw {
		public static final int default_settings = 0x7f050000;
		public static final int format = 0x7f050001;
		public static final int w2e_congrats = 0x7f050002;
		public static final int w2e_congrats_default = 0x7f050003;
	}
	
	public static final class string {
		public static final int app_id = 0x7f06000d;
		public static final int app_name = 0x7f06000e;
		public static final int client_id = 0x7f06000f;
		public static final int fb_app_id = 0x7f06000b;
		public static final int PaymentStoreBuildType = 0x7f06000c;
		public static final int CrittercismAppID = 0x7f060007;
		public static final int CrittercismDelaySendingAppLoad = 0x7f060008;
		public static final int CrittercismShouldCollectLogcat = 0x7f060009;
		public static final int CrittercismCustomVersionName = 0x7f06000a;
		public static final int txt_dialog_title = 0x7f060002;
		public static final int txt_confirmation_message = 0x7f060003;
		public static final int txt_dialog_yes = 0x7f060004;
		public static final int txt_dialog_no = 0x7f060005;
		public static final int txt_dialog_remember = 0x7f060006;
		public static final int com_facebook_internet_permission_error_title = 0x7f06003f;
		public static final int com_facebook_internet_permission_error_message = 0x7f060040;
		public static final int com_facebook_requesterror_web_login = 0x7f060041;
		public static final int com_facebook_requesterror_relogin = 0x7f060042;
		public static final int com_facebook_requesterror_password_changed = 0x7f060043;
		public static final int com_facebook_requesterror_reconnect = 0x7f060044;
		public static final int com_facebook_requesterror_permissions = 0x7f060045;
		public static final int com_facebook_tooltip_default = 0x7f060046;
		public static final int version = 0x7f060001;
		public static final int ga_trackingId = 0x7f060000;
		public static final int auth_client_using_bad_version_title = 0x7f060025;
		public static final int auth_client_needs_enabling_title = 0x7f060026;
		public static final int auth_client_needs_installation_title = 0x7f060027;
		public static final int auth_client_needs_update_title = 0x7f060028;
		public static final int auth_client_play_services_err_notification_msg = 0x7f060029;
		public static final int auth_client_requested_by_msg = 0x7f06002a;
		public static final int com_facebook_dialogloginactivity_ok_button = 0x7f06002b;
		public static final int com_facebook_like_button_not_liked = 0x7f06002c;
		public static final int com_facebook_like_button_liked = 0x7f06002d;
		public static final int com_facebook_loginview_log_out_button = 0x7f06002e;
		public static final int com_facebook_loginview_log_in_button = 0x7f06002f;
		public static final int com_facebook_loginview_logged_in_as = 0x7f060030;
		public static final int com_facebook_loginview_logged_in_using_facebook = 0x7f060031;
		public static final int com_facebook_loginview_log_out_action = 0x7f060032;
		public static final int com_facebook_loginview_cancel_action = 0x7f060033;
		public static final int com_facebook_logo_content_description = 0x7f060034;
		public static final int com_facebook_usersettingsfragment_log_in_button = 0x7f060035;
		public static final int com_facebook_usersettingsfragment_logged_in = 0x7f060036;
		public static final int com_facebook_usersettingsfragment_not_logged_in = 0x7f060037;
		public static final int com_facebook_placepicker_subtitle_format = 0x7f060038;
		public static final int com_facebook_placepicker_subtitle_catetory_only_format = 0x7f060039;
		public static final int com_facebook_placepicker_subtitle_were_here_only_format = 0x7f06003a;
		public static final int com_facebook_picker_done_button_text = 0x7f06003b;
		public static final int com_facebook_choose_friends = 0x7f06003c;
		public static final int com_facebook_nearby = 0x7f06003d;
		public static final int com_facebook_loading = 0x7f06003e;
		public static final int mmadsdk_app_name = 0x7f060010;
		public static final int common_google_play_services_install_title = 0x7f060011;
		public static final int common_google_play_services_install_text_phone = 0x7f060012;
		public static final int common_google_play_services_install_text_tablet = 0x7f060013;
		public static final int common_google_play_services_install_button = 0x7f060014;
		public static final int common_google_play_services_update_text = 0x7f060019;
		public static final int common_google_play_services_update_title = 0x7f060018;
		public static final int common_google_play_services_update_button = 0x7f060022;
		public static final int common_google_play_services_enable_text = 0x7f060016;
		public static final int common_google_play_services_enable_title = 0x7f060015;
		public static final int common_google_play_services_enable_button = 0x7f060017;
		public static final int common_google_play_services_network_error_title = 0x7f06001a;
		public static final int common_google_play_services_network_error_text = 0x7f06001b;
		public static final int common_google_play_services_invalid_account_title = 0x7f06001c;
		public static final int common_google_play_services_invalid_account_text = 0x7f06001d;
		public static final int common_google_play_services_unknown_issue = 0x7f06001e;
		public static final int common_google_play_services_unsupported_title = 0x7f06001f;
		public static final int common_google_play_services_unsupported_text = 0x7f060020;
		public static final int common_google_play_services_unsupported_date_text = 0x7f060021;
		public static final int common_signin_button_text = 0x7f060023;
		public static final int common_signin_button_text_long = 0x7f060024;
		public static final int gamehelper_app_misconfigured = 0x7f060048;
		public static final int gamehelper_sign_in_failed = 0x7f060047;
		public static final int gamehelper_license_failed = 0x7f060049;
		public static final int gamehelper_unknown_error = 0x7f06004a;
	}
	
	public static final class styleable {
		public static final int[] AdsAttrs = {
			0x7f010000, 0x7f010001
		};
		public static final int AdsAttrs_adSize = 0;
		public static final int AdsAttrs_adUnitId = 1;
		
		public static final int[] MapAttrs = {
			0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005,
			0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009,
			0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d,
			0x7f01000e, 0x7f01000f
		};
		public static final int MapAttrs_mapType = 0;
		public static final int MapAttrs_cameraBearing = 1;
		public static final int MapAttrs_cameraTargetLat = 2;
		public static final int MapAttrs_cameraTargetLng = 3;
		public static final int MapAttrs_cameraTilt = 4;
		public static final int MapAttrs_cameraZoom = 5;
		public static final int MapAttrs_uiCompass = 6;
		public static final int MapAttrs_uiRotateGestures = 7;
		public static final int MapAttrs_uiScrollGestures = 8;
		public static final int MapAttrs_uiTiltGestures = 9;
		public static final int MapAttrs_uiZoomControls = 10;
		public static final int MapAttrs_uiZoomGestures = 11;
		public static final int MapAttrs_useViewLifecycle = 12;
		public static final int MapAttrs_zOrderOnTop = 13;
		
		public static final int[] com_facebook_friend_picker_fragment = {
			0x7f010017
		};
		public static final int com_facebook_friend_picker_fragment_multi_select = 0;
		
		public static final int[] com_facebook_login_view = {
			0x7f01001c, 0x7f01001d, 0x7f01001e, 0x7f01001f
		};
		public static final int com_facebook_login_view_confirm_logout = 0;
		public static final int com_facebook_login_view_fetch_user_info = 1;
		public static final int com_facebook_login_view_login_text = 2;
		public static final int com_facebook_login_view_logout_text = 3;
		
		public static final int[] com_facebook_picker_fragment = {
			0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013,
			0x7f010014, 0x7f010015, 0x7f010016
		};
		public static final int com_facebook_picker_fragment_show_pictures = 0;
		public static final int com_facebook_picker_fragment_extra_fields = 1;
		public static final int com_facebook_picker_fragment_show_title_bar = 2;
		public static final int com_facebook_picker_fragment_title_text = 3;
		public static final int com_facebook_picker_fragment_done_button_text = 4;
		public static final int com_facebook_picker_fragment_title_bar_background = 5;
		public static final int com_facebook_picker_fragment_done_button_background = 6;
		
		public static final int[] com_facebook_place_picker_fragment = {
			0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b
		};
		public static final int com_facebook_place_picker_fragment_radius_in_meters = 0;
		public static final int com_facebook_place_picker_fragment_results_limit = 1;
		public static final int com_facebook_place_picker_fragment_search_text = 2;
		public static final int com_facebook_place_picker_fragment_show_search_box = 3;
		
		public static final int[] com_facebook_profile_picture_view = {
			0x7f010020, 0x7f010021
		};
		public static final int com_facebook_profile_picture_view_preset_size = 0;
		public static final int com_facebook_profile_picture_view_is_cropped = 1;
		
		public static final int[] com_facebook_like_view = {
			0x7f010022, 0x7f010023, 0x7f010024, 0x7f010025,
			0x7f010026
		};
		public static final int com_facebook_like_view_foreground_color = 0;
		public static final int com_facebook_like_view_object_id = 1;
		public static final int com_facebook_like_view_style = 2;
		public static final int com_facebook_like_view_auxiliary_view_position = 3;
		public static final int com_facebook_like_view_horizontal_alignment = 4;
	}
	
	public static final class id {
		public static final int mmadsdk_inline_video_mute_unmute_button = 0x7f0a0000;
		public static final int mmadsdk_inline_video_play_pause_button = 0x7f0a0001;
		public static final int mmadsdk_light_box_video_view = 0x7f0a0002;
		public static final int mmadsdk_vast_video_control_buttons = 0x7f0a0003;
		public static final int hybrid = 0x7f0a0004;
		public static final int none = 0x7f0a0005;
		public static final int normal = 0x7f0a0006;
		public static final int satellite = 0x7f0a0007;
		public static final int terrain = 0x7f0a0008;
		public static final int large = 0x7f0a0009;
		public static final int small = 0x7f0a000a;
		public static final int box_count = 0x7f0a000b;
		public static final int button = 0x7f0a000c;
		public static final int standard = 0x7f0a000d;
		public static final int bottom = 0x7f0a000e;
		public static final int center = 0x7f0a0011;
		public static final int inline = 0x7f0a000f;
		public static final int top = 0x7f0a0010;
		public static final int left = 0x7f0a0012;
		public static final int right = 0x7f0a0013;
		public static final int com_facebook_picker_list_view = 0x7f0a0014;
		public static final int com_facebook_picker_activity_circle = 0x7f0a0015;
		public static final int com_facebook_login_activity_progress_bar = 0x7f0a0016;
		public static final int com_facebook_picker_row_activity_circle = 0x7f0a0017;
		public static final int com_facebook_picker_checkbox = 0x7f0a0018;
		public static final int com_facebook_picker_image = 0x7f0a0019;
		public static final int com_facebook_picker_checkbox_stub = 0x7f0a001c;
		public static final int com_facebook_picker_profile_pic_stub = 0x7f0a001a;
		public static final int com_facebook_picker_title = 0x7f0a001b;
		public static final int com_facebook_picker_list_section_header = 0x7f0a001d;
		public static final int com_facebook_picker_top_bar = 0x7f0a001e;
		public static final int com_facebook_picker_divider = 0x7f0a0020;
		public static final int com_facebook_picker_done_button = 0x7f0a001f;
		public static final int com_facebook_picker_title_bar_stub = 0x7f0a0021;
		public static final int com_facebook_picker_title_bar = 0x7f0a0022;
		public static final int picker_subtitle = 0x7f0a0023;
		public static final int com_facebook_search_bar_view = 0x7f0a0024;
		public static final int com_facebook_picker_search_text = 0x7f0a0025;
		public static final int com_facebook_body_frame = 0x7f0a0026;
		public static final int com_facebook_button_xout = 0x7f0a0028;
		public static final int com_facebook_tooltip_bubble_view_top_pointer = 0x7f0a0027;
		public static final int com_facebook_tooltip_bubble_view_text_body = 0x7f0a0029;
		public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 0x7f0a002a;
		public static final int com_facebook_usersettingsfragment_logo_image = 0x7f0a002b;
		public static final int com_facebook_usersettingsfragment_profile_name = 0x7f0a002c;
		public static final int com_facebook_usersettingsfragment_login_button = 0x7f0a002d;
		public static final int dialog_text = 0x7f0a0030;
		public static final int dialog_remember_preference = 0x7f0a0031;
		public static final int dialog_yes = 0x7f0a0032;
		public static final int dialog_no = 0x7f0a0033;
		public static final int powerBar = 0x7f0a002e;
		public static final int redirectButton = 0x7f0a002f;
		public static final int timerAnimationLayout = 0x7f0a0034;
		public static final int timerAnimationView = 0x7f0a0035;
		public static final int timerLabel = 0x7f0a0036;
	}
	
	public static final class style {
		public static final int Theme_MMTransparent = 0x7f0b0000;
		public static final int com_facebook_loginview_default_style = 0x7f0b0001;
		public static final int com_facebook_loginview_silver_style = 0x7f0b0002;
		public static final int tooltip_bubble_text = 0x7f0b0003;
	}
	
	public static final class color {
		public static final int mmadsdk_inline_video_controls_background = 0x7f090000;
		public static final int mmadsdk_lightbox_curtain_background = 0x7f090001;
		public static final int common_signin_btn_dark_text_default = 0x7f090002;
		public static final int common_signin_btn_dark_text_pressed = 0x7f090003;
		public static final int common_signin_btn_dark_text_disabled = 0x7f090004;
		public static final int common_signin_btn_dark_text_focused = 0x7f090005;
		public static final int common_signin_btn_light_text_default = 0x7f090006;
		public static final int common_signin_btn_light_text_pressed = 0x7f090007;
		public static final int common_signin_btn_light_text_disabled = 0x7f090008;
		public static final int common_signin_btn_light_text_focused = 0x7f090009;
		public static final int common_signin_btn_default_background = 0x7f09000a;
		public static final int common_action_bar_splitter = 0x7f09000b;
		public static final int com_facebook_picker_search_bar_text = 0x7f09000d;
		public static final int com_facebook_picker_search_bar_background = 0x7f09000c;
		public static final int com_facebook_blue = 0x7f09000e;
		public static final int com_facebook_usersettingsfragment_connected_text_color = 0x7f09000f;
		public static final int com_facebook_usersettingsfragment_connected_shadow_color = 0x7f090010;
		public static final int com_facebook_usersettingsfragment_not_connected_text_color = 0x7f090011;
		public static final int com_facebook_loginview_text_color = 0x7f090012;
		public static final int com_facebook_likeview_text_color = 0x7f090013;
		public static final int com_facebook_likebutton_text_color = 0x7f090014;
		public static final int com_facebook_likeboxcountview_border_color = 0x7f090015;
		public static final int com_facebook_likeboxcountview_text_color = 0x7f090016;
		public static final int common_signin_btn_text_dark = 0x7f090017;
		public static final int common_signin_btn_text_light = 0x7f090018;
	}
	
	public static final class dimen {
		public static final int mmadsdk_ad_button_height = 0x7f080000;
		public static final int mmadsdk_ad_button_padding_left = 0x7f080001;
		public static final int mmadsdk_ad_button_width = 0x7f080002;
		public static final int mmadsdk_control_button_height = 0x7f080003;
		public static final int mmadsdk_control_button_width = 0x7f080004;
		public static final int mmadsdk_lightbox_bottom_margin = 0x7f080005;
		public static final int mmadsdk_lightbox_fullscreen_companion_top_margin = 0x7f080006;
		public static final int mmadsdk_lightbox_height = 0x7f080007;
		public static final int mmadsdk_lightbox_minimize_button_height = 0x7f080008;
		public static final int mmadsdk_lightbox_minimize_button_right_margin = 0x7f080009;
		public static final int mmadsdk_lightbox_minimize_button_top_margin = 0x7f08000a;
		public static final int mmadsdk_lightbox_minimize_button_width = 0x7f08000b;
		public static final int mmadsdk_lightbox_replay_button_height = 0x7f08000c;
		public static final int mmadsdk_lightbox_replay_button_width = 0x7f08000d;
		public static final int mmadsdk_lightbox_right_margin = 0x7f08000e;
		public static final int mmadsdk_lightbox_top_margin = 0x7f08000f;
		public static final int mmadsdk_lightbox_width = 0x7f080010;
		public static final int mmadsdk_control_button_min_width_height = 0x7f080012;
		public static final int mmadsdk_control_button_max_width_height = 0x7f080011;
		public static final int mmadsdk_mraid_resize_close_area_size = 0x7f080013;
		public static final int com_facebook_picker_place_image_size = 0x7f080014;
		public static final int com_facebook_picker_divider_width = 0x7f080015;
		public static final int com_facebook_usersettingsfragment_profile_picture_width = 0x7f080016;
		public static final int com_facebook_usersettingsfragment_profile_picture_height = 0x7f080017;
		public static final int com_facebook_loginview_padding_left = 0x7f080018;
		public static final int com_facebook_loginview_padding_right = 0x7f080019;
		public static final int com_facebook_loginview_padding_top = 0x7f08001a;
		public static final int com_facebook_loginview_padding_bottom = 0x7f08001b;
		public static final int com_facebook_loginview_compound_drawable_padding = 0x7f08001c;
		public static final int com_facebook_loginview_text_size = 0x7f08001d;
		public static final int com_facebook_likeview_text_size = 0x7f08001e;
		public static final int com_facebook_likeview_edge_padding = 0x7f08001f;
		public static final int com_facebook_likeview_internal_padding = 0x7f080020;
		public static final int com_facebook_likebutton_padding_bottom = 0x7f080024;
		public static final int com_facebook_likebutton_padding_right = 0x7f080022;
		public static final int com_facebook_likebutton_padding_top = 0x7f080023;
		public static final int com_facebook_likebutton_padding_left = 0x7f080021;
		public static final int com_facebook_likebutton_compound_drawable_padding = 0x7f080025;
		public static final int com_facebook_likebutton_text_size = 0x7f080026;
		public static final int com_facebook_likeboxcountview_caret_width = 0x7f080027;
		public static final int com_facebook_likeboxcountview_caret_height = 0x7f080028;
		public static final int com_facebook_likeboxcountview_border_width = 0x7f08002a;
		public static final int com_facebook_likeboxcountview_border_radius = 0x7f080029;
		public static final int com_facebook_likeboxcountview_text_size = 0x7f08002b;
		public static final int com_facebook_likeboxcountview_text_padding = 0x7f08002c;
		public static final int com_facebook_profilepictureview_preset_size_small = 0x7f08002d;
		public static final int com_facebook_profilepictureview_preset_size_normal = 0x7f08002e;
		public static final int com_facebook_profilepictureview_preset_size_large = 0x7f08002f;
		public static final int com_facebook_tooltip_horizontal_padding = 0x7f080030;
	}
	
	public static final class drawable {
		public static final int app_banner = 0x7f020000;
		public static final int app_icon = 0x7f020001;
		public static final int btn_close_off = 0x7f020002;
		public static final int btn_close_on = 0x7f020003;
		public static final int close = 0x7f020004;
		public static final int common_signin_btn_icon_dark = 0x7f020034;
		public static final int common_signin_btn_icon_light = 0x7f02003b;
		public static final int common_signin_btn_icon_disabled_light = 0x7f020038;
		public static final int common_signin_btn_icon_disabled_dark = 0x7f020035;
		public static final int common_signin_btn_icon_focus_light = 0x7f02003a;
		public static final int common_signin_btn_icon_focus_dark = 0x7f020039;
		public static final int common_signin_btn_icon_normal_light = 0x7f02003d;
		public static final int common_signin_btn_icon_normal_dark = 0x7f02003c;
		public static final int common_signin_btn_icon_pressed_light = 0x7f02003f;
		public static final int common_signin_btn_icon_pressed_dark = 0x7f02003e;
		public static final int common_signin_btn_icon_disabled_focus_light = 0x7f020037;
		public static final int common_signin_btn_icon_disabled_focus_dark = 0x7f020036;
		public static final int common_signin_btn_text_light = 0x7f020047;
		public static final int common_signin_btn_text_dark = 0x7f020040;
		public static final int common_signin_btn_text_disabled_light = 0x7f020044;
		public static final int common_signin_btn_text_disabled_dark = 0x7f020041;
		public static final int common_signin_btn_text_focus_light = 0x7f020046;
		public static final int common_signin_btn_text_focus_dark = 0x7f020045;
		public static final int common_signin_btn_text_normal_light = 0x7f020049;
		public static final int common_signin_btn_text_normal_dark = 0x7f020048;
		public static final int common_signin_btn_text_pressed_light = 0x7f02004b;
		public static final int common_signin_btn_text_pressed_dark = 0x7f02004a;
		public static final int common_signin_btn_text_disabled_focus_light = 0x7f020043;
		public static final int common_signin_btn_text_disabled_focus_dark = 0x7f020042;
		public static final int com_facebook_button_blue = 0x7f020005;
		public static final int com_facebook_button_blue_focused = 0x7f020006;
		public static final int com_facebook_button_blue_normal = 0x7f020007;
		public static final int com_facebook_button_blue_pressed = 0x7f020008;
		public static final int com_facebook_button_check = 0x7f020009;
		public static final int com_facebook_button_check_off = 0x7f02000a;
		public static final int com_facebook_button_check_on = 0x7f02000b;
		public static final int com_facebook_button_grey_focused = 0x7f02000c;
		public static final int com_facebook_button_grey_normal = 0x7f02000d;
		public static final int com_facebook_button_grey_pressed = 0x7f02000e;
		public static final int com_facebook_button_like = 0x7f02000f;
		public static final int com_facebook_button_like_background = 0x7f020010;
		public static final int com_facebook_button_like_background_selected = 0x7f020011;
		public static final int com_facebook_button_like_icon = 0x7f020012;
		public static final int com_facebook_button_like_icon_selected = 0x7f020013;
		public static final int com_facebook_button_like_pressed = 0x7f020014;
		public static final int com_facebook_button_like_selected = 0x7f020015;
		public static final int com_facebook_close = 0x7f020016;
		public static final int com_facebook_inverse_icon = 0x7f020017;
		public static final int com_facebook_list_divider = 0x7f020018;
		public static final int com_facebook_list_section_header_background = 0x7f020019;
		public static final int com_facebook_loginbutton_silver = 0x7f02001a;
		public static final int com_facebook_logo = 0x7f02001b;
		public static final int com_facebook_picker_item_background = 0x7f02001c;
		public static final int com_facebook_picker_list_focused = 0x7f02001d;
		public static final int com_facebook_picker_list_longpressed = 0x7f02001e;
		public static final int com_facebook_picker_list_pressed = 0x7f02001f;
		public static final int com_facebook_picker_list_selector = 0x7f020020;
		public static final int com_facebook_picker_list_selector_background_transition = 0x7f020021;
		public static final int com_facebook_picker_list_selector_disabled = 0x7f020022;
		public static final int com_facebook_picker_magnifier = 0x7f020023;
		public static final int com_facebook_picker_top_button = 0x7f020024;
		public static final int com_facebook_place_default_icon = 0x7f020025;
		public static final int com_facebook_profile_default_icon = 0x7f020026;
		public static final int com_facebook_profile_picture_blank_portrait = 0x7f020027;
		public static final int com_facebook_profile_picture_blank_square = 0x7f020028;
		public static final int com_facebook_tooltip_black_background = 0x7f020029;
		public static final int com_facebook_tooltip_black_bottomnub = 0x7f02002a;
		public static final int com_facebook_tooltip_black_topnub = 0x7f02002b;
		public static final int com_facebook_tooltip_black_xout = 0x7f02002c;
		public static final int com_facebook_tooltip_blue_background = 0x7f02002d;
		public static final int com_facebook_tooltip_blue_bottomnub = 0x7f02002e;
		public static final int com_facebook_tooltip_blue_topnub = 0x7f02002f;
		public static final int com_facebook_tooltip_blue_xout = 0x7f020030;
		public static final int com_facebook_top_background = 0x7f020031;
		public static final int com_facebook_top_button = 0x7f020032;
		public static final int com_facebook_usersettingsfragment_background_gradient = 0x7f020033;
		public static final int fullscreen = 0x7f02004c;
		public static final int ic_plusone_medium_off_client = 0x7f02004d;
		public static final int ic_plusone_small_off_client = 0x7f02004e;
		public static final int ic_plusone_standard_off_client = 0x7f02004f;
		public static final int ic_plusone_tall_off_client = 0x7f020050;
		public static final int lightbox_down = 0x7f020051;
		public static final int lightbox_replay = 0x7f020052;
		public static final int mmadsdk_close = 0x7f020053;
		public static final int mmadsdk_expand_collapse = 0x7f020054;
		public static final int mmadsdk_fullscreen = 0x7f020055;
		public static final int mmadsdk_inline_video_progress_bar = 0x7f020056;
		public static final int mmadsdk_lightbox_down = 0x7f020057;
		public static final int mmadsdk_lightbox_replay = 0x7f020058;
		public static final int mmadsdk_mute_unmute = 0x7f020059;
		public static final int mmadsdk_no_sound = 0x7f02005a;
		public static final int mmadsdk_pause = 0x7f02005b;
		public static final int mmadsdk_play = 0x7f02005c;
		public static final int mmadsdk_play_pause = 0x7f02005d;
		public static final int mmadsdk_sound = 0x7f02005e;
		public static final int mmadsdk_unfullscreen = 0x7f02005f;
		public static final int mmadsdk_vast_close = 0x7f020060;
		public static final int mmadsdk_vast_opacity = 0x7f020061;
		public static final int mmadsdk_vast_replay = 0x7f020062;
		public static final int mmadsdk_vast_skip = 0x7f020063;
		public static final int no_sound = 0x7f020064;
		public static final int notification_icon = 0x7f020065;
		public static final int pause = 0x7f020066;
		public static final int play = 0x7f020067;
		public static final int progress_color = 0x7f020068;
		public static final int round_shape_button = 0x7f020069;
		public static final int sound = 0x7f02006a;
		public static final int timer_circle = 0x7f02006b;
		public static final int unfullscreen = 0x7f02006c;
		public static final int unity_notification_icon = 0x7f02006d;
		public static final int vast_close = 0x7f02006e;
		public static final int vast_opacity = 0x7f02006f;
		public static final int vast_replay = 0x7f020070;
		public static final int vast_skip = 0x7f020071;
		public static final int com_facebook_picker_default_separator_color = 0x7f020072;
	}
	
	public static final class anim {
		public static final int fade_in = 0x7f040000;
		public static final int fade_out = 0x7f040001;
		public static final int timer_rotate = 0x7f040002;
	}
}
