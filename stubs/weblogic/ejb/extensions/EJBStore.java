/*
 * Stand-in for the host application server's EJBStore: the persistence store that the container
 * keeps a bean's state in, one context at a time.
 */
package weblogic.ejb.extensions;

public interface EJBStore {
  EJBContext create(EJBContext ctx) throws Exception;

  EJBContext load(EJBContext ctx) throws Exception;

  EJBContext store(EJBContext ctx) throws Exception;

  void remove(EJBContext ctx) throws Exception;
}
