/*
 * Home-side logic for account entity beans, used on top of the stateful home base class. setup
 * records the primary key class. create takes an object from the base class and initialises it.
 * findByPrimaryKey asks the persistent store inside a pushed environment. The two enum methods
 * turn finder results into collections of bean objects: pkEnumToEnum works from plain keys, while
 * finderEnumToEnum works from key/value pairs. It takes each pair's cached context, copies the
 * found values into the cached bean when it is new or stale, and always releases the context
 * again.
 */
package examples.cluster.ejb.account;

import javax.ejb.EJBObject;

import weblogic.ejb.internal.EJBObjectCollection;
import weblogic.ejb.pstore.KeyValuePair;
import weblogic.utils.PlatformConstants;

/**
 * The home interface implementation.
 */
public class AccountBeanHomeImpl extends weblogic.ejb.internal.StatefulEJBHome
        implements AccountHome {
    /**
     * Holds the key class once setup has resolved it, so later setup calls skip the name lookup.
     */
    static Class accountPKClass;


    public void setup() throws Exception { 
        // Resolves the class on the first call and stores it in the static field. The base class's
        // pkClass then holds the same Class object for every home instance.
        super.pkClass = (accountPKClass != null) ? accountPKClass : 
                            (accountPKClass = 
                            		classForName("examples.cluster.ejb.account.AccountPK"));
    }
    public Account create(String accountId, double balance)
            throws javax.ejb.CreateException, java.rmi.RemoteException
    {

        // Allocate from the ejbCache...
        AccountBeanEOImpl eo =
                (AccountBeanEOImpl) super.allocateEJBObject();
        // The object taken from the base class is initialised here and is itself the Account
        // handed back to the caller.
        eo.create(accountId, balance);
        return eo;
    }

    // Delegates to the typed findByPrimaryKey...
    public EJBObject findByPrimaryKey(Object pk)
            throws javax.ejb.FinderException, java.rmi.RemoteException{
        // The cast makes the call bind to the AccountPK overload instead of recursing into this
        // method. A key of any other type fails here with ClassCastException.
        return findByPrimaryKey( (AccountPK) pk);
    }

    public Account findByPrimaryKey(AccountPK pk) throws
            javax.ejb.FinderException, java.rmi.RemoteException {
        try {
            // The push must happen before the store is read. The finally block pops it even when
            // the finder throws.
            super.pushEnvironment();
            // Look the bean up through the persistent store....
            AccountPS eoFinder = 
                            (AccountPS) super.getEJBStore();
            return eoFinder.findByPrimaryKey(pk);
        } finally {
            super.popEnvironment();
        }
    }

    public java.util.Enumeration pkEnumToEnum(java.util.Enumeration pkEnum) throws
            java.rmi.RemoteException, javax.ejb.FinderException {
        EJBObjectCollection eoCollection = new EJBObjectCollection();
        // A null enumeration gives an empty collection rather than an error.
        if (pkEnum == null) {
            return eoCollection;
        } else {
            while (pkEnum.hasMoreElements()) {
                eoCollection. addElement(super.findOrCreateEJBObject(pkEnum.
                        nextElement()));
            }
        }
        return eoCollection;
    }

    public java.util.Enumeration finderEnumToEnum(weblogic.ejb.pstore.FindEnumeration finderEnum)
            throws javax.ejb.FinderException {

        weblogic.ejb.internal.StatefulEJBCache ejbCache = (weblogic.ejb.internal.StatefulEJBCache)
                super.getEJBCache();
        // The same thread object is used to take each context from the cache and to release it, so
        // each get is paired with its release.
        Thread currentThread = Thread.currentThread();
        EJBObjectCollection eoCollection = new EJBObjectCollection();
        if (finderEnum == null) 
            return eoCollection;
        
        // Declared outside the loop so the FinderException message can name the key being handled
        // when the failure happened. It is null if the failure came before the first key was read.
        AccountPK pk = null;
        try {
            while (finderEnum.hasMoreElements()) {
                // Look at our cache to see if we have a bean context.
                KeyValuePair p = (KeyValuePair)
                        finderEnum.nextElement();
                pk = (AccountPK) p.getKey();
                weblogic.ejb.internal.BaseEJBContext eoCtx = null;
                try {
                    eoCtx = (weblogic.ejb.internal.BaseEJBContext) ejbCache.
                            getEJBContext(pk, currentThread);

                    // A fresh context, or a cached one marked stale, is refreshed: the finder's
                    // values go into its bean, ejbLoad runs, and the flag is cleared so later finds
                    // skip this step.
                    if (!eoCtx.isCached() || eoCtx.getNeedsRefresh()) { 
                        assignBean((AccountBean)p.getValue(),
                                   (AccountBean)eoCtx.getBean());
                        ((javax.ejb.EntityBean)eoCtx.getBean()).ejbLoad();
                        eoCtx.setNeedsRefresh(false);
                   }
                    eoCollection.addElement(eoCtx.getEJBObject());

                } finally {
                    // eoCtx stays null when getEJBContext threw. Only a cached context is handed
                    // back to the cache.
                    if (eoCtx != null && eoCtx.isCached()) 
                        ejbCache.releaseEJBContext(eoCtx, currentThread);

                }
            }
            return eoCollection;
        } catch (Exception e) {
            // Any Exception from the loop, runtime ones included, becomes a FinderException. Its
            // message holds the key, this home and the stack trace as text after a line separator.
            throw new javax.ejb.FinderException(
                    "Exception raised while finding bean with primary key: '" +
                    pk + "' in home: '" + this + "'" +
                    PlatformConstants.EOL +
                    weblogic.utils.StackTraceUtils.throwable2StackTrace(e));
        } finally {
            // Closes the finder on both success and failure. An error while closing is swallowed
            // so it can't replace the result or the FinderException.
            try {
                if (finderEnum != null) 
                    finderEnum.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Copies only accountId and balance; any other bean state is left as the target had it.
     */
    private void assignBean(AccountBean fromBean,AccountBean toBean) {
        toBean.accountId=fromBean.accountId;
        toBean.balance=fromBean.balance;
    }

    /**
     * Turns the checked ClassNotFoundException into an Error, so it can be used inside an
     * expression without a try block.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
