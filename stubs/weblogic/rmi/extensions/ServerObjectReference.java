/*
 * Stand-in for the host application server's ServerObjectReference: an exported object on its
 * server, with the skeleton (the class named after the object's class with _WLSkel) that runs
 * calls on it.
 */
package weblogic.rmi.extensions;

import java.io.IOException;

public final class ServerObjectReference {
  private final Object implementation;
  private final Skeleton skeleton;

  public ServerObjectReference(Object implementation) throws ReflectiveOperationException {
    this.implementation = implementation;
    skeleton = (Skeleton) Class.forName(implementation.getClass().getName() + "_WLSkel")
      .getDeclaredConstructor().newInstance();
  }

  public Object getImplementation() {
    return implementation;
  }

  /** The reply to a call: true and the result, or false and what the call threw. */
  public byte[] invoke(int method, byte[] args) throws IOException {
    try {
      OutgoingResponse response = new OutgoingResponse();
      response.writeBoolean(true);
      return skeleton.invoke(this, method, new IncomingRequest(args), response).toByteArray();
    } catch (Throwable t) {
      OutgoingResponse failure = new OutgoingResponse();
      failure.writeBoolean(false);
      failure.writeObject(t);
      return failure.toByteArray();
    }
  }
}
