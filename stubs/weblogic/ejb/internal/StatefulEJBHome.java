/*
 * Stand-in for the host application server's StatefulEJBHome: the home of a bean with state. It
 * keeps a context per primary key in its cache and makes the contexts, each with a new bean
 * instance that has had setEntityContext.
 */
package weblogic.ejb.internal;

import java.rmi.RemoteException;

import javax.ejb.EntityBean;

public abstract class StatefulEJBHome extends EJBHomeImpl {
  private final StatefulEJBCache cache = new StatefulEJBCache(this);

  public StatefulEJBCache getEJBCache() {
    return cache;
  }

  /**
   * A new context for primaryKey. Its EJBObject is ejbObject; when that is null, the EJBObject
   * cached for primaryKey, or else a new one.
   */
  public BaseEJBContext newContext(Object primaryKey, EntityEJBObject ejbObject) throws RemoteException {
    if (ejbObject == null) {
      BaseEJBContext cached = cache.get(primaryKey);
      ejbObject = cached != null ? (EntityEJBObject) cached.getEJBObject() : allocateEJBObject();
      ejbObject.primaryKey = primaryKey;
    }
    EntityBean bean;
    try {
      bean = (EntityBean) descriptor.beanClass.getDeclaredConstructor().newInstance();
    } catch (ReflectiveOperationException e) {
      throw new RemoteException("Cannot make a bean of " + descriptor.beanClass.getName(), e);
    }
    BaseEJBContext ctx = new BaseEJBContext(this, primaryKey, bean, ejbObject);
    bean.setEntityContext(ctx);
    return ctx;
  }

  protected javax.ejb.EJBObject findOrCreateEJBObject(Object primaryKey) throws RemoteException {
    return cache.getEJBContext(primaryKey, Thread.currentThread()).getEJBObject();
  }
}
