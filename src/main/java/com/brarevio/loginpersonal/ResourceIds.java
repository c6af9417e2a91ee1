/*
 * Collects this module's resource ids in nested holder classes, one per resource type, with each
 * field copying the R value of the same name. Every holder has a private constructor and only
 * static fields, so each one acts as a namespace. Some ids appear in more than one holder; the
 * copies read the same R field, so they hold equal values. Code reads, for example,
 * ResourceIds.Layouts.activity_login wherever it would otherwise read R.layout.activity_login.
 */
package com.brarevio.loginpersonal;

/**
 * The resource ids this module's code reads by name, grouped as the code names them; each is the
 * app's own id from R (the numbers aapt gives, pinned in res/values/public.xml where other holders
 * of the app fix them).
 */
public final class ResourceIds {

    /**
     * Private, so the outer class, which exists only for its nested holders, can't be instantiated
     * from outside; each holder below repeats the same pattern.
     */
    private ResourceIds() {
    }

    /**
     * Animation resource ids. As in every holder below, the field names equal the R names, so a
     * renamed or deleted resource makes this class fail to compile rather than fail at run time.
     */
    public static final class Animations {
        public static final int welcome = R.anim.welcome;
        public static final int welcome_back = R.anim.welcome_back;

        private Animations() {
        }
    }

    /**
     * Array resource ids. These ints identify the arrays; they are not the arrays themselves, so
     * callers still load the content through Resources.
     */
    public static final class ArrayResources {
        public static final int select_photo = R.array.select_photo;
        public static final int uw_constellation_string = R.array.uw_constellation_string;

        private ArrayResources() {
        }
    }

    /**
     * One colour id. Resolve it through Resources or ContextCompat to get the actual colour,
     * because the int here is a resource id, not an ARGB value, and passing it straight to
     * setTextColor would produce a wrong colour.
     */
    public static final class Colors {
        public static final int base_text_color_black = R.color.base_text_color_black;

        private Colors() {
        }
    }

    /**
     * One dimension id. getDimensionPixelSize turns it into pixels for the current screen density,
     * so the same id gives different pixel counts on different screens.
     */
    public static final class Dimens {
        public static final int header_view_height = R.dimen.header_view_height;

        private Dimens() {
        }
    }

    /**
     * Drawable ids, including two numbered login header backgrounds and five numbered profile
     * backgrounds. The numbered ones are separate fields with no array grouping them, so a sixth
     * profile background needs both a new resource and a new field here.
     */
    public static final class Drawables {
        public static final int head_photo_default = R.drawable.head_photo_default;
        public static final int login_head_bg1 = R.drawable.login_head_bg1;
        public static final int login_head_bg2 = R.drawable.login_head_bg2;
        public static final int profile_bg1 = R.drawable.profile_bg1;
        public static final int profile_bg2 = R.drawable.profile_bg2;
        public static final int profile_bg3 = R.drawable.profile_bg3;
        public static final int profile_bg4 = R.drawable.profile_bg4;
        public static final int profile_bg5 = R.drawable.profile_bg5;
        public static final int selector_button_bg = R.drawable.selector_button_bg;
        public static final int shape_button_disable = R.drawable.shape_button_disable;

        private Drawables() {
        }
    }

