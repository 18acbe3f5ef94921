package kotlinx.reflection.serialization

import kotlin.jvm.annotationClass
import kotlin.reflect.KClass
import kotlin.reflect.KParameter
import kotlinx.reflection.findSingleGenericTypeOf

/**
 * Chain of middlewares that are applied to each value
 * If you need to register your [AnnotatedValueMiddleware] to filter/rename/transform
 */
public object AnnotatedValueMiddlewareChain {
    /**
     * Keyed by annotation class, so each class holds one middleware. Registering another for the
     * same class replaces the earlier one.
     */
    private val annotationBasedMiddlewares = mutableMapOf<KClass<out Annotation>, AnnotatedValueMiddleware<Annotation>>()

    /**
     * Registers a middleware to the chain
     * [AnnotatedValueMiddleware] registered here will be applied
     * to all parameters with matching annotation
     */
    @Suppress("UNCHECKED_CAST")
    public fun registerMiddleware(middleware: AnnotatedValueMiddleware<*>) {
        val annotationClass = middleware::class.findSingleGenericTypeOf(
            AnnotatedValueMiddleware::class,
        ) as KClass<Annotation>

        annotationBasedMiddlewares[annotationClass] = middleware as AnnotatedValueMiddleware<Annotation>
    }

    public fun applyForSerialized(value: String, targetParam: KParameter): String {
        // Serialization runs the middlewares last-annotation-first, and deserialization runs them
        // first-first, so each undoes the other. With @X @Y, serialize applies Y then X, and
        // deserialize applies X then Y.
        return findMiddlewares(targetParam)
            .foldRight(value) { pair, acc ->
                pair.second.onSerialize(pair.first, acc, targetParam)
            }
    }

    public fun applyForDeserialized(value: String, targetParam: KParameter): String {
        return findMiddlewares(targetParam)
            .fold(value) { acc, pair ->
                pair.second.onDeserialize(pair.first, acc, targetParam)
            }
    }

    /**
     * Annotations without a registered middleware are skipped. With no match, the value passes
     * through unchanged.
     */
    private fun findMiddlewares(targetParam: KParameter): List<Pair<Annotation, AnnotatedValueMiddleware<Annotation>>> =
        targetParam.annotations.mapNotNull { annotation ->
            annotationBasedMiddlewares[annotation.annotationClass]?.let {
                annotation to it
            }
        }
}
