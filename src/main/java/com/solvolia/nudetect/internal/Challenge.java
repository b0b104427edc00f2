/*
 * Describes a message carrying two UUID identifiers, a list of extension attributes and a message
 * version through a static metadata table built on AbstractConvertible's root table. All four
 * entries enable serialization, so all four fields take part in the equals, hashCode and isEmpty
 * logic inherited from AbstractConvertible. Each setter converts its input with castTo and stores
 * the normalized result, but the messageExtension setter appends one element per call instead of
 * replacing the list. Reading messageExtension through its retriever creates an empty list when
 * none exists, so a read can change the instance.
 */
package com.solvolia.nudetect.internal;

import androidx.appcompat.R$styleable;

import com.solvolia.nudetect.MessageExtensionAttributes;
import com.solvolia.nudetect.MessageVersionType;
import com.solvolia.nudetect.UUID;
import com.solvolia.nudetect.internal.validator.library.FieldMetadata;
import com.solvolia.nudetect.internal.validator.library.Property;

import java.util.ArrayList;
import java.util.HashMap;

public class Challenge extends AbstractConvertible
{
    public static final HashMap<String, FieldMetadata> FIELD_METADATA = new HashMap<>();

    public UUID threeDSServerTransID;

    public UUID acsTransID;

    public ArrayList<MessageExtensionAttributes> messageExtension;

    public MessageVersionType messageVersion;

