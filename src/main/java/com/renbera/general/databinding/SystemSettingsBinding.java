package com.renbera.general.databinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.renbera.general.R;

/**
 * Binding for system_settings; the activity looks its views up itself, so only the root is held.
 */
public final class SystemSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private SystemSettingsBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SystemSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return new SystemSettingsBinding(
        (LinearLayout) inflater.inflate(R.layout.system_settings, null, false));
  }
}
