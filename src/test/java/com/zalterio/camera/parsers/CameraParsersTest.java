/*
 * Checks the camera prop parsers against fixed inputs and asserts either the exact result or the
 * exception type and message. CodeScanner is fed through the codeScanner helper, the lookups are
 * called directly, and LensFacingUtil is also used as a function from a client event to bytes. The
 * tests share no state and can run in any order.
 */
package com.zalterio.camera.parsers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.google.firebase.messaging.reporting.MessagingClientEvent;
import com.google.firebase.messaging.reporting.MessagingClientEventExtension;
import com.zalterio.camera.InvalidTypeScriptUnionError;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CameraParsersTest {
    /**
     * Wraps the entries, unchecked and in the order given, as the codeTypes array of a props map,
     * so a test can pass unknown or non-string entries.
     */
    private static ReadableMap codeScanner(Object... codeTypes) {
        return new ReadableMap(Map.of("codeTypes", new ReadableArray(Arrays.asList(codeTypes))));
    }

    @Test
    public void codeScannerMapsEveryCodeTypeAndIgnoresOrderInEquals() {
        // The twelve strings are listed in CodeType's declaration order, because the assertion
        // compares against CodeType.values() as a list and a reordered input would fail it.
        CodeScanner scanner = new CodeScanner(codeScanner("aztec", "code-39", "code-93", "code-128", "codabar",
                "data-matrix", "ean-13", "ean-8", "itf", "pdf-417", "qr", "upc-e"));
        assertEquals(Arrays.asList(CodeType.values()), scanner.getCodeTypes());

        CodeScanner qrEan = new CodeScanner(codeScanner("qr", "ean-13"));
        CodeScanner eanQr = new CodeScanner(codeScanner("ean-13", "qr"));
        assertEquals(qrEan, eanQr);
        // Hash codes are compared only for inputs in the same order; reordered scanners are
        // checked through equals alone.
        assertEquals(qrEan.hashCode(), new CodeScanner(codeScanner("qr", "ean-13")).hashCode());
        assertNotEquals(qrEan, new CodeScanner(codeScanner("qr")));
        assertNotEquals(qrEan, new CodeScanner(codeScanner("qr", "itf")));
    }

    @Test
    public void codeScannerRejectsAMissingArrayAndUnknownOrNonStringEntries() {
        ReadableMap noArray = new ReadableMap(Map.of("interval", 300));
        InvalidTypeScriptUnionError missing = assertThrows(InvalidTypeScriptUnionError.class, () -> new CodeScanner(noArray));
        // Without a codeTypes array, the error quotes the text of the whole map, here
        // {interval=300}.
        assertEquals("Invalid codeScanner: \"{interval=300}\"", missing.getMessage());

        InvalidTypeScriptUnionError unknown = assertThrows(InvalidTypeScriptUnionError.class,
                () -> new CodeScanner(codeScanner("qr", "QR")));
        assertEquals("Invalid codeType: \"QR\"", unknown.getMessage());
        assertThrows(InvalidTypeScriptUnionError.class, () -> new CodeScanner(codeScanner("")));
        // A non-string entry fails with a ClassCastException, not with the union error.
        assertThrows(ClassCastException.class, () -> new CodeScanner(codeScanner("qr", 7)));
    }

    @Test
    public void ordinalsMapToUnionStringsAndOutOfRangeOnesThrowOrGiveNull() {
        // Ordinals 2 and 3 both give limited and 4 and 5 both give full; ordinal 0 has no entry
        // and throws.
        assertEquals(List.of("legacy", "limited", "limited", "full", "full"), List.of(HardwareLevelUtil.getUnionValue(1),
                HardwareLevelUtil.getUnionValue(2), HardwareLevelUtil.getUnionValue(3), HardwareLevelUtil.getUnionValue(4),
                HardwareLevelUtil.getUnionValue(5)));
        assertThrows(NullPointerException.class, () -> HardwareLevelUtil.getUnionValue(0));
        assertEquals("topTouchCancel", HardwareLevelUtil.getJsName(4));
        assertThrows(NullPointerException.class, () -> HardwareLevelUtil.getJsName(5));
        assertEquals("MOVE", HardwareLevelUtil.stringValueOf(3));
        // stringValueOf turns an unmapped ordinal into the text null instead of throwing, unlike
        // getUnionValue and getJsName.
        assertEquals("null", HardwareLevelUtil.stringValueOf(9));

        assertEquals(List.of("back", "front", "external"), List.of(LensFacingUtil.getUnionValue(1),
                LensFacingUtil.getUnionValue(2), LensFacingUtil.getUnionValue(3)));
        assertThrows(NullPointerException.class, () -> LensFacingUtil.getUnionValue(4));
        assertEquals("FRONT", LensFacingUtil.stringValueOf(2));
        assertEquals("null", LensFacingUtil.stringValueOf(0));
        assertEquals("native", PixelFormat.NATIVE.getUnionValue());
    }

    @Test
    public void lensFacingUtilEncodesAClientEventToProtobuf() {
        Object bytes = new LensFacingUtil().apply(new MessagingClientEventExtension(new MessagingClientEvent(1234, "m1")));
        // field 1 (the event, 7 bytes): field 1 varint 1234, field 2 "m1"
        assertArrayEquals(new byte[] {0x0A, 7, 0x08, (byte) 0xD2, 0x09, 0x12, 2, 'm', '1'}, (byte[]) bytes);
        // apply takes an Object, so an argument of the wrong type fails only at run time.
        assertThrows(ClassCastException.class, () -> new LensFacingUtil().apply("event"));
    }
}
