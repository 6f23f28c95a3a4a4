/*
 * Stand-in for the host application server's KeyNotFoundException: the store holds no bean under
 * a primary key.
 */
package weblogic.ejb.pstore;

public class KeyNotFoundException extends Exception {
  public KeyNotFoundException(String message) {
    super(message);
  }
}
