/*
 * Registers PPTViewModel with Hilt. BindsModule puts the injected instance into a map of ViewModel
 * keyed by the class's full name. KeyModule adds that same name string to a set of keys. The two
 * strings are identical, so the key set and the map entry refer to one view model.
 */
package com.calvenex.pptreader.ui.home.fragment.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class PPTViewModel_HiltModules {
  private PPTViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.calvenex.pptreader.ui.home.fragment.viewmodel.PPTViewModel")
    public abstract ViewModel binds(PPTViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.calvenex.pptreader.ui.home.fragment.viewmodel.PPTViewModel";
    }
  }
}
