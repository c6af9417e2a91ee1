/*
 * Gathers generated resource ids into nested holder classes, one per resource type, so a caller
 * names a layout, string, view id, plural, array, colour, style, drawable or styleable through one
 * type. Every field is a static final int, except one int[], set from the matching R field when
 * its holder class is first initialised. No method here reads or changes them, the holders share
 * no state, and no order of use is needed. R is generated from the resource files, so renaming or
 * removing a resource makes the matching line here stop compiling until it is edited too.
 */
package cn.lanlarex.meetinganddesk;

/**
 * The resource ids of the meeting and desk screens, grouped by type. Each is the id aapt gives the
 * resource in R; those that the app's id tables hold as numbers are pinned to them in
 * res/values/public.xml.
 */
public final class AppResourceIds {

    /**
     * The private constructor keeps the outer class from being instantiated; it serves only as a
     * namespace for the holders.
     */
    private AppResourceIds() {
    }

    /** Layouts. */
    public static final class LayoutIds {
        /**
         * Layout ids are what LayoutInflater.inflate and Activity.setContentView take. The int
         * only names the XML file, and each inflation builds a new view tree from it. A field here
         * is a compile-time constant only if its R field is one, and only then may the name stand
         * as a case label in a switch.
         */
        public static final int activity_desk_order_detail = R.layout.activity_desk_order_detail;
        public static final int activity_meet_order_detail = R.layout.activity_meet_order_detail;
        public static final int activity_meeting_order_detail = R.layout.activity_meeting_order_detail;
        public static final int activity_meeting_order_people_edit = R.layout.activity_meeting_order_people_edit;
        public static final int activity_meeting_people_list = R.layout.activity_meeting_people_list;
        public static final int activity_meeting_room_detail = R.layout.activity_meeting_room_detail;
        public static final int activity_meeting_room_filter = R.layout.activity_meeting_room_filter;
        public static final int activity_short_rent_meet_order_confirm = R.layout.activity_short_rent_meet_order_confirm;
        public static final int footer_meeting_people_list = R.layout.footer_meeting_people_list;
        public static final int fragment_calendar_view = R.layout.fragment_calendar_view;
        public static final int fragment_meeting_room_select_city = R.layout.fragment_meeting_room_select_city;
        /**
         * This layout id and ViewIds.fragment_payment_method share a name but are resources of
         * different types, so their values differ. Both are plain ints, so the compiler accepts
         * either one where the other is meant, and only the holder name tells them apart.
         */
        public static final int fragment_payment_method = R.layout.fragment_payment_method;
        public static final int head_all_layout = R.layout.head_all_layout;
        public static final int item_desk_refund_list = R.layout.item_desk_refund_list;
        public static final int item_meeting_order_list = R.layout.item_meeting_order_list;
        public static final int item_meeting_people_list = R.layout.item_meeting_people_list;
        public static final int item_meeting_room_detail_content = R.layout.item_meeting_room_detail_content;
        public static final int item_meeting_room_detail_header = R.layout.item_meeting_room_detail_header;
        public static final int layout_item_meeting_room = R.layout.layout_item_meeting_room;
        public static final int layout_meeting_room_select_date = R.layout.layout_meeting_room_select_date;
        public static final int load_more_data = R.layout.load_more_data;
        public static final int meet_list_all_city_item = R.layout.meet_list_all_city_item;
        public static final int meet_list_all_space_title = R.layout.meet_list_all_space_title;
        public static final int meet_list_item = R.layout.meet_list_item;
        public static final int meet_list_layout = R.layout.meet_list_layout;
        public static final int meet_list_my_space_title = R.layout.meet_list_my_space_title;
        public static final int meet_room_remind_layout = R.layout.meet_room_remind_layout;
        public static final int meeting_room_select_city_context = R.layout.meeting_room_select_city_context;
        public static final int meeting_room_select_city_hot = R.layout.meeting_room_select_city_hot;
        public static final int meeting_room_select_city_title = R.layout.meeting_room_select_city_title;
        public static final int rent_hour_meet_order_people_edit_activity = R.layout.rent_hour_meet_order_people_edit_activity;
        public static final int rent_hour_order_affirm_activity = R.layout.rent_hour_order_affirm_activity;
        public static final int rent_hour_order_details_meet_people_person_text = R.layout.rent_hour_order_details_meet_people_person_text;
        public static final int rent_hour_order_details_meet_people_person_text_edit = R.layout.rent_hour_order_details_meet_people_person_text_edit;
        public static final int rent_hour_order_infos_list = R.layout.rent_hour_order_infos_list;
        public static final int rent_station_header_layout = R.layout.rent_station_header_layout;
        public static final int rent_station_item_layout = R.layout.rent_station_item_layout;
        public static final int text_color_span = R.layout.text_color_span;
        public static final int uw_date_dialog_layout = R.layout.uw_date_dialog_layout;
        public static final int view_num_and_sub_rent = R.layout.view_num_and_sub_rent;
        /**
         * Like fragment_payment_method, this layout shares its name with a view id in ViewIds; the
         * two are different resources with different values.
         */
        public static final int view_payment_method = R.layout.view_payment_method;
        public static final int workstage_item_layout = R.layout.workstage_item_layout;
        public static final int workstage_item_title_layout = R.layout.workstage_item_title_layout;
    }

