/*
 * Writes typed values into fields addressed by slot. The short, char, byte and double writers and
 * nestedBuilder take a Buffer2, while the other writers take a ValueHolder, so callers must pass
 * the matching container. Object and message writes also take a SerializerContract, and a field
 * can be cleared or tested for presence.
 */
package valuecodec;

import values.ValueHolder;

import buffers.Buffer2;

import serial.core.SerializerContract;

public interface ValuePredicate {
    void writeFloatField(ValueHolder values, int slot, float value);
    void writeShortField(Buffer2 fields, int slot, short value);
    void clearField(ValueHolder values);
    void writeObjectField(ValueHolder values, int slot, SerializerContract typeTag, Object predicate);
    void writeLongField(ValueHolder values, int slot, long value);
    void writeMessageField(ValueHolder values, int slot, SerializerContract encoder, Object value);
    void writeCharField(Buffer2 fields, int slot, char value);
    ValueBuilder nestedBuilder(Buffer2 fields, int slot);
    void writeBooleanField(ValueHolder values, int slot, boolean value);
    boolean hasField(ValueHolder values);
    void writeStringField(ValueHolder values, int slot, String value);
    void writeByteField(Buffer2 fields, int slot, byte value);
    /**
     * Unlike the other writers, the ordinal and slot come before the ValueHolder here.
     */
    void writeIndexed(int ordinal, int slot, ValueHolder values);
    void writeDoubleField(Buffer2 fields, int slot, double value);
}
