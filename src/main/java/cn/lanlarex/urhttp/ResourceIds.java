/*
 * Fixed integer ids of Android string resources, kept in a nested constant class so code in this
 * package can pass them to Context.getString; RequestManager builds its error messages from the
 * UWError entries. Being static final int constants, the values are inlined into each caller at
 * compile time rather than looked up through a generated R class at run time.
 */
package cn.lanlarex.urhttp;

public final class ResourceIds {

    public static final class StringResources {
        /**
         * Shown for JSON, parse and class-cast failures. Every value here must match the id of the
         * same resource in the app's built resource table; if they differ, getString returns other
         * text or throws Resources.NotFoundException.
         */
        public static final int UWErrorDataFormat = 2131689478;
        public static final int UWErrorDataFormat2 = 2131689479;
        /**
         * Used both for HTTP 408 and 504 and for a ConnectException.
         */
        public static final int UWErrorNotNetWorkReachable = 2131689480;
        /**
         * Used for HTTP 404, 500, 502 and 503.
         */
        public static final int UWErrorServerNotReachable = 2131689481;
        public static final int UWErrorServerNotReachable2 = 2131689482;
        /**
         * Used for a SocketTimeoutException.
         */
        public static final int UWErrorServerTimeout = 2131689483;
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
        public static final int app_name = 2131689560;
        public static final int appbar_scrolling_view_behavior = 2131689565;
        public static final int bottom_sheet_behavior = 2131689593;
        public static final int character_counter_pattern = 2131689656;
        public static final int password_toggle_content_description = 2131690422;
        public static final int path_password_eye = 2131690423;
        public static final int path_password_eye_mask_strike_through = 2131690424;
        public static final int path_password_eye_mask_visible = 2131690425;
        public static final int path_password_strike_through = 2131690426;
        public static final int search_menu_title = 2131690762;
        public static final int status_bar_notification_info_overflow = 2131690856;

        /**
         * The private constructor keeps this constant holder from being instantiated.
         */
        private StringResources() {
        }
    }
}