    /**
     * View ids, the largest holder. The fields follow R.id names exactly, spelling included, so
     * each field name has to match the id declared in the layout XML for it to compile.
     */
    public static final class IdResources {
        public static final int about_verson = R.id.about_verson;
        public static final int choose_country_code = R.id.choose_country_code;
        public static final int choose_country_item = R.id.choose_country_item;
        public static final int choose_country_item_layout = R.id.choose_country_item_layout;
        public static final int choose_country_title = R.id.choose_country_title;
        public static final int confirm = R.id.confirm;
        public static final int content = R.id.content;
        public static final int et_msg_num = R.id.et_msg_num;
        public static final int et_new_pwd = R.id.et_new_pwd;
        public static final int et_phone_number_account = R.id.et_phone_number_account;
        public static final int et_phone_number_quick = R.id.et_phone_number_quick;
        public static final int et_pwd_account = R.id.et_pwd_account;
        public static final int et_pwd_quick = R.id.et_pwd_quick;
        public static final int et_tel_num = R.id.et_tel_num;
        public static final int group_head_back = R.id.group_head_back;
        public static final int group_head_icon_layout = R.id.group_head_icon_layout;
        public static final int group_head_title = R.id.group_head_title;
        public static final int group_head_title_layout = R.id.group_head_title_layout;
        public static final int group_main_header_background = R.id.group_main_header_background;
        public static final int group_main_header_cover = R.id.group_main_header_cover;
        /**
         * head_layout and head_layout2 are different names and therefore different ids, so code
         * that reads one won't find a view declared with the other.
         */
        public static final int head_layout = R.id.head_layout;
        public static final int head_layout2 = R.id.head_layout2;
        /**
         * head_right, head_right_layout and head_title also appear in Ids below. Both copies read
         * the same R field, so either holder gives the same value.
         */
        public static final int head_right = R.id.head_right;
        public static final int head_right_layout = R.id.head_right_layout;
        public static final int head_title = R.id.head_title;
        public static final int head_view_back_image = R.id.head_view_back_image;
        public static final int icon = R.id.icon;
        public static final int image_verify = R.id.image_verify;
        public static final int image_verify_code = R.id.image_verify_code;
        public static final int image_verify_code_clear = R.id.image_verify_code_clear;
        public static final int iv_close = R.id.iv_close;
        public static final int iv_head_bg = R.id.iv_head_bg;
        public static final int ll_voice_quick = R.id.ll_voice_quick;
        public static final int login = R.id.login;
        public static final int login_password_clear = R.id.login_password_clear;
        public static final int login_username_clear = R.id.login_username_clear;
        public static final int perfect_end_pass = R.id.perfect_end_pass;
        public static final int perfect_end_start = R.id.perfect_end_start;
        public static final int perfect_info_buttom = R.id.perfect_info_buttom;
        public static final int perfect_right = R.id.perfect_right;
        public static final int personal_bg = R.id.personal_bg;
        public static final int personal_connect_us_ll = R.id.personal_connect_us_ll;
        public static final int personal_content_ll = R.id.personal_content_ll;
        public static final int personal_name = R.id.personal_name;
        public static final int profile_recyclerView = R.id.profile_recyclerView;
        public static final int push_dynamics = R.id.push_dynamics;
        public static final int push_message_switch = R.id.push_message_switch;
        public static final int pwd_clear = R.id.pwd_clear;
        public static final int recycleView = R.id.recycleView;
        public static final int rl = R.id.rl;
        public static final int rl_pwd_account = R.id.rl_pwd_account;
        public static final int scroll_view = R.id.scroll_view;
        public static final int setting_image = R.id.setting_image;
        public static final int smsCode_clear = R.id.smsCode_clear;
        public static final int target_rl = R.id.target_rl;
        public static final int tel_clear = R.id.tel_clear;
        /**
         * title is copied again in the lowercase id holder, with the same value.
         */
        public static final int title = R.id.title;
        public static final int tv_area_code_account = R.id.tv_area_code_account;
        public static final int tv_area_code_quick = R.id.tv_area_code_quick;
        public static final int tv_cancel = R.id.tv_cancel;
        public static final int tv_confirm = R.id.tv_confirm;
        public static final int tv_forget_pwd = R.id.tv_forget_pwd;
        public static final int tv_get_msg_num = R.id.tv_get_msg_num;
        public static final int tv_get_voice_num = R.id.tv_get_voice_num;
        public static final int tv_login_account = R.id.tv_login_account;
        public static final int tv_login_phone = R.id.tv_login_phone;
        public static final int tv_login_quick = R.id.tv_login_quick;
        public static final int tv_next = R.id.tv_next;
        public static final int tv_or_account = R.id.tv_or_account;
        public static final int tv_sure = R.id.tv_sure;
        public static final int tv_switch = R.id.tv_switch;
        public static final int tv_upload_photo = R.id.tv_upload_photo;
        public static final int tv_verification_code = R.id.tv_verification_code;
        public static final int tv_voice_quick = R.id.tv_voice_quick;
        public static final int user_female_layout = R.id.user_female_layout;
        public static final int user_info_custom_add_text = R.id.user_info_custom_add_text;
        public static final int user_info_custom_title = R.id.user_info_custom_title;
        public static final int user_info_edit = R.id.user_info_edit;
        public static final int user_info_interest_layout = R.id.user_info_interest_layout;
        public static final int user_info_skill_layout = R.id.user_info_skill_layout;
        public static final int user_male_layout = R.id.user_male_layout;
        /**
         * uwRootLayout and uw_root_layout are separate resource names, so aapt gives them separate
         * ids even though the names are alike. uw_root_layout is repeated in the lowercase id
         * holder.
         */
        public static final int uwRootLayout = R.id.uwRootLayout;
        public static final int uw_header_view = R.id.uw_header_view;
        public static final int uw_root_layout = R.id.uw_root_layout;
        public static final int viewpager = R.id.viewpager;
        public static final int webview_login_protocol = R.id.webview_login_protocol;

