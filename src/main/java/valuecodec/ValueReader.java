/*
 * Reads typed values by slot and splits containers the same way as ValuePredicate: char, byte,
 * double and short reads and nestedDescriptor take a Buffer2, and the rest take a ValueHolder.
 * Object and message reads take a SerializerContract and a fallback object. sizeOf and clearField
 * act on a whole ValueHolder.
 */
package valuecodec;

import schema.Schema;

import values.ValueHolder;

import buffers.Buffer2;

import serial.core.SerializerContract;

public interface ValueReader {
    ValueDescriptor nestedDescriptor(Buffer2 fields, int slot);
    Object readObjectFieldWithType(ValueHolder values, int slot, SerializerContract typeTag, Object fallback);
    void clearField(ValueHolder values);
    long readLongField(ValueHolder values, int slot);
    int sizeOf(ValueHolder values);
    int readIntField(ValueHolder values, int slot);
    char readCharField(Buffer2 fields, int slot);
    boolean readBooleanField(ValueHolder values, int slot);
    byte readByteField(Buffer2 fields, int slot);
    double readDoubleField(Buffer2 fields, int slot);
    short readShortField(Buffer2 fields, int slot);
    String readStringField(ValueHolder values, int slot);
    Schema getSchema();
    float readFloatField(ValueHolder values, int slot);
    Object readMessageFieldWithType(ValueHolder values, int slot, SerializerContract decoder, Object fallback);
}
