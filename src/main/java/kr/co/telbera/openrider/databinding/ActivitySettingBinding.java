/*
 * Abstract data-binding class for the layout R.layout.activity_setting. It exposes the included
 * action bar binding and nine RelativeLayout rows as final fields, plus a bindable
 * SettingViewModel slot. All static inflate and bind factories end in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with that layout id, and the binding
 * machinery supplies the concrete subclass that fills the fields. The view model is only read
 * here; storing it is left to the subclass through setViewModel.
 */
package kr.co.telbera.openrider.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kr.co.telbera.openrider.R;
import kr.co.telbera.openrider.service.setting.viewmodel.SettingViewModel;

public abstract class ActivitySettingBinding extends ViewDataBinding {
  @NonNull
  public final ActionbarActivityDefaultYndBinding actionbarMenu;

  @NonNull
  public final RelativeLayout settingRlayoutBasic;

  @NonNull
  public final RelativeLayout settingRlayoutConnection;

  @NonNull
  public final RelativeLayout settingRlayoutCyclingComputer;

  @NonNull
  public final RelativeLayout settingRlayoutExit;

  @NonNull
  public final RelativeLayout settingRlayoutLogout;

  @NonNull
  public final RelativeLayout settingRlayoutNotification;

  @NonNull
  public final RelativeLayout settingRlayoutSensor;

  @NonNull
  public final RelativeLayout settingRlayoutVoice;

  @NonNull
  public final RelativeLayout settingRlayoutWearable;

  /**
   * Backing value for getViewModel; it stays null until a subclass's setViewModel stores a model.
   */
  @Bindable
  protected SettingViewModel mViewModel;

  /**
   * Receives views the subclass has already located and stores each once. _localFieldCount is
   * passed to ViewDataBinding as the number of observable fields the subclass tracks.
   */
  protected ActivitySettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ActionbarActivityDefaultYndBinding actionbarMenu, RelativeLayout settingRlayoutBasic,
      RelativeLayout settingRlayoutConnection, RelativeLayout settingRlayoutCyclingComputer,
      RelativeLayout settingRlayoutExit, RelativeLayout settingRlayoutLogout,
      RelativeLayout settingRlayoutNotification, RelativeLayout settingRlayoutSensor,
      RelativeLayout settingRlayoutVoice, RelativeLayout settingRlayoutWearable) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionbarMenu = actionbarMenu;
    this.settingRlayoutBasic = settingRlayoutBasic;
    this.settingRlayoutConnection = settingRlayoutConnection;
    this.settingRlayoutCyclingComputer = settingRlayoutCyclingComputer;
    this.settingRlayoutExit = settingRlayoutExit;
    this.settingRlayoutLogout = settingRlayoutLogout;
    this.settingRlayoutNotification = settingRlayoutNotification;
    this.settingRlayoutSensor = settingRlayoutSensor;
    this.settingRlayoutVoice = settingRlayoutVoice;
    this.settingRlayoutWearable = settingRlayoutWearable;
  }

  public abstract void setViewModel(@Nullable SettingViewModel viewModel);

  @Nullable
  public SettingViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Convenience overload that supplies DataBindingUtil.getDefaultComponent() and lets the
   * four-argument form do the inflation.
   */
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_setting under root, attaching only when attachToRoot is
    // true, and returns the binding for the new views.
    return ViewDataBinding.<ActivitySettingBinding>inflateInternal(inflater, R.layout.activity_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attach set to false gives a detached hierarchy, so the caller must place
    // getRoot() into a parent itself.
    return ViewDataBinding.<ActivitySettingBinding>inflateInternal(inflater, R.layout.activity_setting, null, false, component);
  }

  public static ActivitySettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the binding machinery mapping activity_setting to an
    // ActivitySettingBinding subclass; view is expected to be that layout's root.
    return (ActivitySettingBinding)bind(component, view, R.layout.activity_setting);
  }
}
