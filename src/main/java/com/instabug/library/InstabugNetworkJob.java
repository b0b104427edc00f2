/*
 * Holds no state; each subclass decides what start sends.
 */
package com.instabug.library;

/**
 * A job that sends what a part has cached to the API server; start() may be called whenever there
 * may be something to send.
 */
public abstract class InstabugNetworkJob {

    public abstract void start();
}
