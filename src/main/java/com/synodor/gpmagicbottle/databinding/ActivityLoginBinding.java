/*
 * Holds typed references to the views of the activity_login layout. inflate creates the layout,
 * optionally adds it to a parent, and then passes the root to bind. bind looks up each required
 * child by ID and builds the binding only when all of them are found. If any is absent, it throws
 * a NullPointerException naming the first missing ID.
 */
package com.synodor.gpmagicbottle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synodor.gpmagicbottle.R;
import com.synodor.gpmagicbottle.TitleLayout;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView facebook;

  @NonNull
  public final FrameLayout flLoading;

  @NonNull
  public final ImageView google;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView privacyPolicy;

  /**
   * refreshImage is a ProgressBar, not an image view; bind looks it up as such.
   */
  @NonNull
  public final ProgressBar refreshImage;

  @NonNull
  public final LinearLayout signLayout;

  @NonNull
  public final TextView skip;

  @NonNull
  public final TitleLayout statusBarView;

  @NonNull
  public final FrameLayout toolview;

  @NonNull
  public final ImageView topImg;

  /**
   * Only bind calls this constructor, after every view has been found, so all fields are non-null.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull ImageView facebook, @NonNull FrameLayout flLoading, @NonNull ImageView google,
      @NonNull ImageView logo, @NonNull TextView privacyPolicy, @NonNull ProgressBar refreshImage,
      @NonNull LinearLayout signLayout, @NonNull TextView skip, @NonNull TitleLayout statusBarView,
      @NonNull FrameLayout toolview, @NonNull ImageView topImg) {
    this.rootView = rootView;
    this.back = back;
    this.facebook = facebook;
    this.flLoading = flLoading;
    this.google = google;
    this.logo = logo;
    this.privacyPolicy = privacyPolicy;
    this.refreshImage = refreshImage;
    this.signLayout = signLayout;
    this.skip = skip;
    this.statusBarView = statusBarView;
    this.toolview = toolview;
    this.topImg = topImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view passed to bind, which is the inflated layout root.
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout root's layout parameters are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and added by hand afterwards, so bind sees the same
    // root either way. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching. A break therefore leaves id pointing at
    // the first missing view, in the order listed here, and the code after the block reports it.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.facebook;
      ImageView facebook = ViewBindings.findChildViewById(rootView, id);
      if (facebook == null) {
        break missingId;
      }

      id = R.id.fl_loading;
      FrameLayout flLoading = ViewBindings.findChildViewById(rootView, id);
      if (flLoading == null) {
        break missingId;
      }

      id = R.id.google;
      ImageView google = ViewBindings.findChildViewById(rootView, id);
      if (google == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.privacy_policy;
      TextView privacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.refresh_image;
      ProgressBar refreshImage = ViewBindings.findChildViewById(rootView, id);
      if (refreshImage == null) {
        break missingId;
      }

      id = R.id.sign_layout;
      LinearLayout signLayout = ViewBindings.findChildViewById(rootView, id);
      if (signLayout == null) {
        break missingId;
      }

      id = R.id.skip;
      TextView skip = ViewBindings.findChildViewById(rootView, id);
      if (skip == null) {
        break missingId;
      }

      id = R.id.status_bar_view;
      TitleLayout statusBarView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarView == null) {
        break missingId;
      }

      id = R.id.toolview;
      FrameLayout toolview = ViewBindings.findChildViewById(rootView, id);
      if (toolview == null) {
        break missingId;
      }

      id = R.id.top_img;
      ImageView topImg = ViewBindings.findChildViewById(rootView, id);
      if (topImg == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a view whose root is another type throws
      // ClassCastException.
      return new ActivityLoginBinding((ConstraintLayout) rootView, back, facebook, flLoading,
          google, logo, privacyPolicy, refreshImage, signLayout, skip, statusBarView, toolview,
          topImg);
    }
    // getResourceName turns the numeric ID into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
