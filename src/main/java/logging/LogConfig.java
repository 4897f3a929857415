package logging;

/** The file log output's tag and lowest written level (an android.util.Log priority). */
public final class LogConfig {
    /** The drama SDK's debug switch (JOWOSdk.init sets it from its config): logs its calls. */
    public static boolean debug;

    public final String tag;
    public final int level;

    public LogConfig(Builder builder) {
        this.tag = builder.tag;
        this.level = builder.level;
    }

    public static final class Builder {
        public String tag = "X-LOG";
        public int level = Integer.MIN_VALUE;

        public Builder() {
        }

        public Builder(LogConfig config) {
            this.tag = config.tag;
            this.level = config.level;
        }

        public LogConfig build() {
            return new LogConfig(this);
        }
    }
}
