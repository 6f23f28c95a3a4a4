/*
 * Stand-in for the host application server's RemoteException: a failure of the
 * server's RMI layer. It is not a java.rmi.RemoteException; Utilities.theOtherException turns it
 * into one.
 */
package weblogic.rmi;

public class RemoteException extends java.io.IOException {
  public RemoteException(String message) {
    super(message);
  }

  public RemoteException(String message, Throwable cause) {
    super(message, cause);
  }
}
