/*
 * Checks the cluster-aware home that Client deploys on server1 and server2, and the container
 * calls of the EJB object and home stubs. Successive calls alternate between the servers, calls
 * fail over to the survivor when one is stopped, and they fail with a ConnectException detail when
 * none runs. Each test redeploys, and T3Services.start replaces a server by name, so a server
 * stopped in one test runs again in the next. The last test races two threads through the first
 * construction of freshly loaded stub classes and requires every Method field to be set
 * afterwards.
 */
package examples.cluster.ejb.account;

import static examples.cluster.ejb.account.AccountJobsTest.insert;
import static examples.cluster.ejb.account.AccountJobsTest.row;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CyclicBarrier;

import javax.ejb.EJBHome;
import javax.ejb.EJBMetaData;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import weblogic.common.T3Services;
import weblogic.ejb.extensions.EJBContext;
import weblogic.ejb.extensions.EJBObject;
import weblogic.rmi.ConnectException;

/** The cluster-aware home and the container calls of the stubs, through Client's deployment. */
class ClusterTest {
    private AccountBeanHomeImpl_ServiceStub home;

    @BeforeEach
    void deploy() throws Exception {
        home = Client.deploy("server1", "server2");
    }

    private static String jndiName(EJBHome home) throws RemoteException {
        // The cast is needed because javax.ejb.EJBHome has no getter for the JNDI name.
        return ((weblogic.ejb.extensions.EJBHome) home).getJNDINameAsString();
    }

    @Test
    void successiveLookupsAreServedByEachServer() throws Exception {
        insert("lb", 1);
        Set<String> servers = new HashSet<>();
        for (int i = 0; i < 2; i++)
            servers.add(home.findByPrimaryKey(new AccountPK("lb")).balance().getServer());
        assertEquals(Set.of("server1", "server2"), servers);
    }

    @Test
    void homeFailsOverToTheSurvivorThenFailsWhenNoneRuns() throws Exception {
        // As the first call of the test, create runs on server1, so opened belongs to the server
        // stopped next and its call must fail with a ConnectException as the RemoteException
        // detail.
        Account opened = home.create("fo", 3);
        T3Services.running("server1").stop();
        assertInstanceOf(ConnectException.class, assertThrows(RemoteException.class, opened::balance).detail);
        // Two finds make the rotation reach the stopped server1 once, so one of them must fail
        // over to server2.
        for (int i = 0; i < 2; i++)
            assertEquals(new AccountPK("fo"), home.findByPrimaryKey(new AccountPK("fo")).getPrimaryKey());
        AccountResult result = home.findByPrimaryKey(new AccountPK("fo")).balance();
        assertEquals("server2", result.getServer());
        assertEquals(3.0, result.getBalance());
        T3Services.running("server2").stop();
        // With both servers stopped, no replica is left and the failure surfaces to the caller.
        RemoteException none = assertThrows(RemoteException.class, () -> home.findByPrimaryKey(new AccountPK("fo")));
        assertInstanceOf(ConnectException.class, none.detail);
    }

    @Test
    void ejbObjectCallsAnswerFromTheDeployedBean() throws Exception {
        insert("eo", 2);
        insert("eo2", 2);
        EJBObject account = (EJBObject) home.findByPrimaryKey(new AccountPK("eo"));
        // This find lands on server2, so isIdentical must match by primary key across servers; the
        // eo2 find on the next line goes back to server1.
        Account onServer2 = home.findByPrimaryKey(new AccountPK("eo"));
        assertEquals(new AccountPK("eo"), account.getPrimaryKey());
        assertTrue(account.isIdentical(onServer2));
        assertFalse(account.isIdentical(home.findByPrimaryKey(new AccountPK("eo2"))));
        assertEquals(new AccountPK("eo"), account.getHandle().getEJBObject().getPrimaryKey());
        EJBHome accountHome = account.getEJBHome();
        assertEquals(Client.JNDI_NAME, jndiName(accountHome));
        // The setters are given the values just read, and the balance call after them must still
        // be answered on server1 with the stored 2.0.
        account.setEJBHome(accountHome);
        EJBContext context = account.getEJBContext();
        assertEquals(new AccountPK("eo"), context.getPrimaryKey());
        assertEquals(2.0, ((AccountBean) context.getBean()).balance);
        account.setEJBContext(context);
        AccountResult result = ((Account) account).balance();
        assertEquals("server1", result.getServer());
        assertEquals(2.0, result.getBalance());
    }

