// Stand-in for the ads SDK's key character combiner: a dead key's accent joins the next character.
package com.google.android.gms.internal.ads;

import android.view.KeyCharacterMap;

public class x9_2 {
    private int accent;

    /** The character for a code point; never null. */
    public Character a(int codePoint) {
        if ((codePoint & KeyCharacterMap.COMBINING_ACCENT) != 0) {
            accent = codePoint & KeyCharacterMap.COMBINING_ACCENT_MASK;
            return (char) accent;
        }
        if (accent != 0) {
            int combined = KeyCharacterMap.getDeadChar(accent, codePoint);
            accent = 0;
            if (combined != 0) {
                codePoint = combined;
            }
        }
        return (char) codePoint;
    }
}
