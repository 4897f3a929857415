package platform;

import java.util.ArrayList;
import java.util.List;

/** Keeps the frame callbacks awaiting the next frame; lock guards callbacks. */
public class FrameCallbackOwner {
    public final Object lock = new Object();
    public final List<FrameCallback> callbacks = new ArrayList<>();
}
