/*
 * Keeps TypeSerializer as a deprecated alias that IDEs can rewrite to KClassSerializer.
 */
package kotlinx.reflection.serialization

@Deprecated(
    "Confusing name",
    ReplaceWith("KClassSerializer<T>")
)
internal typealias TypeSerializer<T> = KClassSerializer<T>
