/*
 * Copies R ids and strings into constants grouped by kind, so the widgets of this package reach
 * them through one class.
 */
package cn.lanlarex.www.recyclerview;

/**
 * Resource ids that the list widgets of this package read.
 */
public final class RecyclerResources {

    /**
     * View ids looked up in the package's item and header layouts.
     */
    public static final class RecyclerIds {
        public static final int product_more_switch = R.id.product_more_switch;
        public static final int load_more_button = R.id.load_more_button;
        public static final int group_main_header_background = R.id.group_main_header_background;
        public static final int group_main_header_cover = R.id.group_main_header_cover;
        public static final int company_main_header_ll = R.id.company_main_header_ll;
    }

    /**
     * String resource ids, copied under their own names.
     */
    public static final class Strings {
        public static final int uw_click_load = R.string.uw_click_load;
        public static final int uw_click_Look = R.string.uw_click_Look;
        public static final int uw_click_no_more = R.string.uw_click_no_more;
    }
}
