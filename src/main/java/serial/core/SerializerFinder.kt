package serial.core

import builtins.toNullable
import kotlinx.serialization.KSerializer
import lookup.serializerForArguments
import lookup.serializersForTypes
import modules.emptyModule
import kotlin.reflect.KClass
import kotlin.reflect.KType

/**
 * Resolves a serializer from a class plus type arguments, using the empty module, so only
 * serializers that do not depend on a module are found.
 */
internal class SerializerFinder private constructor(private val kind: Int) :
    Function2<KClass<Any>, List<KType>, KSerializer<*>?> { // nullable.
    override fun invoke(clazz: KClass<Any>, types: List<KType>): KSerializer<*>? {
        when (kind) {
            0 -> {
                // The non-null assertion throws when any argument serializer cannot be resolved,
                // instead of returning null.
                val typeArguments = emptyModule.serializersForTypes(types, true)!!

                return clazz.serializerForArguments(
                    typeArguments,
                    FirstTypeDescriptorSupplier(types, 0)
                )
            }
            else -> {
                val typeArguments = emptyModule.serializersForTypes(types, true)!!

                val serializer = clazz.serializerForArguments(
                    typeArguments,
                    FirstTypeDescriptorSupplier(types, 1)
                )
                // A null result stays null; otherwise the serializer is wrapped to accept null
                // values.
                return serializer?.toNullable()
            }
        }

    }


    companion object {

        /**
         * Finds an instance of non-nullable [KSerializer] for a given [KClass] and its [KType] arguments.
         */
        internal val nonNullable = SerializerFinder(0)

        /**
         * Finds an instance of nullable [KSerializer] for a given [KClass] and its [KType] arguments.
         */
        internal val nullable = SerializerFinder(1)
    }
}
