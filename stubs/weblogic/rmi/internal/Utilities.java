/*
 * Stand-in for the host application server's Utilities.
 */
package weblogic.rmi.internal;

public final class Utilities {
  private Utilities() {
  }

  /** The java.rmi.RemoteException that carries e as its detail. */
  public static java.rmi.RemoteException theOtherException(weblogic.rmi.RemoteException e) {
    return new java.rmi.RemoteException(e.getMessage(), e);
  }
}
