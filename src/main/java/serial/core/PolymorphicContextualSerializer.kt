/*
 * Serializes values of baseClass by delegating, in both directions, to the contextual serializer
 * that the current encoder's or decoder's module holds for that class and the given type-argument
 * serializers. The descriptor is built once, with contextual kind, and wrapped with baseClass. The
 * lookup runs on every call, so one instance follows whichever module the active encoder or
 * decoder carries.
 */
package serial.core

import actions.DescriptorBuilderAction
import builders.SerialDescriptorCreator
import descriptors.ContextualDescriptor
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import support.SerializerErrors
import kotlin.reflect.KClass

@OptIn(ExperimentalSerializationApi::class)
class PolymorphicContextualSerializer<T : Any>(
    private val baseClass: KClass<T>,
    vararg typeArgumentsSerializers: KSerializer<*>
) : KSerializer<T> {
    /**
     * The type-argument serializers are passed to getContextual, letting a registered provider
     * build a serializer for a generic class. The list is empty when none are given.
     */
    private val serializers = typeArgumentsSerializers.asList()
    override val descriptor: SerialDescriptor =
        ContextualDescriptor(
            SerialDescriptorCreator.buildDescriptor(
                "kotlinx.serialization.ContextualSerializer", SerialKind.CONTEXTUAL, arrayOf(),
                DescriptorBuilderAction(this, 3)
            ), baseClass
        )


    // Both directions use the contextual serializer from the module, or end in the not-registered error.
    override fun deserialize(decoder: Decoder): T {
        val module = decoder.serializersModule
        // The looked-up serializer is used; any missing registration ends in the error below.
        val serializer = module.getContextual(baseClass, serializers) ?: SerializerErrors.notRegistered(baseClass)
        return decoder.decodeSerializableValue(serializer)
    }

    override fun serialize(encoder: Encoder, value: T) {
        val module = encoder.serializersModule
        val serializer = module.getContextual(baseClass, serializers) ?: SerializerErrors.notRegistered(baseClass)
        encoder.encodeSerializableValue(serializer, value)
    }

}
