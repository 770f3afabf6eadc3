/*
 * Holds an EditText and its emoji watcher, both set after construction.
 */
package emoji

import android.widget.EditText
import emojitext.EmojiTextWatcher

class EditTextHelper {
    lateinit var editText: EditText
    lateinit var watcher: EmojiTextWatcher
}
