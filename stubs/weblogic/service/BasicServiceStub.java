/*
 * Stand-in for the host application server's BasicServiceStub: the base of a cluster-aware stub.
 * It holds one delegate per server of the cluster (its replicas) and moves the subclass's current
 * delegate round them: on to the next before each call, and on again when a call fails, until
 * every server has been tried.
 */
package weblogic.service;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public abstract class BasicServiceStub implements Externalizable {
  private List<Object> replicas = new ArrayList<>();

  public abstract Object _wl_getCurrentDelegate();

  protected abstract void _wl_setCurrentDelegate(Object delegate);

  /** The delegates of the servers the service runs on, in the order calls go round them. */
  public void _wl_setReplicas(List<?> replicas) {
    this.replicas = new ArrayList<>(replicas);
  }

  protected void _wl_autoLoadBalance(Method method, Object[] args) {
    if (!replicas.isEmpty())
      _wl_setCurrentDelegate(next());
  }

  /**
   * Called after attempt number attempt of a call failed with failure. Each attempt moves one
   * server on, so every server has been tried once when attempt reaches the last of them; then
   * the failure is thrown.
   */
  protected void _wl_autoFailOver(Method method, Object[] args,
                                  weblogic.rmi.RemoteException failure, int attempt)
    throws weblogic.rmi.RemoteException {
    if (attempt + 1 >= replicas.size())
      throw failure;
    _wl_setCurrentDelegate(next());
  }

  private Object next() {
    return replicas.get((replicas.indexOf(_wl_getCurrentDelegate()) + 1) % replicas.size());
  }

  public void writeExternal(ObjectOutput out) throws IOException {
    out.writeObject(replicas);
  }

  public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
    replicas = (List<Object>) in.readObject();
  }
}
