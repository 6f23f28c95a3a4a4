/*
 * Dispatches remote calls on the account home. invoke takes a numeric method identifier and the
 * request and response streams. It reads any arguments from the request, calls the matching method
 * on the object from objectReference.getImplementation(), writes any result into the response and
 * returns that response. Depending on the identifier, the implementation is cast to AccountHome,
 * EJBHome or JavaRemoteManageable, so it must implement whichever type the chosen case needs. The
 * static Class fields are a lazily filled cache shared by all calls, set through classForName the
 * first time each type is needed for marshalling.
 */
package examples.cluster.ejb.account;

import javax.ejb.EJBMetaData;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;

import weblogic.common.managedobject.BaseManagedObjectDef;
import weblogic.common.managedobject.JavaRemoteManageable;
import weblogic.ejb.extensions.EJBHome;
import weblogic.ejb.extensions.EJBObject;
import weblogic.rmi.extensions.IncomingRequest;
import weblogic.rmi.extensions.OutgoingResponse;
import weblogic.rmi.extensions.ServerObjectReference;
import weblogic.rmi.extensions.Skeleton;
import weblogic.rmi.extensions.WRMIInputStream;
import weblogic.rmi.extensions.WRMIOutputStream;

public final class AccountBeanHomeImpl_WLSkel extends Skeleton {

  private static final boolean verbose_methods = false;
  final static int WEBLOGIC_TEMPLATE_VERSION = 4; 

  /**
   * Hands the constant above to the Skeleton base class.
   */
  protected final int get_weblogic_template_version() { return WEBLOGIC_TEMPLATE_VERSION; } 
 
  /**
   * Each cache starts null and is assigned by the ternary at its first use in invoke. Two threads
   * arriving together may both call classForName, and each stores the result of Class.forName.
   */
  static Class accountClass;
  static Class accountPKClass;
  static Class ejbMetaDataClass;
  static Class homeHandleClass;
  static Class baseManagedObjectDefClass;
  static Class objectClass;
  static Class ejbObjectClass;
  static Class handleClass;