        private IdResources() {
        }
    }

    /**
     * A second holder of view ids. It overlaps IdResources for the three head ids, and either
     * holder may be used for those because the values are equal.
     */
    public static final class Ids {
        public static final int head_right = R.id.head_right;
        public static final int head_right_layout = R.id.head_right_layout;
        public static final int head_title = R.id.head_title;
        public static final int user_constellation_layout = R.id.user_constellation_layout;
        public static final int user_constellation_text = R.id.user_constellation_text;
        public static final int user_email = R.id.user_email;
        public static final int user_email_layout = R.id.user_email_layout;
        public static final int user_hometown_layout = R.id.user_hometown_layout;
        public static final int user_hometown_text = R.id.user_hometown_text;
        public static final int user_info_header_image = R.id.user_info_header_image;
        public static final int user_interest_layout = R.id.user_interest_layout;
        public static final int user_interest_text = R.id.user_interest_text;
        public static final int user_name = R.id.user_name;
        public static final int user_name_layout = R.id.user_name_layout;
        public static final int user_photo_layout = R.id.user_photo_layout;
        public static final int user_school_layout = R.id.user_school_layout;
        public static final int user_school_text = R.id.user_school_text;
        public static final int user_sex_layout = R.id.user_sex_layout;
        public static final int user_sex_text = R.id.user_sex_text;
        public static final int user_skill_layout = R.id.user_skill_layout;
        public static final int user_skill_text = R.id.user_skill_text;
        public static final int uw_flow_layout = R.id.uw_flow_layout;

        private Ids() {
        }
    }

    /**
     * Layout ids for setContentView or LayoutInflater.inflate. user_info_item is also in the
     * lowercase layout holder, with the same value.
     */
    public static final class Layouts {
        public static final int about_layout = R.layout.about_layout;
        public static final int activity_get_back_pwd = R.layout.activity_get_back_pwd;
        public static final int activity_get_back_pwd_next = R.layout.activity_get_back_pwd_next;
        public static final int activity_get_back_pwd_success = R.layout.activity_get_back_pwd_success;
        public static final int activity_login = R.layout.activity_login;
        public static final int activity_loginuwprotocolctivity = R.layout.activity_loginuwprotocolctivity;
        public static final int activity_push_edit = R.layout.activity_push_edit;
        public static final int choose_country_item = R.layout.choose_country_item;
        public static final int choose_country_layout = R.layout.choose_country_layout;
        public static final int choose_country_title = R.layout.choose_country_title;
        public static final int dialog_image_vertify = R.layout.dialog_image_vertify;
        public static final int language_fragment_layout = R.layout.language_fragment_layout;
        public static final int language_item = R.layout.language_item;
        public static final int language_list_layout = R.layout.language_list_layout;
        public static final int layout_login_account_fragment = R.layout.layout_login_account_fragment;
        public static final int layout_login_phone_quick_fragment = R.layout.layout_login_phone_quick_fragment;
        public static final int perfect_end_layout = R.layout.perfect_end_layout;
        public static final int perfect_info_activity = R.layout.perfect_info_activity;
        public static final int perfect_step2_item = R.layout.perfect_step2_item;
        public static final int personal_layout = R.layout.personal_layout;
        public static final int preview_layout_upload = R.layout.preview_layout_upload;
        public static final int profile_layout = R.layout.profile_layout;
        public static final int user_info_constellation_layout = R.layout.user_info_constellation_layout;
        public static final int user_info_custom_add = R.layout.user_info_custom_add;
        public static final int user_info_custom_item = R.layout.user_info_custom_item;
        public static final int user_info_edit_email_layout = R.layout.user_info_edit_email_layout;
        public static final int user_info_edit_layout = R.layout.user_info_edit_layout;
        public static final int user_info_item = R.layout.user_info_item;
        public static final int user_info_layout = R.layout.user_info_layout;
        public static final int user_info_sex_layout = R.layout.user_info_sex_layout;
        public static final int voice_tip_dialog = R.layout.voice_tip_dialog;

