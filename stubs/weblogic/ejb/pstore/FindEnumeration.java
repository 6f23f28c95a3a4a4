/*
 * Stand-in for the host application server's FindEnumeration: the results of a finder, holding
 * database resources until it is closed.
 */
package weblogic.ejb.pstore;

import java.util.Enumeration;

public interface FindEnumeration extends Enumeration {
  void close() throws Exception;
}