    /** Strings. */
    public static final class StringIds {
        /**
         * String ids resolve through Context.getString or Resources.getString. Strings that hold
         * format specifiers take their values through getString(id, args...), and the number and
         * types of the arguments must match the text in the values folders, which javac cannot
         * see.
         */
        public static final int add_contact_dialog_message = R.string.add_contact_dialog_message;
        /**
         * StringIds.cancel and ViewIds.cancel, and likewise the two confirm fields, are an
         * R.string entry and an R.id entry of the same name. An aapt id carries the resource type
         * in its own byte, so the values of such a pair never coincide.
         */
        public static final int cancel = R.string.cancel;
        public static final int confirm = R.string.confirm;
        public static final int coupon_activity_list_middle_money = R.string.coupon_activity_list_middle_money;
        public static final int delete = R.string.delete;
        public static final int edit = R.string.edit;
        public static final int finish = R.string.finish;
        /**
         * The base pattern and its current, current1 and current2 variants are four separate
         * string resources with four ids; only the names relate them. A variant missing from a
         * locale's folder resolves to the default folder's text.
         */
        public static final int home_meet_book_date_pattern = R.string.home_meet_book_date_pattern;
        public static final int home_meet_book_date_pattern_current = R.string.home_meet_book_date_pattern_current;
        public static final int home_meet_book_date_pattern_current1 = R.string.home_meet_book_date_pattern_current1;
        public static final int home_meet_book_date_pattern_current2 = R.string.home_meet_book_date_pattern_current2;
        public static final int long_rent_desk_order_company_empty = R.string.long_rent_desk_order_company_empty;
        /**
         * meet_order_people_back, back1 and back2 are three independent strings. Nothing ties
         * their numbering together, so adding or removing one touches only its own line.
         */
        public static final int meet_order_people_back = R.string.meet_order_people_back;
        public static final int meet_order_people_back1 = R.string.meet_order_people_back1;
        public static final int meet_order_people_back2 = R.string.meet_order_people_back2;
        public static final int meet_order_people_delete = R.string.meet_order_people_delete;
        public static final int meet_pay_ment_time_not_enough = R.string.meet_pay_ment_time_not_enough;
        public static final int meet_pay_ment_time_not_enough2 = R.string.meet_pay_ment_time_not_enough2;
        public static final int meet_room_date_select = R.string.meet_room_date_select;
        public static final int meet_room_date_today = R.string.meet_room_date_today;
        public static final int meet_room_date_tomorrow = R.string.meet_room_date_tomorrow;
        public static final int meet_room_item_time = R.string.meet_room_item_time;
        public static final int meet_room_remind = R.string.meet_room_remind;
        public static final int meet_theme = R.string.meet_theme;
        public static final int meeting_order_cost = R.string.meeting_order_cost;
        public static final int meeting_order_floor = R.string.meeting_order_floor;
        public static final int meeting_order_pay_min = R.string.meeting_order_pay_min;
        public static final int meeting_order_pay_price = R.string.meeting_order_pay_price;
        public static final int meeting_order_price = R.string.meeting_order_price;
        public static final int meeting_order_type = R.string.meeting_order_type;
        public static final int meeting_people_add = R.string.meeting_people_add;
        public static final int meeting_room = R.string.meeting_room;
        public static final int meeting_room_hot2 = R.string.meeting_room_hot2;
        public static final int meeting_room_item_people = R.string.meeting_room_item_people;
        public static final int meeting_room_select_city_num = R.string.meeting_room_select_city_num;
        public static final int modify_participant_text = R.string.modify_participant_text;
        public static final int new_add_participant_text = R.string.new_add_participant_text;
        public static final int none_text = R.string.none_text;
        /**
         * Field names copy resource names exactly, including mixed case such as order_WeChat,
         * because R generates them that way; a resource renamed only in case is a different name
         * here.
         */
        public static final int order_WeChat = R.string.order_WeChat;
        public static final int order_affirm = R.string.order_affirm;
        public static final int order_alipay = R.string.order_alipay;
        public static final int order_cance_success = R.string.order_cance_success;
        public static final int order_detail_text = R.string.order_detail_text;
        public static final int order_details_title = R.string.order_details_title;
        public static final int order_isActivity = R.string.order_isActivity;
        public static final int order_isCoffeeHouse = R.string.order_isCoffeeHouse;
        public static final int order_isMeetingRoom = R.string.order_isMeetingRoom;
        public static final int order_isPhoneBooth = R.string.order_isPhoneBooth;
        public static final int order_isPurifiedWater = R.string.order_isPurifiedWater;
        public static final int order_isRelaxZone = R.string.order_isRelaxZone;
        public static final int order_isReproTyp = R.string.order_isReproTyp;
        public static final int order_isSelfSupermarket = R.string.order_isSelfSupermarket;
        public static final int order_isWifi = R.string.order_isWifi;
        public static final int order_pay_failure = R.string.order_pay_failure;
        public static final int order_pay_failure_message = R.string.order_pay_failure_message;
        public static final int order_pay_failure_order_list = R.string.order_pay_failure_order_list;
        public static final int order_pay_failure_repay = R.string.order_pay_failure_repay;
        public static final int order_pay_msg_min3 = R.string.order_pay_msg_min3;
        public static final int order_pay_now = R.string.order_pay_now;
        public static final int order_payment_Lay_cance_message = R.string.order_payment_Lay_cance_message;
        public static final int order_payment_Lay_cance_right = R.string.order_payment_Lay_cance_right;
        public static final int order_rental = R.string.order_rental;
        /**
         * order_return_reserve_actual is both a string and a view id
         * (ViewIds.order_return_reserve_actual), two different resources with different values.
         * The same holds for rent_hour_order_price_text, rent_hour_order_prompt_one,
         * rent_hour_order_prompt_three and rent_hour_order_service_area_text.
         */
        public static final int order_return_reserve_actual = R.string.order_return_reserve_actual;
        public static final int order_return_state_actual = R.string.order_return_state_actual;
        public static final int order_stay_go = R.string.order_stay_go;
        public static final int payment_method_type_company_pay = R.string.payment_method_type_company_pay;
        public static final int payment_method_type_personal_pay = R.string.payment_method_type_personal_pay;
        public static final int prompt = R.string.prompt;
        public static final int rent_hour_flow_text = R.string.rent_hour_flow_text;
        public static final int rent_hour_meet_floor = R.string.rent_hour_meet_floor;
        public static final int rent_hour_meet_floor2 = R.string.rent_hour_meet_floor2;
        public static final int rent_hour_meet_order_hour = R.string.rent_hour_meet_order_hour;
        public static final int rent_hour_meet_order_hour2 = R.string.rent_hour_meet_order_hour2;
        public static final int rent_hour_meet_order_people = R.string.rent_hour_meet_order_people;
        public static final int rent_hour_meet_order_people_add = R.string.rent_hour_meet_order_people_add;
        public static final int rent_hour_meet_order_people_edit = R.string.rent_hour_meet_order_people_edit;
        public static final int rent_hour_meet_order_people_exist = R.string.rent_hour_meet_order_people_exist;
        public static final int rent_hour_meet_order_service_people_number = R.string.rent_hour_meet_order_service_people_number;
        public static final int rent_hour_meet_order_warn = R.string.rent_hour_meet_order_warn;
        public static final int rent_hour_meet_order_warn_long_enterprise = R.string.rent_hour_meet_order_warn_long_enterprise;
        public static final int rent_hour_order_day_text_week = R.string.rent_hour_order_day_text_week;
        public static final int rent_hour_order_details_cost_deduction = R.string.rent_hour_order_details_cost_deduction;
        public static final int rent_hour_order_details_cost_deduction_min = R.string.rent_hour_order_details_cost_deduction_min;
        public static final int rent_hour_order_details_deduction_min_unit = R.string.rent_hour_order_details_deduction_min_unit;
        public static final int rent_hour_order_details_deduction_unit = R.string.rent_hour_order_details_deduction_unit;
        public static final int rent_hour_order_details_report = R.string.rent_hour_order_details_report;
        public static final int rent_hour_order_details_unit = R.string.rent_hour_order_details_unit;
        public static final int rent_hour_order_message = R.string.rent_hour_order_message;
        public static final int rent_hour_order_message1 = R.string.rent_hour_order_message1;
        public static final int rent_hour_order_message2 = R.string.rent_hour_order_message2;
        public static final int rent_hour_order_message3 = R.string.rent_hour_order_message3;
        /**
         * rent_hour_order_number also exists as a view id, and rent_hour_order_pay_min does too.
         * The StringIds field is for getString and the ViewIds field is for findViewById; swapping
         * them compiles but finds nothing meaningful.
         */
        public static final int rent_hour_order_number = R.string.rent_hour_order_number;
        public static final int rent_hour_order_open_close = R.string.rent_hour_order_open_close;
        public static final int rent_hour_order_opentime_closetime = R.string.rent_hour_order_opentime_closetime;
        public static final int rent_hour_order_pay_min = R.string.rent_hour_order_pay_min;
        public static final int rent_hour_order_pay_money_text_fu = R.string.rent_hour_order_pay_money_text_fu;
        /**
         * rent_hour_order_people appears three times: as this string, and as a view id in both
         * ViewIds and IdIds. The two view-id fields read the same R.id field and hold one value;
         * this one is different.
         */
        public static final int rent_hour_order_people = R.string.rent_hour_order_people;
        public static final int rent_hour_order_people_error = R.string.rent_hour_order_people_error;
        public static final int rent_hour_order_people_hint = R.string.rent_hour_order_people_hint;
        public static final int rent_hour_order_people_last = R.string.rent_hour_order_people_last;
        public static final int rent_hour_order_phone_hint = R.string.rent_hour_order_phone_hint;
        public static final int rent_hour_order_price_text = R.string.rent_hour_order_price_text;
        public static final int rent_hour_order_prompt_one = R.string.rent_hour_order_prompt_one;
        public static final int rent_hour_order_prompt_three = R.string.rent_hour_order_prompt_three;
        public static final int rent_hour_order_service_area_text = R.string.rent_hour_order_service_area_text;
        public static final int rent_hour_order_service_area_text_meet = R.string.rent_hour_order_service_area_text_meet;
        public static final int rent_hour_order_service_people = R.string.rent_hour_order_service_people;
        public static final int rent_hour_order_type = R.string.rent_hour_order_type;
        public static final int rent_hour_room_order_prompt_three = R.string.rent_hour_room_order_prompt_three;
        public static final int rent_hour_room_order_type = R.string.rent_hour_room_order_type;
        public static final int rent_hour_room_order_type2 = R.string.rent_hour_room_order_type2;
        public static final int rent_hour_time_meet = R.string.rent_hour_time_meet;
        /**
         * rent_limit_number, rent_station_count, rent_order_people,
         * rent_payment_immediate_authorization and text_meeting_room_price are each both a string
         * here and a view id in ViewIds, with different values per type.
         */
        public static final int rent_limit_number = R.string.rent_limit_number;
        public static final int rent_meet_hour_order_prompt_one = R.string.rent_meet_hour_order_prompt_one;
        public static final int rent_order_people = R.string.rent_order_people;
        public static final int rent_payment_immediate_authorization = R.string.rent_payment_immediate_authorization;
        public static final int rent_payment_immediate_authorization1 = R.string.rent_payment_immediate_authorization1;
        public static final int rent_payment_immediate_authorization2 = R.string.rent_payment_immediate_authorization2;
        public static final int rent_payment_immediate_unauthorized = R.string.rent_payment_immediate_unauthorized;
        public static final int rent_station_count = R.string.rent_station_count;
        public static final int save = R.string.save;
        public static final int setting = R.string.setting;
        public static final int text_meeting_room_price = R.string.text_meeting_room_price;
        public static final int text_meeting_room_price2 = R.string.text_meeting_room_price2;
        public static final int uw_no_people_data_sub_text = R.string.uw_no_people_data_sub_text;
        public static final int uw_no_people_data_text = R.string.uw_no_people_data_text;
        public static final int zhima_dailog_positive = R.string.zhima_dailog_positive;
        public static final int zhima_dialog_content = R.string.zhima_dialog_content;
        public static final int zhima_dialog_negative = R.string.zhima_dialog_negative;
        public static final int zhima_dialog_title = R.string.zhima_dialog_title;
    }

