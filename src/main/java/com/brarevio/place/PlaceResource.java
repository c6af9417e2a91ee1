/*
 * Re-exports selected ids from this package's generated R, grouped in nested classes named after
 * R's own: layout, id, string and drawable. Code can write PlaceResource.id.btn wherever it would
 * write R.id.btn and get the same value. Each field copies R's value when the class initializes;
 * this class defines no resources itself, so a resource that code reaches through this class needs
 * its own entry added here first.
 */
package com.brarevio.place;

/**
 * Resource ids that the place screens read, by type: this package's R under the names the code uses.
 */
public final class PlaceResource {

    /**
     * Layout ids; each field holds the same value as the R.layout entry of the same name.
     */
    public static final class layout {
        public static final int activity_debug_main = R.layout.activity_debug_main;
        public static final int item_place_refund_list = R.layout.item_place_refund_list;
        public static final int place_hour_order_infos_list = R.layout.place_hour_order_infos_list;
        public static final int place_layout = R.layout.place_layout;
        public static final int item_place_company_select = R.layout.item_place_company_select;
    }

    /**
     * An id name maps to one value across the whole package, so layout, btn and place_name are
     * each the same value in every layout that declares them.
     */
    public static final class id {
        public static final int btn = R.id.btn;
        public static final int button = R.id.button;
        public static final int iv_place_company_select_logo = R.id.iv_place_company_select_logo;
        public static final int layout = R.id.layout;
        public static final int layout_evaluate = R.id.layout_evaluate;
        public static final int layout_login = R.id.layout_login;
        public static final int layout_refund_money = R.id.layout_refund_money;
        public static final int login = R.id.login;
        public static final int orderImage = R.id.orderImage;
        public static final int order_name_text = R.id.order_name_text;
        public static final int order_number_text = R.id.order_number_text;
        public static final int order_pay_wait = R.id.order_pay_wait;
        public static final int order_return_reserve_money = R.id.order_return_reserve_money;
        public static final int password = R.id.password;
        public static final int place_location = R.id.place_location;
        public static final int place_name = R.id.place_name;
        public static final int place_time = R.id.place_time;
        public static final int rent_hour_flow = R.id.rent_hour_flow;
        public static final int rent_hour_order_pay_cance = R.id.rent_hour_order_pay_cance;
        public static final int rent_hour_order_pay_go = R.id.rent_hour_order_pay_go;
        public static final int rent_hour_order_pay_lay = R.id.rent_hour_order_pay_lay;
        public static final int rent_hour_order_pay_min = R.id.rent_hour_order_pay_min;
        public static final int rent_hour_order_pay_price = R.id.rent_hour_order_pay_price;
        public static final int rent_hour_order_price_text = R.id.rent_hour_order_price_text;
        public static final int rent_hour_order_text = R.id.rent_hour_order_text;
        public static final int rent_hour_time = R.id.rent_hour_time;
        public static final int tv_evaluate = R.id.tv_evaluate;
        public static final int tv_place_company_select_name = R.id.tv_place_company_select_name;
        public static final int username = R.id.username;
    }

    /**
     * String ids; the refund status texts exist only as refund_status1 to refund_status3, so a
     * status code outside that range has no text here.
     */
    public static final class string {
        public static final int place_order_company_create = R.string.place_order_company_create;
        public static final int refund_status1 = R.string.refund_status1;
        public static final int refund_status2 = R.string.refund_status2;
        public static final int refund_status3 = R.string.refund_status3;
        public static final int rent_hour_order_pay_min = R.string.rent_hour_order_pay_min;
        public static final int rent_hour_order_price_text_one_hour = R.string.rent_hour_order_price_text_one_hour;
        public static final int rent_hour_time_meet = R.string.rent_hour_time_meet;
    }

    /**
     * Drawable ids for the default backgrounds and images used before a real picture is available.
     */
    public static final class drawable {
        public static final int order_default_bg = R.drawable.order_default_bg;
        public static final int uw_default_image_bg = R.drawable.uw_default_image_bg;
    }
}
