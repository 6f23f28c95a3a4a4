/*
 * Adds to EJBStore a single finder that returns the Account for an AccountPK key.
 */
package examples.cluster.ejb.account;

import java.rmi.RemoteException;

import javax.ejb.FinderException;

import weblogic.ejb.extensions.EJBStore;

public interface AccountPS extends EJBStore {
   Account findByPrimaryKey(AccountPK key)
      throws FinderException, RemoteException;
}
