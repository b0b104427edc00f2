// Stand-in for ML Kit's MlKitContext (the served ML Kit common artifact would bring the real
// Firebase components, whose shapes the code does not use): the app-wide ML Kit context.
package com.google.mlkit.common.sdkinternal;

public class MlKitContext {
}
