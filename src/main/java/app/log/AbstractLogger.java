/*
 * Logs through Android's log with a minimum level: messages below it are dropped, an attached
 * throwable adds its stack trace, and text of 4000 characters or more is split over several log
 * lines.
 */
package app.log;

import android.util.Log;

import io.realm.log.RealmLogger;

public abstract class AbstractLogger implements RealmLogger {

    /**
     * Compared with Android priority values; VERBOSE lets all standard levels through.
     */
    private int level = Log.VERBOSE; // Default level
    private String tag = "REALM";

    private void logWithTrace(int level, String message, Throwable throwable) {
        if (level < this.level) {
            return;
        }

        // An empty message with a throwable logs only the stack trace; with neither, nothing is
        // logged.
        if (message == null || message.length() == 0) {
            if (throwable == null) {
                return;
            } else {
                message = Log.getStackTraceString(throwable);
            }
        } else {
            if (throwable != null) {
                message += "\n" + Log.getStackTraceString(throwable);
            }
        }

        if (message.length() < 4000) {
            Log.println(level, tag, message);
        } else {
            printLong(level, tag, message);
        }
    }

    // Prints the message in chunks of at most 4000 characters, split at line breaks.
    private void printLong(int level, String tag, String message){
        while (true) {
            if (message.length() == 0) {
                break;
            }
            int newlineIndex = message.indexOf('\n');
            int index = newlineIndex;
            if (index == -1) {
                index = message.length();
            }

            // Example: a 9000-character line with no line breaks prints as chunks of 4000, 4000
            // and 1000; a cut made by the cap keeps the next character, a cut at a line break
            // drops it.
            index = Math.min(index, 4000);
            Log.println(level, tag, message.substring(0, index));

            if (newlineIndex != -1 && newlineIndex == index) {
                index++; // Consume '\n' character
            }
            message = message.substring(index);
        }
    }

    @Override
    public void w(String message) {
        logWithTrace(Log.WARN, message, null);
    }

    public void setLevel(int level){
        this.level = level;
    }
}
