/*
 * Sends a type and position pair to whichever collectors are listening, then saves the position
 * through the shared preferences helper.
 */
package com.calvenex.pptreader.ui.home.fragment.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calvenex.pptreader.ui.home.fragment.modelclass.PassingValues
import com.calvenex.pptreader.utilsppt.SharedPrefPPT
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class SharedViewModel @Inject constructor(
    private val sharedPreference: SharedPrefPPT
) :
    ViewModel() {


    private val _passingValue = MutableSharedFlow<PassingValues>()
    var passingValue = _passingValue.asSharedFlow()


    //emit type and position, then store the position
    fun hSetData(type: String, position: Int) {
        viewModelScope.launch {
            // With no replay or buffer, emit waits until each active collector takes the pair, and
            // a pair sent while nothing collects is dropped, though the position is still saved.
            _passingValue.emit(PassingValues(type, position))
            sharedPreference.setPosition(position)
        }
    }


}
