package cn.lanlarex.opendoor;

public final class R {

	public static final class drawable {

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

		public static final int avd_hide_password = 2131230833;

		public static final int avd_show_password = 2131230834;

		public static final int back = 2131230835;

		public static final int base_arrow_left_white = 2131230837;

		public static final int base_button_disabled = 2131230838;

		/**
		 * 按钮样式
		 */
		public static final int base_button_enabled = 2131230839;

		public static final int base_button_press = 2131230840;

		public static final int base_button_selecter = 2131230841;

		public static final int base_button_selector = 2131230842;

		/**
		 * 输入框背景
		 */
		public static final int base_input_bg = 2131230843;

		public static final int base_item_bg = 2131230844;

		public static final int base_list_no_order_default = 2131230845;

		public static final int bg_advert_pass = 2131230847;

		public static final int big_photo_delete = 2131230859;

		public static final int ble_open_item_bg = 2131230861;

		public static final int ble_open_key = 2131230862;

		public static final int ble_open_key_normal = 2131230863;

		public static final int ble_open_key_press = 2131230864;

		public static final int ble_open_search_bg = 2131230865;

		public static final int ble_open_search_icon;

		public static final int ble_open_search_icon_dark = 2131230867;

		public static final int ble_open_search_icon_light = 2131230868;

		public static final int ble_open_trans_cover = 2131230869;

		public static final int browse_menu = 2131230870;

		public static final int circle_indicator_solid = 2131230889;

		public static final int circle_indicator_stroke = 2131230890;

		/**
		 * 城市选择背景
		 */
		public static final int city_button_selected = 2131230891;

		public static final int city_button_unselected = 2131230892;

		public static final int clear_history = 2131230893;

		public static final int crop__divider = 2131230960;

		public static final int crop__ic_cancel = 2131230961;

		public static final int crop__ic_done = 2131230962;

		public static final int crop__selectable_background = 2131230963;

		public static final int crop__texture = 2131230964;

		public static final int crop__tile = 2131230965;

		public static final int date_arrow_down = 2131230966;

		public static final int delete = 2131230969;

		public static final int design_bottom_navigation_item_background = 2131230978;

		public static final int design_fab_background = 2131230979;

		public static final int design_ic_visibility = 2131230980;

		public static final int design_ic_visibility_off = 2131230981;

		public static final int design_password_eye = 2131230982;

		public static final int design_snackbar_background = 2131230983;

		public static final int dialog_down_cancel_btn = 2131230986;

		/**
		 * 三个滚轮选择
		 */
		public static final int dialog_three_wheel = 2131230987;

		/**
		 * 三个滚轮选择左按钮
		 */
		public static final int dialog_three_wheel_button_left = 2131230988;

		/**
		 * 三个滚轮选择右按钮
		 */
		public static final int dialog_three_wheel_button_right = 2131230989;

		public static final int head_all_right_color = 2131231043;

		public static final int house = 2131231061;

		/**
		 * 返回键图片
		 */
		public static final int ic_back = 2131231070;

		public static final int ic_close = 2131231071;

		public static final int ic_dialog_alert = 2131231072;

		public static final int ic_open = 2131231073;

		public static final int ic_photo = 2131231074;

		/**
		 * 右箭头
		 */
		public static final int icon_arrow_right = 2131231078;

		public static final int icon_open_ble1 = 2131231096;

		public static final int icon_open_ble2 = 2131231097;

		public static final int icon_open_scan1 = 2131231098;

		public static final int icon_open_scan2 = 2131231099;

		public static final int loading = 2131231151;

		public static final int navigation_empty_icon = 2131231237;

		public static final int notification_action_background = 2131231246;

		public static final int notification_bg = 2131231247;

		public static final int notification_bg_low = 2131231248;

		public static final int notification_bg_low_normal = 2131231249;

		public static final int notification_bg_low_pressed = 2131231250;

		public static final int notification_bg_normal = 2131231251;

		public static final int notification_bg_normal_pressed = 2131231252;

		public static final int notification_icon_background = 2131231253;

		public static final int notification_template_icon_bg = 2131231254;

		public static final int notification_template_icon_low_bg = 2131231255;

		public static final int notification_tile_bg = 2131231256;

		public static final int notify_panel_notification_icon_bg = 2131231257;

		public static final int order_pay_close_image = 2131231267;

		public static final int order_pay_open_image = 2131231268;

		public static final int personal_my_apply_orders_empty = 2131231324;

		public static final int qrcode_canon_bg = 2131231351;

		public static final int qrcode_flashlight_close = 2131231352;

		public static final int qrcode_flashlight_open = 2131231353;

		public static final int qrcode_frame = 2131231354;

		public static final int qrcode_scan_line = 2131231355;

		public static final int re_location = 2131231359;

		public static final int scan_bottom_btn = 2131231384;

		public static final int scan_bottom_btn_color = 2131231385;

		public static final int scan_icon = 2131231386;

		public static final int scan_light = 2131231387;

		public static final int scan_open_ble_selecter = 2131231388;

		public static final int scan_open_blooth = 2131231389;

		public static final int scan_open_blooth_press = 2131231390;

		public static final int scan_open_qr = 2131231391;

		public static final int scan_open_qr_flashlight_selecter = 2131231392;

		public static final int scan_open_qr_press = 2131231393;

		public static final int scan_open_qr_selecter = 2131231394;

		public static final int space_back = 2131231425;

		/**
		 * 空间详情
		 */
		public static final int space_detail_button = 2131231427;

		public static final int space_detail_button2 = 2131231428;

		public static final int space_detail_button_unselected = 2131231429;

		public static final int title_share = 2131231451;

		public static final int toast_bg = 2131231452;

		public static final int tooltip_frame_dark = 2131231453;

		public static final int tooltip_frame_light = 2131231454;

		public static final int unread_circle = 2131231456;

		public static final int uw_checkbox_checked = 2131231467;

