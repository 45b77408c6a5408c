/*
 * Frame layout that pads its top by the status bar height once, at construction, so its children
 * sit below the status bar.
 */
package com.synodor.gpmagicbottle

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.blankj.utilcode.util.Utils

/**
 * 按状态栏高度设置顶部内边距的布局
 */
class TitleLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    private fun getStatusBarHeight(): Int {
        // Previews in the layout editor get zero padding.
        if (isInEditMode) {
            return 0
        }
        val resources = Utils.getApp().resources
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        return resources.getDimensionPixelSize(resourceId)
    }

    init {
        setPadding(0, getStatusBarHeight(), 0, 0)
    }
}
