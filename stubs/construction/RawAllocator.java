// Stand-in for Gson's internal allocator under the name the code uses; the work goes to the served Gson's UnsafeAllocator.
package construction;

import com.google.gson.internal.UnsafeAllocator;

/** Allocates an instance without calling a constructor. */
public class RawAllocator {
    public static final RawAllocator instance = new RawAllocator();

    public Object allocate(Class<?> cls) throws Exception {
        return UnsafeAllocator.INSTANCE.newInstance(cls);
    }
}
