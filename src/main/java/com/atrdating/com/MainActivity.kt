/*
 * An Activity with no overrides, so it keeps every default behavior of the platform Activity.
 */
package com.atrdating.com

import android.app.Activity

class MainActivity : Activity()
