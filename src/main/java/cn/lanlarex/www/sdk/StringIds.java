/*
 * Holds named int ids grouped in the nested class string, read as StringIds.string.name; nothing
 * is computed, and each value is written out. Names and values rise together through the list,
 * ordered by character code. Four errcode_ fields are blank finals assigned in the static block at
 * the end rather than inline, which makes them ordinary static fields instead of compile-time
 * constants.
 */
package cn.lanlarex.www.sdk;

/**
 * Marked final and holding only the nested class, it serves as a namespace.
 */
public final class StringIds {

    /**
     * References read StringIds.string.name; as a static nested class it needs no StringIds
     * instance.
     */
    public static final class string {

        /**
         * The private constructor stops instances from being made; every member is a static field.
         */
        private string() {}

        /**
         * Fields with a literal initializer are compile-time constants, so javac copies the value
         * into each class that reads them; changing a value here has no effect on callers compiled
         * earlier until they are rebuilt. This abc_ run holds 29 consecutive values, 0x7f0f000d
         * through 0x7f0f0029, each one above the line before.
         */
        public static final int abc_action_bar_home_description=0x7f0f000d;
        public static final int abc_action_bar_up_description=0x7f0f000e;
        public static final int abc_action_menu_overflow_description=0x7f0f000f;
        public static final int abc_action_mode_done=0x7f0f0010;
        public static final int abc_activity_chooser_view_see_all=0x7f0f0011;
        public static final int abc_activitychooserview_choose_application=0x7f0f0012;
        public static final int abc_capital_off=0x7f0f0013;
        public static final int abc_capital_on=0x7f0f0014;
        /**
         * Names ascend by character code as values ascend: body_1 precedes body_2 because '1'
         * precedes '2', and its value 0x7f0f0015 is one below 0x7f0f0016.
         */
        public static final int abc_font_family_body_1_material=0x7f0f0015;
        public static final int abc_font_family_body_2_material=0x7f0f0016;
        public static final int abc_font_family_button_material=0x7f0f0017;
        public static final int abc_font_family_caption_material=0x7f0f0018;
        public static final int abc_font_family_display_1_material=0x7f0f0019;
        public static final int abc_font_family_display_2_material=0x7f0f001a;
        public static final int abc_font_family_display_3_material=0x7f0f001b;
        public static final int abc_font_family_display_4_material=0x7f0f001c;
        public static final int abc_font_family_headline_material=0x7f0f001d;
        public static final int abc_font_family_menu_material=0x7f0f001e;
        public static final int abc_font_family_subhead_material=0x7f0f001f;
        public static final int abc_font_family_title_material=0x7f0f0020;
        /**
         * abc_search_hint precedes abc_searchview_ because '_' (0x5F) sorts before 'v' (0x76); the
         * values agree, 0x7f0f0021 then 0x7f0f0022.
         */
        public static final int abc_search_hint=0x7f0f0021;
        public static final int abc_searchview_description_clear=0x7f0f0022;
        public static final int abc_searchview_description_query=0x7f0f0023;
        public static final int abc_searchview_description_search=0x7f0f0024;
        public static final int abc_searchview_description_submit=0x7f0f0025;
        public static final int abc_searchview_description_voice=0x7f0f0026;
        /**
         * abc_shareactionprovider_share_with is a prefix of the next name, and a prefix sorts
         * first, matching 0x7f0f0027 before 0x7f0f0028.
         */
        public static final int abc_shareactionprovider_share_with=0x7f0f0027;
        public static final int abc_shareactionprovider_share_with_application=0x7f0f0028;
        public static final int abc_toolbar_collapse_description=0x7f0f0029;

        /**
         * app_name precedes appbar_ because '_' (0x5F) is below 'b' (0x62). After the abc_ run the
         * values jump from 0x7f0f0029 to 0x7f0f0058, and no field here takes a value in between.
         */
        public static final int app_name=0x7f0f0058;

        public static final int appbar_scrolling_view_behavior=0x7f0f005d;

        /**
         * From here single entries are spread apart (0x7f0f0079, 0x7f0f00b8, 0x7f0f01ab), still
         * rising in step with their names.
         */
        public static final int bottom_sheet_behavior=0x7f0f0079;
        public static final int character_counter_pattern=0x7f0f00b8;
        public static final int douban=0x7f0f01ab;
        /**
         * The errcode_ group spans ten consecutive values, 0x7f0f01b5 to 0x7f0f01be; the four set
         * in the static block fill 0x7f0f01b9 to 0x7f0f01bc between errcode_isQQshare and
         * errcode_success.
         */
        public static final int errcode_cancel=0x7f0f01b5;
        public static final int errcode_deny=0x7f0f01b6;
        /**
         * Uppercase letters sort before lowercase by character code, so errcode_isQQ and
         * errcode_isQQshare come before errcode_isWXAPPshare, which comes before errcode_isweibo.
         */
        public static final int errcode_isQQ=0x7f0f01b7;
        public static final int errcode_isQQshare=0x7f0f01b8;
        /**
         * A blank final with no initializer, so it is not a compile-time constant: reads load the
         * field at run time after initializing the class, and it cannot serve as a case label in a
         * switch. The compiler requires the static block below to assign it exactly once.
         */
        public static final int errcode_isWXAPPshare;

