/*
 * Stand-in for the host application server's Request: an outgoing call on a remote object. The
 * stub writes the arguments into it; sendReceive runs the call on the object's server.
 */
package weblogic.rmi.extensions;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class Request extends WRMIOutputStream {
  private final RemoteObjectReference ror;
  private final int method;

  Request(RemoteObjectReference ror, int method) throws IOException {
    super(new ByteArrayOutputStream());
    this.ror = ror;
    this.method = method;
  }

  /** Returns the stream of the result, or throws what the call threw on the server. */
  public WRMIInputStream sendReceive() throws Throwable {
    WRMIInputStream reply = new WRMIInputStream(ror.send(method, toByteArray()));
    if (!reply.readBoolean())
      throw (Throwable) reply.readObject();
    return reply;
  }
}
