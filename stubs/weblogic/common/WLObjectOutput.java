/*
 * Stand-in for the host application server's WLObjectOutput: a stream of the
 * server's RMI layer that objects write themselves to.
 */
package weblogic.common;

import java.io.IOException;

public interface WLObjectOutput {
  void writeObjectWL(Object obj) throws IOException;
}