    /** View ids. */
    public static final class ViewIds {
        /**
         * View ids are the values that android:id="@+id/name" declares. One id is shared by every
         * layout that uses the name, so findViewById returns the first matching view in the tree
         * it searches, and null when that tree has none.
         */
        public static final int add_contact_layout = R.id.add_contact_layout;
        public static final int again_and_evatuate = R.id.again_and_evatuate;
        public static final int all_space = R.id.all_space;
        public static final int btn_add = R.id.btn_add;
        public static final int btn_meeting_room_reserve_next = R.id.btn_meeting_room_reserve_next;
        public static final int btn_sub = R.id.btn_sub;
        public static final int button_meeting_room_item_confirm = R.id.button_meeting_room_item_confirm;
        public static final int calendar_view = R.id.calendar_view;
        public static final int cancel = R.id.cancel;
        public static final int cb_payment_method_alipay = R.id.cb_payment_method_alipay;
        public static final int cb_payment_method_wechat = R.id.cb_payment_method_wechat;
        public static final int confirm = R.id.confirm;
        public static final int coupon_line = R.id.coupon_line;
        public static final int et_meeting_order_confirm_remark = R.id.et_meeting_order_confirm_remark;
        public static final int et_meeting_order_confirm_theme_name = R.id.et_meeting_order_confirm_theme_name;
        public static final int fl_meeting_people_list_add = R.id.fl_meeting_people_list_add;
        public static final int fragment_content = R.id.fragment_content;
        public static final int fragment_full_screen_context = R.id.fragment_full_screen_context;
        public static final int fragment_item_meeting_room_detail_content = R.id.fragment_item_meeting_room_detail_content;
        public static final int fragment_meeting_room_detail = R.id.fragment_meeting_room_detail;
        public static final int fragment_payment_method = R.id.fragment_payment_method;
        public static final int head_layout = R.id.head_layout;
        public static final int head_right = R.id.head_right;
        public static final int head_right_layout = R.id.head_right_layout;
        public static final int head_title = R.id.head_title;
        public static final int head_view_back = R.id.head_view_back;
        public static final int home_meet_item_image = R.id.home_meet_item_image;
        public static final int image_meet_room_devices = R.id.image_meet_room_devices;
        public static final int image_meet_room_phone = R.id.image_meet_room_phone;
        public static final int image_meet_room_projector = R.id.image_meet_room_projector;
        public static final int image_meet_room_stereo = R.id.image_meet_room_stereo;
        public static final int image_meet_room_television = R.id.image_meet_room_television;
        public static final int image_meeting_room = R.id.image_meeting_room;
        public static final int layout_meeting_room_item_confirm = R.id.layout_meeting_room_item_confirm;
        public static final int layout_payment_method_alipay = R.id.layout_payment_method_alipay;
        public static final int layout_payment_method_wechat = R.id.layout_payment_method_wechat;
        public static final int ll = R.id.ll;
        public static final int ll_meeting_order_confirm_join_people = R.id.ll_meeting_order_confirm_join_people;
        public static final int ll_meeting_order_confirm_payment = R.id.ll_meeting_order_confirm_payment;
        public static final int ll_meeting_order_end_time = R.id.ll_meeting_order_end_time;
        public static final int ll_meeting_order_start_time = R.id.ll_meeting_order_start_time;
        public static final int ll_place_order_company_coupon = R.id.ll_place_order_company_coupon;
        public static final int meet_order_people_image = R.id.meet_order_people_image;
        public static final int meet_people = R.id.meet_people;
        public static final int meet_room_remind_list = R.id.meet_room_remind_list;
        public static final int meet_room_reser_item_address = R.id.meet_room_reser_item_address;
        /**
         * meet_room_reser_item_image names both this view id and a drawable in the drawable
         * holder. Those are two resources; the view id cannot be passed to setImageResource.
         */
        public static final int meet_room_reser_item_image = R.id.meet_room_reser_item_image;
        public static final int meet_room_reser_item_plus = R.id.meet_room_reser_item_plus;
        public static final int meet_room_reser_item_sub = R.id.meet_room_reser_item_sub;
        public static final int meet_room_reser_item_time_count = R.id.meet_room_reser_item_time_count;
        public static final int meet_room_reser_item_title = R.id.meet_room_reser_item_title;
        public static final int meet_room_time_layout = R.id.meet_room_time_layout;
        public static final int meeting_room_detail_header_fragment = R.id.meeting_room_detail_header_fragment;
        public static final int meeting_room_filter_close = R.id.meeting_room_filter_close;
        public static final int meeting_room_rating = R.id.meeting_room_rating;
        public static final int meeting_room_select_city_context_name = R.id.meeting_room_select_city_context_name;
        public static final int meeting_room_select_city_context_num = R.id.meeting_room_select_city_context_num;
        public static final int meeting_room_select_city_image = R.id.meeting_room_select_city_image;
        public static final int meetroom_location = R.id.meetroom_location;
        public static final int meetroom_name = R.id.meetroom_name;
        public static final int orderImage = R.id.orderImage;
        public static final int order_again = R.id.order_again;
        public static final int order_company_name = R.id.order_company_name;
        public static final int order_company_name_text = R.id.order_company_name_text;
        public static final int order_coupon = R.id.order_coupon;
        public static final int order_name_text = R.id.order_name_text;
        public static final int order_number_text = R.id.order_number_text;
        public static final int order_pay_wait = R.id.order_pay_wait;
        public static final int order_payment = R.id.order_payment;
        public static final int order_payment_Lay_cance = R.id.order_payment_Lay_cance;
        public static final int order_payment_Lay_pay = R.id.order_payment_Lay_pay;
        public static final int order_payment_quota = R.id.order_payment_quota;
        public static final int order_payment_submit = R.id.order_payment_submit;
        public static final int order_paysel = R.id.order_paysel;
        public static final int order_people_dispose_lay = R.id.order_people_dispose_lay;
        public static final int order_people_dispose_phone = R.id.order_people_dispose_phone;
        public static final int order_people_name = R.id.order_people_name;
        public static final int order_return_reserve_actual = R.id.order_return_reserve_actual;
        public static final int order_return_reserve_money = R.id.order_return_reserve_money;
        public static final int order_return_reserve_money_text = R.id.order_return_reserve_money_text;
        public static final int participant_person = R.id.participant_person;
        public static final int participle = R.id.participle;
        public static final int pay_go = R.id.pay_go;
        public static final int people_layout = R.id.people_layout;
        public static final int place_order_details_reserve = R.id.place_order_details_reserve;
        public static final int place_order_pay_type = R.id.place_order_pay_type;
        public static final int recyclerView = R.id.recyclerView;
        public static final int remind = R.id.remind;
        public static final int rent_hour_details_meet_person_text = R.id.rent_hour_details_meet_person_text;
        public static final int rent_hour_flow = R.id.rent_hour_flow;
        public static final int rent_hour_meet_order_area_time = R.id.rent_hour_meet_order_area_time;
        public static final int rent_hour_meet_order_coupon = R.id.rent_hour_meet_order_coupon;
        public static final int rent_hour_meet_order_coupon_lay = R.id.rent_hour_meet_order_coupon_lay;
        public static final int rent_hour_meet_order_freehour = R.id.rent_hour_meet_order_freehour;
        public static final int rent_hour_meet_order_freehour_lay = R.id.rent_hour_meet_order_freehour_lay;
        public static final int rent_hour_meet_order_img = R.id.rent_hour_meet_order_img;
        public static final int rent_hour_meet_order_money = R.id.rent_hour_meet_order_money;
        public static final int rent_hour_meet_order_people_list = R.id.rent_hour_meet_order_people_list;
        /**
         * rent_hour_meet_order_warn is also a string id, with a different value from this view id.
         */
        public static final int rent_hour_meet_order_warn = R.id.rent_hour_meet_order_warn;
        public static final int rent_hour_meet_order_warn_min = R.id.rent_hour_meet_order_warn_min;
        public static final int rent_hour_order_actual = R.id.rent_hour_order_actual;
        public static final int rent_hour_order_area = R.id.rent_hour_order_area;
        public static final int rent_hour_order_area_divider = R.id.rent_hour_order_area_divider;
        public static final int rent_hour_order_area_ed = R.id.rent_hour_order_area_ed;
        public static final int rent_hour_order_area_time = R.id.rent_hour_order_area_time;
        public static final int rent_hour_order_company_min = R.id.rent_hour_order_company_min;
        public static final int rent_hour_order_company_min_text = R.id.rent_hour_order_company_min_text;
        public static final int rent_hour_order_company_name = R.id.rent_hour_order_company_name;
        public static final int rent_hour_order_company_name_text = R.id.rent_hour_order_company_name_text;
        public static final int rent_hour_order_cost = R.id.rent_hour_order_cost;
        public static final int rent_hour_order_day = R.id.rent_hour_order_day;
        public static final int rent_hour_order_deduction = R.id.rent_hour_order_deduction;
        public static final int rent_hour_order_deduction_text = R.id.rent_hour_order_deduction_text;
        public static final int rent_hour_order_details_company = R.id.rent_hour_order_details_company;
        public static final int rent_hour_order_details_info = R.id.rent_hour_order_details_info;
        public static final int rent_hour_order_details_meet_people = R.id.rent_hour_order_details_meet_people;
        public static final int rent_hour_order_details_reserve = R.id.rent_hour_order_details_reserve;
        public static final int rent_hour_order_details_warn = R.id.rent_hour_order_details_warn;
        public static final int rent_hour_order_hour_count = R.id.rent_hour_order_hour_count;
        public static final int rent_hour_order_hour_key = R.id.rent_hour_order_hour_key;
        public static final int rent_hour_order_hour_range = R.id.rent_hour_order_hour_range;
        public static final int rent_hour_order_img = R.id.rent_hour_order_img;
        public static final int rent_hour_order_location = R.id.rent_hour_order_location;
        public static final int rent_hour_order_min = R.id.rent_hour_order_min;
        public static final int rent_hour_order_min_text = R.id.rent_hour_order_min_text;
        public static final int rent_hour_order_number = R.id.rent_hour_order_number;
        public static final int rent_hour_order_pay_cance = R.id.rent_hour_order_pay_cance;
        public static final int rent_hour_order_pay_go = R.id.rent_hour_order_pay_go;
        public static final int rent_hour_order_pay_lay = R.id.rent_hour_order_pay_lay;
        public static final int rent_hour_order_pay_min = R.id.rent_hour_order_pay_min;
        public static final int rent_hour_order_pay_price = R.id.rent_hour_order_pay_price;
        public static final int rent_hour_order_pay_type = R.id.rent_hour_order_pay_type;
        public static final int rent_hour_order_payway = R.id.rent_hour_order_payway;
        /**
         * This field and IdIds.rent_hour_order_people read the very same R.id field, so either
         * name finds the same view.
         */
        public static final int rent_hour_order_people = R.id.rent_hour_order_people;
        public static final int rent_hour_order_people_layout = R.id.rent_hour_order_people_layout;
        public static final int rent_hour_order_people_person = R.id.rent_hour_order_people_person;
        public static final int rent_hour_order_people_reserve = R.id.rent_hour_order_people_reserve;
        public static final int rent_hour_order_phone = R.id.rent_hour_order_phone;
        public static final int rent_hour_order_price_text = R.id.rent_hour_order_price_text;
        public static final int rent_hour_order_prompt_one = R.id.rent_hour_order_prompt_one;
        public static final int rent_hour_order_prompt_three = R.id.rent_hour_order_prompt_three;
        public static final int rent_hour_order_prompt_two = R.id.rent_hour_order_prompt_two;
        public static final int rent_hour_order_remark = R.id.rent_hour_order_remark;
        public static final int rent_hour_order_reserve_time = R.id.rent_hour_order_reserve_time;
        public static final int rent_hour_order_service = R.id.rent_hour_order_service;
        public static final int rent_hour_order_service_area = R.id.rent_hour_order_service_area;
        public static final int rent_hour_order_service_area_text = R.id.rent_hour_order_service_area_text;
        public static final int rent_hour_order_service_assort = R.id.rent_hour_order_service_assort;
        public static final int rent_hour_order_service_open = R.id.rent_hour_order_service_open;
        public static final int rent_hour_order_service_people = R.id.rent_hour_order_service_people;
        public static final int rent_hour_order_service_people_number = R.id.rent_hour_order_service_people_number;
        public static final int rent_hour_order_service_sel = R.id.rent_hour_order_service_sel;
        public static final int rent_hour_order_service_time = R.id.rent_hour_order_service_time;
        public static final int rent_hour_order_state = R.id.rent_hour_order_state;
        public static final int rent_hour_order_text = R.id.rent_hour_order_text;
        public static final int rent_hour_order_time = R.id.rent_hour_order_time;
        public static final int rent_hour_order_time_day = R.id.rent_hour_order_time_day;
        public static final int rent_hour_order_time_day_key = R.id.rent_hour_order_time_day_key;
        public static final int rent_hour_order_time_ed = R.id.rent_hour_order_time_ed;
        public static final int rent_hour_order_time_hour = R.id.rent_hour_order_time_hour;
        public static final int rent_hour_time = R.id.rent_hour_time;
        public static final int rent_limit_number = R.id.rent_limit_number;
        public static final int rent_number = R.id.rent_number;
        public static final int rent_order_people = R.id.rent_order_people;
        public static final int rent_order_service_title = R.id.rent_order_service_title;
        public static final int rent_payment_immediate_authorization = R.id.rent_payment_immediate_authorization;
        public static final int rent_station_button = R.id.rent_station_button;
        public static final int rent_station_count = R.id.rent_station_count;
        public static final int rent_station_header_time = R.id.rent_station_header_time;
        public static final int rent_station_item_money = R.id.rent_station_item_money;
        public static final int rent_station_item_money1 = R.id.rent_station_item_money1;
        public static final int rent_total = R.id.rent_total;
        public static final int rl_meeting_order_confirm_bottom = R.id.rl_meeting_order_confirm_bottom;
        public static final int span_text = R.id.span_text;
        public static final int switch_meeting_people_list = R.id.switch_meeting_people_list;
        public static final int text_item_meeting_room_used = R.id.text_item_meeting_room_used;
        public static final int text_meeting_room_item_people = R.id.text_meeting_room_item_people;
        public static final int text_meeting_room_name = R.id.text_meeting_room_name;
        public static final int text_meeting_room_price = R.id.text_meeting_room_price;
        public static final int text_meeting_room_select_city_title = R.id.text_meeting_room_select_city_title;
        public static final int tp_meeting_order_confirm = R.id.tp_meeting_order_confirm;
        public static final int tv_add_people = R.id.tv_add_people;
        public static final int tv_coupon_num = R.id.tv_coupon_num;
        public static final int tv_date = R.id.tv_date;
        public static final int tv_evaluate = R.id.tv_evaluate;
        public static final int tv_map = R.id.tv_map;
        public static final int tv_meeting_order_confirm_commit = R.id.tv_meeting_order_confirm_commit;
        public static final int tv_meeting_order_confirm_company_coupon = R.id.tv_meeting_order_confirm_company_coupon;
        public static final int tv_meeting_order_confirm_coupon_cost = R.id.tv_meeting_order_confirm_coupon_cost;
        public static final int tv_meeting_order_confirm_join_people = R.id.tv_meeting_order_confirm_join_people;
        public static final int tv_meeting_order_confirm_name = R.id.tv_meeting_order_confirm_name;
        public static final int tv_meeting_order_confirm_payment = R.id.tv_meeting_order_confirm_payment;
        public static final int tv_meeting_order_confirm_place_cost = R.id.tv_meeting_order_confirm_place_cost;
        public static final int tv_meeting_order_confirm_should_pay = R.id.tv_meeting_order_confirm_should_pay;
        public static final int tv_meeting_order_confirm_total_cost = R.id.tv_meeting_order_confirm_total_cost;
        public static final int tv_meeting_order_confirm_user = R.id.tv_meeting_order_confirm_user;
        public static final int tv_meeting_order_during_time = R.id.tv_meeting_order_during_time;
        public static final int tv_meeting_order_end_time = R.id.tv_meeting_order_end_time;
        public static final int tv_meeting_order_start_time = R.id.tv_meeting_order_start_time;
        public static final int tv_meeting_people_list_add = R.id.tv_meeting_people_list_add;
        public static final int tv_num = R.id.tv_num;
        public static final int tv_payment_method_title = R.id.tv_payment_method_title;
        public static final int tv_time = R.id.tv_time;
        public static final int uwTimePicker = R.id.uwTimePicker;
        public static final int uwTimePickerYear = R.id.uwTimePickerYear;
        public static final int uw_flow_layout = R.id.uw_flow_layout;
        public static final int uw_no_data_image = R.id.uw_no_data_image;
        public static final int uw_no_data_layout = R.id.uw_no_data_layout;
        public static final int uw_no_data_text = R.id.uw_no_data_text;
        public static final int uw_no_data_text_sub = R.id.uw_no_data_text_sub;
        public static final int uw_root_layout = R.id.uw_root_layout;
        public static final int view_payment_identity = R.id.view_payment_identity;
        /**
         * view_payment_method is also a layout id. Inflating the layout and looking up this id are
         * separate steps with separate values.
         */
        public static final int view_payment_method = R.id.view_payment_method;
        public static final int workstage_item_content = R.id.workstage_item_content;
    }

