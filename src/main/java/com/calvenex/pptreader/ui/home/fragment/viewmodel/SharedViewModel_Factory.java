/*
 * Dagger factory that builds a SharedViewModel from a SharedPrefPPT. get asks the provider for a
 * value on each call and hands it to newInstance, so each call yields a new view model. create
 * only wraps the provider, and newInstance builds from a value the caller already holds.
 */
package com.calvenex.pptreader.ui.home.fragment.viewmodel;

import com.calvenex.pptreader.utilsppt.SharedPrefPPT;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SharedViewModel_Factory implements Factory<SharedViewModel> {
  private final Provider<SharedPrefPPT> sharedPreferenceProvider;

  public SharedViewModel_Factory(Provider<SharedPrefPPT> sharedPreferenceProvider) {
    this.sharedPreferenceProvider = sharedPreferenceProvider;
  }

  @Override
  public SharedViewModel get() {
    return newInstance(sharedPreferenceProvider.get());
  }

  public static SharedViewModel_Factory create(
      Provider<SharedPrefPPT> sharedPreferenceProvider) {
    return new SharedViewModel_Factory(sharedPreferenceProvider);
  }

  public static SharedViewModel newInstance(SharedPrefPPT sharedPreference) {
    return new SharedViewModel(sharedPreference);
  }
}
