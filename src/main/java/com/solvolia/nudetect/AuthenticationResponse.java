/*
 * Holds the fields of one authentication response and a static table that lets generic code read,
 * write, build and validate each of the 25 public fields by name. A static initializer runs once
 * when the class loads. It copies the parent APIResponse entries into FIELD_METADATA, then builds
 * one FieldMetadata per field and stores it under that field's name. Each FieldMetadata holds a
 * retriever, a setter, an initializer, serialization and type flags, and an ordered list of
 * validator descriptors. Every instance returns that one shared map from getFieldMetadata, so the
 * table describes the class while the values live in each instance's public fields. Setters report
 * NOT_APPLICABLE, FAILURE or SUCCESS instead of throwing, and three retrievers create their
 * container the first time they are read.
 */
package com.solvolia.nudetect;

import androidx.appcompat.R$drawable;
import androidx.appcompat.R$styleable;

import com.horcrux.svg.ViewBox;
import com.solvolia.nudetect.internal.APIResponse;
import com.solvolia.nudetect.internal.AbstractCustomConvertible;
import com.solvolia.nudetect.internal.ComplexType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Extends APIResponse and overrides only getFieldMetadata; everything specific to this type lives
 * in the static table and the public fields below, which the table's closures read and write by
 * casting the target back to AuthenticationResponse.
 */
public final class AuthenticationResponse extends APIResponse {

