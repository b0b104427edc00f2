/*
 * Describes a message model whose 25 public fields are read, written, built from raw input and
 * validated through a static table instead of per-field methods. Class initialization fills
 * FIELD_METADATA once: it first copies every entry of Challenge.FIELD_METADATA, then adds one
 * FieldMetadata per field, keyed by the exact field name. Each entry pairs a retriever, a setter
 * that reports SUCCESS, FAILURE or NOT_APPLICABLE, an initializer that turns a raw object into the
 * field's type, a type tag, a serialization flag and a list of validators. getFieldMetadata hands
 * that shared table to callers, who pass a model instance into the stored functions.
 */
package com.solvolia.nudetect;

import androidx.appcompat.R$drawable;
import androidx.appcompat.R$styleable;

import com.horcrux.svg.ViewBox;
import com.solvolia.nudetect.internal.AbstractCustomConvertible;
import com.solvolia.nudetect.internal.Challenge;
import com.solvolia.nudetect.internal.IBiFunction;
import com.solvolia.nudetect.internal.IFunction;
import com.solvolia.nudetect.internal.IMetadataProvider;
import com.solvolia.nudetect.internal.ModelFieldType;
import com.solvolia.nudetect.internal.validator.library.FieldMetadata;
import com.solvolia.nudetect.internal.validator.library.FieldMetadata.SetterResult;
import com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorContext;
import com.solvolia.nudetect.internal.validator.library.FieldMetadata.ValidatorMetadata;
import com.solvolia.nudetect.internal.validator.library.Property;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/**
 * The public fields can be assigned directly, but that path skips the R$styleable.castTo and
 * R$styleable.normalize steps the stored setters apply. Code that fills or reads an instance by
 * field name goes through the FieldMetadata entries in FIELD_METADATA.
 */
public final class ChallengeOutcome extends Challenge {
    /**
     * Static and shared by every instance and by every caller of getFieldMetadata, so a put or
     * remove on it changes the schema for the whole class. It is filled completely inside the
     * static initializer, which Java runs before any instance exists; keys are field names and
     * values are FieldMetadata objects.
     */
    public static final HashMap FIELD_METADATA = new HashMap();
    /**
     * Kept as a plain String; its entry validates it with a Property.LENGTH of 3 instead of the
     * MIN_LENGTH and MAX_LENGTH pair the other text fields use.
     */
    public String acsCounterAtoS;
    /**
     * Wrapped in Base64URL so the initializer can keep both the raw input and its string form; its
     * entry bounds the length between 1 and 100000.
     */
    public Base64URL acsHTML;
    public ACSUITemplate acsUiType;
    public String challengeAddInfo;
    public BooleanYesNo challengeCompletionInd;
    public String challengeInfoHeader;
    public String challengeInfoLabel;
    public String challengeInfoText;
    public BooleanYesNo challengeInfoTextIndicator;
    /**
     * Raw, untyped list that the entry's setter grows one element at a time and the retriever
     * creates on first read. It stays null until one of those two functions touches it, unless
     * assigned directly.
     */
    public ArrayList challengeSelectInfo;
    public String expandInfoLabel;
    public String expandInfoText;
    /**
     * Filled lazily by its retriever and replaced wholesale by its setter, in the same way as
     * psImage.
     */
    public ImageSizes issuerImage;
    public MsgType messageType;
    public String oobAppLabel;
    /**
     * Resolves to the URL type of this package, since java.net.URL is not imported; the
     * initializer builds it through setRawValue.
     */
    public URL oobAppURL;
    public String oobContinueLabel;
    public ImageSizes psImage;
    public String resendInformationLabel;
    /**
     * Resolves to this package's UUID, not java.util.UUID, which is not imported even though other
     * java.util types are.
     */
    public UUID sdkTransID;
    public String submitAuthenticationLabel;
    public TransactionStatus transStatus;
    public String whitelistingInfoText;
    public String whyInfoLabel;
    public String whyInfoText;

