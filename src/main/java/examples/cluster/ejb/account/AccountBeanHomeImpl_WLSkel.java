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

  protected final int get_weblogic_template_version() { return WEBLOGIC_TEMPLATE_VERSION; } 
 
  static Class accountClass;
  static Class accountPKClass;
  static Class ejbMetaDataClass;
  static Class homeHandleClass;
  static Class baseManagedObjectDefClass;
  static Class objectClass;
  static Class ejbObjectClass;
  static Class handleClass;

  public OutgoingResponse invoke(ServerObjectReference son, 
    int  methodIdentifier, IncomingRequest method, 
    OutgoingResponse response) throws Throwable {
    Account retval;

    String  retval0;
    double arg1_0;
    Object arg_0_0;
    Handle arg_0_1;
    AccountPK arg1_1;
    String arg2_1;
    EJBMetaData retval2;
    HomeHandle retval3;
    BaseManagedObjectDef retval4;
    EJBObject retval5;

      switch (methodIdentifier) {
        case 0:
          {
            retval0 = ((EJBHome)son.getImplementation()).getJNDINameAsString();
            try {
              ((WRMIOutputStream)response).writeString(retval0);
            } catch (java.io.IOException iException) {
              throw new weblogic.rmi.MarshalException("error marshalling return", iException);
            }
          }
          break;

        case 1:
          try {
            arg2_1 = ((WRMIInputStream)method).readString();
            arg1_0 = ((WRMIInputStream)method).readDouble();
          } catch (java.io.IOException iException) {
            throw new weblogic.rmi.UnmarshalException("error unmarshalling arguments", iException);
          }
          retval = ((AccountHome)son.getImplementation()).create(arg2_1, arg1_0);
          try {
            ((WRMIOutputStream)response).writeObject(retval, accountClass!=null ? accountClass : (accountClass = classForName("examples.cluster.ejb.account.Account")));
          } catch (java.io.IOException iException) {
            throw new weblogic.rmi.MarshalException("error marshalling return", iException);
          }
          break;

        case 2:
          try {
            arg1_1 = (AccountPK)((WRMIInputStream)method).readObject(accountPKClass!=null ? accountPKClass : (accountPKClass = classForName("examples.cluster.ejb.account.AccountPK")));
          } catch (java.io.IOException iException) {
            throw new weblogic.rmi.UnmarshalException("error unmarshalling arguments", iException);
          } catch (java.lang.ClassNotFoundException cnfException) {
            throw new weblogic.rmi.UnmarshalException("error unmarshalling arguments", cnfException);
          }
          retval = ((AccountHome)son.getImplementation()).findByPrimaryKey(arg1_1);
          try {
            ((WRMIOutputStream)response).writeObject(retval, accountClass!=null ? accountClass : (accountClass = classForName("examples.cluster.ejb.account.Account")));
          } catch (java.io.IOException iException) {
            throw new weblogic.rmi.MarshalException("error marshalling return", iException);
          }
          break;

        case 3:
          retval2 = ((EJBHome)son.getImplementation()).getEJBMetaData();
          try {
            ((WRMIOutputStream)response).writeObject(retval2, ejbMetaDataClass!=null ? ejbMetaDataClass : (ejbMetaDataClass = classForName("javax.ejb.EJBMetaData")));
          } catch (java.io.IOException iException) {
            throw new weblogic.rmi.MarshalException("error marshalling return", iException);
          }
          break;

        case 4:
          retval3 = ((EJBHome)son.getImplementation()).getHomeHandle();
          try {
            ((WRMIOutputStream)response).writeObject(retval3, homeHandleClass!=null ? homeHandleClass : (homeHandleClass = classForName("javax.ejb.HomeHandle")));
          } catch (java.io.IOException iException) {
            throw new weblogic.rmi.MarshalException("error marshalling return", iException);
          }
          break;

        case 5:
          retval4 = ((JavaRemoteManageable)son.getImplementation()).getManagedObject();
          try {
            ((WRMIOutputStream)response).writeObject(retval4, baseManagedObjectDefClass!=null ? baseManagedObjectDefClass : (baseManagedObjectDefClass = classForName("weblogic.common.managedobject.BaseManagedObjectDef")));
          } catch (java.io.IOException iException) {
            throw new weblogic.rmi.MarshalException("error marshalling return", iException);
          }
          break;

        case 6:
          try {
            arg_0_0 = ((WRMIInputStream)method).readObject(objectClass!=null ? objectClass : (objectClass = classForName("java.lang.Object")));
          } catch (java.io.IOException iException) {
            throw new weblogic.rmi.UnmarshalException("error unmarshalling arguments", iException);
          } catch (java.lang.ClassNotFoundException cnfException) {
            throw new weblogic.rmi.UnmarshalException("error unmarshalling arguments", cnfException);
          }
          retval5 = ((EJBHome)son.getImplementation()).findSessionByPrimaryKey(arg_0_0);
          try {
            ((WRMIOutputStream)response).writeObject(retval5, ejbObjectClass!=null ? ejbObjectClass : (ejbObjectClass = classForName("weblogic.ejb.extensions.EJBObject")));
          } catch (java.io.IOException iException) {
            throw new weblogic.rmi.MarshalException("error marshalling return", iException);
          }
          break;

        case 7:
          try {
            arg_0_0 = ((WRMIInputStream)method).readObject(objectClass!=null ? objectClass : (objectClass = classForName("java.lang.Object")));
          } catch (java.io.IOException iException) {
            throw new weblogic.rmi.UnmarshalException("error unmarshalling arguments", iException);
          } catch (java.lang.ClassNotFoundException cnfException) {
            throw new weblogic.rmi.UnmarshalException("error unmarshalling arguments", cnfException);
          }
          ((EJBHome)son.getImplementation()).remove(arg_0_0);
          break;

        case 8:
          try {
            arg_0_1 = (Handle)((WRMIInputStream)method).readObject(handleClass!=null ? handleClass : (handleClass = classForName("javax.ejb.Handle")));
          } catch (java.io.IOException iException) {
            throw new weblogic.rmi.UnmarshalException("error unmarshalling arguments", iException);
          } catch (java.lang.ClassNotFoundException cnfException) {
            throw new weblogic.rmi.UnmarshalException("error unmarshalling arguments", cnfException);
          }
          ((EJBHome)son.getImplementation()).remove(arg_0_1);
          break;

        default:
          throw new weblogic.rmi.UnmarshalException("Method identifier [" + methodInfo(methodIdentifier) + "] out of range");
        }
    return response;
  }

  static Class classForName(String name) {

    try {
      return Class.forName(name);
    } catch (ClassNotFoundException cnf) {
      throw new NoClassDefFoundError(cnf.getMessage());
    }
  }
}
