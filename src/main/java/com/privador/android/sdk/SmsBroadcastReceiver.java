/*
 * Receives SMS retriever broadcasts and passes either a timeout or a code pulled from the message
 * text to the SmsListener given at construction.
 */
package com.privador.android.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Broadcast receiver that extracts a verification code from SMS messages delivered by the SMS retriever.
 */
class SmsBroadcastReceiver extends BroadcastReceiver {
    private SmsListener listener;

    /**
     * Interface to be implemented receiving incoming messages objects.
     * <p>
     * Also can handle Retriever timeout
     */
    public interface SmsListener {
        void onTimeout();

        void onCodeReceived(String code);
    }

    public SmsBroadcastReceiver(SmsListener smsListener) {
        this.listener = smsListener;
    }

    private String extractCode(String message) {
        // Patterns are tried in order and the first match wins: "<#> 482913 is your code" yields
        // 482913 from the first, and "Code: 4821" fails the first and yields 4821 from the second.
        // With no match, the result is null, and onReceive still passes it to the listener.
        Pattern[] arr = {Pattern.compile("^<#> *(\\w+) is"), Pattern.compile(": *(\\w+)"), Pattern.compile("is *(\\w+)")};
        String code = null;
        int i = 0;
        while (true) {
            if (i >= 3) {
                break;
            }
            Matcher matcher = arr[i].matcher(message);
            if (matcher.find()) {
                code = matcher.group(1);
                break;
            }
            i++;
        }
        return code;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action, and all broadcasts when no listener is set, are
        // ignored.
        if ("com.google.android.gms.auth.api.phone.SMS_RETRIEVED".equals(intent.getAction()) && this.listener != null) {
            BaseBundle bundle = intent.getExtras();
            int statusCode = ((Status) bundle.get("com.google.android.gms.auth.api.phone.EXTRA_STATUS")).getStatusCode();
            // 0 is success, 15 is timeout
            if (statusCode != CommonStatusCodes.SUCCESS) {
                // Failure statuses other than timeout end here without any callback.
                if (statusCode == CommonStatusCodes.TIMEOUT) {
                    this.listener.onTimeout();
                }
                return;
            }
            this.listener.onCodeReceived(extractCode((String) bundle.get("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE")));
        }
    }
}
