package com.calvenex.pptreader.docviewer.system.dialog

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * The colour picker held by layout dialog_setting.
 */
class ColorPickerView(context: Context, attrs: AttributeSet?) : View(context, attrs)
