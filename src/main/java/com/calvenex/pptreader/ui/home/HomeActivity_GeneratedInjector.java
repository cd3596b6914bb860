/*
 * Interface through which a Dagger component injects dependencies into a HomeActivity.
 */
package com.calvenex.pptreader.ui.home;

public interface HomeActivity_GeneratedInjector {
  void injectHomeActivity(HomeActivity activity);
}
