/*
 * Stand-in for the host application server's weblogic.rmi.Remote: marks an object whose calls
 * go through the server's RMI layer.
 */
package weblogic.rmi;

public interface Remote {
}
