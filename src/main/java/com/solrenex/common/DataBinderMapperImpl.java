/*
 * Maps layout resource IDs and root-view tags to data binding classes for six layouts of this
 * module. getDataBinder turns a resource ID into a small local code through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then checks the view's tag against the exact string for that
 * layout and constructs the matching binding class. getLayoutId goes the other way, from tag to
 * resource ID, through InnerLayoutIdLookup. The two static tables must stay in step: a layout
 * added to only one of them is found in one direction only.
 */
package com.solrenex.common;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solrenex.common.databinding.ActivityWallpapersBindingImpl;
import com.solrenex.common.databinding.DialogBatterySaverBindingImpl;
import com.solrenex.common.databinding.FragmentEasyScreenBindingImpl;
import com.solrenex.common.databinding.FragmentEasyScreenSelectorBindingImpl;
import com.solrenex.common.databinding.FragmentSetWallpaperOptionsBindingImpl;
import com.solrenex.common.databinding.ViewEasyScreenFilterMenuBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends androidx.databinding.DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 can only
   * mean the layout is not one of these six.
   */
  private static final int LAYOUT_ACTIVITYWALLPAPERS = 1;

  private static final int LAYOUT_DIALOGBATTERYSAVER = 2;

  private static final int LAYOUT_FRAGMENTEASYSCREEN = 3;

  private static final int LAYOUT_FRAGMENTEASYSCREENSELECTOR = 4;

  private static final int LAYOUT_FRAGMENTSETWALLPAPEROPTIONS = 5;

  private static final int LAYOUT_VIEWEASYSCREENFILTERMENU = 6;

  /**
   * Keyed by R.layout value and valued by the local codes above; the switch in getDataBinder
   * depends on these exact codes.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wallpapers, LAYOUT_ACTIVITYWALLPAPERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_battery_saver, LAYOUT_DIALOGBATTERYSAVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_easy_screen, LAYOUT_FRAGMENTEASYSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_easy_screen_selector, LAYOUT_FRAGMENTEASYSCREENSELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_set_wallpaper_options, LAYOUT_FRAGMENTSETWALLPAPEROPTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_easy_screen_filter_menu, LAYOUT_VIEWEASYSCREENFILTERMENU);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For a layout ID not in the table the lookup yields 0, the branch is skipped and the method
    // returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A view of a known layout without a tag cannot be matched to a layout variant, so this is
      // treated as an error rather than a null result.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYWALLPAPERS: {
          // The tag must equal this exact string; a view from activity_wallpapers carrying any
          // other tag throws instead of being bound.
          if ("layout/activity_wallpapers_0".equals(tag)) {
            return new ActivityWallpapersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_wallpapers is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGBATTERYSAVER: {
          if ("layout/dialog_battery_saver_0".equals(tag)) {
            return new DialogBatterySaverBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_battery_saver is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEASYSCREEN: {
          if ("layout/fragment_easy_screen_0".equals(tag)) {
            return new FragmentEasyScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_easy_screen is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEASYSCREENSELECTOR: {
          if ("layout/fragment_easy_screen_selector_0".equals(tag)) {
            return new FragmentEasyScreenSelectorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_easy_screen_selector is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETWALLPAPEROPTIONS: {
          if ("layout/fragment_set_wallpaper_options_0".equals(tag)) {
            return new FragmentSetWallpaperOptionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_set_wallpaper_options is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWEASYSCREENFILTERMENU: {
          if ("layout/view_easy_screen_filter_menu_0".equals(tag)) {
            return new ViewEasyScreenFilterMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_easy_screen_filter_menu is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout IDs outside INTERNAL_LAYOUT_ID_LOOKUP, because every known code
    // above either returns a binding or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty input returns before any lookup, so views[0] below is never read from an empty
    // array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. For a known layout, a missing tag throws; otherwise
      // null is still returned, as no case here builds a binding from several views.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public List<androidx.databinding.DataBinderMapper> collectDependencies() {
    // Capacity 1 fits the single dependency added, the mapper from the base adapters library.
    ArrayList<androidx.databinding.DataBinderMapper> result = new ArrayList<androidx.databinding.DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get gives null for an ID not in InnerBrLookup, so only 0 yields a name, "_all".
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public int getLayoutId(String tag) {
    // Both a null tag and a tag missing from InnerLayoutIdLookup yield 0; for example,
    // "layout/dialog_battery_saver_0" yields R.layout.dialog_battery_saver.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check avoids unboxing a missing entry, which would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  public static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }

    /**
     * Private constructor: the class only holds its static table.
     */
    private InnerBrLookup() {}
  }

  public static class InnerLayoutIdLookup {
    /**
     * Keys are the same tag strings getDataBinder compares against, and values are the matching
     * R.layout IDs, the reverse direction of INTERNAL_LAYOUT_ID_LOOKUP.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

    static {
      sKeys.put("layout/activity_wallpapers_0", R.layout.activity_wallpapers);
      sKeys.put("layout/dialog_battery_saver_0", R.layout.dialog_battery_saver);
      sKeys.put("layout/fragment_easy_screen_0", R.layout.fragment_easy_screen);
      sKeys.put("layout/fragment_easy_screen_selector_0", R.layout.fragment_easy_screen_selector);
      sKeys.put("layout/fragment_set_wallpaper_options_0", R.layout.fragment_set_wallpaper_options);
      sKeys.put("layout/view_easy_screen_filter_menu_0", R.layout.view_easy_screen_filter_menu);
    }

    private InnerLayoutIdLookup() {}
  }
}