    @Test
    void homeCallsAnswerForTheDeployedBean() throws Exception {
        insert("h1", 1);
        insert("h2", 2);
        assertEquals(Client.JNDI_NAME, home.getJNDINameAsString());
        EJBMetaData meta = home.getEJBMetaData();
        assertEquals(AccountHome.class, meta.getHomeInterfaceClass());
        assertEquals(Account.class, meta.getRemoteInterfaceClass());
        assertEquals(AccountPK.class, meta.getPrimaryKeyClass());
        assertEquals(Client.JNDI_NAME, jndiName(home.getHomeHandle().getEJBHome()));
        assertTrue(home.getManagedObject().toString().contains(Client.JNDI_NAME));
        assertEquals(new AccountPK("h1"), home.findSessionByPrimaryKey(new AccountPK("h1")).getPrimaryKey());
        home.remove(new AccountPK("h1"));
        assertNull(row("h1"));
        // Removal by handle and removal by primary key must each delete the row.
        home.remove(home.findByPrimaryKey(new AccountPK("h2")).getHandle());
        assertNull(row("h2"));
    }

    /** Loads a stub class afresh, so that its method table is not yet resolved. */
    private static Class<?> freshStubClass(String name) throws Exception {
        // A new loader per call defines only the named class from the parent's bytes and delegates
        // the rest, and initialize=false leaves static initialisation to the first constructor
        // call in the racing threads.
        return Class.forName(name, false, new ClassLoader(ClusterTest.class.getClassLoader()) {
            protected Class<?> loadClass(String n, boolean resolve) throws ClassNotFoundException {
                if (!n.equals(name))
                    return super.loadClass(n, resolve);
                synchronized (getClassLoadingLock(n)) {
                    // Repeated requests for the same name through this loader must return the
                    // class it already defined, because defining it twice fails.
                    Class<?> c = findLoadedClass(n);
                    if (c != null)
                        return c;
                    try (InputStream in = getParent().getResourceAsStream(n.replace('.', '/') + ".class")) {
                        byte[] code = in.readAllBytes();
                        return defineClass(n, code, 0, code.length);
                    } catch (java.io.IOException e) {
                        throw new ClassNotFoundException(n, e);
                    }
                }
            }
        });
    }

    @Test
    void stubsBuiltTogetherFirstSeeEveryMethod() throws Exception {
        for (String stub : List.of("AccountBeanEOImpl_WLStub", "AccountBeanHomeImpl_WLStub", "AccountBeanHomeImpl_ServiceStub")) {
            // Twenty rounds per stub class, each on a fresh class, give the race between the two
            // builds many chances to show.
            for (int round = 0; round < 20; round++) {
                Class<?> stubClass = freshStubClass("examples.cluster.ejb.account." + stub);
                CyclicBarrier start = new CyclicBarrier(2);
                Runnable build = () -> {
                    try {
                        // Both threads pass the barrier together, so they meet during the class's
                        // first initialisation.
                        start.await();
                        stubClass.getConstructor().newInstance();
                        for (Field field : stubClass.getDeclaredFields())
                            if (field.getType() == Method.class) {
                                field.setAccessible(true);
                                assertNotNull(field.get(null), stub + "." + field.getName());
                            }
                    } catch (Exception e) {
                        // This wraps checked exceptions for the Runnable, while assertion errors
                        // are not Exceptions and pass through unwrapped.
                        throw new IllegalStateException(e);
                    }
                };
                CompletableFuture<Void> other = CompletableFuture.runAsync(build);
                build.run();
                // join rethrows a failure from the pooled thread, so errors from either build fail
                // the test.
                other.join();
            }
        }
    }
}
