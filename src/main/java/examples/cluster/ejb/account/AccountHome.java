package examples.cluster.ejb.account;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

/**
 * Home interface of the Account bean: opens accounts and finds them by primary key.
 */
public interface AccountHome extends EJBHome {
   Account create(String accountId, double balance)
      throws CreateException, RemoteException;

   Account findByPrimaryKey(AccountPK primaryKey)
      throws FinderException, RemoteException;
}
