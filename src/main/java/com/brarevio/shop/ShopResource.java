/*
 * Repeats this package's R values under fixed nested names, so code that reads a resource through
 * ShopResource gets the same int as R. Each constant refers to R by name, so renaming or deleting
 * a resource breaks compilation here until the matching line changes too. A new resource needs a
 * line here only if code should reach it through this class. The names keep the spelling of the
 * resources, typos included. Fields in every group run in alphabetical order of name, so keeping
 * that order means placing a new entry by name rather than by screen.
 */
package com.brarevio.shop;

/**
 * Resource ids that the shop screens read, by type: this package's R under the names the code uses.
 */
public final class ShopResource {

    /**
     * Layout ids; each field carries the name of its layout file, so a search for the file name
     * finds both.
     */
    public static final class Layout {
        public static final int activity_debug_main = R.layout.activity_debug_main;
        public static final int activity_delivery = R.layout.activity_delivery;
        public static final int activity_shop_comment = R.layout.activity_shop_comment;
        public static final int activity_shop_order_detail = R.layout.activity_shop_order_detail;
        public static final int fragment_delivery = R.layout.fragment_delivery;
        public static final int item_delivery = R.layout.item_delivery;
        public static final int item_shop_comment = R.layout.item_shop_comment;
        public static final int item_shop_finish_order_list = R.layout.item_shop_finish_order_list;
        public static final int item_shop_order_list = R.layout.item_shop_order_list;
        public static final int item_shop_order_list_item = R.layout.item_shop_order_list_item;
    }

    /**
     * View ids found inside those layouts; one id name may be used in several layouts, and the int
     * alone does not say which layout a view belongs to.
     */
    public static final class Id {
        public static final int btn = R.id.btn;
        public static final int fl_content = R.id.fl_content;
        public static final int fragment_content = R.id.fragment_content;
        public static final int head_title = R.id.head_title;
        public static final int head_view_back = R.id.head_view_back;
        public static final int layout_login = R.id.layout_login;
        public static final int login = R.id.login;
        /**
         * order_rental is both a view id here and a string in the String group; the two come from
         * different R types and hold unrelated values.
         */
        public static final int order_rental = R.id.order_rental;
        public static final int password = R.id.password;
        public static final int shop_comment_ed = R.id.shop_comment_ed;
        public static final int shop_comment_img = R.id.shop_comment_img;
        public static final int shop_comment_logistics_rb = R.id.shop_comment_logistics_rb;
        public static final int shop_comment_rv = R.id.shop_comment_rv;
        /**
         * shop_order_count likewise exists here as a view id and in String as text; use the group
         * that matches the call, since the ints are not interchangeable.
         */
        public static final int shop_order_count = R.id.shop_order_count;
        public static final int shop_order_curr = R.id.shop_order_curr;
        public static final int shop_order_curr2 = R.id.shop_order_curr2;
        public static final int shop_order_detail_container = R.id.shop_order_detail_container;
        public static final int shop_order_detail_line = R.id.shop_order_detail_line;
        public static final int shop_order_detail_line2 = R.id.shop_order_detail_line2;
        public static final int shop_order_detail_status_rv = R.id.shop_order_detail_status_rv;
        public static final int shop_order_item_click = R.id.shop_order_item_click;
        public static final int shop_order_item_img = R.id.shop_order_item_img;
        public static final int shop_order_item_single_count = R.id.shop_order_item_single_count;
        public static final int shop_order_item_single_desc = R.id.shop_order_item_single_desc;
        public static final int shop_order_item_single_img = R.id.shop_order_item_single_img;
        public static final int shop_order_item_single_ly = R.id.shop_order_item_single_ly;
        public static final int shop_order_item_single_price = R.id.shop_order_item_single_price;
        public static final int shop_order_item_single_tv = R.id.shop_order_item_single_tv;
        public static final int shop_order_item_state = R.id.shop_order_item_state;
        public static final int shop_order_item_time = R.id.shop_order_item_time;
        public static final int shop_order_list_item_button_ll = R.id.shop_order_list_item_button_ll;
        public static final int shop_order_list_item_cancel = R.id.shop_order_list_item_cancel;
        public static final int shop_order_list_item_evaluate = R.id.shop_order_list_item_evaluate;
        public static final int shop_order_list_item_pay = R.id.shop_order_list_item_pay;
        public static final int shop_order_list_item_receive = R.id.shop_order_list_item_receive;
        public static final int shop_order_number = R.id.shop_order_number;
        public static final int shop_order_number_ll = R.id.shop_order_number_ll;
        public static final int shop_order_product_rv = R.id.shop_order_product_rv;
        public static final int shop_order_status = R.id.shop_order_status;
        public static final int shop_order_status_express_id = R.id.shop_order_status_express_id;
        public static final int shop_order_status_express_id_ll = R.id.shop_order_status_express_id_ll;
        public static final int shop_order_status_express_name = R.id.shop_order_status_express_name;
        public static final int shop_order_status_express_name_ll = R.id.shop_order_status_express_name_ll;
        public static final int shop_order_time = R.id.shop_order_time;
        public static final int username = R.id.username;
        public static final int uw_all_bottom = R.id.uw_all_bottom;
    }

