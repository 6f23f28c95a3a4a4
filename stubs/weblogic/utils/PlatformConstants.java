/*
 * Stand-in for the host application server's PlatformConstants.
 */
package weblogic.utils;

public interface PlatformConstants {
  String EOL = System.lineSeparator();
}
