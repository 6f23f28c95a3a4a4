package examples.cluster.ejb.account;

import java.lang.reflect.Field;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.ejb.DuplicateKeyException;
import javax.ejb.EntityBean;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;

import weblogic.cmp.rdbms.PSRdbms_Base;
import weblogic.ejb.deployment.dd.BeanDescriptor;
import weblogic.ejb.extensions.EJBContext;
import weblogic.ejb.extensions.EJBHome;
import weblogic.ejb.extensions.EJBObject;
import weblogic.ejb.internal.BaseEJBContext;
import weblogic.ejb.internal.EJBHomeImpl;
import weblogic.ejb.internal.EJBObjectCollection;
import weblogic.ejb.internal.StatefulEJBCache;
import weblogic.ejb.pstore.FindEnumeration;
import weblogic.ejb.pstore.KeyNotFoundException;
import weblogic.ejb.pstore.KeyValuePair;
import weblogic.utils.NestedRuntimeException;
import weblogic.utils.PlatformConstants;
import weblogic.utils.StackTraceUtils;
import weblogic.utils.enumerations.PeekingEnumerator;

/**
 * Persistence service (EJB finder and call method handler) for the Account bean,
 * mapping it onto the ejbAccounts table.
 */
public class AccountPSWebLogic_CMP_RDBMS extends PSRdbms_Base implements AccountPS {

    private static final boolean __WL_verbose = false;
    private static final boolean __WL_updateable = true;

    // register the JTS driver
    static {
    try {
      Class.forName("weblogic.jdbc.jts.Driver").newInstance();
    } catch (Exception ex) {
    }
  }
    String[] __WL_FIELD_NAMES =
      new String[] {"accountId","balance"};


    //
    // finder enumerator class
    //
    static class FindEnumerator
      extends PeekingEnumerator
      implements FindEnumeration, KeyValuePair {
      private AccountPSWebLogic_CMP_RDBMS rdbms=null;
      ResultSet      __WL_rs;
      Connection     __WL_con;
      PreparedStatement  __WL_stmt;
      AccountBean __WL_bean; // finder enum only needs one bean
      AccountPK      __WL_pk; // finder enum only needs one primary key
      KeyValuePair      __WL_kv; // finder enum only needs one KeyValuePair


      //
      // finder enumerator constructor
      //
      public FindEnumerator(AccountPSWebLogic_CMP_RDBMS rdbms,
                            PreparedStatement stmt,
                            ResultSet         rs,
                            Connection        con)
      throws FinderException {
        this.rdbms = rdbms;
        this.__WL_stmt = stmt;
        this.__WL_rs   = rs;
        this.__WL_con  = con;
        try {
          __WL_bean = new AccountBean();
        } catch (Exception ex) {
          throw new FinderException("Exception in bean constructor: "
                    + StackTraceUtils.throwable2StackTrace(ex));
        }
      }

      //
      // find the next __WL_pk field
      //
      public Object getKey()
        throws Exception {

        // pk is generated using the values in the RS. We assume that
        // column index [1] is the first column of
        // the primary key table or the primary key table is the
        // first table in the query.
            __WL_pk = new AccountPK();
            // getValue reads __WL_pk, so getKey must run first for each row. A SQL NULL id yields
            // a key whose accountId is null.
            __WL_pk.accountId = __WL_rs.getString(1);
            if (__WL_rs.wasNull())
              __WL_pk.accountId = null;
            return __WL_pk;
      }

      //
      // find the next __WL_bean
      //
      public Object getValue()
        throws Exception {

        // The same bean instance is refilled for every row, so a caller must copy its fields
        // before advancing the enumeration.
        __WL_bean.accountId = __WL_pk.accountId;__WL_bean.balance = __WL_rs.getDouble(2);

        return __WL_bean;
      }

      //
      // find the next element of the finder enumerator
      //
      public Object nextObject() {
        try {
          if (__WL_rs!=null && __WL_rs.next()) {
            // The element handed out is this enumerator itself, and its key and value describe
            // only the current row.
            return this;
          } else {
            // Reaching the end closes the result set, statement and connection, so a fully read
            // enumeration frees them without an explicit close.
            close();
            return END;
          }
        } catch (Exception ex) {
          // clean up
          close();
          // Resources are closed before the SQL failure is rethrown unchecked, since the caller
          // may never call close.
          throw new NestedRuntimeException(ex);
        }
      }

      //
      // close this enumerator (should be explicit)
      //
      public void close() {
        // this enumerator needs closing since it passes out
        // the ejb list directly from the result set
        try { if (__WL_rs!=null) __WL_rs.close(); } catch (SQLException sqlEx ) {}
        try { if (__WL_stmt!=null) __WL_stmt.close(); } catch (SQLException sqlEx ) {}
        try { if (__WL_con!=null) __WL_con.close(); } catch (SQLException sqlEx ) {}

        // close must be idempotent
        __WL_con = null;
      }
    }

