/*
 * Serialization exception carrying a mutable list of field names along with a message and cause.
 */
package serial.core

import kotlinx.serialization.SerializationException

class MissingFieldException(val missingFields: ArrayList<String>, message: String?, cause: MissingFieldException?) :
    SerializationException(message, cause) {
}
