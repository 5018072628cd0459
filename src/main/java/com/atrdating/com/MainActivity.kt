package com.atrdating.com

import android.app.Activity

class MainActivity : Activity() {
    companion object {
        @JvmStatic
        val sharedValue: Any? = null
    }
}