    //
    // transform a FindEnumeration into an Enumeration. This involves
    // checking the context cache and refreshing cached beans
    // that need it
    //
    public Enumeration finderEnumToEnum(FindEnumeration fe)
      throws Exception {

      Thread thread=Thread.currentThread();

      EJBObjectCollection v = new EJBObjectCollection();
      // A null enumeration gives an empty collection, not null.
      if (fe == null) return v;
      try {
        // Fresh contexts, and cached ones flagged for refresh, take the row's values; other
        // contexts keep their current bean state.
        while (fe.hasMoreElements()) {
          KeyValuePair pair = (KeyValuePair)fe.nextElement();
          AccountPK pk = (AccountPK) pair.getKey();
          BaseEJBContext ctx=null;

          try {
              ctx = getEJBContext(pk,thread);
              if(!ctx.isCached() || ctx.getNeedsRefresh()) {
                assignBean((AccountBean)pair.getValue(),
                           (AccountBean)ctx.getBean());
                ((EntityBean) ctx.getBean()).ejbLoad();
                // ejbLoad runs after the copy so the bean sees the freshly read fields, and the
                // flag is cleared only once both succeed.
                ctx.setNeedsRefresh(false);
              }
              v.addElement(ctx.getEJBObject());
          } finally {
              // Each context is released per row, even when the copy or ejbLoad throws.
              if(ctx!=null)
                  releaseEJBContext(ctx,thread);
          }
        }
      } finally {
        // the fe can hold database resources
        try { if (fe != null) fe.close(); }
        catch (Exception ex) {}
      }
      return v;
    }

    //
    // assign one __WL_bean into another
    //
    private void assignBean(AccountBean fromBean,
                            AccountBean toBean) {
      toBean.accountId  = fromBean.accountId;
      toBean.balance  = fromBean.balance;

    }

    public void setup(EJBHome home,
                      Class beanClass,
                      BeanDescriptor beanDescriptor,
                      Hashtable params
                      ) throws Exception {
      super.setup(home,beanDescriptor,false);
      // The overload below ignores beanClass, fields and params.
      setup(beanClass,null,params);
    }

    public void setup(Class beanClass,
                      Field[] fields,
                      Hashtable params) throws Exception {

      baseSetup();

      populateFieldSQLTypeMap();
    }

    //
    // create
    //
    public EJBContext create(EJBContext ctx) throws Exception {
      create(ctx.getPrimaryKey(),ctx.getBean());
      return ctx;
    }

