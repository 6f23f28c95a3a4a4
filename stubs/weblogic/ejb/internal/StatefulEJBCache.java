/*
 * Stand-in for the host application server's StatefulEJBCache: a home's contexts, one per primary
 * key. The servers share the database, so a context given back after a call or a find must be
 * read from the store again before its next use.
 */
package weblogic.ejb.internal;

import java.rmi.RemoteException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class StatefulEJBCache {
  private final Map<Object, BaseEJBContext> contexts = new ConcurrentHashMap<>();
  private final StatefulEJBHome home;

  StatefulEJBCache(StatefulEJBHome home) {
    this.home = home;
  }

  /** The context cached for primaryKey; one that is not cached yet is made and cached. */
  public BaseEJBContext getEJBContext(Object primaryKey, Thread owner) throws RemoteException {
    BaseEJBContext ctx = contexts.get(primaryKey);
    return ctx != null ? ctx : put(home.newContext(primaryKey, null));
  }

  public void releaseEJBContext(BaseEJBContext ctx, Thread owner) {
    ctx.setNeedsRefresh(true);
  }

  /** The context cached for primaryKey, or null. */
  public BaseEJBContext get(Object primaryKey) {
    return contexts.get(primaryKey);
  }

  public BaseEJBContext put(BaseEJBContext ctx) {
    ctx.cached = true;
    contexts.put(ctx.getPrimaryKey(), ctx);
    return ctx;
  }

  void remove(Object primaryKey) {
    contexts.remove(primaryKey);
  }
}
