// Stand-in for Gson's internal reflection helper under the name the code uses; the work goes to the served Gson.
package reflection;

import com.google.gson.internal.reflect.ReflectionHelper;

import java.lang.reflect.Constructor;

public final class InitWorker {
    private InitWorker() {
    }

    /** The constructor as "Class(ParamType, ...)". */
    public static String describe(Constructor<?> constructor) {
        return ReflectionHelper.constructorToString(constructor);
    }
}
