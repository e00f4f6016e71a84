/*
 * A logger whose threshold starts at WARN, dropping verbose, debug and info messages.
 */
package app.log;

import android.util.Log;

public class LogcatLogger extends AbstractLogger {

    public LogcatLogger() {
        setLevel(Log.WARN);
    }
}