    /** View ids, under the other name some screens use. */
    public static final class IdIds {
        /**
         * The entries here that also appear in ViewIds (add_contact_layout, head_view_back,
         * order_paysel, rent_hour_order_people, rent_hour_order_phone, workstage_item_content)
         * read the same R.id fields, so each pair holds one value. The others, such as the filter
         * and select-city ids, exist only in this group.
         */
        public static final int add_contact_layout = R.id.add_contact_layout;
        public static final int filter_recycler_view_index = R.id.filter_recycler_view_index;
        public static final int filter_select_city_recycler_view = R.id.filter_select_city_recycler_view;
        public static final int head_view_back = R.id.head_view_back;
        public static final int meeting_room_city_select_yet = R.id.meeting_room_city_select_yet;
        public static final int order_paysel = R.id.order_paysel;
        public static final int rent_hour_meet_order_lay = R.id.rent_hour_meet_order_lay;
        public static final int rent_hour_meet_order_lay_text = R.id.rent_hour_meet_order_lay_text;
        public static final int rent_hour_order_people = R.id.rent_hour_order_people;
        public static final int rent_hour_order_phone = R.id.rent_hour_order_phone;
        public static final int rent_hour_order_phone_text = R.id.rent_hour_order_phone_text;
        public static final int select_city_yet_ll = R.id.select_city_yet_ll;
        public static final int workstage_item_content = R.id.workstage_item_content;
        public static final int workstage_item_title = R.id.workstage_item_title;
    }

