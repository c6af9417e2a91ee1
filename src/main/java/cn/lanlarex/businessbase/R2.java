/*
 * Groups a selection of this module's R ids into nested holder classes by resource type, so
 * callers can name an id through R2 instead of R. Each field is set from the matching R field when
 * its holder loads, so it always equals it. Two holders reuse R's own lower-case type names.
 */
package cn.lanlarex.businessbase;

/**
 * Resource ids that this module reads by holder name. Each value is the id aapt assigns in R.
 */
public final class R2 {
    /**
     * Array ids, each the R.array entry of the same name; a renamed or removed array must change
     * here too, or this class stops compiling.
     */
    public static final class ArrayIds {
        public static final int language_array = R.array.language_array;
        public static final int language_array_code = R.array.language_array_code;
        public static final int weeksdate = R.array.weeksdate;
    }
    /**
     * Holds the one color id read through R2.
     */
    public static final class ColorIds {
        public static final int uw_text_color_blue = R.color.uw_text_color_blue;
    }
    /**
     * Drawable ids; base_list_no_order_default also appears in the lower-case drawable holder, and
     * both fields hold the same id.
     */
    public static final class DrawableIds {
        public static final int base_arrow_left_white = R.drawable.base_arrow_left_white;
        public static final int base_list_no_order_default = R.drawable.base_list_no_order_default;
        public static final int big_photo_delete = R.drawable.big_photo_delete;
    }
    /**
     * View ids, one field per id read through R2; removing an R.id entry breaks compilation of
     * this class, not just of its users.
     */
    public static final class IdIds {
        public static final int big_photo_bvp = R.id.big_photo_bvp;
        public static final int big_photo_title_padding = R.id.big_photo_title_padding;
        public static final int cpi_imgs = R.id.cpi_imgs;
        public static final int environment_auth_base = R.id.environment_auth_base;
        public static final int environment_base = R.id.environment_base;
        public static final int environment_img_url = R.id.environment_img_url;
        public static final int environment_item_cb = R.id.environment_item_cb;
        public static final int environment_item_name = R.id.environment_item_name;
        public static final int environment_name = R.id.environment_name;
        public static final int environment_rv = R.id.environment_rv;
        public static final int environment_web_base = R.id.environment_web_base;
        public static final int fragment_content = R.id.fragment_content;
        public static final int head_back_sign = R.id.head_back_sign;
        public static final int head_bg = R.id.head_bg;
        public static final int head_right = R.id.head_right;
        public static final int head_right_image = R.id.head_right_image;
        public static final int head_right_layout = R.id.head_right_layout;
        public static final int head_title = R.id.head_title;
        public static final int head_view_back = R.id.head_view_back;
        public static final int head_view_back_image = R.id.head_view_back_image;
        public static final int imageview = R.id.imageview;
        public static final int language_layout = R.id.language_layout;
        public static final int language_name = R.id.language_name;
        public static final int language_recycle_view = R.id.language_recycle_view;
        public static final int language_select = R.id.language_select;
        public static final int list_view = R.id.list_view;
        public static final int min_imageview = R.id.min_imageview;
        public static final int no_data_layout = R.id.no_data_layout;
        public static final int preview_bg = R.id.preview_bg;
        public static final int preview_fl = R.id.preview_fl;
        public static final int progress = R.id.progress;
        public static final int refresh_layout = R.id.refresh_layout;
        public static final int uw_no_data_image = R.id.uw_no_data_image;
        public static final int uw_no_data_text = R.id.uw_no_data_text;
        public static final int uw_no_data_text_sub = R.id.uw_no_data_text_sub;
    }
    /**
     * Layout ids, each equal to the R.layout entry of the same name.
     */
    public static final class LayoutIds {
        public static final int activity_environment = R.layout.activity_environment;
        public static final int activity_environment_add = R.layout.activity_environment_add;
        public static final int fragment_load_list = R.layout.fragment_load_list;
        public static final int head_all_layout = R.layout.head_all_layout;
        public static final int item_environment = R.layout.item_environment;
        public static final int load_more_data = R.layout.load_more_data;
        public static final int preview_layout = R.layout.preview_layout;
        public static final int previews_item_layout = R.layout.previews_item_layout;
        public static final int view_list_no_data = R.layout.view_list_no_data;
    }
    /**
     * String ids, named as in R.string.
     */
    public static final class StringIds {
        public static final int cancel = R.string.cancel;
        public static final int language_auto = R.string.language_auto;
        public static final int language_muti = R.string.language_muti;
        public static final int save = R.string.save;
    }
    /**
     * Named like R's own holder, so R2.drawable.x reads like R.drawable.x; its one field repeats a
     * DrawableIds entry.
     */
    public static final class drawable {
        public static final int base_list_no_order_default = R.drawable.base_list_no_order_default;
    }
    /**
     * Lower-case holder like drawable, with the one string id that StringIds does not have.
     */
    public static final class string {
        public static final int base_list_no_data_default = R.string.base_list_no_data_default;
    }
}
