/*
 * Makes a view draggable by finger inside the bounds of another view. drag installs a touch
 * listener that waits until the finger has moved at least the system touch slop, then lays the
 * view out again on each move with its edges clamped to the parent's edges. On release it stores
 * the final left and top as FrameLayout margins. Every touch event is also passed to an optional
 * screen callback.
 */
package com.cmcm.cmgame.util

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import com.cmcm.cmgame.view.CmGameTopView

object DragViewHelper {
    @JvmStatic
	fun drag(v: View, parentView: View, listener: CmGameTopView.ScreenEventCallback?) {
        val vc = ViewConfiguration.get(v.context)

        /**
         * getScaledTouchSlop是一个距离，表示滑动滑动的最小距离,当手指滑动的距离大于这个距离的时候才开始移动控件.
         */
        val touchSlop = vc.scaledTouchSlop

        val touchListener = TouchListener(parentView, touchSlop)
        touchListener.setScreenListener(listener)
        v.setOnTouchListener(touchListener)
    }

    private class TouchListener(private val parentView: View, private val touchSlop: Int) : View.OnTouchListener {
        private var left: Int? = null
        private var right: Int? = null
        private var top: Int? = null
        private var bottom: Int? = null
        private var downX = 0f
        private var downY = 0f
        private var fireMove = false
        private var mScreenListener: CmGameTopView.ScreenEventCallback? = null
        fun setScreenListener(screenListener: CmGameTopView.ScreenEventCallback?) {
            mScreenListener = screenListener
        }

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(view: View, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // event.x and event.y are relative to the view itself, so once the view
                    // follows the finger, the offset from this down point is the step since the
                    // last layout.
                    downX = event.x
                    downY = event.y
                    fireMove = false
                }
                MotionEvent.ACTION_MOVE -> {
                    val x = event.x
                    val y = event.y
                    val dx = x - downX
                    val dy = y - downY

                    //移动中的坐标在上下左右的坐标加上手指每次移动的距离
                    if (Math.abs(dx) >= touchSlop || Math.abs(dy) >= touchSlop) {
                        left = (view.left + dx).toInt()
                        right = left!! + view.width
                        top = (view.top + dy).toInt()
                        bottom = top!! + view.height
                        val parentLeft = parentView.left
                        val parentRight = parentView.right
                        val parentTop = parentView.top
                        val parentBottom = parentView.bottom
                        //左右不能超过边界
                        if (left!! < parentLeft) {
                            left = parentLeft
                            right = left!! + view.width
                        }
                        if (right!! > parentRight) {
                            right = parentRight
                            left = right!! - view.width
                        }
                        //上下不能超出边界
                        if (top!! < parentTop) {
                            top = parentTop
                            bottom = top!! + view.height
                        }
                        if (bottom!! > parentBottom) {
                            bottom = parentBottom
                            top = bottom!! - view.height
                        }
                        // layout only holds until the next layout pass; the margins written on
                        // release keep the position after that.
                        view.layout(left!!, top!!, right!!, bottom!!)
                        fireMove = true
                    }
                }
                MotionEvent.ACTION_UP -> if (fireMove) {

                    //将拖动后的位置写入布局参数
                    val params = view.layoutParams as FrameLayout.LayoutParams
                    // left and top are non-null here because fireMove becomes true only after a
                    // move has set them.
                    params.leftMargin = left!!
                    params.topMargin = top!!
                    params.gravity = Gravity.START // only left and top matter
                    params.rightMargin = 0
                    params.bottomMargin = 0
                    view.layoutParams = params
                }
                else -> {
                }
            }
            if (null != mScreenListener) {
                mScreenListener!!.onScreenEvent(event)
            }
            // Once a drag has started, returning true consumes the event. Before that, false
            // leaves it to the view's own touch handling, so a plain tap can still click.
            return fireMove
        }
    }
}