    /** Plurals. */
    public static final class PluralIds {
        /**
         * A plurals id goes to Resources.getQuantityString(id, quantity, args...), which picks the
         * text for the quantity under the locale's plural rules; in English 1 picks the one form
         * and 3 the other form. The quantity only selects the form, so a count shown in the text
         * must be passed again among the format arguments.
         */
        public static final int rent_hour_number = R.plurals.rent_hour_number;
    }

    /** String arrays. */
    public static final class ArrayIds {
        /**
         * Array ids are read with Resources.getStringArray, or getIntArray for integer arrays,
         * which give the items in the order the XML lists them. An index a caller uses depends on
         * that order.
         */
        public static final int meet_room_hour_service = R.array.meet_room_hour_service;
        public static final int meeting_room_theme_array = R.array.meeting_room_theme_array;
        public static final int rent_hour_order_remind = R.array.rent_hour_order_remind;
        public static final int room_type = R.array.room_type;
        public static final int weeksdate = R.array.weeksdate;
    }

    /** Colours. */
    public static final class ColorRes {
        /**
         * These are colour resource ids, not ARGB values. Resolve them with ContextCompat.getColor
         * or Resources.getColor before passing them to setTextColor or Paint.setColor, which read
         * the int itself as the colour.
         */
        public static final int base_text_color_black = R.color.base_text_color_black;
        public static final int base_text_color_gray_light = R.color.base_text_color_gray_light;
        public static final int base_theme_color = R.color.base_theme_color;
        public static final int meeting_room_filter_calendar = R.color.meeting_room_filter_calendar;
        public static final int uw_theme_color = R.color.uw_theme_color;
    }