		public static final int uw_checkbox_default_selector = 2131231468;

		public static final int uw_checkbox_no = 2131231469;

		/**
		 * 复选框
		 */
		public static final int uw_checkbox_normal = 2131231470;

		public static final int uw_default_image_bg = 2131231472;

		public static final int uw_item = 2131231474;

		/**
		 * 提示框
		 */
		public static final int uw_prompt_bg = 2131231482;

		public static final int uw_prompt_button = 2131231483;

		public static final int uw_prompt_cancel_default = 2131231484;

		public static final int uw_prompt_cancel_press = 2131231485;

		public static final int uw_prompt_cancel_selector = 2131231486;

		public static final int uw_prompt_close = 2131231487;

		public static final int uw_prompt_inner = 2131231488;

		public static final int wave_inside_bottom_bg = 2131231499;

		public static final int wave_inside_top_bg = 2131231500;

		public static final int wave_outside_bg = 2131231501;

		public static final int web_input = 2131231502;

		static {
			ble_open_search_icon = 2131230866;
		}

		private drawable() {
		}
	}

	public static final class id {
		public static final int action0 = 2131296270;

		public static final int action_bar = 2131296271;

		public static final int action_bar_activity_content = 2131296272;

		public static final int action_bar_container = 2131296273;

		public static final int action_bar_root = 2131296274;

		public static final int action_bar_spinner = 2131296275;

		public static final int action_bar_subtitle = 2131296276;

		public static final int action_bar_title = 2131296277;

		public static final int action_container = 2131296278;

		public static final int action_context_bar = 2131296279;

		public static final int action_divider = 2131296280;

		public static final int action_image = 2131296281;

		public static final int action_menu_divider = 2131296282;

		public static final int action_menu_presenter = 2131296283;

		public static final int action_mode_bar = 2131296284;

		public static final int action_mode_bar_stub = 2131296285;

		public static final int action_mode_close_button = 2131296286;

		public static final int action_text = 2131296287;

		public static final int actions = 2131296288;

		public static final int activity_chooser_view_content = 2131296310;

		public static final int ad_image_display = 2131296331;

		public static final int add = 2131296332;

		public static final int albumIv = 2131296337;

		public static final int albumLayout = 2131296338;

		public static final int alertTitle = 2131296339;

		public static final int all = 2131296353;

		public static final int always = 2131296355;

		public static final int async = 2131296372;

		public static final int auto = 2131296373;

		/**
		 * 返回按钮
		 */
		public static final int backIv = 2131296374;

		public static final int basic = 2131296381;

		public static final int big_photo_bvp = 2131296383;

		public static final int big_photo_title_padding = 2131296384;

		public static final int ble_open_click_door;

		public static final int ble_open_continue;

		public static final int ble_open_item_button = 2131296387;

		public static final int ble_open_item_name;

		public static final int ble_open_rv;

		public static final int ble_open_rv_cover;

		public static final int ble_open_search;

		public static final int blocking = 2131296392;

		public static final int bottom = 2131296394;

		/**
		 * 底部布局
		 */
		public static final int bottomLayout = 2131296395;

		/**
		 * 按钮
		 */
		public static final int btn;

		public static final int buttonPanel = 2131296422;

		public static final int cancel = 2131296427;

		public static final int cancel_action = 2131296430;

		public static final int cancel_layout = 2131296439;

		public static final int center = 2131296458;

		public static final int centerCrop = 2131296459;

		public static final int centerInside = 2131296460;

		public static final int chains = 2131296463;

		public static final int changing = 2131296464;

		public static final int checkbox = 2131296465;

		public static final int chronometer = 2131296470;

		public static final int circle = 2131296471;

		public static final int company_main_header_ll = 2131296617;

		/**
		 * 确定按钮
		 */
		public static final int confirm = 2131296641;

		public static final int container = 2131296644;

		public static final int contentPanel = 2131296646;

		public static final int context_layout = 2131296647;

		public static final int contioner = 2131296648;

		public static final int coordinator = 2131296650;

		public static final int cpi_imgs = 2131296666;

		/**
		 * 剪切框
		 */
		public static final int crop_image = 2131296668;

		public static final int custom = 2131296669;

		public static final int customPanel = 2131296670;

		public static final int dataBinding = 2131296671;

		public static final int decor_content_parent = 2131296673;

		public static final int default_activity_button = 2131296674;

		public static final int design_bottom_sheet = 2131296675;

		public static final int design_menu_item_action_area = 2131296676;

		public static final int design_menu_item_action_area_stub = 2131296677;

		public static final int design_menu_item_text = 2131296678;

		public static final int design_navigation_view = 2131296679;

		public static final int double_wheel_first = 2131296714;

		public static final int double_wheel_second = 2131296715;

		public static final int edit_query = 2131296716;

		public static final int end = 2131296717;

		public static final int end_padder = 2131296718;

		public static final int environment_auth_base = 2131296721;

		public static final int environment_base = 2131296722;

		public static final int environment_img_url = 2131296723;

		public static final int environment_item_cb = 2131296724;

		public static final int environment_item_name = 2131296725;

		public static final int environment_name = 2131296726;

		public static final int environment_rv = 2131296727;

		public static final int environment_web_base = 2131296728;

		public static final int expand_activities_button = 2131296750;

		public static final int expanded_menu = 2131296752;

		public static final int fill = 2131296764;

		public static final int fitBottomStart = 2131296771;

		public static final int fitCenter = 2131296772;

		public static final int fitEnd = 2131296773;

		public static final int fitStart = 2131296774;

		public static final int fitXY = 2131296775;

		public static final int fixed = 2131296776;

		public static final int flashLightIv = 2131296783;

		public static final int flashLightLayout = 2131296784;

		public static final int flashLightTv = 2131296785;

		public static final int focusCrop = 2131296786;

		public static final int footer_view = 2131296787;

		public static final int forever = 2131296788;

		public static final int fraction = 2131296789;

