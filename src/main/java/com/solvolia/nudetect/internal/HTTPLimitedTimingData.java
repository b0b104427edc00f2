/*
 * Builds one static metadata table that lets generic code read, write and validate two nullable
 * Integer timing fields by name instead of touching the fields directly. The static block copies
 * the parent's entries first and then adds one entry per field, each with a retriever, a setter,
 * an initializer, the INTEGER field type and a validator. getFieldMetadata hands out that single
 * shared map, so every instance is described by the same entries.
 */
package com.solvolia.nudetect.internal;

import androidx.appcompat.R$drawable;
import androidx.appcompat.R$styleable;

import com.solvolia.nudetect.ACSRenderingType;
import com.solvolia.nudetect.internal.validator.library.FieldMetadata;

import java.util.HashMap;

/** Connect and read timings in milliseconds, together with their field metadata. */
public class HTTPLimitedTimingData extends AbstractConvertible {

  public static final HashMap FIELD_METADATA;

  static {
    FIELD_METADATA = new HashMap();
    // The parent's entries go in first, so a key added below with the same name replaces the
    // inherited one rather than the other way round.
    FIELD_METADATA.putAll(AbstractConvertible.FIELD_METADATA);
    FieldMetadata connectMetadata = new FieldMetadata<>();
    // Any object that is not this type yields null here instead of a ClassCastException, so a
    // retriever called on the wrong parent reads as an unset field.
    connectMetadata.mValueRetriever =
        (parent) ->
            (parent instanceof HTTPLimitedTimingData
                ? ((HTTPLimitedTimingData) parent).connectTimeMS
                : null);
    connectMetadata.mValueSetter =
        (parent, value) -> {
          // The outcome is NOT_APPLICABLE for a foreign parent, FAILURE when castTo gives null,
          // and SUCCESS only after the normalized value is assigned; the field stays unchanged on
          // the first two.
          FieldMetadata.SetterResult r = FieldMetadata.SetterResult.NOT_APPLICABLE;
          if (parent instanceof HTTPLimitedTimingData) {
            r = FieldMetadata.SetterResult.FAILURE;
            Integer v = R$styleable.castTo(Integer.class, value);
            if ((v != null)) {
              ((HTTPLimitedTimingData) parent).connectTimeMS = R$styleable.normalize(v);
              r = FieldMetadata.SetterResult.SUCCESS;
            }
          }
          return r;
        };
    connectMetadata.mValueInitializer = (value) -> R$styleable.castTo(Integer.class, value);
    connectMetadata.mFieldType = R$drawable.INTEGER;
    FieldMetadata.ValidatorMetadata.Builder connectValidator =
        new FieldMetadata.ValidatorMetadata.Builder();
    connectValidator.mValidationDelegate = 1;
    ACSRenderingType.addValidator(
        connectValidator, FieldMetadata.ValidatorContext.THIS, connectValidator, connectMetadata);
    // Registers connectTimeMS; the returned metadata is filled in for readTimeMS.
    FieldMetadata readMetadata =
        ACSRenderingType.putAndCreateNext(
            FIELD_METADATA, "connectTimeMS", connectMetadata);
    // Same retriever, setter and initializer pattern as the connect entry, pointed at readTimeMS.
    readMetadata.mValueRetriever =
        (parent) ->
            (parent instanceof HTTPLimitedTimingData
                ? ((HTTPLimitedTimingData) parent).readTimeMS
                : null);
    readMetadata.mValueSetter =
        (parent, value) -> {
          FieldMetadata.SetterResult r = FieldMetadata.SetterResult.NOT_APPLICABLE;
          if (parent instanceof HTTPLimitedTimingData) {
            r = FieldMetadata.SetterResult.FAILURE;
            Integer v = R$styleable.castTo(Integer.class, value);
            if ((v != null)) {
              ((HTTPLimitedTimingData) parent).readTimeMS = R$styleable.normalize(v);
              r = FieldMetadata.SetterResult.SUCCESS;
            }
          }
          return r;
        };
    readMetadata.mValueInitializer = (value) -> R$styleable.castTo(Integer.class, value);
    readMetadata.mFieldType = R$drawable.INTEGER;
    FieldMetadata.ValidatorMetadata.Builder readValidator =
        new FieldMetadata.ValidatorMetadata.Builder();
    readValidator.mValidationDelegate = 1;
    ACSRenderingType.addValidator(
        readValidator, FieldMetadata.ValidatorContext.THIS, readValidator, readMetadata);
    // Lookups such as JsonSerializer.readMapIntoInstance find a field only through its key in this
    // map, so this key must match the wire name exactly.
    FIELD_METADATA.put("readTimeMS", readMetadata);
  }

  /**
   * Marked transient, so it takes no part in Java serialization; map conversion goes through the
   * metadata above, and toMap skips it while it is null.
   */
  public transient Integer connectTimeMS;

  public transient Integer readTimeMS;

  @Override
  public HashMap getFieldMetadata() {
    // The same static map is returned for every instance, so changing it changes the metadata seen
    // by all of them.
    return FIELD_METADATA;
  }
}
