/*
 * Resolves data-binding classes for the call module's five activity layouts and exposes the lookup
 * tables the binding framework queries. A layout resource id is first translated through layoutIds
 * into a local number from 1 to 5. getDataBinder then checks the root view's tag against a string
 * from StringDecoder and builds the matching binding, throwing when the tag is missing or differs.
 * getLayoutId and convertBrIdToString read static tables held in the two nested lookup classes,
 * and collectDependencies returns six mappers from other packages.
 */
package com.alneno.call;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import apkmanager.stringen.v1.StringDecoder;

import com.alneno.call.databinding.ActivityCallAudioBindingImpl;
import com.alneno.call.databinding.ActivityCallParentBindingImpl;
import com.alneno.call.databinding.ActivityCallParentGroupBindingImpl;
import com.alneno.call.databinding.ActivityCallVideoBindingImpl;
import com.alneno.call.databinding.ActivityCallVideoGroupBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps layout resource ids to local numbers 1 to 5; SparseIntArray.get returns 0 for an absent
   * key, so 0 means the layout is not handled here.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(5);

  static {
    layoutIds.put(R.layout.activity_call_audio, 1);
    layoutIds.put(R.layout.activity_call_parent, 2);
    layoutIds.put(R.layout.activity_call_parent_group, 3);
    layoutIds.put(R.layout.activity_call_video, 4);
    layoutIds.put(R.layout.activity_call_video_group, 5);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial capacity of 6 matches the six mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.dradario.network.DataBinderMapperImpl());
    result.add(new com.alneno.base.DataBinderMapperImpl());
    result.add(new com.alneno.imsdk.contact.DataBinderMapperImpl());
    result.add(new com.alneno.mediapick.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For a layout id not registered above, this yields 0, the branch is skipped and the method
    // returns null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A view without a tag cannot be matched to a binding, so this fails with a RuntimeException
      // instead of returning null.
      if(tag == null) {
        throw new RuntimeException(StringDecoder.decode("").intern());
      }
      switch(localizedLayoutId) {
        case  1: {
          // Each case builds its binding only when the tag equals the string returned by
          // StringDecoder; any other tag throws IllegalArgumentException with the tag appended to
          // the message.
          if(StringDecoder.decode("").intern().equals(tag)) {
            return new ActivityCallAudioBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringDecoder.decode("").intern() + tag);
        }
        case  2: {
          if(StringDecoder.decode("").intern().equals(tag)) {
            return new ActivityCallParentBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringDecoder.decode("").intern() + tag);
        }
        case  3: {
          if(StringDecoder.decode("").intern().equals(tag)) {
            return new ActivityCallParentGroupBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringDecoder.decode("").intern() + tag);
        }
        case  4: {
          if(StringDecoder.decode("").intern().equals(tag)) {
            return new ActivityCallVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringDecoder.decode("").intern() + tag);
        }
        case  5: {
          if(StringDecoder.decode("").intern().equals(tag)) {
            return new ActivityCallVideoGroupBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringDecoder.decode("").intern() + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Returning early for a null or empty array keeps the later views[0] access in bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; a missing tag throws, otherwise execution falls
      // through to return null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException(StringDecoder.decode("").intern());
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same result as an unknown name.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.idsByName.get(tag);
    // A name absent from idsByName gives null, which is turned into 0 instead of being unboxed.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id without an entry, so only id 0 yields a name.
    String tmpVal = InnerBrLookup.brNames.get(localId);
    return tmpVal;
  }

  public static class InnerBrLookup {
    /**
     * Holds a single entry, stored under id 0.
     */
    public static final SparseArray<String> brNames = new SparseArray<String>(1);

    static {
      brNames.put(0, StringDecoder.decode("").intern());
    }
  }

  public static class InnerLayoutIdLookup {
    /**
     * Maps tag strings to the same five layout resource ids that layoutIds handles, for use by
     * getLayoutId.
     */
    public static final HashMap<String, Integer> idsByName = new HashMap<String, Integer>(5);

    static {
      idsByName.put(StringDecoder.decode("").intern(), R.layout.activity_call_audio);
      idsByName.put(StringDecoder.decode("").intern(), R.layout.activity_call_parent);
      idsByName.put(StringDecoder.decode("").intern(), R.layout.activity_call_parent_group);
      idsByName.put(StringDecoder.decode("").intern(), R.layout.activity_call_video);
      idsByName.put(StringDecoder.decode("").intern(), R.layout.activity_call_video_group);
    }
  }
}
