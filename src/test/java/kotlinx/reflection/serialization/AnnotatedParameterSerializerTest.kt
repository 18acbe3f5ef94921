/*
 * Tests a serializer bound to @Prefix: it accepts only parameters that carry that annotation, and
 * it uses the annotation's text to write and read values.
 */
package kotlinx.reflection.serialization

import kotlin.reflect.KParameter
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertFalse
import kotlin.test.assertTrue

annotation class Prefix(val text: String)
annotation class Other

internal class PrefixSerializer : AnnotatedParameterSerializer<Prefix>() {
    override fun serialize(annotation: Prefix, value: Any, param: KParameter) = annotation.text + value

    /**
     * Strips the prefix and parses the rest, so "n=5" gives "5" and then 5; a missing prefix
     * leaves the string unchanged before parsing.
     */
    override fun deserialize(annotation: Prefix, value: String, param: KParameter) = value.removePrefix(annotation.text).toInt()
}

private fun target(@Other @Prefix("n=") number: Int, @Other other: Int, plain: Int) = number + other + plain

class AnnotatedParameterSerializerTest {
    private val serializer = PrefixSerializer()
    private val params = ::target.parameters

    @Test
    fun `serializes with the parameter's own annotation`() {
        assertTrue(serializer.isThisType(params[0]))
        assertEquals("n=5", serializer.serialize(5, params[0]))
        assertEquals(5, serializer.deserialize("n=5", params[0]))
    }

    @Test
    fun `rejects parameters without its annotation`() {
        assertFalse(serializer.isThisType(params[1]))
        assertFalse(serializer.isThisType(params[2]))
        assertFailsWith<NullPointerException> { serializer.deserialize("5", params[2]) }
    }
}
