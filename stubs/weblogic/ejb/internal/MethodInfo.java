/*
 * Stand-in for the host application server's MethodInfo: names the bean method a container call
 * is for.
 */
package weblogic.ejb.internal;

public final class MethodInfo {
  private final String signature;

  MethodInfo(String signature) {
    this.signature = signature;
  }

  public String toString() {
    return signature;
  }
}
