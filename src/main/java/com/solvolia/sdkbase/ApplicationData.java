package com.solvolia.sdkbase;

import io.talbelia.internal.functions.f0;
import io.talbelia.internal.functions.n;
import io.talbelia.internal.functions.o;
import io.talbelia.internal.functions.q;
import io.talbelia.internal.functions.v;

/**
 * Each of these is created once when the class loads and is shared by every user in the process.
 */
public abstract class ApplicationData {
    public static final v defaultScheduler = new v(0);
    public static final q singleScheduler = new q();
    public static final n trampolineScheduler = new n();
    public static final o newThreadScheduler = new o(0);
    public static final f0 observerPool = new f0();
}
