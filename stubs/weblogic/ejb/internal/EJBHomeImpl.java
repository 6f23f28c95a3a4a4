/*
 * Stand-in for the host application server's EJBHomeImpl: the container's part of a deployed
 * bean's home. The host deploys it with the bean's descriptor and persistence store; it makes the
 * bean's EJBObjects and answers the home calls that do not depend on the bean.
 */
package weblogic.ejb.internal;

import java.io.Serializable;
import java.rmi.RemoteException;

import javax.ejb.EJBMetaData;
import javax.ejb.FinderException;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.RemoveException;

import weblogic.common.managedobject.BaseManagedObjectDef;
import weblogic.common.managedobject.JavaRemoteManageable;
import weblogic.ejb.deployment.dd.BeanDescriptor;
import weblogic.ejb.extensions.EJBObject;
import weblogic.ejb.extensions.EJBStore;

public abstract class EJBHomeImpl implements weblogic.ejb.extensions.EJBHome, JavaRemoteManageable {
  protected Class pkClass;
  BeanDescriptor descriptor;
  private EJBStore store;

  /** Deploys the bean: the home makes its EJBObjects and keeps their state in store. */
  public void deploy(BeanDescriptor descriptor, EJBStore store) {
    this.descriptor = descriptor;
    this.store = store;
  }

  public abstract javax.ejb.EJBObject findByPrimaryKey(Object primaryKey)
    throws FinderException, RemoteException;

  /** A new EJBObject of the bean, bound to this home. */
  protected EntityEJBObject allocateEJBObject() throws RemoteException {
    try {
      return (EntityEJBObject) descriptor.ejbObjectClass.getConstructor(EJBHomeImpl.class).newInstance(this);
    } catch (ReflectiveOperationException e) {
      throw new RemoteException("Cannot allocate an EJBObject for " + descriptor.jndiName, e);
    }
  }

  protected EJBStore getEJBStore() {
    return store;
  }

  /** The stand-in host gives beans no naming environment, so there is none to push or pop. */
  protected void pushEnvironment() {
  }

  protected void popEnvironment() {
  }

  public void checkIfActive() throws RemoteException {
    if (store == null)
      throw new RemoteException("Home " + getClass().getName() + " is not deployed");
  }

  public String getJNDINameAsString() {
    return descriptor.jndiName;
  }

  public EJBMetaData getEJBMetaData() {
    return new MetaData(this, descriptor.homeInterface, descriptor.remoteInterface, pkClass);
  }

  public HomeHandle getHomeHandle() {
    return new RemoteHandle(this);
  }

  public BaseManagedObjectDef getManagedObject() {
    return new BaseManagedObjectDef(descriptor.jndiName, "home " + getClass().getName()
                                    + " of bean " + descriptor.beanClass.getName());
  }

  public EJBObject findSessionByPrimaryKey(Object primaryKey) throws FinderException, RemoteException {
    return (EJBObject) findByPrimaryKey(primaryKey);
  }

  public void remove(Object primaryKey) throws RemoteException, RemoveException {
    try {
      findByPrimaryKey(primaryKey).remove();
    } catch (FinderException e) {
      throw new RemoveException(e.getMessage());
    }
  }

  public void remove(Handle handle) throws RemoteException, RemoveException {
    handle.getEJBObject().remove();
  }

  /** A handle to an EJBObject or to a home: it travels with the object's stub. */
  static final class RemoteHandle implements Handle, HomeHandle {
    private final java.rmi.Remote target;

    RemoteHandle(java.rmi.Remote target) {
      this.target = target;
    }

    public javax.ejb.EJBObject getEJBObject() {
      return (javax.ejb.EJBObject) target;
    }

    public javax.ejb.EJBHome getEJBHome() {
      return (javax.ejb.EJBHome) target;
    }
  }

  static final class MetaData implements EJBMetaData, Serializable {
    private final javax.ejb.EJBHome home;
    private final Class homeInterface;
    private final Class remoteInterface;
    private final Class primaryKeyClass;

    MetaData(javax.ejb.EJBHome home, Class homeInterface, Class remoteInterface, Class primaryKeyClass) {
      this.home = home;
      this.homeInterface = homeInterface;
      this.remoteInterface = remoteInterface;
      this.primaryKeyClass = primaryKeyClass;
    }

    public javax.ejb.EJBHome getEJBHome() {
      return home;
    }

    public Class getHomeInterfaceClass() {
      return homeInterface;
    }

    public Class getRemoteInterfaceClass() {
      return remoteInterface;
    }

    public Class getPrimaryKeyClass() {
      return primaryKeyClass;
    }

    public boolean isSession() {
      return false;
    }

    public boolean isStatelessSession() {
      return false;
    }
  }
}