		public static final int fragment_content = 2131296791;

		public static final int ghost_view = 2131296801;

		public static final int group_main_header_background = 2131296808;

		public static final int group_main_header_cover = 2131296809;

		public static final int head_back_sign = 2131296821;

		/**
		 * 头部标题背景
		 */
		public static final int head_bg = 2131296822;

		public static final int head_layout = 2131296824;

		/**
		 * right 控件
		 */
		public static final int head_right = 2131296827;

		public static final int head_right_image = 2131296828;

		public static final int head_right_layout = 2131296829;

		public static final int head_title;

		/**
		 * 返回文本
		 */
		public static final int head_view_back = 2131296831;

		public static final int head_view_back_image = 2131296832;

		public static final int head_view_close = 2131296833;

		public static final int head_view_close_image = 2131296834;

		public static final int home = 2131296839;

		public static final int icon = 2131296874;

		public static final int icon_group = 2131296875;

		public static final int image = 2131296877;

		public static final int imageview = 2131296891;

		public static final int include = 2131296893;

		public static final int info = 2131296894;

		public static final int italic = 2131296899;

		public static final int item_touch_helper_previous_elevation = 2131296900;

		/**
		 * 箭头指示
		 */
		public static final int iv_fold_list_view_arrow = 2131296913;

		public static final int language_layout = 2131296947;

		public static final int language_name = 2131296948;

		public static final int language_recycle_view = 2131296949;

		public static final int language_select = 2131296950;

		public static final int largeLabel = 2131296951;

		public static final int left = 2131296991;

		public static final int line1 = 2131296992;

		public static final int line3 = 2131296993;

		public static final int list = 2131296994;

		public static final int listMode = 2131296995;

		public static final int list_item = 2131296996;

		public static final int list_view = 2131296997;

		public static final int load_more_button = 2131297025;

		public static final int masked = 2131297060;

		public static final int media_actions = 2131297061;

		public static final int message = 2131297109;

		public static final int min_imageview = 2131297111;

		public static final int mini = 2131297112;

		public static final int multiply = 2131297114;

		public static final int navigation_header_container = 2131297117;

		public static final int never = 2131297118;

		public static final int no_data_layout = 2131297124;

		public static final int no_network_blank = 2131297125;

		public static final int no_network_blank_reload = 2131297126;

		public static final int none = 2131297128;

		public static final int normal = 2131297129;

		public static final int notification_background = 2131297134;

		public static final int notification_main_column = 2131297135;

		public static final int notification_main_column_container = 2131297136;

		public static final int onAttachStateChangeListener = 2131297139;

		public static final int onDateChanged = 2131297140;

		public static final int packed = 2131297235;

		public static final int parallax = 2131297236;

		public static final int parent = 2131297237;

		public static final int parentPanel = 2131297238;

		public static final int parent_matrix = 2131297239;

		public static final int pin = 2131297289;

		public static final int preview_bg = 2131297324;

		public static final int preview_fl = 2131297325;

		public static final int preview_view;

		public static final int product_more_progressBar = 2131297327;

		public static final int product_more_switch = 2131297328;

		public static final int progress = 2131297361;

		public static final int progress_circular = 2131297363;

		public static final int progress_horizontal = 2131297364;

		public static final int qrcode_canon;

		public static final int qrcode_open_flashlight;

		public static final int radio = 2131297371;

		public static final int refresh_layout = 2131297381;

		public static final int right = 2131297537;

		public static final int right_icon = 2131297538;

		public static final int right_side = 2131297539;

		public static final int save_image_matrix = 2131297580;

		public static final int save_non_transition_alpha = 2131297581;

		public static final int save_scale_type = 2131297582;

		public static final int scan_content;

		public static final int scan_open_ble;

		public static final int scan_open_ble_layout;

		/**
		 * 选择扫描方式菜单
		 */
		public static final int scan_open_ll;

		public static final int scan_open_qr;

		public static final int scan_open_qr_layout;

		public static final int screen = 2131297600;

		public static final int scrollIndicatorDown = 2131297602;

		public static final int scrollIndicatorUp = 2131297603;

		public static final int scrollView = 2131297604;

		public static final int scrollable = 2131297606;

		public static final int search_badge = 2131297607;

		public static final int search_bar = 2131297608;

		public static final int search_button = 2131297609;

		public static final int search_close_btn = 2131297610;

		public static final int search_edit_frame = 2131297611;

		public static final int search_go_btn = 2131297612;

		public static final int search_mag_icon = 2131297613;

		public static final int search_plate = 2131297614;

		public static final int search_src_text = 2131297616;

		public static final int search_voice_btn = 2131297617;

		public static final int select_dialog_listview = 2131297630;

		public static final int shareView = 2131297641;

		public static final int shortcut = 2131297667;

		public static final int single_wheel = 2131297672;

		public static final int smallLabel = 2131297674;

		public static final int snackbar_action = 2131297676;

		public static final int snackbar_text = 2131297677;

		public static final int spacer = 2131297697;

		public static final int span_text = 2131297698;

		public static final int split_action_bar = 2131297699;

		public static final int spread = 2131297702;

		public static final int spread_inside = 2131297703;

		public static final int src_atop = 2131297704;

		public static final int src_in = 2131297705;

		public static final int src_over = 2131297706;

		public static final int start = 2131297708;

		public static final int status_bar_latest_event_content = 2131297710;

		public static final int submenuarrow = 2131297711;

		public static final int submit_area = 2131297713;

		public static final int swipe_layout = 2131297716;

		public static final int tabMode = 2131297719;

		public static final int tag_transition_group = 2131297721;

		public static final int text = 2131297727;

		public static final int text2 = 2131297728;

		public static final int textSpacerNoButtons = 2131297729;

		public static final int textSpacerNoTitle = 2131297730;

		public static final int textWatcher = 2131297734;

		public static final int text_input_password_toggle = 2131297736;

