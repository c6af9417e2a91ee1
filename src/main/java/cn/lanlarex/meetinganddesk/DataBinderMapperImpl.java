/*
 * Maps this module's layout resource ids to their data-binding classes for the Android data
 * binding library, and maps back from root-view tag strings to layout ids. The static layoutIds
 * table turns each R.layout id into a small local constant, and getDataBinder switches on that
 * constant, checks the root view's tag, and builds the matching binding class. getLayoutId looks
 * up tag strings through LayoutIdMap, and convertBrIdToString looks up binding property names
 * through BrIdMap. collectDependencies returns the mappers of the other modules, so the library
 * can consult them as well.
 */
package cn.lanlarex.meetinganddesk;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import cn.lanlarex.meetinganddesk.binding.CityNameBinding;
import cn.lanlarex.meetinganddesk.binding.HeadListActivityBinding;
import cn.lanlarex.meetinganddesk.binding.MeetingOrderConfirmBinding;
import cn.lanlarex.meetinganddesk.binding.MeetingOrderTimeBinding;
import cn.lanlarex.meetinganddesk.binding.MeetingRoomItemBinding;
import cn.lanlarex.meetinganddesk.binding.SpaceRecyclerViewBinding;
import cn.lanlarex.meetinganddesk.binding.TextBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can
   * mean "not one of this module's layouts".
   */
  private static final int LAYOUT_ACTIVITYMEETINGORDERCONFIRM = 1;

  private static final int LAYOUT_LAYOUTMEETINGROOMSELECTDATE = 2;

  private static final int LAYOUT_MEETLISTALLCITYITEM = 3;

  private static final int LAYOUT_MEETLISTALLSPACETITLE = 4;

  private static final int LAYOUT_MEETLISTITEM = 5;

  private static final int LAYOUT_MEETLISTLAYOUT = 6;

  private static final int LAYOUT_MEETLISTMYSPACETITLE = 7;

  /**
   * Keys are R.layout ids and values are the local constants above; the capacity of 7 matches the
   * seven layouts registered in the static block.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(7);

  static {
    layoutIds.put(R.layout.activity_meeting_order_confirm, LAYOUT_ACTIVITYMEETINGORDERCONFIRM);
    layoutIds.put(R.layout.layout_meeting_room_select_date, LAYOUT_LAYOUTMEETINGROOMSELECTDATE);
    layoutIds.put(R.layout.meet_list_all_city_item, LAYOUT_MEETLISTALLCITYITEM);
    layoutIds.put(R.layout.meet_list_all_space_title, LAYOUT_MEETLISTALLSPACETITLE);
    layoutIds.put(R.layout.meet_list_item, LAYOUT_MEETLISTITEM);
    layoutIds.put(R.layout.meet_list_layout, LAYOUT_MEETLISTLAYOUT);
    layoutIds.put(R.layout.meet_list_my_space_title, LAYOUT_MEETLISTMYSPACETITLE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // For example, a layout id from another module is not a key here, so get returns 0, the switch
    // is skipped and the method returns null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag names the layout the view was inflated from. A missing tag throws rather than
      // returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMEETINGORDERCONFIRM: {
          // The tag must equal this exact "_0" string. A view with the right layout id but any
          // other tag throws instead of being bound.
          if ("layout/activity_meeting_order_confirm_0".equals(tag)) {
            return new MeetingOrderConfirmBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_meeting_order_confirm is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTMEETINGROOMSELECTDATE: {
          if ("layout/layout_meeting_room_select_date_0".equals(tag)) {
            return new MeetingOrderTimeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_meeting_room_select_date is invalid. Received: " + tag);
        }
        case  LAYOUT_MEETLISTALLCITYITEM: {
          if ("layout/meet_list_all_city_item_0".equals(tag)) {
            return new CityNameBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for meet_list_all_city_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MEETLISTALLSPACETITLE: {
          if ("layout/meet_list_all_space_title_0".equals(tag)) {
            return new SpaceRecyclerViewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for meet_list_all_space_title is invalid. Received: " + tag);
        }
        case  LAYOUT_MEETLISTITEM: {
          if ("layout/meet_list_item_0".equals(tag)) {
            return new MeetingRoomItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for meet_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MEETLISTLAYOUT: {
          if ("layout/meet_list_layout_0".equals(tag)) {
            return new HeadListActivityBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for meet_list_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_MEETLISTMYSPACETITLE: {
          if ("layout/meet_list_my_space_title_0".equals(tag)) {
            return new TextBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for meet_list_my_space_title is invalid. Received: " + tag);
        }
      }
    }
    // Every case above either returns or throws, so null is reached only for layout ids this
    // module did not register.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Multi-root variant: a null or empty array returns null before any lookup, and only the first
    // view's tag is checked.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // This switch has no cases, so a registered id with a tagged first view still falls through
      // to null; none of this module's layouts is handled here.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null or unknown tag yields 0, the same "not found" value that layoutIds uses.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdMap.tagToId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id other than the four registered in BrIdMap.
    String tmpVal = BrIdMap.propertyNames.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial capacity of 16 equals the number of mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(16);
    result.add(new cn.lanlarex.advert.DataBinderMapperImpl());
    result.add(new cn.lanlarex.businessbase.DataBinderMapperImpl());
    result.add(new cn.lanlarex.flowlayout.DataBinderMapperImpl());
    result.add(new cn.lanlarex.tabfragment.DataBinderMapperImpl());
    result.add(new cn.lanlarex.urhttp.DataBinderMapperImpl());
    result.add(new cn.lanlarex.www.pay.DataBinderMapperImpl());
    result.add(new cn.lanlarex.www.recyclerview.DataBinderMapperImpl());
    result.add(new cn.lanlarex.www.sdk.DataBinderMapperImpl());
    result.add(new cn.lanlarex.www.ui.utils.DataBinderMapperImpl());
    result.add(new cn.lanlarex.www.utils.DataBinderMapperImpl());
    result.add(new com.brarevio.orderbase.DataBinderMapperImpl());
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.draveza.calendarview.DataBinderMapperImpl());
    result.add(new com.lanlarex.jbInterceptor.DataBinderMapperImpl());
    result.add(new com.lanlarex.tablayout.DataBinderMapperImpl());
    result.add(new com.xxwei.wpulltorefresh.DataBinderMapperImpl());
    return result;
  }

  private static class BrIdMap {
    /**
     * Keys are the binding property ids that convertBrIdToString receives; values are the property
     * names returned for them.
     */
    static final SparseArray<String> propertyNames = new SparseArray<String>(5);

    static {
      propertyNames.put(0, "_all");
      propertyNames.put(1, "mMeetingRoomVo");
      propertyNames.put(2, "cityVo");
      propertyNames.put(3, "meetVo");
    }
  }

  private static class LayoutIdMap {
    /**
     * Keys must match the tag strings that getDataBinder compares against, so the two tables have
     * to be changed together.
     */
    static final HashMap<String, Integer> tagToId = new HashMap<String, Integer>(7);

    static {
      tagToId.put("layout/activity_meeting_order_confirm_0", R.layout.activity_meeting_order_confirm);
      tagToId.put("layout/layout_meeting_room_select_date_0", R.layout.layout_meeting_room_select_date);
      tagToId.put("layout/meet_list_all_city_item_0", R.layout.meet_list_all_city_item);
      tagToId.put("layout/meet_list_all_space_title_0", R.layout.meet_list_all_space_title);
      tagToId.put("layout/meet_list_item_0", R.layout.meet_list_item);
      tagToId.put("layout/meet_list_layout_0", R.layout.meet_list_layout);
      tagToId.put("layout/meet_list_my_space_title_0", R.layout.meet_list_my_space_title);
    }
  }
}
