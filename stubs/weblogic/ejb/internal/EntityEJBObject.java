/*
 * Stand-in for the host application server's EntityEJBObject: the container's part of an entity
 * bean's EJBObject. It runs the bean's lifecycle around each call (preInvoke, postCreate,
 * postInvoke, remove) and answers the EJBObject calls from the deployed bean. The store is read
 * before each call and written after it, since other servers share it.
 */
package weblogic.ejb.internal;

import java.rmi.RemoteException;

import javax.ejb.EntityBean;
import javax.ejb.RemoveException;
import javax.transaction.Transaction;

import weblogic.ejb.extensions.EJBContext;

public abstract class EntityEJBObject implements weblogic.ejb.extensions.EJBObject, MethodConstants {
  private StatefulEJBHome home;
  Object primaryKey;

  public EntityEJBObject() {
  }

  public EntityEJBObject(EJBHomeImpl home) throws Exception {
    this.home = (StatefulEJBHome) home;
  }

  public void setEJBHome(javax.ejb.EJBHome home) {
    this.home = (StatefulEJBHome) home;
  }

  public javax.ejb.EJBHome getEJBHome() {
    return home;
  }

  public Object getPrimaryKey() {
    return primaryKey;
  }

  public javax.ejb.Handle getHandle() {
    return new EJBHomeImpl.RemoteHandle(this);
  }

  /** The same entity: the same primary key, under a home of the same JNDI name. */
  public boolean isIdentical(javax.ejb.EJBObject other) throws RemoteException {
    return other != null && primaryKey.equals(other.getPrimaryKey())
      && home.getJNDINameAsString().equals(
        ((weblogic.ejb.extensions.EJBHome) other.getEJBHome()).getJNDINameAsString());
  }

  public EJBContext getEJBContext() throws RemoteException {
    return home.getEJBCache().getEJBContext(primaryKey, Thread.currentThread());
  }

  /** The context becomes this object's, and its bean is handed it. */
  public void setEJBContext(javax.ejb.EJBContext context) throws RemoteException {
    BaseEJBContext ctx = home.getEJBCache().put((BaseEJBContext) context);
    ((EntityBean) ctx.getBean()).setEntityContext(ctx);
  }

  protected MethodInfo findMethodInfo(String signature) {
    return new MethodInfo(signature);
  }

  /** The context the call runs in: for a create a new one, else this object's, read from the store when it needs it. */
  protected EJBContext preInvoke(MethodInfo mi, int kind) throws Exception {
    home.checkIfActive();
    if (kind == CREATE_METHOD)
      return home.newContext(null, this);
    BaseEJBContext ctx = home.getEJBCache().getEJBContext(primaryKey, Thread.currentThread());
    if (ctx.getNeedsRefresh()) {
      home.getEJBStore().load(ctx);
      ((EntityBean) ctx.getBean()).ejbLoad();
      ctx.setNeedsRefresh(false);
    }
    return ctx;
  }

  /** Gives the new bean its key, inserts it through the store and caches its context. */
  protected void postCreate(EJBContext ctx, Object pk, MethodInfo mi) throws Exception {
    ((BaseEJBContext) ctx).primaryKey = pk;
    primaryKey = pk;
    home.getEJBStore().create(ctx);
    home.getEJBCache().put((BaseEJBContext) ctx);
  }

  /**
   * Rethrows what the call threw (a PreInvokeException's cause); else stores the bean's state.
   * Either way the context goes back to the cache.
   */
  protected void postInvoke(EJBContext ctx, Transaction origTx, Transaction newTx, MethodInfo mi,
                            Throwable t) throws Exception {
    try {
      if (t instanceof PreInvokeException)
        t = t.getCause();
      if (t instanceof Error)
        throw (Error) t;
      if (t != null)
        throw (Exception) t;
      ((EntityBean) ctx.getBean()).ejbStore();
      home.getEJBStore().store(ctx);
    } finally {
      if (ctx != null)
        home.getEJBCache().releaseEJBContext((BaseEJBContext) ctx, Thread.currentThread());
    }
  }

  /** Runs ejbRemove, deletes the bean from the store and drops its context. */
  protected void remove(MethodInfo mi) throws RemoteException, RemoveException {
    try {
      EJBContext ctx = preInvoke(mi, 0);
      ((EntityBean) ctx.getBean()).ejbRemove();
      home.getEJBStore().remove(ctx);
      home.getEJBCache().remove(primaryKey);
    } catch (RemoteException | RemoveException e) {
      throw e;
    } catch (Exception e) {
      throw new RemoveException(e.getMessage());
    }
  }
}