    /**
     * String resource ids. Inside ShopResource the simple name String means this nested class, not
     * java.lang.String, so code added in this file that needs text must write java.lang.String;
     * outside, the group is reached as ShopResource.String.
     */
    public static final class String {
        public static final int all = R.string.all;
        public static final int cancel = R.string.cancel;
        public static final int cancel_reason = R.string.cancel_reason;
        public static final int check_delivery = R.string.check_delivery;
        public static final int confirm = R.string.confirm;
        public static final int order_cancel_success = R.string.order_cancel_success;
        public static final int order_details_title = R.string.order_details_title;
        public static final int order_express_id_copied = R.string.order_express_id_copied;
        public static final int order_number1 = R.string.order_number1;
        public static final int order_pay_failure = R.string.order_pay_failure;
        public static final int order_pay_failure_message = R.string.order_pay_failure_message;
        public static final int order_pay_failure_order_list = R.string.order_pay_failure_order_list;
        public static final int order_pay_failure_repay = R.string.order_pay_failure_repay;
        public static final int order_pay_success = R.string.order_pay_success;
        public static final int order_pay_type_alipay = R.string.order_pay_type_alipay;
        public static final int order_payment_cancel_message = R.string.order_payment_cancel_message;
        public static final int order_payment_cancel_no = R.string.order_payment_cancel_no;
        public static final int order_rental = R.string.order_rental;
        public static final int order_shop_comment = R.string.order_shop_comment;
        public static final int order_shop_ric = R.string.order_shop_ric;
        public static final int order_shop_stay = R.string.order_shop_stay;
        public static final int order_stay_go = R.string.order_stay_go;
        public static final int prompt = R.string.prompt;
        public static final int rent_hour_order_pay_money_text = R.string.rent_hour_order_pay_money_text;
        public static final int shop_comment_button = R.string.shop_comment_button;
        public static final int shop_comment_button2 = R.string.shop_comment_button2;
        /**
         * The meesage spelling matches the resource names and must stay as it is for R to resolve.
         */
        public static final int shop_comment_meesage = R.string.shop_comment_meesage;
        public static final int shop_comment_meesage1 = R.string.shop_comment_meesage1;
        public static final int shop_comment_title = R.string.shop_comment_title;
        public static final int shop_comment_warn = R.string.shop_comment_warn;
        public static final int shop_order_count = R.string.shop_order_count;
        public static final int shop_reciver_button = R.string.shop_reciver_button;
        public static final int shop_reciver_meesage = R.string.shop_reciver_meesage;
        public static final int shop_send_comment = R.string.shop_send_comment;
        public static final int shop_send_comment_success = R.string.shop_send_comment_success;
        public static final int wechat = R.string.wechat;
    }

    public static final class ArrayRes {
        /**
         * A string array; ShopApi.cancelOrder sends a cause counted from 1 over this array, so the
         * order of its items is part of what the server receives.
         */
        public static final int order_cancel_cause = R.array.order_cancel_cause;
    }

    /**
     * Drawable2 and Color2 carry a suffix the other groups lack; code reaches these two groups
     * only by these exact names.
     */
    public static final class Drawable2 {
        /**
         * A drawable of the same name is used through the place package's R as the placeholder in
         * PlaceRefundDetailActivity; this one comes from this package's R.
         */
        public static final int uw_default_image_bg = R.drawable.uw_default_image_bg;
    }

    public static final class Color2 {
        /**
         * Colour resource ids, held like the others as plain ints rather than colour values.
         */
        public static final int base_text_color_gray = R.color.base_text_color_gray;
        public static final int shop_order_detail = R.color.shop_order_detail;
    }
}