    // field metadata map
    public static final HashMap FIELD_METADATA = new HashMap();
    static {
        // Parent entries go in first so that a put below using the same name replaces the
        // inherited descriptor rather than being replaced by it. Moving this line after the puts
        // would reverse that precedence and let the parent's entry win.
        FIELD_METADATA.putAll(APIResponse.FIELD_METADATA);

        // Constructing metadata for field "sdkTransID"

        com.solvolia.nudetect.internal.validator.library.FieldMetadata metadata_sdkTransID = new com.solvolia.nudetect.internal.validator.library.FieldMetadata();
        // The retriever returns sdkTransID for an AuthenticationResponse target and null for
        // anything else. A null result therefore cannot tell an unset field from a target of the
        // wrong type.
        metadata_sdkTransID.mValueRetriever = new com.solvolia.nudetect.internal.IFunction() {
            @Override
            public final Object apply(Object target) {
                return target instanceof AuthenticationResponse ? ((AuthenticationResponse) target).sdkTransID : null;
            }
        };
        metadata_sdkTransID.mValueSetter = new com.solvolia.nudetect.internal.IBiFunction<com.solvolia.nudetect.internal.IMetadataProvider, Object, com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult>() {
            @Override
            public final com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult apply(com.solvolia.nudetect.internal.IMetadataProvider target, Object value) {
                // The result starts as NOT_APPLICABLE for foreign targets and drops to FAILURE
                // once the target type matches. It rises to SUCCESS only after a non-null
                // conversion has been stored; on FAILURE the field keeps whatever value it had.
                com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult result = com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult.NOT_APPLICABLE;
                if (target instanceof AuthenticationResponse) {
                    result = com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult.FAILURE;
                    // R$styleable.castTo receives the target class UUID together with the incoming
                    // value. Its null or non-null result is the sole thing that separates FAILURE
                    // from SUCCESS in this setter.
                    UUID v = (UUID) R$styleable.castTo(UUID.class, value);
                    if (v != null) {
                        ((AuthenticationResponse) target).sdkTransID = (UUID) R$styleable.normalize(v);
                        // SUCCESS is reported only after the assignment just above. The value
                        // stored there is the output of R$styleable.normalize, not the castTo
                        // result itself.
                        result = com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult.SUCCESS;
                    }
                }
                return result;
            }
        };
        // The initializer builds a fresh UUID wrapper and hands it the incoming value through
        // setRawValue. Unlike the setter it does not go through castTo, and it returns a new
        // object on every call.
        metadata_sdkTransID.mValueInitializer = new com.solvolia.nudetect.internal.IFunction<Object, Object>() {
            @Override
            public final Object apply(Object value) {
                UUID v = new UUID();
                v.setRawValue(value);
                return v;
            }
        };
        // Serialization is switched on for every descriptor in this table, so no field of this
        // response is excluded by this flag.
        metadata_sdkTransID.mSerializationEnabled = true;
        // The ComplexType.UUID tag is shared by sdkTransID, threeDSServerTransID, acsTransID and
        // dsTransID, the four fields whose initializers build UUID wrappers.
        metadata_sdkTransID.mFieldType = ComplexType.UUID;
        com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorMetadata.Builder metadata_sdkTransID_builder_mandatory = new com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorMetadata.Builder();
        // The only validator for this field uses delegate code 1 in the THIS context and carries
        // no extra properties.
        metadata_sdkTransID_builder_mandatory.mValidationDelegate = 1;
        metadata_sdkTransID_builder_mandatory.addContext(com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorContext.THIS);
        // The builder must be fully configured before this ValidatorMetadata constructor call,
        // since nothing touches it again afterward.
        metadata_sdkTransID.addValidator(new com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorMetadata(metadata_sdkTransID_builder_mandatory));
        // The key must match the field name exactly. A different spelling would leave the field
        // without metadata under its real name while adding an unrelated entry.
        FIELD_METADATA.put("sdkTransID", metadata_sdkTransID);

        // Constructing metadata for field "threeDSServerTransID"

        com.solvolia.nudetect.internal.validator.library.FieldMetadata metadata_threeDSServerTransID = new com.solvolia.nudetect.internal.validator.library.FieldMetadata();
        // Same read pattern as sdkTransID: it returns threeDSServerTransID for a matching target
        // and null otherwise, and it never creates a value.
        metadata_threeDSServerTransID.mValueRetriever = new com.solvolia.nudetect.internal.IFunction() {
            @Override
            public final Object apply(Object target) {
                return target instanceof AuthenticationResponse ? ((AuthenticationResponse) target).threeDSServerTransID : null;
            }
        };
        metadata_threeDSServerTransID.mValueSetter = new com.solvolia.nudetect.internal.IBiFunction<com.solvolia.nudetect.internal.IMetadataProvider, Object, com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult>() {
            @Override
            public final com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult apply(com.solvolia.nudetect.internal.IMetadataProvider target, Object value) {
                // The three-state result follows the same progression as the other scalar setters:
                // NOT_APPLICABLE, then FAILURE, then SUCCESS.
                com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult result = com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult.NOT_APPLICABLE;
                if (target instanceof AuthenticationResponse) {
                    result = com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult.FAILURE;
                    // Only a non-null castTo result replaces the field, so a failed conversion
                    // keeps any earlier threeDSServerTransID untouched.
                    UUID v = (UUID) R$styleable.castTo(UUID.class, value);
                    if (v != null) {
                        ((AuthenticationResponse) target).threeDSServerTransID = (UUID) R$styleable.normalize(v);
                        result = com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult.SUCCESS;
                    }
                }
                return result;
            }
        };
        // The initializer ignores any existing field value and wraps the raw input in a new UUID
        // through setRawValue.
        metadata_threeDSServerTransID.mValueInitializer = new com.solvolia.nudetect.internal.IFunction<Object, Object>() {
            @Override
            public final Object apply(Object value) {
                UUID v = new UUID();
                v.setRawValue(value);
                return v;
            }
        };
        metadata_threeDSServerTransID.mSerializationEnabled = true;
        metadata_threeDSServerTransID.mFieldType = ComplexType.UUID;
        com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorMetadata.Builder metadata_threeDSServerTransID_builder_mandatory = new com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorMetadata.Builder();
        // Delegate code 1 in context THIS is the sole validator here, the same shape used for the
        // other UUID fields.
        metadata_threeDSServerTransID_builder_mandatory.mValidationDelegate = 1;
        metadata_threeDSServerTransID_builder_mandatory.addContext(com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorContext.THIS);
        metadata_threeDSServerTransID.addValidator(new com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorMetadata(metadata_threeDSServerTransID_builder_mandatory));
        // Registered under "threeDSServerTransID", matching the public field of the same name
        // declared below.
        FIELD_METADATA.put("threeDSServerTransID", metadata_threeDSServerTransID);

        // Constructing metadata for field "acsChallengeMandated"

        com.solvolia.nudetect.internal.validator.library.FieldMetadata metadata_acsChallengeMandated = new com.solvolia.nudetect.internal.validator.library.FieldMetadata();
        // Returns acsChallengeMandated directly for a matching target; there is no lazy creation
        // for this field.
        metadata_acsChallengeMandated.mValueRetriever = new com.solvolia.nudetect.internal.IFunction() {
            @Override
            public final Object apply(Object target) {
                return target instanceof AuthenticationResponse ? ((AuthenticationResponse) target).acsChallengeMandated : null;
            }
        };
        metadata_acsChallengeMandated.mValueSetter = new com.solvolia.nudetect.internal.IBiFunction<com.solvolia.nudetect.internal.IMetadataProvider, Object, com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult>() {
            @Override
            public final com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult apply(com.solvolia.nudetect.internal.IMetadataProvider target, Object value) {
                com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult result = com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult.NOT_APPLICABLE;
                if (target instanceof AuthenticationResponse) {
                    result = com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult.FAILURE;
                    // Converts the input to BooleanYesNo through castTo. Any input that yields
                    // null leaves acsChallengeMandated as it was and reports FAILURE.
                    BooleanYesNo v = (BooleanYesNo) R$styleable.castTo(BooleanYesNo.class, value);
                    if (v != null) {
                        ((AuthenticationResponse) target).acsChallengeMandated = (BooleanYesNo) R$styleable.normalize(v);
                        result = com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult.SUCCESS;
                    }
                }
                return result;
            }
        };
        metadata_acsChallengeMandated.mValueInitializer = new com.solvolia.nudetect.internal.IFunction<Object, Object>() {
            @Override
            public final Object apply(Object value) {
                // Initialization goes through BooleanYesNo.fromObject instead of constructing a
                // wrapper and calling setRawValue, unlike the UUID and URL fields.
                return BooleanYesNo.fromObject(value);
            }
        };
        metadata_acsChallengeMandated.mSerializationEnabled = true;
        // The ComplexType.BOOLEAN_YES_NO tag is shared with acsDecConInd, whose descriptor is
        // built the same way.
        metadata_acsChallengeMandated.mFieldType = ComplexType.BOOLEAN_YES_NO;
        com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorMetadata.Builder metadata_acsChallengeMandated_builder_mandatory = new com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorMetadata.Builder();
        // A single validator with delegate code 1 in context THIS and no properties.
        metadata_acsChallengeMandated_builder_mandatory.mValidationDelegate = 1;
        metadata_acsChallengeMandated_builder_mandatory.addContext(com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorContext.THIS);
        metadata_acsChallengeMandated.addValidator(new com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorMetadata(metadata_acsChallengeMandated_builder_mandatory));
        // Stored under "acsChallengeMandated"; if APIResponse.FIELD_METADATA held the same key,
        // this entry replaces it.
        FIELD_METADATA.put("acsChallengeMandated", metadata_acsChallengeMandated);

        // Constructing metadata for field "acsDecConInd"

        com.solvolia.nudetect.internal.validator.library.FieldMetadata metadata_acsDecConInd = new com.solvolia.nudetect.internal.validator.library.FieldMetadata();
        // Plain read of acsDecConInd; foreign targets give null.
        metadata_acsDecConInd.mValueRetriever = new com.solvolia.nudetect.internal.IFunction() {
            @Override
            public final Object apply(Object target) {
                return target instanceof AuthenticationResponse ? ((AuthenticationResponse) target).acsDecConInd : null;
            }
        };
        metadata_acsDecConInd.mValueSetter = new com.solvolia.nudetect.internal.IBiFunction<com.solvolia.nudetect.internal.IMetadataProvider, Object, com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult>() {
            @Override
            public final com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult apply(com.solvolia.nudetect.internal.IMetadataProvider target, Object value) {
                com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult result = com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult.NOT_APPLICABLE;
                if (target instanceof AuthenticationResponse) {
                    result = com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult.FAILURE;
                    // Same BooleanYesNo conversion as acsChallengeMandated. The normalize output
                    // is what gets stored, and only after castTo returned non-null.
                    BooleanYesNo v = (BooleanYesNo) R$styleable.castTo(BooleanYesNo.class, value);
                    if (v != null) {
                        ((AuthenticationResponse) target).acsDecConInd = (BooleanYesNo) R$styleable.normalize(v);
                        result = com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult.SUCCESS;
                    }
                }
                return result;
            }
        };
        metadata_acsDecConInd.mValueInitializer = new com.solvolia.nudetect.internal.IFunction<Object, Object>() {
            @Override
            public final Object apply(Object value) {
                // BooleanYesNo.fromObject decides how the raw input maps to a value; this closure
                // adds no handling of its own.
                return BooleanYesNo.fromObject(value);
            }
        };
        metadata_acsDecConInd.mSerializationEnabled = true;
        metadata_acsDecConInd.mFieldType = ComplexType.BOOLEAN_YES_NO;
        com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorMetadata.Builder metadata_acsDecConInd_builder_mandatory = new com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorMetadata.Builder();
        // This field has one validator, delegate code 1 in context THIS.
        metadata_acsDecConInd_builder_mandatory.mValidationDelegate = 1;
        metadata_acsDecConInd_builder_mandatory.addContext(com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorContext.THIS);
        metadata_acsDecConInd.addValidator(new com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorMetadata(metadata_acsDecConInd_builder_mandatory));
        // Registered under "acsDecConInd".
        FIELD_METADATA.put("acsDecConInd", metadata_acsDecConInd);

        // Constructing metadata for field "acsOperatorID"

        com.solvolia.nudetect.internal.validator.library.FieldMetadata metadata_acsOperatorID = new com.solvolia.nudetect.internal.validator.library.FieldMetadata();
        // Reads acsOperatorID without side effects; the value may be null when nothing has been
        // set.
        metadata_acsOperatorID.mValueRetriever = new com.solvolia.nudetect.internal.IFunction() {
            @Override
            public final Object apply(Object target) {
                return target instanceof AuthenticationResponse ? ((AuthenticationResponse) target).acsOperatorID : null;
            }
        };
        metadata_acsOperatorID.mValueSetter = new com.solvolia.nudetect.internal.IBiFunction<com.solvolia.nudetect.internal.IMetadataProvider, Object, com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult>() {
            @Override
            public final com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult apply(com.solvolia.nudetect.internal.IMetadataProvider target, Object value) {
                com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult result = com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult.NOT_APPLICABLE;
                if (target instanceof AuthenticationResponse) {
                    result = com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult.FAILURE;
                    // With String as the target class, castTo decides which inputs are accepted;
                    // only a non-null result is normalized and stored.
                    String v = (String) R$styleable.castTo(String.class, value);
                    if (v != null) {
                        ((AuthenticationResponse) target).acsOperatorID = (String) R$styleable.normalize(v);
                        result = com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult.SUCCESS;
                    }
                }
                return result;
            }
        };
        metadata_acsOperatorID.mValueInitializer = new com.solvolia.nudetect.internal.IFunction<Object, Object>() {
            @Override
            public final Object apply(Object value) {
                // The initializer returns the castTo result directly, without normalize. It can
                // therefore yield null in cases where the setter would report FAILURE.
                return R$styleable.castTo(String.class, value);
            }
        };
        metadata_acsOperatorID.mSerializationEnabled = true;
        // Plain strings are tagged with R$drawable.STRING rather than a ComplexType constant; the
        // same tag appears on the other String fields.
        metadata_acsOperatorID.mFieldType = R$drawable.STRING;
        com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorMetadata.Builder metadata_acsOperatorID_builder_lengthIfExists = new com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorMetadata.Builder();
        // First validator: delegate code 6 in context T with MIN_LENGTH 1 and no MAX_LENGTH, so
        // only a lower bound is declared for this field.
        metadata_acsOperatorID_builder_lengthIfExists.mValidationDelegate = 6;
        metadata_acsOperatorID_builder_lengthIfExists.addContext(com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorContext.T);
        metadata_acsOperatorID_builder_lengthIfExists.addProperty(com.solvolia.nudetect.internal.validator.library.Property.MIN_LENGTH, 1);
        metadata_acsOperatorID.addValidator(new com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorMetadata(metadata_acsOperatorID_builder_lengthIfExists));
        com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorMetadata.Builder metadata_acsOperatorID_builder_conditional = new com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorMetadata.Builder();
        // Second validator: delegate code 1 in context THIS with no properties, attached after the
        // length descriptor.
        metadata_acsOperatorID_builder_conditional.mValidationDelegate = 1;
        metadata_acsOperatorID_builder_conditional.addContext(com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorContext.THIS);
        metadata_acsOperatorID.addValidator(new com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorMetadata(metadata_acsOperatorID_builder_conditional));
        // Registered under "acsOperatorID" with two validators in the order they were added.
        FIELD_METADATA.put("acsOperatorID", metadata_acsOperatorID);

        // Constructing metadata for field "acsReferenceNumber"

        com.solvolia.nudetect.internal.validator.library.FieldMetadata metadata_acsReferenceNumber = new com.solvolia.nudetect.internal.validator.library.FieldMetadata();
        // Plain read of acsReferenceNumber; a foreign target yields null.
        metadata_acsReferenceNumber.mValueRetriever = new com.solvolia.nudetect.internal.IFunction() {
            @Override
            public final Object apply(Object target) {
                return target instanceof AuthenticationResponse ? ((AuthenticationResponse) target).acsReferenceNumber : null;
            }
        };
        metadata_acsReferenceNumber.mValueSetter = new com.solvolia.nudetect.internal.IBiFunction<com.solvolia.nudetect.internal.IMetadataProvider, Object, com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult>() {
            @Override
            public final com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult apply(com.solvolia.nudetect.internal.IMetadataProvider target, Object value) {
                com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult result = com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult.NOT_APPLICABLE;
                if (target instanceof AuthenticationResponse) {
                    result = com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult.FAILURE;
                    // Same String conversion as acsOperatorID: a null castTo result means FAILURE
                    // and no write.
                    String v = (String) R$styleable.castTo(String.class, value);
                    if (v != null) {
                        ((AuthenticationResponse) target).acsReferenceNumber = (String) R$styleable.normalize(v);
                        result = com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult.SUCCESS;
                    }
                }
                return result;
            }
        };
        metadata_acsReferenceNumber.mValueInitializer = new com.solvolia.nudetect.internal.IFunction<Object, Object>() {
            @Override
            public final Object apply(Object value) {
                // Returns the castTo result without normalize, so the initializer and the setter
                // can produce different objects for the same input.
                return R$styleable.castTo(String.class, value);
            }
        };
        metadata_acsReferenceNumber.mSerializationEnabled = true;
        metadata_acsReferenceNumber.mFieldType = R$drawable.STRING;
        com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorMetadata.Builder metadata_acsReferenceNumber_builder_lengthIfExists = new com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorMetadata.Builder();
        // Delegate code 6 in context T carries both bounds. With MIN_LENGTH 1 and MAX_LENGTH 32, a
        // value of 1 to 32 characters is inside the declared range, while an empty value or a
        // 33-character value is outside.
        metadata_acsReferenceNumber_builder_lengthIfExists.mValidationDelegate = 6;
        metadata_acsReferenceNumber_builder_lengthIfExists.addContext(com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorContext.T);
        metadata_acsReferenceNumber_builder_lengthIfExists.addProperty(com.solvolia.nudetect.internal.validator.library.Property.MAX_LENGTH, 32);
        metadata_acsReferenceNumber_builder_lengthIfExists.addProperty(com.solvolia.nudetect.internal.validator.library.Property.MIN_LENGTH, 1);
        metadata_acsReferenceNumber.addValidator(new com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorMetadata(metadata_acsReferenceNumber_builder_lengthIfExists));
        com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorMetadata.Builder metadata_acsReferenceNumber_builder_conditional = new com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorMetadata.Builder();
        // Followed by the usual delegate-1 THIS descriptor without properties.
        metadata_acsReferenceNumber_builder_conditional.mValidationDelegate = 1;
        metadata_acsReferenceNumber_builder_conditional.addContext(com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorContext.THIS);
        metadata_acsReferenceNumber.addValidator(new com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorMetadata(metadata_acsReferenceNumber_builder_conditional));
        // Registered under "acsReferenceNumber".
        FIELD_METADATA.put("acsReferenceNumber", metadata_acsReferenceNumber);

        // Constructing metadata for field "acsRenderingType"

        com.solvolia.nudetect.internal.validator.library.FieldMetadata metadata_acsRenderingType = new com.solvolia.nudetect.internal.validator.library.FieldMetadata();
        metadata_acsRenderingType.mValueRetriever = new com.solvolia.nudetect.internal.IFunction() {
            @Override
            public final Object apply(Object target) {
                // This retriever has a side effect, unlike the scalar ones. Reading a response
                // whose acsRenderingType is null stores a new ACSRenderingType on it and returns
                // that instance. The result is therefore non-null for any matching target, and
                // later reads return the same object.
                if (target instanceof AuthenticationResponse) {
                    AuthenticationResponse response = (AuthenticationResponse) target;
                    // Created on first access
                    if (response.acsRenderingType == null) {
                        response.acsRenderingType = new ACSRenderingType();
                    }
                    return response.acsRenderingType;
                }
                // Foreign targets get null and are left unmodified; no instance is created for
                // them.
                return null;
            }
        };
        metadata_acsRenderingType.mValueSetter = new com.solvolia.nudetect.internal.IBiFunction<com.solvolia.nudetect.internal.IMetadataProvider, Object, com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult>() {
            @Override
            public final com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult apply(com.solvolia.nudetect.internal.IMetadataProvider target, Object value) {
                com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult result = com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult.NOT_APPLICABLE;
                if (target instanceof AuthenticationResponse) {
                    result = com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult.FAILURE;
                    // The setter replaces the whole nested object instead of merging into the one
                    // the retriever may have created. Anything already placed on the old instance
                    // is dropped once SUCCESS is reached.
                    ACSRenderingType v = (ACSRenderingType) R$styleable.castTo(ACSRenderingType.class, value);
                    if (v != null) {
                        ((AuthenticationResponse) target).acsRenderingType = (ACSRenderingType) R$styleable.normalize(v);
                        result = com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult.SUCCESS;
                    }
                }
                return result;
            }
        };
        metadata_acsRenderingType.mValueInitializer = new com.solvolia.nudetect.internal.IFunction<Object, Object>() {
            @Override
            public final Object apply(Object value) {
                // The initializer ignores its argument and returns an empty ACSRenderingType, so
                // any content must be filled in through later calls.
                return new ACSRenderingType();
            }
        };
        // mDcoSyncEnabled is set on only two descriptors in this table, this one and
        // messageExtension; both hold nested objects rather than scalars.
        metadata_acsRenderingType.mDcoSyncEnabled = true;
        metadata_acsRenderingType.mSerializationEnabled = true;
        // Tagged ComplexType.ACS_RENDERING_TYPE; no other descriptor here uses this tag.
        metadata_acsRenderingType.mFieldType = ComplexType.ACS_RENDERING_TYPE;
        com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorMetadata.Builder metadata_acsRenderingType_builder_conditional = new com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorMetadata.Builder();
        // A single validator with delegate code 1 in context THIS and no properties.
        metadata_acsRenderingType_builder_conditional.mValidationDelegate = 1;
        metadata_acsRenderingType_builder_conditional.addContext(com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorContext.THIS);
        metadata_acsRenderingType.addValidator(new com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorMetadata(metadata_acsRenderingType_builder_conditional));
        // Registered under "acsRenderingType".
        FIELD_METADATA.put("acsRenderingType", metadata_acsRenderingType);

        // Constructing metadata for field "acsSignedContent"

        com.solvolia.nudetect.internal.validator.library.FieldMetadata metadata_acsSignedContent = new com.solvolia.nudetect.internal.validator.library.FieldMetadata();
        // Plain read of acsSignedContent with no lazy creation.
        metadata_acsSignedContent.mValueRetriever = new com.solvolia.nudetect.internal.IFunction() {
            @Override
            public final Object apply(Object target) {
                return target instanceof AuthenticationResponse ? ((AuthenticationResponse) target).acsSignedContent : null;
            }
        };
        metadata_acsSignedContent.mValueSetter = new com.solvolia.nudetect.internal.IBiFunction<com.solvolia.nudetect.internal.IMetadataProvider, Object, com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult>() {
            @Override
            public final com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult apply(com.solvolia.nudetect.internal.IMetadataProvider target, Object value) {
                com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult result = com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult.NOT_APPLICABLE;
                if (target instanceof AuthenticationResponse) {
                    result = com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult.FAILURE;
                    // Only a non-null castTo result for String replaces acsSignedContent;
                    // otherwise the setter returns FAILURE and leaves the field alone.
                    String v = (String) R$styleable.castTo(String.class, value);
                    if (v != null) {
                        ((AuthenticationResponse) target).acsSignedContent = (String) R$styleable.normalize(v);
                        result = com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult.SUCCESS;
                    }
                }
                return result;
            }
        };
        metadata_acsSignedContent.mValueInitializer = new com.solvolia.nudetect.internal.IFunction<Object, Object>() {
            @Override
            public final Object apply(Object value) {
                // The raw castTo result is returned, with no normalize step.
                return R$styleable.castTo(String.class, value);
            }
        };
        metadata_acsSignedContent.mSerializationEnabled = true;
        metadata_acsSignedContent.mFieldType = R$drawable.STRING;
        com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorMetadata.Builder metadata_acsSignedContent_builder_lengthIfExists = new com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorMetadata.Builder();
        // Delegate code 6 in context T with MIN_LENGTH 1 only. No upper bound is declared for this
        // field, unlike acsReferenceNumber and cardholderInfo.
        metadata_acsSignedContent_builder_lengthIfExists.mValidationDelegate = 6;
        metadata_acsSignedContent_builder_lengthIfExists.addContext(com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorContext.T);
        metadata_acsSignedContent_builder_lengthIfExists.addProperty(com.solvolia.nudetect.internal.validator.library.Property.MIN_LENGTH, 1);
        metadata_acsSignedContent.addValidator(new com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorMetadata(metadata_acsSignedContent_builder_lengthIfExists));
        com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorMetadata.Builder metadata_acsSignedContent_builder_conditional = new com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorMetadata.Builder();
        // Delegate code 1 in context THIS follows as the second validator.
        metadata_acsSignedContent_builder_conditional.mValidationDelegate = 1;
        metadata_acsSignedContent_builder_conditional.addContext(com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorContext.THIS);
        metadata_acsSignedContent.addValidator(new com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorMetadata(metadata_acsSignedContent_builder_conditional));
        // Registered under "acsSignedContent".
        FIELD_METADATA.put("acsSignedContent", metadata_acsSignedContent);

        // Constructing metadata for field "acsTransID"

        com.solvolia.nudetect.internal.validator.library.FieldMetadata metadata_acsTransID = new com.solvolia.nudetect.internal.validator.library.FieldMetadata();
        // Returns acsTransID for a matching target, or null.
        metadata_acsTransID.mValueRetriever = new com.solvolia.nudetect.internal.IFunction() {
            @Override
            public final Object apply(Object target) {
                return target instanceof AuthenticationResponse ? ((AuthenticationResponse) target).acsTransID : null;
            }
        };
        metadata_acsTransID.mValueSetter = new com.solvolia.nudetect.internal.IBiFunction<com.solvolia.nudetect.internal.IMetadataProvider, Object, com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult>() {
            @Override
            public final com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult apply(com.solvolia.nudetect.internal.IMetadataProvider target, Object value) {
                com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult result = com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult.NOT_APPLICABLE;
                if (target instanceof AuthenticationResponse) {
                    result = com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult.FAILURE;
                    // UUID conversion identical to the other transaction identifiers: null from
                    // castTo gives FAILURE and no assignment.
                    UUID v = (UUID) R$styleable.castTo(UUID.class, value);
                    if (v != null) {
                        ((AuthenticationResponse) target).acsTransID = (UUID) R$styleable.normalize(v);
                        result = com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult.SUCCESS;
                    }
                }
                return result;
            }
        };
        metadata_acsTransID.mValueInitializer = new com.solvolia.nudetect.internal.IFunction<Object, Object>() {
            @Override
            public final Object apply(Object value) {
                // A new UUID wrapper receives the raw input through setRawValue; nothing is shared
                // between calls.
                UUID v = new UUID();
                v.setRawValue(value);
                return v;
            }
        };
        metadata_acsTransID.mSerializationEnabled = true;
        metadata_acsTransID.mFieldType = ComplexType.UUID;
        com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorMetadata.Builder metadata_acsTransID_builder_mandatory = new com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorMetadata.Builder();
        // Single validator, delegate code 1 in context THIS.
        metadata_acsTransID_builder_mandatory.mValidationDelegate = 1;
        metadata_acsTransID_builder_mandatory.addContext(com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorContext.THIS);
        metadata_acsTransID.addValidator(new com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorMetadata(metadata_acsTransID_builder_mandatory));
        // Registered under "acsTransID".
        FIELD_METADATA.put("acsTransID", metadata_acsTransID);

        // Constructing metadata for field "acsURL"

        com.solvolia.nudetect.internal.validator.library.FieldMetadata metadata_acsURL = new com.solvolia.nudetect.internal.validator.library.FieldMetadata();
        // Plain read of acsURL; foreign targets get null.
        metadata_acsURL.mValueRetriever = new com.solvolia.nudetect.internal.IFunction() {
            @Override
            public final Object apply(Object target) {
                return target instanceof AuthenticationResponse ? ((AuthenticationResponse) target).acsURL : null;
            }
        };
        metadata_acsURL.mValueSetter = new com.solvolia.nudetect.internal.IBiFunction<com.solvolia.nudetect.internal.IMetadataProvider, Object, com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult>() {
            @Override
            public final com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult apply(com.solvolia.nudetect.internal.IMetadataProvider target, Object value) {
                com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult result = com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult.NOT_APPLICABLE;
                if (target instanceof AuthenticationResponse) {
                    result = com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult.FAILURE;
                    // castTo is given URL.class, and the result is stored only when non-null,
                    // after normalize.
                    URL v = (URL) R$styleable.castTo(URL.class, value);
                    if (v != null) {
                        ((AuthenticationResponse) target).acsURL = (URL) R$styleable.normalize(v);
                        result = com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult.SUCCESS;
                    }
                }
                return result;
            }
        };
        metadata_acsURL.mValueInitializer = new com.solvolia.nudetect.internal.IFunction<Object, Object>() {
            @Override
            public final Object apply(Object value) {
                // Built the same way as the UUID wrappers: a new instance plus setRawValue with
                // the incoming value.
                URL v = new URL();
                v.setRawValue(value);
                return v;
            }
        };
        metadata_acsURL.mSerializationEnabled = true;
        // Tagged ComplexType.URL, the only descriptor here with that tag.
        metadata_acsURL.mFieldType = ComplexType.URL;
        com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorMetadata.Builder metadata_acsURL_builder_conditional = new com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorMetadata.Builder();
        // Only the delegate-1 THIS validator is attached; no length or format property is declared
        // for this field.
        metadata_acsURL_builder_conditional.mValidationDelegate = 1;
        metadata_acsURL_builder_conditional.addContext(com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorContext.THIS);
        metadata_acsURL.addValidator(new com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorMetadata(metadata_acsURL_builder_conditional));
        // Registered under "acsURL".
        FIELD_METADATA.put("acsURL", metadata_acsURL);

        // Constructing metadata for field "authenticationType"

        com.solvolia.nudetect.internal.validator.library.FieldMetadata metadata_authenticationType = new com.solvolia.nudetect.internal.validator.library.FieldMetadata();
        // Plain read of authenticationType without lazy creation.
        metadata_authenticationType.mValueRetriever = new com.solvolia.nudetect.internal.IFunction() {
            @Override
            public final Object apply(Object target) {
                return target instanceof AuthenticationResponse ? ((AuthenticationResponse) target).authenticationType : null;
            }
        };
        metadata_authenticationType.mValueSetter = new com.solvolia.nudetect.internal.IBiFunction<com.solvolia.nudetect.internal.IMetadataProvider, Object, com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult>() {
            @Override
            public final com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult apply(com.solvolia.nudetect.internal.IMetadataProvider target, Object value) {
                com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult result = com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult.NOT_APPLICABLE;
                if (target instanceof AuthenticationResponse) {
                    result = com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult.FAILURE;
                    // castTo to AuthenticationType; a null result leaves the field unchanged and
                    // reports FAILURE.
                    AuthenticationType v = (AuthenticationType) R$styleable.castTo(AuthenticationType.class, value);
                    if (v != null) {
                        ((AuthenticationResponse) target).authenticationType = (AuthenticationType) R$styleable.normalize(v);
                        result = com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult.SUCCESS;
                    }
                }
                return result;
            }
        };
        metadata_authenticationType.mValueInitializer = new com.solvolia.nudetect.internal.IFunction<Object, Object>() {
            @Override
            public final Object apply(Object value) {
                // Unknown values get a new, non-standard instance
                HashMap values = AuthenticationType.SVALUES;
                // There are three cases. A non-null value present in SVALUES returns the
                // registered instance from that map. A non-null absent value gets a new
                // AuthenticationType built from ViewBox.stringify(value), with false as the second
                // argument. A null value falls to values.get(null), which returns whatever SVALUES
                // maps null to, if anything. Nothing here adds the new instance to SVALUES, so two
                // calls with the same unknown value return two distinct objects.
                return value != null && !values.containsKey(value) ? new AuthenticationType(ViewBox.stringify(value), false)
                        : (AuthenticationType) values.get(value);
            }
        };
        metadata_authenticationType.mSerializationEnabled = true;
        // Tagged ComplexType.AUTHENTICATION_TYPE.
        metadata_authenticationType.mFieldType = ComplexType.AUTHENTICATION_TYPE;
        com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorMetadata.Builder metadata_authenticationType_builder_conditional = new com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorMetadata.Builder();
        // Single validator, delegate code 1 in context THIS.
        metadata_authenticationType_builder_conditional.mValidationDelegate = 1;
        metadata_authenticationType_builder_conditional.addContext(com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorContext.THIS);
        metadata_authenticationType.addValidator(new com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorMetadata(metadata_authenticationType_builder_conditional));
        // Registered under "authenticationType".
        FIELD_METADATA.put("authenticationType", metadata_authenticationType);

        // Constructing metadata for field "authenticationValue"

        com.solvolia.nudetect.internal.validator.library.FieldMetadata metadata_authenticationValue = new com.solvolia.nudetect.internal.validator.library.FieldMetadata();
        // Plain read of authenticationValue; the stored object is a Base64 wrapper.
        metadata_authenticationValue.mValueRetriever = new com.solvolia.nudetect.internal.IFunction() {
            @Override
            public final Object apply(Object target) {
                return target instanceof AuthenticationResponse ? ((AuthenticationResponse) target).authenticationValue : null;
            }
        };
        metadata_authenticationValue.mValueSetter = new com.solvolia.nudetect.internal.IBiFunction<com.solvolia.nudetect.internal.IMetadataProvider, Object, com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult>() {
            @Override
            public final com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult apply(com.solvolia.nudetect.internal.IMetadataProvider target, Object value) {
                com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult result = com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult.NOT_APPLICABLE;
                if (target instanceof AuthenticationResponse) {
                    result = com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult.FAILURE;
                    // castTo is given Base64.class; only a non-null result is normalized and
                    // stored.
                    Base64 v = (Base64) R$styleable.castTo(Base64.class, value);
                    if (v != null) {
                        ((AuthenticationResponse) target).authenticationValue = (Base64) R$styleable.normalize(v);
                        result = com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult.SUCCESS;
                    }
                }
                return result;
            }
        };
        metadata_authenticationValue.mValueInitializer = new com.solvolia.nudetect.internal.IFunction<Object, Object>() {
            @Override
            public final Object apply(Object value) {
                // The instance is typed as AbstractCustomConvertible so that the raw and text
                // forms can be written directly through mRawValue and mValue instead of through a
                // setter method.
                AbstractCustomConvertible convertible = new Base64();
                convertible.mRawValue = value;
                // The text is computed before the null check so that one string serves both as the
                // fallback raw value and as mValue.
                String text = ViewBox.stringify(value);
                // Falls back to the string form when there is no raw value
                if (convertible.mRawValue == null) {
                    convertible.mRawValue = text;
                }
                // mValue is always the stringified form, whether or not mRawValue kept the
                // original object. For a non-null String input, mRawValue holds that very object
                // while mValue holds the stringify result.
                convertible.mValue = text;
                return convertible;
            }
        };
        metadata_authenticationValue.mSerializationEnabled = true;
        // Tagged ComplexType.BASE64; encodedCReq below uses the related BASE64_URL tag.
        metadata_authenticationValue.mFieldType = ComplexType.BASE64;
        com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorMetadata.Builder metadata_authenticationValue_builder_size = new com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorMetadata.Builder();
        // Fixed LENGTH 28 under delegate code 1 in context T. A 28-character value matches this
        // property exactly, while 27 or 29 characters do not.
        metadata_authenticationValue_builder_size.mValidationDelegate = 1;
        metadata_authenticationValue_builder_size.addContext(com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorContext.T);
        metadata_authenticationValue_builder_size.addProperty(com.solvolia.nudetect.internal.validator.library.Property.LENGTH, 28);
        metadata_authenticationValue.addValidator(new com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorMetadata(metadata_authenticationValue_builder_size));
        com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorMetadata.Builder metadata_authenticationValue_builder_conditional = new com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorMetadata.Builder();
        // A second delegate-1 descriptor, in context THIS and without properties, follows the
        // length rule.
        metadata_authenticationValue_builder_conditional.mValidationDelegate = 1;
        metadata_authenticationValue_builder_conditional.addContext(com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorContext.THIS);
        metadata_authenticationValue.addValidator(new com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorMetadata(metadata_authenticationValue_builder_conditional));
        // Registered under "authenticationValue".
        FIELD_METADATA.put("authenticationValue", metadata_authenticationValue);

        // Constructing metadata for field "broadInfo"

        com.solvolia.nudetect.internal.validator.library.FieldMetadata metadata_broadInfo = new com.solvolia.nudetect.internal.validator.library.FieldMetadata();
        metadata_broadInfo.mValueRetriever = new com.solvolia.nudetect.internal.IFunction() {
            @Override
            public final Object apply(Object target) {
                // Reading creates an empty HashMap on a response that has none and returns it.
                // Code that adds entries to the returned map therefore changes the response
                // itself, because the map is the field's own instance.
                if (target instanceof AuthenticationResponse) {
                    AuthenticationResponse response = (AuthenticationResponse) target;
                    // Created on first access
                    if (response.broadInfo == null) {
                        response.broadInfo = new HashMap();
                    }
                    return response.broadInfo;
                }
                // Foreign targets get null and no map is created for them.
                return null;
            }
        };
        metadata_broadInfo.mValueSetter = new com.solvolia.nudetect.internal.IBiFunction<com.solvolia.nudetect.internal.IMetadataProvider, Object, com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult>() {
            @Override
            public final com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult apply(com.solvolia.nudetect.internal.IMetadataProvider target, Object value) {
                com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult result = com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult.NOT_APPLICABLE;
                if (target instanceof AuthenticationResponse) {
                    result = com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult.FAILURE;
                    // Only Map.Entry values are accepted. A whole Map or any other object leaves
                    // the result at FAILURE, so callers add one key/value pair per call.
                    if (value instanceof Map.Entry) {
                        Map.Entry entry = (Map.Entry) value;
                        Object k = entry.getKey();
                        Object v = entry.getValue();
                        // k must be non-null. Because v instanceof Object is true for any non-null
                        // v, an entry with a null value also ends in FAILURE.
                        if (k != null && v instanceof Object) {
                            AuthenticationResponse response = (AuthenticationResponse) target;
                            // Keys are stored in their toString form. For example, an entry with
                            // Integer key 7 is stored under "7", and a later entry with String key
                            // "7" overwrites it.
                            String key = k.toString();
                            // If the key's toString returned null, requireNonNull throws a
                            // NullPointerException instead of the method returning FAILURE.
                            Objects.requireNonNull(key);
                            // The setter creates the map itself, so it does not depend on the
                            // retriever having run first.
                            if (response.broadInfo == null) {
                                response.broadInfo = new HashMap();
                            }
                            // Values pass through R$styleable.normalize before insertion. The
                            // existing map is reused, so earlier entries under other keys remain
                            // and only a matching key is replaced.
                            response.broadInfo.put(key, R$styleable.normalize(v));
                            result = com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult.SUCCESS;
                        }
                    }
                }
                return result;
            }
        };
        metadata_broadInfo.mValueInitializer = new com.solvolia.nudetect.internal.IFunction<Object, Object>() {
            @Override
            public final Object apply(Object value) {
                // castTo with Object.class as the target class; the result is returned as is.
                return R$styleable.castTo(Object.class, value);
            }
        };
        metadata_broadInfo.mSerializationEnabled = true;
        // Tagged R$drawable.OBJECT, the only descriptor here with that tag.
        metadata_broadInfo.mFieldType = R$drawable.OBJECT;
        com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorMetadata.Builder metadata_broadInfo_builder_notBlankIfExists = new com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorMetadata.Builder();
        // First validator: delegate code 1 in context T, with ALLOW_EMPTY supplied as a function
        // of the bean rather than as a constant.
        metadata_broadInfo_builder_notBlankIfExists.mValidationDelegate = 1;
        metadata_broadInfo_builder_notBlankIfExists.addContext(com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorContext.T);
        metadata_broadInfo_builder_notBlankIfExists.addProperty(com.solvolia.nudetect.internal.validator.library.Property.ALLOW_EMPTY, new com.solvolia.nudetect.internal.IFunction<AuthenticationResponse, Object>() {
            @Override
            public final Object apply(AuthenticationResponse bean) {
                // Returns Boolean.FALSE for every bean, so the property's value never depends on
                // the response's contents.
                return Boolean.FALSE;
            }
        });
        metadata_broadInfo.addValidator(new com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorMetadata(metadata_broadInfo_builder_notBlankIfExists));
        com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorMetadata.Builder metadata_broadInfo_builder_notEmptyIfExists = new com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorMetadata.Builder();
        // The second validator uses delegate code 3 in context THIS; no other descriptor in this
        // table uses code 3.
        metadata_broadInfo_builder_notEmptyIfExists.mValidationDelegate = 3;
        metadata_broadInfo_builder_notEmptyIfExists.addContext(com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorContext.THIS);
        metadata_broadInfo.addValidator(new com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorMetadata(metadata_broadInfo_builder_notEmptyIfExists));
        // Registered under "broadInfo".
        FIELD_METADATA.put("broadInfo", metadata_broadInfo);

        // Constructing metadata for field "cardholderInfo"

        com.solvolia.nudetect.internal.validator.library.FieldMetadata metadata_cardholderInfo = new com.solvolia.nudetect.internal.validator.library.FieldMetadata();
        // Plain read of cardholderInfo; foreign targets give null.
        metadata_cardholderInfo.mValueRetriever = new com.solvolia.nudetect.internal.IFunction() {
            @Override
            public final Object apply(Object target) {
                return target instanceof AuthenticationResponse ? ((AuthenticationResponse) target).cardholderInfo : null;
            }
        };
        metadata_cardholderInfo.mValueSetter = new com.solvolia.nudetect.internal.IBiFunction<com.solvolia.nudetect.internal.IMetadataProvider, Object, com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult>() {
            @Override
            public final com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult apply(com.solvolia.nudetect.internal.IMetadataProvider target, Object value) {
                com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult result = com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult.NOT_APPLICABLE;
                if (target instanceof AuthenticationResponse) {
                    result = com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult.FAILURE;
                    // String conversion through castTo; a null result means FAILURE and the field
                    // is not written.
                    String v = (String) R$styleable.castTo(String.class, value);
                    if (v != null) {
                        ((AuthenticationResponse) target).cardholderInfo = (String) R$styleable.normalize(v);
                        result = com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult.SUCCESS;
                    }
                }
                return result;
            }
        };
        metadata_cardholderInfo.mValueInitializer = new com.solvolia.nudetect.internal.IFunction<Object, Object>() {
            @Override
            public final Object apply(Object value) {
                // The unnormalized castTo result is returned as the initial value.
                return R$styleable.castTo(String.class, value);
            }
        };
        metadata_cardholderInfo.mSerializationEnabled = true;
        metadata_cardholderInfo.mFieldType = R$drawable.STRING;
        com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorMetadata.Builder metadata_cardholderInfo_builder_lengthIfExists = new com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorMetadata.Builder();
        // Delegate code 6 in context T with MAX_LENGTH 128 and MIN_LENGTH 1. A 128-character value
        // is the longest inside the declared range; 129 characters is outside.
        metadata_cardholderInfo_builder_lengthIfExists.mValidationDelegate = 6;
        metadata_cardholderInfo_builder_lengthIfExists.addContext(com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorContext.T);
        metadata_cardholderInfo_builder_lengthIfExists.addProperty(com.solvolia.nudetect.internal.validator.library.Property.MAX_LENGTH, 128);
        metadata_cardholderInfo_builder_lengthIfExists.addProperty(com.solvolia.nudetect.internal.validator.library.Property.MIN_LENGTH, 1);
        metadata_cardholderInfo.addValidator(new com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorMetadata(metadata_cardholderInfo_builder_lengthIfExists));
        com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorMetadata.Builder metadata_cardholderInfo_builder_conditional = new com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorMetadata.Builder();
        // Delegate code 1 in context THIS is attached as the second validator.
        metadata_cardholderInfo_builder_conditional.mValidationDelegate = 1;
        metadata_cardholderInfo_builder_conditional.addContext(com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorContext.THIS);
        metadata_cardholderInfo.addValidator(new com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorMetadata(metadata_cardholderInfo_builder_conditional));
        // Registered under "cardholderInfo".
        FIELD_METADATA.put("cardholderInfo", metadata_cardholderInfo);

        // Constructing metadata for field "dsReferenceNumber"

        com.solvolia.nudetect.internal.validator.library.FieldMetadata metadata_dsReferenceNumber = new com.solvolia.nudetect.internal.validator.library.FieldMetadata();
        // Plain read of dsReferenceNumber.
        metadata_dsReferenceNumber.mValueRetriever = new com.solvolia.nudetect.internal.IFunction() {
            @Override
            public final Object apply(Object target) {
                return target instanceof AuthenticationResponse ? ((AuthenticationResponse) target).dsReferenceNumber : null;
            }
        };
        metadata_dsReferenceNumber.mValueSetter = new com.solvolia.nudetect.internal.IBiFunction<com.solvolia.nudetect.internal.IMetadataProvider, Object, com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult>() {
            @Override
            public final com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult apply(com.solvolia.nudetect.internal.IMetadataProvider target, Object value) {
                com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult result = com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult.NOT_APPLICABLE;
                if (target instanceof AuthenticationResponse) {
                    result = com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult.FAILURE;
                    // Only a non-null String conversion replaces dsReferenceNumber.
                    String v = (String) R$styleable.castTo(String.class, value);
                    if (v != null) {
                        ((AuthenticationResponse) target).dsReferenceNumber = (String) R$styleable.normalize(v);
                        result = com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult.SUCCESS;
                    }
                }
                return result;
            }
        };
        metadata_dsReferenceNumber.mValueInitializer = new com.solvolia.nudetect.internal.IFunction<Object, Object>() {
            @Override
            public final Object apply(Object value) {
                // castTo result returned directly, without normalize.
                return R$styleable.castTo(String.class, value);
            }
        };
        metadata_dsReferenceNumber.mSerializationEnabled = true;
        metadata_dsReferenceNumber.mFieldType = R$drawable.STRING;
        com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorMetadata.Builder metadata_dsReferenceNumber_builder_lengthIfExists = new com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorMetadata.Builder();
        // Delegate code 6 in context T with only MIN_LENGTH 1, the same lower-bound-only shape as
        // acsOperatorID and acsSignedContent.
        metadata_dsReferenceNumber_builder_lengthIfExists.mValidationDelegate = 6;
        metadata_dsReferenceNumber_builder_lengthIfExists.addContext(com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorContext.T);
        metadata_dsReferenceNumber_builder_lengthIfExists.addProperty(com.solvolia.nudetect.internal.validator.library.Property.MIN_LENGTH, 1);
        metadata_dsReferenceNumber.addValidator(new com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorMetadata(metadata_dsReferenceNumber_builder_lengthIfExists));
        com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorMetadata.Builder metadata_dsReferenceNumber_builder_conditional = new com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorMetadata.Builder();
        // Second validator: delegate code 1 in context THIS.
        metadata_dsReferenceNumber_builder_conditional.mValidationDelegate = 1;
        metadata_dsReferenceNumber_builder_conditional.addContext(com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorContext.THIS);
        metadata_dsReferenceNumber.addValidator(new com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorMetadata(metadata_dsReferenceNumber_builder_conditional));
        // Registered under "dsReferenceNumber".
        FIELD_METADATA.put("dsReferenceNumber", metadata_dsReferenceNumber);

        // Constructing metadata for field "dsTransID"

        com.solvolia.nudetect.internal.validator.library.FieldMetadata metadata_dsTransID = new com.solvolia.nudetect.internal.validator.library.FieldMetadata();
        // Returns dsTransID for a matching target, or null.
        metadata_dsTransID.mValueRetriever = new com.solvolia.nudetect.internal.IFunction() {
            @Override
            public final Object apply(Object target) {
                return target instanceof AuthenticationResponse ? ((AuthenticationResponse) target).dsTransID : null;
            }
        };
        metadata_dsTransID.mValueSetter = new com.solvolia.nudetect.internal.IBiFunction<com.solvolia.nudetect.internal.IMetadataProvider, Object, com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult>() {
            @Override
            public final com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult apply(com.solvolia.nudetect.internal.IMetadataProvider target, Object value) {
                com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult result = com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult.NOT_APPLICABLE;
                if (target instanceof AuthenticationResponse) {
                    result = com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult.FAILURE;
                    // UUID conversion; FAILURE leaves dsTransID as it was.
                    UUID v = (UUID) R$styleable.castTo(UUID.class, value);
                    if (v != null) {
                        ((AuthenticationResponse) target).dsTransID = (UUID) R$styleable.normalize(v);
                        result = com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult.SUCCESS;
                    }
                }
                return result;
            }
        };
        metadata_dsTransID.mValueInitializer = new com.solvolia.nudetect.internal.IFunction<Object, Object>() {
            @Override
            public final Object apply(Object value) {
                // Fresh UUID wrapper filled through setRawValue.
                UUID v = new UUID();
                v.setRawValue(value);
                return v;
            }
        };
        metadata_dsTransID.mSerializationEnabled = true;
        metadata_dsTransID.mFieldType = ComplexType.UUID;
        com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorMetadata.Builder metadata_dsTransID_builder_mandatory = new com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorMetadata.Builder();
        // Single validator, delegate code 1 in context THIS.
        metadata_dsTransID_builder_mandatory.mValidationDelegate = 1;
        metadata_dsTransID_builder_mandatory.addContext(com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorContext.THIS);
        metadata_dsTransID.addValidator(new com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorMetadata(metadata_dsTransID_builder_mandatory));
        // Registered under "dsTransID".
        FIELD_METADATA.put("dsTransID", metadata_dsTransID);

        // Constructing metadata for field "eci"

        com.solvolia.nudetect.internal.validator.library.FieldMetadata metadata_eci = new com.solvolia.nudetect.internal.validator.library.FieldMetadata();
        // Plain read of eci; it may be null when unset.
        metadata_eci.mValueRetriever = new com.solvolia.nudetect.internal.IFunction() {
            @Override
            public final Object apply(Object target) {
                return target instanceof AuthenticationResponse ? ((AuthenticationResponse) target).eci : null;
            }
        };
        metadata_eci.mValueSetter = new com.solvolia.nudetect.internal.IBiFunction<com.solvolia.nudetect.internal.IMetadataProvider, Object, com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult>() {
            @Override
            public final com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult apply(com.solvolia.nudetect.internal.IMetadataProvider target, Object value) {
                com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult result = com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult.NOT_APPLICABLE;
                if (target instanceof AuthenticationResponse) {
                    result = com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult.FAILURE;
                    // A String conversion via castTo, stored after normalize only when non-null.
                    String v = (String) R$styleable.castTo(String.class, value);
                    if (v != null) {
                        ((AuthenticationResponse) target).eci = (String) R$styleable.normalize(v);
                        result = com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult.SUCCESS;
                    }
                }
                return result;
            }
        };
        metadata_eci.mValueInitializer = new com.solvolia.nudetect.internal.IFunction<Object, Object>() {
            @Override
            public final Object apply(Object value) {
                // castTo result returned directly as the initial value.
                return R$styleable.castTo(String.class, value);
            }
        };
        metadata_eci.mSerializationEnabled = true;
        metadata_eci.mFieldType = R$drawable.STRING;
        com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorMetadata.Builder metadata_eci_builder_length = new com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorMetadata.Builder();
        // Delegate code 6 in context T with LENGTH 2 rather than a min/max pair. A two-character
        // value matches the declared length; one or three characters do not.
        metadata_eci_builder_length.mValidationDelegate = 6;
        metadata_eci_builder_length.addContext(com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorContext.T);
        metadata_eci_builder_length.addProperty(com.solvolia.nudetect.internal.validator.library.Property.LENGTH, 2);
        metadata_eci.addValidator(new com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorMetadata(metadata_eci_builder_length));
        com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorMetadata.Builder metadata_eci_builder_notBlankIfExists = new com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorMetadata.Builder();
        // Second validator: delegate code 1 in context THIS with no properties.
        metadata_eci_builder_notBlankIfExists.mValidationDelegate = 1;
        metadata_eci_builder_notBlankIfExists.addContext(com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorContext.THIS);
        metadata_eci.addValidator(new com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorMetadata(metadata_eci_builder_notBlankIfExists));
        // Registered under "eci".
        FIELD_METADATA.put("eci", metadata_eci);

        // Constructing metadata for field "messageExtension"

        com.solvolia.nudetect.internal.validator.library.FieldMetadata metadata_messageExtension = new com.solvolia.nudetect.internal.validator.library.FieldMetadata();
        metadata_messageExtension.mValueRetriever = new com.solvolia.nudetect.internal.IFunction() {
            @Override
            public final Object apply(Object target) {
                // Reading creates an empty ArrayList when none exists, so for a matching target
                // this retriever never returns null. A caller appending to the returned list
                // changes the response directly.
                if (target instanceof AuthenticationResponse) {
                    AuthenticationResponse response = (AuthenticationResponse) target;
                    // Created on first access
                    if (response.messageExtension == null) {
                        response.messageExtension = new ArrayList();
                    }
                    return response.messageExtension;
                }
                // Foreign targets get null and no list is created.
                return null;
            }
        };
        metadata_messageExtension.mValueSetter = new com.solvolia.nudetect.internal.IBiFunction<com.solvolia.nudetect.internal.IMetadataProvider, Object, com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult>() {
            @Override
            public final com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult apply(com.solvolia.nudetect.internal.IMetadataProvider target, Object value) {
                com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult result = com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult.NOT_APPLICABLE;
                if (target instanceof AuthenticationResponse) {
                    result = com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult.FAILURE;
                    // Each successful call appends one element instead of replacing the list.
                    // Three calls with convertible values leave three entries, in call order.
                    MessageExtensionAttributes v = (MessageExtensionAttributes) R$styleable.castTo(MessageExtensionAttributes.class, value);
                    if (v != null) {
                        AuthenticationResponse response = (AuthenticationResponse) target;
                        // The setter creates the list itself, so it works whether or not the
                        // retriever has run.
                        if (response.messageExtension == null) {
                            response.messageExtension = new ArrayList();
                        }
                        // The normalize output is what gets appended; the list performs no
                        // duplicate check, so the same object can appear more than once.
                        response.messageExtension.add(R$styleable.normalize(v));
                        result = com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult.SUCCESS;
                    }
                }
                return result;
            }
        };
        metadata_messageExtension.mValueInitializer = new com.solvolia.nudetect.internal.IFunction<Object, Object>() {
            @Override
            public final Object apply(Object value) {
                // The initializer ignores its argument and returns a new, empty
                // MessageExtensionAttributes.
                return new MessageExtensionAttributes();
            }
        };
        // mDcoSyncEnabled is set here and on acsRenderingType only.
        metadata_messageExtension.mDcoSyncEnabled = true;
        metadata_messageExtension.mSerializationEnabled = true;
        // Tagged ComplexType.MESSAGE_EXTENSION_ATTRIBUTES.
        metadata_messageExtension.mFieldType = ComplexType.MESSAGE_EXTENSION_ATTRIBUTES;
        com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorMetadata.Builder metadata_messageExtension_builder_size = new com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorMetadata.Builder();
        // Delegate code 2 in context THIS with MAX_LENGTH 10, applied here to a list. The setter
        // performs no count check, so an eleventh append succeeds and the bound is left to
        // validation.
        metadata_messageExtension_builder_size.mValidationDelegate = 2;
        metadata_messageExtension_builder_size.addContext(com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorContext.THIS);
        metadata_messageExtension_builder_size.addProperty(com.solvolia.nudetect.internal.validator.library.Property.MAX_LENGTH, 10);
        metadata_messageExtension.addValidator(new com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorMetadata(metadata_messageExtension_builder_size));
        com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorMetadata.Builder metadata_messageExtension_builder_notEmptyIfExists = new com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorMetadata.Builder();
        // Delegate code 1 in context T with ALLOW_EMPTY given as a per-bean function.
        metadata_messageExtension_builder_notEmptyIfExists.mValidationDelegate = 1;
        metadata_messageExtension_builder_notEmptyIfExists.addContext(com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorContext.T);
        metadata_messageExtension_builder_notEmptyIfExists.addProperty(com.solvolia.nudetect.internal.validator.library.Property.ALLOW_EMPTY, new com.solvolia.nudetect.internal.IFunction<AuthenticationResponse, Object>() {
            @Override
            public final Object apply(AuthenticationResponse bean) {
                // Returns Boolean.FALSE for every bean.
                return Boolean.FALSE;
            }
        });
        metadata_messageExtension.addValidator(new com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorMetadata(metadata_messageExtension_builder_notEmptyIfExists));
        // Registered under "messageExtension".
        FIELD_METADATA.put("messageExtension", metadata_messageExtension);

        // Constructing metadata for field "messageType"

        com.solvolia.nudetect.internal.validator.library.FieldMetadata metadata_messageType = new com.solvolia.nudetect.internal.validator.library.FieldMetadata();
        metadata_messageType.mValueRetriever = new com.solvolia.nudetect.internal.IFunction() {
            @Override
            public final Object apply(Object target) {
                // Plain read of messageType.
                return target instanceof AuthenticationResponse ? ((AuthenticationResponse) target).messageType : null;
            }
        };
        metadata_messageType.mValueSetter = new com.solvolia.nudetect.internal.IBiFunction<com.solvolia.nudetect.internal.IMetadataProvider, Object, com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult>() {
            @Override
            public final com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult apply(com.solvolia.nudetect.internal.IMetadataProvider target, Object value) {
                com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult result = com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult.NOT_APPLICABLE;
                if (target instanceof AuthenticationResponse) {
                    result = com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult.FAILURE;
                    // castTo to MsgType; only a non-null result is normalized and stored.
                    MsgType v = (MsgType) R$styleable.castTo(MsgType.class, value);
                    if (v != null) {
                        ((AuthenticationResponse) target).messageType = (MsgType) R$styleable.normalize(v);
                        result = com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult.SUCCESS;
                    }
                }
                return result;
            }
        };
        metadata_messageType.mValueInitializer = new com.solvolia.nudetect.internal.IFunction<Object, Object>() {
            @Override
            public final Object apply(Object value) {
                // Mapping from the raw input is left entirely to MsgType.fromObject.
                return MsgType.fromObject(value);
            }
        };
        metadata_messageType.mSerializationEnabled = true;
        // Tagged ComplexType.MSG_TYPE.
        metadata_messageType.mFieldType = ComplexType.MSG_TYPE;
        com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorMetadata.Builder metadata_messageType_builder_conditional = new com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorMetadata.Builder();
        // Single validator, delegate code 1 in context THIS.
        metadata_messageType_builder_conditional.mValidationDelegate = 1;
        metadata_messageType_builder_conditional.addContext(com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorContext.THIS);
        metadata_messageType.addValidator(new com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorMetadata(metadata_messageType_builder_conditional));
        // Registered under "messageType".
        FIELD_METADATA.put("messageType", metadata_messageType);

        // Constructing metadata for field "messageVersion"

        com.solvolia.nudetect.internal.validator.library.FieldMetadata metadata_messageVersion = new com.solvolia.nudetect.internal.validator.library.FieldMetadata();
        metadata_messageVersion.mValueRetriever = new com.solvolia.nudetect.internal.IFunction() {
            @Override
            public final Object apply(Object target) {
                // Plain read of messageVersion.
                return target instanceof AuthenticationResponse ? ((AuthenticationResponse) target).messageVersion : null;
            }
        };
        metadata_messageVersion.mValueSetter = new com.solvolia.nudetect.internal.IBiFunction<com.solvolia.nudetect.internal.IMetadataProvider, Object, com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult>() {
            @Override
            public final com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult apply(com.solvolia.nudetect.internal.IMetadataProvider target, Object value) {
                com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult result = com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult.NOT_APPLICABLE;
                if (target instanceof AuthenticationResponse) {
                    result = com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult.FAILURE;
                    // castTo to MessageVersionType; a null result reports FAILURE and writes
                    // nothing.
                    MessageVersionType v = (MessageVersionType) R$styleable.castTo(MessageVersionType.class, value);
                    if (v != null) {
                        ((AuthenticationResponse) target).messageVersion = (MessageVersionType) R$styleable.normalize(v);
                        result = com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult.SUCCESS;
                    }
                }
                return result;
            }
        };
        metadata_messageVersion.mValueInitializer = new com.solvolia.nudetect.internal.IFunction<Object, Object>() {
            @Override
            public final Object apply(Object value) {
                // MessageVersionType.fromObject builds the initial value from the raw input.
                return MessageVersionType.fromObject(value);
            }
        };
        metadata_messageVersion.mSerializationEnabled = true;
        // Tagged ComplexType.MESSAGE_VERSION_TYPE.
        metadata_messageVersion.mFieldType = ComplexType.MESSAGE_VERSION_TYPE;
        com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorMetadata.Builder metadata_messageVersion_builder_conditional = new com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorMetadata.Builder();
        // Single validator, delegate code 1 in context THIS.
        metadata_messageVersion_builder_conditional.mValidationDelegate = 1;
        metadata_messageVersion_builder_conditional.addContext(com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorContext.THIS);
        metadata_messageVersion.addValidator(new com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorMetadata(metadata_messageVersion_builder_conditional));
        // Registered under "messageVersion".
        FIELD_METADATA.put("messageVersion", metadata_messageVersion);

        // Constructing metadata for field "transStatus"

        com.solvolia.nudetect.internal.validator.library.FieldMetadata metadata_transStatus = new com.solvolia.nudetect.internal.validator.library.FieldMetadata();
        metadata_transStatus.mValueRetriever = new com.solvolia.nudetect.internal.IFunction() {
            @Override
            public final Object apply(Object target) {
                // Plain read of transStatus.
                return target instanceof AuthenticationResponse ? ((AuthenticationResponse) target).transStatus : null;
            }
        };
        metadata_transStatus.mValueSetter = new com.solvolia.nudetect.internal.IBiFunction<com.solvolia.nudetect.internal.IMetadataProvider, Object, com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult>() {
            @Override
            public final com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult apply(com.solvolia.nudetect.internal.IMetadataProvider target, Object value) {
                com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult result = com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult.NOT_APPLICABLE;
                if (target instanceof AuthenticationResponse) {
                    result = com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult.FAILURE;
                    // castTo to TransactionStatus; the field changes only on SUCCESS.
                    TransactionStatus v = (TransactionStatus) R$styleable.castTo(TransactionStatus.class, value);
                    if (v != null) {
                        ((AuthenticationResponse) target).transStatus = (TransactionStatus) R$styleable.normalize(v);
                        result = com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult.SUCCESS;
                    }
                }
                return result;
            }
        };
        metadata_transStatus.mValueInitializer = new com.solvolia.nudetect.internal.IFunction<Object, Object>() {
            @Override
            public final Object apply(Object value) {
                // TransactionStatus.fromObject maps the raw input.
                return TransactionStatus.fromObject(value);
            }
        };
        metadata_transStatus.mSerializationEnabled = true;
        // Tagged ComplexType.TRANSACTION_STATUS.
        metadata_transStatus.mFieldType = ComplexType.TRANSACTION_STATUS;
        com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorMetadata.Builder metadata_transStatus_builder_conditional = new com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorMetadata.Builder();
        // Single validator, delegate code 1 in context THIS.
        metadata_transStatus_builder_conditional.mValidationDelegate = 1;
        metadata_transStatus_builder_conditional.addContext(com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorContext.THIS);
        metadata_transStatus.addValidator(new com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorMetadata(metadata_transStatus_builder_conditional));
        // Registered under "transStatus".
        FIELD_METADATA.put("transStatus", metadata_transStatus);

        // Constructing metadata for field "transStatusReason"

        com.solvolia.nudetect.internal.validator.library.FieldMetadata metadata_transStatusReason = new com.solvolia.nudetect.internal.validator.library.FieldMetadata();
        metadata_transStatusReason.mValueRetriever = new com.solvolia.nudetect.internal.IFunction() {
            @Override
            public final Object apply(Object target) {
                // Plain read of transStatusReason.
                return target instanceof AuthenticationResponse ? ((AuthenticationResponse) target).transStatusReason : null;
            }
        };
        metadata_transStatusReason.mValueSetter = new com.solvolia.nudetect.internal.IBiFunction<com.solvolia.nudetect.internal.IMetadataProvider, Object, com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult>() {
            @Override
            public final com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult apply(com.solvolia.nudetect.internal.IMetadataProvider target, Object value) {
                com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult result = com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult.NOT_APPLICABLE;
                if (target instanceof AuthenticationResponse) {
                    result = com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult.FAILURE;
                    // castTo to TransactionReason; a null result leaves transStatusReason as it
                    // was.
                    TransactionReason v = (TransactionReason) R$styleable.castTo(TransactionReason.class, value);
                    if (v != null) {
                        ((AuthenticationResponse) target).transStatusReason = (TransactionReason) R$styleable.normalize(v);
                        result = com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult.SUCCESS;
                    }
                }
                return result;
            }
        };
        metadata_transStatusReason.mValueInitializer = new com.solvolia.nudetect.internal.IFunction<Object, Object>() {
            @Override
            public final Object apply(Object value) {
                // TransactionReason.fromObject maps the raw input.
                return TransactionReason.fromObject(value);
            }
        };
        metadata_transStatusReason.mSerializationEnabled = true;
        // Tagged ComplexType.TRANSACTION_REASON.
        metadata_transStatusReason.mFieldType = ComplexType.TRANSACTION_REASON;
        com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorMetadata.Builder metadata_transStatusReason_builder_conditional = new com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorMetadata.Builder();
        // Single validator, delegate code 1 in context THIS.
        metadata_transStatusReason_builder_conditional.mValidationDelegate = 1;
        metadata_transStatusReason_builder_conditional.addContext(com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorContext.THIS);
        metadata_transStatusReason.addValidator(new com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorMetadata(metadata_transStatusReason_builder_conditional));
        // Registered under "transStatusReason".
        FIELD_METADATA.put("transStatusReason", metadata_transStatusReason);

        // Constructing metadata for field "encodedCReq"

        com.solvolia.nudetect.internal.validator.library.FieldMetadata metadata_encodedCReq = new com.solvolia.nudetect.internal.validator.library.FieldMetadata();
        metadata_encodedCReq.mValueRetriever = new com.solvolia.nudetect.internal.IFunction() {
            @Override
            public final Object apply(Object target) {
                // Plain read of encodedCReq; the stored object is a Base64URL wrapper.
                return target instanceof AuthenticationResponse ? ((AuthenticationResponse) target).encodedCReq : null;
            }
        };
        metadata_encodedCReq.mValueSetter = new com.solvolia.nudetect.internal.IBiFunction<com.solvolia.nudetect.internal.IMetadataProvider, Object, com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult>() {
            @Override
            public final com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult apply(com.solvolia.nudetect.internal.IMetadataProvider target, Object value) {
                com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult result = com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult.NOT_APPLICABLE;
                if (target instanceof AuthenticationResponse) {
                    result = com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult.FAILURE;
                    // castTo is given Base64URL.class; only a non-null result is normalized and
                    // stored.
                    Base64URL v = (Base64URL) R$styleable.castTo(Base64URL.class, value);
                    if (v != null) {
                        ((AuthenticationResponse) target).encodedCReq = (Base64URL) R$styleable.normalize(v);
                        result = com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult.SUCCESS;
                    }
                }
                return result;
            }
        };
        metadata_encodedCReq.mValueInitializer = new com.solvolia.nudetect.internal.IFunction<Object, Object>() {
            @Override
            public final Object apply(Object value) {
                // Same construction as authenticationValue, but with a Base64URL instance, so the
                // raw and text forms are set through mRawValue and mValue.
                AbstractCustomConvertible convertible = new Base64URL();
                convertible.mRawValue = value;
                // The string form is taken once and reused as the fallback raw value and as
                // mValue.
                String text = ViewBox.stringify(value);
                // Falls back to the string form when there is no raw value
                if (convertible.mRawValue == null) {
                    convertible.mRawValue = text;
                }
                // mValue always holds the stringified text, independent of what mRawValue ended up
                // holding.
                convertible.mValue = text;
                return convertible;
            }
        };
        metadata_encodedCReq.mSerializationEnabled = true;
        // Tagged ComplexType.BASE64_URL. Unlike authenticationValue, no LENGTH property is
        // declared for this field.
        metadata_encodedCReq.mFieldType = ComplexType.BASE64_URL;
        com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorMetadata.Builder metadata_encodedCReq_builder_conditional = new com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorMetadata.Builder();
        // Single validator, delegate code 1 in context THIS.
        metadata_encodedCReq_builder_conditional.mValidationDelegate = 1;
        metadata_encodedCReq_builder_conditional.addContext(com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorContext.THIS);
        metadata_encodedCReq.addValidator(new com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorMetadata(metadata_encodedCReq_builder_conditional));
        // Registered under "encodedCReq".
        FIELD_METADATA.put("encodedCReq", metadata_encodedCReq);

        // Constructing metadata for field "whiteListStatus"

        com.solvolia.nudetect.internal.validator.library.FieldMetadata metadata_whiteListStatus = new com.solvolia.nudetect.internal.validator.library.FieldMetadata();
        metadata_whiteListStatus.mValueRetriever = new com.solvolia.nudetect.internal.IFunction() {
            @Override
            public final Object apply(Object target) {
                // Plain read of whiteListStatus.
                return target instanceof AuthenticationResponse ? ((AuthenticationResponse) target).whiteListStatus : null;
            }
        };
        metadata_whiteListStatus.mValueSetter = new com.solvolia.nudetect.internal.IBiFunction<com.solvolia.nudetect.internal.IMetadataProvider, Object, com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult>() {
            @Override
            public final com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult apply(com.solvolia.nudetect.internal.IMetadataProvider target, Object value) {
                com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult result = com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult.NOT_APPLICABLE;
                if (target instanceof AuthenticationResponse) {
                    result = com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult.FAILURE;
                    // castTo to WhitelistStatus; a null result means FAILURE and no write.
                    WhitelistStatus v = (WhitelistStatus) R$styleable.castTo(WhitelistStatus.class, value);
                    if (v != null) {
                        ((AuthenticationResponse) target).whiteListStatus = (WhitelistStatus) R$styleable.normalize(v);
                        result = com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult.SUCCESS;
                    }
                }
                return result;
            }
        };
        metadata_whiteListStatus.mValueInitializer = new com.solvolia.nudetect.internal.IFunction<Object, Object>() {
            @Override
            public final Object apply(Object value) {
                // Unknown values get a new, non-standard instance
                HashMap values = WhitelistStatus.SVALUES;
                // This is the same lookup as authenticationType, against WhitelistStatus.SVALUES.
                // A registered value returns the registered instance, while an unregistered
                // non-null value gets a new WhitelistStatus from ViewBox.stringify(value) with
                // false as the second argument. A null value returns values.get(null).
                return value != null && !values.containsKey(value) ? new WhitelistStatus(ViewBox.stringify(value), false)
                        : (WhitelistStatus) values.get(value);
            }
        };
        metadata_whiteListStatus.mSerializationEnabled = true;
        // Tagged ComplexType.WHITELIST_STATUS.
        metadata_whiteListStatus.mFieldType = ComplexType.WHITELIST_STATUS;
        com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorMetadata.Builder metadata_whiteListStatus_builder_conditional = new com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorMetadata.Builder();
        // Single validator, delegate code 1 in context THIS.
        metadata_whiteListStatus_builder_conditional.mValidationDelegate = 1;
        metadata_whiteListStatus_builder_conditional.addContext(com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorContext.THIS);
        metadata_whiteListStatus.addValidator(new com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorMetadata(metadata_whiteListStatus_builder_conditional));
        // Registered under "whiteListStatus".
        FIELD_METADATA.put("whiteListStatus", metadata_whiteListStatus);

        // Constructing metadata for field "whiteListStatusSource"

        com.solvolia.nudetect.internal.validator.library.FieldMetadata metadata_whiteListStatusSource = new com.solvolia.nudetect.internal.validator.library.FieldMetadata();
        metadata_whiteListStatusSource.mValueRetriever = new com.solvolia.nudetect.internal.IFunction() {
            @Override
            public final Object apply(Object target) {
                // Plain read of whiteListStatusSource.
                return target instanceof AuthenticationResponse ? ((AuthenticationResponse) target).whiteListStatusSource : null;
            }
        };
        metadata_whiteListStatusSource.mValueSetter = new com.solvolia.nudetect.internal.IBiFunction<com.solvolia.nudetect.internal.IMetadataProvider, Object, com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult>() {
            @Override
            public final com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult apply(com.solvolia.nudetect.internal.IMetadataProvider target, Object value) {
                com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult result = com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult.NOT_APPLICABLE;
                if (target instanceof AuthenticationResponse) {
                    result = com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult.FAILURE;
                    // castTo to WhitelistStatusSource; only a non-null result is normalized and
                    // stored.
                    WhitelistStatusSource v = (WhitelistStatusSource) R$styleable.castTo(WhitelistStatusSource.class, value);
                    if (v != null) {
                        ((AuthenticationResponse) target).whiteListStatusSource = (WhitelistStatusSource) R$styleable.normalize(v);
                        result = com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult.SUCCESS;
                    }
                }
                return result;
            }
        };
        metadata_whiteListStatusSource.mValueInitializer = new com.solvolia.nudetect.internal.IFunction<Object, Object>() {
            @Override
            public final Object apply(Object value) {
                // Unknown values get a new, non-standard instance
                HashMap values = WhitelistStatusSource.SVALUES;
                // The lookup runs against WhitelistStatusSource.SVALUES. A registered value
                // returns the registered instance, an unregistered non-null value gets a new
                // WhitelistStatusSource from ViewBox.stringify(value) and false, and null returns
                // values.get(null).
                return value != null && !values.containsKey(value) ? new WhitelistStatusSource(ViewBox.stringify(value), false)
                        : (WhitelistStatusSource) values.get(value);
            }
        };
        metadata_whiteListStatusSource.mSerializationEnabled = true;
        // Tagged ComplexType.WHITELIST_STATUS_SOURCE.
        metadata_whiteListStatusSource.mFieldType = ComplexType.WHITELIST_STATUS_SOURCE;
        com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorMetadata.Builder metadata_whiteListStatusSource_builder_conditional = new com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorMetadata.Builder();
        // Single validator, delegate code 1 in context THIS.
        metadata_whiteListStatusSource_builder_conditional.mValidationDelegate = 1;
        metadata_whiteListStatusSource_builder_conditional.addContext(com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorContext.THIS);
        metadata_whiteListStatusSource.addValidator(new com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorMetadata(metadata_whiteListStatusSource_builder_conditional));
        // Last entry built by the static initializer. After this line the map holds the inherited
        // entries plus one descriptor for each of the 25 fields declared below.
        FIELD_METADATA.put("whiteListStatusSource", metadata_whiteListStatusSource);
    }

