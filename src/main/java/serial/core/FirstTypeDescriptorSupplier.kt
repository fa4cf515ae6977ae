/*
 * Lazily supplies the classifier of the first type in the list. Both kinds return the same value,
 * and an empty list throws IndexOutOfBoundsException.
 */
package serial.core

import kotlin.reflect.KClassifier
import kotlin.reflect.KType

class FirstTypeDescriptorSupplier(private val types: List<KType>, private val kind: Int) :
    Function0<KClassifier?> {

    override fun invoke(): KClassifier? {
        return when (kind) {
            0 -> types[0].classifier
            else -> types[0].classifier
        }
    }


}
