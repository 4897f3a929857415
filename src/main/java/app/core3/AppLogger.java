package app.core3;

import ads.helpers.ValueHelpers;

import app.deeplink.DeepLinkResult;
import app.deeplink.TaggedHolder;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

public final class AppLogger {

    public static final String decodeKey;
    static {
        decodeKey = new String(hexToBytes(""));
    }

    public final String name;
    public static volatile boolean useCustomSink;
    public static String logTag;
    public static volatile int level;
    public static final DeepLinkResult sink;
    public static final HashMap classTags;

    public static byte[] hexToBytes(final String hexString) {
        final int len = hexString.length() / 2;
        final byte[] bytes = new byte[len];
        for (int i = 0; i < len; i++) {
            final int index = i * 2;
            try {
                final int value = Integer.valueOf(hexString.substring(index, index + 2), 16);
                bytes[i] = (byte) value;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bytes;
    }

    static {
        useCustomSink = false;
        logTag = "ThApp";
        level = 6;
        sink = new DeepLinkResult();
        classTags = new HashMap<Class<?>, String>();
    }

    public static void registerTag(final Class clazz, final String tag) {
        classTags.put(clazz, tag);
    }

    public static AppLogger forClass(final Class clazz) {
        return classTags.get(clazz) == null?null: new AppLogger(decryptString((String) classTags.get(clazz)));
    }

    public static void setLevel(final int level) {
        AppLogger.level = level;
        if (AppLogger.useCustomSink) {
            final DeepLinkResult holder = sink;
            // Translate the level to android.util.Log priorities; 6 turns logging off
            int sinkLevel;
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
            final androidx.media3.exoplayer.trackselection.b_2 myBuilder = (androidx.media3.exoplayer.trackselection.b_2) holder.levelConfig;
            if (myBuilder != null) {
                myBuilder.a = sinkLevel;
                holder.levelConfig = myBuilder;
            } else {
                final androidx.media3.exoplayer.trackselection.b_2 newBuilder = new androidx.media3.exoplayer.trackselection.b_2(0, 0);
                xd.b_2.e();
                newBuilder.a = sinkLevel;
                holder.levelConfig = newBuilder;
            }
            final androidx.media3.exoplayer.trackselection.b_2 levelBuilder = (androidx.media3.exoplayer.trackselection.b_2) holder.levelConfig;
            final TaggedHolder taggedHolder = new TaggedHolder(20);
            final xd.a_2 logConfigBuilder = xd.b_2.c;
            final xd.a_2 logConfigBuilder2 = new xd.a_2();
            logConfigBuilder2.a = Integer.MIN_VALUE;
            logConfigBuilder2.b = "X-LOG";
            final int a = logConfigBuilder.a;
            final ArrayList m = logConfigBuilder.m;
            logConfigBuilder2.a = a;
            logConfigBuilder2.b = logConfigBuilder.b;
            logConfigBuilder2.c = logConfigBuilder.c;
            logConfigBuilder2.d = logConfigBuilder.d;
            logConfigBuilder2.e = logConfigBuilder.e;
            logConfigBuilder2.f = logConfigBuilder.f;
            logConfigBuilder2.g = logConfigBuilder.g;
            logConfigBuilder2.h = logConfigBuilder.h;
            logConfigBuilder2.i = logConfigBuilder.i;
            logConfigBuilder2.j = logConfigBuilder.j;
            logConfigBuilder2.k = logConfigBuilder.k;
            final HashMap l = logConfigBuilder.l;
            if (l != null) {
                logConfigBuilder2.l = new HashMap(l);
            }
            if (m != null) {
                logConfigBuilder2.m = new ArrayList(m);
            }
            final int a2 = levelBuilder.a;
            if (a2 != 0) {
                logConfigBuilder2.a = a2;
            }
            taggedHolder.value = logConfigBuilder2.a();
            taggedHolder.extra = xd.b_2.d;
            holder.logger = taggedHolder;
        }
    }

    // XOR-decodes a hex string with decodeKey
    public static String decryptString(String tag) {
        final byte[] bytes = hexToBytes(tag);
        final byte[] bytes2 = AppLogger.decodeKey.getBytes();
        final byte[] bytes3 = new byte[bytes.length];
        for (int i = 0; i < bytes.length; ++i) {
            bytes3[i] = (byte) (bytes[i] ^ bytes2[i % bytes2.length]);
        }
        return new String(bytes3, StandardCharsets.UTF_8);
    }

    public AppLogger(String str) {
        this.name = str;
    }

    public String format(String msg) {
        return ValueHelpers.appendThree(new StringBuilder("["), this.name, "] ", msg);
    }

    public void debug(String msg) {
        if (level > 2) {
            return;
        }
        msg = format(msg);
        if (useCustomSink) {
            final TaggedHolder taggedHolder = (TaggedHolder) sink.logger;
            if (taggedHolder != null) {
                taggedHolder.logMessage(3, msg);
            } else {
                xd.b_2.e();
                xd.b_2.b_4.i(3, msg);
            }
        } else {
            android.util.Log.i(logTag, msg);
        }
    }

    public void error(String msg, Throwable t) {
        if (level > 5) {
            return;
        }
        if ((msg == null) & (t == null)) {
            msg = format(null);
            if (useCustomSink) {
                final TaggedHolder taggedHolder = (TaggedHolder) sink.logger;
                if (taggedHolder != null) {
                    taggedHolder.logMessage(6, msg);
                } else {
                    xd.b_2.e();
                    xd.b_2.b_4.i(6, msg);
                }
            } else {
                android.util.Log.e(logTag, msg);
            }
        } else if (msg == null) {
            if (useCustomSink) {
                final TaggedHolder taggedHolder2 = (TaggedHolder) sink.logger;
                if (taggedHolder2 != null) {
                    taggedHolder2.logObject(6, t);
                } else {
                    xd.b_2.e();
                    xd.b_2.b_4.g(6, t);
                }
            } else {
                android.util.Log.e(logTag, "", t);
            }
        } else if (t == null) {
            msg = format(msg);
            if (useCustomSink) {
                final TaggedHolder taggedHolder3 = (TaggedHolder) sink.logger;
                if (taggedHolder3 != null) {
                    taggedHolder3.logMessage(6, msg);
                } else {
                    xd.b_2.e();
                    xd.b_2.b_4.i(6, msg);
                }
            } else {
                android.util.Log.e(logTag, msg);
            }
        } else {
            msg = format(msg);
            if (useCustomSink) {
                final TaggedHolder taggedHolder4 = (TaggedHolder) sink.logger;
                if (taggedHolder4 != null) {
                    taggedHolder4.logException(6, msg, t);
                } else {
                    xd.b_2.e();
                    xd.b_2.b_4.j(6, msg, t);
                }
            } else {
                android.util.Log.e(logTag, msg, t);
            }
        }
    }

    public void info(String msg) {
        if (level > 3) {
            return;
        }
        msg = format(msg);
        if (useCustomSink) {
            final TaggedHolder taggedHolder = (TaggedHolder) sink.logger;
            if (taggedHolder != null) {
                taggedHolder.logMessage(4, msg);
            } else {
                xd.b_2.e();
                xd.b_2.b_4.i(4, msg);
            }
        } else {
            android.util.Log.i(logTag, msg);
        }
    }

    public void warn(String s, Throwable t) {
        if (level > 4) {
            return;
        }
        if ((s == null) & (t == null)) {
            s = format(null);
            if (useCustomSink) {
                final TaggedHolder taggedHolder = (TaggedHolder) sink.logger;
                if (taggedHolder != null) {
                    taggedHolder.logMessage(5, s);
                } else {
                    xd.b_2.e();
                    xd.b_2.b_4.i(5, s);
                }
            } else {
                android.util.Log.w(logTag, s);
            }
        } else if (s == null) {
            if (useCustomSink) {
                final TaggedHolder taggedHolder2 = (TaggedHolder) sink.logger;
                if (taggedHolder2 != null) {
                    taggedHolder2.logObject(5, t);
                } else {
                    xd.b_2.e();
                    xd.b_2.b_4.g(5, t);
                }
            } else {
                android.util.Log.w(logTag, "", t);
            }
        } else if (t == null) {
            s = format(s);
            if (useCustomSink) {
                final TaggedHolder taggedHolder3 = (TaggedHolder) sink.logger;
                if (taggedHolder3 != null) {
                    taggedHolder3.logMessage(5, s);
                } else {
                    xd.b_2.e();
                    xd.b_2.b_4.i(5, s);
                }
            } else {
                android.util.Log.w(logTag, s);
            }
        } else {
            s = format(s);
            if (useCustomSink) {
                final TaggedHolder taggedHolder4 = (TaggedHolder) sink.logger;
                if (taggedHolder4 != null) {
                    taggedHolder4.logException(5, s, t);
                } else {
                    xd.b_2.e();
                    xd.b_2.b_4.j(5, s, t);
                }
            } else {
                android.util.Log.w(logTag, s, t);
            }
        }
    }
}
