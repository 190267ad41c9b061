/*
 * Acts as this module's data-binding mapper. It declares no layouts of its own and relies on the
 * base adapters mapper and the sms plugin mapper listed by collectDependencies. BrIdMap turns
 * binding-resource ids 0 to 22 into property names, while the layout map and the tag-required
 * table are empty. As a result, getLayoutId yields 0 and both getDataBinder overloads return null
 * for every layout.
 */
package com.calrorix.smartsms;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

public class DataBinderMapperImpl extends DataBinderMapper {

  public static final class BrIdMap {
    /**
     * Capacity 23 matches the 23 entries put below, ids 0 through 22.
     */
    public static final SparseArray<String> brIds = new SparseArray<>(23);

    static {
      // Id 0 is _all, the name data binding uses to notify every property at once.
      brIds.put(0, "_all");
      brIds.put(1, "action");
      brIds.put(2, "addImage");
      brIds.put(3, "buttonName");
      brIds.put(4, "data");
      brIds.put(5, "delImage");
      brIds.put(6, "description");
      brIds.put(7, "imagePath");
      brIds.put(8, "isChecked");
      brIds.put(9, "isLoad");
      brIds.put(10, "isShowButton");
      brIds.put(11, "isShowSign");
      brIds.put(12, "isShowTag1");
      brIds.put(13, "isShowTag2");
      brIds.put(14, "itemPosition");
      brIds.put(15, "onClick");
      brIds.put(16, "position");
      brIds.put(17, "price");
      brIds.put(18, "problemType");
      brIds.put(19, "tag1");
      brIds.put(20, "tag2");
      brIds.put(21, "unit");
      brIds.put(22, "url");
    }
  }

  public static final class LayoutIdMap {
    /**
     * Created empty with capacity 0, so every key lookup misses.
     */
    public static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);
  }

  /**
   * SparseIntArray.get returns 0 for absent keys, so with this empty table the tag checks below
   * never throw.
   */
  public static final SparseIntArray tagRequiredIds = new SparseIntArray(0);

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // Lists the dependency mappers, base adapters first and then the plugin mapper.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.calrorix.sms.plugin.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    if(tagRequiredIds.get(layoutId) > 0 && view.getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public final int getLayoutId(String key) {
    if(key == null) {
      // A null key and an unknown key both map to 0.
      return 0;
    }
    Integer tmpVal = LayoutIdMap.layoutIds.get(key);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public final String convertBrIdToString(int brId) {
    // SparseArray.get returns null for ids outside 0 to 22; for example, 23 yields null.
    return BrIdMap.brIds.get(brId);
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Null or empty arrays return before views[0] is read, which avoids an index error.
    if(views == null || views.length == 0) {
      return null;
    }
    if(tagRequiredIds.get(layoutId) > 0 && views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }
}