        private Layouts() {
        }
    }

    /**
     * String ids. Pass them to getString, or to ToastUtils.show(Context, int), which resolves the
     * id before showing it and shows nothing if the resolved text is empty.
     */
    public static final class Strings {
        public static final int about_verson = R.string.about_verson;
        public static final int china = R.string.china;
        public static final int choose_country_title = R.string.choose_country_title;
        public static final int code_from_voice = R.string.code_from_voice;
        public static final int confirm = R.string.confirm;
        public static final int email_err = R.string.email_err;
        public static final int email_hint = R.string.email_hint;
        public static final int getBackPwd = R.string.getBackPwd;
        public static final int login_name_desc = R.string.login_name_desc;
        public static final int login_success = R.string.login_success;
        public static final int login_verify_code_hint = R.string.login_verify_code_hint;
        public static final int name_modify_tip = R.string.name_modify_tip;
        public static final int other = R.string.other;
        public static final int perfect_step1_prompt1 = R.string.perfect_step1_prompt1;
        public static final int perfect_step1_prompt2 = R.string.perfect_step1_prompt2;
        public static final int perfect_step2_prompt1_p = R.string.perfect_step2_prompt1_p;
        public static final int perfect_step2_prompt_constellation_p = R.string.perfect_step2_prompt_constellation_p;
        public static final int perfect_step3_prompt1 = R.string.perfect_step3_prompt1;
        public static final int perfect_step4_prompt1 = R.string.perfect_step4_prompt1;
        public static final int personal_about_text = R.string.personal_about_text;
        public static final int personal_info_text = R.string.personal_info_text;
        public static final int personal_login_register = R.string.personal_login_register;
        public static final int prompt = R.string.prompt;
        public static final int push_title = R.string.push_title;
        public static final int realname_hint = R.string.realname_hint;
        public static final int register_graphical_verify_code_hint = R.string.register_graphical_verify_code_hint;
        public static final int register_protocol_text2 = R.string.register_protocol_text2;
        public static final int register_set_psw_hint = R.string.register_set_psw_hint;
        public static final int register_sms_verify_code_button = R.string.register_sms_verify_code_button;
        public static final int register_sms_verify_code_repeat = R.string.register_sms_verify_code_repeat;
        public static final int register_text = R.string.register_text;
        public static final int save = R.string.save;
        public static final int scan_set_permission = R.string.scan_set_permission;
        public static final int scan_set_permission_message = R.string.scan_set_permission_message;
        public static final int send_message_success = R.string.send_message_success;
        public static final int upload_image_failed = R.string.upload_image_failed;
        public static final int upload_image_success = R.string.upload_image_success;
        public static final int user_email_text = R.string.user_email_text;
        public static final int user_hometown_text = R.string.user_hometown_text;
        public static final int user_info_interest_text = R.string.user_info_interest_text;
        public static final int user_info_no_set = R.string.user_info_no_set;
        public static final int user_info_skill_text = R.string.user_info_skill_text;
        public static final int user_info_skill_text_3 = R.string.user_info_skill_text_3;
        public static final int user_info_title = R.string.user_info_title;
        public static final int user_name_text = R.string.user_name_text;
        public static final int user_nickname_hint = R.string.user_nickname_hint;
        public static final int user_nickname_text = R.string.user_nickname_text;

        private Strings() {
        }
    }

