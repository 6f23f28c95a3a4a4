/*
 * Stand-in for the host application server's StackTraceUtils.
 */
package weblogic.utils;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class StackTraceUtils {
  private StackTraceUtils() {
  }

  public static String throwable2StackTrace(Throwable t) {
    StringWriter trace = new StringWriter();
    t.printStackTrace(new PrintWriter(trace, true));
    return trace.toString();
  }
}