    static {
        // Copying the parent table first means any key declared again below replaces the inherited
        // entry, because HashMap.put overwrites; doing the putAll last would let Challenge's
        // entries win instead. Keys not redefined here keep the parent's FieldMetadata objects by
        // reference, so both tables point at the same objects for those keys.
        FIELD_METADATA.putAll(Challenge.FIELD_METADATA);
        // Entry for acsCounterAtoS. Every entry below follows the same build order: retriever,
        // setter, initializer, flags and type tag, then validators, and only at the end a put into
        // the table, so each FieldMetadata is fully configured before it becomes reachable through
        // the map.
        FieldMetadata fieldMetadata = new FieldMetadata();
        // Returns the field for a ChallengeOutcome and null for any other provider, including a
        // null argument, which passes the cast but fails instanceof. An argument that is not an
        // IMetadataProvider makes the cast throw ClassCastException.
        fieldMetadata.mValueRetriever = new IFunction() {
            public final Object apply(Object obj) {
                IMetadataProvider iMetadataProvider = (IMetadataProvider) obj;
                return iMetadataProvider instanceof ChallengeOutcome ? ((ChallengeOutcome) iMetadataProvider).acsCounterAtoS : null;
            }
        };
        // Three outcomes: NOT_APPLICABLE when the target is not a ChallengeOutcome, in which case
        // castTo is not even called; FAILURE when R$styleable.castTo gives null; SUCCESS after
        // storing R$styleable.normalize of the converted value. On FAILURE the previous field
        // value is left in place.
        fieldMetadata.mValueSetter = new IBiFunction() {
            public final Object apply(Object obj, Object obj2) {
                IMetadataProvider iMetadataProvider = (IMetadataProvider) obj;
                // The status starts at NOT_APPLICABLE and is raised step by step, so each path out
                // of the nested ifs reaches the single return with the right value.
                SetterResult setterResult = SetterResult.NOT_APPLICABLE;
                if (iMetadataProvider instanceof ChallengeOutcome) {
                    // From here the target is known to be a ChallengeOutcome, so any later miss is
                    // a conversion failure rather than a type mismatch.
                    setterResult = SetterResult.FAILURE;
                    String str = (String) R$styleable.castTo(String.class, obj2);
                    // A null from castTo ends the call with FAILURE, so normalize is never reached
                    // with a null argument.
                    if (str != null) {
                        ChallengeOutcome challengeOutcome = (ChallengeOutcome) iMetadataProvider;
                        Objects.requireNonNull(challengeOutcome);
                        // Stores the normalized value, not the converted one, so what the
                        // retriever later returns is the output of normalize.
                        challengeOutcome.acsCounterAtoS = (String) R$styleable.normalize(str);
                        setterResult = SetterResult.SUCCESS;
                    }
                }
                return setterResult;
            }
        };
        // Builds a value from raw input without touching any instance; for this field it is only
        // the castTo conversion, with no normalize step, unlike the setter.
        fieldMetadata.mValueInitializer = new IFunction() {
            public final Object apply(Object obj) {
                return (String) R$styleable.castTo(String.class, obj);
            }
        };
        // Marks the field for serialization; each entry in this class sets this flag to true.
        fieldMetadata.mSerializationEnabled = true;
        // String fields take their tag from R$drawable.STRING and the list field from
        // R$drawable.OBJECT, while every wrapped or enum-like field uses a ModelFieldType
        // constant.
        fieldMetadata.mFieldType = R$drawable.STRING;
        // First validator, bound to ValidatorContext.T with delegate 6. The context constant is
        // held in validatorContext so the later T-context validators reuse the same value.
        ValidatorMetadata.Builder builder = new ValidatorMetadata.Builder();
        builder.mValidationDelegate = 6;
        ValidatorContext validatorContext = ValidatorContext.T;
        builder.addContext(validatorContext);
        // A single LENGTH property of 3 rather than a MIN/MAX pair; this is the only entry here
        // that uses Property.LENGTH.
        builder.addProperty(Property.LENGTH, 3);
        fieldMetadata.addValidator(new ValidatorMetadata(builder));
        // Second validator, in ValidatorContext.THIS with delegate 1 and no properties. Each entry
        // of this class carries a THIS-context validator; only messageType and
        // whitelistingInfoText attach properties to theirs.
        ValidatorMetadata.Builder builder2 = new ValidatorMetadata.Builder();
        builder2.mValidationDelegate = 1;
        // Held in validatorContext2 and reused by the THIS-context validator of every later entry.
        ValidatorContext validatorContext2 = ValidatorContext.THIS;
        builder2.addContext(validatorContext2);
        fieldMetadata.addValidator(new ValidatorMetadata(builder2));
        // Registered only after configuration is complete; the key must equal the field name the
        // lambdas access, or a lookup by name would reach another field's accessors or none.
        FIELD_METADATA.put("acsCounterAtoS", fieldMetadata);
        // Entry for acsHTML, whose value type is Base64URL; its retriever returns the stored
        // wrapper as is, without creating one when it is null.
        FieldMetadata putField = new FieldMetadata();
        putField.mValueRetriever = new IFunction() {
            public final Object apply(Object obj) {
                IMetadataProvider iMetadataProvider = (IMetadataProvider) obj;
                return iMetadataProvider instanceof ChallengeOutcome ? ((ChallengeOutcome) iMetadataProvider).acsHTML : null;
            }
        };
        // Same three-way status scheme as the String setters, with Base64URL as the conversion
        // target.
        putField.mValueSetter = new IBiFunction() {
            public final Object apply(Object obj, Object obj2) {
                IMetadataProvider iMetadataProvider = (IMetadataProvider) obj;
                SetterResult setterResult = SetterResult.NOT_APPLICABLE;
                if (iMetadataProvider instanceof ChallengeOutcome) {
                    setterResult = SetterResult.FAILURE;
                    // A value is stored only when castTo yields a Base64URL; whatever normalize
                    // returns for it becomes acsHTML.
                    Base64URL base64URL = (Base64URL) R$styleable.castTo(Base64URL.class, obj2);
                    if (base64URL != null) {
                        ChallengeOutcome challengeOutcome = (ChallengeOutcome) iMetadataProvider;
                        Objects.requireNonNull(challengeOutcome);
                        challengeOutcome.acsHTML = (Base64URL) R$styleable.normalize(base64URL);
                        setterResult = SetterResult.SUCCESS;
                    }
                }
                return setterResult;
            }
        };
        // Unlike the String initializers, this one allocates a Base64URL on every call, so even a
        // null raw input yields a non-null wrapper. mRawValue keeps the caller's object and mValue
        // keeps its string form from ViewBox.stringify.
        putField.mValueInitializer = new IFunction() {
            public final Object apply(Object obj) {
                AbstractCustomConvertible base64URL = new Base64URL();
                base64URL.mRawValue = obj;
                String value = ViewBox.stringify(obj);
                // Falls back to the stringified form when no raw object was given; for a null
                // input both mRawValue and mValue end up holding the same stringify result.
                if (base64URL.mRawValue == null) {
                    base64URL.mRawValue = value;
                }
                // Set unconditionally, even when the raw slot kept the caller's object; given a
                // raw object x, the wrapper holds x as raw and stringify(x) as value.
                base64URL.mValue = value;
                return base64URL;
            }
        };
        putField.mSerializationEnabled = true;
        putField.mFieldType = ModelFieldType.BASE64_URL;
        // Length bounds in context T with delegate 1: between 1 and 100000, the widest range in
        // this class.
        ValidatorMetadata.Builder builder4 = new ValidatorMetadata.Builder();
        builder4.mValidationDelegate = 1;
        builder4.addContext(validatorContext);
        // Example: a 100000-character payload sits exactly at the ceiling, while a zero-length one
        // falls below the MIN_LENGTH of 1 added next.
        builder4.addProperty(Property.MAX_LENGTH, 100000);
        builder4.addProperty(Property.MIN_LENGTH, 1);
        putField.addValidator(new ValidatorMetadata(builder4));
        ValidatorMetadata.Builder builder5 = new ValidatorMetadata.Builder();
        builder5.mValidationDelegate = 1;
        builder5.addContext(validatorContext2);
        putField.addValidator(new ValidatorMetadata(builder5));
        FIELD_METADATA.put("acsHTML", putField);
        // acsUiType entry; its only validator is the THIS-context one, with no length or emptiness
        // property.
        FieldMetadata putField2 = new FieldMetadata();
        putField2.mValueRetriever = new IFunction() {
            public final Object apply(Object obj) {
                IMetadataProvider iMetadataProvider = (IMetadataProvider) obj;
                return iMetadataProvider instanceof ChallengeOutcome ? ((ChallengeOutcome) iMetadataProvider).acsUiType : null;
            }
        };
        // Stores the normalized ACSUITemplate produced from the castTo result; a null conversion
        // returns FAILURE and keeps the earlier template.
        putField2.mValueSetter = new IBiFunction() {
            public final Object apply(Object obj, Object obj2) {
                IMetadataProvider iMetadataProvider = (IMetadataProvider) obj;
                SetterResult setterResult = SetterResult.NOT_APPLICABLE;
                if (iMetadataProvider instanceof ChallengeOutcome) {
                    setterResult = SetterResult.FAILURE;
                    ACSUITemplate aCSUITemplate = (ACSUITemplate) R$styleable.castTo(ACSUITemplate.class, obj2);
                    if (aCSUITemplate != null) {
                        ChallengeOutcome challengeOutcome = (ChallengeOutcome) iMetadataProvider;
                        Objects.requireNonNull(challengeOutcome);
                        challengeOutcome.acsUiType = (ACSUITemplate) R$styleable.normalize(aCSUITemplate);
                        setterResult = SetterResult.SUCCESS;
                    }
                }
                return setterResult;
            }
        };
        // Raw input is mapped entirely by ACSUITemplate.fromObject; the setter, by contrast,
        // converts through castTo, so the two paths use different conversion calls.
        putField2.mValueInitializer = new IFunction() {
            public final Object apply(Object obj) {
                return ACSUITemplate.fromObject(obj);
            }
        };
        putField2.mSerializationEnabled = true;
        // The ACSUI_TEMPLATE tag comes from ModelFieldType, like the tag of each other non-String,
        // non-list entry here.
        putField2.mFieldType = ModelFieldType.ACSUI_TEMPLATE;
        ValidatorMetadata.Builder builder7 = new ValidatorMetadata.Builder();
        builder7.mValidationDelegate = 1;
        builder7.addContext(validatorContext2);
        putField2.addValidator(new ValidatorMetadata(builder7));
        FIELD_METADATA.put("acsUiType", putField2);
        // challengeAddInfo entry, a String with an upper length bound only.
        FieldMetadata putField3 = new FieldMetadata();
        putField3.mValueRetriever = new IFunction() {
            public final Object apply(Object obj) {
                IMetadataProvider iMetadataProvider = (IMetadataProvider) obj;
                return iMetadataProvider instanceof ChallengeOutcome ? ((ChallengeOutcome) iMetadataProvider).challengeAddInfo : null;
            }
        };
        // Setters in this class do not apply the length rules themselves; a 500-character value is
        // stored here and only the validators registered below can reject it.
        putField3.mValueSetter = new IBiFunction() {
            public final Object apply(Object obj, Object obj2) {
                IMetadataProvider iMetadataProvider = (IMetadataProvider) obj;
                SetterResult setterResult = SetterResult.NOT_APPLICABLE;
                if (iMetadataProvider instanceof ChallengeOutcome) {
                    setterResult = SetterResult.FAILURE;
                    String str = (String) R$styleable.castTo(String.class, obj2);
                    if (str != null) {
                        ChallengeOutcome challengeOutcome = (ChallengeOutcome) iMetadataProvider;
                        Objects.requireNonNull(challengeOutcome);
                        challengeOutcome.challengeAddInfo = (String) R$styleable.normalize(str);
                        setterResult = SetterResult.SUCCESS;
                    }
                }
                return setterResult;
            }
        };
        putField3.mValueInitializer = new IFunction() {
            public final Object apply(Object obj) {
                return (String) R$styleable.castTo(String.class, obj);
            }
        };
        putField3.mSerializationEnabled = true;
        putField3.mFieldType = R$drawable.STRING;
        ValidatorMetadata.Builder builder9 = new ValidatorMetadata.Builder();
        builder9.mValidationDelegate = 6;
        builder9.addContext(validatorContext);
        // MAX_LENGTH 256 with no MIN_LENGTH, so unlike expandInfoText or whyInfoText this entry
        // states no lower bound; a 256-character string is at the limit and 257 exceeds it.
        builder9.addProperty(Property.MAX_LENGTH, 256);
        putField3.addValidator(new ValidatorMetadata(builder9));
        ValidatorMetadata.Builder builder10 = new ValidatorMetadata.Builder();
        builder10.mValidationDelegate = 1;
        builder10.addContext(validatorContext2);
        putField3.addValidator(new ValidatorMetadata(builder10));
        FIELD_METADATA.put("challengeAddInfo", putField3);
        // challengeCompletionInd entry, stored as BooleanYesNo; it has the same shape as the
        // challengeInfoTextIndicator entry.
        FieldMetadata putField4 = new FieldMetadata();
        putField4.mValueRetriever = new IFunction() {
            public final Object apply(Object obj) {
                IMetadataProvider iMetadataProvider = (IMetadataProvider) obj;
                return iMetadataProvider instanceof ChallengeOutcome ? ((ChallengeOutcome) iMetadataProvider).challengeCompletionInd : null;
            }
        };
        putField4.mValueSetter = new IBiFunction() {
            public final Object apply(Object obj, Object obj2) {
                IMetadataProvider iMetadataProvider = (IMetadataProvider) obj;
                SetterResult setterResult = SetterResult.NOT_APPLICABLE;
                if (iMetadataProvider instanceof ChallengeOutcome) {
                    setterResult = SetterResult.FAILURE;
                    // The setter converts with castTo, while the initializer below uses
                    // BooleanYesNo.fromObject, so setting and initializing go through different
                    // conversion calls.
                    BooleanYesNo booleanYesNo = (BooleanYesNo) R$styleable.castTo(BooleanYesNo.class, obj2);
                    if (booleanYesNo != null) {
                        ChallengeOutcome challengeOutcome = (ChallengeOutcome) iMetadataProvider;
                        Objects.requireNonNull(challengeOutcome);
                        challengeOutcome.challengeCompletionInd = (BooleanYesNo) R$styleable.normalize(booleanYesNo);
                        setterResult = SetterResult.SUCCESS;
                    }
                }
                return setterResult;
            }
        };
        putField4.mValueInitializer = new IFunction() {
            public final Object apply(Object obj) {
                return BooleanYesNo.fromObject(obj);
            }
        };
        putField4.mSerializationEnabled = true;
        putField4.mFieldType = ModelFieldType.BOOLEAN_YES_NO;
        // Only the THIS-context validator applies; there is no T-context validator for this field.
        ValidatorMetadata.Builder builder12 = new ValidatorMetadata.Builder();
        builder12.mValidationDelegate = 1;
        builder12.addContext(validatorContext2);
        putField4.addValidator(new ValidatorMetadata(builder12));
        FIELD_METADATA.put("challengeCompletionInd", putField4);
        // challengeInfoHeader entry, a String of 1 to 45 characters.
        FieldMetadata putField5 = new FieldMetadata();
        putField5.mValueRetriever = new IFunction() {
            public final Object apply(Object obj) {
                IMetadataProvider iMetadataProvider = (IMetadataProvider) obj;
                return iMetadataProvider instanceof ChallengeOutcome ? ((ChallengeOutcome) iMetadataProvider).challengeInfoHeader : null;
            }
        };
        putField5.mValueSetter = new IBiFunction() {
            public final Object apply(Object obj, Object obj2) {
                IMetadataProvider iMetadataProvider = (IMetadataProvider) obj;
                SetterResult setterResult = SetterResult.NOT_APPLICABLE;
                if (iMetadataProvider instanceof ChallengeOutcome) {
                    setterResult = SetterResult.FAILURE;
                    String str = (String) R$styleable.castTo(String.class, obj2);
                    if (str != null) {
                        ChallengeOutcome challengeOutcome = (ChallengeOutcome) iMetadataProvider;
                        Objects.requireNonNull(challengeOutcome);
                        challengeOutcome.challengeInfoHeader = (String) R$styleable.normalize(str);
                        setterResult = SetterResult.SUCCESS;
                    }
                }
                return setterResult;
            }
        };
        putField5.mValueInitializer = new IFunction() {
            public final Object apply(Object obj) {
                return (String) R$styleable.castTo(String.class, obj);
            }
        };
        putField5.mSerializationEnabled = true;
        putField5.mFieldType = R$drawable.STRING;
        // Delegate 6 in context T is used by each length-bounded String field except
        // whitelistingInfoText, whose bound sits in the THIS context; acsHTML, challengeSelectInfo
        // and oobAppURL use delegate 1 for their T-context validators.
        ValidatorMetadata.Builder builder14 = new ValidatorMetadata.Builder();
        builder14.mValidationDelegate = 6;
        builder14.addContext(validatorContext);
        // The 45-character ceiling with a floor of 1 is shared by challengeInfoHeader,
        // challengeInfoLabel, expandInfoLabel, oobAppLabel, oobContinueLabel,
        // resendInformationLabel, submitAuthenticationLabel and whyInfoLabel.
        builder14.addProperty(Property.MAX_LENGTH, 45);
        builder14.addProperty(Property.MIN_LENGTH, 1);
        putField5.addValidator(new ValidatorMetadata(builder14));
        ValidatorMetadata.Builder builder15 = new ValidatorMetadata.Builder();
        builder15.mValidationDelegate = 1;
        builder15.addContext(validatorContext2);
        putField5.addValidator(new ValidatorMetadata(builder15));
        FIELD_METADATA.put("challengeInfoHeader", putField5);
        // challengeInfoLabel entry; it matches challengeInfoHeader in every setting apart from the
        // field it reads and writes.
        FieldMetadata putField6 = new FieldMetadata();
        putField6.mValueRetriever = new IFunction() {
            public final Object apply(Object obj) {
                IMetadataProvider iMetadataProvider = (IMetadataProvider) obj;
                return iMetadataProvider instanceof ChallengeOutcome ? ((ChallengeOutcome) iMetadataProvider).challengeInfoLabel : null;
            }
        };
        putField6.mValueSetter = new IBiFunction() {
            public final Object apply(Object obj, Object obj2) {
                IMetadataProvider iMetadataProvider = (IMetadataProvider) obj;
                SetterResult setterResult = SetterResult.NOT_APPLICABLE;
                if (iMetadataProvider instanceof ChallengeOutcome) {
                    setterResult = SetterResult.FAILURE;
                    String str = (String) R$styleable.castTo(String.class, obj2);
                    if (str != null) {
                        ChallengeOutcome challengeOutcome = (ChallengeOutcome) iMetadataProvider;
                        Objects.requireNonNull(challengeOutcome);
                        challengeOutcome.challengeInfoLabel = (String) R$styleable.normalize(str);
                        setterResult = SetterResult.SUCCESS;
                    }
                }
                return setterResult;
            }
        };
        putField6.mValueInitializer = new IFunction() {
            public final Object apply(Object obj) {
                return (String) R$styleable.castTo(String.class, obj);
            }
        };
        putField6.mSerializationEnabled = true;
        putField6.mFieldType = R$drawable.STRING;
        ValidatorMetadata.Builder builder17 = new ValidatorMetadata.Builder();
        builder17.mValidationDelegate = 6;
        builder17.addContext(validatorContext);
        builder17.addProperty(Property.MAX_LENGTH, 45);
        builder17.addProperty(Property.MIN_LENGTH, 1);
        putField6.addValidator(new ValidatorMetadata(builder17));
        ValidatorMetadata.Builder builder18 = new ValidatorMetadata.Builder();
        builder18.mValidationDelegate = 1;
        builder18.addContext(validatorContext2);
        putField6.addValidator(new ValidatorMetadata(builder18));
        FIELD_METADATA.put("challengeInfoLabel", putField6);
        // challengeInfoText entry, the longest plain-text field.
        FieldMetadata putField7 = new FieldMetadata();
        putField7.mValueRetriever = new IFunction() {
            public final Object apply(Object obj) {
                IMetadataProvider iMetadataProvider = (IMetadataProvider) obj;
                return iMetadataProvider instanceof ChallengeOutcome ? ((ChallengeOutcome) iMetadataProvider).challengeInfoText : null;
            }
        };
        putField7.mValueSetter = new IBiFunction() {
            public final Object apply(Object obj, Object obj2) {
                IMetadataProvider iMetadataProvider = (IMetadataProvider) obj;
                SetterResult setterResult = SetterResult.NOT_APPLICABLE;
                if (iMetadataProvider instanceof ChallengeOutcome) {
                    setterResult = SetterResult.FAILURE;
                    String str = (String) R$styleable.castTo(String.class, obj2);
                    if (str != null) {
                        ChallengeOutcome challengeOutcome = (ChallengeOutcome) iMetadataProvider;
                        Objects.requireNonNull(challengeOutcome);
                        challengeOutcome.challengeInfoText = (String) R$styleable.normalize(str);
                        setterResult = SetterResult.SUCCESS;
                    }
                }
                return setterResult;
            }
        };
        putField7.mValueInitializer = new IFunction() {
            public final Object apply(Object obj) {
                return (String) R$styleable.castTo(String.class, obj);
            }
        };
        putField7.mSerializationEnabled = true;
        putField7.mFieldType = R$drawable.STRING;
        ValidatorMetadata.Builder builder20 = new ValidatorMetadata.Builder();
        builder20.mValidationDelegate = 6;
        builder20.addContext(validatorContext);
        // An upper bound of 350 is the largest among the String fields; the MIN_LENGTH of 1 places
        // a zero-length string below the stated range.
        builder20.addProperty(Property.MAX_LENGTH, 350);
        builder20.addProperty(Property.MIN_LENGTH, 1);
        putField7.addValidator(new ValidatorMetadata(builder20));
        ValidatorMetadata.Builder builder21 = new ValidatorMetadata.Builder();
        builder21.mValidationDelegate = 1;
        builder21.addContext(validatorContext2);
        putField7.addValidator(new ValidatorMetadata(builder21));
        FIELD_METADATA.put("challengeInfoText", putField7);
        // challengeInfoTextIndicator entry, a BooleanYesNo handled exactly like
        // challengeCompletionInd.
        FieldMetadata putField8 = new FieldMetadata();
        putField8.mValueRetriever = new IFunction() {
            public final Object apply(Object obj) {
                IMetadataProvider iMetadataProvider = (IMetadataProvider) obj;
                return iMetadataProvider instanceof ChallengeOutcome ? ((ChallengeOutcome) iMetadataProvider).challengeInfoTextIndicator : null;
            }
        };
        // The indicator is stored only when castTo yields a non-null BooleanYesNo; otherwise
        // FAILURE is returned and the earlier value stays.
        putField8.mValueSetter = new IBiFunction() {
            public final Object apply(Object obj, Object obj2) {
                IMetadataProvider iMetadataProvider = (IMetadataProvider) obj;
                SetterResult setterResult = SetterResult.NOT_APPLICABLE;
                if (iMetadataProvider instanceof ChallengeOutcome) {
                    setterResult = SetterResult.FAILURE;
                    BooleanYesNo booleanYesNo = (BooleanYesNo) R$styleable.castTo(BooleanYesNo.class, obj2);
                    if (booleanYesNo != null) {
                        ChallengeOutcome challengeOutcome = (ChallengeOutcome) iMetadataProvider;
                        Objects.requireNonNull(challengeOutcome);
                        challengeOutcome.challengeInfoTextIndicator = (BooleanYesNo) R$styleable.normalize(booleanYesNo);
                        setterResult = SetterResult.SUCCESS;
                    }
                }
                return setterResult;
            }
        };
        putField8.mValueInitializer = new IFunction() {
            public final Object apply(Object obj) {
                return BooleanYesNo.fromObject(obj);
            }
        };
        putField8.mSerializationEnabled = true;
        // Same BOOLEAN_YES_NO tag as challengeCompletionInd, and likewise no length property.
        putField8.mFieldType = ModelFieldType.BOOLEAN_YES_NO;
        ValidatorMetadata.Builder builder23 = new ValidatorMetadata.Builder();
        builder23.mValidationDelegate = 1;
        builder23.addContext(validatorContext2);
        putField8.addValidator(new ValidatorMetadata(builder23));
        FIELD_METADATA.put("challengeInfoTextIndicator", putField8);
        // challengeSelectInfo entry, the only list-valued field: its retriever creates the
        // ArrayList on demand and its setter appends rather than replaces.
        FieldMetadata putField9 = new FieldMetadata();
        // For a ChallengeOutcome a read never returns null: a missing list is created and stored
        // first, so even a pure read mutates the instance. The returned list is the live field, so
        // changes a caller makes to it show up in the model.
        putField9.mValueRetriever = new IFunction() {
            public final Object apply(Object obj) {
                ArrayList arrayList;
                IMetadataProvider iMetadataProvider = (IMetadataProvider) obj;
                if (iMetadataProvider instanceof ChallengeOutcome) {
                    ChallengeOutcome challengeOutcome = (ChallengeOutcome) iMetadataProvider;
                    if (challengeOutcome.challengeSelectInfo == null) {
                        challengeOutcome.challengeSelectInfo = new ArrayList();
                    }
                    arrayList = challengeOutcome.challengeSelectInfo;
                } else {
                    arrayList = null;
                }
                return arrayList;
            }
        };
        putField9.mValueSetter = new IBiFunction() {
            public final Object apply(Object obj, Object obj2) {
                IMetadataProvider iMetadataProvider = (IMetadataProvider) obj;
                SetterResult setterResult = SetterResult.NOT_APPLICABLE;
                if (iMetadataProvider instanceof ChallengeOutcome) {
                    setterResult = SetterResult.FAILURE;
                    // Each call converts a single element, with Object as the castTo target, not a
                    // whole list.
                    Object obj3 = (Object) R$styleable.castTo(Object.class, obj2);
                    if (obj3 != null) {
                        ChallengeOutcome challengeOutcome = (ChallengeOutcome) iMetadataProvider;
                        // The list is created only after a non-null element has been obtained, so
                        // a FAILURE leaves a null field null.
                        if (challengeOutcome.challengeSelectInfo == null) {
                            challengeOutcome.challengeSelectInfo = new ArrayList();
                        }
                        // Appends: calling the setter with a and then b yields a list of
                        // normalize(a) followed by normalize(b). Duplicates are kept and nothing
                        // in this class clears the list, so reusing an instance accumulates
                        // elements across calls.
                        challengeOutcome.challengeSelectInfo.add((Object) R$styleable.normalize(obj3));
                        setterResult = SetterResult.SUCCESS;
                    }
                }
                return setterResult;
            }
        };
        // Element initializer: converts one raw element through castTo with Object as the target
        // and does no list handling.
        putField9.mValueInitializer = new IFunction() {
            public final Object apply(Object obj) {
                return (Object) R$styleable.castTo(Object.class, obj);
            }
        };
        putField9.mSerializationEnabled = true;
        // Tagged R$drawable.OBJECT, the only entry here with that tag.
        putField9.mFieldType = R$drawable.OBJECT;
        // Context T with delegate 1 and no length bounds; its ALLOW_EMPTY property is supplied as
        // a function of the instance rather than as a constant.
        ValidatorMetadata.Builder builder25 = new ValidatorMetadata.Builder();
        builder25.mValidationDelegate = 1;
        builder25.addContext(validatorContext);
        // The function answers Boolean.FALSE for any ChallengeOutcome it receives.
        builder25.addProperty(Property.ALLOW_EMPTY, new IFunction() {
            public final Object apply(Object obj) {
                ChallengeOutcome challengeOutcome = (ChallengeOutcome) (IMetadataProvider) obj;
                return Boolean.FALSE;
            }
        });
        putField9.addValidator(new ValidatorMetadata(builder25));
        // This entry's THIS-context validator uses delegate 2, where every other entry's
        // THIS-context validator uses 1.
        ValidatorMetadata.Builder builder26 = new ValidatorMetadata.Builder();
        builder26.mValidationDelegate = 2;
        builder26.addContext(validatorContext2);
        putField9.addValidator(new ValidatorMetadata(builder26));
        FIELD_METADATA.put("challengeSelectInfo", putField9);
        // expandInfoLabel entry, a 1 to 45 character String like challengeInfoHeader.
        FieldMetadata putField10 = new FieldMetadata();
        putField10.mValueRetriever = new IFunction() {
            public final Object apply(Object obj) {
                IMetadataProvider iMetadataProvider = (IMetadataProvider) obj;
                return iMetadataProvider instanceof ChallengeOutcome ? ((ChallengeOutcome) iMetadataProvider).expandInfoLabel : null;
            }
        };
        putField10.mValueSetter = new IBiFunction() {
            public final Object apply(Object obj, Object obj2) {
                IMetadataProvider iMetadataProvider = (IMetadataProvider) obj;
                SetterResult setterResult = SetterResult.NOT_APPLICABLE;
                if (iMetadataProvider instanceof ChallengeOutcome) {
                    setterResult = SetterResult.FAILURE;
                    String str = (String) R$styleable.castTo(String.class, obj2);
                    if (str != null) {
                        ChallengeOutcome challengeOutcome = (ChallengeOutcome) iMetadataProvider;
                        Objects.requireNonNull(challengeOutcome);
                        challengeOutcome.expandInfoLabel = (String) R$styleable.normalize(str);
                        setterResult = SetterResult.SUCCESS;
                    }
                }
                return setterResult;
            }
        };
        putField10.mValueInitializer = new IFunction() {
            public final Object apply(Object obj) {
                return (String) R$styleable.castTo(String.class, obj);
            }
        };
        putField10.mSerializationEnabled = true;
        putField10.mFieldType = R$drawable.STRING;
        ValidatorMetadata.Builder builder28 = new ValidatorMetadata.Builder();
        builder28.mValidationDelegate = 6;
        builder28.addContext(validatorContext);
        builder28.addProperty(Property.MAX_LENGTH, 45);
        builder28.addProperty(Property.MIN_LENGTH, 1);
        putField10.addValidator(new ValidatorMetadata(builder28));
        ValidatorMetadata.Builder builder29 = new ValidatorMetadata.Builder();
        builder29.mValidationDelegate = 1;
        builder29.addContext(validatorContext2);
        putField10.addValidator(new ValidatorMetadata(builder29));
        FIELD_METADATA.put("expandInfoLabel", putField10);
        // expandInfoText entry, the longer companion of expandInfoLabel.
        FieldMetadata putField11 = new FieldMetadata();
        putField11.mValueRetriever = new IFunction() {
            public final Object apply(Object obj) {
                IMetadataProvider iMetadataProvider = (IMetadataProvider) obj;
                return iMetadataProvider instanceof ChallengeOutcome ? ((ChallengeOutcome) iMetadataProvider).expandInfoText : null;
            }
        };
        putField11.mValueSetter = new IBiFunction() {
            public final Object apply(Object obj, Object obj2) {
                IMetadataProvider iMetadataProvider = (IMetadataProvider) obj;
                SetterResult setterResult = SetterResult.NOT_APPLICABLE;
                if (iMetadataProvider instanceof ChallengeOutcome) {
                    setterResult = SetterResult.FAILURE;
                    String str = (String) R$styleable.castTo(String.class, obj2);
                    if (str != null) {
                        ChallengeOutcome challengeOutcome = (ChallengeOutcome) iMetadataProvider;
                        Objects.requireNonNull(challengeOutcome);
                        challengeOutcome.expandInfoText = (String) R$styleable.normalize(str);
                        setterResult = SetterResult.SUCCESS;
                    }
                }
                return setterResult;
            }
        };
        putField11.mValueInitializer = new IFunction() {
            public final Object apply(Object obj) {
                return (String) R$styleable.castTo(String.class, obj);
            }
        };
        putField11.mSerializationEnabled = true;
        putField11.mFieldType = R$drawable.STRING;
        ValidatorMetadata.Builder builder31 = new ValidatorMetadata.Builder();
        builder31.mValidationDelegate = 6;
        builder31.addContext(validatorContext);
        // A 256 ceiling with a floor of 1, matching whyInfoText; challengeAddInfo shares the 256
        // ceiling but has no floor.
        builder31.addProperty(Property.MAX_LENGTH, 256);
        builder31.addProperty(Property.MIN_LENGTH, 1);
        putField11.addValidator(new ValidatorMetadata(builder31));
        ValidatorMetadata.Builder builder32 = new ValidatorMetadata.Builder();
        builder32.mValidationDelegate = 1;
        builder32.addContext(validatorContext2);
        putField11.addValidator(new ValidatorMetadata(builder32));
        FIELD_METADATA.put("expandInfoText", putField11);
        // issuerImage entry, an ImageSizes object that is created on read and replaced wholesale
        // on write.
        FieldMetadata putField12 = new FieldMetadata();
        // Like the challengeSelectInfo retriever, this stores a new empty ImageSizes on first
        // read, so two reads return the same object and a ChallengeOutcome reader never sees null.
        putField12.mValueRetriever = new IFunction() {
            public final Object apply(Object obj) {
                ImageSizes imageSizes;
                IMetadataProvider iMetadataProvider = (IMetadataProvider) obj;
                if (iMetadataProvider instanceof ChallengeOutcome) {
                    ChallengeOutcome challengeOutcome = (ChallengeOutcome) iMetadataProvider;
                    if (challengeOutcome.issuerImage == null) {
                        challengeOutcome.issuerImage = new ImageSizes();
                    }
                    imageSizes = challengeOutcome.issuerImage;
                } else {
                    imageSizes = null;
                }
                return imageSizes;
            }
        };
        // Replaces the whole ImageSizes reference; an object obtained earlier from the retriever
        // is then no longer the one held by the model.
        putField12.mValueSetter = new IBiFunction() {
            public final Object apply(Object obj, Object obj2) {
                IMetadataProvider iMetadataProvider = (IMetadataProvider) obj;
                SetterResult setterResult = SetterResult.NOT_APPLICABLE;
                if (iMetadataProvider instanceof ChallengeOutcome) {
                    setterResult = SetterResult.FAILURE;
                    ImageSizes imageSizes = (ImageSizes) R$styleable.castTo(ImageSizes.class, obj2);
                    if (imageSizes != null) {
                        ChallengeOutcome challengeOutcome = (ChallengeOutcome) iMetadataProvider;
                        Objects.requireNonNull(challengeOutcome);
                        challengeOutcome.issuerImage = (ImageSizes) R$styleable.normalize(imageSizes);
                        setterResult = SetterResult.SUCCESS;
                    }
                }
                return setterResult;
            }
        };
        // Ignores its argument and returns a fresh empty ImageSizes, so no raw input is copied
        // into the image here.
        putField12.mValueInitializer = new IFunction() {
            public final Object apply(Object obj) {
                return new ImageSizes();
            }
        };
        // mDcoSyncEnabled is set only on issuerImage and psImage; each other entry here leaves the
        // flag at whatever FieldMetadata starts with.
        putField12.mDcoSyncEnabled = true;
        putField12.mSerializationEnabled = true;
        putField12.mFieldType = ModelFieldType.IMAGE_SIZES;
        ValidatorMetadata.Builder builder34 = new ValidatorMetadata.Builder();
        builder34.mValidationDelegate = 1;
        builder34.addContext(validatorContext2);
        putField12.addValidator(new ValidatorMetadata(builder34));
        FIELD_METADATA.put("issuerImage", putField12);
        // messageType entry, stored as MsgType.
        FieldMetadata putField13 = new FieldMetadata();
        putField13.mValueRetriever = new IFunction() {
            public final Object apply(Object obj) {
                IMetadataProvider iMetadataProvider = (IMetadataProvider) obj;
                return iMetadataProvider instanceof ChallengeOutcome ? ((ChallengeOutcome) iMetadataProvider).messageType : null;
            }
        };
        putField13.mValueSetter = new IBiFunction() {
            public final Object apply(Object obj, Object obj2) {
                IMetadataProvider iMetadataProvider = (IMetadataProvider) obj;
                SetterResult setterResult = SetterResult.NOT_APPLICABLE;
                if (iMetadataProvider instanceof ChallengeOutcome) {
                    setterResult = SetterResult.FAILURE;
                    // A converted MsgType is stored after normalize; a null conversion returns
                    // FAILURE and leaves messageType untouched.
                    MsgType msgType = (MsgType) R$styleable.castTo(MsgType.class, obj2);
                    if (msgType != null) {
                        ChallengeOutcome challengeOutcome = (ChallengeOutcome) iMetadataProvider;
                        Objects.requireNonNull(challengeOutcome);
                        challengeOutcome.messageType = (MsgType) R$styleable.normalize(msgType);
                        setterResult = SetterResult.SUCCESS;
                    }
                }
                return setterResult;
            }
        };
        // MsgType.fromObject alone decides how raw input maps to a message type.
        putField13.mValueInitializer = new IFunction() {
            public final Object apply(Object obj) {
                return MsgType.fromObject(obj);
            }
        };
        putField13.mSerializationEnabled = true;
        putField13.mFieldType = ModelFieldType.MSG_TYPE;
        // The only validator for messageType is in the THIS context, and it carries ALLOW_EMPTY
        // bound to a function.
        ValidatorMetadata.Builder builder36 = new ValidatorMetadata.Builder();
        builder36.mValidationDelegate = 1;
        builder36.addContext(validatorContext2);
        // Answers Boolean.FALSE for any ChallengeOutcome, the same answer as the
        // challengeSelectInfo ALLOW_EMPTY function.
        builder36.addProperty(Property.ALLOW_EMPTY, new IFunction() {
            public final Object apply(Object obj) {
                ChallengeOutcome challengeOutcome = (ChallengeOutcome) (IMetadataProvider) obj;
                return Boolean.FALSE;
            }
        });
        putField13.addValidator(new ValidatorMetadata(builder36));
        FIELD_METADATA.put("messageType", putField13);
        // oobAppURL entry, stored in this package's URL type.
        FieldMetadata putField14 = new FieldMetadata();
        putField14.mValueRetriever = new IFunction() {
            public final Object apply(Object obj) {
                IMetadataProvider iMetadataProvider = (IMetadataProvider) obj;
                return iMetadataProvider instanceof ChallengeOutcome ? ((ChallengeOutcome) iMetadataProvider).oobAppURL : null;
            }
        };
        // Accepts only what castTo turns into that URL type; a null conversion returns FAILURE and
        // keeps the earlier URL.
        putField14.mValueSetter = new IBiFunction() {
            public final Object apply(Object obj, Object obj2) {
                IMetadataProvider iMetadataProvider = (IMetadataProvider) obj;
                SetterResult setterResult = SetterResult.NOT_APPLICABLE;
                if (iMetadataProvider instanceof ChallengeOutcome) {
                    setterResult = SetterResult.FAILURE;
                    URL url = (URL) R$styleable.castTo(URL.class, obj2);
                    if (url != null) {
                        ChallengeOutcome challengeOutcome = (ChallengeOutcome) iMetadataProvider;
                        Objects.requireNonNull(challengeOutcome);
                        challengeOutcome.oobAppURL = (URL) R$styleable.normalize(url);
                        setterResult = SetterResult.SUCCESS;
                    }
                }
                return setterResult;
            }
        };
        // Builds a new URL on every call and hands the raw object to setRawValue, leaving any
        // parsing to that type.
        putField14.mValueInitializer = new IFunction() {
            public final Object apply(Object obj) {
                URL url = new URL();
                url.setRawValue(obj);
                return url;
            }
        };
        putField14.mSerializationEnabled = true;
        putField14.mFieldType = ModelFieldType.URL;
        // Context T with delegate 1 and a 256 ceiling but no floor; unlike the length-bounded text
        // fields this validator does not use delegate 6.
        ValidatorMetadata.Builder builder37 = new ValidatorMetadata.Builder();
        builder37.mValidationDelegate = 1;
        builder37.addContext(validatorContext);
        // Example: a 256-character address is at the limit, a 257-character one is over it.
        builder37.addProperty(Property.MAX_LENGTH, 256);
        putField14.addValidator(new ValidatorMetadata(builder37));
        ValidatorMetadata.Builder builder38 = new ValidatorMetadata.Builder();
        builder38.mValidationDelegate = 1;
        builder38.addContext(validatorContext2);
        putField14.addValidator(new ValidatorMetadata(builder38));
        FIELD_METADATA.put("oobAppURL", putField14);
        // oobAppLabel entry, 1 to 45 characters.
        FieldMetadata putField15 = new FieldMetadata();
        putField15.mValueRetriever = new IFunction() {
            public final Object apply(Object obj) {
                IMetadataProvider iMetadataProvider = (IMetadataProvider) obj;
                return iMetadataProvider instanceof ChallengeOutcome ? ((ChallengeOutcome) iMetadataProvider).oobAppLabel : null;
            }
        };
        // Trace: for a ChallengeOutcome target and a value that castTo turns into a String s,
        // oobAppLabel becomes normalize(s) and SUCCESS is returned, whatever the length of s.
        putField15.mValueSetter = new IBiFunction() {
            public final Object apply(Object obj, Object obj2) {
                IMetadataProvider iMetadataProvider = (IMetadataProvider) obj;
                SetterResult setterResult = SetterResult.NOT_APPLICABLE;
                if (iMetadataProvider instanceof ChallengeOutcome) {
                    setterResult = SetterResult.FAILURE;
                    String str = (String) R$styleable.castTo(String.class, obj2);
                    if (str != null) {
                        ChallengeOutcome challengeOutcome = (ChallengeOutcome) iMetadataProvider;
                        Objects.requireNonNull(challengeOutcome);
                        challengeOutcome.oobAppLabel = (String) R$styleable.normalize(str);
                        setterResult = SetterResult.SUCCESS;
                    }
                }
                return setterResult;
            }
        };
        putField15.mValueInitializer = new IFunction() {
            public final Object apply(Object obj) {
                return (String) R$styleable.castTo(String.class, obj);
            }
        };
        putField15.mSerializationEnabled = true;
        putField15.mFieldType = R$drawable.STRING;
        ValidatorMetadata.Builder builder40 = new ValidatorMetadata.Builder();
        builder40.mValidationDelegate = 6;
        builder40.addContext(validatorContext);
        builder40.addProperty(Property.MAX_LENGTH, 45);
        builder40.addProperty(Property.MIN_LENGTH, 1);
        putField15.addValidator(new ValidatorMetadata(builder40));
        ValidatorMetadata.Builder builder41 = new ValidatorMetadata.Builder();
        builder41.mValidationDelegate = 1;
        builder41.addContext(validatorContext2);
        putField15.addValidator(new ValidatorMetadata(builder41));
        FIELD_METADATA.put("oobAppLabel", putField15);
        // oobContinueLabel entry, with the same constraints as oobAppLabel.
        FieldMetadata putField16 = new FieldMetadata();
        putField16.mValueRetriever = new IFunction() {
            public final Object apply(Object obj) {
                IMetadataProvider iMetadataProvider = (IMetadataProvider) obj;
                return iMetadataProvider instanceof ChallengeOutcome ? ((ChallengeOutcome) iMetadataProvider).oobContinueLabel : null;
            }
        };
        putField16.mValueSetter = new IBiFunction() {
            public final Object apply(Object obj, Object obj2) {
                IMetadataProvider iMetadataProvider = (IMetadataProvider) obj;
                SetterResult setterResult = SetterResult.NOT_APPLICABLE;
                if (iMetadataProvider instanceof ChallengeOutcome) {
                    setterResult = SetterResult.FAILURE;
                    String str = (String) R$styleable.castTo(String.class, obj2);
                    if (str != null) {
                        ChallengeOutcome challengeOutcome = (ChallengeOutcome) iMetadataProvider;
                        Objects.requireNonNull(challengeOutcome);
                        challengeOutcome.oobContinueLabel = (String) R$styleable.normalize(str);
                        setterResult = SetterResult.SUCCESS;
                    }
                }
                return setterResult;
            }
        };
        putField16.mValueInitializer = new IFunction() {
            public final Object apply(Object obj) {
                return (String) R$styleable.castTo(String.class, obj);
            }
        };
        putField16.mSerializationEnabled = true;
        putField16.mFieldType = R$drawable.STRING;
        ValidatorMetadata.Builder builder43 = new ValidatorMetadata.Builder();
        builder43.mValidationDelegate = 6;
        builder43.addContext(validatorContext);
        builder43.addProperty(Property.MAX_LENGTH, 45);
        builder43.addProperty(Property.MIN_LENGTH, 1);
        putField16.addValidator(new ValidatorMetadata(builder43));
        ValidatorMetadata.Builder builder44 = new ValidatorMetadata.Builder();
        builder44.mValidationDelegate = 1;
        builder44.addContext(validatorContext2);
        putField16.addValidator(new ValidatorMetadata(builder44));
        FIELD_METADATA.put("oobContinueLabel", putField16);
        // psImage entry, mirroring issuerImage: created on read, replaced on write, sync flag
        // enabled.
        FieldMetadata putField17 = new FieldMetadata();
        // Lazy creation makes the first read store an empty ImageSizes in psImage, so later reads
        // and serialization see that object rather than null.
        putField17.mValueRetriever = new IFunction() {
            public final Object apply(Object obj) {
                ImageSizes imageSizes;
                IMetadataProvider iMetadataProvider = (IMetadataProvider) obj;
                if (iMetadataProvider instanceof ChallengeOutcome) {
                    ChallengeOutcome challengeOutcome = (ChallengeOutcome) iMetadataProvider;
                    if (challengeOutcome.psImage == null) {
                        challengeOutcome.psImage = new ImageSizes();
                    }
                    imageSizes = challengeOutcome.psImage;
                } else {
                    imageSizes = null;
                }
                return imageSizes;
            }
        };
        // A successful set replaces psImage as a whole; the empty object the retriever may have
        // created earlier is discarded.
        putField17.mValueSetter = new IBiFunction() {
            public final Object apply(Object obj, Object obj2) {
                IMetadataProvider iMetadataProvider = (IMetadataProvider) obj;
                SetterResult setterResult = SetterResult.NOT_APPLICABLE;
                if (iMetadataProvider instanceof ChallengeOutcome) {
                    setterResult = SetterResult.FAILURE;
                    ImageSizes imageSizes = (ImageSizes) R$styleable.castTo(ImageSizes.class, obj2);
                    if (imageSizes != null) {
                        ChallengeOutcome challengeOutcome = (ChallengeOutcome) iMetadataProvider;
                        Objects.requireNonNull(challengeOutcome);
                        challengeOutcome.psImage = (ImageSizes) R$styleable.normalize(imageSizes);
                        setterResult = SetterResult.SUCCESS;
                    }
                }
                return setterResult;
            }
        };
        // Returns a fresh empty ImageSizes whatever the raw input, as the issuerImage initializer
        // does.
        putField17.mValueInitializer = new IFunction() {
            public final Object apply(Object obj) {
                return new ImageSizes();
            }
        };
        // Same sync flag as issuerImage; these two are the only entries here that set it.
        putField17.mDcoSyncEnabled = true;
        putField17.mSerializationEnabled = true;
        putField17.mFieldType = ModelFieldType.IMAGE_SIZES;
        ValidatorMetadata.Builder builder46 = new ValidatorMetadata.Builder();
        builder46.mValidationDelegate = 1;
        builder46.addContext(validatorContext2);
        putField17.addValidator(new ValidatorMetadata(builder46));
        FIELD_METADATA.put("psImage", putField17);
        // resendInformationLabel entry, 1 to 45 characters.
        FieldMetadata putField18 = new FieldMetadata();
        putField18.mValueRetriever = new IFunction() {
            public final Object apply(Object obj) {
                IMetadataProvider iMetadataProvider = (IMetadataProvider) obj;
                return iMetadataProvider instanceof ChallengeOutcome ? ((ChallengeOutcome) iMetadataProvider).resendInformationLabel : null;
            }
        };
        putField18.mValueSetter = new IBiFunction() {
            public final Object apply(Object obj, Object obj2) {
                IMetadataProvider iMetadataProvider = (IMetadataProvider) obj;
                SetterResult setterResult = SetterResult.NOT_APPLICABLE;
                if (iMetadataProvider instanceof ChallengeOutcome) {
                    setterResult = SetterResult.FAILURE;
                    String str = (String) R$styleable.castTo(String.class, obj2);
                    if (str != null) {
                        ChallengeOutcome challengeOutcome = (ChallengeOutcome) iMetadataProvider;
                        Objects.requireNonNull(challengeOutcome);
                        challengeOutcome.resendInformationLabel = (String) R$styleable.normalize(str);
                        setterResult = SetterResult.SUCCESS;
                    }
                }
                return setterResult;
            }
        };
        putField18.mValueInitializer = new IFunction() {
            public final Object apply(Object obj) {
                return (String) R$styleable.castTo(String.class, obj);
            }
        };
        putField18.mSerializationEnabled = true;
        putField18.mFieldType = R$drawable.STRING;
        ValidatorMetadata.Builder builder48 = new ValidatorMetadata.Builder();
        builder48.mValidationDelegate = 6;
        builder48.addContext(validatorContext);
        builder48.addProperty(Property.MAX_LENGTH, 45);
        builder48.addProperty(Property.MIN_LENGTH, 1);
        putField18.addValidator(new ValidatorMetadata(builder48));
        ValidatorMetadata.Builder builder49 = new ValidatorMetadata.Builder();
        builder49.mValidationDelegate = 1;
        builder49.addContext(validatorContext2);
        putField18.addValidator(new ValidatorMetadata(builder49));
        FIELD_METADATA.put("resendInformationLabel", putField18);
        // sdkTransID entry, stored as this package's UUID type; it has no length validator, only
        // the THIS-context one.
        FieldMetadata putField19 = new FieldMetadata();
        putField19.mValueRetriever = new IFunction() {
            public final Object apply(Object obj) {
                IMetadataProvider iMetadataProvider = (IMetadataProvider) obj;
                return iMetadataProvider instanceof ChallengeOutcome ? ((ChallengeOutcome) iMetadataProvider).sdkTransID : null;
            }
        };
        // The setter converts through castTo, while the initializer below wraps raw input in a new
        // UUID; both end with a UUID object in the field or returned.
        putField19.mValueSetter = new IBiFunction() {
            public final Object apply(Object obj, Object obj2) {
                IMetadataProvider iMetadataProvider = (IMetadataProvider) obj;
                SetterResult setterResult = SetterResult.NOT_APPLICABLE;
                if (iMetadataProvider instanceof ChallengeOutcome) {
                    setterResult = SetterResult.FAILURE;
                    UUID uuid = (UUID) R$styleable.castTo(UUID.class, obj2);
                    if (uuid != null) {
                        ChallengeOutcome challengeOutcome = (ChallengeOutcome) iMetadataProvider;
                        Objects.requireNonNull(challengeOutcome);
                        challengeOutcome.sdkTransID = (UUID) R$styleable.normalize(uuid);
                        setterResult = SetterResult.SUCCESS;
                    }
                }
                return setterResult;
            }
        };
        // Wraps the raw object through setRawValue without checking its format here, mirroring the
        // URL initializer.
        putField19.mValueInitializer = new IFunction() {
            public final Object apply(Object obj) {
                UUID uuid = new UUID();
                uuid.setRawValue(obj);
                return uuid;
            }
        };
        putField19.mSerializationEnabled = true;
        putField19.mFieldType = ModelFieldType.UUID;
        ValidatorMetadata.Builder builder51 = new ValidatorMetadata.Builder();
        builder51.mValidationDelegate = 1;
        builder51.addContext(validatorContext2);
        putField19.addValidator(new ValidatorMetadata(builder51));
        FIELD_METADATA.put("sdkTransID", putField19);
        // submitAuthenticationLabel entry, 1 to 45 characters.
        FieldMetadata putField20 = new FieldMetadata();
        putField20.mValueRetriever = new IFunction() {
            public final Object apply(Object obj) {
                IMetadataProvider iMetadataProvider = (IMetadataProvider) obj;
                return iMetadataProvider instanceof ChallengeOutcome ? ((ChallengeOutcome) iMetadataProvider).submitAuthenticationLabel : null;
            }
        };
        putField20.mValueSetter = new IBiFunction() {
            public final Object apply(Object obj, Object obj2) {
                IMetadataProvider iMetadataProvider = (IMetadataProvider) obj;
                SetterResult setterResult = SetterResult.NOT_APPLICABLE;
                if (iMetadataProvider instanceof ChallengeOutcome) {
                    setterResult = SetterResult.FAILURE;
                    String str = (String) R$styleable.castTo(String.class, obj2);
                    if (str != null) {
                        ChallengeOutcome challengeOutcome = (ChallengeOutcome) iMetadataProvider;
                        Objects.requireNonNull(challengeOutcome);
                        challengeOutcome.submitAuthenticationLabel = (String) R$styleable.normalize(str);
                        setterResult = SetterResult.SUCCESS;
                    }
                }
                return setterResult;
            }
        };
        putField20.mValueInitializer = new IFunction() {
            public final Object apply(Object obj) {
                return (String) R$styleable.castTo(String.class, obj);
            }
        };
        putField20.mSerializationEnabled = true;
        putField20.mFieldType = R$drawable.STRING;
        ValidatorMetadata.Builder builder53 = new ValidatorMetadata.Builder();
        builder53.mValidationDelegate = 6;
        builder53.addContext(validatorContext);
        builder53.addProperty(Property.MAX_LENGTH, 45);
        builder53.addProperty(Property.MIN_LENGTH, 1);
        putField20.addValidator(new ValidatorMetadata(builder53));
        ValidatorMetadata.Builder builder54 = new ValidatorMetadata.Builder();
        builder54.mValidationDelegate = 1;
        builder54.addContext(validatorContext2);
        putField20.addValidator(new ValidatorMetadata(builder54));
        FIELD_METADATA.put("submitAuthenticationLabel", putField20);
        // transStatus entry; conversion goes through TransactionStatus.fromObject and validation
        // only through the THIS context.
        FieldMetadata putField21 = new FieldMetadata();
        putField21.mValueRetriever = new IFunction() {
            public final Object apply(Object obj) {
                IMetadataProvider iMetadataProvider = (IMetadataProvider) obj;
                return iMetadataProvider instanceof ChallengeOutcome ? ((ChallengeOutcome) iMetadataProvider).transStatus : null;
            }
        };
        // Stores the normalized TransactionStatus; a null from castTo returns FAILURE and keeps
        // the previous status.
        putField21.mValueSetter = new IBiFunction() {
            public final Object apply(Object obj, Object obj2) {
                IMetadataProvider iMetadataProvider = (IMetadataProvider) obj;
                SetterResult setterResult = SetterResult.NOT_APPLICABLE;
                if (iMetadataProvider instanceof ChallengeOutcome) {
                    setterResult = SetterResult.FAILURE;
                    TransactionStatus transactionStatus = (TransactionStatus) R$styleable.castTo(TransactionStatus.class, obj2);
                    if (transactionStatus != null) {
                        ChallengeOutcome challengeOutcome = (ChallengeOutcome) iMetadataProvider;
                        Objects.requireNonNull(challengeOutcome);
                        challengeOutcome.transStatus = (TransactionStatus) R$styleable.normalize(transactionStatus);
                        setterResult = SetterResult.SUCCESS;
                    }
                }
                return setterResult;
            }
        };
        putField21.mValueInitializer = new IFunction() {
            public final Object apply(Object obj) {
                return TransactionStatus.fromObject(obj);
            }
        };
        putField21.mSerializationEnabled = true;
        putField21.mFieldType = ModelFieldType.TRANSACTION_STATUS;
        ValidatorMetadata.Builder builder56 = new ValidatorMetadata.Builder();
        builder56.mValidationDelegate = 1;
        builder56.addContext(validatorContext2);
        putField21.addValidator(new ValidatorMetadata(builder56));
        FIELD_METADATA.put("transStatus", putField21);
        // whitelistingInfoText entry, a String whose length rule sits in an unusual place.
        FieldMetadata putField22 = new FieldMetadata();
        putField22.mValueRetriever = new IFunction() {
            public final Object apply(Object obj) {
                IMetadataProvider iMetadataProvider = (IMetadataProvider) obj;
                return iMetadataProvider instanceof ChallengeOutcome ? ((ChallengeOutcome) iMetadataProvider).whitelistingInfoText : null;
            }
        };
        putField22.mValueSetter = new IBiFunction() {
            public final Object apply(Object obj, Object obj2) {
                IMetadataProvider iMetadataProvider = (IMetadataProvider) obj;
                SetterResult setterResult = SetterResult.NOT_APPLICABLE;
                if (iMetadataProvider instanceof ChallengeOutcome) {
                    setterResult = SetterResult.FAILURE;
                    String str = (String) R$styleable.castTo(String.class, obj2);
                    if (str != null) {
                        ChallengeOutcome challengeOutcome = (ChallengeOutcome) iMetadataProvider;
                        Objects.requireNonNull(challengeOutcome);
                        challengeOutcome.whitelistingInfoText = (String) R$styleable.normalize(str);
                        setterResult = SetterResult.SUCCESS;
                    }
                }
                return setterResult;
            }
        };
        putField22.mValueInitializer = new IFunction() {
            public final Object apply(Object obj) {
                return (String) R$styleable.castTo(String.class, obj);
            }
        };
        putField22.mSerializationEnabled = true;
        putField22.mFieldType = R$drawable.STRING;
        // Its single validator is in the THIS context and carries MAX_LENGTH 64, making this the
        // only String field with no T-context validator.
        ValidatorMetadata.Builder builder58 = new ValidatorMetadata.Builder();
        builder58.mValidationDelegate = 1;
        builder58.addContext(validatorContext2);
        // Example: a 64-character text is at the limit, 65 characters exceed it; there is no
        // MIN_LENGTH, so a zero-length text is not below any stated bound.
        builder58.addProperty(Property.MAX_LENGTH, 64);
        putField22.addValidator(new ValidatorMetadata(builder58));
        FIELD_METADATA.put("whitelistingInfoText", putField22);
        // whyInfoLabel entry, 1 to 45 characters.
        FieldMetadata putField23 = new FieldMetadata();
        putField23.mValueRetriever = new IFunction() {
            public final Object apply(Object obj) {
                IMetadataProvider iMetadataProvider = (IMetadataProvider) obj;
                return iMetadataProvider instanceof ChallengeOutcome ? ((ChallengeOutcome) iMetadataProvider).whyInfoLabel : null;
            }
        };
        putField23.mValueSetter = new IBiFunction() {
            public final Object apply(Object obj, Object obj2) {
                IMetadataProvider iMetadataProvider = (IMetadataProvider) obj;
                SetterResult setterResult = SetterResult.NOT_APPLICABLE;
                if (iMetadataProvider instanceof ChallengeOutcome) {
                    setterResult = SetterResult.FAILURE;
                    String str = (String) R$styleable.castTo(String.class, obj2);
                    if (str != null) {
                        ChallengeOutcome challengeOutcome = (ChallengeOutcome) iMetadataProvider;
                        Objects.requireNonNull(challengeOutcome);
                        challengeOutcome.whyInfoLabel = (String) R$styleable.normalize(str);
                        setterResult = SetterResult.SUCCESS;
                    }
                }
                return setterResult;
            }
        };
        putField23.mValueInitializer = new IFunction() {
            public final Object apply(Object obj) {
                return (String) R$styleable.castTo(String.class, obj);
            }
        };
        putField23.mSerializationEnabled = true;
        putField23.mFieldType = R$drawable.STRING;
        ValidatorMetadata.Builder builder59 = new ValidatorMetadata.Builder();
        builder59.mValidationDelegate = 6;
        builder59.addContext(validatorContext);
        builder59.addProperty(Property.MAX_LENGTH, 45);
        builder59.addProperty(Property.MIN_LENGTH, 1);
        putField23.addValidator(new ValidatorMetadata(builder59));
        ValidatorMetadata.Builder builder60 = new ValidatorMetadata.Builder();
        builder60.mValidationDelegate = 1;
        builder60.addContext(validatorContext2);
        putField23.addValidator(new ValidatorMetadata(builder60));
        FIELD_METADATA.put("whyInfoLabel", putField23);
        // whyInfoText entry, the last one added; after it each declared field has an entry keyed
        // by its own name.
        FieldMetadata putField24 = new FieldMetadata();
        putField24.mValueRetriever = new IFunction() {
            public final Object apply(Object obj) {
                IMetadataProvider iMetadataProvider = (IMetadataProvider) obj;
                return iMetadataProvider instanceof ChallengeOutcome ? ((ChallengeOutcome) iMetadataProvider).whyInfoText : null;
            }
        };
        putField24.mValueSetter = new IBiFunction() {
            public final Object apply(Object obj, Object obj2) {
                IMetadataProvider iMetadataProvider = (IMetadataProvider) obj;
                SetterResult setterResult = SetterResult.NOT_APPLICABLE;
                if (iMetadataProvider instanceof ChallengeOutcome) {
                    setterResult = SetterResult.FAILURE;
                    String str = (String) R$styleable.castTo(String.class, obj2);
                    if (str != null) {
                        ChallengeOutcome challengeOutcome = (ChallengeOutcome) iMetadataProvider;
                        Objects.requireNonNull(challengeOutcome);
                        challengeOutcome.whyInfoText = (String) R$styleable.normalize(str);
                        setterResult = SetterResult.SUCCESS;
                    }
                }
                return setterResult;
            }
        };
        putField24.mValueInitializer = new IFunction() {
            public final Object apply(Object obj) {
                return (String) R$styleable.castTo(String.class, obj);
            }
        };
        putField24.mSerializationEnabled = true;
        putField24.mFieldType = R$drawable.STRING;
        ValidatorMetadata.Builder builder62 = new ValidatorMetadata.Builder();
        builder62.mValidationDelegate = 6;
        builder62.addContext(validatorContext);
        // A 256 ceiling with a floor of 1, as for expandInfoText; a 300-character explanation
        // would be stored by the setter and exceed this bound.
        builder62.addProperty(Property.MAX_LENGTH, 256);
        builder62.addProperty(Property.MIN_LENGTH, 1);
        putField24.addValidator(new ValidatorMetadata(builder62));
        ValidatorMetadata.Builder builder63 = new ValidatorMetadata.Builder();
        builder63.mValidationDelegate = 1;
        builder63.addContext(validatorContext2);
        putField24.addValidator(new ValidatorMetadata(builder63));
        // After this put the table is complete; nothing later in this class changes the map.
        FIELD_METADATA.put("whyInfoText", putField24);
    }

    /**
     * Returns the static table itself, not a copy, so every instance returns the same map, and a
     * caller that mutates it changes the metadata seen through all instances and through
     * FIELD_METADATA.
     */
    @Override
    public final HashMap getFieldMetadata() {
        return FIELD_METADATA;
    }
}
