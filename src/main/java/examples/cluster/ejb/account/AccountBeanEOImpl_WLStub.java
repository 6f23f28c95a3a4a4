/*
 * Client-side proxy for the Account entity bean. Each of its eleven remote methods (the three
 * Account operations, the standard EJBObject calls and the WebLogic EJBObject extensions) asks the
 * stub's remote object reference for a request, writes any argument into it, calls sendReceive and
 * reads the typed result from the reply stream. The Method objects that name each call are
 * resolved by reflection once, under a lock, into static fields and a shared array whose slot
 * order matches the number each method passes with its request. Class objects needed for
 * reflection and for typed marshalling are loaded lazily through loadClass and cached in static
 * fields. Every remote method ends in the same handler, which rethrows errors, runtime exceptions
 * and declared exceptions and wraps any other exception in UnexpectedException.
 */
package examples.cluster.ejb.account;

import java.io.Externalizable;
import java.io.IOException;
import java.lang.reflect.Method;
import java.rmi.UnexpectedException;

import javax.ejb.EJBHome;
import javax.ejb.Handle;
import javax.ejb.RemoveException;

import weblogic.ejb.extensions.EJBContext;
import weblogic.ejb.extensions.EJBObject;
import weblogic.rmi.MarshalException;
import weblogic.rmi.Remote;
import weblogic.rmi.RemoteException;
import weblogic.rmi.UnmarshalException;
import weblogic.rmi.extensions.RemoteObjectReference;
import weblogic.rmi.extensions.Request;
import weblogic.rmi.extensions.Stub;
import weblogic.rmi.extensions.WRMIInputStream;
import weblogic.rmi.extensions.WRMIOutputStream;
import weblogic.rmi.internal.Utilities;

/**
 * Extends Stub for the remote reference it holds, read as super.ror in every call. It implements
 * Externalizable, so the public no-argument constructor must stay.
 */
