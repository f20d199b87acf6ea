/*
 * Routes java.util.logging records for the logger named com.renrafen.avazusdk to Android logcat. A
 * static block detaches the logger from parent handlers, sets its levels and attaches a single
 * LogcatHandler. The static helpers log at CONFIG, FINE or WARNING. LogcatHandler converts each
 * record's level to a logcat priority and prints the message, plus any stack trace, under the tag
 * AvazuSdk.
 */
package com.dorroto.sdk.avazusdk.support;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

public class AvazuLogger {

    /**
     * Looked up by name, so any other code that uses the same name shares this logger and its
     * level.
     */
    private static final Logger logger = Logger.getLogger("com.renrafen.avazusdk");
    private static final LogcatHandler handler = new LogcatHandler();

    static {
        logger.setUseParentHandlers(false);
        // While the logger level stays OFF, every log call is dropped before reaching the handler.
        // Once it is lowered, the handler's FINE level still filters out FINER and FINEST records.
        logger.setLevel(Level.OFF);
        handler.setLevel(Level.FINE);
        LogManager.getLogManager().addLogger(logger);
        attachHandler(logger, handler);
    }

    public static void logConfig(String msg) {
        logConfig(msg, null);
    }

    public static void logFine(String msg) {
        logFine(msg, null);
    }

    public static void logWarning(String msg) {
        logWarning(msg, null);
    }

    public static void logConfig(String msg, Throwable thrown) {
        logger.log(Level.CONFIG, msg, thrown);
    }

    public static void logFine(String msg, Throwable thrown) {
        logger.log(Level.FINE, msg, thrown);
    }

    public static void logWarning(String msg, Throwable thrown) {
        logger.log(Level.WARNING, msg, thrown);
    }

    /**
     * Skips attaching when an equal handler is already present, so running this again never
     * duplicates logcat output.
     */
    private static void attachHandler(Logger logger, Handler handler) {
        Handler[] handlers = logger.getHandlers();
        for (Handler handle : handlers) {
            if (handle.equals(handler))  {
                return;
            }
        }
        logger.addHandler(handler);
    }

    private static final class LogcatHandler extends Handler {

        /**
         * FINEST, FINER and FINE all map to VERBOSE, since logcat has fewer priorities than
         * java.util.logging.
         */
        private static final Map<Level, Integer> levelPriorities = new HashMap<Level, Integer>(7);

        static {
            levelPriorities.put(Level.FINEST, Log.VERBOSE);
            levelPriorities.put(Level.FINER, Log.VERBOSE);
            levelPriorities.put(Level.FINE, Log.VERBOSE);
            levelPriorities.put(Level.CONFIG, Log.DEBUG);
            levelPriorities.put(Level.INFO, Log.INFO);
            levelPriorities.put(Level.WARNING, Log.WARN);
            levelPriorities.put(Level.SEVERE, Log.ERROR);
        }

        @Override
        public void close() {
        }

        @Override
        public void flush() {
        }

        @Override
        public void publish(LogRecord record) {
            if (isLoggable(record)) {
                // Levels missing from the map, such as a custom level, fall back to VERBOSE.
                int level = levelPriorities.containsKey(record.getLevel()) ? levelPriorities.get(record.getLevel()) : Log.VERBOSE;

                // The raw message is used without parameter formatting, and a trailing newline
                // separates it from any stack trace appended below.
                String message = record.getMessage() + '\n';
                Throwable thrown = record.getThrown();
                if (thrown != null) {
                    message += Log.getStackTraceString(thrown);
                }
                Log.println(level, "AvazuSdk", message);
            }
        }
    }
}
