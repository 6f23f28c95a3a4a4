/*
 * Stand-in for the host application server's UnmarshalException: arguments or a
 * result could not be read, or a call named no method.
 */
package weblogic.rmi;

public class UnmarshalException extends RemoteException {
  public UnmarshalException(String message) {
    super(message);
  }

  public UnmarshalException(String message, Throwable cause) {
    super(message, cause);
  }
}
