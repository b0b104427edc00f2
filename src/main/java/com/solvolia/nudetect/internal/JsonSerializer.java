/*
 * Converts between IMetadataProvider objects and nested Map and List trees, using each object's
 * FieldMetadata table as the schema. toMap walks an object's fields, turns each non-null value
 * into a string, map, list or plain value through toSerializable, and merges nested objects into
 * the output map. readMapIntoInstance goes the other way: each key that has metadata goes to
 * injectValueIntoInstance, which checks the value's shape against the field, marks the provider
 * malformed on a mismatch or failed set, and writes through the field's setter, recursing into
 * nested providers. readMapIntoInstanceTargets then visits every field to create and descend into
 * nested providers that are still null.
 */
package com.solvolia.nudetect.internal;

import androidx.appcompat.R$drawable;
import androidx.appcompat.R$styleable;

import com.horcrux.svg.ViewBox;
import com.solvolia.nudetect.exceptions.JsonDecodeException;
import com.solvolia.nudetect.internal.validator.library.FieldMetadata;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class JsonSerializer {

  /** Holder for the serialized form of a value. */
  public static final class Serializable {
    /**
     * Null when the value was written into the caller's carrier map instead, when nothing was left
     * after filtering, or when the processed input was null.
     */
    public Object object;
  }

  /**
   * Applied to every value at the start of toSerializable, before its type is checked; when null,
   * values are used unchanged.
   */
  public final IFunction<Object, Object> mValueProcessor;

  /** Unwraps {@link ICustomConvertible} values before serialization. */
  public JsonSerializer() {
    this(new CustomConvertibleUnwrapper());
  }

  public JsonSerializer(CustomConvertibleUnwrapper valueProcessor) {
    this.mValueProcessor = valueProcessor;
  }

  /**
   * Copies every entry of source into the map stored in target under field. That stored value must be a
   * Map. A key already present with a Map incoming is merged recursively, so its existing value
   * must be a Map too. Example: target {a:{x:1,y:{p:1}}}, source {y:{q:2},z:3} gives a =
   * {x:1,y:{p:1,q:2},z:3}.
   */
  public static void mergeObject(Map target, String field, Map source) {
    // The value under field must already be a Map; a missing entry fails with a
    // NullPointerException at the first lookup below.
    Map targetMap = (Map) target.get(field);
    Iterator it = source.keySet().iterator();
    while (it.hasNext()) {
      String key = (String) it.next();
      Object existing = targetMap.get(key);
      Object incoming = source.get(key);
      // Recursion happens only when the key already exists and the incoming value is a Map;
      // otherwise the incoming value simply overwrites, including a null incoming value.
      if (existing != null && (incoming instanceof Map)) {
        mergeObject(targetMap, key, toTypedMap((Map) incoming));
      } else {
        targetMap.put(key, incoming);
      }
    }
  }

  /**
   * Brings numbers to the field's declared numeric type: a Long 7 on an INTEGER field becomes
   * Integer 7, and 2.9 becomes 2 because intValue truncates. Values that are not numbers, and
   * fields of other types, pass through unchanged.
   */
  public static Object prepareValue(Object value, R$drawable fieldType) {
    if (value instanceof Number) {
      if (R$drawable.DOUBLE.equals(fieldType)) {
        value = Double.valueOf(((Number) value).doubleValue());
      } else if (R$drawable.INTEGER.equals(fieldType)) {
        value = Integer.valueOf(((Number) value).intValue());
      }
    }
    return value;
  }

  /**
   * An empty map or one whose keys are all Strings is returned as the same object; otherwise a new
   * HashMap with stringified keys is built, and if two keys stringify alike the one iterated later
   * wins.
   */
  public static Map<String, Object> toTypedMap(Map map) {
    Iterator it = map.keySet().iterator();
    boolean isStringMap = true;
    while (true) {
      if (!it.hasNext()) {
        break;
      } else if (!(it.next() instanceof String)) {
        isStringMap = false;
        break;
      }
    }
    if (isStringMap) {
      return map;
    }
    Map typedMap = new HashMap();
    Iterator it2 = map.keySet().iterator();
    while (it2.hasNext()) {
      Object key = it2.next();
      typedMap.put(ViewBox.stringify(key), map.get(key));
    }
    return typedMap;
  }

  public final void injectValueIntoInstance(
      IMetadataProvider provider,
      FieldMetadata<IMetadataProvider> field,
      Object value,
      Map<String, Object> errorOut)
      throws JsonDecodeException {
    // The field's current value sets the shape expected from the input: a field already holding a
    // List accepts only a List, and one holding a Map accepts only a Map.
    Object fieldValue = field.mValueRetriever.apply(provider);
    boolean isCollection = (fieldValue instanceof List) || (fieldValue instanceof Map);
    boolean isCollectionValue =
        isCollection || field.mDcoSyncEnabled || R$drawable.OBJECT.equals(field.mFieldType);
    // Input is rejected only for serializable fields with a non-null value of the wrong shape.
    // Example: a field holding a List given a Map is marked malformed and left untouched.
    boolean isValidInput =
        !(field.mSerializationEnabled
            && (value != null)
            && (((fieldValue instanceof List) && !(value instanceof List))
                || ((fieldValue instanceof Map) && !(value instanceof Map))
                || (!isCollectionValue
                    && ((value instanceof List) || (value instanceof Map))
                    && !(field.initValue(null) instanceof ICustomConvertible))));
    if (!isValidInput) {
      provider.markAsMalformed(field);
    }
    if (!(isValidInput && !(R$styleable.isEmpty(value)))) {
      return;
    }
    Object fieldValue2 = field.mValueRetriever.apply(provider);
    Object newValue = field.initValue(value);
    // Scalar fields get the initialized value at once, while List and Map fields keep their
    // existing container, which the loops below fill entry by entry.
    if (newValue != null
        && !(fieldValue2 instanceof List)
        && !(fieldValue2 instanceof Map)
        && field.mSerializationEnabled) {
      field.setValue(provider, newValue);
    } else {
      newValue = fieldValue2;
    }
    boolean isDcoParentInstance =
        (newValue instanceof IMetadataProvider) && field.mDcoSyncEnabled;
    // A fixed FAILURE used only for comparison with setter results, never as a return value.
    FieldMetadata.SetterResult setterStatus = FieldMetadata.SetterResult.FAILURE;
    if (isDcoParentInstance && (value instanceof Map)) {
      // The nested object is filled from the map first and then stored back through the setter, so
      // a failed set marks the parent field malformed.
      readMapIntoInstance(
          (IMetadataProvider) newValue, toTypedMap((Map) value), errorOut);
      if (setterStatus.equals(field.setValue(provider, prepareValue(newValue, field.mFieldType)))) {
        provider.markAsMalformed(field);
        return;
      }
      return;
    }
    if ((fieldValue2 instanceof List)) {
      if (!(value instanceof List)) {
        return;
      }
      // The setter gets one element per call rather than the whole list; each element is
      // numerically coerced, initialized and, for nested providers, filled from its own map.
      Iterator it = ((List) value).iterator();
      while (it.hasNext()) {
        Object entry = it.next();
        Object instance = field.initValue(prepareValue(entry, field.mFieldType));
        if ((instance instanceof IMetadataProvider) && field.mDcoSyncEnabled) {
          readMapIntoInstance(
              (IMetadataProvider) instance, toTypedMap((Map) entry), errorOut);
        }
        if (setterStatus.equals(
            field.setValue(provider, prepareValue(instance, field.mFieldType)))) {
          provider.markAsMalformed(field);
        }
      }
      return;
    }
    if (!(fieldValue2 instanceof Map)) {
      // Scalar values are set a second time here after coercion by prepareValue, and only this
      // result decides whether the field is marked malformed.
      if (setterStatus.equals(
          field.setValue(provider, prepareValue(newValue, field.mFieldType)))) {
        provider.markAsMalformed(field);
        return;
      }
      return;
    }
    if (!(value instanceof Map)) {
      return;
    }
    // Each map entry reaches the setter as a SimpleEntry whose key is stringified, so a map
    // field's setter takes one key-value pair per call.
    for (Map.Entry entry2 : (Set<Map.Entry>) ((Map) value).entrySet()) {
      Object entryValue = entry2.getValue();
      Object instance2 = field.initValue(prepareValue(entryValue, field.mFieldType));
      if ((instance2 instanceof IMetadataProvider) && field.mDcoSyncEnabled) {
        readMapIntoInstance(
            (IMetadataProvider) instance2, toTypedMap((Map) entryValue), errorOut);
      }
      if (setterStatus.equals(
          field.setValue(
              provider,
              new AbstractMap.SimpleEntry<>(ViewBox.stringify(entry2.getKey()), prepareValue(instance2, field.mFieldType))))) {
        provider.markAsMalformed(field);
      }
    }
  }

  public final void readMapIntoInstance(
      IMetadataProvider provider, Map<String, Object> map, Map<String, Object> errorOut)
      throws JsonDecodeException {
    // Keys with no entry in this table are skipped without error.
    Map fields = provider.getFieldMetadata();
    for (Map.Entry<String, Object> entry : map.entrySet()) {
      String key = entry.getKey();
      Object value = entry.getValue();
      FieldMetadata field = (FieldMetadata) fields.get(key);
      if (field != null && ViewBox.isEmpty(null)) {
        injectValueIntoInstance(provider, field, value, errorOut);
      }
    }
    // Runs after every key has been applied, so it sees the values just written.
    readMapIntoInstanceTargets(provider, fields, errorOut);
  }

  public final void readMapIntoInstanceTargets(
      IMetadataProvider provider, Map fields, Map errorOut)
      throws JsonDecodeException {
    Object fieldValue;
    Iterator it = fields.values().iterator();
    while (it.hasNext()) {
      FieldMetadata field = (FieldMetadata) it.next();
      Object fieldValue2 = field.mValueRetriever.apply(provider);
      // A null field whose initializer yields a nested provider gets that fresh instance set, so
      // the recursion below always has an object to descend into.
      if (fieldValue2 == null) {
        fieldValue = field.initValue(null);
        if (fieldValue instanceof IMetadataProvider) {
          field.setValue(provider, fieldValue);
        }
      } else {
        fieldValue = fieldValue2;
      }
      if (fieldValue instanceof IMetadataProvider) {
        IMetadataProvider provider2 = (IMetadataProvider) fieldValue;
        // Recursion depth follows the nesting of providers held in fields.
        readMapIntoInstanceTargets(provider2, provider2.getFieldMetadata(), errorOut);
      }
      if (!(ViewBox.isEmpty(null))) {
        injectValueIntoInstance(provider, field, null, errorOut);
      }
    }
  }

  public final void toMap(IMetadataProvider provider, Map out) {
    Map fields = provider.getFieldMetadata();
    Iterator it = fields.keySet().iterator();
    while (it.hasNext()) {
      String name = (String) it.next();
      FieldMetadata field = (FieldMetadata) fields.get(name);
      Object value = field.mValueRetriever.apply(provider);
      if (value == null) {
        continue;
      }
      // An existing Map under the same name is passed as the carrier, so fields of a nested
      // provider accumulate into what is already there rather than replacing it.
      Object obj = out.get(name);
      Map<String, Object> map =
          obj instanceof Map ? toTypedMap((Map) obj) : new HashMap();
      Serializable res = toSerializable(value, map);
      // A non-empty carrier means a nested provider wrote its fields, and that map becomes the
      // value to store.
      if (!(map.isEmpty())) {
        res.object = map;
      }
      // Fields with serialization disabled, and values that came out empty, are left out of the
      // output.
      if (!field.mSerializationEnabled || res.object == null) {
        continue;
      }
      if (!(ViewBox.isEmpty(null))) {
        throw null;
      }
      // An existing entry plus a Map result is merged recursively; every other case puts the
      // result, replacing any earlier value.
      if (out.get(name) != null && (res.object instanceof Map)) {
        mergeObject(out, name, toTypedMap((Map) res.object));
      } else {
        out.put(name, res.object);
      }
    }
  }

  /**
   * Types are checked in order: enumerables become their toString text; providers are written into
   * carrier and leave object null; maps and lists are converted element by element with keys
   * stringified, dropping empty results and yielding null when nothing remains; anything else
   * non-null is kept as is. Example: a List holding one provider becomes a list containing that
   * provider's field map.
   */
  public final Serializable toSerializable(Object obj, Map carrier) {
    Serializable res = new Serializable();
    Object processed = this.mValueProcessor != null ? this.mValueProcessor.apply(obj) : obj;
    if (processed instanceof AbstractEnumerable) {
      res.object = processed.toString();
    } else if (processed instanceof IMetadataProvider) {
      toMap((IMetadataProvider) processed, carrier);
      res.object = null;
    } else if (processed instanceof Map) {
      Map map = (Map) processed;
      Map map2 = new HashMap();
      Iterator it = map.keySet().iterator();
      while (it.hasNext()) {
        Object key = it.next();
        Map parsedMap = new HashMap();
        Serializable value = toSerializable(map.get(key), parsedMap);
        if (!(parsedMap.isEmpty())) {
          map2.put(ViewBox.stringify(key), parsedMap);
        } else if (!(R$styleable.isEmpty(value.object))) {
          map2.put(ViewBox.stringify(key), value.object);
        }
      }
      res.object = !(map2.isEmpty()) ? map2 : null;
    } else if (processed instanceof List) {
      List target = (List) processed;
      List list = new ArrayList();
      for (Object entry : target) {
        Map listCarrier = new HashMap();
        Serializable value2 = toSerializable(entry, listCarrier);
        if (!(listCarrier.isEmpty())) {
          list.add(listCarrier);
        } else if (!(R$styleable.isEmpty(value2.object))) {
          list.add(value2.object);
        }
      }
      res.object = !(list.isEmpty()) ? list : null;
    } else if (processed != null) {
      res.object = processed;
    }
    return res;
  }
}
