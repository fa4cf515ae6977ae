// Stand-in for Cloud Firestore (in memory, no server): DocumentSnapshot.toObject(), which fills a
// model class from a document's fields the way the real SDK does. The class needs a no-argument
// constructor. Its properties are named by its public getters (getUser_name / isHot → "user_name"
// / "hot": the prefix is dropped and leading capitals are lower-cased) and by its public fields
// (by their own name). A field of the document is written through the property's setter when
// there is one (setUser_name), else into the public field of that name; fields the class does not
// know are ignored, and properties the document lacks keep their default. Numbers convert to
// int/long/double (and boxes), timestamps to java.util.Date or Timestamp, arrays to lists, maps to
// maps or nested model objects.
package com.google.firebase.firestore;

import com.google.firebase.Timestamp;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class BeanMapper {
    private BeanMapper() {
    }

    static <T> T toObject(Map<String, Object> data, Class<T> type) {
        return type.cast(convert(data, type, "document"));
    }

    private static Object convert(Object value, Type type, String where) {
        if (type instanceof ParameterizedType) {
            ParameterizedType parameterized = (ParameterizedType) type;
            Class<?> raw = (Class<?>) parameterized.getRawType();
            if (List.class.isAssignableFrom(raw) && value instanceof List) {
                List<Object> list = new ArrayList<>();
                for (Object element : (List<?>) value) {
                    list.add(convert(element, parameterized.getActualTypeArguments()[0], where));
                }
                return list;
            }
            if (Map.class.isAssignableFrom(raw) && value instanceof Map) {
                Map<String, Object> map = new HashMap<>();
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    map.put((String) entry.getKey(), convert(entry.getValue(), parameterized.getActualTypeArguments()[1], where));
                }
                return map;
            }
            type = raw;
        }
        if (!(type instanceof Class) || type == Object.class) {
            return Values.copy(value);
        }
        Class<?> target = (Class<?>) type;
        if (value == null) {
            return null;
        }
        if (target == String.class && value instanceof String || target == Boolean.class && value instanceof Boolean
                || target == boolean.class && value instanceof Boolean || target == Timestamp.class && value instanceof Timestamp
                || target == DocumentReference.class && value instanceof DocumentReference) {
            return value;
        }
        if (value instanceof Number) {
            Number number = (Number) value;
            if (target == int.class || target == Integer.class) {
                if (number.doubleValue() < Integer.MIN_VALUE || number.doubleValue() > Integer.MAX_VALUE) {
                    throw new RuntimeException("Could not deserialize object. Numeric value out of 32-bit integer range (found in " + where + ")");
                }
                return number.intValue();
            }
            if (target == long.class || target == Long.class) {
                // There is no range check: a double beyond the long range clamps to Long.MIN_VALUE
                // or Long.MAX_VALUE, where the real SDK throws "out of 64-bit long range".
                return number.longValue();
            }
            // float and Float are not handled, so a number aimed at them falls through to the
            // error below; the real SDK converts numbers to them.
            if (target == double.class || target == Double.class) {
                return number.doubleValue();
            }
        }
        if (target == Date.class && value instanceof Timestamp) {
            return ((Timestamp) value).toDate();
        }
        if ((target == List.class || target == ArrayList.class) && value instanceof List
                || (target == Map.class || target == HashMap.class) && value instanceof Map) {
            return Values.copy(value);
        }
        if (target.isEnum() && value instanceof String) {
            for (Object constant : target.getEnumConstants()) {
                if (((Enum<?>) constant).name().equals(value)) {
                    return constant;
                }
            }
        }
        if (value instanceof Map && !target.isPrimitive() && !target.getName().startsWith("java.")) {
            @SuppressWarnings("unchecked")
            Map<String, Object> fields = (Map<String, Object>) value;
            return toBean(fields, target);
        }
        throw new RuntimeException("Could not deserialize object. Failed to convert value of type " + value.getClass().getName()
                + " to " + target.getName() + " (found in " + where + ")");
    }

    private static Object toBean(Map<String, Object> data, Class<?> type) {
        Object bean;
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            bean = constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not deserialize object. Class " + type.getName() + " does not define a no-argument constructor.", e);
        }
        // The properties: public getters and public fields.
        Set<String> properties = new HashSet<>();
        Map<String, Field> fields = new HashMap<>();
        // Annotations are not read: @PropertyName, @Exclude and @DocumentId change nothing here,
        // whereas the real SDK renames or skips a property for them, or fills it with the document
        // id.
        for (Method method : type.getMethods()) {
            boolean getter = method.getName().startsWith("get") || method.getName().startsWith("is");
            if (getter && method.getParameterCount() == 0 && method.getReturnType() != void.class
                    && !Modifier.isStatic(method.getModifiers()) && method.getDeclaringClass() != Object.class) {
                properties.add(propertyName(method.getName()));
            }
        }
        for (Field field : type.getFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers())) {
                properties.add(field.getName());
                fields.put(field.getName(), field);
            }
        }
        // The setters of those properties.
        Map<String, Method> setters = new LinkedHashMap<>();
        for (Method method : type.getMethods()) {
            if (method.getName().startsWith("set") && method.getParameterCount() == 1 && !Modifier.isStatic(method.getModifiers())
                    && properties.contains(propertyName(method.getName()))) {
                setters.putIfAbsent(propertyName(method.getName()), method);
            }
        }
        // A document field with no setter and no public field is passed over silently, where the
        // real SDK logs a warning for it.
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            String name = entry.getKey();
            try {
                Method setter = setters.get(name);
                Field field = fields.get(name);
                if (setter != null) {
                    Object value = convert(entry.getValue(), setter.getGenericParameterTypes()[0], "field " + name);
                    if (value != null || !setter.getParameterTypes()[0].isPrimitive()) {
                        setter.invoke(bean, value);
                    }
                } else if (field != null) {
                    Object value = convert(entry.getValue(), field.getGenericType(), "field " + name);
                    if (value != null || !field.getType().isPrimitive()) {
                        field.set(bean, value);
                    }
                }
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Could not deserialize object. Cannot set " + name + " of " + type.getName(), e);
            }
        }
        return bean;
    }

    /** getUser_name / setUser_name / isHot → user_name / user_name / hot. */
    private static String propertyName(String methodName) {
        String name = methodName.substring(methodName.startsWith("is") ? 2 : 3);
        char[] chars = name.toCharArray();
        for (int i = 0; i < chars.length && Character.isUpperCase(chars[i]); i++) {
            chars[i] = Character.toLowerCase(chars[i]);
        }
        return new String(chars);
    }
}
