/*
 * Edit text with a clear icon at its end that empties the field when tapped. The view registers
 * itself as its own text watcher, touch listener and focus listener. The overridden setters only
 * store callers' listeners, which are then chained behind the view's own handling. The icon is
 * shown only while the field has focus and contains text.
 */
package com.ixmelia.newmedia.common

import android.content.Context
import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import android.support.v4.graphics.drawable.DrawableCompat
import android.support.v7.widget.AppCompatEditText
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.ixmelia.newmedia.R

class SearchEditText(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs),
    TextWatcher, View.OnTouchListener, View.OnFocusChangeListener {

    init {
        init()
    }

    private var clearDraw: Drawable? = null
    private var onCustomTouchListener: View.OnTouchListener? = null
    private var onCustomFocusListener: View.OnFocusChangeListener? = null

    fun init() {
        this.clearDraw = ContextCompat.getDrawable(context, R.drawable.abc_ic_clear_material)?.let { DrawableCompat.wrap(it) }
        clearDraw?.let {
            DrawableCompat.setTintList(it, hintTextColors)
            it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
            // Hidden until focus and text show it, so onTouch takes no tap before that as a clear.
            it.setVisible(false, false)
        }
        this.addTextChangedListener(this)
        // This calls super because the override below only stores the listener and does not
        // install it.
        super.setOnTouchListener(this)
        super.setOnFocusChangeListener(this)
    }

    private fun setClearIconVisible(visible: Boolean?) {
        // A null flag, as when the text is null, leaves the icon as it is.
        visible ?: return
        this.clearDraw?.setVisible(visible, false)
        this.setCompoundDrawables(null, null, if (visible) this.clearDraw else null, null)
    }

    /**
     * Checked only while focused, so text set on an unfocused field does not show the icon.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (this.isFocused) {
            setClearIconVisible(s?.isNotEmpty())
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        event?.let {
            val x = event.x.toInt()
            clearDraw?.let {
                // The icon sits at the right edge inside the padding. With width 500, paddingRight
                // 20 and a 48-pixel icon, a tap at x above 432 hits it. Every event in that area
                // is consumed so that ACTION_UP reaches this view, and only the UP event clears
                // the text and error.
                if (it.isVisible && x > width - paddingRight - it.intrinsicWidth) {
                    if (event.action == MotionEvent.ACTION_UP) {
                        error = null
                        text = null
                    }
                    return true
                }
                return onCustomTouchListener?.onTouch(v, event) ?: false
            }
        }
        return false
    }

    override fun setOnTouchListener(l: View.OnTouchListener?) {
        onCustomTouchListener = l
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            setClearIconVisible(text?.isNotEmpty())
        } else {
            setClearIconVisible(false)
        }

        onCustomFocusListener?.onFocusChange(v, hasFocus)
    }

    override fun setOnFocusChangeListener(l: View.OnFocusChangeListener?) {
        onCustomFocusListener = l
    }

}
