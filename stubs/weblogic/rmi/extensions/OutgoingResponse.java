/*
 * Stand-in for the host application server's OutgoingResponse: the reply of a call, as the
 * skeleton writes it on the server.
 */
package weblogic.rmi.extensions;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class OutgoingResponse extends WRMIOutputStream {
  OutgoingResponse() throws IOException {
    super(new ByteArrayOutputStream());
  }
}
