/*
 * Exposes the class loader that loaded this class as a shared constant.
 */
package app.base.mvp;

public abstract class ClassLoaders {

    public static final ClassLoader LOADER = ClassLoaders.class.getClassLoader();

}
