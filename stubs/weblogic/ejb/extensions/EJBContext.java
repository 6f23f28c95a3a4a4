/*
 * Stand-in for the host application server's extension of javax.ejb.EJBContext: the context of
 * one bean instance, with its primary key.
 */
package weblogic.ejb.extensions;

public interface EJBContext extends javax.ejb.EJBContext {
  Object getBean();

  Object getPrimaryKey();
}
