/*
 * Stand-in for the host application server's BeanDescriptor: what the host deploys a bean from.
 */
package weblogic.ejb.deployment.dd;

public final class BeanDescriptor {
  public final String jndiName;
  public final Class beanClass;
  public final Class homeInterface;
  public final Class remoteInterface;
  public final Class ejbObjectClass;
  /** The database the bean's persistence store keeps its state in. */
  public final String jdbcUrl;

  public BeanDescriptor(String jndiName, Class beanClass, Class homeInterface,
                        Class remoteInterface, Class ejbObjectClass, String jdbcUrl) {
    this.jndiName = jndiName;
    this.beanClass = beanClass;
    this.homeInterface = homeInterface;
    this.remoteInterface = remoteInterface;
    this.ejbObjectClass = ejbObjectClass;
    this.jdbcUrl = jdbcUrl;
  }
}
