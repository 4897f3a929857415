/*
 * Exercises the class logger's static settings: tag registration, the bracketed prefix added by
 * format, and the level gate in front of a custom sink. The level, the sink fields and the runtime
 * flag are static, so reset restores them after each test and later tests start from the same
 * values.
 */
package app.core3;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;

import logcache.LogCache;
import logging.LogConfig;
import logging.LogDispatcher;
import logging.LogRuntime;
import logwriter.LogWriter;
import logwriters.LogWriterSet;

public class AppLoggerTest {
    @After
    public void reset() {
        AppLogger.useCustomSink = false;
        AppLogger.level = 6;
        AppLogger.sink.levelConfig = null;
        AppLogger.sink.logger = null;
        LogRuntime.initialized = false;
    }

    @Test
    public void registeredTagNamesTheClassLoggerAndStaysAsGiven() {
        // A registered tag replaces the class name inside the brackets. A class with no registered
        // tag, such as String, falls back to its simple name.
        AppLogger.registerTag(AppLoggerTest.class, "260B1C");
        assertEquals("[260B1C] hi", AppLogger.forClass(AppLoggerTest.class).format("hi"));
        assertEquals("[String] hi", AppLogger.forClass(String.class).format("hi"));
    }

    @Test
    public void fileLogTakesWarningsUntilTheLevelIsLowered() throws Exception {
        LogConfig.Builder builder = new LogConfig.Builder();
        builder.tag = "CyteVel";
        builder.level = 5;
        // The cache is the only writer, so its records are exactly the messages that passed both
        // the runtime level and the logger's level.
        LogCache cache = new LogCache(12);
        LogWriterSet writers = new LogWriterSet(0);
        writers.writers = new LogWriter[]{cache};
        LogRuntime.initialized = true;
        LogRuntime.config = builder.build();
        LogRuntime.writers = writers;
        LogRuntime.dispatcher = new LogDispatcher();
        LogRuntime.dispatcher.config = LogRuntime.config;
        LogRuntime.dispatcher.writers = writers;
        AppLogger.useCustomSink = true;
        // With these levels, d1 is dropped and w1 is kept. After setLevel(1), d2 is kept too, so
        // the cache holds w1 and then d2, each with the [Main] prefix.
        AppLogger.level = 4;

        AppLogger logger = new AppLogger("Main");
        logger.debug("d1");
        logger.warn("w1", null);
        AppLogger.setLevel(1);
        logger.debug("d2");
        assertEquals(Arrays.asList("[Main] w1", "[Main] d2"), cache.getRecords());
    }
}
