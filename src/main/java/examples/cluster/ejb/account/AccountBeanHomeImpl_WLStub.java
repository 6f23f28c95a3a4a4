/*
 * Acts as the client-side proxy for an account home: each AccountHome, EJB home and managed-object
 * method is turned into a WebLogic RMI request sent through the inherited ror reference. The first
 * constructor call runs ensureInitialized, which resolves nine reflective Method objects into
 * static fields and the shared methods array. Each remote method then asks ror for a Request by
 * its Method and slot index, writes its arguments onto that request, calls sendReceive, and reads
 * the typed return value from the reply stream. Write and read failures become MarshalException or
 * UnmarshalException, and every caught Throwable is sorted into an unchecked, declared,
 * java.rmi.RemoteException or UnexpectedException result.
 */
package examples.cluster.ejb.account;

import java.io.Externalizable;
import java.io.IOException;
import java.lang.reflect.Method;
import java.rmi.UnexpectedException;

import javax.ejb.CreateException;
import javax.ejb.EJBMetaData;
import javax.ejb.FinderException;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.RemoveException;

import weblogic.common.managedobject.BaseManagedObjectDef;
import weblogic.common.managedobject.JavaRemoteManageable;
import weblogic.ejb.extensions.EJBHome;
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
 * Implementing these interfaces lets a caller use this object wherever an AccountHome, a WebLogic
 * or javax EJBHome, or a JavaRemoteManageable is expected.
 */
public class AccountBeanHomeImpl_WLStub extends Stub implements AccountHome, EJBHome, JavaRemoteManageable, Remote, Externalizable {
   /**
    * Each Method field stays null until ensureInitialized runs; the remote methods read these
    * fields directly when building requests, so they rely on a constructor having run first.
    */
   private static Method getJNDINameAsStringMethod;
   private static Method createMethod;
   private static Method findByPrimaryKeyMethod;
   private static Method getEJBMetaDataMethod;
   private static Method getHomeHandleMethod;
   private static Method getManagedObjectMethod;
   private static Method findSessionByPrimaryKeyMethod;
   /**
    * Both remove Methods resolve EJBHome.remove; only the parameter type, Object or Handle, tells
    * them apart.
    */
   private static Method removeByPrimaryKeyMethod;
   private static Method removeByHandleMethod;
   /**
    * Slots 0 to 8 follow the order in this initializer. Every Method field is still null here, so
    * the array only reserves the nine slots. ensureInitialized fills them by index, and each remote
    * method passes the same index to getRequest, so reordering one side without the other sends
    * calls under the wrong method.
    */
   private static Method[] methods = {getJNDINameAsStringMethod, createMethod, findByPrimaryKeyMethod, getEJBMetaDataMethod, getHomeHandleMethod, getManagedObjectMethod, findSessionByPrimaryKeyMethod, removeByPrimaryKeyMethod, removeByHandleMethod};
   /**
    * Monitor guarding the one-time fill of the Method fields and array in ensureInitialized.
    */
   private static volatile Object lock = new Object();
   /**
    * Volatile, so a thread on the unlocked fast path that reads true also sees the slots written
    * before it was set.
    */
   private static volatile boolean initialized;
   private static final boolean verbose_methods = false;
   private static final int WEBLOGIC_TEMPLATE_VERSION = 4;
   /**
    * Class objects loaded by name through loadClass and cached here; each use site checks for null
    * and assigns on a miss without locking, so two threads may both perform the load.
    */
   static Class weblogicEjbExtensionsEJBHomeClass;
   static Class accountHomeClass;
   static Class stringClass;
   static Class accountPKClass;
   static Class javaxEjbEJBHomeClass;
   static Class javaRemoteManageableClass;
   static Class objectClass;
   static Class handleClass;
   static Class accountClass;
   static Class ejbMetaDataClass;
   static Class homeHandleClass;
   static Class baseManagedObjectDefClass;
   static Class weblogicEjbExtensionsEJBObjectClass;

