package com.privador.android.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Fingerprints the names of all methods and fields declared in this SDK package and compares the
 * hash with the one stored on the first run.
 */
final class TamperingChecker {
    private static final String LOG_TAG = "bl";
    private final SdkLogger logger = new SdkLogger(TamperingChecker.class);

    /**
     * Joins strings in a list into a single string.
     *
     * @return Joined string.
     */
    private String joinStrings(List<String> strings) {
        StringBuilder stringBuilder = new StringBuilder();
        for (String string : strings) {
            // No separator is added, so ["a.b", "c"] and ["a.bc"] give the same text.
            stringBuilder.append(string);
        }
        return stringBuilder.toString();
    }

    /**
     * Collects public and private class fields to a List, skipping R classes and synthetic outer references.
     *
     * @return String list of public and private class fields.
     * @throws ClassNotFoundException
     */
    private List<String> collectFieldNames(Set<String> strings, ClassLoader classLoader) throws ClassNotFoundException {
        ArrayList arrayList = new ArrayList();
        for (String str : strings) {
            Class<?> loadClass = classLoader.loadClass(str);
            // Generated resource classes are skipped, so resource changes do not alter the
            // fingerprint.
            if (!loadClass.getName().contains(".R$")) {
                for (Field field : loadClass.getDeclaredFields()) {
                    // Outer-instance fields added by the compiler ("this$...") are left out of the
                    // fingerprint.
                    if (!field.getName().contains("this$")) {
                        arrayList.add(String.format("%s.%s", loadClass.getName(), field.getName()));
                    }
                }
            }
        }
        return arrayList;
    }

    /**
     * Collects public and private class methods to a List, skipping synthetic accessors.
     *
     * @return String list of public and private class methods.
     * @throws ClassNotFoundException
     */
    private List<String> collectMethodNames(Set<String> strings, ClassLoader classLoader) throws ClassNotFoundException {
        ArrayList arrayList = new ArrayList();
        for (String str : strings) {
            Class<?> loadClass = classLoader.loadClass(str);
            for (Method method : loadClass.getDeclaredMethods()) {
                // Synthetic accessor methods ("access$...") are left out of the fingerprint.
                if (!method.getName().startsWith("access$")) {
                    arrayList.add(String.format("%s.%s", loadClass.getName(), method.getName()));
                }
            }
        }
        return arrayList;
    }

    /**
     * Checks whether the SDK classes differ from the fingerprint stored on the first check.
     *
     * @return Check result.
     */
    public boolean isTampered(Context context) {
        boolean tampered;
        try {
            Set<String> findClasses = new DexClassScanner().findClasses(context, TamperingChecker.class.getPackage().getName());
            // ChallengeWebViewClient is excluded from the fingerprint.
            findClasses.remove(ChallengeWebViewClient.class.getCanonicalName());
            ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
            List<String> collectMethodNames = collectMethodNames(findClasses, classLoader);
            // Sorting makes the hash independent of the order in which classes and members are
            // enumerated.
            Collections.sort(collectMethodNames);
            List<String> collectFieldNames = collectFieldNames(findClasses, classLoader);
            Collections.sort(collectFieldNames);
            // Methods come before fields in the hashed text; changing that order changes every
            // stored fingerprint.
            String hexString = StringUtils.toHex(sha256(joinStrings(collectMethodNames) + joinStrings(collectFieldNames)));
            SharedPreferences preferences = context.getSharedPreferences("com.privador.android.sdk.PrivaDor2ServiceImpl", Context.MODE_PRIVATE);
            String string = preferences.getString("tamperingDetectionResult", null);
            // On the first run the current fingerprint becomes the baseline and the result is not
            // tampered.
            if (string == null) {
                preferences.edit().putString("tamperingDetectionResult", hexString).apply();
                tampered = false;
            } else {
                tampered = !hexString.equals(string);
            }
        } catch (Exception e) {
            logger.debug("Can not make tampering checks. In this case tampered status considered as 'tampered'", e);
            tampered = true;
        }
        return tampered;
    }

    /**
     * @return SHA-256 hashed data.
     * @throws NoSuchAlgorithmException
     */
    private byte[] sha256(String data) throws NoSuchAlgorithmException {
        MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
        messageDigest.reset();
        return messageDigest.digest(data.getBytes());
    }
}
