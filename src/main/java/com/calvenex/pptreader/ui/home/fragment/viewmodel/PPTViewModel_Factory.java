/*
 * Dagger factory that builds a PPTViewModel from a PPTPPTApplication and a Sorting. get reads one
 * value from each provider at the time it is called and passes them to newInstance, so every get
 * returns a new view model. create only wraps the two providers. newInstance builds directly from
 * values the caller already holds, in the same argument order as the constructor.
 */
package com.calvenex.pptreader.ui.home.fragment.viewmodel;

import com.calvenex.pptreader.adutilsppt.PPTApplication;
import com.calvenex.pptreader.ui.home.fragment.repository.Sorting;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PPTViewModel_Factory implements Factory<PPTViewModel> {
  private final Provider<PPTApplication> applicationProvider;

  private final Provider<Sorting> sortingProvider;

  public PPTViewModel_Factory(Provider<PPTApplication> applicationProvider,
      Provider<Sorting> sortingProvider) {
    this.applicationProvider = applicationProvider;
    this.sortingProvider = sortingProvider;
  }

  @Override
  public PPTViewModel get() {
    return newInstance(applicationProvider.get(), sortingProvider.get());
  }

  public static PPTViewModel_Factory create(
      Provider<PPTApplication> applicationProvider, Provider<Sorting> sortingProvider) {
    return new PPTViewModel_Factory(applicationProvider, sortingProvider);
  }

  public static PPTViewModel newInstance(PPTApplication application, Sorting sorting) {
    return new PPTViewModel(application, sorting);
  }
}
