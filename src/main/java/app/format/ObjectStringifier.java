/*
 * Turns either a Bundle or an Intent into readable text, with the choice fixed by the mode given
 * at construction.
 */
package app.format;

import android.content.Intent;
import android.os.Bundle;

import app.core3.ModuleTagC;
import app.text.Stringifier;

public final class ObjectStringifier implements Stringifier {
    public final int mode;

    public ObjectStringifier(int mode) {
        this.mode = mode;
    }

    @Override
    public final String toKey(Object obj) {
        String result;
        int mode = this.mode;
        // Mode 0 casts the argument to Bundle, and any other mode casts it to Intent, so the wrong
        // type throws ClassCastException. A null Intent gives the text null; otherwise ModuleTagC
        // fills the space between "Intent { " and " }".
        if (mode == 0) {
            result = ModuleTagC.bundleToString((Bundle) obj);
        } else {
            Intent intent = (Intent) obj;
            if (intent == null) {
                result = "null";
            } else {
                StringBuilder stringBuilder = new StringBuilder(128);
                stringBuilder.append("Intent { ");
                ModuleTagC.appendIntent(intent, stringBuilder);
                result = stringBuilder.append(" }").toString();
            }
        }
        return result;
    }
}
