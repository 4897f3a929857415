/* Stand-in for BidMachine's AdExtension protobuf messages (BidMachine SDK, not served): the event tracking configuration and control assets. */
package io.bidmachine.protobuf;

import com.explorestack.protobuf.Struct;

import java.util.Collections;
import java.util.List;

public final class AdExtension {
    private AdExtension() {
    }

    /** Which ad events are reported, where to, and the context sent with them. */
    public static final class EventConfiguration {
        /**
         * The default's context is null here, while a protobuf message's getContext never returns
         * null and gives Struct's default instance instead.
         */
        private static final EventConfiguration DEFAULT = new EventConfiguration(Collections.emptyList(), "", null);

        private final List<Integer> actions;
        private final String url;
        private final Struct context;

        public EventConfiguration(List<Integer> actions, String url, Struct context) {
            this.actions = Collections.unmodifiableList(actions);
            this.url = url;
            this.context = context;
        }

        public static EventConfiguration getDefaultInstance() {
            return DEFAULT;
        }

        public List<Integer> getActionsList() {
            return actions;
        }

        public String getUrl() {
            return url;
        }

        public Struct getContext() {
            return context;
        }
    }

    /** A control (button) asset of a creative: its box, look, position and timing, as the ad response gives them. */
    public static final class ControlAsset {
        private static final ControlAsset DEFAULT_INSTANCE = new ControlAsset();

        private String margin = "";
        private String padding = "";
        private String content = "";
        private String fill = "";
        private int fontStyle = 0;
        private int width = 0;
        private int height = 0;
        private int hideafter = 0;
        private String x = "";
        private String y = "";
        private float opacity = 0f;
        private boolean outlined = false;
        private String stroke = "";
        private float strokeWidth = 0f;
        private String style = "";
        private boolean visible = false;

        public static ControlAsset getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public String getMargin() {
            return margin;
        }

        public String getPadding() {
            return padding;
        }

        public String getContent() {
            return content;
        }

        public String getFill() {
            return fill;
        }

        public int getFontStyle() {
            return fontStyle;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public int getHideafter() {
            return hideafter;
        }

        public String getX() {
            return x;
        }

        public String getY() {
            return y;
        }

        public float getOpacity() {
            return opacity;
        }

        public boolean getOutlined() {
            return outlined;
        }

        public String getStroke() {
            return stroke;
        }

        public float getStrokeWidth() {
            return strokeWidth;
        }

        public String getStyle() {
            return style;
        }

        public boolean getVisible() {
            return visible;
        }
    }
}
