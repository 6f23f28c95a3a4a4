/*
 * Stand-in for the host application server's JavaRemoteManageable: an object that describes
 * itself to the server's management.
 */
package weblogic.common.managedobject;

public interface JavaRemoteManageable {
  BaseManagedObjectDef getManagedObject() throws java.rmi.RemoteException;
}
