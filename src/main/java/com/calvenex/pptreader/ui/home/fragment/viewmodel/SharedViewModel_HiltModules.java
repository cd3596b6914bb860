/*
 * Registers SharedViewModel with Hilt. BindsModule maps the injected instance into a ViewModel map
 * under the class's full name, and KeyModule contributes the identical name to a set of keys. The
 * map entry and the set entry therefore use one matching string.
 */
package com.calvenex.pptreader.ui.home.fragment.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SharedViewModel_HiltModules {
  private SharedViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.calvenex.pptreader.ui.home.fragment.viewmodel.SharedViewModel")
    public abstract ViewModel binds(SharedViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.calvenex.pptreader.ui.home.fragment.viewmodel.SharedViewModel";
    }
  }
}
