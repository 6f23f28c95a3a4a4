/*
 * Stand-in for the host application server's PSRdbms_Base: the base of a generated persistence
 * store that keeps beans in a relational database. It takes connections from DriverManager for the
 * JDBC URL of the bean's descriptor, and the bean contexts from its home's cache.
 */
package weblogic.cmp.rdbms;

import java.lang.reflect.Field;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.HashMap;
import java.util.Map;

import weblogic.ejb.deployment.dd.BeanDescriptor;
import weblogic.ejb.extensions.EJBHome;
import weblogic.ejb.internal.BaseEJBContext;
import weblogic.ejb.internal.StatefulEJBHome;

public abstract class PSRdbms_Base {
  private StatefulEJBHome home;
  private BeanDescriptor descriptor;
  private String jdbcUrl;
  private final Map<String, Integer> fieldSQLTypes = new HashMap<>();

  public void setup(EJBHome home, BeanDescriptor descriptor, boolean verbose) throws Exception {
    this.home = (StatefulEJBHome) home;
    this.descriptor = descriptor;
  }

  protected void baseSetup() {
    jdbcUrl = descriptor.jdbcUrl;
  }

  /** Maps each persistent field of the bean to the SQL type that a NULL of it is bound as. */
  protected void populateFieldSQLTypeMap() {
    for (Field field : descriptor.beanClass.getFields())
      fieldSQLTypes.put(field.getName(), field.getType() == String.class ? Types.VARCHAR
                        : field.getType() == double.class ? Types.DOUBLE : Types.JAVA_OBJECT);
  }

  protected Connection getConnection() throws SQLException {
    return DriverManager.getConnection(jdbcUrl);
  }

  /** Binds SQL NULL at index when value is null, and says whether it did. */
  protected boolean setFieldNull(Object value, String field, int index, PreparedStatement stmt)
    throws SQLException {
    if (value != null)
      return false;
    stmt.setNull(index, fieldSQLTypes.get(field));
    return true;
  }

  protected void releaseResources(Connection con, PreparedStatement stmt, ResultSet rs) {
    try { if (rs != null) rs.close(); } catch (SQLException e) {}
    try { if (stmt != null) stmt.close(); } catch (SQLException e) {}
    releaseConnection(con);
  }

  protected void releaseConnection(Connection con) {
    try { if (con != null) con.close(); } catch (SQLException e) {}
  }

  public EJBHome getEJBHome() {
    return home;
  }

  protected BaseEJBContext getEJBContext(Object pk, Thread owner) throws RemoteException {
    return home.getEJBCache().getEJBContext(pk, owner);
  }

  protected void releaseEJBContext(BaseEJBContext ctx, Thread owner) {
    home.getEJBCache().releaseEJBContext(ctx, owner);
  }

  /** The cached context of pk, when its bean needs no reading from the database; else null. */
  protected BaseEJBContext getFinderContext(Object pk, Thread owner) {
    BaseEJBContext ctx = home.getEJBCache().get(pk);
    return ctx != null && !ctx.getNeedsRefresh() ? ctx : null;
  }

  /** A new context for pk, not cached. */
  protected BaseEJBContext createNewCtx(Object pk) throws RemoteException {
    return home.newContext(pk, null);
  }

  /** Caches ctx, just read by a finder, in place of the context cached for pk. */
  protected BaseEJBContext attemptFinderCtxCacheInsertion(BaseEJBContext ctx, Thread owner, Object pk) {
    return home.getEJBCache().put(ctx);
  }
}
