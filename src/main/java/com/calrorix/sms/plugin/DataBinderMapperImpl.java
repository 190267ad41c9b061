/*
 * Resolves data-binding requests for five item layouts. A layout resource id is first translated
 * into a small local number. The view's tag is then checked against the exact tag string expected
 * for that layout, and the matching binding class is built. Two nested tables supply the reverse
 * lookups, from tag string to layout id and from variable number to name. All tables are filled
 * once in static initializers and only read afterwards.
 */
package com.calrorix.sms.plugin;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.calrorix.sms.plugin.databinding.AimEBusinessItemCouponsBindingImpl;
import com.calrorix.sms.plugin.databinding.AimEBusinessItemMultiBindingImpl;
import com.calrorix.sms.plugin.databinding.KeyValueItemBindingImpl;
import com.calrorix.sms.plugin.databinding.ProblemTypeItemBindingImpl;
import com.calrorix.sms.plugin.databinding.UploadPicItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

/**
 * 将本模块的布局映射到对应的数据绑定类
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
   * mean an unregistered layout.
   */
  private static final int LAYOUT_AIMEBUSINESSITEMCOUPONS = 1;

  private static final int LAYOUT_AIMEBUSINESSITEMMULTI = 2;

  private static final int LAYOUT_KEYVALUEITEM = 3;

  private static final int LAYOUT_PROBLEMTYPEITEM = 4;

  private static final int LAYOUT_UPLOADPICITEM = 5;

  /**
   * 内部布局映射关系
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    // Each new layout needs three entries: one in this table, one case in getDataBinder and one
    // tag in LayoutIdLookup. The initial capacity of 5 matches the five entries here.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.aim_e_business_item_coupons, LAYOUT_AIMEBUSINESSITEMCOUPONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.aim_e_business_item_multi, LAYOUT_AIMEBUSINESSITEMMULTI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.key_value_item, LAYOUT_KEYVALUEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.problem_type_item, LAYOUT_PROBLEMTYPEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.upload_pic_item, LAYOUT_UPLOADPICITEM);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Any layout id other than the five registered above yields 0. That skips the tag check, and
    // the method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A registered layout whose view has no tag cannot be matched to a binding, so this throws
      // instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_AIMEBUSINESSITEMCOUPONS: {
          // The tag must equal this exact string, which is also a key in LayoutIdLookup. Any other
          // tag on this layout throws IllegalArgumentException. Calling equals on the literal
          // means a tag that is not a String simply fails the comparison.
          if("layout/aim_e_business_item_coupons_0".equals(tag)) {
            return new AimEBusinessItemCouponsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for aim_e_business_item_coupons is invalid. Received: " + tag);
        }
        case  LAYOUT_AIMEBUSINESSITEMMULTI: {
          if("layout/aim_e_business_item_multi_0".equals(tag)) {
            return new AimEBusinessItemMultiBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for aim_e_business_item_multi is invalid. Received: " + tag);
        }
        case  LAYOUT_KEYVALUEITEM: {
          if("layout/key_value_item_0".equals(tag)) {
            return new KeyValueItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for key_value_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PROBLEMTYPEITEM: {
          if("layout/problem_type_item_0".equals(tag)) {
            return new ProblemTypeItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for problem_type_item is invalid. Received: " + tag);
        }
        case  LAYOUT_UPLOADPICITEM: {
          if("layout/upload_pic_item_0".equals(tag)) {
            return new UploadPicItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for upload_pic_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for unregistered layout ids, because each of the five cases either returns a
    // binding or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is never read from
    // an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. Even for a registered layout with a tag, the method
      // falls through to return null, because it builds no binding from a view array.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without reading the map. The value 0 also stands for a tag that is not
    // in LayoutIdLookup.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdLookup.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int id) {
    // SparseArray.get returns null for a missing key, so any id outside 0 to 22 gives null. For
    // example, id 3 returns "buttonName", which matches BR.buttonName.
    String tmpVal = BrNameLookup.brNames.get(id);
    return tmpVal;
  }

  public static final class BrNameLookup {
    /**
     * The reverse of BR: each number maps to the name of the BR field that holds it. A capacity of
     * 23 covers ids 0 through 22.
     */
    public static final SparseArray<String> brNames = new SparseArray<String>(23);
    static {
      brNames.put(0, "_all");
      brNames.put(1, "action");
      brNames.put(2, "addImage");
      brNames.put(3, "buttonName");
      brNames.put(4, "data");
      brNames.put(5, "delImage");
      brNames.put(6, "description");
      brNames.put(7, "imagePath");
      brNames.put(8, "isChecked");
      brNames.put(9, "isLoad");
      brNames.put(10, "isShowButton");
      brNames.put(11, "isShowSign");
      brNames.put(12, "isShowTag1");
      brNames.put(13, "isShowTag2");
      brNames.put(14, "itemPosition");
      brNames.put(15, "onClick");
      brNames.put(16, "position");
      brNames.put(17, "price");
      brNames.put(18, "problemType");
      brNames.put(19, "tag1");
      brNames.put(20, "tag2");
      brNames.put(21, "unit");
      brNames.put(22, "url");
    }
  }

  public static final class LayoutIdLookup {
    /**
     * The keys are the tag strings that getDataBinder compares against, so both places must use
     * the same text for a given layout.
     */
    public static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(5);
    static {
      layoutIds.put("layout/aim_e_business_item_coupons_0", R.layout.aim_e_business_item_coupons);
      layoutIds.put("layout/aim_e_business_item_multi_0", R.layout.aim_e_business_item_multi);
      layoutIds.put("layout/key_value_item_0", R.layout.key_value_item);
      layoutIds.put("layout/problem_type_item_0", R.layout.problem_type_item);
      layoutIds.put("layout/upload_pic_item_0", R.layout.upload_pic_item);
    }
  }
}