   // Resolves the reflective Method objects once, on first use.
   private static void ensureInitialized() {
      // Fast path that skips the lock once some caller has finished initialization.
      if (initialized) {
         return;
      } else {
         try {
            // Second check under the lock: a thread that waited here while another finished the
            // fill returns without resolving again.
            synchronized(lock) {
               if (initialized) {
                  return;
               }

               // getMethod finds public methods, inherited ones included, by name and exact
               // parameter types; a wrong name or signature throws NoSuchMethodException and
               // abandons the rest of the fill, while a NoClassDefFoundError from loadClass is not
               // caught here and reaches the caller.
               getJNDINameAsStringMethod = (weblogicEjbExtensionsEJBHomeClass != null ? weblogicEjbExtensionsEJBHomeClass : (weblogicEjbExtensionsEJBHomeClass = loadClass("weblogic.ejb.extensions.EJBHome"))).getMethod("getJNDINameAsString");
               methods[0] = getJNDINameAsStringMethod;
               // create is matched on (String, double); Double.TYPE is the primitive double class,
               // so a create(String, Double) would not match.
               createMethod = (accountHomeClass != null ? accountHomeClass : (accountHomeClass = loadClass("examples.cluster.ejb.account.AccountHome"))).getMethod("create", stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")), Double.TYPE);
               methods[1] = createMethod;
               findByPrimaryKeyMethod = (accountHomeClass != null ? accountHomeClass : (accountHomeClass = loadClass("examples.cluster.ejb.account.AccountHome"))).getMethod("findByPrimaryKey", accountPKClass != null ? accountPKClass : (accountPKClass = loadClass("examples.cluster.ejb.account.AccountPK")));
               methods[2] = findByPrimaryKeyMethod;
               getEJBMetaDataMethod = (javaxEjbEJBHomeClass != null ? javaxEjbEJBHomeClass : (javaxEjbEJBHomeClass = loadClass("javax.ejb.EJBHome"))).getMethod("getEJBMetaData");
               methods[3] = getEJBMetaDataMethod;
               getHomeHandleMethod = (javaxEjbEJBHomeClass != null ? javaxEjbEJBHomeClass : (javaxEjbEJBHomeClass = loadClass("javax.ejb.EJBHome"))).getMethod("getHomeHandle");
               methods[4] = getHomeHandleMethod;
               getManagedObjectMethod = (javaRemoteManageableClass != null ? javaRemoteManageableClass : (javaRemoteManageableClass = loadClass("weblogic.common.managedobject.JavaRemoteManageable"))).getMethod("getManagedObject");
               methods[5] = getManagedObjectMethod;
               findSessionByPrimaryKeyMethod = (weblogicEjbExtensionsEJBHomeClass != null ? weblogicEjbExtensionsEJBHomeClass : (weblogicEjbExtensionsEJBHomeClass = loadClass("weblogic.ejb.extensions.EJBHome"))).getMethod("findSessionByPrimaryKey", objectClass != null ? objectClass : (objectClass = loadClass("java.lang.Object")));
               methods[6] = findSessionByPrimaryKeyMethod;
               // Slot 7 takes the Object key and slot 8 the Handle, the same indexes that
               // remove(Object) and remove(Handle) pass to getRequest.
               removeByPrimaryKeyMethod = (javaxEjbEJBHomeClass != null ? javaxEjbEJBHomeClass : (javaxEjbEJBHomeClass = loadClass("javax.ejb.EJBHome"))).getMethod("remove", objectClass != null ? objectClass : (objectClass = loadClass("java.lang.Object")));
               methods[7] = removeByPrimaryKeyMethod;
               removeByHandleMethod = (javaxEjbEJBHomeClass != null ? javaxEjbEJBHomeClass : (javaxEjbEJBHomeClass = loadClass("javax.ejb.EJBHome"))).getMethod("remove", handleClass != null ? handleClass : (handleClass = loadClass("javax.ejb.Handle")));
               methods[8] = removeByHandleMethod;
               // Set only once every slot is filled, so a thread that sees it true finds no null Method.
               initialized = true;
            }
         } catch (NoSuchMethodException e) {
            throw new NoSuchMethodError(e.toString());
         }
      }
   }

   /**
    * Reports the fixed WEBLOGIC_TEMPLATE_VERSION value.
    */
   protected final int get_weblogic_template_version() {
      return WEBLOGIC_TEMPLATE_VERSION;
   }

   /**
    * Fills the table if needed and returns the static array itself rather than a copy, the same
    * object for every instance.
    */
   public Method[] get_weblogic_methods() {
      ensureInitialized();
      return methods;
   }

   /**
    * Externalizable requires a public no-argument constructor so the stub can be rebuilt when read
    * from a stream; this one still fills the Method table.
    */
   public AccountBeanHomeImpl_WLStub() {
      ensureInitialized();
   }

   /**
    * Hands the remote reference to the Stub superclass, then makes sure the Method fields used by
    * the remote calls are resolved.
    */
   public AccountBeanHomeImpl_WLStub(RemoteObjectReference reference) throws RemoteException {
      super(reference);
      ensureInitialized();
   }

   /**
    * Sends slot 0 with no arguments and reads the reply as a String; apart from unchecked
    * throwables, only java.rmi.RemoteException can reach the caller.
    */
   public String getJNDINameAsString() throws java.rmi.RemoteException {
      try {
         Request request;
         try {
            // A weblogic RemoteException raised while building the request is rethrown unchanged
            // and never wrapped; any other IOException becomes a MarshalException.
            request = this.ror.getRequest(getJNDINameAsStringMethod, 0);
         } catch (RemoteException e) {
            throw e;
         } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
         }

         // Sends the request and waits for the reply stream; anything thrown here goes straight to
         // the Throwable handler below.
         WRMIInputStream stream = request.sendReceive();

         try {
            // A read failure is reported as UnmarshalException, keeping it apart from the
            // MarshalException used on the sending side.
            return stream.readString();
         } catch (IOException e) {
            throw new UnmarshalException("Unmarshalling return", e);
         }
      } catch (Throwable e) {
         if (e instanceof Error) {
            throw (Error)e;
         } else if (e instanceof RuntimeException) {
            throw (RuntimeException)e;
         } else if (e instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)e;
         } else if (e instanceof RemoteException) {
            // The java.rmi check comes first, so only a weblogic RemoteException that is not also
            // a java.rmi one reaches this conversion by Utilities.theOtherException.
            throw (java.rmi.RemoteException)Utilities.theOtherException((RemoteException)e);
         } else {
            throw new UnexpectedException("Undeclared checked exception", (Exception)e);
         }
      }
   }

   /**
    * Slot 1 writes accountId and then balance in parameter order, which the receiving side must
    * read in the same order; the reply is read back as an Account.
    */
   public Account create(String accountId, double balance) throws CreateException, java.rmi.RemoteException {
      Request request;
      // The outer catches cover getRequest; the inner ones cover the two argument writes.
      try {
         try {
            request = this.ror.getRequest(createMethod, 1);

            // The Request itself serves as the output stream for the arguments, hence the casts to
            // WRMIOutputStream.
            try {
               ((WRMIOutputStream)request).writeString(accountId);
               ((WRMIOutputStream)request).writeDouble(balance);
            } catch (RemoteException e) {
               throw e;
            } catch (IOException e) {
               throw new MarshalException("error marshalling arguments", e);
            }
         } catch (RemoteException e) {
            throw e;
         } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
         }

         WRMIInputStream stream = request.sendReceive();

         try {
            // readObject is given the expected Account class; if a class cannot be found while
            // reading, the ClassNotFoundException becomes an UnmarshalException like any other
            // read failure.
            return (Account)stream.readObject(accountClass != null ? accountClass : (accountClass = loadClass("examples.cluster.ejb.account.Account")));
         } catch (IOException e) {
            throw new UnmarshalException("Unmarshalling return", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("Unmarshalling return", e);
         }
      } catch (Throwable e) {
         if (e instanceof Error) {
            throw (Error)e;
         } else if (e instanceof RuntimeException) {
            throw (RuntimeException)e;
         } else if (e instanceof CreateException) {
            throw (CreateException)e;
         } else if (e instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)e;
         } else if (e instanceof RemoteException) {
            throw (java.rmi.RemoteException)Utilities.theOtherException((RemoteException)e);
         } else {
            throw new UnexpectedException("Undeclared checked exception", (Exception)e);
         }
      }
   }

   /**
    * Slot 2 writes pk with AccountPK as its declared type and reads an Account back.
    */
   public Account findByPrimaryKey(AccountPK pk) throws FinderException, java.rmi.RemoteException {
      Request request;
      try {
         try {
            request = this.ror.getRequest(findByPrimaryKeyMethod, 2);

            try {
               ((WRMIOutputStream)request).writeObject(pk, accountPKClass != null ? accountPKClass : (accountPKClass = loadClass("examples.cluster.ejb.account.AccountPK")));
            } catch (RemoteException e) {
               throw e;
            } catch (IOException e) {
               throw new MarshalException("error marshalling arguments", e);
            }
         } catch (RemoteException e) {
            throw e;
         } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
         }

         WRMIInputStream stream = request.sendReceive();

         try {
            return (Account)stream.readObject(accountClass != null ? accountClass : (accountClass = loadClass("examples.cluster.ejb.account.Account")));
         } catch (IOException e) {
            throw new UnmarshalException("Unmarshalling return", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("Unmarshalling return", e);
         }
      } catch (Throwable e) {
         if (e instanceof Error) {
            throw (Error)e;
         } else if (e instanceof RuntimeException) {
            throw (RuntimeException)e;
         } else if (e instanceof FinderException) {
            throw (FinderException)e;
         } else if (e instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)e;
         } else if (e instanceof RemoteException) {
            throw (java.rmi.RemoteException)Utilities.theOtherException((RemoteException)e);
         } else {
            throw new UnexpectedException("Undeclared checked exception", (Exception)e);
         }
      }
   }

   /**
    * Slot 3 with no arguments; the reply is read as javax.ejb.EJBMetaData.
    */
   public EJBMetaData getEJBMetaData() throws java.rmi.RemoteException {
      Request request;
      try {
         try {
            request = this.ror.getRequest(getEJBMetaDataMethod, 3);
         } catch (RemoteException e) {
            throw e;
         } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
         }

         WRMIInputStream stream = request.sendReceive();

         try {
            return (EJBMetaData)stream.readObject(ejbMetaDataClass != null ? ejbMetaDataClass : (ejbMetaDataClass = loadClass("javax.ejb.EJBMetaData")));
         } catch (IOException e) {
            throw new UnmarshalException("Unmarshalling return", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("Unmarshalling return", e);
         }
      } catch (Throwable e) {
         if (e instanceof Error) {
            throw (Error)e;
         } else if (e instanceof RuntimeException) {
            throw (RuntimeException)e;
         } else if (e instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)e;
         } else if (e instanceof RemoteException) {
            throw (java.rmi.RemoteException)Utilities.theOtherException((RemoteException)e);
         } else {
            throw new UnexpectedException("Undeclared checked exception", (Exception)e);
         }
      }
   }

   /**
    * Slot 4 with no arguments; the reply is read as a HomeHandle.
    */
   public HomeHandle getHomeHandle() throws java.rmi.RemoteException {
      Request request;
      try {
         try {
            request = this.ror.getRequest(getHomeHandleMethod, 4);
         } catch (RemoteException e) {
            throw e;
         } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
         }

         WRMIInputStream stream = request.sendReceive();

         try {
            return (HomeHandle)stream.readObject(homeHandleClass != null ? homeHandleClass : (homeHandleClass = loadClass("javax.ejb.HomeHandle")));
         } catch (IOException e) {
            throw new UnmarshalException("Unmarshalling return", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("Unmarshalling return", e);
         }
      } catch (Throwable e) {
         if (e instanceof Error) {
            throw (Error)e;
         } else if (e instanceof RuntimeException) {
            throw (RuntimeException)e;
         } else if (e instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)e;
         } else if (e instanceof RemoteException) {
            throw (java.rmi.RemoteException)Utilities.theOtherException((RemoteException)e);
         } else {
            throw new UnexpectedException("Undeclared checked exception", (Exception)e);
         }
      }
   }

   /**
    * Slot 5 with no arguments, serving the JavaRemoteManageable interface; the reply is read as a
    * BaseManagedObjectDef.
    */
   public BaseManagedObjectDef getManagedObject() throws java.rmi.RemoteException {
      Request request;
      try {
         try {
            request = this.ror.getRequest(getManagedObjectMethod, 5);
         } catch (RemoteException e) {
            throw e;
         } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
         }

         WRMIInputStream stream = request.sendReceive();

         try {
            return (BaseManagedObjectDef)stream.readObject(baseManagedObjectDefClass != null ? baseManagedObjectDefClass : (baseManagedObjectDefClass = loadClass("weblogic.common.managedobject.BaseManagedObjectDef")));
         } catch (IOException e) {
            throw new UnmarshalException("Unmarshalling return", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("Unmarshalling return", e);
         }
      } catch (Throwable e) {
         if (e instanceof Error) {
            throw (Error)e;
         } else if (e instanceof RuntimeException) {
            throw (RuntimeException)e;
         } else if (e instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)e;
         } else if (e instanceof RemoteException) {
            throw (java.rmi.RemoteException)Utilities.theOtherException((RemoteException)e);
         } else {
            throw new UnexpectedException("Undeclared checked exception", (Exception)e);
         }
      }
   }

   /**
    * Slot 6 writes the key with Object as its declared type, so a key of any class is accepted,
    * and reads the reply as a WebLogic EJBObject.
    */
   public EJBObject findSessionByPrimaryKey(Object key) throws FinderException, java.rmi.RemoteException {
      Request request;
      try {
         try {
            request = this.ror.getRequest(findSessionByPrimaryKeyMethod, 6);

            try {
               ((WRMIOutputStream)request).writeObject(key, objectClass != null ? objectClass : (objectClass = loadClass("java.lang.Object")));
            } catch (RemoteException e) {
               throw e;
            } catch (IOException e) {
               throw new MarshalException("error marshalling arguments", e);
            }
         } catch (RemoteException e) {
            throw e;
         } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
         }

         WRMIInputStream stream = request.sendReceive();

         try {
            return (EJBObject)stream.readObject(weblogicEjbExtensionsEJBObjectClass != null ? weblogicEjbExtensionsEJBObjectClass : (weblogicEjbExtensionsEJBObjectClass = loadClass("weblogic.ejb.extensions.EJBObject")));
         } catch (IOException e) {
            throw new UnmarshalException("Unmarshalling return", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("Unmarshalling return", e);
         }
      } catch (Throwable e) {
         if (e instanceof Error) {
            throw (Error)e;
         } else if (e instanceof RuntimeException) {
            throw (RuntimeException)e;
         } else if (e instanceof FinderException) {
            throw (FinderException)e;
         } else if (e instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)e;
         } else if (e instanceof RemoteException) {
            throw (java.rmi.RemoteException)Utilities.theOtherException((RemoteException)e);
         } else {
            throw new UnexpectedException("Undeclared checked exception", (Exception)e);
         }
      }
   }

   /**
    * Slot 7 writes the key as an Object and sends it; with nothing to return, the reply stream is
    * never read, so success means only that sendReceive returned without throwing.
    */
   public void remove(Object key) throws java.rmi.RemoteException, RemoveException {
      Request request;
      try {
         try {
            request = this.ror.getRequest(removeByPrimaryKeyMethod, 7);

            try {
               ((WRMIOutputStream)request).writeObject(key, objectClass != null ? objectClass : (objectClass = loadClass("java.lang.Object")));
            } catch (RemoteException e) {
               throw e;
            } catch (IOException e) {
               throw new MarshalException("error marshalling arguments", e);
            }
         } catch (RemoteException e) {
            throw e;
         } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
         }

         request.sendReceive();
      } catch (Throwable e) {
         if (e instanceof Error) {
            throw (Error)e;
         } else if (e instanceof RuntimeException) {
            throw (RuntimeException)e;
         } else if (e instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)e;
         } else if (e instanceof RemoveException) {
            throw (RemoveException)e;
         } else if (e instanceof RemoteException) {
            throw (java.rmi.RemoteException)Utilities.theOtherException((RemoteException)e);
         } else {
            throw new UnexpectedException("Undeclared checked exception", (Exception)e);
         }
      }
   }

   /**
    * Slot 8 follows the same flow as remove(Object), but writes the argument with Handle as its
    * declared type.
    */
   public void remove(Handle handle) throws java.rmi.RemoteException, RemoveException {
      Request request;
      try {
         try {
            request = this.ror.getRequest(removeByHandleMethod, 8);

            try {
               ((WRMIOutputStream)request).writeObject(handle, handleClass != null ? handleClass : (handleClass = loadClass("javax.ejb.Handle")));
            } catch (RemoteException e) {
               throw e;
            } catch (IOException e) {
               throw new MarshalException("error marshalling arguments", e);
            }
         } catch (RemoteException e) {
            throw e;
         } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
         }

         request.sendReceive();
      } catch (Throwable e) {
         if (e instanceof Error) {
            throw (Error)e;
         } else if (e instanceof RuntimeException) {
            throw (RuntimeException)e;
         } else if (e instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)e;
         } else if (e instanceof RemoveException) {
            throw (RemoveException)e;
         } else if (e instanceof RemoteException) {
            throw (java.rmi.RemoteException)Utilities.theOtherException((RemoteException)e);
         } else {
            throw new UnexpectedException("Undeclared checked exception", (Exception)e);
         }
      }
   }

   /**
    * Loads by name through Class.forName and turns ClassNotFoundException into
    * NoClassDefFoundError, an Error, so a missing class passes through each remote method's
    * handler unchanged via its Error branch.
    */
   static Class loadClass(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }
}
