/*
 * Tests the shared middleware chain using Suffix middlewares, whose opposite steps make each round
 * trip visible in the string. The checks cover the order across stacked annotations, annotations
 * with no middleware, unannotated parameters, and a second registration for one annotation.
 */
package kotlinx.reflection.serialization

import kotlin.reflect.KParameter
import kotlin.test.Test
import kotlin.test.assertEquals

// Each test has annotation classes of its own, since the chain is one global object
annotation class OrderX
annotation class OrderY
annotation class SkipX
annotation class Unregistered
annotation class Replaced

private fun ordered(@OrderX @OrderY value: String) = value
private fun skipped(@Unregistered @SkipX value: String) = value
private fun plain(value: String) = value
private fun replaced(@Replaced value: String) = value

/** Appends its suffix on serialization and removes it on deserialization */
abstract class Suffix<A : Annotation>(private val suffix: String) : AnnotatedValueMiddleware<A> {
    override fun onSerialize(annotation: A, value: String, targetParameter: KParameter) = value + suffix

    override fun onDeserialize(annotation: A, value: String, targetParameter: KParameter) = value.removeSuffix(suffix)
}

class AnnotatedValueMiddlewareChainTest {
    @Test
    fun `serializes last annotation first and deserializes in reverse`() {
        // Each anonymous subclass fixes A to a concrete annotation class in its supertype.
        AnnotatedValueMiddlewareChain.registerMiddleware(object : Suffix<OrderX>("x") {})
        AnnotatedValueMiddlewareChain.registerMiddleware(object : Suffix<OrderY>("y") {})
        val param = ::ordered.parameters.single()

        // OrderY acts first: "v" gains "y", then OrderX adds "x", giving "vyx"; deserializing
        // strips "x" first, then "y".
        assertEquals("vyx", AnnotatedValueMiddlewareChain.applyForSerialized("v", param))
        assertEquals("v", AnnotatedValueMiddlewareChain.applyForDeserialized("vyx", param))
    }

    @Test
    fun `skips annotations without middleware and passes unmatched values through`() {
        AnnotatedValueMiddlewareChain.registerMiddleware(object : Suffix<SkipX>("x") {})

        // Unregistered has no middleware, so only SkipX acts: "v" becomes "vx".
        assertEquals("vx", AnnotatedValueMiddlewareChain.applyForSerialized("v", ::skipped.parameters.single()))
        // A parameter with no annotations comes back unchanged.
        assertEquals("v", AnnotatedValueMiddlewareChain.applyForSerialized("v", ::plain.parameters.single()))
    }

    @Test
    fun `registering again replaces the earlier middleware`() {
        AnnotatedValueMiddlewareChain.registerMiddleware(object : Suffix<Replaced>("1") {})
        AnnotatedValueMiddlewareChain.registerMiddleware(object : Suffix<Replaced>("2") {})

        // Only the second middleware runs, giving "v2" rather than "v12" or "v21".
        assertEquals("v2", AnnotatedValueMiddlewareChain.applyForSerialized("v", ::replaced.parameters.single()))
    }
}
