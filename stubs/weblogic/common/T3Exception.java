/*
 * Stand-in for the host application server's T3Exception.
 */
package weblogic.common;

public class T3Exception extends Exception {
  public T3Exception(String message) {
    super(message);
  }
}
