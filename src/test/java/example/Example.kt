/*
 * Registers a middleware that reverses the values of parameters marked @Reversed. It then
 * round-trips one value of greet's parameter through the chain and prints both forms.
 */
package example

import kotlin.reflect.KParameter
import kotlinx.reflection.serialization.AnnotatedValueMiddleware
import kotlinx.reflection.serialization.AnnotatedValueMiddlewareChain

/** Marks a parameter whose serialized value is kept reversed */
annotation class Reversed

fun greet(@Reversed name: String) = "Hello, $name"

fun main() {
    AnnotatedValueMiddlewareChain.registerMiddleware(object : AnnotatedValueMiddleware<Reversed> {
        // Reversing on both sides makes deserialization undo serialization: "Ada" becomes "adA"
        // and back again.
        override fun onSerialize(annotation: Reversed, value: String, targetParameter: KParameter) = value.reversed()

        override fun onDeserialize(annotation: Reversed, value: String, targetParameter: KParameter) = value.reversed()
    })
    // greet has exactly one parameter, the one carrying @Reversed, so single() finds it.
    val name = ::greet.parameters.single()
    val serialized = AnnotatedValueMiddlewareChain.applyForSerialized("Ada", name)
    println("serialized: $serialized")
    println("restored: ${AnnotatedValueMiddlewareChain.applyForDeserialized(serialized, name)}")
}
