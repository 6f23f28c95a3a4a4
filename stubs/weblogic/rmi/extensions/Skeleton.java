/*
 * Stand-in for the host application server's Skeleton: the server side of a generated stub, which
 * reads a call's arguments, runs it on the object and writes the result.
 */
package weblogic.rmi.extensions;

public abstract class Skeleton {
  public abstract OutgoingResponse invoke(ServerObjectReference ref, int method,
                                          IncomingRequest request, OutgoingResponse response)
    throws Throwable;

  protected String methodInfo(int method) {
    return getClass().getName() + " method " + method;
  }
}
