/*
 * Stand-in for the host application server's KeyValuePair: a primary key and the bean state found
 * under it.
 */
package weblogic.ejb.pstore;

public interface KeyValuePair {
  Object getKey() throws Exception;

  Object getValue() throws Exception;
}
