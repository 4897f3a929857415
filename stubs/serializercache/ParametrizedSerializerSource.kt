// Stand-in for a kotlinx.serialization internal (renamed; not in the served jar): the parametrized serializer cache.
package serializercache

import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlinx.serialization.KSerializer

/** Finds the serializer of a class with type arguments. */
interface ParametrizedSerializerSource {
    fun getSerializer(key: KClass<Any>, types: ArrayList<KType>): Result<KSerializer<Any>?>
}
