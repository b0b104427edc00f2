/*
 * Validates received message JSON by reflection. The annotated fields of a message class,
 * inherited ones included, pair a SerializedName key with a FormatValidation rule. isValid checks
 * the JSON value under that key for its shape, its length in characters or UTF-8 bytes, and an
 * optional regex. checkForDuplicates streams the raw text separately, because a JsonObject holds
 * only one value per name. Presence checks add names to one set across calls, so a single helper
 * gathers all missing fields of a message until they are read.
 */
package com.privador.android.sdk;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Checks the fields of a received message against their FormatValidation rules. Fields are named
 * by their SerializedName; presence failures collect in this helper until read.
 */
final class ResponseValidationHelper {
    /**
     * Matches the 8-4-4-4-12 hex layout in either case. It is used with matches(), so the whole
     * string must fit.
     */
    private static final Pattern UUID_PATTERN = Pattern.compile("[0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{12}");

    /**
     * Insertion-ordered and deduplicated, so a name checked twice is reported once, in first-seen
     * order. This class never clears it.
     */
    private final Set<String> invalidElements = new LinkedHashSet<>();

    /**
     * True when the field's JSON value is absent or meets its FormatValidation rule.
     */
    public boolean isValidFormattedField(Class<?> type, String fieldName, JsonObject json) {
        // The first annotated field with this key decides. The type's own fields come before its
        // superclasses' fields, in the order getAllFields returns them.
        for (Field field : getAllFields(type)) {
            SerializedName name = field.getAnnotation(SerializedName.class);
            FormatValidation rule = field.getAnnotation(FormatValidation.class);
            if (name != null && rule != null && name.value().equals(fieldName)) {
                return isValid(rule, json.get(fieldName));
            }
        }
        // No field declares a rule for this name, so nothing restricts its value.
        return true;
    }

    /**
     * The names that occur more than once in one JSON object, at any depth.
     */
    public Set<String> checkForDuplicates(String rawJson) {
        Set<String> duplicates = new LinkedHashSet<>();
        try {
            JsonReader reader = new JsonReader(new StringReader(rawJson));
            // Lenient mode lets the walk continue over relaxed syntax such as unquoted names
            // instead of stopping at them.
            reader.setLenient(true);
            collectDuplicates(reader, duplicates);
        } catch (IOException | IllegalStateException e) {
            // the text was parsed before, so this is not reached for a received message
        }
        // If reading stops on an error, the duplicates found before it are still returned.
        return duplicates;
    }

    private void collectDuplicates(JsonReader reader, Set<String> duplicates) throws IOException {
        // Recursive descent in which each object keeps its own name set. For example,
        // {"a":1,"b":{"a":2}} gives no duplicates, while {"a":1,"a":2} gives [a].
        JsonToken token = reader.peek();
        if (token == JsonToken.BEGIN_OBJECT) {
            Set<String> names = new HashSet<>();
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                // add returns false for a name this object has already seen.
                if (!names.add(name)) {
                    duplicates.add(name);
                }
                // The value after each name is walked as well, so duplicates inside nested objects
                // and arrays are also found.
                collectDuplicates(reader, duplicates);
            }
            reader.endObject();
        } else if (token == JsonToken.BEGIN_ARRAY) {
            reader.beginArray();
            while (reader.hasNext()) {
                collectDuplicates(reader, duplicates);
            }
            reader.endArray();
        } else {
            // Primitives and nulls hold no names, so they are skipped whole.
            reader.skipValue();
        }
    }

    /**
     * Records name as missing when value is null or empty.
     */
    public void checkPresenceRequiredElement(String name, String value) {
        // TextUtils.isEmpty treats null and empty text alike. Whitespace-only text counts as
        // present.
        if (TextUtils.isEmpty(value)) {
            invalidElements.add(name);
        }
    }

    public Set<String> getInvalidElementsNames() {
        // Returns the live set rather than a snapshot, so later checks appear in it and a caller's
        // changes affect this helper.
        return invalidElements;
    }

    /**
     * The names of the annotated fields whose present JSON values break their rule.
     */
    public Set<String> validationReasonsByFormatAnnotation(Class<?> type, JsonObject json) {
        // Every annotated field is checked, inherited ones included. The result holds the JSON key
        // names, not the Java field names.
        Set<String> reasons = new LinkedHashSet<>();
        for (Field field : getAllFields(type)) {
            SerializedName name = field.getAnnotation(SerializedName.class);
            FormatValidation rule = field.getAnnotation(FormatValidation.class);
            if (name != null && rule != null && !isValid(rule, json.get(name.value()))) {
                reasons.add(name.value());
            }
        }
        return reasons;
    }

    public boolean isValidFieldLength(int length, int minLength, int maxLength) {
        // Both bounds are inclusive. With min 1 and max 36, lengths 1 and 36 pass, while 0 and 37
        // fail.
        return length >= minLength && length <= maxLength;
    }

    /**
     * The declared fields of type and of its superclasses.
     */
    public List<Field> getAllFields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        // Stops before Object, so Object's fields never take part. Fields are listed from the type
        // itself upward through each superclass.
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            Collections.addAll(fields, c.getDeclaredFields());
        }
        return fields;
    }

    /**
     * An absent or null value is valid here; presence is checked on its own. A primitive's text
     * and any other value's JSON text are measured against the lengths.
     */
    private boolean isValid(FormatValidation rule, JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return true;
        }
        // Only a JSON string counts here. The number 42 is a primitive but not a string, so the
        // UUID and default branches reject it.
        boolean isString = element instanceof JsonPrimitive && ((JsonPrimitive) element).isString();
        switch (rule.fieldType()) {
            case UUID:
                if (!isString || !UUID_PATTERN.matcher(element.getAsString()).matches()) {
                    return false;
                }
                break;
            case BOOLEAN:
                if (!(element instanceof JsonPrimitive) || !((JsonPrimitive) element).isBoolean()) {
                    return false;
                }
                break;
            case ARRAY:
                if (!element.isJsonArray()) {
                    return false;
                }
                break;
            case OBJECT:
                if (!element.isJsonObject()) {
                    return false;
                }
                break;
            case COMPLEX:
                if (element instanceof JsonPrimitive) {
                    return false;
                }
                break;
            // Covers STRING and any other type not named above: the value must be a JSON string.
            default:
                if (!isString) {
                    return false;
                }
        }
        // Primitives are measured by their value without quotes, other values by compact JSON
        // text. For example, the array [1,2] measures 5.
        String text = element instanceof JsonPrimitive ? element.getAsString() : element.toString();
        // Bytes and characters differ for non-ASCII text. For example, "é" is 1 character but 2
        // UTF-8 bytes.
        int length = rule.units() == FormatValidation.Units.bytes ? text.getBytes(StandardCharsets.UTF_8).length : text.length();
        if (!isValidFieldLength(length, rule.minLength(), rule.maxLength())) {
            return false;
        }
        // An empty pattern means no pattern check. Otherwise Pattern.matches anchors both ends,
        // and it compiles the pattern on each call.
        return rule.pattern().isEmpty() || Pattern.matches(rule.pattern(), text);
    }
}
