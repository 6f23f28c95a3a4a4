/*
 * Server-side EJB object for the account entity, wrapping each remote Account call in the same
 * steps: read the current transaction, call preInvoke, call the AccountBean instance that
 * preInvoke returns, then call postInvoke. The caller's transaction and the post-preInvoke
 * transaction both go to postInvoke, along with any throwable the bean raised, and postInvoke
 * settles the outcome. Exceptions from postInvoke are narrowed to the checked types each method
 * declares; anything else becomes an UnexpectedException carrying the full stack trace.
 */
package examples.cluster.ejb.account;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.RemoveException;

import weblogic.ejb.internal.EJBHomeImpl;
import weblogic.ejb.internal.EntityEJBObject;
import weblogic.ejb.internal.MethodConstants;
import weblogic.transaction.utils.TxUtils;
import weblogic.utils.PlatformConstants;
import weblogic.utils.StackTraceUtils;

public class AccountBeanEOImpl 
    extends EntityEJBObject 
    implements Account, MethodConstants {

    /**
     * Holds the same home as the superclass, under its concrete type. Both the constructor and
     * setEJBHome cast it, so a home of another class fails with ClassCastException.
     */
    private AccountBeanHomeImpl home;

    public AccountBeanEOImpl() {
	super();
    }

    public AccountBeanEOImpl(EJBHomeImpl home) throws Exception {
	super(home);
	this.home = (AccountBeanHomeImpl) home;
    }

    /**
     * Sets the EJBHome for the generated Object. There is
     * a specific implemenation for every separate home.
     */
    public void setEJBHome(EJBHome ejbHome) {
	super.setEJBHome(ejbHome);
	this.home = (AccountBeanHomeImpl) ejbHome;
    }

    // ************************************************************************
    // Custom implementations for weblogic-specific methods

    /**
     * Creates a new bean, using the ejbCreate method with a
     * matching signature. Once the bean is created, we need
     * to wrap it and other objects in the interceptors and
     * to register it with the container for future use.
     */
    public void create(String accountId, double balance)
	throws CreateException, java.rmi.RemoteException
    {

	javax.transaction.Transaction origTx = null;
	javax.transaction.Transaction newTx = null;
	try {
	    // origTx is the caller's transaction before preInvoke. newTx is read after preInvoke.
	    // postInvoke receives both.
	    origTx = TxUtils.getTransaction();
	}
	catch (Exception ex) {
	    // A failure here happens before preInvoke, so no bean is obtained and postInvoke is never
	    // called.
	    throw new RemoteException("Unable to obtain current transaction: " + ex.getMessage());
	}

	weblogic.ejb.extensions.EJBContext invContext = null;
	weblogic.ejb.internal.MethodInfo mi = null;
	Throwable t = null;
	// The lookup key is the ejbCreate signature as a string, so it must match AccountBean's
	// ejbCreate(String, double) exactly.
	mi = super.findMethodInfo("ejbCreate(java.lang.String,double)");

	try {
	    invContext = super.preInvoke(mi, 1);
	    newTx = TxUtils.getTransaction();

	    AccountBean bean_ = (AccountBean) invContext.getBean();

	    // AccountBean.ejbCreate returns null, so the key is built from the accountId field the
	    // bean has just set. For example, create("A1", 50.0) yields a key whose accountId is "A1".
	    AccountPK pk = null;
	    try {
		pk = new AccountPK();
		bean_.ejbCreate(accountId, balance);
		pk.accountId = bean_.accountId;
	    } catch (Throwable e__) {
		// Any failure inside ejbCreate, CreateException included, is wrapped in PreInvokeException
		// and then recorded in t by the outer catch. A failure in ejbPostCreate is recorded
		// without wrapping.
		throw new weblogic.ejb.internal.PreInvokeException(e__);
	    }
	    // postCreate gets the key before ejbPostCreate is called on the bean.
	    super.postCreate(invContext, pk, mi);
	    
	    ((AccountBean)invContext.getBean()).ejbPostCreate(accountId, balance);
	} catch (Throwable t_) {
	    // Nothing is rethrown here, because postInvoke must run on every path after preInvoke and
	    // it learns of the failure through t.
	    t = t_;

	}

	try {
	    super.postInvoke(invContext, origTx, newTx, mi, t);
	} catch (Exception e__) {
	    // Only the declared checked types pass through unchanged.
	    if (e__ instanceof RemoteException)
		throw (RemoteException) e__;
	    if (e__ instanceof CreateException)
		throw (CreateException) e__;
	    throw new java.rmi.UnexpectedException("Unexpected exception in examples.cluster.ejb.account.AccountBean.create():" + PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(e__), e__);
	}
    }

    

    // ************************************************************************
    // Custom implementations for business methods

    
    public AccountResult balance()
	throws java.rmi.RemoteException {

	javax.transaction.Transaction origTx = null;
	javax.transaction.Transaction newTx = null;
	try {
	    origTx = TxUtils.getTransaction();
	}
	catch (Exception ex) {
	    throw new RemoteException("Unable to obtain current transaction: " + ex.getMessage());
	}

	weblogic.ejb.extensions.EJBContext invContext = null;
	weblogic.ejb.internal.MethodInfo mi = null;
	Throwable t = null;

  	// This is set only when the bean call returns normally; if the call throws, what the caller
  	// sees depends on postInvoke.
  	AccountResult result__ = null;

	mi = findMethodInfo("balance()");

	try {
	    invContext = super.preInvoke(mi, 0);
	    newTx = TxUtils.getTransaction();

	    result__ =
		((AccountBean) invContext.getBean()).balance();
	} catch (Throwable t_) {
	    t = t_;
	}
	try {
	    super.postInvoke(invContext, origTx, newTx, mi, t);
	} catch (Exception e__) {
	    if (e__ instanceof java.rmi.RemoteException)
		throw (java.rmi.RemoteException) e__;
	    throw new java.rmi.UnexpectedException("Unexpected exception in examples.cluster.ejb.account.AccountBean.balance():" + PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(e__), e__);
	}
	return result__;
    }

    public AccountResult deposit(double amount)
	throws java.rmi.RemoteException {

	javax.transaction.Transaction origTx = null;
	javax.transaction.Transaction newTx = null;
	try {
	    origTx = TxUtils.getTransaction();
	}
	catch (Exception ex) {
	    throw new RemoteException("Unable to obtain current transaction: " + ex.getMessage());
	}

	weblogic.ejb.extensions.EJBContext invContext = null;
	weblogic.ejb.internal.MethodInfo mi = null;
	Throwable t = null;

  	AccountResult result__ = null;

	mi = findMethodInfo("deposit(double)");

	try {
	    invContext = super.preInvoke(mi, 0);
	    newTx = TxUtils.getTransaction();

	    result__ =
		((AccountBean) invContext.getBean()).deposit(amount);
	} catch (Throwable t_) {
	    t = t_;
	}
	try {
	    super.postInvoke(invContext, origTx, newTx, mi, t);
	} catch (Exception e__) {
	    if (e__ instanceof java.rmi.RemoteException)
		throw (java.rmi.RemoteException) e__;
	    throw new java.rmi.UnexpectedException("Unexpected exception in examples.cluster.ejb.account.AccountBean.deposit():" + PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(e__), e__);
	}
	return result__;
    }

    public AccountResult withdraw(double amount)
	throws AccountException, java.rmi.RemoteException {

	javax.transaction.Transaction origTx = null;
	javax.transaction.Transaction newTx = null;
	try {
	    origTx = TxUtils.getTransaction();
	}
	catch (Exception ex) {
	    throw new RemoteException("Unable to obtain current transaction: " + ex.getMessage());
	}

	weblogic.ejb.extensions.EJBContext invContext = null;
	weblogic.ejb.internal.MethodInfo mi = null;
	Throwable t = null;

  	AccountResult result__ = null;

	mi = findMethodInfo("withdraw(double)");

	try {
	    invContext = super.preInvoke(mi, 0);
	    newTx = TxUtils.getTransaction();

	    // With a balance of 100.0, withdraw(150.0) makes AccountBean throw AccountException before
	    // the subtraction. The exception lands in t and the balance stays at 100.0; if postInvoke
	    // rethrows it, the branch below passes it on as AccountException.
	    result__ =
		((AccountBean) invContext.getBean()).withdraw(amount);
	} catch (Throwable t_) {
	    t = t_;
	}
	try {
	    super.postInvoke(invContext, origTx, newTx, mi, t);
	} catch (Exception e__) {
	    if (e__ instanceof java.rmi.RemoteException)
		throw (java.rmi.RemoteException) e__;
	    if (e__ instanceof AccountException)
		throw (AccountException) e__;
	    throw new java.rmi.UnexpectedException("Unexpected exception in examples.cluster.ejb.account.AccountBean.withdraw():" + PlatformConstants.EOL + StackTraceUtils.throwable2StackTrace(e__), e__);
	}
	return result__;
    }

    public void remove()
	throws RemoteException, RemoveException {
	// Removal goes through the superclass with the method info keyed "ejbRemove", not through the
	// preInvoke/postInvoke steps written out in the other methods.
	super.remove(super.findMethodInfo("ejbRemove"));
    }

    /** Nothing to set up for this bean. */
    public void setup() {
    }


}
