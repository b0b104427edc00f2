package androidx.appcompat;

import com.solvolia.nudetect.internal.ICustomConvertible;
import com.solvolia.nudetect.internal.IMetadataProvider;

import java.text.Normalizer;
import java.util.Collection;
import java.util.Map;

/**
 * Value helpers of the field metadata setters, initializers and the serializer.
 */
public final class R$styleable {
    /**
     * The value itself when it is an instance of the class, else null (also for null).
     */
    public static <T> T castTo(Class<T> c, Object v) {
        return c.isInstance(v) ? c.cast(v) : null;
    }

    /**
     * Strings are stored in their canonical (NFC) form; any other value is returned as it is.
     */
    @SuppressWarnings("unchecked")
    public static <T> T normalize(T v) {
        if (v instanceof String) {
            return (T) Normalizer.normalize((String) v, Normalizer.Form.NFC);
        }
        return v;
    }

    /**
     * Null, an empty text, collection or map, an empty model and a wrapper with an empty value.
     */
    public static boolean isEmpty(Object v) {
        if (v == null) {
            return true;
        } else if (v instanceof CharSequence) {
            return ((CharSequence) v).length() == 0;
        } else if (v instanceof Collection) {
            return ((Collection) v).isEmpty();
        } else if (v instanceof Map) {
            return ((Map) v).isEmpty();
        } else if (v instanceof IMetadataProvider) {
            return ((IMetadataProvider) v).isEmpty();
        } else if (v instanceof ICustomConvertible) {
            return isEmpty(((ICustomConvertible) v).getValueForSerialization());
        }
        return false;
    }
}
