/*
 * Detects the Home key by listening for the system broadcast that closes system dialogs and
 * checking its reason extra. registerReceiver and unregisterReceiver bracket the listening period.
 * Each matching broadcast is forwarded to the listener set through setOnHomeBtnPressListener.
 */
package com.cmcm.cmgame.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

/**
 * 监听HOME键变化
 *
 */
class HomeListenManager(context: Context) {
    private var mContext: Context?

    /**
     * 广播接收者
     */
    private var mHomeBtnReceiver: HomeBtnReceiver? = HomeBtnReceiver()

    /**
     * HOME键点击监听
     */
    private var mOnHomeBtnPressListener: OnHomeBtnPressListener? = null

    /**
     * 开始注册监听
     */
    fun registerReceiver() {
        if (mContext != null) {
            mContext!!.registerReceiver(
                mHomeBtnReceiver,
                IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
            )
        }
    }

    fun setOnHomeBtnPressListener(
        onHomeBtnPressListener: OnHomeBtnPressListener
    ) {
        this.mOnHomeBtnPressListener = onHomeBtnPressListener
    }

    /**
     * 停止监听
     */
    fun unregisterReceiver() {
        if (mContext != null) {
            // Call only after registerReceiver; Android throws IllegalArgumentException when
            // unregistering a receiver that is not registered.
            mContext!!.unregisterReceiver(mHomeBtnReceiver)
        }
    }

    /**
     * HOME键点击监听
     */
    interface OnHomeBtnPressListener {
        fun onHomeBtnPress()
    }

    /**
     * 广播接收
     */
    inner class HomeBtnReceiver : BroadcastReceiver() {
        /**
         * Inner so the receiver can reach the enclosing manager's listener through execReceive.
         */
        override fun onReceive(context: Context?, intent: Intent?) {
            execReceive(intent)
        }
    }

    private fun execReceive(intent: Intent?) {
        if (intent != null && Intent.ACTION_CLOSE_SYSTEM_DIALOGS == intent.action) {
            val reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY)
            // Only the reason value homekey triggers the listener. A missing extra or any other
            // reason is ignored, as is any broadcast that arrives before a listener is set.
            if (SYSTEM_DIALOG_REASON_HOME_KEY == reason) {
                if (mOnHomeBtnPressListener != null) {
                    mOnHomeBtnPressListener!!.onHomeBtnPress()
                }
            }
        }
    }

    companion object {
        const val SYSTEM_DIALOG_REASON_KEY = "reason"
        const val SYSTEM_DIALOG_REASON_HOME_KEY = "homekey"
    }

    init {
        this.mContext = context
    }
}
