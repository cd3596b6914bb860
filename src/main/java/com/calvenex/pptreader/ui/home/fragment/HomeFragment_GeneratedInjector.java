/*
 * Interface through which a Dagger component injects dependencies into a HomeFragment.
 */
package com.calvenex.pptreader.ui.home.fragment;

public interface HomeFragment_GeneratedInjector {
  void injectHomeFragment(HomeFragment fragment);
}
