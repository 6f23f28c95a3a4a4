package examples.cluster.ejb.account;

import javax.ejb.CreateException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

import weblogic.common.T3Exception;
import weblogic.common.T3Services;

/**
 * Entity bean whose only state is accountId and balance; ejbLoad and ejbStore read and write
 * nothing, so the balance lives only in this instance.
 */
public class AccountBean implements EntityBean {

    /* if true we print a message to std out on every method invocation
       and we sleep (see below) in ejbStore(). */
    static final boolean VERBOSE = true;

    /* the duration of the sleep in ejbStore() - can set to zero, of course */
    static final int SLEEP = 3000;

    /** Cached reference to entity context used for debugging */
    private EntityContext ctx;

    /** Server name: We set this in method setEntityContext(). */
    private transient String serverName;

    /** Account Id - we treat this as the primary key */
    public String accountId;

    /** The account balance - the only other field */
    public double balance;

    /** Utility function for debug messages */
    private String id() {
	// Safe to call at any point in the lifecycle: prints "nullctx" before setEntityContext assigns
	// ctx or after unsetEntityContext clears it.
	return System.identityHashCode(this) + ", PK = " +
	    (ctx == null ? "nullctx" 
	     : (ctx.getPrimaryKey() == null ? "null" 
		: ctx.getPrimaryKey().toString()));
    }

    /**********************************************************************
     * Do-nothing EJB methods
     **********************************************************************/

    public void ejbActivate() { 
	if (VERBOSE) {
	    System.out.println("AccountBean.ejbActivate (" + id() + ")");
	}
    }

    public void ejbPassivate() { 
	if (VERBOSE) {
	    System.out.println("AccountBean.ejbPassivate (" + id() + ")");
	}
    }

    public void setEntityContext (EntityContext ectx) {
	if (VERBOSE) {
	    // ctx is still unset here, so this message always shows "nullctx".
	    System.out.println("AccountBean.setEntityContext (" + id() + ")");
	}
	this.ctx = ectx;
	// Looked up once per instance. The field is transient, so a serialized copy carries no name.
	serverName = getServerName();
    }


    public void unsetEntityContext() {
	if (VERBOSE) {
	    System.out.println("AccountBean.unsetEntityContext (" + id() + ")");
	}
	ctx = null;
    }

    public void ejbLoad() {
	if (VERBOSE) {
	    System.out.println("AccountBean.ejbLoad (" + id() + ")");
	}
    }


    /**********************************************************************
     * Real EJB methods
     **********************************************************************/

    public void ejbStore() {
	if (VERBOSE) {
	    System.out.println("AccountBean.ejbStore (" + id() + "): failover test point");
	    try {
		// The pause runs only when VERBOSE is true and holds the store open long enough to stop a
		// server mid-call. An interrupt ends the pause early and the store still completes.
		Thread.sleep(SLEEP);
	    }
	    catch (InterruptedException iex) {
		// do nothing
	    }
	}
    }

    public void ejbRemove() 
	throws RemoveException {
	if (VERBOSE) {
	    System.out.println("AccountBean.ejbRemove (" + id() + ")");
	}
    }


    public AccountPK ejbCreate(String accountId, double initialBalance)
	throws CreateException {
	if (VERBOSE) {
	    System.out.println("AccountBean.ejbCreate( id = " + 
			       System.identityHashCode(this) + ", PK = " + 
			       accountId + ", initial balance = $ '" + 
			       initialBalance + ")");
	}
	this.accountId = accountId;
	this.balance = initialBalance;
	// Returns null; AccountBeanEOImpl.create builds the AccountPK from this.accountId after this
	// call returns.
	return null;
    }

    public void ejbPostCreate(String accountId, double initialBalance) {
	if (VERBOSE) {
	    System.out.println("AccountBean.ejbPostCreate (" + id() + ")");
	}
    }

    public AccountResult balance() {
	if (VERBOSE) {
	    System.out.println("AccountBean.balance (" + id() + ")");
	}
	return new AccountResult(serverName, balance);
    }

    public AccountResult deposit(double amount) {
	if (VERBOSE) {
	    System.out.println("AccountBean.deposit ($" + amount + " into '" +
			       accountId + "', " + id() + ")");
	}
	balance += amount;
	return new AccountResult(serverName, balance);
    }
    
    public AccountResult withdraw(double amount) throws AccountException {
	if (VERBOSE) {
	    System.out.println("AccountBean.withdraw ($" + amount + " from '" +
			       accountId + "', " + id() + ")");
	}
	// An amount equal to the balance is allowed and leaves 0. A larger amount throws before the
	// balance changes.
	if (amount > balance) 
	    throw new AccountException("Request to withdraw $" + amount + 
				       " more than balance " + balance + 
				       " in account " + accountId);
	balance -= amount;
	return new AccountResult(serverName, balance);
    }

    /** Returns the WL server name we're currently running on. */
    private String getServerName() {
	String str = null;
	try {
	    T3Services wls = T3Services.getT3Services();
	    str = wls.config().getProperty("weblogic.system.name");
	    // Callers always get a non-null name: "" when the property is unset or the services lookup
	    // fails.
	    if (str == null) 
		return "";
	}
	catch (T3Exception ex) {
	    return "";
	}
	return str;
    }

}
