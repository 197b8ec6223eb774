/*
 * Maps four layout resources to their ViewDataBinding classes for the androidx data binding
 * runtime. A layout id is first turned into a local code from 1 to 4 through layoutCodes, then
 * getDataBinder checks the root view's tag against a string and builds the matching binding.
 * collectDependencies supplies the mappers of six other modules for layouts this one does not
 * hold. getLayoutId and convertBrIdToString answer reverse lookups from the two nested tables.
 */
package com.alneno.imsdk.contact;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import apkmanager.stringen.v1.H9036c7ab;

import com.alneno.imsdk.contact.databinding.FragmentContactBindingImpl;
import com.alneno.imsdk.contact.databinding.FragmentContactTabFriendBindingImpl;
import com.alneno.imsdk.contact.databinding.FragmentContactTabGroupBindingImpl;
import com.alneno.imsdk.contact.databinding.FragmentContactTabSubsetBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * SparseIntArray.get returns 0 for a missing key, so codes start at 1 and 0 means the layout is
   * not handled here.
   */
  public static final SparseIntArray layoutCodes = new SparseIntArray(4);

  static {
    layoutCodes.put(R.layout.fragment_contact, 1);
    layoutCodes.put(R.layout.fragment_contact_tab_friend, 2);
    layoutCodes.put(R.layout.fragment_contact_tab_group, 3);
    layoutCodes.put(R.layout.fragment_contact_tab_subset, 4);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 6 matches the six mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.dradario.network.DataBinderMapperImpl());
    result.add(new com.alneno.base.DataBinderMapperImpl());
    result.add(new com.alneno.login.DataBinderMapperImpl());
    result.add(new com.alneno.mediapick.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.fragment_contact_tab_group gives 3 and leads to
    // FragmentContactTabGroupBindingImpl, while an unknown id gives 0 and reaches the final return
    // null.
    int localizedLayoutId = layoutCodes.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root has no tag cannot be checked, so it fails here instead of
      // returning null.
      if(tag == null) {
        throw new RuntimeException(H9036c7ab._se_v1("")
            .intern());
      }
      switch(localizedLayoutId) {
        case  1: {
          // The binding is built only when the tag equals this string; any other tag throws
          // IllegalArgumentException with the tag appended to the message.
          if(H9036c7ab._se_v1("")
            .intern().equals(tag)) {
            return new FragmentContactBindingImpl(component, view);
          }
          throw new IllegalArgumentException(H9036c7ab._se_v1("")
              .intern() + tag);
        }
        case  2: {
          if(H9036c7ab._se_v1("")
            .intern().equals(tag)) {
            return new FragmentContactTabFriendBindingImpl(component, view);
          }
          throw new IllegalArgumentException(H9036c7ab._se_v1("")
              .intern() + tag);
        }
        case  3: {
          if(H9036c7ab._se_v1("")
            .intern().equals(tag)) {
            return new FragmentContactTabGroupBindingImpl(component, view);
          }
          throw new IllegalArgumentException(H9036c7ab._se_v1("")
              .intern() + tag);
        }
        case  4: {
          if(H9036c7ab._se_v1("")
            .intern().equals(tag)) {
            return new FragmentContactTabSubsetBindingImpl(component, view);
          }
          throw new IllegalArgumentException(H9036c7ab._se_v1("")
              .intern() + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array has no first view to check, so it returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutCodes.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; after that check, every layout still ends at return
      // null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException(H9036c7ab._se_v1("")
            .intern());
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null or unknown tag gives 0, the same not-found value used by layoutCodes.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id other than 0, the only key stored.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, H9036c7ab._se_v1("")
            .intern());
    }
  }

  public static class InnerLayoutIdLookup {
    /**
     * Maps tag strings to layout ids, which is the reverse of the tag check done in getDataBinder.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put(H9036c7ab._se_v1("")
            .intern(), R.layout.fragment_contact);
      sKeys.put(H9036c7ab._se_v1("")
            .intern(), R.layout.fragment_contact_tab_friend);
      sKeys.put(H9036c7ab._se_v1("")
            .intern(), R.layout.fragment_contact_tab_group);
      sKeys.put(H9036c7ab._se_v1("")
            .intern(), R.layout.fragment_contact_tab_subset);
    }
  }
}
