package kotlinx.reflection.serialization

import kotlin.reflect.KType

/**
 * Special serializer for a [KType]
 * Can be used as an Annotation Handler to process KParameters
 * or via Middleware to process Annotated values
 *
 * @param T type/class of a value that serializer can process
 */
interface KTypeSerializer<T : Any> {
    /**
     * Converts type value to string
     */
    fun serialize(value: T, type: KType): String

    /**
     * Converts string to value
     */
    fun deserialize(value: String, type: KType): T?

    /**
     * Checks whether the desired type is type processed by this serializer
     */
    fun isThisType(type: KType): Boolean
}
