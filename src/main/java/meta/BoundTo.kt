package meta

import kotlin.reflect.KClass

/**
 * Names the class a holder is resolved for; a subclass inherits it through its superclass.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class BoundTo(val value: KClass<*>)
