/*
 * Builds a log line from a stored message only when invoke is called, so the string work is
 * skipped if the line is never asked for. The mode picks the prefix.
 */
package app.dispatch2;

import com.inmobi.media.pi_2;

import kotlin.jvm.functions.Function0;

public final class LogMessageSupplier implements Function0
{
    public final String message;
    public final int mode;

    public LogMessageSupplier(String message, int mode)
    {
        this.mode = mode;
        this.message = message;
    }

    @Override
    public final Object invoke()
    {
        // Mode 8 returns the message unchanged, modes 2 through 7 prepend a callback label, mode 1
        // prepends the handleJsCommand label, and mode 0 hands the message to pi_2.m.
        switch(mode)
        {
        case 8: // '\b'
            return message;

        case 7: // '\007'
            // A null message is appended as the text "null", for example "Callback -
            // onCalendarEvent: null".
            return (new StringBuilder("Callback - onCalendarEvent: ")).append(message).toString();

        case 6: // '\006'
            return (new StringBuilder("Callback - onPlayVideo: ")).append(message).toString();

        case 5: // '\005'
            return (new StringBuilder("Callback - onStorePicture: ")).append(message).toString();

        case 4: // '\004'
            return (new StringBuilder("Callback - onOpenPrivacySheet: ")).append(message).toString();

        case 3: // '\003'
            return (new StringBuilder("Callback - onOpen: ")).append(message).toString();

        case 2: // '\002'
            return (new StringBuilder("Callback - onExpand: ")).append(message).toString();

        case 1: // '\001'
            return (new StringBuilder("handleJsCommand - ")).append(message).toString();

        case 0: // '\0'
            return pi_2.m(message);
        }
        // Reached for any mode outside 0 to 8 and gives the same text as mode 1. For example, mode
        // 9 with message "x" yields "handleJsCommand - x".
        return (new StringBuilder("handleJsCommand - ")).append(message).toString();
    }
}
