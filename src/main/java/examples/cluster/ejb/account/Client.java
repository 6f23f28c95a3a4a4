package examples.cluster.ejb.account;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import weblogic.common.T3Services;
import weblogic.ejb.deployment.dd.BeanDescriptor;

/**
 * The start: deploys the Account bean on stand-in servers in this JVM, then runs the account
 * commands read from standard input, one a line, through the cluster-aware home.
 */
public class Client {

    static final String JNDI_NAME = "examples.cluster.ejb.account.AccountHome";

    /** The database that every server's store shares; in memory unless the setting names another. */
    static final String JDBC_URL =
            System.getProperty("accounts.jdbc.url", "jdbc:h2:mem:accounts;DB_CLOSE_DELAY=-1");

    /**
     * Does the host's part: starts a server for each name, deploys the Account bean on each and
     * returns the home that balances calls over the servers and fails over between them.
     */
    public static AccountBeanHomeImpl_ServiceStub deploy(String... servers) throws Exception {
        try (InputStream schema = Client.class.getResourceAsStream("ejbAccounts.sql");
             Connection con = DriverManager.getConnection(JDBC_URL);
             Statement stmt = con.createStatement()) {
            stmt.execute(new String(schema.readAllBytes(), StandardCharsets.UTF_8));
        }
        BeanDescriptor descriptor = new BeanDescriptor(JNDI_NAME, AccountBean.class, AccountHome.class,
                Account.class, AccountBeanEOImpl.class, JDBC_URL);
        List<Object> homes = new ArrayList<>();
        for (String name : servers) {
            AccountBeanHomeImpl home = new AccountBeanHomeImpl();
            home.setup();
            AccountPSWebLogic_CMP_RDBMS store = new AccountPSWebLogic_CMP_RDBMS();
            store.setup(home, AccountBean.class, descriptor, new Hashtable());
            home.deploy(descriptor, store);
            homes.add(T3Services.start(name).export(home));
        }
        // Each call first moves to the next server, so starting at the last sends the first call
        // to the first server.
        AccountBeanHomeImpl_ServiceStub cluster =
                new AccountBeanHomeImpl_ServiceStub(homes.get(homes.size() - 1));
        cluster._wl_setReplicas(homes);
        return cluster;
    }

    public static void main(String[] args) throws Exception {
        run(deploy(args), new BufferedReader(new InputStreamReader(System.in)), System.out);
    }

    /** Runs each command line of in, printing what it did or, when refused, why. */
    static void run(AccountHome home, BufferedReader in, PrintStream out) throws IOException {
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+");
            if (words[0].isEmpty())
                continue;
            try {
                out.println(command(home, words));
            } catch (Exception e) {
                out.println(line.trim() + " refused: " + e);
            }
        }
    }

    private static String command(AccountHome home, String[] words) throws Exception {
        switch (words[0]) {
        case "create":
            home.create(words[1], Double.parseDouble(words[2]));
            return "created " + words[1];
        case "balance":
            return served(words[1], find(home, words[1]).balance());
        case "deposit":
            return served(words[1], find(home, words[1]).deposit(Double.parseDouble(words[2])));
        case "withdraw":
            return served(words[1], find(home, words[1]).withdraw(Double.parseDouble(words[2])));
        case "remove":
            find(home, words[1]).remove();
            return "removed " + words[1];
        case "stop":
            T3Services.running(words[1]).stop();
            return "stopped " + words[1];
        default:
            throw new IllegalArgumentException("unknown command " + words[0]);
        }
    }

    private static Account find(AccountHome home, String id) throws Exception {
        return home.findByPrimaryKey(new AccountPK(id));
    }

    private static String served(String id, AccountResult result) {
        return id + " on " + result.getServer() + ": balance " + result.getBalance();
    }
}
