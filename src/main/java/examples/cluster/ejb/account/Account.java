package examples.cluster.ejb.account;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Remote interface of the Account bean: the business methods a client calls on one account.
 */
public interface Account extends EJBObject {
   AccountResult balance()
      throws RemoteException;

   AccountResult deposit(double amount)
      throws RemoteException;

   AccountResult withdraw(double amount)
      throws AccountException, RemoteException;
}