    /**
     * Attribute data for the TagFlowLayout styleable. TagFlowLayout is the array of attribute ids
     * passed to obtainStyledAttributes, and each TagFlowLayout_ field is an index into the
     * TypedArray that call returns, not an attribute id itself.
     */
    public static final class Styleables {
        /**
         * The field refers to the same array object as R.styleable.TagFlowLayout; no copy is made.
         */
        public static final int[] TagFlowLayout = R.styleable.TagFlowLayout;
        public static final int TagFlowLayout_gravity = R.styleable.TagFlowLayout_gravity;
        public static final int TagFlowLayout_item_extra = R.styleable.TagFlowLayout_item_extra;
        public static final int TagFlowLayout_line_extra = R.styleable.TagFlowLayout_line_extra;

        private Styleables() {
        }
    }

    /**
     * Style ids. A style id such as dialog_custom can be passed as the theme argument of a Dialog
     * constructor.
     */
    public static final class Styles {
        public static final int dialog_custom = R.style.dialog_custom;
        public static final int dialog_translucent_notitle = R.style.dialog_translucent_notitle;

        private Styles() {
        }
    }

    /**
     * The lowercase holders id, layout, string and style follow R's own nested-class naming and
     * sit beside the capitalised holders. Some resources can therefore be reached through either,
     * for example title through IdResources and through id.
     */
    public static final class id {
        /**
         * group_main_header_background is also in IdResources; both read
         * R.id.group_main_header_background.
         */
        public static final int group_main_header_background = R.id.group_main_header_background;
        public static final int profile_constellation = R.id.profile_constellation;
        public static final int profile_edit_ll = R.id.profile_edit_ll;
        public static final int profile_follow = R.id.profile_follow;
        public static final int profile_follow_image = R.id.profile_follow_image;
        public static final int profile_header_follow_layout = R.id.profile_header_follow_layout;
        public static final int profile_header_hometown_default = R.id.profile_header_hometown_default;
        public static final int profile_header_hometown_layout = R.id.profile_header_hometown_layout;
        public static final int profile_header_interest_default = R.id.profile_header_interest_default;
        public static final int profile_header_interest_text = R.id.profile_header_interest_text;
        public static final int profile_header_school_default = R.id.profile_header_school_default;
        public static final int profile_header_school_layout = R.id.profile_header_school_layout;
        public static final int profile_header_skill_default = R.id.profile_header_skill_default;
        public static final int profile_header_skill_text = R.id.profile_header_skill_text;
        public static final int profile_header_user_info_community = R.id.profile_header_user_info_community;
        public static final int profile_header_user_info_community_layout = R.id.profile_header_user_info_community_layout;
        public static final int profile_header_user_info_community_text = R.id.profile_header_user_info_community_text;
        public static final int profile_header_user_info_company = R.id.profile_header_user_info_company;
        public static final int profile_header_user_info_company_layout = R.id.profile_header_user_info_company_layout;
        public static final int profile_header_user_info_company_text = R.id.profile_header_user_info_company_text;
        public static final int profile_name = R.id.profile_name;
        public static final int profile_sex = R.id.profile_sex;
        public static final int profile_update_bg = R.id.profile_update_bg;
        public static final int proflie_header_view = R.id.proflie_header_view;
        public static final int school_list_degree = R.id.school_list_degree;
        public static final int school_list_name = R.id.school_list_name;
        public static final int title = R.id.title;
        public static final int tv_message = R.id.tv_message;
        public static final int tv_ok = R.id.tv_ok;
        /**
         * uw_root_layout has the same value as IdResources.uw_root_layout.
         */
        public static final int uw_root_layout = R.id.uw_root_layout;

        private id() {
        }
    }

    /**
     * Three layout ids, with user_info_item repeating Layouts.user_info_item.
     */
    public static final class layout {
        public static final int dialog_alert = R.layout.dialog_alert;
        public static final int item_school_list = R.layout.item_school_list;
        public static final int user_info_item = R.layout.user_info_item;

        private layout() {
        }
    }

    /**
     * A single string id kept apart from Strings. It holds the same kind of value and is used the
     * same way, for example with getString.
     */
    public static final class string {
        public static final int bind_dialog_tip_btn = R.string.bind_dialog_tip_btn;

        private string() {
        }
    }

    /**
     * Style ids kept apart from Styles; dialog2 and shareDialogTrans appear only here.
     */
    public static final class style {
        public static final int dialog2 = R.style.dialog2;
        public static final int shareDialogTrans = R.style.shareDialogTrans;

        private style() {
        }
    }
}
