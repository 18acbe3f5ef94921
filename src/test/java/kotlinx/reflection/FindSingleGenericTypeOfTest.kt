/*
 * Checks that findSingleGenericTypeOf finds Foo whether Generic is implemented directly or through
 * Base, and that it throws when no class argument exists.
 */
package kotlinx.reflection

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith

interface Generic<T>
open class Base<T> : Generic<T>
class Foo
class Direct : Generic<Foo>
class Impl : Base<Foo>()

class FindSingleGenericTypeOfTest {
    @Test
    fun `finds the type argument directly and through a supertype`() {
        assertEquals(Foo::class, Direct::class.findSingleGenericTypeOf(Generic::class))
        assertEquals(Foo::class, Impl::class.findSingleGenericTypeOf(Generic::class))
    }

    @Test
    fun `throws when the class gives no class argument`() {
        assertFailsWith<IllegalArgumentException> { Foo::class.findSingleGenericTypeOf(Generic::class) }
        // Base passes its own type parameter T to Generic, and T is not a KClass, so the cast
        // yields null and the call throws.
        assertFailsWith<IllegalArgumentException> { Base::class.findSingleGenericTypeOf(Generic::class) }
    }
}
