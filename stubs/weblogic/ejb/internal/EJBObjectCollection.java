/*
 * Stand-in for the host application server's EJBObjectCollection: the EJBObjects a finder
 * returns, as an Enumeration that can go to a client.
 */
package weblogic.ejb.internal;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

public class EJBObjectCollection implements Enumeration, Serializable {
  private final Vector elements = new Vector();
  private int next;

  public void addElement(Object ejbObject) {
    elements.addElement(ejbObject);
  }

  public boolean hasMoreElements() {
    return next < elements.size();
  }

  public Object nextElement() {
    return elements.elementAt(next++);
  }
}
