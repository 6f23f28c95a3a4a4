/*
 * Stand-in for the host application server's BaseManagedObjectDef: the description of a managed
 * object, by name.
 */
package weblogic.common.managedobject;

import java.io.Serializable;

public class BaseManagedObjectDef implements Serializable {
  private final String name;
  private final String description;

  public BaseManagedObjectDef(String name, String description) {
    this.name = name;
    this.description = description;
  }

  public String toString() {
    return name + ": " + description;
  }
}
