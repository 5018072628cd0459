/*
 * Turns WebVTT cue settings into CueInfoBuilder fields and cue markup into styled text.
 * parseSettings walks name:value tokens and lets each invalid value throw NumberFormatException,
 * which it catches so that setting keeps its earlier value. parseText scans the markup once,
 * appending plain text to a SpannableStringBuilder while keeping a stack of open tags with their
 * start offsets. style() turns the b, i and u entries into spans when they close.
 */
package app.bridge

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import cue.Cue

/**
 * Reads WebVTT cue settings and cue text.
 */
object CueParser {
    /**
     * Puts the whitespace-separated `name:value` settings into [builder]. Unknown names and
     * invalid values are skipped.
     */
    fun parseSettings(settings: String, builder: CueInfoBuilder) {
        // Trimming first stops leading or trailing whitespace from making empty tokens; an empty
        // settings string still gives one empty token, which has no colon and is skipped.
        for (token in settings.trim().split(Regex("\\s+"))) {
            val colon = token.indexOf(':')
            if (colon <= 0) continue
            val value = token.substring(colon + 1)
            try {
                when (token.substring(0, colon)) {
                    "line" -> {
                        val parts = value.split(',')
                        if (parts.size > 1) builder.lineAnchor = anchor(parts[1])
                        // line:10% becomes 0.1 as LINE_FRACTION and line:-2 becomes -2 as
                        // LINE_NUMBER; a non-integer such as 1.5 throws and is skipped.
                        if (parts[0].endsWith("%")) {
                            builder.line = percent(parts[0])
                            builder.lineType = Cue.LINE_FRACTION
                        } else {
                            builder.line = parts[0].toInt().toFloat()
                            builder.lineType = Cue.LINE_NUMBER
                        }
                    }
                    "position" -> {
                        val parts = value.split(',')
                        if (parts.size > 1) builder.positionAnchor = anchor(parts[1])
                        // The position value must end in %: position:30%,start gives 0.3 with
                        // ANCHOR_START.
                        builder.position = percent(parts[0])
                    }
                    "size" -> builder.size = percent(value)
                    "align" -> builder.alignment = when (value) {
                        "start" -> CueInfoBuilder.ALIGN_START
                        "center", "middle" -> CueInfoBuilder.ALIGN_CENTER
                        "end" -> CueInfoBuilder.ALIGN_END
                        "left" -> CueInfoBuilder.ALIGN_LEFT
                        "right" -> CueInfoBuilder.ALIGN_RIGHT
                        else -> throw NumberFormatException(value)
                    }
                    "vertical" -> builder.verticalType = when (value) {
                        "rl" -> Cue.VERTICAL_RL
                        "lr" -> Cue.VERTICAL_LR
                        else -> throw NumberFormatException(value)
                    }
                }
            } catch (e: NumberFormatException) {
                // An invalid value leaves the setting as it was.
            }
        }
    }

    /**
     * Requires a trailing % and returns a fraction, so 25% gives 0.25; a missing % or a bad number
     * throws NumberFormatException for parseSettings to catch.
     */
    private fun percent(value: String): Float {
        if (!value.endsWith("%")) throw NumberFormatException(value)
        return value.dropLast(1).toFloat() / 100f
    }

    private fun anchor(value: String) = when (value) {
        "start", "line-left" -> Cue.ANCHOR_START
        "center", "middle" -> Cue.ANCHOR_MIDDLE
        "end", "line-right" -> Cue.ANCHOR_END
        else -> throw NumberFormatException(value)
    }

    /**
     * Returns the cue text without its tags: `<b>`, `<i>` and `<u>` become bold, italic and underline
     * spans; other tags (`<c>`, `<v>`, `<lang>`, `<ruby>`, timestamps) are dropped and their text kept.
     * The entities `&amp;` `&lt;` `&gt;` `&nbsp;` are decoded. [id] and [styles] are not used.
     */
    fun parseText(id: String?, markup: String, styles: List<*>): CharSequence? {
        val out = SpannableStringBuilder()
        val open = ArrayList<Pair<String, Int>>()
        var i = 0
        while (i < markup.length) {
            val c = markup[i]
            if (c == '<') {
                // An unclosed '<' takes the rest of the markup as its tag, and i moves past the
                // end, which ends the loop.
                val end = markup.indexOf('>', i).let { if (it < 0) markup.length else it }
                val tag = markup.substring(i + 1, end)
                i = end + 1
                val closing = tag.startsWith("/")
                // The tag name ends at the first '.', space or tab: "<c.cls>", "<v Bob>".
                val name = tag.removePrefix("/").split('.', ' ', '\t')[0]
                // Every opening tag is pushed, not only b, i and u. A closing tag is ignored
                // unless its name is open; otherwise entries are popped up to that name, so in
                // <b><i>x</b> both i and then b are styled over x.
                if (!closing) {
                    open.add(name to out.length)
                } else if (open.any { it.first == name }) {
                    // Closing a tag also closes the tags opened inside it.
                    do {
                        val (last, start) = open.removeAt(open.size - 1)
                        style(out, last, start)
                    } while (last != name)
                }
            } else if (c == '&') {
                val semi = markup.indexOf(';', i)
                // Only these four entities are decoded; a missing ';' or an unknown name such as
                // &copy; keeps the '&' as text and continues with the next character.
                val entity = if (semi < 0) null else when (markup.substring(i + 1, semi)) {
                    "amp" -> "&"
                    "lt" -> "<"
                    "gt" -> ">"
                    "nbsp" -> " "
                    else -> null
                }
                if (entity == null) {
                    out.append(c)
                    i++
                } else {
                    out.append(entity)
                    i = semi + 1
                }
            } else {
                out.append(c)
                i++
            }
        }
        // Tags still open at the end are closed innermost first, so their spans reach the end of
        // the text.
        for (k in open.indices.reversed()) style(out, open[k].first, open[k].second)
        return out
    }

    /**
     * Spans run from the tag's start offset to the current end of out, and
     * SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended afterwards out of the span; tags other than b,
     * i and u add nothing.
     */
    private fun style(out: SpannableStringBuilder, tag: String, start: Int) {
        val span: Any = when (tag) {
            "b" -> StyleSpan(Typeface.BOLD)
            "i" -> StyleSpan(Typeface.ITALIC)
            "u" -> UnderlineSpan()
            else -> return
        }
        out.setSpan(span, start, out.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