        /**
         * errcode_isWXAPPshare precedes this name because 'P' (0x50) is below 'p' (0x70), matching
         * 0x7f0f01b9 before 0x7f0f01ba in the static block.
         */
        public static final int errcode_isWXAppInstalled;

        /**
         * Same rule as the two fields above: set once in the static block and read only after
         * class initialization.
         */
        public static final int errcode_isweibo;
        public static final int errcode_isweiboshare;
        /**
         * Its value sits one above the block-assigned 0x7f0f01bc of errcode_isweiboshare, so
         * inline and block values interleave in one run and must stay distinct when either side
         * changes.
         */
        public static final int errcode_success=0x7f0f01bd;
        public static final int errcode_unknown=0x7f0f01be;
        /**
         * Five consecutive values, 0x7f0f03b6 to 0x7f0f03ba; password_ precedes path_ because 's'
         * sorts before 't'.
         */
        public static final int password_toggle_content_description=0x7f0f03b6;
        public static final int path_password_eye=0x7f0f03b7;
        /**
         * The two path_password_eye_mask entries extend path_password_eye, which therefore comes
         * first at 0x7f0f03b7.
         */
        public static final int path_password_eye_mask_strike_through=0x7f0f03b8;
        public static final int path_password_eye_mask_visible=0x7f0f03b9;
        public static final int path_password_strike_through=0x7f0f03ba;
        /**
         * qq at 0x7f0f0422 and qzone at 0x7f0f0425 are not adjacent; no field here holds the
         * values between them.
         */
        public static final int qq=0x7f0f0422;
        public static final int qzone=0x7f0f0425;

        public static final int renren=0x7f0f0459;

