/*
 * Stand-in for the host application server's PeekingEnumerator: an Enumeration over what
 * nextObject returns, up to END.
 */
package weblogic.utils.enumerations;

import java.util.Enumeration;
import java.util.NoSuchElementException;

public abstract class PeekingEnumerator implements Enumeration {
  protected static final Object END = new Object();

  private Object next;
  private boolean peeked;

  public abstract Object nextObject();

  public boolean hasMoreElements() {
    if (!peeked) {
      next = nextObject();
      peeked = true;
    }
    return next != END;
  }

  public Object nextElement() {
    if (!hasMoreElements())
      throw new NoSuchElementException();
    peeked = false;
    return next;
  }
}
