package serialcache

import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlinx.serialization.KSerializer

/**
 * Finds the serializer of a class with the given type arguments, computing and keeping it on the
 * first request.
 */
interface SerializerCache {
    fun getSerializer(key: KClass<Any>, types: ArrayList<KType>): Result<KSerializer<Any?>?>
}
