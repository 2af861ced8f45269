/*
 * Builds a Gson whose deserializer for the upper level class first parses the object with a plain
 * Gson. It then fills the single field of the target class from the subclass registered for the
 * type element's value. Before build, the Builder needs the upper level class, the target class,
 * the type element name and the value-to-class pairs. build looks the field up at once and throws
 * if the upper class declares no field of exactly the target class. Only the upper level class
 * gets the custom adapter, so it still applies when that class sits inside lists or wrappers
 * passed to fromJson.
 */
package com.raldanor.smarthome.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Gson parser for objects of the upper level class whose field of the target class is polymorphic:
 * the value of the type element (a sibling of that field) picks the subclass it is parsed into.
 * A type value with no registered class leaves the field null.
 */
public class MultiTypeJsonParser<T> {
    private final Gson gson;

    private MultiTypeJsonParser(final Builder<T> builder) {
        // Inside the deserializer a separate plain Gson is used, because the registered one would
        // call this same deserializer again for the upper level class.
        final Gson plain = new Gson();
        final Field target = findTargetField(builder.upperLevelClass, builder.targetClass);
        gson = new GsonBuilder().registerTypeAdapter(builder.upperLevelClass, new JsonDeserializer<Object>() {
            @Override
            public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                if (!json.isJsonObject()) {
                    return null;
                }
                JsonObject object = json.getAsJsonObject();
                JsonElement typeValue = object.get(builder.typeElementName);
                // The target field is taken out of the tree before the plain parse, so it is not
                // parsed as the declared target class; it stays null until it is set below.
                JsonElement targetValue = object.remove(target.getName());
                Object upper = plain.fromJson(object, builder.upperLevelClass);
                // For example, with value "A" registered to a subclass, "type":"A" parses the
                // field into that subclass. A missing, JSON null or unregistered type value, or a
                // missing target value, leaves the field null.
                Class<? extends T> cls = typeValue == null || typeValue.isJsonNull()
                        ? null : builder.classes.get(typeValue.getAsString());
                if (cls != null && targetValue != null && !targetValue.isJsonNull()) {
                    try {
                        target.set(upper, plain.fromJson(targetValue, cls));
                    } catch (IllegalAccessException e) {
                        throw new JsonParseException(e);
                    }
                }
                return upper;
            }
        }).create();
    }

    private static Field findTargetField(Class<?> upperLevelClass, Class<?> targetClass) {
        for (Field field : upperLevelClass.getDeclaredFields()) {
            // Type equality is exact, so a field declared as a subclass or supertype of the target
            // class is not found; the first match in declaration order wins.
            if (field.getType() == targetClass) {
                // Needed for private fields; without it target.set throws IllegalAccessException,
                // which the deserializer rethrows as JsonParseException.
                field.setAccessible(true);
                return field;
            }
        }
        throw new IllegalArgumentException(upperLevelClass + " has no field of " + targetClass);
    }

    /**
     * typeOfT may be the upper level class or any type containing it (lists, wrappers).
     */
    public Object fromJson(String json, Type typeOfT) {
        return gson.fromJson(json, typeOfT);
    }

    public static class Builder<T> {
        private String typeElementName;
        private Class<T> targetClass;
        private Class<?> upperLevelClass;
        private final Map<String, Class<? extends T>> classes = new HashMap<>();

        public Builder<T> registerTypeElementName(String typeElementName) {
            this.typeElementName = typeElementName;
            return this;
        }

        public Builder<T> registerTargetClass(Class<T> targetClass) {
            this.targetClass = targetClass;
            return this;
        }

        public Builder<T> registerTargetUpperLevelClass(Class<?> upperLevelClass) {
            this.upperLevelClass = upperLevelClass;
            return this;
        }

        public Builder<T> registerTypeElementValueWithClassType(String typeElementValue, Class<? extends T> cls) {
            classes.put(typeElementValue, cls);
            return this;
        }

        public MultiTypeJsonParser<T> build() {
            return new MultiTypeJsonParser<>(this);
        }
    }
}