		public static final int textinput_counter = 2131297756;

		public static final int textinput_error = 2131297757;

		public static final int time = 2131297758;

		public static final int title = 2131297761;

		public static final int titleDividerNoCustom = 2131297762;

		public static final int title_share = 2131297763;

		public static final int title_template = 2131297764;

		public static final int toast_message = 2131297766;

		public static final int top = 2131297767;

		public static final int topPanel = 2131297768;

		public static final int touch_outside = 2131297769;

		public static final int transition_current_scene = 2131297771;

		public static final int transition_layout_save = 2131297772;

		public static final int transition_position = 2131297773;

		public static final int transition_scene_layoutid_cache = 2131297774;

		public static final int transition_transform = 2131297775;

		public static final int tv_flash_status;

		public static final int tv_fold_list_view_count = 2131297816;

		public static final int uniform = 2131297948;

		public static final int up = 2131297949;

		public static final int uw_down_dialog_title = 2131297986;

		public static final int uw_down_dialog_title_layout = 2131297987;

		/**
		 * 无数据图片
		 */
		public static final int uw_no_data_image = 2131297990;

		/**
		 * 无数据布局
		 */
		public static final int uw_no_data_layout = 2131297991;

		/**
		 * 没有数据文本
		 */
		public static final int uw_no_data_text = 2131297992;

		public static final int uw_no_data_text_sub = 2131297993;

		/**
		 * 按钮组
		 */
		public static final int uw_prompt_button_layout = 2131297994;

		/**
		 * 取消
		 */
		public static final int uw_prompt_cancel = 2131297995;

		/**
		 * 内容
		 */
		public static final int uw_prompt_content = 2131297996;

		/**
		 * 内容布局
		 */
		public static final int uw_prompt_content_layout = 2131297997;

		public static final int uw_prompt_negative = 2131297998;

		/**
		 * 确定
		 */
		public static final int uw_prompt_positive = 2131297999;

		/**
		 * 标题/头部
		 */
		public static final int uw_prompt_title = 2131298000;

		/**
		 * 根布局
		 */
		public static final int uw_root_layout = 2131298001;

		public static final int view_offset_helper = 2131298004;

		/**
		 * 扫描边框
		 */
		public static final int viewfinder_view;

		public static final int visible = 2131298009;

		public static final int wave_btn;

		public static final int wave_inside_bottom;

		public static final int wave_inside_top;

		public static final int wave_mid;

		public static final int wave_outside;

		public static final int web_input = 2131298018;

		public static final int web_input_layout = 2131298019;

		public static final int welcome_pass = 2131298021;

		public static final int welcome_viewpager = 2131298022;

		public static final int wheel_first = 2131298023;

		public static final int wheel_second = 2131298024;

		public static final int wheel_third = 2131298025;

		public static final int wrap = 2131298031;

		public static final int wrap_content = 2131298032;

		static {
			ble_open_click_door = 2131296385;
			ble_open_continue = 2131296386;
			ble_open_item_name = 2131296388;
			ble_open_rv = 2131296389;
			ble_open_rv_cover = 2131296390;
			ble_open_search = 2131296391;
			btn = 2131296399;
			head_title = 2131296830;
			preview_view = 2131297326;
			qrcode_canon = 2131297368;
			qrcode_open_flashlight = 2131297369;
			scan_content = 2131297583;
			scan_open_ble = 2131297584;
			scan_open_ble_layout = 2131297585;
			scan_open_ll = 2131297586;
			scan_open_qr = 2131297587;
			scan_open_qr_layout = 2131297588;
			tv_flash_status = 2131297815;
			viewfinder_view = 2131298007;
			wave_btn = 2131298013;
			wave_inside_bottom = 2131298014;
			wave_inside_top = 2131298015;
			wave_mid = 2131298016;
			wave_outside = 2131298017;
		}

		private id() {
		}
	}

	/**
	 * 布局文件
	 * 
	 */
	public static final class layout {

		public static final int abc_action_bar_title_item = 2131427328;

		public static final int abc_action_bar_up_container = 2131427329;

		public static final int abc_action_menu_item_layout = 2131427330;

		public static final int abc_action_menu_layout = 2131427331;

		public static final int abc_action_mode_bar = 2131427332;

		public static final int abc_action_mode_close_item_material = 2131427333;

		public static final int abc_activity_chooser_view = 2131427334;

		public static final int abc_activity_chooser_view_list_item = 2131427335;

		public static final int abc_alert_dialog_button_bar_material = 2131427336;

		public static final int abc_alert_dialog_material = 2131427337;

		public static final int abc_alert_dialog_title_material = 2131427338;

		public static final int abc_dialog_title_material = 2131427339;

		public static final int abc_expanded_menu_layout = 2131427340;

		public static final int abc_list_menu_item_checkbox = 2131427341;

		public static final int abc_list_menu_item_icon = 2131427342;

		public static final int abc_list_menu_item_layout = 2131427343;

		public static final int abc_list_menu_item_radio = 2131427344;

		public static final int abc_popup_menu_header_item_layout = 2131427345;

		public static final int abc_popup_menu_item_layout = 2131427346;

		public static final int abc_screen_content_include = 2131427347;

		public static final int abc_screen_simple = 2131427348;

		public static final int abc_screen_simple_overlay_action_mode = 2131427349;

		public static final int abc_screen_toolbar = 2131427350;

		public static final int abc_search_dropdown_item_icons_2line = 2131427351;

		public static final int abc_search_view = 2131427352;

		public static final int abc_select_dialog_material = 2131427353;

		public static final int abc_tooltip = 2131427354;

		public static final int activity_capture = 2131427367;

		public static final int activity_debug_main;

		public static final int activity_environment = 2131427389;

		public static final int activity_environment_add = 2131427390;

		public static final int activity_fragment_default = 2131427394;

		public static final int activity_scan;

		public static final int ad_image_display = 2131427437;

