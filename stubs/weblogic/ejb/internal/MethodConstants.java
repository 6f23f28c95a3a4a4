/*
 * Stand-in for the host application server's MethodConstants: the kinds of call that an
 * EJBObject passes to preInvoke.
 */
package weblogic.ejb.internal;

public interface MethodConstants {
  /** A create: the call gets a new bean instance, with no primary key yet. */
  int CREATE_METHOD = 1;
}