    static {
        // Copied first so that entries from AbstractConvertible are also visible through this
        // table.
        FIELD_METADATA.putAll(AbstractConvertible.FIELD_METADATA);

        {
            // threeDSServerTransID metadata
            FieldMetadata<IMetadataProvider> fieldMetadata = new FieldMetadata<>();
            // Returns null for instances of other classes, so the entry can be applied to any
            // metadata provider without a cast failure.
            fieldMetadata.mValueRetriever = instance -> instance instanceof Challenge ? ((Challenge) instance).threeDSServerTransID : null;
            fieldMetadata.mValueSetter = (instance, value) -> {
                // NOT_APPLICABLE for other types, FAILURE when castTo yields null (the field then
                // keeps its old UUID), SUCCESS once the normalized UUID is stored.
                FieldMetadata.SetterResult result = FieldMetadata.SetterResult.NOT_APPLICABLE;
                if (instance instanceof Challenge) {
                    result = FieldMetadata.SetterResult.FAILURE;
                    UUID threeDSServerTransID = (UUID) R$styleable.castTo(UUID.class, value);
                    if (threeDSServerTransID != null) {
                        @SuppressWarnings("UnnecessaryLocalVariable") final Challenge challenge = (Challenge) instance;
                        challenge.threeDSServerTransID = (UUID) R$styleable.normalize(threeDSServerTransID);
                        result = FieldMetadata.SetterResult.SUCCESS;
                    }
                }

                return result;
            };
            // Unlike the setter, the initializer does not use castTo: it builds a new UUID and
            // hands it the raw value through setRawValue.
            fieldMetadata.mValueInitializer = value -> {
                UUID threeDSServerTransID = new UUID();
                threeDSServerTransID.setRawValue(value);

                return threeDSServerTransID;
            };
            // With serialization enabled this UUID appears in getProperties, so two Challenges
            // with different IDs are unequal.
            fieldMetadata.mSerializationEnabled = true;
            fieldMetadata.mFieldType = ModelFieldType.UUID;

            FieldMetadata.ValidatorMetadata.Builder builder = new FieldMetadata.ValidatorMetadata.Builder();
            builder.mValidationDelegate = 1;
            builder.addContext(FieldMetadata.ValidatorContext.THIS);
            // ALLOW_EMPTY is given as a function of the instance rather than a constant; here it
            // yields FALSE for every instance.
            builder.addProperty(Property.ALLOW_EMPTY, (IFunction) instance -> Boolean.FALSE); // mark as required
            fieldMetadata.addValidator(new FieldMetadata.ValidatorMetadata(builder));

            FIELD_METADATA.put("threeDSServerTransID", fieldMetadata);
        }

        {
            // acsTransID metadata
            FieldMetadata<IMetadataProvider> fieldMetadata = new FieldMetadata<>();
            // Same retrieval, setting and initializing rules as threeDSServerTransID, applied to
            // acsTransID.
            fieldMetadata.mValueRetriever = instance -> instance instanceof Challenge ? ((Challenge) instance).acsTransID : null;
            fieldMetadata.mValueSetter = (instance, value) -> {
                FieldMetadata.SetterResult result = FieldMetadata.SetterResult.NOT_APPLICABLE;
                if (instance instanceof Challenge) {
                    result = FieldMetadata.SetterResult.FAILURE;
                    UUID acsTransID = (UUID) R$styleable.castTo(UUID.class, value);
                    if (acsTransID != null) {
                        @SuppressWarnings("UnnecessaryLocalVariable") final Challenge challenge = (Challenge) instance;
                        challenge.acsTransID = (UUID) R$styleable.normalize(acsTransID);
                        result = FieldMetadata.SetterResult.SUCCESS;
                    }
                }

                return result;
            };
            fieldMetadata.mValueInitializer = value -> {
                UUID acsTransID = new UUID();
                acsTransID.setRawValue(value);

                return acsTransID;
            };
            fieldMetadata.mSerializationEnabled = true;
            fieldMetadata.mFieldType = ModelFieldType.UUID;

            FieldMetadata.ValidatorMetadata.Builder builder = new FieldMetadata.ValidatorMetadata.Builder();
            builder.mValidationDelegate = 1;
            builder.addContext(FieldMetadata.ValidatorContext.THIS);
            builder.addProperty(Property.ALLOW_EMPTY, (IFunction) instance -> Boolean.FALSE); // mark as required
            fieldMetadata.addValidator(new FieldMetadata.ValidatorMetadata(builder));

            FIELD_METADATA.put("acsTransID", fieldMetadata);
        }

        {
            // messageExtension metadata
            FieldMetadata<IMetadataProvider> fieldMetadata = new FieldMetadata<>();
            // Never returns null for a Challenge: a missing list is replaced by a new empty one
            // that stays on the instance, so later reads and the setter share it.
            fieldMetadata.mValueRetriever = instance -> {
                ArrayList<MessageExtensionAttributes> result = null;
                if (instance instanceof Challenge) {
                    @SuppressWarnings("UnnecessaryLocalVariable") final Challenge challenge = (Challenge) instance;
                    if (challenge.messageExtension == null) {
                        // initialize array if not yet done
                        challenge.messageExtension = new ArrayList<>();
                    }

                    result = challenge.messageExtension;
                }

                return result;
            };
            fieldMetadata.mValueSetter = (instance, value) -> {
                FieldMetadata.SetterResult result = FieldMetadata.SetterResult.NOT_APPLICABLE;
                if (instance instanceof Challenge) {
                    result = FieldMetadata.SetterResult.FAILURE;
                    // The input is converted as one MessageExtensionAttributes element, not as a
                    // list; calling the setter twice leaves two elements.
                    MessageExtensionAttributes messageExtensionAttributes = (MessageExtensionAttributes) R$styleable.castTo(MessageExtensionAttributes.class, value);
                    if (messageExtensionAttributes != null) {
                        @SuppressWarnings("UnnecessaryLocalVariable") final Challenge challenge = (Challenge) instance;
                        // The setter repeats the lazy creation so it works even if the retriever
                        // was never called.
                        if (challenge.messageExtension == null) {
                            // initialize array if not yet done
                            challenge.messageExtension = new ArrayList<>();
                        }

                        // Each element is normalized before it is appended; earlier elements are
                        // left as they are.
                        challenge.messageExtension.add((MessageExtensionAttributes) R$styleable.normalize(messageExtensionAttributes));
                        result = FieldMetadata.SetterResult.SUCCESS;
                    }
                }

                return result;
            };
            // Ignores its argument and always returns a blank MessageExtensionAttributes.
            fieldMetadata.mValueInitializer = value -> new MessageExtensionAttributes();
            // Of the four entries in this class, only messageExtension sets mDcoSyncEnabled.
            fieldMetadata.mDcoSyncEnabled = true;
            fieldMetadata.mSerializationEnabled = true;
            fieldMetadata.mFieldType = ModelFieldType.MESSAGE_EXTENSION_ATTRIBUTES;

            FieldMetadata.ValidatorMetadata.Builder builder = new FieldMetadata.ValidatorMetadata.Builder();
            // MAX_LENGTH 10 is attached with the THIS context, while the required check that
            // follows uses a different context.
            builder.mValidationDelegate = 2;
            builder.addContext(FieldMetadata.ValidatorContext.THIS);
            builder.addProperty(Property.MAX_LENGTH, 10);
            fieldMetadata.addValidator(new FieldMetadata.ValidatorMetadata(builder));

            builder = new FieldMetadata.ValidatorMetadata.Builder();
            builder.mValidationDelegate = 1;
            builder.addContext(FieldMetadata.ValidatorContext.T);
            builder.addProperty(Property.ALLOW_EMPTY, (IFunction) instance -> Boolean.FALSE); // mark as required
            fieldMetadata.addValidator(new FieldMetadata.ValidatorMetadata(builder));

            FIELD_METADATA.put("messageExtension", fieldMetadata);
        }

        {
            // messageVersion metadata
            FieldMetadata<IMetadataProvider> fieldMetadata = new FieldMetadata<>();
            // Returns the stored version, or null for other classes; unlike messageExtension, no
            // default is created.
            fieldMetadata.mValueRetriever = instance -> instance instanceof Challenge ? ((Challenge) instance).messageVersion : null;
            fieldMetadata.mValueSetter = (instance, value) -> {
                FieldMetadata.SetterResult result = FieldMetadata.SetterResult.NOT_APPLICABLE;
                if (instance instanceof Challenge) {
                    result = FieldMetadata.SetterResult.FAILURE;
                    // A null from castTo leaves messageVersion unchanged and reports FAILURE.
                    MessageVersionType messageVersion = (MessageVersionType) R$styleable.castTo(MessageVersionType.class, value);
                    if (messageVersion != null) {
                        @SuppressWarnings("UnnecessaryLocalVariable") final Challenge challenge = (Challenge) instance;
                        challenge.messageVersion = (MessageVersionType) R$styleable.normalize(messageVersion);
                        result = FieldMetadata.SetterResult.SUCCESS;
                    }
                }

                return result;
            };
            // Builds the value with MessageVersionType.fromObject instead of the castTo path used
            // by the setter.
            fieldMetadata.mValueInitializer = value -> MessageVersionType.fromObject(value);
            fieldMetadata.mSerializationEnabled = true;
            fieldMetadata.mFieldType = ModelFieldType.MESSAGE_VERSION_TYPE;

            FieldMetadata.ValidatorMetadata.Builder builder = new FieldMetadata.ValidatorMetadata.Builder();
            builder.mValidationDelegate = 1;
            builder.addContext(FieldMetadata.ValidatorContext.THIS);
            builder.addProperty(Property.ALLOW_EMPTY, (IFunction) instance -> Boolean.FALSE); // mark as required
            fieldMetadata.addValidator(new FieldMetadata.ValidatorMetadata(builder));

            FIELD_METADATA.put("messageVersion", fieldMetadata);
        }
    }

    /**
     * Returns this class's table, which hides AbstractConvertible.FIELD_METADATA, so getProperties
     * in the base class iterates these four entries plus any copied from the root.
     */
    @Override
    public HashMap<String, FieldMetadata> getFieldMetadata()
    {
        return FIELD_METADATA;
    }
}
