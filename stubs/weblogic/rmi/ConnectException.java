/*
 * Stand-in for the host application server's ConnectException: the server a call
 * is for is not running.
 */
package weblogic.rmi;

public class ConnectException extends RemoteException {
  public ConnectException(String message) {
    super(message);
  }
}
