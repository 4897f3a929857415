/*
 * Decides, once per observer class, whether lifecycle callbacks go through a generated adapter or
 * through reflection. getObserverKind first tries to load an adapter class named after the
 * observer. Failing that, it looks for OnLifecycleEvent methods, then combines the answers for the
 * superclass and LifecycleObserver interfaces, recursing into them. Answers land in kindCache and
 * adapter constructors in constructorCache. invokeGeneratedAdapter later builds an adapter around
 * an observer from one of those constructors.
 */
package androidx.lifecycle

import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException

object Lifecycling {

    private const val REFLECTIVE_CALLBACK = 1

    private const val GENERATED_CALLBACK = 2

    val kindCache = HashMap<Class<*>, Int>()
    /**
     * A class gets an entry exactly when its kind becomes GENERATED_CALLBACK. So the !! reads of a
     * supertype's entry hold once the recursive call for that supertype has returned
     * GENERATED_CALLBACK.
     */
    val constructorCache = HashMap<Class<*>, List<Constructor<out GeneratedAdapter>>>()

    /**
     * Turns nesting dots into underscores, e.g. "Outer.Inner" becomes
     * "Outer_Inner_LifecycleAdapter"; the caller strips the package first and adds it back.
     */
    fun getAdapterName(className: String): String {
        return className.replace(".", "_") + "_LifecycleAdapter"
    }

    @Suppress("DEPRECATION")
    fun getObserverKind(klass: Class<*>): Int {
        val type = kindCache[klass]
        if (type != null) {
            return type
        }

        var kind = REFLECTIVE_CALLBACK
        // Classes without a canonical name, such as anonymous or local classes, skip all lookups
        // and stay REFLECTIVE_CALLBACK.
        if (klass.canonicalName != null) {
            var adapterConstructors: MutableList<Constructor<out GeneratedAdapter>>? = null
            var constructor: Constructor<out GeneratedAdapter>? = null
            try {
                val pkg = klass.getPackage()
                var name = klass.canonicalName
                val fullPackage = pkg?.name ?: ""
                if (fullPackage.isNotEmpty()) {
                    // The + 1 also drops the dot after the package: package com.example with
                    // canonical name com.example.Outer.Inner gives Outer.Inner, and the class
                    // loaded is com.example.Outer_Inner_LifecycleAdapter.
                    name = name.substring(fullPackage.length + 1)
                }
                name = getAdapterName(name)

                @Suppress("UNCHECKED_CAST")
                val aClass = Class.forName(
                    if (fullPackage.isNotEmpty()) "$fullPackage.$name" else name
                ) as Class<out GeneratedAdapter>

                // The adapter must declare a constructor taking exactly the observer class. If the
                // adapter exists without one, the NoSuchMethodException is rethrown as
                // RuntimeException instead of falling back to reflection.
                constructor = aClass.getDeclaredConstructor(klass)
                if (!constructor.isAccessible) {
                    constructor.isAccessible = true
                }
            } catch (e: ClassNotFoundException) {
                // No generated adapter exists for this class.
            } catch (e: NoSuchMethodException) {
                throw RuntimeException(e)
            }

            if (constructor == null) {
                // Look for methods annotated with OnLifecycleEvent, caching the answer.
                val cache = ClassesInfoCache.sInstance
                // Only a negative answer is written here; when an annotated method is found,
                // createInfo is handed the methods already fetched.
                val cachedHasMethods = cache.mHasLifecycleMethods[klass]
                val hasLifecycleMethods: Boolean
                if (cachedHasMethods == null) {
                    val methods = try {
                        klass.declaredMethods
                    } catch (e: NoClassDefFoundError) {
                        throw IllegalArgumentException(
                            "The observer class has some methods that use newer APIs which are not available in the current OS version. Lifecycles cannot access even other methods so you should make sure that your observer classes only access framework classes that are available in your min API level OR use lifecycle:compiler annotation processor.",
                            e
                        )
                    }
                    var found = false
                    for (method in methods) {
                        if (method.getAnnotation(OnLifecycleEvent::class.java) != null) {
                            cache.createInfo(klass, methods)
                            found = true
                            break
                        }
                    }
                    if (!found) {
                        cache.mHasLifecycleMethods[klass] = false
                    }
                    hasLifecycleMethods = found
                } else {
                    hasLifecycleMethods = cachedHasMethods
                }

                // A class with its own annotated methods stays reflective. Otherwise it follows
                // its observer supertypes: any reflective one makes it reflective, and if none is,
                // their adapter constructors are combined. With no observer supertypes the list
                // stays null and the kind stays reflective.
                if (!hasLifecycleMethods) {
                    // If a parent has reflective callbacks, this class will also have reflective callbacks.
                    val superclass = klass.superclass
                    if (superclass != null && LifecycleObserver::class.java.isAssignableFrom(superclass)) {
                        if (getObserverKind(superclass) == REFLECTIVE_CALLBACK) {
                            kindCache[klass] = REFLECTIVE_CALLBACK
                            return REFLECTIVE_CALLBACK
                        }
                        // Copied so that adding interface constructors never alters the
                        // superclass's cached list.
                        adapterConstructors = ArrayList(constructorCache[superclass]!!)
                    }

                    for (intrface in klass.interfaces) {
                        if (!LifecycleObserver::class.java.isAssignableFrom(intrface)) {
                            continue
                        }
                        if (getObserverKind(intrface) == REFLECTIVE_CALLBACK) {
                            kindCache[klass] = REFLECTIVE_CALLBACK
                            return REFLECTIVE_CALLBACK
                        }
                        if (adapterConstructors == null) {
                            adapterConstructors = ArrayList()
                        }
                        adapterConstructors.addAll(constructorCache[intrface]!!)
                    }
                    if (adapterConstructors != null) {
                        constructorCache[klass] = adapterConstructors
                        kind = GENERATED_CALLBACK
                    }
                }
            } else {
                constructorCache[klass] = listOf(constructor)
                kind = GENERATED_CALLBACK
            }
        }

        kindCache[klass] = kind
        return kind
    }

    /**
     * Any reflective failure while constructing the adapter, including an exception thrown inside
     * its constructor, is rethrown as an unchecked RuntimeException.
     */
    fun invokeGeneratedAdapter(
        constructor: Constructor<*>,
        observer: LifecycleObserver,
    ): GeneratedAdapter {
        try {
            return constructor.newInstance(observer) as GeneratedAdapter
        } catch (e: IllegalAccessException) {
            throw RuntimeException(e)
        } catch (e: InstantiationException) {
            throw RuntimeException(e)
        } catch (e: InvocationTargetException) {
            throw RuntimeException(e)
        }
    }
}
