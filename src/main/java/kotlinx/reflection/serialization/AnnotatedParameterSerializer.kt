package kotlinx.reflection.serialization

import kotlin.jvm.annotationClass
import kotlin.reflect.KParameter
import kotlinx.reflection.findSingleGenericTypeOf

/**
 * Special serializer that selects Annotated Parameters to be processed
 * It is not an interface/public api, if you need to serialize an Annotated Parameter,
 * register it as a middleware using [AnnotatedValueMiddlewareChain]
 *
 * @param A Type of Annotation to be serialized
 */
internal abstract class AnnotatedParameterSerializer<A : Annotation> : KParameterSerializer<Any> {

    // @Suppress("UNCHECKED_CAST") is there because we can't really prove that Annotation == A,
    // it is checked in findSingleGenericTypeOf, but compiler does not understand generic checks in that far
    @Suppress("UNCHECKED_CAST")
    private val annotationClass = this::class.findSingleGenericTypeOf(AnnotatedParameterSerializer::class)

    override fun deserialize(value: String, param: KParameter): Any? {
        // Throws if the parameter lacks an annotation of type A, so callers must check isThisType
        // first.
        return deserialize(param.findTargetAnnotation()!!, value, param)
    }

    override fun serialize(value: Any, param: KParameter): String {
        return serialize(param.findTargetAnnotation()!!, value, param)
    }

    /**
     * True only when the parameter carries an annotation whose class is exactly the resolved A.
     */
    override fun isThisType(param: KParameter): Boolean {
        return param.findTargetAnnotation() != null
    }

    abstract fun serialize(annotation: A, value: Any, param: KParameter): String

    abstract fun deserialize(annotation: A, value: String, param: KParameter): Any?

    @Suppress("UNCHECKED_CAST")
    private fun KParameter.findTargetAnnotation(): A? {
        // The type argument A is resolved once from the concrete subclass. The first annotation of
        // that exact class wins.
        return this.annotations.firstOrNull { it.annotationClass == annotationClass } as? A
    }
}