    public void create(Object obj_pk, Object obj_bean) throws Exception {
      PreparedStatement stmt = null;
      Connection con = null;
      try {
        AccountPK pk = (AccountPK) obj_pk;
        AccountBean bean = (AccountBean)obj_bean;
        // Fields map to columns as accountId to id and balance to bal.
        String createSQL="insert into ejbAccounts (id, bal) values (?, ?)";
        con = getConnection();
        stmt = con.prepareStatement(createSQL);
        // setString runs only when setFieldNull returns false, which applies to every key binding
        // in this class.
        if(!setFieldNull(pk.accountId,"accountId",1,stmt))
          stmt.setString(1,pk.accountId);
        stmt.setDouble(2,bean.balance);
        int rows = stmt.executeUpdate();
        // A successful insert must touch exactly one row.
        if(rows!=1) {
          throw new Exception("Bean with primary key: '" + pk + "' not found in home: '" +
                               getEJBHome() +"' and therefore wasn't updated");
        }
      } catch (SQLException sqle) {
        // On a SQL failure, refresh checks whether the row already exists. Any refresh failure
        // rethrows the original SQLException, while success becomes DuplicateKeyException. A
        // successful refresh also overwrites obj_bean with the stored values.
        AccountPK pk = (AccountPK) obj_pk;
        // if the create failed, this may be because the object exists.
        // Do a refresh on the EJB to check if the object exists in the DB;
        // if it doesn't, the original SQL exception is rethrown.
        try {
          refresh(obj_pk,obj_bean);
        } catch (KeyNotFoundException e) {
          throw sqle;
        } catch (Exception e) {
          throw sqle;
        }
          // If here, the EJB exists, throw a dup key
          throw new DuplicateKeyException("Bean with primary key: '"+pk+"' already exists in home '"+
                                          getEJBHome()+"'");
      } finally {
        // This also runs when DuplicateKeyException is thrown.
        releaseResources(con,stmt,null);
      }
    }

    //
    // load
    //
    public EJBContext load(EJBContext ctx) throws Exception {
      refresh(ctx.getPrimaryKey(),ctx.getBean());
      return ctx;
    }

    public void refresh(Object obj_pk, Object obj_bean)
      throws Exception {
      PreparedStatement stmt = null;
      ResultSet rs = null;
      Connection con = null;
      try {
        AccountPK pk = (AccountPK) obj_pk;
        AccountBean bean = (AccountBean)obj_bean;
        String refreshSQL="select id, bal from  ejbAccounts where id = ?";
        con = getConnection();
        stmt = con.prepareStatement(refreshSQL);
        if(!setFieldNull(pk.accountId,"accountId",1,stmt))
          stmt.setString(1,pk.accountId);
        rs = stmt.executeQuery();

        // A missing row raises KeyNotFoundException, which findByPrimaryKey turns into
        // ObjectNotFoundException.
        if(!rs.next())
          throw new KeyNotFoundException("Bean with primary key: '"+pk+"' not found in home: '"+
                                         getEJBHome()+"'");
        bean.accountId = rs.getString(1);
        if (rs.wasNull())
          bean.accountId = null;
        bean.balance = rs.getDouble(2);

      } finally {
        releaseResources(con,stmt,rs);
      }
    }

    //
    // store
    //
    public EJBContext store(EJBContext ctx) throws Exception {
      update(ctx.getPrimaryKey(),ctx.getBean());
      return ctx;
    }

    public void update(Object obj_pk, Object obj_bean)
    throws Exception {
      PreparedStatement stmt = null;
      Connection con = null;
      try {
        AccountPK pk = (AccountPK) obj_pk;
        AccountBean bean = (AccountBean)obj_bean;
        String updateSQL="update ejbAccounts set bal = ? where id = ?";
        con = getConnection();
        stmt = con.prepareStatement(updateSQL);
        // The parameter order follows the SQL: the balance is bound first and the id second.
        stmt.setDouble(1,bean.balance);
        if(!setFieldNull(pk.accountId,"accountId",2,stmt))
          stmt.setString(2,pk.accountId);
        int rows = stmt.executeUpdate();
        // Only zero rows counts as missing, and a count above one is accepted.
        if(rows==0)
          throw new KeyNotFoundException("Bean with primary key: '"+pk+"' not found in home: '"+getEJBHome()+"'");
      } finally {
        try {
          if (stmt!=null)
            stmt.close();
        } catch(Exception e){}
        releaseConnection(con);
      }
    }

    //
    // remove
    //
    public void remove(EJBContext ctx) throws Exception {
      remove(ctx.getPrimaryKey());
    }

