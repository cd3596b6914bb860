/*
 * Dagger factory for the PPTViewModel key string. provide calls KeyModule.provide and checks that
 * the result is not null. get delegates to provide. create returns one shared instance kept in a
 * nested holder class, which Java initializes lazily the first time INSTANCE is read.
 */
package com.calvenex.pptreader.ui.home.fragment.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PPTViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PPTViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(PPTViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final PPTViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PPTViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
