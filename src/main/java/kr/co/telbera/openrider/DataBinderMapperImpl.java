/*
 * Picks the data binding class for the two layouts this package knows. getDataBinder turns a
 * layout resource id into a small internal id through a lookup table, checks the root view's tag
 * string, and builds the matching binding. getLayoutId does the reverse, from tag string to
 * resource id, and convertBrIdToString turns the BR ids into their names. All three lookup tables
 * are filled in static initializers and only read after that.
 */
package kr.co.telbera.openrider;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kr.co.telbera.openrider.databinding.ActivityCampaignDonationBindingImpl;
import kr.co.telbera.openrider.databinding.ActivitySettingBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The internal ids start at 1 because SparseIntArray.get returns 0 for a missing key, and the >
   * 0 test below treats 0 as "not ours".
   */
  private static final int LAYOUT_ACTIVITYCAMPAIGNDONATION = 1;

  private static final int LAYOUT_ACTIVITYSETTING = 2;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_campaign_donation, LAYOUT_ACTIVITYCAMPAIGNDONATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId gives 0, so it skips the switch and returns null, which leaves the
    // layout to another mapper.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A known layout's root must carry its tag string, so a null tag throws rather than
      // returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCAMPAIGNDONATION: {
          // The tag must match exactly. For example, a view tagged "layout/activity_setting_0"
          // passed with the donation layout id throws here.
          if("layout/activity_campaign_donation_0".equals(tag)) {
            return new ActivityCampaignDonationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_campaign_donation is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTING: {
          if("layout/activity_setting_0".equals(tag)) {
            return new ActivitySettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // An empty or null array returns null. For a known layout a null first-view tag still throws,
    // but every other path ends at the final return null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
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
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for ids other than 0 and 1.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Adds the library's own mapper so that its bindings are resolved alongside these.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Keys must stay equal to the values in BR, so that each id maps back to its own field name.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Keys must be the same tag strings getDataBinder checks, or the two directions of lookup
     * disagree.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/activity_campaign_donation_0", R.layout.activity_campaign_donation);
      sKeys.put("layout/activity_setting_0", R.layout.activity_setting);
    }
  }
}
