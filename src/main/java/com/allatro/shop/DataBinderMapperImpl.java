/*
 * Maps layout resource ids and view tags to binding objects for two layouts,
 * activity_marketing_tool and fragment_new_workdesk_layout, and translates bindable ids and layout
 * tags in both directions. INTERNAL_LAYOUT_ID_LOOKUP turns a resource id into a small local code
 * that selects the binding class. The tag on the root view must match that layout's expected tag
 * string, or an exception is thrown. Layouts not in the table give null, and collectDependencies
 * adds the base-adapters mapper alongside this one.
 */
package com.allatro.shop;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.allatro.shop.databinding.ActivityMarketingToolBindingImpl;
import com.allatro.shop.databinding.FragmentNewWorkdeskLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means the
   * layout is not handled here.
   */
  private static final int LAYOUT_ACTIVITYMARKETINGTOOL = 1;

  private static final int LAYOUT_FRAGMENTNEWWORKDESKLAYOUT = 2;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_marketing_tool, LAYOUT_ACTIVITYMARKETINGTOOL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_new_workdesk_layout, LAYOUT_FRAGMENTNEWWORKDESKLAYOUT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For a layout id not in the table this is 0, which skips the switch and falls through to
    // return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMARKETINGTOOL: {
          // Only the exact tag "layout/activity_marketing_tool_0" is accepted; a different tag on
          // a known layout is an error rather than a null result.
          if ("layout/activity_marketing_tool_0".equals(tag)) {
            return new ActivityMarketingToolBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_marketing_tool is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNEWWORKDESKLAYOUT: {
          if ("layout/fragment_new_workdesk_layout_0".equals(tag)) {
            return new FragmentNewWorkdeskLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_new_workdesk_layout is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array gives null before any lookup is made.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a known layout only the first view's tag is checked; neither layout here has a
    // multi-view binding, so even a tagged view still ends in null.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Reverse of the tag check above, e.g. "layout/fragment_new_workdesk_layout_0" gives
    // R.layout.fragment_new_workdesk_layout, and an unknown tag gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns the BR field name for an id, e.g. 3 gives "deskPermission"; ids outside 0 to 7 give
    // null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Indices mirror the constants in BR, so the two must be kept in step when bindable properties
     * change.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(8);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "deskLoadCompleted");
      sKeys.put(2, "deskLoadSuccessful");
      sKeys.put(3, "deskPermission");
      sKeys.put(4, "permissions");
      sKeys.put(5, "renewIsShow");
      sKeys.put(6, "serviceTime");
      sKeys.put(7, "shopinfo");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/activity_marketing_tool_0", com.allatro.shop.R.layout.activity_marketing_tool);
      sKeys.put("layout/fragment_new_workdesk_layout_0", com.allatro.shop.R.layout.fragment_new_workdesk_layout);
    }
  }
}
