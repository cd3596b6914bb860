/*
 * Pairs a type string with a position; both fields are optional and mutable.
 */
package com.calvenex.pptreader.ui.home.fragment.modelclass

data class PassingValues(var type: String? = null, var position: Int? = null)
