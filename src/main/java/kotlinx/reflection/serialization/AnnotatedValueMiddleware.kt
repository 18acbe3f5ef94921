package kotlinx.reflection.serialization

import kotlin.reflect.KParameter

/**
 * Class that applies transformations to a value before/after serialization
 * Should be registered using [AnnotatedValueMiddlewareChain.registerMiddleware]
 */
public interface AnnotatedValueMiddleware<A : Annotation> {
    /**
     * Applies a transformation to a serialized value
     *
     * @param annotation annotation of target parameter
     * @param value serialized value to be transformed
     * @param targetParameter target parameter itself
     */
    public fun onSerialize(annotation: A, value: String, targetParameter: KParameter): String

    /**
     * Applies a transformation to a serialized value before deserialization
     *
     * @param annotation annotation of target parameter
     * @param value serialized value to be transformed
     * @param targetParameter target parameter itself
     */
    public fun onDeserialize(annotation: A, value: String, targetParameter: KParameter): String
}
