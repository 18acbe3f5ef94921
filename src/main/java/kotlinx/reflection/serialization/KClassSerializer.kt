package kotlinx.reflection.serialization

import kotlin.reflect.KClass

/**
 * Special serializer for a type
 * This is not an interface/public api, since idea was abandoned, so in case someone needs it -
 * feel free to mark it as public
 *
 * @param T type of value that serializer can convert
 */
internal interface KClassSerializer<T : Any> {
    /**
     * Converts type to string
     */
    fun serialize(param: T): String = param.toString()

    /**
     * Converts string to value
     */
    fun deserialize(param: String, paramType: KClass<out T>): T?

    /**
     * Checks whether the desired type is type processed by this serializer
     */
    fun isThisType(testType: KClass<out Any>): Boolean
}
