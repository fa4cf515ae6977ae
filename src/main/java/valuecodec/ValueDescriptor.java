/*
 * Describes a value through its name, type id, required flag, Schema and a default getter per
 * primitive. Given a ValueHolder, it yields a field number, a ValueReader and another
 * ValueDescriptor from forMessage.
 */
package valuecodec;

import schema.Schema;

import values.ValueHolder;

import serial.core.SerializerContract;

public interface ValueDescriptor {
    ValueDescriptor forMessage(ValueHolder values);

    boolean isRequired();

    Object coerceValue(SerializerContract writer);

    byte getByteDefault();

    Schema getSchema();

    ValueReader getReader(ValueHolder values);

    int getFieldNumber(ValueHolder values);

    int getTypeId();

    long getLongDefault();

    short getShortDefault();

    float getFloatDefault();

    double getDoubleDefault();

    boolean getBooleanDefault();

    char getCharDefault();

    String getName();
}
