/*
 * Stand-in for the host application server's WRMIInputStream: reads the arguments or the result
 * of a remote call. A stub of an object that the reading server exported itself is read as that
 * object.
 */
package weblogic.rmi.extensions;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

import weblogic.common.WLObjectInput;

public class WRMIInputStream extends ObjectInputStream implements WLObjectInput {
  WRMIInputStream(byte[] bytes) throws IOException {
    super(new ByteArrayInputStream(bytes));
    enableResolveObject(true);
  }

  public Object readObject(Class type) throws IOException, ClassNotFoundException {
    return readObject();
  }

  public String readString() throws IOException {
    try {
      return (String) readObject();
    } catch (ClassNotFoundException e) {
      throw new IOException(e);
    }
  }

  public Object readObjectWL() throws IOException, ClassNotFoundException {
    return readObject();
  }

  protected Object resolveObject(Object obj) {
    Object local = obj instanceof Stub ? ((Stub) obj).ror.local() : null;
    return local != null ? local : obj;
  }
}
