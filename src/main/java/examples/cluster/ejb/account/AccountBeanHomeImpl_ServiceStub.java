/*
 * Client-side proxy for the account home that forwards every home call to delegateObj and retries
 * it through the load-balancing and fail-over hooks of its base class. Each method packs its
 * arguments into an array and calls _wl_autoLoadBalance with that operation's Method. It refuses
 * to run without a delegate, then calls the delegate in a loop. When a failure wraps a weblogic
 * RemoteException, the loop hands it to _wl_autoFailOver and tries again. The Method objects are
 * resolved once, by ensureInitialized, which both constructors call before any operation can run.
 * The delegate is also written and read through Externalizable, after the base class's own state.
 */
package examples.cluster.ejb.account;

/**
 * The EJBHome implementation class.
 */
public class AccountBeanHomeImpl_ServiceStub 
        extends weblogic.service.BasicServiceStub
        implements examples.cluster.ejb.account.AccountHome,weblogic.ejb.extensions.EJBHome
        ,weblogic.common.managedobject.JavaRemoteManageable
        
        
        
        ,weblogic.rmi.Remote
        ,java.io.Externalizable
 {
	private static final boolean verbose = 
		false;
	/**
	 * Volatile so the unlocked check in ensureInitialized sees the Method fields as complete once
	 * this is true.
	 */
	private static volatile boolean initialized;
	/**
	 * Target of every forwarded call. It is replaced through _wl_setCurrentDelegate and
	 * readExternal.
	 */
	private Object delegateObj;
	/**
	 * Each Method names one operation for the load-balancing and fail-over hooks. All are looked
	 * up on this proxy class, not on the delegate.
	 */
	private static java.lang.reflect.Method getJNDINameAsStringMethod;
	private static java.lang.reflect.Method createMethod;
	private static java.lang.reflect.Method findByPrimaryKeyMethod;
	private static java.lang.reflect.Method getEJBMetaDataMethod;
	private static java.lang.reflect.Method getHomeHandleMethod;
	private static java.lang.reflect.Method getManagedObjectMethod;
	private static java.lang.reflect.Method findSessionByPrimaryKeyMethod;
	private static java.lang.reflect.Method removeByObjectMethod;
	private static java.lang.reflect.Method removeByHandleMethod;
	private static volatile Object lock = new Object();
	/**
	 * Externalizable needs a public no-arg constructor. Here the delegate stays null until
	 * readExternal fills it.
	 */
	public AccountBeanHomeImpl_ServiceStub() {
		ensureInitialized();
	}
	public AccountBeanHomeImpl_ServiceStub(
		Object delegate) {
		ensureInitialized();
		this.delegateObj = delegate;
	}
	public java.lang.Object _wl_getCurrentDelegate() {
		return this.delegateObj;
	}
	protected void _wl_setCurrentDelegate(
		java.lang.Object delegate) {
		this.delegateObj = delegate;
	}
	public java.lang.String getJNDINameAsString()
	 throws java.rmi.RemoteException{
		try {
		Object[] args = { };
		// Runs before the null check, so the check sees any delegate this call chooses.
		this._wl_autoLoadBalance(getJNDINameAsStringMethod, args);																			

		if (this.delegateObj == null) {
			throw new weblogic.rmi.ConnectException("No server can be reached");
		}
		// The loop has no condition, so it ends only by a return or a thrown exception. index
		// counts the attempts and is passed to _wl_autoFailOver.
		for (int index = 0; ; index++) {
			try {	
				// delegateObj is read again on each pass, so a retry goes to whatever delegate the
				// fail-over step left in place.
				return ((weblogic.ejb.extensions.EJBHome)this.delegateObj).getJNDINameAsString();
			} catch (java.rmi.RemoteException re) {
		// Only failures carrying a weblogic RemoteException are retried; any other RemoteException
		// reaches the caller unchanged. For example, if the first attempt fails, _wl_autoFailOver
		// gets index 0 and the second attempt runs with index 1.
		if (re.detail instanceof weblogic.rmi.RemoteException)
				this._wl_autoFailOver(getJNDINameAsStringMethod, args, (weblogic.rmi.RemoteException)re.detail,index);
		else throw re;
			}
		}
		} catch(weblogic.rmi.RemoteException wle) {
		// Wraps with an empty message; the weblogic exception is kept as the detail.
		throw new java.rmi.RemoteException("", wle);

	}
              
	}
	public examples.cluster.ejb.account.Account create(
		java.lang.String accountId,
		double balance
		) 
	 throws javax.ejb.CreateException,java.rmi.RemoteException{
		try {
		// The double is boxed so it fits the Object array passed to the hooks.
		Object[] args = { 
		accountId,
		new java.lang.Double(balance)
		};
		this._wl_autoLoadBalance(createMethod, args);																			

		if (this.delegateObj == null) {
			throw new weblogic.rmi.ConnectException("No server can be reached");
		}
		for (int index = 0; ; index++) {
			try {	
				// Same retry scheme as getJNDINameAsString, with accountId and balance forwarded
				// unchanged.
				return ((examples.cluster.ejb.account.AccountHome)this.delegateObj).create(accountId,
				
				balance
				
				);
			} catch (java.rmi.RemoteException re) {
		if (re.detail instanceof weblogic.rmi.RemoteException)
				this._wl_autoFailOver(createMethod, args, (weblogic.rmi.RemoteException)re.detail,index);
		else throw re;
			}
		}
		} catch(weblogic.rmi.RemoteException wle) {
		throw new java.rmi.RemoteException("", wle);

	}
              
	}
	public examples.cluster.ejb.account.Account findByPrimaryKey(
		examples.cluster.ejb.account.AccountPK primaryKey
		) 
	 throws javax.ejb.FinderException,java.rmi.RemoteException{
		try {
		Object[] args = { 
		primaryKey
		};
		this._wl_autoLoadBalance(findByPrimaryKeyMethod, args);																			

		if (this.delegateObj == null) {
			throw new weblogic.rmi.ConnectException("No server can be reached");
		}
		for (int index = 0; ; index++) {
			try {	
				// Forwards the typed key; retries follow the same rule on the detail exception.
				return ((examples.cluster.ejb.account.AccountHome)this.delegateObj).findByPrimaryKey(primaryKey
				
				);
			} catch (java.rmi.RemoteException re) {
		if (re.detail instanceof weblogic.rmi.RemoteException)
				this._wl_autoFailOver(findByPrimaryKeyMethod, args, (weblogic.rmi.RemoteException)re.detail,index);
		else throw re;
			}
		}
		} catch(weblogic.rmi.RemoteException wle) {
		throw new java.rmi.RemoteException("", wle);

	}
              
	}
	public javax.ejb.EJBMetaData getEJBMetaData()
	 throws java.rmi.RemoteException{
		try {
		Object[] args = { };
		this._wl_autoLoadBalance(getEJBMetaDataMethod, args);																			

		if (this.delegateObj == null) {
			throw new weblogic.rmi.ConnectException("No server can be reached");
		}
		for (int index = 0; ; index++) {
			try {	
				// Same forwarding and retry steps, with no arguments.
				return ((javax.ejb.EJBHome)this.delegateObj).getEJBMetaData();
			} catch (java.rmi.RemoteException re) {
		if (re.detail instanceof weblogic.rmi.RemoteException)
				this._wl_autoFailOver(getEJBMetaDataMethod, args, (weblogic.rmi.RemoteException)re.detail,index);
		else throw re;
			}
		}
		} catch(weblogic.rmi.RemoteException wle) {
		throw new java.rmi.RemoteException("", wle);

	}
              
	}
	public javax.ejb.HomeHandle getHomeHandle()
	 throws java.rmi.RemoteException{
		try {
		Object[] args = { };
		this._wl_autoLoadBalance(getHomeHandleMethod, args);																			

		if (this.delegateObj == null) {
			throw new weblogic.rmi.ConnectException("No server can be reached");
		}
		for (int index = 0; ; index++) {
			try {	
				return ((javax.ejb.EJBHome)this.delegateObj).getHomeHandle();
			} catch (java.rmi.RemoteException re) {
		if (re.detail instanceof weblogic.rmi.RemoteException)
				this._wl_autoFailOver(getHomeHandleMethod, args, (weblogic.rmi.RemoteException)re.detail,index);
		else throw re;
			}
		}
		} catch(weblogic.rmi.RemoteException wle) {
		throw new java.rmi.RemoteException("", wle);

	}
              
	}
	public weblogic.common.managedobject.BaseManagedObjectDef getManagedObject()
	 throws java.rmi.RemoteException{
		try {
		Object[] args = { };
		this._wl_autoLoadBalance(getManagedObjectMethod, args);																			

		if (this.delegateObj == null) {
			throw new weblogic.rmi.ConnectException("No server can be reached");
		}
		for (int index = 0; ; index++) {
			try {	
				// Casts to the manageable interface, as this operation is declared there rather
				// than on the home.
				return ((weblogic.common.managedobject.JavaRemoteManageable)this.delegateObj).getManagedObject();
			} catch (java.rmi.RemoteException re) {
		if (re.detail instanceof weblogic.rmi.RemoteException)
				this._wl_autoFailOver(getManagedObjectMethod, args, (weblogic.rmi.RemoteException)re.detail,index);
		else throw re;
			}
		}
		} catch(weblogic.rmi.RemoteException wle) {
		throw new java.rmi.RemoteException("", wle);

	}
              
	}
	public weblogic.ejb.extensions.EJBObject findSessionByPrimaryKey(
		java.lang.Object primaryKey
		) 
	 throws javax.ejb.FinderException,java.rmi.RemoteException{
		try {
		Object[] args = { 
		primaryKey
		};
		this._wl_autoLoadBalance(findSessionByPrimaryKeyMethod, args);																			

		if (this.delegateObj == null) {
			throw new weblogic.rmi.ConnectException("No server can be reached");
		}
		for (int index = 0; ; index++) {
			try {	
				// Forwards an untyped key to the extended home interface.
				return ((weblogic.ejb.extensions.EJBHome)this.delegateObj).findSessionByPrimaryKey(primaryKey
				
				);
			} catch (java.rmi.RemoteException re) {
		if (re.detail instanceof weblogic.rmi.RemoteException)
				this._wl_autoFailOver(findSessionByPrimaryKeyMethod, args, (weblogic.rmi.RemoteException)re.detail,index);
		else throw re;
			}
		}
		} catch(weblogic.rmi.RemoteException wle) {
		throw new java.rmi.RemoteException("", wle);

	}
              
	}
	public void remove(
		java.lang.Object eo
		) 
	 throws java.rmi.RemoteException,javax.ejb.RemoveException{
		try {
		Object[] args = { 
		eo
		};
		this._wl_autoLoadBalance(removeByObjectMethod, args);																			

		if (this.delegateObj == null) {
			throw new weblogic.rmi.ConnectException("No server can be reached");
		}
		for (int index = 0; ; index++) {
			try {	
				((javax.ejb.EJBHome)this.delegateObj).remove(eo
				
				);
			// remove returns nothing, so this return is what ends the retry loop after a
			// successful call.
			return;
			} catch (java.rmi.RemoteException re) {
		if (re.detail instanceof weblogic.rmi.RemoteException)
				this._wl_autoFailOver(removeByObjectMethod, args, (weblogic.rmi.RemoteException)re.detail,index);
		else throw re;
			}
		}
		} catch(weblogic.rmi.RemoteException wle) {
		throw new java.rmi.RemoteException("", wle);

	}
              
	}
	public void remove(
		javax.ejb.Handle handle
		) 
	 throws java.rmi.RemoteException,javax.ejb.RemoveException{
		try {
		Object[] args = { 
		handle
		};
		this._wl_autoLoadBalance(removeByHandleMethod, args);																			

		if (this.delegateObj == null) {
			throw new weblogic.rmi.ConnectException("No server can be reached");
		}
		for (int index = 0; ; index++) {
			try {	
				((javax.ejb.EJBHome)this.delegateObj).remove(handle
				
				);
			// Same as the other remove, but this overload is tracked by its own Method,
			// removeByHandleMethod.
			return;
			} catch (java.rmi.RemoteException re) {
		if (re.detail instanceof weblogic.rmi.RemoteException)
				this._wl_autoFailOver(removeByHandleMethod, args, (weblogic.rmi.RemoteException)re.detail,index);
		else throw re;
			}
		}
		} catch(weblogic.rmi.RemoteException wle) {
		throw new java.rmi.RemoteException("", wle);

	}
              
	}
	/**
	 * Double-checked setup: the volatile flag gives a lock-free fast path, and the flag is checked
	 * again under the lock so only one thread does the lookups. If a lookup fails the flag stays
	 * false, so the next construction tries again.
	 */
	private final static void ensureInitialized() {
		if (initialized){ 
			return;	
		}
		try {
			synchronized(lock) {
				if (!initialized) {
					try {
						Class[] c = {};
						// getMethod matches public methods by exact parameter types, so each Class
						// array below must match its method's signature.
						getJNDINameAsStringMethod = (stubClass != null ? stubClass :
                        		(stubClass = classForName("examples.cluster.ejb.account.AccountBeanHomeImpl_ServiceStub")) ).getMethod("getJNDINameAsString", c);

					} catch (Exception ex) { throw new java.lang.ExceptionInInitializerError(ex); }
					try {
						// String plus the primitive double, as in create's signature.
						Class[] c = {(stringClass != null ? stringClass :
                        		(stringClass = classForName("java.lang.String")) ),double.class};
						createMethod = (stubClass != null ? stubClass :
                        		(stubClass = classForName("examples.cluster.ejb.account.AccountBeanHomeImpl_ServiceStub")) ).getMethod("create", c);

					} catch (Exception ex) { throw new java.lang.ExceptionInInitializerError(ex); }
					try {
						Class[] c = {(accountPKClass != null ? accountPKClass :
                        		(accountPKClass = classForName("examples.cluster.ejb.account.AccountPK")))};
						findByPrimaryKeyMethod = (stubClass != null ? stubClass :
                        		(stubClass = classForName("examples.cluster.ejb.account.AccountBeanHomeImpl_ServiceStub")) ).getMethod("findByPrimaryKey", c);

					} catch (Exception ex) { throw new java.lang.ExceptionInInitializerError(ex); }
					try {
						Class[] c = {};
						getEJBMetaDataMethod = (stubClass != null ? stubClass :
                        		(stubClass = classForName("examples.cluster.ejb.account.AccountBeanHomeImpl_ServiceStub")) ).getMethod("getEJBMetaData", c);

					} catch (Exception ex) { throw new java.lang.ExceptionInInitializerError(ex); }
					try {
						Class[] c = {};
						getHomeHandleMethod = (stubClass != null ? stubClass :
                        		(stubClass = classForName("examples.cluster.ejb.account.AccountBeanHomeImpl_ServiceStub")) ).getMethod("getHomeHandle", c);

					} catch (Exception ex) { throw new java.lang.ExceptionInInitializerError(ex); }
					try {
						Class[] c = {};
						getManagedObjectMethod = (stubClass != null ? stubClass :
                        		(stubClass = classForName("examples.cluster.ejb.account.AccountBeanHomeImpl_ServiceStub")) ).getMethod("getManagedObject", c);

					} catch (Exception ex) { throw new java.lang.ExceptionInInitializerError(ex); }
					try {
						Class[] c = {(objectClass != null ? objectClass :
                        		(objectClass = classForName("java.lang.Object")) )};
						findSessionByPrimaryKeyMethod = (stubClass != null ? stubClass :
                        		(stubClass = classForName("examples.cluster.ejb.account.AccountBeanHomeImpl_ServiceStub")) ).getMethod("findSessionByPrimaryKey", c);

					} catch (Exception ex) { throw new java.lang.ExceptionInInitializerError(ex); }
					try {
						Class[] c = {(objectClass != null ? objectClass :
                        		(objectClass = classForName("java.lang.Object")) )};
						// remove is looked up twice with different parameter types, Object here
						// and Handle below, giving each overload its own Method.
						removeByObjectMethod = (stubClass != null ? stubClass :
                        		(stubClass = classForName("examples.cluster.ejb.account.AccountBeanHomeImpl_ServiceStub")) ).getMethod("remove", c);

					} catch (Exception ex) { throw new java.lang.ExceptionInInitializerError(ex); }
					try {
						Class[] c = {(handleClass != null ? handleClass :
                        		(handleClass = classForName("javax.ejb.Handle")) )};
						removeByHandleMethod = (stubClass != null ? stubClass :
                        		(stubClass = classForName("examples.cluster.ejb.account.AccountBeanHomeImpl_ServiceStub")) ).getMethod("remove", c);

					} catch (Exception ex) { throw new java.lang.ExceptionInInitializerError(ex); }
					// Set only once every Method is found, so a thread that sees it true finds none null.
					initialized = true;
				}
			}
		} catch (Exception ex) { throw new java.lang.ExceptionInInitializerError(ex); }
	
	}
	public void writeExternal(java.io.ObjectOutput os) 
  throws java.io.IOException {
		// The base class's state goes first; readExternal must read in this same order.
		super.writeExternal(os);
		// The WL-specific write is used when the stream supports it; readExternal makes the same
		// choice on the input side.
		if (os instanceof weblogic.common.WLObjectOutput) {
			((weblogic.common.WLObjectOutput) os).writeObjectWL(delegateObj);	
		} else {
			os.writeObject(delegateObj);
		}
	}
	public void readExternal(java.io.ObjectInput is)
 	throws java.io.IOException ,
      java.lang.ClassNotFoundException {
		super.readExternal(is);
		if (is instanceof weblogic.common.WLObjectInput ) {
			delegateObj = ((weblogic.common.WLObjectInput )is).readObjectWL();
		} else {
			delegateObj = is.readObject();
		}	
	}
	/**
	 * Converts ClassNotFoundException to an Error so the Class lookups can sit inside the
	 * expressions in ensureInitialized.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	/**
	 * Class caches filled by ensureInitialized under its lock. This accountPKClass is separate
	 * from the field of the same name in the home implementation.
	 */
	static Class stubClass;
	static Class stringClass;
	static Class accountPKClass;
	static Class objectClass;
	static Class handleClass;
	
}
