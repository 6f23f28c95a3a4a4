/*
 * Stand-in for the host application server's IncomingRequest: the arguments of a call, as the
 * skeleton reads them on the server.
 */
package weblogic.rmi.extensions;

import java.io.IOException;

public final class IncomingRequest extends WRMIInputStream {
  IncomingRequest(byte[] args) throws IOException {
    super(args);
  }
}
