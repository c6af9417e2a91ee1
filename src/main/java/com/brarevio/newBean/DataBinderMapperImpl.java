/*
 * Resolves data-binding objects for this module's layouts and tells the data binding library which
 * other packages' mappers to consult. A layout resource id is first turned into a small local
 * constant through INTERNAL_LAYOUT_ID_LOOKUP. The switch in getDataBinder then checks the root
 * view's tag and builds the matching binding class, while unknown ids fall through to null.
 * getLayoutId runs the other direction, from a tag string to a resource id, and
 * convertBrIdToString maps numeric binding-variable ids to their names. All lookup tables are
 * static, filled in static initializers and only read afterwards.
 */
package com.brarevio.newBean;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.brarevio.newBean.binding.MainHomeBinding;
import com.brarevio.newBean.binding.NoticeListBindingImpl;
import com.brarevio.newBean.binding.RelativeBinding;
import com.brarevio.newBean.binding.HomeActivityItemBinding;
import com.brarevio.newBean.binding.HomeTitleBinding;
import com.brarevio.newBean.binding.HomeFragmentBinding3;
import com.brarevio.newBean.binding.RoomActionBinding;
import com.brarevio.newBean.binding.TextBinding;
import com.brarevio.newBean.binding.MeetingRoomBinding;
import com.brarevio.newBean.binding.MeetTitleBinding;
import com.brarevio.newBean.binding.MenuBindingImpl;
import com.brarevio.newBean.binding.ContainerBindingImpl;
import com.brarevio.newBean.binding.PoiItemBindingImpl;
import com.brarevio.newBean.binding.SelectCityBindingImpl;
import com.brarevio.newBean.binding.HomeSelectCityItemBindingImpl;
import com.brarevio.newBean.binding.HomeFragmentBindingImpl;
import com.brarevio.newBean.binding.HomeSelectCityTitleBindingImpl;
import com.brarevio.newBean.binding.SelectCityHotItemBindingImpl;
import com.brarevio.newBean.binding.SelectMySpaceBindingImpl;
import com.brarevio.newBean.binding.SelectCityHistoryBindingImpl;
import com.brarevio.newBean.binding.SpaceAddressBindingImpl;
import com.brarevio.newBean.binding.HomeFragmentBindingImpl2;
import com.brarevio.newBean.binding.SpaceItemBindingImpl;
import com.brarevio.newBean.binding.HomeTabBindingImpl;
import com.brarevio.newBean.binding.DeskItemBindingImpl;
import com.brarevio.newBean.binding.SpaceDetailBinding2;
import com.brarevio.newBean.binding.MeetItemBindingImpl;
import com.brarevio.newBean.binding.PlaceItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout constants run from 1 to 28 without gaps and 0 is never used. That matters because
   * SparseIntArray.get returns 0 for a missing key, and getDataBinder reads 0 as "not one of this
   * module's layouts".
   */
  private static final int LAYOUT_ACTIVITYMAIN = 1;

  private static final int LAYOUT_ACTIVITYNOTICELIST = 2;

  private static final int LAYOUT_ACTIVITYWELCOME = 3;

  private static final int LAYOUT_HOMEACTIVITYITEM = 4;

  private static final int LAYOUT_HOMEACTIVITYTITLE = 5;

  private static final int LAYOUT_HOMEFRAGMENT = 6;

  private static final int LAYOUT_HOMELOCATIONLAYOUT = 7;

  private static final int LAYOUT_HOMEMEETBOOKDATEITEM = 8;

  private static final int LAYOUT_HOMEMEETITEMLAYOUT = 9;

  private static final int LAYOUT_HOMEMEETTITLE = 10;

  private static final int LAYOUT_HOMEMENULAYOUT = 11;

  private static final int LAYOUT_HOMENOADDRESSLAYOUT = 12;

  private static final int LAYOUT_HOMESEARCHSPACEITEM = 13;

  private static final int LAYOUT_HOMESELECTCITYHEADITEM = 14;

  private static final int LAYOUT_HOMESELECTCITYITEM = 15;

  private static final int LAYOUT_HOMESELECTCITYLAYOUT = 16;

  private static final int LAYOUT_HOMESELECTCITYTITLE = 17;

  private static final int LAYOUT_HOMESELECTHOTCITY = 18;

  private static final int LAYOUT_HOMESELECTSPACEHEADITEM = 19;

  private static final int LAYOUT_HOMESELECTSPACEHISTORY = 20;

  private static final int LAYOUT_HOMESELECTSPACEITEM = 21;

  private static final int LAYOUT_HOMESELECTSPACELAYOUT = 22;

  private static final int LAYOUT_HOMESPACEITEMLAYOUT = 23;

  private static final int LAYOUT_HOMETITLESPACEMEET = 24;

  private static final int LAYOUT_SPACEDETAILDESKITEM = 25;

  private static final int LAYOUT_SPACEDETAILLAYOUT = 26;

  private static final int LAYOUT_SPACEDETAILMEETITEM = 27;

  private static final int LAYOUT_SPACEDETAILPLACEITEM = 28;

  /**
   * Maps each R.layout id to its local constant and is sized for the 28 entries put below. A new
   * layout needs a constant, a put here, a tag entry in InnerLayoutIdLookup and a case in each
   * switch that should handle it. Without the put or the case, getDataBinder returns null for that
   * layout.
   */
  private static final android.util.SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new android.util.SparseIntArray(28);

  static {
    // Keys are the resource ids callers pass as layoutId, and values are the constants the switch
    // branches on. For example, R.layout.home_fragment maps to 6.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brarevio.newBean.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brarevio.newBean.R.layout.activity_notice_list, LAYOUT_ACTIVITYNOTICELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brarevio.newBean.R.layout.activity_welcome, LAYOUT_ACTIVITYWELCOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brarevio.newBean.R.layout.home_activity_item, LAYOUT_HOMEACTIVITYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brarevio.newBean.R.layout.home_activity_title, LAYOUT_HOMEACTIVITYTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brarevio.newBean.R.layout.home_fragment, LAYOUT_HOMEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brarevio.newBean.R.layout.home_location_layout, LAYOUT_HOMELOCATIONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brarevio.newBean.R.layout.home_meet_book_date_item, LAYOUT_HOMEMEETBOOKDATEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brarevio.newBean.R.layout.home_meet_item_layout, LAYOUT_HOMEMEETITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brarevio.newBean.R.layout.home_meet_title, LAYOUT_HOMEMEETTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brarevio.newBean.R.layout.home_menu_layout, LAYOUT_HOMEMENULAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brarevio.newBean.R.layout.home_no_address_layout, LAYOUT_HOMENOADDRESSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brarevio.newBean.R.layout.home_search_space_item, LAYOUT_HOMESEARCHSPACEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brarevio.newBean.R.layout.home_select_city_head_item, LAYOUT_HOMESELECTCITYHEADITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brarevio.newBean.R.layout.home_select_city_item, LAYOUT_HOMESELECTCITYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brarevio.newBean.R.layout.home_select_city_layout, LAYOUT_HOMESELECTCITYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brarevio.newBean.R.layout.home_select_city_title, LAYOUT_HOMESELECTCITYTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brarevio.newBean.R.layout.home_select_hot_city, LAYOUT_HOMESELECTHOTCITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brarevio.newBean.R.layout.home_select_space_head_item, LAYOUT_HOMESELECTSPACEHEADITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brarevio.newBean.R.layout.home_select_space_history, LAYOUT_HOMESELECTSPACEHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brarevio.newBean.R.layout.home_select_space_item, LAYOUT_HOMESELECTSPACEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brarevio.newBean.R.layout.home_select_space_layout, LAYOUT_HOMESELECTSPACELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brarevio.newBean.R.layout.home_space_item_layout, LAYOUT_HOMESPACEITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brarevio.newBean.R.layout.home_title_space_meet, LAYOUT_HOMETITLESPACEMEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brarevio.newBean.R.layout.space_detail_desk_item, LAYOUT_SPACEDETAILDESKITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brarevio.newBean.R.layout.space_detail_layout, LAYOUT_SPACEDETAILLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brarevio.newBean.R.layout.space_detail_meet_item, LAYOUT_SPACEDETAILMEETITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.brarevio.newBean.R.layout.space_detail_place_item, LAYOUT_SPACEDETAILPLACEITEM);
  }

  /**
   * Index-to-name table for binding variables, with ids 0 to 14. Because it sits in a nested
   * class, Java initializes it only when convertBrIdToString first touches it, not when the mapper
   * class loads.
   */
  private static class InnerBrLookup {
    static final android.util.SparseArray<String> sKeys = new android.util.SparseArray<String>(16);

    static {
      // Id 0 is the "_all" entry, which the data binding library uses to signal a change to every
      // variable at once.
      sKeys.put(0, "_all");
      sKeys.put(1, "mMeetingRoomVo");
      sKeys.put(2, "cityVo");
      sKeys.put(3, "meetVo");
      sKeys.put(4, "viewModel");
      sKeys.put(5, "deskOrderVo");
      sKeys.put(6, "spaceVo");
      sKeys.put(7, "date");
      sKeys.put(8, "spaceDetailVo");
      sKeys.put(9, "listStatus");
      sKeys.put(10, "placeVo");
      sKeys.put(11, "location");
      sKeys.put(12, "deskVo");
      sKeys.put(13, "status");
      sKeys.put(14, "homeViewModel");
    }
  }

  /**
   * Tag-to-resource-id table read by getLayoutId, loaded lazily like InnerBrLookup. Each key is
   * "layout/" plus the layout name plus "_0", the same string the switch cases compare the root
   * view's tag against.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(28);

    static {
      // The "_0" suffix is part of the key, and getLayoutId matches the whole string exactly.
      sKeys.put("layout/activity_main_0", com.brarevio.newBean.R.layout.activity_main);
      sKeys.put("layout/activity_notice_list_0", com.brarevio.newBean.R.layout.activity_notice_list);
      sKeys.put("layout/activity_welcome_0", com.brarevio.newBean.R.layout.activity_welcome);
      sKeys.put("layout/home_activity_item_0", com.brarevio.newBean.R.layout.home_activity_item);
      sKeys.put("layout/home_activity_title_0", com.brarevio.newBean.R.layout.home_activity_title);
      sKeys.put("layout/home_fragment_0", com.brarevio.newBean.R.layout.home_fragment);
      sKeys.put("layout/home_location_layout_0", com.brarevio.newBean.R.layout.home_location_layout);
      sKeys.put("layout/home_meet_book_date_item_0", com.brarevio.newBean.R.layout.home_meet_book_date_item);
      sKeys.put("layout/home_meet_item_layout_0", com.brarevio.newBean.R.layout.home_meet_item_layout);
      sKeys.put("layout/home_meet_title_0", com.brarevio.newBean.R.layout.home_meet_title);
      sKeys.put("layout/home_menu_layout_0", com.brarevio.newBean.R.layout.home_menu_layout);
      sKeys.put("layout/home_no_address_layout_0", com.brarevio.newBean.R.layout.home_no_address_layout);
      sKeys.put("layout/home_search_space_item_0", com.brarevio.newBean.R.layout.home_search_space_item);
      sKeys.put("layout/home_select_city_head_item_0", com.brarevio.newBean.R.layout.home_select_city_head_item);
      sKeys.put("layout/home_select_city_item_0", com.brarevio.newBean.R.layout.home_select_city_item);
      sKeys.put("layout/home_select_city_layout_0", com.brarevio.newBean.R.layout.home_select_city_layout);
      sKeys.put("layout/home_select_city_title_0", com.brarevio.newBean.R.layout.home_select_city_title);
      sKeys.put("layout/home_select_hot_city_0", com.brarevio.newBean.R.layout.home_select_hot_city);
      sKeys.put("layout/home_select_space_head_item_0", com.brarevio.newBean.R.layout.home_select_space_head_item);
      sKeys.put("layout/home_select_space_history_0", com.brarevio.newBean.R.layout.home_select_space_history);
      sKeys.put("layout/home_select_space_item_0", com.brarevio.newBean.R.layout.home_select_space_item);
      sKeys.put("layout/home_select_space_layout_0", com.brarevio.newBean.R.layout.home_select_space_layout);
      sKeys.put("layout/home_space_item_layout_0", com.brarevio.newBean.R.layout.home_space_item_layout);
      sKeys.put("layout/home_title_space_meet_0", com.brarevio.newBean.R.layout.home_title_space_meet);
      sKeys.put("layout/space_detail_desk_item_0", com.brarevio.newBean.R.layout.space_detail_desk_item);
      sKeys.put("layout/space_detail_layout_0", com.brarevio.newBean.R.layout.space_detail_layout);
      sKeys.put("layout/space_detail_meet_item_0", com.brarevio.newBean.R.layout.space_detail_meet_item);
      sKeys.put("layout/space_detail_place_item_0", com.brarevio.newBean.R.layout.space_detail_place_item);
    }
  }


  /**
   * Builds the binding for a single root view. It translates layoutId, requires a non-null tag,
   * then requires the tag to match that layout's expected string. Example: R.layout.home_fragment
   * gives 6, and a view tagged "layout/home_fragment_0" yields a HomeFragmentBinding3; any other
   * tag throws IllegalArgumentException. A layoutId that is not in the table returns null without
   * reading the view at all.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Ids missing from the table come back as 0, so the > 0 test below separates this module's
    // layouts from all others.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose view carries no tag is reported with a RuntimeException rather than
      // returning null, so a caller never silently receives no binding for one of these layouts.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns on an exact tag match or throws, so no case falls through to the
      // next. The binding class names do not follow the layout names, so read the case instead of
      // inferring the class.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMAIN: {
          if("layout/activity_main_0".equals(tag)) {
            return new MainHomeBinding(bindingComponent, view);
          }
          // The message names the expected layout and echoes the received tag. That identifies a
          // view inflated from a different layout or carrying another suffix.
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNOTICELIST: {
          if("layout/activity_notice_list_0".equals(tag)) {
            return new NoticeListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_notice_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWELCOME: {
          if("layout/activity_welcome_0".equals(tag)) {
            return new RelativeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_welcome is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEACTIVITYITEM: {
          if("layout/home_activity_item_0".equals(tag)) {
            return new HomeActivityItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for home_activity_item is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEACTIVITYTITLE: {
          if("layout/home_activity_title_0".equals(tag)) {
            return new HomeTitleBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for home_activity_title is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEFRAGMENT: {
          if("layout/home_fragment_0".equals(tag)) {
            return new HomeFragmentBinding3(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for home_fragment is invalid. Received: " + tag);
        }
        // This binding's constructor takes an array of root views, so the single view is wrapped
        // in a one-element array. The same class is also built by the View[] overload below.
        case  LAYOUT_HOMELOCATIONLAYOUT: {
          if("layout/home_location_layout_0".equals(tag)) {
            return new RoomActionBinding(bindingComponent, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for home_location_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEMEETBOOKDATEITEM: {
          if("layout/home_meet_book_date_item_0".equals(tag)) {
            return new TextBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for home_meet_book_date_item is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEMEETITEMLAYOUT: {
          if("layout/home_meet_item_layout_0".equals(tag)) {
            return new MeetingRoomBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for home_meet_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEMEETTITLE: {
          if("layout/home_meet_title_0".equals(tag)) {
            return new MeetTitleBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for home_meet_title is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEMENULAYOUT: {
          if("layout/home_menu_layout_0".equals(tag)) {
            return new MenuBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for home_menu_layout is invalid. Received: " + tag);
        }
        // Wrapped in a one-element array for the same reason as home_location_layout; the View[]
        // overload builds this class too.
        case  LAYOUT_HOMENOADDRESSLAYOUT: {
          if("layout/home_no_address_layout_0".equals(tag)) {
            return new ContainerBindingImpl(bindingComponent, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for home_no_address_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMESEARCHSPACEITEM: {
          if("layout/home_search_space_item_0".equals(tag)) {
            return new PoiItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for home_search_space_item is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMESELECTCITYHEADITEM: {
          if("layout/home_select_city_head_item_0".equals(tag)) {
            return new SelectCityBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for home_select_city_head_item is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMESELECTCITYITEM: {
          if("layout/home_select_city_item_0".equals(tag)) {
            return new HomeSelectCityItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for home_select_city_item is invalid. Received: " + tag);
        }
        // home_fragment, home_select_city_layout and home_select_space_layout map to three
        // distinct classes: HomeFragmentBinding3, HomeFragmentBindingImpl and
        // HomeFragmentBindingImpl2. Swapping them would bind a view to the wrong layout's fields.
        case  LAYOUT_HOMESELECTCITYLAYOUT: {
          if("layout/home_select_city_layout_0".equals(tag)) {
            return new HomeFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for home_select_city_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMESELECTCITYTITLE: {
          if("layout/home_select_city_title_0".equals(tag)) {
            return new HomeSelectCityTitleBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for home_select_city_title is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMESELECTHOTCITY: {
          if("layout/home_select_hot_city_0".equals(tag)) {
            return new SelectCityHotItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for home_select_hot_city is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMESELECTSPACEHEADITEM: {
          if("layout/home_select_space_head_item_0".equals(tag)) {
            return new SelectMySpaceBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for home_select_space_head_item is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMESELECTSPACEHISTORY: {
          if("layout/home_select_space_history_0".equals(tag)) {
            return new SelectCityHistoryBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for home_select_space_history is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMESELECTSPACEITEM: {
          if("layout/home_select_space_item_0".equals(tag)) {
            return new SpaceAddressBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for home_select_space_item is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMESELECTSPACELAYOUT: {
          if("layout/home_select_space_layout_0".equals(tag)) {
            return new HomeFragmentBindingImpl2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for home_select_space_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMESPACEITEMLAYOUT: {
          if("layout/home_space_item_layout_0".equals(tag)) {
            return new SpaceItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for home_space_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMETITLESPACEMEET: {
          if("layout/home_title_space_meet_0".equals(tag)) {
            return new HomeTabBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for home_title_space_meet is invalid. Received: " + tag);
        }
        case  LAYOUT_SPACEDETAILDESKITEM: {
          if("layout/space_detail_desk_item_0".equals(tag)) {
            return new DeskItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for space_detail_desk_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SPACEDETAILLAYOUT: {
          if("layout/space_detail_layout_0".equals(tag)) {
            return new SpaceDetailBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for space_detail_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SPACEDETAILMEETITEM: {
          if("layout/space_detail_meet_item_0".equals(tag)) {
            return new MeetItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for space_detail_meet_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SPACEDETAILPLACEITEM: {
          if("layout/space_detail_place_item_0".equals(tag)) {
            return new PlaceItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for space_detail_place_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is not in INTERNAL_LAYOUT_ID_LOOKUP, because every known constant
    // has a case that returns or throws.
    return null;
  }

  /**
   * Multi-root variant that handles only home_location_layout and home_no_address_layout, whose
   * bindings accept View[]. Any other layoutId returns null here, even one this mapper knows.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the whole array is passed on to the binding
      // constructor as given.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_HOMELOCATIONLAYOUT: {
          if("layout/home_location_layout_0".equals(tag)) {
            return new RoomActionBinding(bindingComponent, views);
          }
          throw new IllegalArgumentException("The tag for home_location_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMENOADDRESSLAYOUT: {
          if("layout/home_no_address_layout_0".equals(tag)) {
            return new ContainerBindingImpl(bindingComponent, views);
          }
          throw new IllegalArgumentException("The tag for home_no_address_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached for unknown ids and for known layouts such as activity_main, because the switch
    // above has no case for them.
    return null;
  }

  /**
   * Reverse lookup from a root view's tag to its layout resource id, where null and unknown tags
   * both yield 0. For example, "layout/space_detail_layout_0" returns
   * R.layout.space_detail_layout, while "layout/space_detail_layout_1" returns 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The map holds Integer values, so this null check keeps a missing key from being unboxed into
    // a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the variable name for a binding id, for example 4 gives "viewModel". Ids outside 0 to
   * 14 give null, because SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists one mapper for each of 32 other packages, so the data binding library can resolve
   * layouts this mapper returns null for. Fresh instances are created on every call, and the
   * initial capacity of 32 matches the number of entries added.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(32);
    result.add(new cn.lanlarex.advert.DataBinderMapperImpl());
    result.add(new cn.lanlarex.businessbase.DataBinderMapperImpl());
    result.add(new cn.lanlarex.company.DataBinderMapperImpl());
    result.add(new cn.lanlarex.flowlayout.DataBinderMapperImpl());
    result.add(new cn.lanlarex.lease.DataBinderMapperImpl());
    result.add(new cn.lanlarex.map.DataBinderMapperImpl());
    result.add(new cn.lanlarex.meetinganddesk.DataBinderMapperImpl());
    result.add(new cn.lanlarex.opendoor.DataBinderMapperImpl());
    result.add(new cn.lanlarex.tabfragment.DataBinderMapperImpl());
    result.add(new cn.lanlarex.update.DataBinderMapperImpl());
    result.add(new cn.lanlarex.urhttp.DataBinderMapperImpl());
    result.add(new cn.lanlarex.visit.DataBinderMapperImpl());
    result.add(new cn.lanlarex.www.pay.DataBinderMapperImpl());
    result.add(new cn.lanlarex.www.recyclerview.DataBinderMapperImpl());
    result.add(new cn.lanlarex.www.sdk.DataBinderMapperImpl());
    result.add(new cn.lanlarex.www.ui.utils.DataBinderMapperImpl());
    result.add(new cn.lanlarex.www.utils.DataBinderMapperImpl());
    result.add(new com.brarevio.active.DataBinderMapperImpl());
    result.add(new com.brarevio.coupon.DataBinderMapperImpl());
    result.add(new com.brarevio.desk.DataBinderMapperImpl());
    result.add(new com.brarevio.loginpersonal.DataBinderMapperImpl());
    result.add(new com.brarevio.orderbase.DataBinderMapperImpl());
    result.add(new com.brarevio.place.DataBinderMapperImpl());
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chengjs.uw.select_photo.DataBinderMapperImpl());
    result.add(new com.google.zxing.DataBinderMapperImpl());
    result.add(new com.draveza.calendarview.DataBinderMapperImpl());
    result.add(new com.megvii.bus.DataBinderMapperImpl());
    result.add(new com.lanlarex.jbInterceptor.DataBinderMapperImpl());
    result.add(new com.lanlarex.tablayout.DataBinderMapperImpl());
    result.add(new com.xxwei.wpulltorefresh.DataBinderMapperImpl());
    result.add(new com.yzq.zxinglibrary.DataBinderMapperImpl());
    return result;
  }
}
