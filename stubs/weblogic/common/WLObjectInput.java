/*
 * Stand-in for the host application server's WLObjectInput: a stream of the
 * server's RMI layer that objects read themselves from.
 */
package weblogic.common;

import java.io.IOException;

public interface WLObjectInput {
  Object readObjectWL() throws IOException, ClassNotFoundException;
}
