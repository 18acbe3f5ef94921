package kotlinx.reflection

import kotlin.reflect.KClass
import kotlin.reflect.full.allSupertypes

/**
 * Finds the class given as the single type argument of [genericClass]
 * by this class, directly or through any of its supertypes
 *
 * @throws IllegalArgumentException if this class does not extend [genericClass]
 * or its argument there is not a class
 */
internal fun KClass<*>.findSingleGenericTypeOf(genericClass: KClass<*>): KClass<*> =
    allSupertypes.firstOrNull { it.classifier == genericClass }
        ?.arguments?.singleOrNull()?.type?.classifier as? KClass<*>
        ?: throw IllegalArgumentException("$this gives no class as the type argument of $genericClass")