public class AccountBeanEOImpl_WLStub
  extends Stub
  implements EJBObject, Account, Remote, Externalizable
{
  /**
   * These fields are filled by ensureInitialized, and both constructors call it, so an existing
   * instance sees them set before any remote call passes one to getRequest.
   */
  private static Method isIdenticalMethod;
  private static Method balanceMethod;
  private static Method depositMethod;
  private static Method withdrawMethod;
  private static Method getPrimaryKeyMethod;
  private static Method getEJBHomeMethod;
  private static Method getHandleMethod;
  private static Method getEJBContextMethod;
  private static Method removeMethod;
  private static Method setEJBContextMethod;
  private static Method setEJBHomeMethod;
  /**
   * The initializer copies the Method fields while they are still null, so every slot starts null
   * until ensureInitialized overwrites it. Each slot index equals the number its remote method
   * passes to getRequest, from isIdentical at 0 to setEJBHome at 10. Adding a method needs both to
   * line up.
   */
  private static Method[] methods=
  {
    isIdenticalMethod,
    balanceMethod,
    depositMethod,
    withdrawMethod,
    getPrimaryKeyMethod,
    getEJBHomeMethod,
    getHandleMethod,
    getEJBContextMethod,
    removeMethod,
    setEJBContextMethod,
    setEJBHomeMethod
  };

  /**
   * Monitor for the one-time setup. Because initialized is volatile, a thread that reads true on
   * the unlocked check also sees the Method writes made before it was set.
   */
  private static volatile Object lock=new Object();
  private static volatile boolean initialized;
  // Resolves the remote method table once, on first use.
  private static void ensureInitialized()
  {
    // Fast path: once setup is done, no lock is taken.
    if (initialized)
      return;
    try
    {
      synchronized (lock)
      {
        // Checked again inside the lock because another thread may have finished setup while this
        // one waited.
        if (initialized)
          return;
        // isIdentical is looked up with EJBObject as its parameter type. Each lookup names the
        // interface that declares the method, loading and caching that Class on first use through
        // the ternary assignment.
        isIdenticalMethod = (ejbObjectClass!=null?ejbObjectClass:(ejbObjectClass = loadClass("javax.ejb.EJBObject"))).getMethod("isIdentical",(ejbObjectClass!=null?ejbObjectClass:(ejbObjectClass = loadClass("javax.ejb.EJBObject"))));
        methods[0]=isIdenticalMethod;
        balanceMethod = (accountClass!=null?accountClass:(accountClass = loadClass("examples.cluster.ejb.account.Account"))).getMethod("balance");
        methods[1]=balanceMethod;
        depositMethod = (accountClass!=null?accountClass:(accountClass = loadClass("examples.cluster.ejb.account.Account"))).getMethod("deposit",double.class);
        methods[2]=depositMethod;
        withdrawMethod = (accountClass!=null?accountClass:(accountClass = loadClass("examples.cluster.ejb.account.Account"))).getMethod("withdraw",double.class);
        methods[3]=withdrawMethod;
        getPrimaryKeyMethod = (ejbObjectClass!=null?ejbObjectClass:(ejbObjectClass = loadClass("javax.ejb.EJBObject"))).getMethod("getPrimaryKey");
        methods[4]=getPrimaryKeyMethod;
        getEJBHomeMethod = (ejbObjectClass!=null?ejbObjectClass:(ejbObjectClass = loadClass("javax.ejb.EJBObject"))).getMethod("getEJBHome");
        methods[5]=getEJBHomeMethod;
        getHandleMethod = (ejbObjectClass!=null?ejbObjectClass:(ejbObjectClass = loadClass("javax.ejb.EJBObject"))).getMethod("getHandle");
        methods[6]=getHandleMethod;
        // getEJBContext, setEJBContext and setEJBHome come from the WebLogic EJBObject extension
        // interface, not from javax.ejb.EJBObject.
        getEJBContextMethod = (weblogicEjbObjectClass!=null?weblogicEjbObjectClass:(weblogicEjbObjectClass = loadClass("weblogic.ejb.extensions.EJBObject"))).getMethod("getEJBContext");
        methods[7]=getEJBContextMethod;
        removeMethod = (ejbObjectClass!=null?ejbObjectClass:(ejbObjectClass = loadClass("javax.ejb.EJBObject"))).getMethod("remove");
        methods[8]=removeMethod;
        // The setter's parameter is javax.ejb.EJBContext, while getEJBContext returns the WebLogic
        // EJBContext type.
        setEJBContextMethod = (weblogicEjbObjectClass!=null?weblogicEjbObjectClass:(weblogicEjbObjectClass = loadClass("weblogic.ejb.extensions.EJBObject"))).getMethod("setEJBContext",(ejbContextClass!=null?ejbContextClass:(ejbContextClass = loadClass("javax.ejb.EJBContext"))));
        methods[9]=setEJBContextMethod;
        setEJBHomeMethod = (weblogicEjbObjectClass!=null?weblogicEjbObjectClass:(weblogicEjbObjectClass = loadClass("weblogic.ejb.extensions.EJBObject"))).getMethod("setEJBHome",(ejbHomeClass!=null?ejbHomeClass:(ejbHomeClass = loadClass("javax.ejb.EJBHome"))));
        methods[10]=setEJBHomeMethod;
        // Set only once every slot is filled, so a thread that sees it true finds no null Method.
        initialized=true;
      }
    }
    catch (NoSuchMethodException nsme)
    {
      // getMethod throws when a named interface lacks the method. The failure becomes an unchecked
      // Error from the constructor or get_weblogic_methods. initialized stays false, so the next
      // call repeats the whole setup.
      throw new NoSuchMethodError(nsme.toString());
    }
  }
  private static final boolean verbose_methods = false;
  /**
   * Returns the constant below; because the method is final, subclasses cannot report another
   * value.
   */
  protected final int get_weblogic_template_version(){return WEBLOGIC_TEMPLATE_VERSION;}
  /**
   * Runs setup first, then returns the shared static array itself rather than a copy, so a caller
   * writing into it changes the table for every stub.
   */
  public Method[] get_weblogic_methods(){ensureInitialized();return methods;}
  private static final int WEBLOGIC_TEMPLATE_VERSION = 4;

  /**
   * Each cached Class is set by the first expression that needs it, using x != null ? x : (x =
   * loadClass(name)), and reused afterwards. The last four are used only when reading return
   * values.
   */
  static Class ejbObjectClass;
  static Class accountClass;
  static Class weblogicEjbObjectClass;
  static Class ejbContextClass;
  static Class ejbHomeClass;
  static Class accountResultClass;
  static Class objectClass;
  static Class handleClass;
  static Class weblogicEjbContextClass;

  /**
   * Public no-argument constructor, required for Externalizable reading. It sets no remote
   * reference here but still resolves the method table.
   */
  public AccountBeanEOImpl_WLStub()
  {
    ensureInitialized();
  }

  /**
   * Binds the stub to the given remote reference before resolving the table, so later calls can
   * read it as super.ror.
   */
  public AccountBeanEOImpl_WLStub(RemoteObjectReference ror) throws RemoteException
  {
    super(ror);
    ensureInitialized();
  }

  /**
   * Sends the other EJBObject as the single argument, marshalled with EJBObject as its declared
   * type, then reads the boolean answer straight from the reply stream.
   */
  public boolean isIdentical(javax.ejb.EJBObject object) throws java.rmi.RemoteException {
    Request request = null;
    WRMIInputStream stream = null;
    try {
      try {
        // The second argument is this method's slot in methods. The returned request is cast to
        // WRMIOutputStream below so the argument can be written into it.
        request = super.ror.getRequest(
          isIdenticalMethod,0
        );
                  try {
          ((WRMIOutputStream)request).writeObject(
            object,
            (ejbObjectClass!=null?ejbObjectClass:(ejbObjectClass = loadClass("javax.ejb.EJBObject")))
          );
        } catch ( RemoteException e) {
          // A WebLogic RemoteException passes through unchanged; any other IO failure while
          // writing the argument becomes a MarshalException.
          throw e;
        } catch ( IOException e) {
          throw new MarshalException("error marshalling arguments",e);
        }
      } catch ( RemoteException e) {
        // The outer catch applies the same mapping to failures from getRequest itself.
        throw e;
      } catch ( IOException e) {
        throw new MarshalException("error marshalling arguments",e);
      }
      // Sends the request and waits for the reply; the stream it returns is read for the result.
      stream=request.sendReceive();
      try {
        return stream.readBoolean();
      } catch ( IOException e) {
        throw new UnmarshalException("Unmarshalling return",e);
      }
    } catch (Throwable e) {
      // The order of these checks matters. Errors and runtime exceptions go first, then the
      // declared java.rmi.RemoteException. A WebLogic RemoteException is converted through
      // Utilities.theOtherException and cast. Anything left, including the Marshal and Unmarshal
      // exceptions thrown inside this try, goes through the same checks before the final wrap.
      if (e instanceof Error) throw (Error)e;
      if (e instanceof RuntimeException) throw (RuntimeException)e;
      if (e instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)e;
      if (e instanceof RemoteException) throw (java.rmi.RemoteException) Utilities.theOtherException((RemoteException) e);
      throw new UnexpectedException("Undeclared checked exception",(Exception)e);
    }
  }
  /**
   * Writes no arguments. It reads the reply as an AccountResult object; both IO failures and an
   * unknown class are reported as UnmarshalException.
   */
  public AccountResult balance() throws java.rmi.RemoteException {
    Request request = null;
    WRMIInputStream stream = null;
    try {
      try {
        request = super.ror.getRequest(
          balanceMethod,1
        );
      } catch ( RemoteException e) {
        throw e;
      } catch ( IOException e) {
        throw new MarshalException("error marshalling arguments",e);
      }
      stream=request.sendReceive();
      try {
        return (AccountResult)stream.readObject(
            (accountResultClass!=null?accountResultClass:(accountResultClass = loadClass("examples.cluster.ejb.account.AccountResult")))
        );
      } catch ( IOException e) {
        throw new UnmarshalException("Unmarshalling return",e);
      } catch ( ClassNotFoundException e) {
        throw new UnmarshalException("Unmarshalling return",e);
      }
    } catch (Throwable e) {
      if (e instanceof Error) throw (Error)e;
      if (e instanceof RuntimeException) throw (RuntimeException)e;
      if (e instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)e;
      if (e instanceof RemoteException) throw (java.rmi.RemoteException) Utilities.theOtherException((RemoteException) e);
      throw new UnexpectedException("Undeclared checked exception",(Exception)e);
    }
  }
  /**
   * Writes the amount as a primitive double, then reads and casts the AccountResult from the
   * reply.
   */
  public AccountResult deposit(double amount) throws java.rmi.RemoteException {
    Request request = null;
    WRMIInputStream stream = null;
    try {
      try {
        request = super.ror.getRequest(
          depositMethod,2
        );
                  try {
          ((WRMIOutputStream)request).writeDouble(amount);
        } catch ( RemoteException e) {
          throw e;
        } catch ( IOException e) {
          throw new MarshalException("error marshalling arguments",e);
        }
      } catch ( RemoteException e) {
        throw e;
      } catch ( IOException e) {
        throw new MarshalException("error marshalling arguments",e);
      }
      stream=request.sendReceive();
      try {
        return (AccountResult)stream.readObject(
            (accountResultClass!=null?accountResultClass:(accountResultClass = loadClass("examples.cluster.ejb.account.AccountResult")))
        );
      } catch ( IOException e) {
        throw new UnmarshalException("Unmarshalling return",e);
      } catch ( ClassNotFoundException e) {
        throw new UnmarshalException("Unmarshalling return",e);
      }
    } catch (Throwable e) {
      if (e instanceof Error) throw (Error)e;
      if (e instanceof RuntimeException) throw (RuntimeException)e;
      if (e instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)e;
      if (e instanceof RemoteException) throw (java.rmi.RemoteException) Utilities.theOtherException((RemoteException) e);
      throw new UnexpectedException("Undeclared checked exception",(Exception)e);
    }
  }
  /**
   * Same wire shape as deposit. Because AccountException is declared, the handler rethrows it
   * unchanged before the remote-exception checks instead of wrapping it.
   */
  public AccountResult withdraw(double amount) throws AccountException, java.rmi.RemoteException {
    Request request = null;
    WRMIInputStream stream = null;
    try {
      try {
        request = super.ror.getRequest(
          withdrawMethod,3
        );
                  try {
          ((WRMIOutputStream)request).writeDouble(amount);
        } catch ( RemoteException e) {
          throw e;
        } catch ( IOException e) {
          throw new MarshalException("error marshalling arguments",e);
        }
      } catch ( RemoteException e) {
        throw e;
      } catch ( IOException e) {
        throw new MarshalException("error marshalling arguments",e);
      }
      stream=request.sendReceive();
      try {
        return (AccountResult)stream.readObject(
            (accountResultClass!=null?accountResultClass:(accountResultClass = loadClass("examples.cluster.ejb.account.AccountResult")))
        );
      } catch ( IOException e) {
        throw new UnmarshalException("Unmarshalling return",e);
      } catch ( ClassNotFoundException e) {
        throw new UnmarshalException("Unmarshalling return",e);
      }
    } catch (Throwable e) {
      if (e instanceof Error) throw (Error)e;
      if (e instanceof RuntimeException) throw (RuntimeException)e;
      if (e instanceof AccountException) throw (AccountException)e;
      if (e instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)e;
      if (e instanceof RemoteException) throw (java.rmi.RemoteException) Utilities.theOtherException((RemoteException) e);
      throw new UnexpectedException("Undeclared checked exception",(Exception)e);
    }
  }
  /**
   * Reads the key with Object as its declared type, so the caller receives whatever key class the
   * reply holds and must cast it.
   */
  public Object getPrimaryKey() throws java.rmi.RemoteException {
    Request request = null;
    WRMIInputStream stream = null;
    try {
      try {
        request = super.ror.getRequest(
          getPrimaryKeyMethod,4
        );
      } catch ( RemoteException e) {
        throw e;
      } catch ( IOException e) {
        throw new MarshalException("error marshalling arguments",e);
      }
      stream=request.sendReceive();
      try {
        return stream.readObject(
            (objectClass!=null?objectClass:(objectClass = loadClass("java.lang.Object")))
        );
      } catch ( IOException e) {
        throw new UnmarshalException("Unmarshalling return",e);
      } catch ( ClassNotFoundException e) {
        throw new UnmarshalException("Unmarshalling return",e);
      }
    } catch (Throwable e) {
      if (e instanceof Error) throw (Error)e;
      if (e instanceof RuntimeException) throw (RuntimeException)e;
      if (e instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)e;
      if (e instanceof RemoteException) throw (java.rmi.RemoteException) Utilities.theOtherException((RemoteException) e);
      throw new UnexpectedException("Undeclared checked exception",(Exception)e);
    }
  }
  /**
   * Reads the reply with EJBHome as its declared type and casts it.
   */
  public EJBHome getEJBHome() throws java.rmi.RemoteException {
    Request request = null;
    WRMIInputStream stream = null;
    try {
      try {
        request = super.ror.getRequest(
          getEJBHomeMethod,5
        );
      } catch ( RemoteException e) {
        throw e;
      } catch ( IOException e) {
        throw new MarshalException("error marshalling arguments",e);
      }
      stream=request.sendReceive();
      try {
        return (EJBHome)stream.readObject(
            (ejbHomeClass!=null?ejbHomeClass:(ejbHomeClass = loadClass("javax.ejb.EJBHome")))
        );
      } catch ( IOException e) {
        throw new UnmarshalException("Unmarshalling return",e);
      } catch ( ClassNotFoundException e) {
        throw new UnmarshalException("Unmarshalling return",e);
      }
    } catch (Throwable e) {
      if (e instanceof Error) throw (Error)e;
      if (e instanceof RuntimeException) throw (RuntimeException)e;
      if (e instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)e;
      if (e instanceof RemoteException) throw (java.rmi.RemoteException) Utilities.theOtherException((RemoteException) e);
      throw new UnexpectedException("Undeclared checked exception",(Exception)e);
    }
  }
  /**
   * Reads the reply with Handle as its declared type and casts it.
   */
  public Handle getHandle() throws java.rmi.RemoteException {
    Request request = null;
    WRMIInputStream stream = null;
    try {
      try {
        request = super.ror.getRequest(
          getHandleMethod,6
        );
      } catch ( RemoteException e) {
        throw e;
      } catch ( IOException e) {
        throw new MarshalException("error marshalling arguments",e);
      }
      stream=request.sendReceive();
      try {
        return (Handle)stream.readObject(
            (handleClass!=null?handleClass:(handleClass = loadClass("javax.ejb.Handle")))
        );
      } catch ( IOException e) {
        throw new UnmarshalException("Unmarshalling return",e);
      } catch ( ClassNotFoundException e) {
        throw new UnmarshalException("Unmarshalling return",e);
      }
    } catch (Throwable e) {
      if (e instanceof Error) throw (Error)e;
      if (e instanceof RuntimeException) throw (RuntimeException)e;
      if (e instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)e;
      if (e instanceof RemoteException) throw (java.rmi.RemoteException) Utilities.theOtherException((RemoteException) e);
      throw new UnexpectedException("Undeclared checked exception",(Exception)e);
    }
  }
  /**
   * Reads the reply as the WebLogic EJBContext type, cached in weblogicEjbContextClass, not as the
   * javax.ejb type that setEJBContext sends.
   */
  public EJBContext getEJBContext() throws java.rmi.RemoteException {
    Request request = null;
    WRMIInputStream stream = null;
    try {
      try {
        request = super.ror.getRequest(
          getEJBContextMethod,7
        );
      } catch ( RemoteException e) {
        throw e;
      } catch ( IOException e) {
        throw new MarshalException("error marshalling arguments",e);
      }
      stream=request.sendReceive();
      try {
        return (EJBContext)stream.readObject(
            (weblogicEjbContextClass!=null?weblogicEjbContextClass:(weblogicEjbContextClass = loadClass("weblogic.ejb.extensions.EJBContext")))
        );
      } catch ( IOException e) {
        throw new UnmarshalException("Unmarshalling return",e);
      } catch ( ClassNotFoundException e) {
        throw new UnmarshalException("Unmarshalling return",e);
      }
    } catch (Throwable e) {
      if (e instanceof Error) throw (Error)e;
      if (e instanceof RuntimeException) throw (RuntimeException)e;
      if (e instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)e;
      if (e instanceof RemoteException) throw (java.rmi.RemoteException) Utilities.theOtherException((RemoteException) e);
      throw new UnexpectedException("Undeclared checked exception",(Exception)e);
    }
  }
  /**
   * Nothing is returned, so the reply from sendReceive is discarded and no stream variable is
   * kept.
   */
  public void remove() throws java.rmi.RemoteException,RemoveException {
    Request request = null;
    try {
      try {
        request = super.ror.getRequest(
          removeMethod,8
        );
      } catch ( RemoteException e) {
        throw e;
      } catch ( IOException e) {
        throw new MarshalException("error marshalling arguments",e);
      }
      request.sendReceive();
    } catch (Throwable e) {
      if (e instanceof Error) throw (Error)e;
      if (e instanceof RuntimeException) throw (RuntimeException)e;
      if (e instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)e;
      // RemoveException is declared, so it is rethrown as is rather than wrapped in
      // UnexpectedException.
      if (e instanceof RemoveException) throw (RemoveException)e;
      if (e instanceof RemoteException) throw (java.rmi.RemoteException) Utilities.theOtherException((RemoteException) e);
      throw new UnexpectedException("Undeclared checked exception",(Exception)e);
    }
  }
  /**
   * Sends the context with javax.ejb.EJBContext as its declared type and ignores the reply.
   */
  public void setEJBContext(javax.ejb.EJBContext context) throws java.rmi.RemoteException {
    Request request = null;
    try {
      try {
        request = super.ror.getRequest(
          setEJBContextMethod,9
        );
                  try {
          ((WRMIOutputStream)request).writeObject(
            context,
            (ejbContextClass!=null?ejbContextClass:(ejbContextClass = loadClass("javax.ejb.EJBContext")))
          );
        } catch ( RemoteException e) {
          throw e;
        } catch ( IOException e) {
          throw new MarshalException("error marshalling arguments",e);
        }
      } catch ( RemoteException e) {
        throw e;
      } catch ( IOException e) {
        throw new MarshalException("error marshalling arguments",e);
      }
      request.sendReceive();
    } catch (Throwable e) {
      if (e instanceof Error) throw (Error)e;
      if (e instanceof RuntimeException) throw (RuntimeException)e;
      if (e instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)e;
      if (e instanceof RemoteException) throw (java.rmi.RemoteException) Utilities.theOtherException((RemoteException) e);
      throw new UnexpectedException("Undeclared checked exception",(Exception)e);
    }
  }
  /**
   * Sends the home with EJBHome as its declared type and ignores the reply.
   */
  public void setEJBHome(EJBHome home) throws java.rmi.RemoteException {
    Request request = null;
    try {
      try {
        request = super.ror.getRequest(
          setEJBHomeMethod,10
        );
                  try {
          ((WRMIOutputStream)request).writeObject(
            home,
            (ejbHomeClass!=null?ejbHomeClass:(ejbHomeClass = loadClass("javax.ejb.EJBHome")))
          );
        } catch ( RemoteException e) {
          throw e;
        } catch ( IOException e) {
          throw new MarshalException("error marshalling arguments",e);
        }
      } catch ( RemoteException e) {
        throw e;
      } catch ( IOException e) {
        throw new MarshalException("error marshalling arguments",e);
      }
      request.sendReceive();
    } catch (Throwable e) {
      if (e instanceof Error) throw (Error)e;
      if (e instanceof RuntimeException) throw (RuntimeException)e;
      if (e instanceof java.rmi.RemoteException) throw (java.rmi.RemoteException)e;
      if (e instanceof RemoteException) throw (java.rmi.RemoteException) Utilities.theOtherException((RemoteException) e);
      throw new UnexpectedException("Undeclared checked exception",(Exception)e);
    }
  }
  /**
   * Class.forName(String) loads through the loader that defined this class. A missing class
   * becomes NoClassDefFoundError, an unchecked Error, so the inline lazy-load expressions need no
   * try blocks. Inside a remote method, that failure leaves through the handler's Error branch
   * unchanged.
   */
  static Class loadClass(String clName) {
    try {
      return Class.forName(clName);
    } catch (ClassNotFoundException cnfe) {
      throw new NoClassDefFoundError(cnfe.getMessage());
    }
  }
}