        public static final int search_menu_title=0x7f0f050a;
        /**
         * share_card (0x7f0f0529) precedes share_url (0x7f0f052e), as 'c' precedes 'u'.
         */
        public static final int share_card=0x7f0f0529;
        public static final int share_url=0x7f0f052e;
        public static final int sinaweibo=0x7f0f0548;
        public static final int status_bar_notification_info_overflow=0x7f0f0568;
        public static final int tencentweibo=0x7f0f056f;
        /**
         * wechat takes 0x7f0f05bf, 0x7f0f05c0 is skipped, and wechatfavorite and wechatmoments
         * take 0x7f0f05c1 and 0x7f0f05c2, the value just below the weibosdk_demo_ run.
         */
        public static final int wechat=0x7f0f05bf;
        public static final int wechatfavorite=0x7f0f05c1;
        public static final int wechatmoments=0x7f0f05c2;
        /**
         * The weibosdk_demo_ run holds 117 consecutive values, 0x7f0f05c3 through 0x7f0f0637, in
         * the same name order, so each line is one above the line before.
         */
        public static final int weibosdk_demo_access_token_is_empty=0x7f0f05c3;
        public static final int weibosdk_demo_app_url=0x7f0f05c4;
        public static final int weibosdk_demo_cancel_download_weibo=0x7f0f05c5;
        public static final int weibosdk_demo_code_text_hint=0x7f0f05c6;
        public static final int weibosdk_demo_feature_game_page=0x7f0f05c7;
        public static final int weibosdk_demo_feature_login_logout=0x7f0f05c8;
        public static final int weibosdk_demo_feature_nick_name_login=0x7f0f05c9;
        public static final int weibosdk_demo_feature_oauth=0x7f0f05ca;
        public static final int weibosdk_demo_feature_open_api=0x7f0f05cb;
        public static final int weibosdk_demo_feature_open_device_id=0x7f0f05cc;
        public static final int weibosdk_demo_feature_pay=0x7f0f05cd;
        public static final int weibosdk_demo_feature_pay_page=0x7f0f05ce;
        public static final int weibosdk_demo_feature_scheme_page=0x7f0f05cf;
        public static final int weibosdk_demo_feature_share=0x7f0f05d0;
        public static final int weibosdk_demo_feature_upload_log=0x7f0f05d1;
        public static final int weibosdk_demo_game_achievement_add=0x7f0f05d2;
        public static final int weibosdk_demo_game_achievement_update=0x7f0f05d3;
        public static final int weibosdk_demo_game_invatation_friend_list=0x7f0f05d4;
        public static final int weibosdk_demo_game_invatation_one_friend=0x7f0f05d5;
        public static final int weibosdk_demo_game_read_achievement_user_gain=0x7f0f05d6;
        public static final int weibosdk_demo_game_read_player_friend_score=0x7f0f05d7;
        public static final int weibosdk_demo_game_read_player_score=0x7f0f05d8;
        public static final int weibosdk_demo_game_relation_add=0x7f0f05d9;
        public static final int weibosdk_demo_game_relation_update=0x7f0f05da;
        public static final int weibosdk_demo_game_result_msg=0x7f0f05db;
        public static final int weibosdk_demo_game_score_add=0x7f0f05dc;
        public static final int weibosdk_demo_has_installed_weibo=0x7f0f05dd;
        public static final int weibosdk_demo_has_not_installed_weibo=0x7f0f05de;
        public static final int weibosdk_demo_is_installed_weibo=0x7f0f05df;
        public static final int weibosdk_demo_is_support_sdk=0x7f0f05e0;
        public static final int weibosdk_demo_login_hint=0x7f0f05e1;
        public static final int weibosdk_demo_login_with_text_hint=0x7f0f05e2;
        public static final int weibosdk_demo_logout=0x7f0f05e3;
        public static final int weibosdk_demo_logout_failed=0x7f0f05e4;
        /**
         * A name with a _1 suffix follows its base name, which is its prefix: logout_failed is
         * 0x7f0f05e4 and logout_failed_1 is 0x7f0f05e5.
         */
        public static final int weibosdk_demo_logout_failed_1=0x7f0f05e5;
        public static final int weibosdk_demo_logout_hint=0x7f0f05e6;
        public static final int weibosdk_demo_logout_success=0x7f0f05e7;
        public static final int weibosdk_demo_not_support_api_hint=0x7f0f05e8;
        public static final int weibosdk_demo_obtain_client_abstract_info_hint=0x7f0f05e9;
        public static final int weibosdk_demo_obtain_token_hint=0x7f0f05ea;
        public static final int weibosdk_demo_obtain_token_logout=0x7f0f05eb;
        public static final int weibosdk_demo_obtain_token_via_code=0x7f0f05ec;
        public static final int weibosdk_demo_obtain_token_via_code_hint=0x7f0f05ed;
        public static final int weibosdk_demo_obtain_token_via_mobile=0x7f0f05ee;
        public static final int weibosdk_demo_obtain_token_via_quick_sso=0x7f0f05ef;
        public static final int weibosdk_demo_obtain_token_via_signature=0x7f0f05f0;
        public static final int weibosdk_demo_obtain_token_via_sso=0x7f0f05f1;
        public static final int weibosdk_demo_obtain_token_via_sso_all_in_one=0x7f0f05f2;
        public static final int weibosdk_demo_obtain_token_via_sso_hint=0x7f0f05f3;
        public static final int weibosdk_demo_obtain_token_via_web=0x7f0f05f4;
        public static final int weibosdk_demo_openapi_invite=0x7f0f05f5;
        public static final int weibosdk_demo_openapi_invite_failed=0x7f0f05f6;
        public static final int weibosdk_demo_openapi_invite_success=0x7f0f05f7;
        public static final int weibosdk_demo_openapi_invite_uid_hint=0x7f0f05f8;
        public static final int weibosdk_demo_openapi_revoke_auth_failed=0x7f0f05f9;
        public static final int weibosdk_demo_openapi_revoke_auth_success=0x7f0f05fa;
        /**
         * register_app_to_weibo and its _hint variant follow the same prefix rule, at 0x7f0f05fb
         * and 0x7f0f05fc.
         */
        public static final int weibosdk_demo_register_app_to_weibo=0x7f0f05fb;
        public static final int weibosdk_demo_register_app_to_weibo_hint=0x7f0f05fc;
        public static final int weibosdk_demo_share_default_text=0x7f0f05fd;
        public static final int weibosdk_demo_share_from_weibo_title=0x7f0f05fe;
        public static final int weibosdk_demo_share_image_title=0x7f0f05ff;
        public static final int weibosdk_demo_share_music_demo=0x7f0f0600;
        public static final int weibosdk_demo_share_music_desc=0x7f0f0601;
        public static final int weibosdk_demo_share_music_template=0x7f0f0602;
        public static final int weibosdk_demo_share_music_title=0x7f0f0603;
        public static final int weibosdk_demo_share_text_template=0x7f0f0604;
        public static final int weibosdk_demo_share_text_title=0x7f0f0605;
        /**
         * share_to, share_to_weibo and share_to_weibo_all_in_one each extend the name before and
         * sit one value higher, 0x7f0f0606 to 0x7f0f0608.
         */
        public static final int weibosdk_demo_share_to=0x7f0f0606;
        public static final int weibosdk_demo_share_to_weibo=0x7f0f0607;
        public static final int weibosdk_demo_share_to_weibo_all_in_one=0x7f0f0608;
        public static final int weibosdk_demo_share_to_weibo_title=0x7f0f0609;
        public static final int weibosdk_demo_share_to_weibo_title_all_in_one=0x7f0f060a;
        public static final int weibosdk_demo_share_to_weibo_weiyou=0x7f0f060b;
        public static final int weibosdk_demo_share_video_demo=0x7f0f060c;
        public static final int weibosdk_demo_share_video_desc=0x7f0f060d;
        public static final int weibosdk_demo_share_video_template=0x7f0f060e;
        public static final int weibosdk_demo_share_video_title=0x7f0f060f;
        public static final int weibosdk_demo_share_voice_demo=0x7f0f0610;
        public static final int weibosdk_demo_share_voice_desc=0x7f0f0611;
        public static final int weibosdk_demo_share_voice_template=0x7f0f0612;
        public static final int weibosdk_demo_share_voice_title=0x7f0f0613;
        public static final int weibosdk_demo_share_webpage_demo=0x7f0f0614;
        public static final int weibosdk_demo_share_webpage_desc=0x7f0f0615;
        public static final int weibosdk_demo_share_webpage_template=0x7f0f0616;
        public static final int weibosdk_demo_share_webpage_title=0x7f0f0617;
        public static final int weibosdk_demo_shear_message=0x7f0f0618;
        public static final int weibosdk_demo_social_component=0x7f0f0619;
        public static final int weibosdk_demo_step_to_obtain_code=0x7f0f061a;
        public static final int weibosdk_demo_step_to_obtain_token=0x7f0f061b;
        public static final int weibosdk_demo_support_api_level=0x7f0f061c;
        public static final int weibosdk_demo_support_api_level_hint=0x7f0f061d;
        public static final int weibosdk_demo_support_weibo_pay=0x7f0f061e;
        public static final int weibosdk_demo_test_music_url=0x7f0f061f;
        public static final int weibosdk_demo_test_video_url=0x7f0f0620;
        public static final int weibosdk_demo_test_voice_url=0x7f0f0621;
        public static final int weibosdk_demo_test_webpage_url=0x7f0f0622;
        /**
         * The toast_ entries form one block of thirteen values, 0x7f0f0623 to 0x7f0f062f.
         */
        public static final int weibosdk_demo_toast_auth_canceled=0x7f0f0623;
        public static final int weibosdk_demo_toast_auth_failed=0x7f0f0624;
        public static final int weibosdk_demo_toast_auth_success=0x7f0f0625;
        public static final int weibosdk_demo_toast_obtain_code_failed=0x7f0f0626;
        public static final int weibosdk_demo_toast_obtain_code_success=0x7f0f0627;
        public static final int weibosdk_demo_toast_obtain_token_failed=0x7f0f0628;
        public static final int weibosdk_demo_toast_obtain_token_success=0x7f0f0629;
        public static final int weibosdk_demo_toast_register_app_to_weibo=0x7f0f062a;
        public static final int weibosdk_demo_toast_share_canceled=0x7f0f062b;
        public static final int weibosdk_demo_toast_share_failed=0x7f0f062c;
        public static final int weibosdk_demo_toast_share_response_args_failed=0x7f0f062d;
        public static final int weibosdk_demo_toast_share_response_args_success=0x7f0f062e;
        public static final int weibosdk_demo_toast_share_success=0x7f0f062f;
        public static final int weibosdk_demo_token_has_existed=0x7f0f0630;
        public static final int weibosdk_demo_token_info=0x7f0f0631;
        public static final int weibosdk_demo_token_text_hint=0x7f0f0632;
        public static final int weibosdk_demo_token_to_string_format=0x7f0f0633;
        public static final int weibosdk_demo_token_to_string_format_1=0x7f0f0634;
        public static final int weibosdk_demo_weibo_pay=0x7f0f0635;
        public static final int weibosdk_demo_weibo_pay_get_order=0x7f0f0636;
        /**
         * Holds 0x7f0f0637, the largest value in the class and the end of the weibosdk_demo_ run.
         */
        public static final int weibosdk_demo_weibo_pay_get_order_uri=0x7f0f0637;

        static {
            // Runs once when string is initialized, before any read of these four fields returns;
            // 0x7f0f01b9 to 0x7f0f01bc continue the errcode_ run after errcode_isQQshare.
            errcode_isWXAPPshare = 0x7f0f01b9;
            errcode_isWXAppInstalled = 0x7f0f01ba;
            errcode_isweibo = 0x7f0f01bb;
            errcode_isweiboshare = 0x7f0f01bc;
        }
    }
}
