/*
 * Stand-in for the host application server's MarshalException: arguments or a
 * result could not be written.
 */
package weblogic.rmi;

public class MarshalException extends RemoteException {
  public MarshalException(String message, Throwable cause) {
    super(message, cause);
  }
}
