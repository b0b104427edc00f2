/*
 * Holds five static instances, each created once when the class is first loaded and then shared by
 * all code that reads them. The class is abstract, so it serves only as a holder.
 */
package com.solvolia.sdkbase;

import io.reactivex.internal.functions.f0;
import io.reactivex.internal.functions.n;
import io.reactivex.internal.functions.o;
import io.reactivex.internal.functions.q;
import io.reactivex.internal.functions.v;

public abstract class ApplicationData {
    public static final v defaultScheduler = new v(0);
    public static final q singleScheduler = new q();
    public static final n trampolineScheduler = new n();
    public static final o newThreadScheduler = new o(0);
    public static final f0 observerPool = new f0();
}
