/*
 * Holds the Action values sent to a recording; STOP_TRIM_KEEP is the only one.
 */
package com.instabug.library.internal.video;

/**
 * Stand-in for the screen recording service: recording the screen by media projection is a device
 * feature, so only the actions sent to the recording are here.
 */
public class ScreenRecordingService {

    public enum Action {
        STOP_TRIM_KEEP
    }
}
