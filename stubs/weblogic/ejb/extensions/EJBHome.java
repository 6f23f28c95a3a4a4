/*
 * Stand-in for the host application server's extension of javax.ejb.EJBHome.
 */
package weblogic.ejb.extensions;

import java.rmi.RemoteException;

import javax.ejb.FinderException;

public interface EJBHome extends javax.ejb.EJBHome {
  String getJNDINameAsString() throws RemoteException;

  EJBObject findSessionByPrimaryKey(Object primaryKey) throws FinderException, RemoteException;
}