		public static final int advertisement_layout = 2131427438;

		public static final int base_no_network_layout = 2131427442;

		public static final int big_photo_image = 2131427443;

		public static final int crop_activity_crop = 2131427472;

		public static final int custom_toast = 2131427473;

		public static final int design_bottom_navigation_item = 2131427475;

		public static final int design_bottom_sheet_dialog = 2131427476;

		public static final int design_layout_snackbar = 2131427477;

		public static final int design_layout_snackbar_include = 2131427478;

		public static final int design_layout_tab_icon = 2131427479;

		public static final int design_layout_tab_text = 2131427480;

		public static final int design_menu_item_action_area = 2131427481;

		public static final int design_navigation_item = 2131427482;

		public static final int design_navigation_item_header = 2131427483;

		public static final int design_navigation_item_separator = 2131427484;

		public static final int design_navigation_item_subheader = 2131427485;

		public static final int design_navigation_menu = 2131427486;

		public static final int design_navigation_menu_item = 2131427487;

		public static final int design_text_input_password_icon = 2131427488;

		public static final int dialog_double_wheel = 2131427500;

		public static final int dialog_single_wheel = 2131427505;

		public static final int dialog_three_wheel = 2131427506;

		public static final int fragment_ble_open;

		public static final int fragment_language_list = 2131427518;

		public static final int fragment_load_list = 2131427519;

		public static final int fragment_qr_open;

		public static final int head_all_layout = 2131427540;

		public static final int item_ble_open;

		public static final int item_environment = 2131427576;

		public static final int item_fold_list_count = 2131427577;

		public static final int item_language = 2131427578;

		public static final int load_more_data = 2131427637;

		public static final int notification_action = 2131427672;

		public static final int notification_action_tombstone = 2131427673;

		public static final int notification_media_action = 2131427674;

		public static final int notification_media_cancel_action = 2131427675;

		public static final int notification_template_big_media = 2131427676;

		public static final int notification_template_big_media_custom = 2131427677;

		public static final int notification_template_big_media_narrow = 2131427678;

		public static final int notification_template_big_media_narrow_custom = 2131427679;

		public static final int notification_template_custom_big = 2131427680;

		public static final int notification_template_icon_group = 2131427681;

		public static final int notification_template_lines_media = 2131427682;

		public static final int notification_template_media = 2131427683;

		public static final int notification_template_media_custom = 2131427684;

		public static final int notification_template_part_chronometer = 2131427685;

		public static final int notification_template_part_time = 2131427686;

		public static final int open = 2131427687;

		public static final int preview_layout = 2131427734;

		public static final int previews_item_layout = 2131427736;

		public static final int select_dialog_item_material = 2131427805;

		public static final int select_dialog_multichoice_material = 2131427806;

		public static final int select_dialog_singlechoice_material = 2131427807;

		public static final int span_text = 2131427816;

		public static final int support_simple_spinner_dropdown_item = 2131427817;

		public static final int tab_base_fragment = 2131427818;

		public static final int tab_fragment_temp = 2131427819;

		public static final int tab_no_network_layout = 2131427820;

		/**
		 * dialog
		 */
		public static final int uw_down_dialog_item = 2131427835;

		public static final int uw_down_dialog_layout = 2131427836;

		public static final int uw_no_network_layout_temp = 2131427838;

		public static final int uw_prompt_bg = 2131427839;

		public static final int view_list_no_data = 2131427846;

		public static final int waveview = 2131427877;

		public static final int web_base_layout = 2131427878;

		static {
			activity_debug_main = 2131427384;
			activity_scan = 2131427430;
			fragment_ble_open = 2131427514;
			fragment_qr_open = 2131427527;
			item_ble_open = 2131427565;
		}

		private layout() {
		}
	}

	public static final class string {

		public static final int abc_action_bar_home_description = 2131689485;

		public static final int abc_action_bar_up_description = 2131689486;

		public static final int abc_action_menu_overflow_description = 2131689487;

		public static final int abc_action_mode_done = 2131689488;

		public static final int abc_activity_chooser_view_see_all = 2131689489;

		public static final int abc_activitychooserview_choose_application = 2131689490;

		public static final int abc_capital_off = 2131689491;

		public static final int abc_capital_on = 2131689492;

		public static final int abc_font_family_body_1_material = 2131689493;

		public static final int abc_font_family_body_2_material = 2131689494;

		public static final int abc_font_family_button_material = 2131689495;

		public static final int abc_font_family_caption_material = 2131689496;

		public static final int abc_font_family_display_1_material = 2131689497;

		public static final int abc_font_family_display_2_material = 2131689498;

		public static final int abc_font_family_display_3_material = 2131689499;

		public static final int abc_font_family_display_4_material = 2131689500;

		public static final int abc_font_family_headline_material = 2131689501;

		public static final int abc_font_family_menu_material = 2131689502;

		public static final int abc_font_family_subhead_material = 2131689503;

		public static final int abc_font_family_title_material = 2131689504;

		public static final int abc_search_hint = 2131689505;

		public static final int abc_searchview_description_clear = 2131689506;

		public static final int abc_searchview_description_query = 2131689507;

		public static final int abc_searchview_description_search = 2131689508;

		public static final int abc_searchview_description_submit = 2131689509;

		public static final int abc_searchview_description_voice = 2131689510;

		public static final int abc_shareactionprovider_share_with = 2131689511;

		public static final int abc_shareactionprovider_share_with_application = 2131689512;

		public static final int abc_toolbar_collapse_description = 2131689513;

		public static final int activity = 2131689531;

		public static final int activity_enter;

		public static final int add = 2131689540;

		public static final int advert_pass = 2131689542;

		public static final int all = 2131689553;

		public static final int all_space = 2131689556;

		public static final int allow_access_location_information = 2131689557;

		public static final int allow_access_location_information_allow = 2131689558;

		public static final int allow_access_location_information_deny = 2131689559;

		public static final int app_name = 2131689560;