    public void remove(Object obj_pk) throws Exception {
      PreparedStatement stmt = null;
      Connection con = null;
      try {
        AccountPK pk = (AccountPK) obj_pk;
        String deleteSQL="delete from ejbAccounts where id = ?";
        con = getConnection();
        stmt = con.prepareStatement(deleteSQL);
        if(!setFieldNull(pk.accountId,"accountId",1,stmt))
          stmt.setString(1,pk.accountId);
        int rows = stmt.executeUpdate();
        // Zero deleted rows means the key was absent.
        if(rows==0)
          throw new KeyNotFoundException("Bean with primary key: '"+pk+"' not found in home: '"+getEJBHome()+"'");
      } finally {
        releaseResources(con, stmt, null);
      }
    }

    //
    // exists
    //
    public boolean exists(Object obj_pk) throws Exception {
      PreparedStatement stmt = null;
      ResultSet rs = null;
      Connection con = null;

      try {
        AccountPK pk = (AccountPK) obj_pk;
        String existsSQL="select id from ejbAccounts where id = ?";
        con = getConnection();
        stmt = con.prepareStatement(existsSQL);
        if(!setFieldNull(pk.accountId,"accountId",1,stmt))
          stmt.setString(1,pk.accountId);
        rs = stmt.executeQuery();
        // True when at least one row matches the id.
        return rs.next();
      } finally {
        releaseResources(con,stmt,rs);
      }
    }


    //
    // close
    //
    public void close() throws Exception {
    }

  // THIS IS A FINDER METHOD
  public EJBObject findByPrimaryKey(Object pk)
    throws FinderException, RemoteException {
    // A key that is not an AccountPK fails the cast with ClassCastException, not FinderException.
    Account obj = findByPrimaryKey((AccountPK)pk);
    return (EJBObject)obj;
  }
  //
  // finder : findByPrimaryKey
  //
   public Account findByPrimaryKey(AccountPK pk) throws FinderException, RemoteException {
     // we check if in this VM it's been activated
     ((EJBHomeImpl)getEJBHome()).checkIfActive();

     Account result=null;
     BaseEJBContext ctx=null;

     // use finder reader pattern to get a (cached) reference
     // to the bean
     if (pk==null)
       throw new FinderException("Primary key cannot be null");
     // The current thread is the owner key for both taking and releasing contexts, so both calls
     // must run on the same thread.
     Thread thread=Thread.currentThread();

     try {
           
           // A cache hit is returned as is, without reading the database.
           ctx=getFinderContext(pk,thread);
         // if we don't find bean don't create bean
         if (ctx==null) {
           // create a context with the bean and pull in values
           ctx=createNewCtx(pk);
           // Loading before cache insertion keeps a context for a missing key out of the cache.
           load(ctx);
           ((EntityBean)ctx.getBean()).ejbLoad();
           ctx.setNeedsRefresh(false);

           // The context returned by insertion is the one used, and it may differ from the one
           // just built.
           ctx=attemptFinderCtxCacheInsertion(ctx,thread,pk);
         }
         result=(Account)ctx.getEJBObject();
     } catch (FinderException e){
           // a failed lookup is reported as a missing object
           throw new ObjectNotFoundException("Could not find EJB with primary key "+pk);
     } catch (KeyNotFoundException knf) {
           // this EJB really doesn't exist. This is an invalid pk
           throw new ObjectNotFoundException("Could not find EJB with primary key "+pk);
     } catch (Exception e) {
           // Every failure inside the try leaves as ObjectNotFoundException. The activation check
           // and the null-key check run before it and surface directly.
           throw new ObjectNotFoundException("Exception raised while finding bean with primary key: '" + pk +
                                             "' in home: '"+getEJBHome()+"'"+PlatformConstants.EOL+
                                             StackTraceUtils.throwable2StackTrace(e));
     } finally {
     // return the ctx
     if (ctx!=null)
       releaseEJBContext(ctx,thread);
   }
   return result;
 }

}