    /**
     * The fields are public and mutable. The metadata setters write them after castTo and
     * normalize, while direct assignment from other code skips both steps.
     */
    public UUID sdkTransID;
    public UUID threeDSServerTransID;
    /**
     * Written through the BooleanYesNo setter, or read as is; no lazy default exists, so it stays
     * null until set.
     */
    public BooleanYesNo acsChallengeMandated;
    public BooleanYesNo acsDecConInd;
    /**
     * The String fields acsOperatorID, acsReferenceNumber, acsSignedContent, cardholderInfo,
     * dsReferenceNumber and eci hold the normalize output when filled through the table's setters.
     */
    public String acsOperatorID;
    public String acsReferenceNumber;
    /**
     * Null until either the retriever or the setter assigns it; after any metadata read of a
     * matching target it is non-null.
     */
    public ACSRenderingType acsRenderingType;
    public String acsSignedContent;
    public UUID acsTransID;
    /**
     * Holds a URL wrapper; its initializer fills the raw value through setRawValue.
     */
    public URL acsURL;
    public AuthenticationType authenticationType;
    /**
     * Holds a Base64 wrapper whose mValue is the stringified form and whose mRawValue is the
     * original input or, when that was null, the same text.
     */
    public Base64 authenticationValue;
    /**
     * Raw HashMap whose keys are the toString forms of the entry keys when filled through the
     * setter. It is null until the retriever or the setter creates it.
     */
    public HashMap broadInfo;
    public String cardholderInfo;
    public String dsReferenceNumber;
    public UUID dsTransID;
    /**
     * Declared as a fixed LENGTH 2 string in the metadata above.
     */
    public String eci;
    /**
     * Raw ArrayList of normalized MessageExtensionAttributes, appended one element per successful
     * setter call. It is null until the retriever or the setter creates it.
     */
    public ArrayList messageExtension;
    public MsgType messageType;
    public MessageVersionType messageVersion;
    public TransactionStatus transStatus;
    public TransactionReason transStatusReason;
    /**
     * Holds a Base64URL wrapper built the same way as authenticationValue's.
     */
    public Base64URL encodedCReq;
    /**
     * Holds either a registered WhitelistStatus from SVALUES or a new unregistered instance made
     * by the initializer.
     */
    public WhitelistStatus whiteListStatus;
    public WhitelistStatusSource whiteListStatusSource;

    /**
     * Method to get the field metadata map
     * @return The field metadata map
     */
    @Override
    public final HashMap getFieldMetadata() {
        // Returns the shared static map itself, not a copy. Entries added or removed by a caller
        // change the table for every instance.
        return FIELD_METADATA;
    }
}
