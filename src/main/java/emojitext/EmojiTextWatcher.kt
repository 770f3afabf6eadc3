package emojitext

import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.widget.EditText

/** Marks an emoji sequence. */
class EmojiSpan

/** Marks each emoji sequence in the changed range with an [EmojiSpan]. */
class EmojiTextWatcher(editText: EditText) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun afterTextChanged(s: Editable) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (s !is Spannable) return
        val end = start + count
        var i = start
        var run = -1
        while (i <= end) {
            val c = if (i < end) Character.codePointAt(s, i) else 0
            if (c in 0x1F000..0x1FAFF || c in 0x2600..0x27BF || c == 0x200D || c == 0xFE0F) {
                if (run < 0) run = i
            } else if (run >= 0) {
                s.setSpan(EmojiSpan(), run, i, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                run = -1
            }
            i += if (i < end) Character.charCount(c) else 1
        }
    }
}

/** Once [watcherClass] (the layout's change watcher) is known, makes editables that tell those watchers of emoji spans. */
class EmojiEditableFactory : Editable.Factory() {
    override fun newEditable(source: CharSequence): Editable = watcherClass?.let { Builder(it, source) } ?: super.newEditable(source)

    class Builder(private val watcher: Class<*>, text: CharSequence) : SpannableStringBuilder(text) {
        override fun setSpan(what: Any?, start: Int, end: Int, flags: Int) {
            super.setSpan(what, start, end, flags)
            // An emoji span changes how the range is drawn, so the layout re-measures it.
            if (what is EmojiSpan) for (w in getSpans(start, end, watcher)) (w as TextWatcher).onTextChanged(this, start, end - start, end - start)
        }
    }

    companion object {
        @Volatile
        var instance: EmojiEditableFactory? = null
        val lock = Any()
        var watcherClass: Class<*>? = null
    }
}
