/*
 * Gives every activity extending it a view-model factory that builds PPTViewModel and
 * SharedViewModel from the application and sends other classes to AppCompat's default factory, the
 * same factory the fragments use.
 */
package com.calvenex.pptreader.ui.home;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.calvenex.pptreader.ui.home.fragment.Hilt_HomeFragment;

/**
 * The superclass Hilt generates for HomeActivity (Hilt's code generator is not run over this code):
 * its default view-model factory creates the app's view models through their committed factories.
 */
public abstract class Hilt_HomeActivity extends AppCompatActivity {

  @NonNull
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return Hilt_HomeFragment.viewModelFactory(getApplication(),
        super.getDefaultViewModelProviderFactory());
  }
}
