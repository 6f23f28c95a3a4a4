/*
 * Stand-in for the host application server's BaseEJBContext: the entity context of one bean
 * instance, with its primary key, its EJBObject and whether the store must be read before the
 * bean is used again. The host's caller, role, transaction and timer services are not provided.
 */
package weblogic.ejb.internal;

import java.io.Serializable;
import java.security.Identity;
import java.security.Principal;
import java.util.Map;
import java.util.Properties;

import javax.ejb.EJBHome;
import javax.ejb.EJBLocalHome;
import javax.ejb.EJBLocalObject;
import javax.ejb.EJBObject;
import javax.ejb.EnterpriseBean;
import javax.ejb.EntityContext;
import javax.ejb.TimerService;
import javax.transaction.UserTransaction;

public class BaseEJBContext implements weblogic.ejb.extensions.EJBContext, EntityContext, Serializable {
  private final EJBHome home;
  private final EnterpriseBean bean;
  private final EJBObject ejbObject;
  Object primaryKey;
  boolean cached;
  private boolean needsRefresh = true;

  BaseEJBContext(EJBHome home, Object primaryKey, EnterpriseBean bean, EJBObject ejbObject) {
    this.home = home;
    this.primaryKey = primaryKey;
    this.bean = bean;
    this.ejbObject = ejbObject;
  }

  public Object getBean() {
    return bean;
  }

  public Object getPrimaryKey() {
    return primaryKey;
  }

  public EJBObject getEJBObject() {
    return ejbObject;
  }

  public EJBHome getEJBHome() {
    return home;
  }

  public boolean isCached() {
    return cached;
  }

  public boolean getNeedsRefresh() {
    return needsRefresh;
  }

  public void setNeedsRefresh(boolean needsRefresh) {
    this.needsRefresh = needsRefresh;
  }

  public EJBLocalObject getEJBLocalObject() {
    throw notProvided();
  }

  public EJBLocalHome getEJBLocalHome() {
    throw notProvided();
  }

  public Properties getEnvironment() {
    throw notProvided();
  }

  public Identity getCallerIdentity() {
    throw notProvided();
  }

  public Principal getCallerPrincipal() {
    throw notProvided();
  }

  public boolean isCallerInRole(Identity role) {
    throw notProvided();
  }

  public boolean isCallerInRole(String role) {
    throw notProvided();
  }

  public UserTransaction getUserTransaction() {
    throw notProvided();
  }

  public void setRollbackOnly() {
    throw notProvided();
  }

  public boolean getRollbackOnly() {
    throw notProvided();
  }

  public TimerService getTimerService() {
    throw notProvided();
  }

  /**
   * Environment lookups also throw here, whereas a javax.ejb container returns the named entry
   * from the bean's environment.
   */
  public Object lookup(String name) {
    throw notProvided();
  }

  public Map<String, Object> getContextData() {
    throw notProvided();
  }

  private static IllegalStateException notProvided() {
    return new IllegalStateException("Not provided by the stand-in host");
  }
}
