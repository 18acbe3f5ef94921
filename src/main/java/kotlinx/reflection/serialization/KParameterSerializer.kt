package kotlinx.reflection.serialization

import kotlin.reflect.KParameter

/**
 * Special serializer for a [KParameter]
 * Can be used as an Annotation Handler to process KParameters
 * or via Middleware to process Annotated values
 *
 * @param T type/class of a value that serializer can process
 */
interface KParameterSerializer<T : Any> {
    /**
     * Converts parameter value to string
     */
    fun serialize(value: T, param: KParameter): String

    /**
     * Converts string to value
     */
    fun deserialize(value: String, param: KParameter): T?

    /**
     * Checks whether the desired type is type processed by this serializer
     */
    fun isThisType(param: KParameter): Boolean
}
