/*
 * Stand-in for the host application server's NestedRuntimeException: an unchecked wrapper of a
 * checked failure.
 */
package weblogic.utils;

public class NestedRuntimeException extends RuntimeException {
  public NestedRuntimeException(Throwable cause) {
    super(cause);
  }
}
