// Stand-in for a font resolution request (family, weight, style 0 normal / 1 italic, synthesis, cache key).
package fonts

class FontRequest(val family: Any?, val weight: Int, val style: Int, val synthesis: Int, val cacheKey: Any?)
