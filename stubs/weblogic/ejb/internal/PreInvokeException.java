/*
 * Stand-in for the host application server's PreInvokeException: wraps what a bean threw before
 * the container's postInvoke, which rethrows the cause.
 */
package weblogic.ejb.internal;

public class PreInvokeException extends Exception {
  public PreInvokeException(Throwable cause) {
    super(cause);
  }
}
