/*
 * Routes the app's log messages, each prefixed with its logger's name, either to android.util.Log
 * under one shared tag or, once useCustomSink is set, to a LogDispatcher from the logging library.
 * Levels run from 1 to 6, and each call returns early when the shared static level is above its
 * own threshold: debug 2, info 3, warn 4, error 5, so 6 silences them all. setLevel stores the
 * level and, with the custom sink on, rebuilds the Sink's dispatcher with the level mapped to
 * Android priorities; until that has happened, calls fall back to LogRuntime.dispatcher. Loggers
 * come from forClass, whose registered tags pass through decryptString.
 */
package app.core3;

import logging.LogConfig;
import logging.LogDispatcher;
import logging.LogRuntime;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

public final class AppLogger {

    /**
     * XOR key read by decryptString; it is set once, in the first static block, which runs before
     * the one that sets the other defaults.
     */
    public static final String decodeKey;
    static {
        decodeKey = new String(hexToBytes(""));
    }

    /**
     * Text written in brackets before every message by format; it is the only thing that tells
     * loggers apart, since all share logTag.
     */
    public final String name;
    /** Set by the application once its file log system is set up: messages then go there. */
    public static volatile boolean useCustomSink;
    /** Whether the application wants the file log's records on the console too; set at start. */
    public static volatile boolean consoleOutput;
    /**
     * The tag of every android.util.Log call, whichever logger makes it.
     */
    public static String logTag;
    /**
     * Starts at 6, so every method returns early until setLevel lowers it.
     */
    public static volatile int level;
    public static final Sink sink;

    /** The dispatcher built by setLevel for the file log, and the level it was built with. */
    public static final class Sink {
        /**
         * Kept between calls, so setLevel creates one builder and afterwards only updates its
         * level.
         */
        public LogConfig.Builder levelConfig;
        /**
         * Stays null until setLevel runs while useCustomSink is on; each logging method then falls
         * back to LogRuntime.dispatcher.
         */
        public LogDispatcher logger;
    }
    /**
     * Filled by registerTag and read by forClass; a plain HashMap with no locking.
     */
    public static final HashMap classTags;

