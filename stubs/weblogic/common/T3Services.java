/*
 * Stand-in for the host application server's T3Services. Each instance is one
 * stand-in server running in this JVM, under a name: its configuration and the remote objects it
 * has exported. getT3Services() answers the server whose call the current thread is running.
 */
package weblogic.common;

import java.io.IOException;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import weblogic.rmi.ConnectException;
import weblogic.rmi.MarshalException;
import weblogic.rmi.extensions.RemoteObjectReference;
import weblogic.rmi.extensions.ServerObjectReference;
import weblogic.rmi.extensions.Stub;

public final class T3Services {
  private static final Map<String, T3Services> running = new ConcurrentHashMap<>();
  private static final ThreadLocal<T3Services> current = new ThreadLocal<>();

  private final String name;
  private final Properties config = new Properties();
  private final List<ServerObjectReference> exported = new ArrayList<>();
  private final Map<Object, Integer> ids = new IdentityHashMap<>();

  private T3Services(String name) {
    this.name = name;
    config.setProperty("weblogic.system.name", name);
  }

  /** Starts the server called name, in place of one that ran under that name before. */
  public static T3Services start(String name) {
    T3Services server = new T3Services(name);
    running.put(name, server);
    return server;
  }

  /** Stops this server: calls to its objects fail with ConnectException from now on. */
  public void stop() {
    running.remove(name, this);
  }

  public static T3Services running(String name) throws ConnectException {
    T3Services server = running.get(name);
    if (server == null)
      throw new ConnectException("Server " + name + " is not running");
    return server;
  }

  public static T3Services getT3Services() throws T3Exception {
    T3Services server = current.get();
    if (server == null)
      throw new T3Exception("Not running inside a server");
    return server;
  }

  public Properties config() {
    return config;
  }

  /**
   * Exports impl on this server and returns its stub, the class named after impl's class with
   * _WLStub; an object with no such stub class is returned as it is. An object is exported once.
   */
  public synchronized Object export(Object impl) throws IOException {
    if (impl instanceof Stub || !(impl instanceof java.rmi.Remote || impl instanceof weblogic.rmi.Remote))
      return impl;
    try {
      Class stubClass = Class.forName(impl.getClass().getName() + "_WLStub");
      Integer id = ids.get(impl);
      if (id == null) {
        id = exported.size();
        exported.add(new ServerObjectReference(impl));
        ids.put(impl, id);
      }
      return stubClass.getConstructor(RemoteObjectReference.class).newInstance(new RemoteObjectReference(name, id));
    } catch (ClassNotFoundException e) {
      return impl;
    } catch (ReflectiveOperationException e) {
      throw new MarshalException("Cannot export " + impl + " on " + name, e);
    }
  }

  /** The object this server exported under id, when the current thread runs on this server; else null. */
  public static Object local(String server, int id) {
    T3Services here = current.get();
    if (here == null || !here.name.equals(server))
      return null;
    synchronized (here) {
      return here.exported.get(id).getImplementation();
    }
  }

  /** Runs a call on the object exported under id, on this server, and returns the reply. */
  public byte[] invoke(int id, int method, byte[] args) throws IOException {
    ServerObjectReference target;
    synchronized (this) {
      target = exported.get(id);
    }
    T3Services caller = current.get();
    current.set(this);
    try {
      return target.invoke(method, args);
    } finally {
      current.set(caller);
    }
  }

  /** The server the current thread runs a call on, or null outside any server. */
  public static T3Services current() {
    return current.get();
  }
}
