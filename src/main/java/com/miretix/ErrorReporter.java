package com.miretix;

import android.content.Context;
import android.util.Log;

import logging.Logger;

/** Reports an error caught inside the SDK, naming the class and method it came from. */
public class ErrorReporter {
    /**
     * className becomes the log tag, and method prefixes the message.
     */
    public static void report(Context context, String msg, String className, String method) {
        Logger.log(Log.ERROR, className, method + ": " + msg);
    }
}