		public static final int appbar_scrolling_view_behavior = 2131689565;

		public static final int apply_permission = 2131689574;

		public static final int back;

		public static final int base_list_no_data_default = 2131689587;

		public static final int ble_open_loaction_apply_permission = 2131689591;

		public static final int bottom_sheet_behavior = 2131689593;

		public static final int button_ok = 2131689598;

		public static final int cancel = 2131689599;

		public static final int character_counter_pattern = 2131689656;

		public static final int china = 2131689658;

		public static final int click_to_fold_up = 2131689666;

		public static final int close = 2131689667;

		public static final int confirm;

		public static final int coupons = 2131689857;

		public static final int crop__cancel = 2131689858;

		public static final int crop__done = 2131689859;

		public static final int crop__pick_error = 2131689860;

		public static final int crop__saving = 2131689861;

		public static final int crop__wait = 2131689862;

		public static final int delete = 2131689864;

		public static final int dont_open_the_door_message;

		public static final int dont_open_the_door_success;

		public static final int dont_scan_message;

		public static final int dont_scan_title;

		public static final int douban = 2131689899;

		public static final int edit = 2131689901;

		public static final int errcode_cancel = 2131689909;

		public static final int errcode_deny = 2131689910;

		public static final int errcode_isQQ = 2131689911;

		public static final int errcode_isQQshare = 2131689912;

		public static final int errcode_isWXAPPshare = 2131689913;

		public static final int errcode_isWXAppInstalled = 2131689914;

		public static final int errcode_isweibo = 2131689915;

		public static final int errcode_isweiboshare = 2131689916;

		public static final int errcode_success = 2131689917;

		public static final int errcode_unknown = 2131689918;

		public static final int finish = 2131689973;

		public static final int fold_hide_count = 2131689976;

		public static final int head_back = 2131690020;

		public static final int home = 2131690022;

		/**
		 * date
		 */
		public static final int home_meet_book_date_pattern = 2131690026;

		public static final int home_meet_book_date_pattern_current = 2131690027;

		public static final int home_meet_book_date_pattern_current1 = 2131690028;

		public static final int home_meet_book_date_pattern_current2 = 2131690029;

		public static final int home_meet_book_date_text = 2131690030;

		public static final int language_auto = 2131690054;

		public static final int language_en = 2131690055;

		public static final int language_muti = 2131690056;

		public static final int language_zh_CN = 2131690057;

		public static final int language_zh_TW = 2131690058;

		public static final int loading = 2131690062;

		public static final int male = 2131690133;

		public static final int msg_camera_framework_bug = 2131690217;

		public static final int my_space = 2131690221;

		public static final int network_error = 2131690223;

		public static final int network_error_tip = 2131690224;

		public static final int news = 2131690227;

		public static final int no_network_reload = 2131690234;

		public static final int open_the_door_message;

		public static final int open_the_door_success;

		public static final int order = 2131690256;

		public static final int order_pay_failure = 2131690321;

		public static final int order_pay_failure_message = 2131690322;

		public static final int order_pay_failure_order_list = 2131690323;

		public static final int order_pay_failure_repay = 2131690324;

		public static final int order_pay_wx_not = 2131690363;

		public static final int order_pay_wx_not2 = 2131690364;

		public static final int order_shop_comment = 2131690392;

		public static final int order_shop_ric = 2131690393;

		public static final int order_shop_stay = 2131690394;

		public static final int order_shop_staying = 2131690395;

		public static final int order_visit = 2131690415;

		public static final int other = 2131690417;

		public static final int password_toggle_content_description = 2131690422;

		public static final int path_password_eye = 2131690423;

		public static final int path_password_eye_mask_strike_through = 2131690424;

		public static final int path_password_eye_mask_visible = 2131690425;

		public static final int path_password_strike_through = 2131690426;

		public static final int personal = 2131690455;

		public static final int personal_my_booking = 2131690472;

		public static final int prompt;

		public static final int qq = 2131690530;

		public static final int qrcode;

		public static final int qrcode_about = 2131690532;

		public static final int qzone = 2131690533;

		public static final int register = 2131690557;

		public static final int renren = 2131690585;

		public static final int result_bluetooth_break;

		public static final int result_not_support;

		public static final int result_opening;

		public static final int result_password_error;

		public static final int result_set_failed = 2131690705;

		public static final int result_set_success = 2131690706;

		public static final int result_timeout;

		public static final int save = 2131690719;

		public static final int scan_ble_click_door = 2131690720;

		public static final int scan_ble_continue = 2131690721;

		public static final int scan_ble_ing = 2131690722;

		public static final int scan_ble_no_door;

		public static final int scan_ble_searching = 2131690725;

		public static final int scan_canon_code = 2131690726;

		public static final int scan_canon_title;

		public static final int scan_close_light;

		public static final int scan_failed = 2131690730;

		public static final int scan_open_ble;

		public static final int scan_open_light;

		public static final int scan_open_qr = 2131690733;

		public static final int scan_open_title_both;

		public static final int scan_print_failed = 2131690736;

		public static final int scan_print_success = 2131690737;

		public static final int scan_set_activity_message;

		public static final int scan_set_activity_message1;

		public static final int scan_set_activity_message2;

		public static final int scan_set_activity_message4;

		public static final int scan_set_activity_title;

		public static final int scan_set_activity_title1;

		public static final int scan_set_activity_title2;

		public static final int scan_set_activity_title3;

		public static final int scan_set_activity_title4;

		public static final int scan_set_permission;

		public static final int scan_set_permission_message;

		public static final int scan_success = 2131690749;

		public static final int search_menu_title = 2131690762;

		public static final int server = 2131690776;

		public static final int setting;

		public static final int share_card = 2131690793;

		public static final int share_url = 2131690798;

		public static final int sinaweibo = 2131690824;

		public static final int space_detail_people = 2131690833;

		public static final int space_detail_place_colloquia = 2131690834;

