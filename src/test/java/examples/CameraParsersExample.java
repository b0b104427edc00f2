/*
 * Calls a spread of library entry points once each and prints what they return. It covers the
 * camera parsers, LensFacingUtil's event encoding, RxJava's AtomicThrowable, a Tasks completion
 * source, and the calls through the i, k, f, n and BitmapDescriptorRegistrar types. No call
 * depends on another's result, so each printed line stands on its own.
 */
package examples;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.util.Hex;
import com.google.android.gms.internal.mlkit_vision_barcode.zzpj;
import com.google.android.gms.internal.mlkit_vision_barcode.zzua;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.components.RestrictedComponentContainer;
import com.google.firebase.messaging.reporting.MessagingClientEvent;
import com.google.firebase.messaging.reporting.MessagingClientEventExtension;
import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.nimbusds.jose.b.f;
import com.nimbusds.jose.b.i;
import com.nimbusds.jose.b.k;
import com.nimbusds.jose.b.n;
import com.nimbusds.jose.crypto.factory.BitmapDescriptorRegistrar;
import com.zalterio.camera.parsers.CodeScanner;
import com.zalterio.camera.parsers.HardwareLevelUtil;
import com.zalterio.camera.parsers.LensFacingUtil;

import io.reactivex.exceptions.CompositeException;
import io.reactivex.internal.util.AtomicThrowable;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's side of the library calls: camera props, Rx utilities and the merged roles. */
@RunWith(RobolectricTestRunner.class)
public class CameraParsersExample {
    @Test
    public void run() throws Exception {
        ReadableMap props = new ReadableMap(Map.of("codeTypes", new ReadableArray(List.of("qr", "ean-13"))));
        System.out.println("codeScanner: " + new CodeScanner(props).getCodeTypes()
                + ", hardware level 2: " + HardwareLevelUtil.getUnionValue(2)
                + ", lens 1: " + LensFacingUtil.getUnionValue(1));
        byte[] proto = (byte[]) new LensFacingUtil().apply(new MessagingClientEventExtension(new MessagingClientEvent(42, "msg-1")));
        // Hex.bytesToStringUppercase prints the encoded bytes as pairs of uppercase hex digits.
        System.out.println("client event as protobuf: " + Hex.bytesToStringUppercase(proto));

        // Two throwables are added, so terminate returns them combined in a CompositeException and
        // the cast holds; after terminate, addThrowable accepts nothing more and returns false.
        AtomicThrowable errors = new AtomicThrowable();
        errors.addThrowable(new IllegalStateException("first"));
        errors.addThrowable(new IllegalArgumentException("second"));
        System.out.println("errors: " + ((CompositeException) errors.terminate()).getExceptions()
                + ", add after terminate: " + errors.addThrowable(new RuntimeException()));

        System.out.println("int 258 big-endian: " + Hex.bytesToStringUppercase(i.a(258)));
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        // The exception printed next is whatever this call left on the source's task for the
        // timeout status.
        n.setResultOrApiException(Status.RESULT_TIMEOUT, "unused", source);
        System.out.println("failed status: " + source.getTask().getException());

        // The temp file is the target of the encode call and is read back afterwards to show what
        // was written.
        File file = File.createTempFile("buffer", ".bin");
        boolean written = k.zza.encode(ByteBuffer.wrap("cached bytes".getBytes(StandardCharsets.UTF_8)), file, null);
        System.out.println("buffer to file: " + written + " -> " + new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));

        zzua event = new f(new zzpj()).zza();
        // The container is built with a single entry, an MlKitContext, which is all that create
        // receives.
        Object scanner = BitmapDescriptorRegistrar.primaryInstance.create(
                new RestrictedComponentContainer(Map.of(MlKitContext.class, new MlKitContext())));
        System.out.println("barcode module log type: " + event.zza.zzc + ", component: " + scanner.getClass().getSimpleName()
                + ", eviction comparator: " + n.zza.get().getClass().getSimpleName());
    }
}
