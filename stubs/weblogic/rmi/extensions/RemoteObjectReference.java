/*
 * Stand-in for the host application server's RemoteObjectReference: names an exported object by
 * its server and its number there, and carries calls to it.
 */
package weblogic.rmi.extensions;

import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Method;

import weblogic.common.T3Services;

public final class RemoteObjectReference implements Serializable {
  private final String server;
  private final int id;

  public RemoteObjectReference(String server, int id) {
    this.server = server;
    this.id = id;
  }

  public Request getRequest(Method method, int index) throws IOException {
    return new Request(this, index);
  }

  byte[] send(int method, byte[] args) throws IOException {
    return T3Services.running(server).invoke(id, method, args);
  }

  Object local() {
    return T3Services.local(server, id);
  }
}