		public static final int space_detail_place_forum = 2131690835;

		public static final int space_detail_place_lecture = 2131690836;

		public static final int space_detail_place_party = 2131690837;

		public static final int space_detail_place_presentation = 2131690838;

		public static final int space_detail_place_salon = 2131690840;

		public static final int space_detail_place_sing = 2131690841;

		public static final int status_bar_notification_info_overflow = 2131690856;

		public static final int sure = 2131690860;

		public static final int tencentweibo = 2131690863;

		/**
		 * 尝试查看
		 */
		public static final int uw_click_Look = 2131690920;

		public static final int uw_click_load = 2131690921;

		/**
		 * 末尾的View
		 */
		public static final int uw_click_no_more = 2131690922;

		public static final int UWErrorDataFormat = 2131689478;

		public static final int UWErrorDataFormat2 = 2131689479;

		/**
		 * 没网络
		 */
		public static final int UWErrorNotNetWorkReachable = 2131689480;

		/**
		 * 无法连接服务器
		 */
		public static final int UWErrorServerNotReachable = 2131689481;

		public static final int UWErrorServerNotReachable2 = 2131689482;

		/**
		 * 超时
		 */
		public static final int UWErrorServerTimeout = 2131689483;

		public static final int viewfinderview_status_text1 = 2131690932;

		public static final int viewfinderview_status_text2 = 2131690933;

		public static final int visiter = 2131690938;

		public static final int wechat = 2131690943;

		public static final int wechatfavorite = 2131690945;

		public static final int wechatmoments = 2131690946;

		public static final int weibosdk_demo_access_token_is_empty = 2131690947;

		public static final int weibosdk_demo_app_url = 2131690948;

		public static final int weibosdk_demo_cancel_download_weibo = 2131690949;

		public static final int weibosdk_demo_code_text_hint = 2131690950;

		public static final int weibosdk_demo_feature_game_page = 2131690951;

		public static final int weibosdk_demo_feature_login_logout = 2131690952;

		public static final int weibosdk_demo_feature_nick_name_login = 2131690953;

		public static final int weibosdk_demo_feature_oauth = 2131690954;

		public static final int weibosdk_demo_feature_open_api = 2131690955;

		public static final int weibosdk_demo_feature_open_device_id = 2131690956;

		public static final int weibosdk_demo_feature_pay = 2131690957;

		public static final int weibosdk_demo_feature_pay_page = 2131690958;

		public static final int weibosdk_demo_feature_scheme_page = 2131690959;

		public static final int weibosdk_demo_feature_share = 2131690960;

		public static final int weibosdk_demo_feature_upload_log = 2131690961;

		public static final int weibosdk_demo_game_achievement_add = 2131690962;

		public static final int weibosdk_demo_game_achievement_update = 2131690963;

		public static final int weibosdk_demo_game_invatation_friend_list = 2131690964;

		public static final int weibosdk_demo_game_invatation_one_friend = 2131690965;

		public static final int weibosdk_demo_game_read_achievement_user_gain = 2131690966;

		public static final int weibosdk_demo_game_read_player_friend_score = 2131690967;

		public static final int weibosdk_demo_game_read_player_score = 2131690968;

		public static final int weibosdk_demo_game_relation_add = 2131690969;

		public static final int weibosdk_demo_game_relation_update = 2131690970;

		public static final int weibosdk_demo_game_result_msg = 2131690971;

		public static final int weibosdk_demo_game_score_add = 2131690972;

		public static final int weibosdk_demo_has_installed_weibo = 2131690973;

		public static final int weibosdk_demo_has_not_installed_weibo = 2131690974;

		public static final int weibosdk_demo_is_installed_weibo = 2131690975;

		public static final int weibosdk_demo_is_support_sdk = 2131690976;

		public static final int weibosdk_demo_login_hint = 2131690977;

		public static final int weibosdk_demo_login_with_text_hint = 2131690978;

		public static final int weibosdk_demo_logout = 2131690979;

		public static final int weibosdk_demo_logout_failed = 2131690980;

		public static final int weibosdk_demo_logout_failed_1 = 2131690981;

		public static final int weibosdk_demo_logout_hint = 2131690982;

		public static final int weibosdk_demo_logout_success = 2131690983;

		public static final int weibosdk_demo_not_support_api_hint = 2131690984;

		public static final int weibosdk_demo_obtain_client_abstract_info_hint = 2131690985;

		public static final int weibosdk_demo_obtain_token_hint = 2131690986;

		public static final int weibosdk_demo_obtain_token_logout = 2131690987;

		public static final int weibosdk_demo_obtain_token_via_code = 2131690988;

		public static final int weibosdk_demo_obtain_token_via_code_hint = 2131690989;

		public static final int weibosdk_demo_obtain_token_via_mobile = 2131690990;

		public static final int weibosdk_demo_obtain_token_via_quick_sso = 2131690991;

		public static final int weibosdk_demo_obtain_token_via_signature = 2131690992;

		public static final int weibosdk_demo_obtain_token_via_sso = 2131690993;

		public static final int weibosdk_demo_obtain_token_via_sso_all_in_one = 2131690994;

		public static final int weibosdk_demo_obtain_token_via_sso_hint = 2131690995;

		public static final int weibosdk_demo_obtain_token_via_web = 2131690996;

		public static final int weibosdk_demo_openapi_invite = 2131690997;

		public static final int weibosdk_demo_openapi_invite_failed = 2131690998;

		public static final int weibosdk_demo_openapi_invite_success = 2131690999;

		public static final int weibosdk_demo_openapi_invite_uid_hint = 2131691000;

		public static final int weibosdk_demo_openapi_revoke_auth_failed = 2131691001;

		public static final int weibosdk_demo_openapi_revoke_auth_success = 2131691002;

		public static final int weibosdk_demo_register_app_to_weibo = 2131691003;

		public static final int weibosdk_demo_register_app_to_weibo_hint = 2131691004;