  public OutgoingResponse invoke(ServerObjectReference objectReference, 
    int  methodIdentifier, IncomingRequest request, 
    OutgoingResponse response) throws Throwable {
    // Declared once for the whole switch; each case assigns only the locals it uses.
    Account account;

    String  jndiName;
    double balance;
    Object key;
    Handle handle;
    AccountPK primaryKey;
    String accountId;
    EJBMetaData metaData;
    HomeHandle homeHandle;
    BaseManagedObjectDef managedObject;
    EJBObject ejbObject;

      // The identifier alone selects the home method. Values 0 to 8 are handled, and anything else
      // reaches default.
      switch (methodIdentifier) {
        case 0:
          {
            // Takes no arguments and returns the home's JNDI name written as a plain string.
            jndiName = ((EJBHome)objectReference.getImplementation()).getJNDINameAsString();
            try {
              ((WRMIOutputStream)response).writeString(jndiName);
            } catch (java.io.IOException iException) {
              throw new weblogic.rmi.MarshalException("error marshalling return", iException);
            }
          }
          break;

        case 1:
          try {
            // Arguments must be read in the order they were written, the string id first and then
            // the double balance. Reading the double first would misread the string's bytes as a
            // number.
            accountId = ((WRMIInputStream)request).readString();
            balance = ((WRMIInputStream)request).readDouble();
          } catch (java.io.IOException iException) {
            // Failures while reading arguments become UnmarshalException, while failures while
            // writing results become MarshalException, so the caller can tell which direction
            // failed.
            throw new weblogic.rmi.UnmarshalException("error unmarshalling arguments", iException);
          }
          // Exceptions thrown by create itself are not caught here; they leave invoke directly,
          // which its throws Throwable clause allows.
          account = ((AccountHome)objectReference.getImplementation()).create(accountId, balance);
          try {
            ((WRMIOutputStream)response).writeObject(account, accountClass!=null ? accountClass : (accountClass = classForName("examples.cluster.ejb.account.Account")));
          } catch (java.io.IOException iException) {
            throw new weblogic.rmi.MarshalException("error marshalling return", iException);
          }
          break;

        case 2:
          try {
            // The expected class is passed to readObject. A ClassNotFoundException from it is
            // wrapped like an IOException, so an unresolvable key class reaches the caller as an
            // unmarshalling error.
            primaryKey = (AccountPK)((WRMIInputStream)request).readObject(accountPKClass!=null ? accountPKClass : (accountPKClass = classForName("examples.cluster.ejb.account.AccountPK")));
          } catch (java.io.IOException iException) {
            throw new weblogic.rmi.UnmarshalException("error unmarshalling arguments", iException);
          } catch (java.lang.ClassNotFoundException cnfException) {
            throw new weblogic.rmi.UnmarshalException("error unmarshalling arguments", cnfException);
          }
          // The found bean is returned under the same Account class used by create in case 1.
          account = ((AccountHome)objectReference.getImplementation()).findByPrimaryKey(primaryKey);
          try {
            ((WRMIOutputStream)response).writeObject(account, accountClass!=null ? accountClass : (accountClass = classForName("examples.cluster.ejb.account.Account")));
          } catch (java.io.IOException iException) {
            throw new weblogic.rmi.MarshalException("error marshalling return", iException);
          }
          break;

        case 3:
          // Like cases 3 to 5, this reads no arguments and only marshals what the implementation
          // returns.
          metaData = ((EJBHome)objectReference.getImplementation()).getEJBMetaData();
          try {
            ((WRMIOutputStream)response).writeObject(metaData, ejbMetaDataClass!=null ? ejbMetaDataClass : (ejbMetaDataClass = classForName("javax.ejb.EJBMetaData")));
          } catch (java.io.IOException iException) {
            throw new weblogic.rmi.MarshalException("error marshalling return", iException);
          }
          break;

        case 4:
          homeHandle = ((EJBHome)objectReference.getImplementation()).getHomeHandle();
          try {
            ((WRMIOutputStream)response).writeObject(homeHandle, homeHandleClass!=null ? homeHandleClass : (homeHandleClass = classForName("javax.ejb.HomeHandle")));
          } catch (java.io.IOException iException) {
            throw new weblogic.rmi.MarshalException("error marshalling return", iException);
          }
          break;

        case 5:
          // Uses the JavaRemoteManageable view of the implementation rather than the EJB home
          // view.
          managedObject = ((JavaRemoteManageable)objectReference.getImplementation()).getManagedObject();
          try {
            ((WRMIOutputStream)response).writeObject(managedObject, baseManagedObjectDefClass!=null ? baseManagedObjectDefClass : (baseManagedObjectDefClass = classForName("weblogic.common.managedobject.BaseManagedObjectDef")));
          } catch (java.io.IOException iException) {
            throw new weblogic.rmi.MarshalException("error marshalling return", iException);
          }
          break;

        case 6:
          try {
            // The key is read with Object as its expected type, so any serializable key class is
            // accepted.
            key = ((WRMIInputStream)request).readObject(objectClass!=null ? objectClass : (objectClass = classForName("java.lang.Object")));
          } catch (java.io.IOException iException) {
            throw new weblogic.rmi.UnmarshalException("error unmarshalling arguments", iException);
          } catch (java.lang.ClassNotFoundException cnfException) {
            throw new weblogic.rmi.UnmarshalException("error unmarshalling arguments", cnfException);
          }
          ejbObject = ((EJBHome)objectReference.getImplementation()).findSessionByPrimaryKey(key);
          try {
            ((WRMIOutputStream)response).writeObject(ejbObject, ejbObjectClass!=null ? ejbObjectClass : (ejbObjectClass = classForName("weblogic.ejb.extensions.EJBObject")));
          } catch (java.io.IOException iException) {
            throw new weblogic.rmi.MarshalException("error marshalling return", iException);
          }
          break;

        case 7:
          try {
            // Case 7 writes nothing back, so the response returned below carries no value for a
            // remove by key.
            key = ((WRMIInputStream)request).readObject(objectClass!=null ? objectClass : (objectClass = classForName("java.lang.Object")));
          } catch (java.io.IOException iException) {
            throw new weblogic.rmi.UnmarshalException("error unmarshalling arguments", iException);
          } catch (java.lang.ClassNotFoundException cnfException) {
            throw new weblogic.rmi.UnmarshalException("error unmarshalling arguments", cnfException);
          }
          ((EJBHome)objectReference.getImplementation()).remove(key);
          break;

        case 8:
          try {
            // Case 8 is the same remove as case 7, but keyed by a Handle read from the stream
            // instead of a primary key.
            handle = (Handle)((WRMIInputStream)request).readObject(handleClass!=null ? handleClass : (handleClass = classForName("javax.ejb.Handle")));
          } catch (java.io.IOException iException) {
            throw new weblogic.rmi.UnmarshalException("error unmarshalling arguments", iException);
          } catch (java.lang.ClassNotFoundException cnfException) {
            throw new weblogic.rmi.UnmarshalException("error unmarshalling arguments", cnfException);
          }
          ((EJBHome)objectReference.getImplementation()).remove(handle);
          break;

        default:
          // An identifier such as 9 or -1 is rejected here before any argument is read.
          throw new weblogic.rmi.UnmarshalException("Method identifier [" + methodInfo(methodIdentifier) + "] out of range");
        }
    // Every case that returns normally hands back the same response object it was given.
    return response;
  }

  /**
   * Turns the checked ClassNotFoundException into NoClassDefFoundError, an Error, so the lazy
   * lookups in invoke need no catch for it. The original message is carried over, and missing
   * classes surface as a linkage error rather than an unmarshalling error.
   */
  static Class classForName(String name) {

    try {
      return Class.forName(name);
    } catch (ClassNotFoundException cnf) {
      throw new NoClassDefFoundError(cnf.getMessage());
    }
  }
}
