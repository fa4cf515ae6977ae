/*
 * Builder contract with a setter for each Java primitive, plus setName and a setValue that takes a
 * SerializerContract. It also clears fields by ValueHolder and slot, reserves capacity, resets,
 * exposes a Schema, and hands out writers and nested builders per ValueHolder.
 */
package valuecodec;

import schema.Schema;

import values.ValueHolder;

import serial.core.SerializerContract;

public interface ValueBuilder {
    void clearField(ValueHolder values, int slot);
    void reserve(int additional);
    ValuePredicate writerFor(ValueHolder values, int slot);
    void setName(String value);
    Schema getSchema();
    ValuePredicate getWriter(ValueHolder values);
    void setDouble(double value);
    void setByte(byte value);
    void setLong(long value);
    ValueBuilder nestedBuilder(ValueHolder values);
    void reset();
    void setShort(short value);
    void setBoolean(boolean value);
    void setFloat(float value);
    void setChar(char value);
    void setValue(SerializerContract typeTag, Object predicate);
}