    /** Styles. */
    public static final class StyleIds {
        /**
         * A style resource id, for APIs that take a style or theme res id; as a plain int the
         * compiler accepts it anywhere an int fits.
         */
        public static final int Dialog = R.style.Dialog;
    }

    /** Drawables. */
    public static final class drawable {
        /**
         * Drawable ids name resources, not Drawable objects; setImageResource,
         * setBackgroundResource or ContextCompat.getDrawable turn them into one. The lowercase
         * holder name matches R.drawable.
         */
        public static final int city_button_selected = R.drawable.city_button_selected;
        public static final int city_button_unselected = R.drawable.city_button_unselected;
        public static final int meet_room_reser_item_image = R.drawable.meet_room_reser_item_image;
        public static final int uw_checkbox_default_selector = R.drawable.uw_checkbox_default_selector;
        public static final int uw_default_image_bg = R.drawable.uw_default_image_bg;
        public static final int uw_no_people = R.drawable.uw_no_people;
        public static final int uw_zhima_positive_selector = R.drawable.uw_zhima_positive_selector;
        public static final int zhima_dialog_bg = R.drawable.zhima_dialog_bg;
    }

    /** Attributes of the payment method view. */
    public static final class styleable {
        /**
         * R.styleable.payment is the int[] of attribute ids that obtainStyledAttributes takes.
         * Assigning an array in Java copies no elements, so this field holds the same array object
         * as R, and final fixes only the reference.
         */
        public static final int[] payment = R.styleable.payment;
        /**
         * This is an index into the TypedArray that obtainStyledAttributes(attrs, payment)
         * returns, not an attribute id. It is read there with methods such as getDrawable, and it
         * only has meaning paired with the payment array.
         */
        public static final int payment_paymentMethodSelectDrawable = R.styleable.payment_paymentMethodSelectDrawable;
    }
}
