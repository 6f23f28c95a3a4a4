/*
 * Stand-in for the host application server's Remote: marks an object whose calls
 * go through the server's RMI layer.
 */
package weblogic.rmi;

public interface Remote {
}
