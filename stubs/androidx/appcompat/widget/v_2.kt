// Stand-in for AppCompat's EditText (obfuscated name), the view that receives IME content.
package androidx.appcompat.widget

import android.content.Context
import android.widget.EditText

open class v_2(context: Context) : EditText(context)
