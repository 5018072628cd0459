// Stand-in for a font family resolver backed by the platform typefaces.
package fonts

import android.graphics.Typeface

class FontResolver {
    fun resolve(r: FontRequest): FontResult {
        val base = when (val f = r.family) {
            is Typeface -> f
            is String -> Typeface.create(f, Typeface.NORMAL)
            else -> Typeface.DEFAULT
        }
        return FontResult(Typeface.create(base, r.weight, r.style == 1))
    }
}
