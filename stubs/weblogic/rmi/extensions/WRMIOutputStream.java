/*
 * Stand-in for the host application server's WRMIOutputStream: writes the arguments or the result
 * of a remote call, serialised. A remote object written by a server goes as its stub, exported on
 * that server.
 */
package weblogic.rmi.extensions;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

import weblogic.common.T3Services;
import weblogic.common.WLObjectOutput;

public class WRMIOutputStream extends ObjectOutputStream implements WLObjectOutput {
  private final ByteArrayOutputStream bytes;

  WRMIOutputStream(ByteArrayOutputStream bytes) throws IOException {
    super(bytes);
    this.bytes = bytes;
    enableReplaceObject(true);
  }

  public void writeObject(Object obj, Class type) throws IOException {
    writeObject(obj);
  }

  public void writeString(String s) throws IOException {
    writeObject(s);
  }

  public void writeObjectWL(Object obj) throws IOException {
    writeObject(obj);
  }

  protected Object replaceObject(Object obj) throws IOException {
    T3Services server = T3Services.current();
    return server == null ? obj : server.export(obj);
  }

  byte[] toByteArray() throws IOException {
    flush();
    return bytes.toByteArray();
  }
}
