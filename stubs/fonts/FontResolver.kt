// Stand-in for a font family resolver backed by the platform typefaces.
package fonts

import android.graphics.Typeface

class FontResolver {
    fun resolve(r: FontRequest): FontResult {
        val base = r.family as Typeface? ?: Typeface.DEFAULT
        return FontResult(Typeface.create(base, r.weight, r.style == 1))
    }
}
