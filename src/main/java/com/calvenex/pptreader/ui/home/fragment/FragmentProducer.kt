package com.calvenex.pptreader.ui.home.fragment

import androidx.fragment.app.Fragment

/**
 * A [Function0] generator that returns the [Fragment] on which the Kotlin property delegate is
 * created.
 */
class FragmentProducer(private val thisViewModels: Fragment) : () -> Fragment {
    /**
     * Always returns the Fragment given to the constructor.
     */
    override fun invoke(): Fragment = thisViewModels
}
