/*
 * Holds a fixed table of named int values, gathered in the nested Strings class, with no state or
 * logic beyond those values. A reader gets a number by naming its field, so the field name acts as
 * the key and the int as the value. Most fields are constant variables, which the compiler copies
 * into any class that reads them. Four are blank finals that get their values in a static
 * initializer when Strings is initialized. No call order is needed: any field can be read at any
 * time, and the first read of one of those four triggers that initialization.
 */
package cn.lanlarex.www.pay;

/**
 * Only a container for Strings: it is final, so it cannot be subclassed, and it declares no fields
 * or methods of its own.
 */
public final class PayResources {

    /**
     * Static nested, so its fields are reached as PayResources.Strings.name without any enclosing
     * instance; being final, it cannot be extended either.
     */
    public static final class Strings {
        /**
         * The private constructor means code outside PayResources cannot create an instance, which
         * leaves the static fields as the class's only use.
         */
        private Strings() {
        }

        /**
         * Fields are listed in name order and their values rise strictly in the same order, so no
         * two fields share a value; here 2131689485 is followed by 2131689486 on the next field, a
         * step of exactly one.
         */
        public static final int abc_action_bar_home_description = 2131689485;
        /**
         * Each initialized field here is a compile-time constant, so a class that reads it holds a
         * copy of the literal; editing a value takes effect in that class only after it is
         * recompiled.
         */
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
        /**
         * The step from 2131689513 on the line above to 2131689560 here leaves a gap of 46 that no
         * field in this class fills.
         */
        public static final int app_name = 2131689560;
        public static final int appbar_scrolling_view_behavior = 2131689565;
        public static final int bottom_sheet_behavior = 2131689593;
        public static final int character_counter_pattern = 2131689656;
        /**
         * Another gap: 2131689656 on the line above jumps to 2131689899 here.
         */
        public static final int douban = 2131689899;
        /**
         * The ten errcode_ fields hold the consecutive values 2131689909 through 2131689918, in
         * declaration order.
         */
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
        /**
         * No initializer here: as a blank static final it must be assigned exactly once in a
         * static initializer, and omitting or repeating that assignment fails compilation. Because
         * its value is read at run time, it cannot serve as a switch case label or as part of
         * another constant expression, unlike the initialized fields around it.
         */
        public static final int order_pay_failure;
        /**
         * At 2131690322 it sits between the values the static block gives order_pay_failure
         * (2131690321) and order_pay_failure_order_list (2131690323). The four order_pay_failure
         * names therefore form the unbroken run 2131690321 to 2131690324, even though only two are
         * initialized inline.
         */
        public static final int order_pay_failure_message = 2131690322;
        /**
         * Like order_pay_failure, this field is given its value only in the static block below.
         */
        public static final int order_pay_failure_order_list;
        public static final int order_pay_failure_repay = 2131690324;
        /**
         * This field and the next are also blank finals; the static block sets them to the
         * adjacent values 2131690363 and 2131690364.
         */
        public static final int order_pay_wx_not;
        public static final int order_pay_wx_not2;
        /**
         * The value jumps from 2131690364 to 2131690422 here, after the two order_pay_wx fields.
         */
        public static final int password_toggle_content_description = 2131690422;
        public static final int path_password_eye = 2131690423;
        public static final int path_password_eye_mask_strike_through = 2131690424;
        public static final int path_password_eye_mask_visible = 2131690425;
        public static final int path_password_strike_through = 2131690426;
        /**
         * From here to tencentweibo the values are spread with uneven gaps, for example 2131690533
         * to 2131690585 between qzone and renren.
         */
        public static final int qq = 2131690530;
        public static final int qzone = 2131690533;
        public static final int renren = 2131690585;
        public static final int search_menu_title = 2131690762;
        public static final int share_card = 2131690793;
        public static final int share_url = 2131690798;
        public static final int sinaweibo = 2131690824;
        public static final int status_bar_notification_info_overflow = 2131690856;
        public static final int tencentweibo = 2131690863;
        /**
         * wechat is 2131690943, but the next field is 2131690945, so 2131690944 is skipped.
         */
        public static final int wechat = 2131690943;
        public static final int wechatfavorite = 2131690945;
        public static final int wechatmoments = 2131690946;
        /**
         * The weibosdk_demo_ fields form one unbroken run of 117 values, from 2131690947 here to
         * 2131691063 on the last field. This follows from 2131691063 minus 2131690947 being 116,
         * plus one for the first field.
         */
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
        /**
         * The highest value in the class; it is the last field, which matches the rising order.
         */
        public static final int weibosdk_demo_weibo_pay_get_order_uri = 2131691063;

        // Assigned at class initialization, so these are not compile-time constants
        static {
            // Keeps the rising order: 2131690321 is one below order_pay_failure_message, and
            // 2131690323 falls between that field and order_pay_failure_repay.
            order_pay_failure = 2131690321;
            order_pay_failure_order_list = 2131690323;
            // Sets the two order_pay_wx fields one apart, both above order_pay_failure_repay
            // (2131690324) and below password_toggle_content_description (2131690422).
            order_pay_wx_not = 2131690363;
            order_pay_wx_not2 = 2131690364;
        }
    }
}
