/*
 * Groups copies of this package's R ids in two nested classes, one for view ids and one for
 * strings, so code can read them under those names. Each field simply takes the matching R value
 * when the class is initialised, and no logic runs.
 */
package com.brarevio.desk;

/**
 * Resource ids that the desk bindings read, by type: this package's R under the names the code uses.
 */
public final class DeskResources {

    /**
     * Every field name equals the R.id name it copies. Renaming a field here does not rename the
     * view id, and removing a view id from the layouts makes this class fail to compile.
     */
    public static final class DeskIds {
        public static final int all_space = R.id.all_space;
        public static final int desk_apply_company_label = R.id.desk_apply_company_label;
        public static final int desk_apply_company_layout = R.id.desk_apply_company_layout;
        public static final int desk_apply_contacts_label = R.id.desk_apply_contacts_label;
        public static final int desk_apply_contacts_layout = R.id.desk_apply_contacts_layout;
        public static final int desk_apply_date_label = R.id.desk_apply_date_label;
        public static final int desk_apply_date_layout = R.id.desk_apply_date_layout;
        public static final int desk_apply_desc_title = R.id.desk_apply_desc_title;
        public static final int desk_apply_num_label = R.id.desk_apply_num_label;
        public static final int desk_apply_num_layout = R.id.desk_apply_num_layout;
        public static final int desk_apply_space_image = R.id.desk_apply_space_image;
        public static final int desk_apply_title = R.id.desk_apply_title;
        public static final int desk_booking_enter_date = R.id.desk_booking_enter_date;
        public static final int desk_booking_image = R.id.desk_booking_image;
        public static final int desk_list_my_space_image = R.id.desk_list_my_space_image;
        public static final int divider = R.id.divider;
        public static final int head_layout = R.id.head_layout;
        public static final int head_view_back = R.id.head_view_back;
        public static final int head_view_back_image = R.id.head_view_back_image;
        public static final int no_data_layout = R.id.no_data_layout;
        public static final int recyclerView = R.id.recyclerView;
        public static final int space_detail_bottom = R.id.space_detail_bottom;
        public static final int textView = R.id.textView;
        public static final int uw_no_data_image = R.id.uw_no_data_image;
        public static final int uw_no_data_text = R.id.uw_no_data_text;
        /**
         * wPullToRefresh keeps its mixed case, because field names here follow the resource names
         * character for character.
         */
        public static final int wPullToRefresh = R.id.wPullToRefresh;
    }

    /**
     * Three string resource ids, copied the same way. Pass them to getString to get text, since
     * the ints here are ids, not the strings themselves.
     */
    public static final class StringResources {
        public static final int desk_booking_company = R.string.desk_booking_company;
        public static final int desk_booking_phone = R.string.desk_booking_phone;
        public static final int desk_booking_reason = R.string.desk_booking_reason;
    }
}