		public static final int weibosdk_demo_share_default_text = 2131691005;

		public static final int weibosdk_demo_share_from_weibo_title = 2131691006;

		public static final int weibosdk_demo_share_image_title = 2131691007;

		public static final int weibosdk_demo_share_music_demo = 2131691008;

		public static final int weibosdk_demo_share_music_desc = 2131691009;

		public static final int weibosdk_demo_share_music_template = 2131691010;

		public static final int weibosdk_demo_share_music_title = 2131691011;

		public static final int weibosdk_demo_share_text_template = 2131691012;

		public static final int weibosdk_demo_share_text_title = 2131691013;

		public static final int weibosdk_demo_share_to = 2131691014;

		public static final int weibosdk_demo_share_to_weibo = 2131691015;

		public static final int weibosdk_demo_share_to_weibo_all_in_one = 2131691016;

		public static final int weibosdk_demo_share_to_weibo_title = 2131691017;

		public static final int weibosdk_demo_share_to_weibo_title_all_in_one = 2131691018;

		public static final int weibosdk_demo_share_to_weibo_weiyou = 2131691019;

		public static final int weibosdk_demo_share_video_demo = 2131691020;

		public static final int weibosdk_demo_share_video_desc = 2131691021;

		public static final int weibosdk_demo_share_video_template = 2131691022;

		public static final int weibosdk_demo_share_video_title = 2131691023;

		public static final int weibosdk_demo_share_voice_demo = 2131691024;

		public static final int weibosdk_demo_share_voice_desc = 2131691025;

		public static final int weibosdk_demo_share_voice_template = 2131691026;

		public static final int weibosdk_demo_share_voice_title = 2131691027;

		public static final int weibosdk_demo_share_webpage_demo = 2131691028;

		public static final int weibosdk_demo_share_webpage_desc = 2131691029;

		public static final int weibosdk_demo_share_webpage_template = 2131691030;

		public static final int weibosdk_demo_share_webpage_title = 2131691031;

		public static final int weibosdk_demo_shear_message = 2131691032;

		public static final int weibosdk_demo_social_component = 2131691033;

		public static final int weibosdk_demo_step_to_obtain_code = 2131691034;

		public static final int weibosdk_demo_step_to_obtain_token = 2131691035;

		public static final int weibosdk_demo_support_api_level = 2131691036;

		public static final int weibosdk_demo_support_api_level_hint = 2131691037;

		public static final int weibosdk_demo_support_weibo_pay = 2131691038;

		public static final int weibosdk_demo_test_music_url = 2131691039;

		public static final int weibosdk_demo_test_video_url = 2131691040;

		public static final int weibosdk_demo_test_voice_url = 2131691041;

		public static final int weibosdk_demo_test_webpage_url = 2131691042;

		public static final int weibosdk_demo_toast_auth_canceled = 2131691043;

		public static final int weibosdk_demo_toast_auth_failed = 2131691044;

		public static final int weibosdk_demo_toast_auth_success = 2131691045;

		public static final int weibosdk_demo_toast_obtain_code_failed = 2131691046;

		public static final int weibosdk_demo_toast_obtain_code_success = 2131691047;

		public static final int weibosdk_demo_toast_obtain_token_failed = 2131691048;

		public static final int weibosdk_demo_toast_obtain_token_success = 2131691049;

		public static final int weibosdk_demo_toast_register_app_to_weibo = 2131691050;

		public static final int weibosdk_demo_toast_share_canceled = 2131691051;

		public static final int weibosdk_demo_toast_share_failed = 2131691052;

		public static final int weibosdk_demo_toast_share_response_args_failed = 2131691053;

		public static final int weibosdk_demo_toast_share_response_args_success = 2131691054;

		public static final int weibosdk_demo_toast_share_success = 2131691055;

		public static final int weibosdk_demo_token_has_existed = 2131691056;

		public static final int weibosdk_demo_token_info = 2131691057;

		public static final int weibosdk_demo_token_text_hint = 2131691058;

		public static final int weibosdk_demo_token_to_string_format = 2131691059;

		public static final int weibosdk_demo_token_to_string_format_1 = 2131691060;

		public static final int weibosdk_demo_weibo_pay = 2131691061;

		public static final int weibosdk_demo_weibo_pay_get_order = 2131691062;

		public static final int weibosdk_demo_weibo_pay_get_order_uri = 2131691063;

		public static final int wifi_location_not_open;

		static {
			activity_enter = 2131689534;
			back = 2131689584;
			confirm = 2131689832;
			dont_open_the_door_message = 2131689895;
			dont_open_the_door_success = 2131689896;
			dont_scan_message = 2131689897;
			dont_scan_title = 2131689898;
			open_the_door_message = 2131690254;
			open_the_door_success = 2131690255;
			prompt = 2131690526;
			qrcode = 2131690531;
			result_bluetooth_break = 2131690701;
			result_not_support = 2131690702;
			result_opening = 2131690703;
			result_password_error = 2131690704;
			result_timeout = 2131690707;
			scan_ble_no_door = 2131690723;
			scan_canon_title = 2131690727;
			scan_close_light = 2131690728;
			scan_open_ble = 2131690731;
			scan_open_light = 2131690732;
			scan_open_title_both = 2131690734;
			scan_set_activity_message = 2131690738;
			scan_set_activity_message1 = 2131690739;
			scan_set_activity_message2 = 2131690740;
			scan_set_activity_message4 = 2131690741;
			scan_set_activity_title = 2131690742;
			scan_set_activity_title1 = 2131690743;
			scan_set_activity_title2 = 2131690744;
			scan_set_activity_title3 = 2131690745;
			scan_set_activity_title4 = 2131690746;
			scan_set_permission = 2131690747;
			scan_set_permission_message = 2131690748;
			setting = 2131690782;
			wifi_location_not_open = 2131691073;
		}

		private string() {
		}
	}

}
