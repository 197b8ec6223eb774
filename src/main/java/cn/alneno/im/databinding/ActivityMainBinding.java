package cn.alneno.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import apkmanager.stringen.v1.StringDecoder;

import cn.alneno.im.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View mainBottomPadding;

  @NonNull
  public final FrameLayout mainBottomTab;

  @NonNull
  public final FrameLayout mainTabContent;

  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull View mainBottomPadding, @NonNull FrameLayout mainBottomTab, @NonNull FrameLayout mainTabContent) {
    this.rootView = rootView;
    this.mainBottomPadding = mainBottomPadding;
    this.mainBottomTab = mainBottomTab;
    this.mainTabContent = mainTabContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.main_bottom_padding;
      View mainBottomPadding = ViewBindings.findChildViewById(rootView, id);
      if (mainBottomPadding == null) {
        break missingId;
      }

      id = R.id.main_bottom_tab;
      FrameLayout mainBottomTab = ViewBindings.findChildViewById(rootView, id);
      if (mainBottomTab == null) {
        break missingId;
      }

      id = R.id.main_tab_content;
      FrameLayout mainTabContent = ViewBindings.findChildViewById(rootView, id);
      if (mainTabContent == null) {
        break missingId;
      }

      return new ActivityMainBinding((LinearLayout) rootView, mainBottomPadding, mainBottomTab, mainTabContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder._se_v1("").intern().concat(missingId));
  }
}
