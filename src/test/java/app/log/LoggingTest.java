/*
 * Checks the logcat logger through Robolectric's ShadowLog: level filtering, joining a message
 * with its throwable's trace, splitting long output, and threads from the named thread factory.
 * Entries are read back for the tag REALM as priority and text, where 5 is Log.WARN and 6 is
 * Log.ERROR.
 */
package app.log;

import static org.junit.Assert.*;

import android.os.Process;
import android.util.Log;
import app.util.concurrent.NamedThreadFactory;
import java.lang.reflect.Method;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LoggingTest {
  private static List<String> logs() {
    List<String> out = new ArrayList<>();
    for (ShadowLog.LogItem i : ShadowLog.getLogsForTag("REALM")) out.add(i.type + ":" + i.msg);
    return out;
  }

  @Test public void dropsMessagesBelowLevel() {
    LogcatLogger logger = new LogcatLogger();
    logger.w("shown");
    logger.setLevel(Log.ERROR);
    logger.w("dropped");
    assertEquals(List.of("5:shown"), logs());
  }

  @Test public void joinsMessageAndThrowable() throws Exception {
    // logWithTrace is private, so it is reached by reflection; the empty stack trace keeps the
    // expected text to the throwable's single line.
    Method log = AbstractLogger.class.getDeclaredMethod("logWithTrace", int.class, String.class, Throwable.class);
    log.setAccessible(true);
    Throwable t = new Throwable("boom");
    t.setStackTrace(new StackTraceElement[0]);
    log.invoke(new LogcatLogger(), Log.ERROR, "msg", t);
    assertEquals(List.of("6:msg\njava.lang.Throwable: boom\n"), logs());
  }

  @Test public void printsLongMessagesInChunks() {
    String b = "b".repeat(4500);
    new LogcatLogger().w("a\n" + b);
    // The message splits at its newline, and the 4500-character line goes out as 4000 characters
    // and then the remaining 500.
    assertEquals(List.of("5:a", "5:" + b.substring(500), "5:" + b.substring(4000)), logs());
  }

  @Test public void threadsNamedAndRunThroughNamedRunnable() throws Exception {
    int[] priority = {-1};
    Thread thread = new NamedThreadFactory("worker").newThread(() -> priority[0] = Process.getThreadPriority(Process.myTid()));
    // The priority is set under the thread's id before it starts, yet the body must observe 0 when
    // it runs.
    Process.setThreadPriority((int) thread.getId(), 10);
    thread.start();
    thread.join();
    assertEquals(0, priority[0]);
    assertEquals("worker", thread.getName());
  }
}
