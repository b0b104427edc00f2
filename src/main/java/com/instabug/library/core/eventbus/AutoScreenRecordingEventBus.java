/*
 * One eagerly created instance serves all callers; the private constructor stops others from being
 * made.
 */
package com.instabug.library.core.eventbus;

import com.instabug.library.internal.video.ScreenRecordingService;
import com.instabug.library.util.InstabugSDKLogger;

/**
 * Stand-in for the bus that sends actions to the auto screen recording: the recording is a device
 * feature (see {@link ScreenRecordingService}), so a posted action is only logged.
 */
public class AutoScreenRecordingEventBus {

    private static final AutoScreenRecordingEventBus instance = new AutoScreenRecordingEventBus();

    private AutoScreenRecordingEventBus() {
    }

    public static AutoScreenRecordingEventBus getInstance() {
        return instance;
    }

    public void post(ScreenRecordingService.Action action) {
        // The message includes the action's toString and uses the IBG-Core tag.
        InstabugSDKLogger.d("IBG-Core", "Auto screen recording action: " + action);
    }
}