    /**
     * Reads two hex digits per byte, e.g. "4a0f" gives the bytes 0x4a and 0x0f; an odd last digit
     * is dropped by the halving, and a pair that fails to parse is printed and left as 0.
     */
    public static byte[] hexToBytes(final String hexString) {
        final int len = hexString.length() / 2;
        final byte[] bytes = new byte[len];
        for (int i = 0; i < len; i++) {
            final int index = i * 2;
            try {
                final int value = Integer.valueOf(hexString.substring(index, index + 2), 16);
                // The cast keeps the low 8 bits, so "ff" becomes -1 as a signed byte.
                bytes[i] = (byte) value;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bytes;
    }

    static {
        // Defaults: console output under logTag, with every level silenced.
        useCustomSink = false;
        logTag = "ThApp";
        level = 6;
        sink = new Sink();
        classTags = new HashMap<Class<?>, String>();
    }

    /**
     * A second call for the same class replaces the earlier tag.
     */
    public static void registerTag(final Class clazz, final String tag) {
        classTags.put(clazz, tag);
    }

    // A class with no registered tag is named by its simple name, so its logger is never null
    public static AppLogger forClass(final Class clazz) {
        return classTags.get(clazz) == null? new AppLogger(clazz.getSimpleName()): new AppLogger(decryptString((String) classTags.get(clazz)));
    }

    /**
     * The level is stored even when the custom sink is off, but the dispatcher is rebuilt only
     * when it is on, so turning useCustomSink on later leaves sink.logger null until setLevel runs
     * again.
     */
    public static void setLevel(final int level) {
        AppLogger.level = level;
        if (AppLogger.useCustomSink) {
            final Sink holder = sink;
            // Translate the level to android.util.Log priorities; 6 turns logging off
            int sinkLevel;
            // Example: level 3 becomes 4, Android's INFO priority, and level 5 becomes 6, ERROR; a
            // value outside 1 to 6 becomes Integer.MIN_VALUE, which lets everything through.
            switch (level) {
                case 1:
                    sinkLevel = 2;
                    break;
                case 2:
                    sinkLevel = 3;
                    break;
                case 3:
                    sinkLevel = 4;
                    break;
                case 4:
                    sinkLevel = 5;
                    break;
                case 5:
                    sinkLevel = 6;
                    break;
                case 6:
                    sinkLevel = Integer.MAX_VALUE;
                    break;
                default:
                    sinkLevel = Integer.MIN_VALUE;
                    break;
            }
            final LogConfig.Builder myBuilder = holder.levelConfig;
            if (myBuilder != null) {
                myBuilder.level = sinkLevel;
                holder.levelConfig = myBuilder;
            } else {
                // LogRuntime is initialized before the builder's first use, since the dispatcher
                // below reads LogRuntime.config and LogRuntime.writers.
                final LogConfig.Builder newBuilder = new LogConfig.Builder();
                LogRuntime.ensureInitialized();
                newBuilder.level = sinkLevel;
                holder.levelConfig = newBuilder;
            }
            final LogConfig.Builder levelBuilder = holder.levelConfig;
            // Each call builds a new dispatcher from LogRuntime's current config, overriding only
            // the level, and shares LogRuntime's writers.
            final LogDispatcher taggedHolder = new LogDispatcher();
            final LogConfig.Builder logConfigBuilder2 = new LogConfig.Builder(LogRuntime.config);
            final int a2 = levelBuilder.level;
            // A level of 0 keeps the level that LogRuntime.config already has.
            if (a2 != 0) {
                logConfigBuilder2.level = a2;
            }
            taggedHolder.config = logConfigBuilder2.build();
            taggedHolder.writers = LogRuntime.writers;
            holder.logger = taggedHolder;
        }
    }

    // XOR-decodes a hex string with decodeKey; while the key is blank the tag stays as given
    public static String decryptString(String tag) {
        final byte[] bytes = hexToBytes(tag);
        final byte[] bytes2 = AppLogger.decodeKey.getBytes();
        if (bytes2.length == 0) {
            return tag;
        }
        final byte[] bytes3 = new byte[bytes.length];
        // Each tag byte is XORed with the key byte at i modulo the key length, so a 3-byte key
        // lines up with a 7-byte tag at indexes 0, 1, 2, 0, 1, 2, 0.
        for (int i = 0; i < bytes.length; ++i) {
            bytes3[i] = (byte) (bytes[i] ^ bytes2[i % bytes2.length]);
        }
        return new String(bytes3, StandardCharsets.UTF_8);
    }

    /** The logger of code that names its tag with each call. */
    public static final AppLogger instance = new AppLogger("AppLogger");

    public AppLogger(String name) {
        this.name = name;
    }

    /**
     * A throwaway logger named by tag logs t with no message, which takes the throwable-only
     * branch of error.
     */
    public void logError(String tag, Throwable t) {
        new AppLogger(tag).error(null, t);
    }

    public String format(String msg) {
        // Example: name "AppStateController" and msg "started" give "[AppStateController]
        // started"; a null msg gives the word null after the brackets.
        return "[" + this.name + "] " + msg;
    }

    /**
     * Without the custom sink, debug text goes out through Log.i, at the same Android priority as
     * info.
     */
    public void debug(String msg) {
        if (level > 2) {
            return;
        }
        msg = format(msg);
        if (useCustomSink) {
            final LogDispatcher taggedHolder = sink.logger;
            if (taggedHolder != null) {
                taggedHolder.log(3, msg);
            } else {
                LogRuntime.ensureInitialized();
                LogRuntime.dispatcher.log(3, msg);
            }
        } else {
            android.util.Log.i(logTag, msg);
        }
    }

    public void error(String msg, Throwable t) {
        if (level > 5) {
            return;
        }
        // The branch depends on which of msg and t is null; only the throwable-only branch skips
        // format, so its entry has no bracketed name.
        if ((msg == null) & (t == null)) {
            msg = format(null);
            if (useCustomSink) {
                final LogDispatcher taggedHolder = sink.logger;
                if (taggedHolder != null) {
                    taggedHolder.log(6, msg);
                } else {
                    LogRuntime.ensureInitialized();
                    LogRuntime.dispatcher.log(6, msg);
                }
            } else {
                android.util.Log.e(logTag, msg);
            }
        } else if (msg == null) {
            if (useCustomSink) {
                final LogDispatcher taggedHolder2 = sink.logger;
                if (taggedHolder2 != null) {
                    taggedHolder2.log(6, t);
                } else {
                    LogRuntime.ensureInitialized();
                    LogRuntime.dispatcher.log(6, t);
                }
            } else {
                // Android's Log.e needs a message with a throwable, so an empty one is passed.
                android.util.Log.e(logTag, "", t);
            }
        } else if (t == null) {
            msg = format(msg);
            if (useCustomSink) {
                final LogDispatcher taggedHolder3 = sink.logger;
                if (taggedHolder3 != null) {
                    taggedHolder3.log(6, msg);
                } else {
                    LogRuntime.ensureInitialized();
                    LogRuntime.dispatcher.log(6, msg);
                }
            } else {
                android.util.Log.e(logTag, msg);
            }
        } else {
            msg = format(msg);
            if (useCustomSink) {
                final LogDispatcher taggedHolder4 = sink.logger;
                if (taggedHolder4 != null) {
                    taggedHolder4.log(6, msg, t);
                } else {
                    LogRuntime.ensureInitialized();
                    LogRuntime.dispatcher.log(6, msg, t);
                }
            } else {
                android.util.Log.e(logTag, msg, t);
            }
        }
    }

    /**
     * Same as info, with the same threshold of 3.
     */
    public void log(String msg) {
        info(msg);
    }

    public void info(String msg) {
        if (level > 3) {
            return;
        }
        msg = format(msg);
        if (useCustomSink) {
            final LogDispatcher taggedHolder = sink.logger;
            if (taggedHolder != null) {
                taggedHolder.log(4, msg);
            } else {
                LogRuntime.ensureInitialized();
                LogRuntime.dispatcher.log(4, msg);
            }
        } else {
            android.util.Log.i(logTag, msg);
        }
    }

    /**
     * Same four branches as error, at priority 5 (Android WARN) and threshold 4.
     */
    public void warn(String s, Throwable t) {
        if (level > 4) {
            return;
        }
        if ((s == null) & (t == null)) {
            s = format(null);
            if (useCustomSink) {
                final LogDispatcher taggedHolder = sink.logger;
                if (taggedHolder != null) {
                    taggedHolder.log(5, s);
                } else {
                    LogRuntime.ensureInitialized();
                    LogRuntime.dispatcher.log(5, s);
                }
            } else {
                android.util.Log.w(logTag, s);
            }
        } else if (s == null) {
            if (useCustomSink) {
                final LogDispatcher taggedHolder2 = sink.logger;
                if (taggedHolder2 != null) {
                    taggedHolder2.log(5, t);
                } else {
                    LogRuntime.ensureInitialized();
                    LogRuntime.dispatcher.log(5, t);
                }
            } else {
                android.util.Log.w(logTag, "", t);
            }
        } else if (t == null) {
            s = format(s);
            if (useCustomSink) {
                final LogDispatcher taggedHolder3 = sink.logger;
                if (taggedHolder3 != null) {
                    taggedHolder3.log(5, s);
                } else {
                    LogRuntime.ensureInitialized();
                    LogRuntime.dispatcher.log(5, s);
                }
            } else {
                android.util.Log.w(logTag, s);
            }
        } else {
            s = format(s);
            if (useCustomSink) {
                final LogDispatcher taggedHolder4 = sink.logger;
                if (taggedHolder4 != null) {
                    taggedHolder4.log(5, s, t);
                } else {
                    LogRuntime.ensureInitialized();
                    LogRuntime.dispatcher.log(5, s, t);
                }
            } else {
                android.util.Log.w(logTag, s, t);
            }
        }
    }
}
