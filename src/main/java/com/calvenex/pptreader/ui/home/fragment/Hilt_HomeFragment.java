/*
 * Supplies the view-model factory shared by the home fragment and activity, so a view model
 * requested by either is built the same way from the Application. ViewModelProvider calls create
 * only when no instance is stored for that owner and class, so each view model is built once per
 * owner.
 */
package com.calvenex.pptreader.ui.home.fragment;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.calvenex.pptreader.adutilsppt.PPTApplication;
import com.calvenex.pptreader.ui.home.fragment.repository.Sorting;
import com.calvenex.pptreader.ui.home.fragment.viewmodel.PPTViewModel;
import com.calvenex.pptreader.ui.home.fragment.viewmodel.PPTViewModel_Factory;
import com.calvenex.pptreader.ui.home.fragment.viewmodel.SharedViewModel;
import com.calvenex.pptreader.ui.home.fragment.viewmodel.SharedViewModel_Factory;
import com.calvenex.pptreader.utilsppt.SharedPrefPPT;

/**
 * The superclass Hilt generates for HomeFragment (Hilt's code generator is not run over this code):
 * its default view-model factory creates the app's view models through their committed factories.
 */
public abstract class Hilt_HomeFragment extends Fragment {

  @NonNull
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // requireActivity throws if called while the fragment is detached.
    return viewModelFactory(requireActivity().getApplication(),
        super.getDefaultViewModelProviderFactory());
  }

  // PPTViewModel and SharedViewModel come from their factories; any other view model from the
  // owner's own default factory.
  public static ViewModelProvider.Factory viewModelFactory(Application application,
      ViewModelProvider.Factory defaultFactory) {
    return new ViewModelProvider.Factory() {
      @NonNull
      @Override
      public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        if (modelClass == PPTViewModel.class) {
          // The application is cast to PPTApplication on every build, so another Application class
          // fails here with ClassCastException; Sorting is passed as its single shared instance.
          return modelClass.cast(PPTViewModel_Factory.create(
              () -> (PPTApplication) application, () -> Sorting.INSTANCE).get());
        }
        if (modelClass == SharedViewModel.class) {
          return modelClass.cast(SharedViewModel_Factory.create(
              () -> new SharedPrefPPT(application)).get());
        }
        // Delegating keeps the default handling, such as AndroidViewModel construction, for every
        // other class.
        return defaultFactory.create(modelClass);
      }
    };
  }
}
