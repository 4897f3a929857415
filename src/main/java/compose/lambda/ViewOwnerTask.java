package compose.lambda;

import java.util.ArrayList;
import java.util.List;

/** A view owner's work in the composition: the child owners and the measured items it holds. */
public class ViewOwnerTask {
    public final List<Object> children = new ArrayList<>();
    public final List<Object> items = new ArrayList<>();
}
