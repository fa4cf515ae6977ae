package serial.core

import builtins.toNullable
import kotlinx.serialization.KSerializer
import lookup.findSerializer
import kotlin.reflect.KClass

/**
 * Class-only serializer lookup; kind 0 returns it as found, and other kinds wrap it to accept
 * null.
 */
internal class SerializerLookup private constructor(
    private val kind: Int,
) : Function1<KClass<*>, KSerializer<*>?> { // nullable

    override fun invoke(p1: KClass<*>): KSerializer<*>? {
        when(kind) {
            0 -> return p1.findSerializer()
            else -> return p1.findSerializer()?.toNullable()
        }
    }


    companion object {
        /**
         * Finds an instance of non-nullable [KSerializer] for a given [KClass].
         */
        internal val nonNullable = SerializerLookup(0)

        /**
         * Finds an instance of nullable [KSerializer] for a given [KClass].
         */
        internal val nullable = SerializerLookup(1)
    }
}
