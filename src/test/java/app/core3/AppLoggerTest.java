package app.core3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class AppLoggerTest {
    @Test
    public void registeredTagNamesTheClassLoggerAndStaysAsGiven() {
        AppLogger.registerTag(AppLoggerTest.class, "260B1C");
        assertEquals("[260B1C] hi", AppLogger.forClass(AppLoggerTest.class).format("hi"));
        assertNull(AppLogger.forClass(String.class));
    }
}
