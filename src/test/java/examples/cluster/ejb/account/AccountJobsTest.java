/*
 * Runs each account job through a fresh two-server deployment from Client.deploy and checks both
 * the reply and the row in the shared database, which insert and row read and write directly.
 * Calls through the home go first to server1, then server2, then back to server1, and several
 * assertions rely on that order. Each test uses account ids of its own, since the in-memory
 * database is kept for as long as the JVM runs. One test drives a bean without any container, and
 * the last feeds Client.run a script and checks its printed lines.
 */
package examples.cluster.ejb.account;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.ejb.DuplicateKeyException;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The account jobs, each through Client's deployment on server1 and server2. */
class AccountJobsTest {
    private AccountHome home;

    @BeforeEach
    void deploy() throws Exception {
        // Runs before every test, so each test starts with newly started servers under the same
        // two names and a rotation that begins again at server1.
        home = Client.deploy("server1", "server2");
    }

    /** Writes an account's row straight into the database, as if another run had opened it. */
    static void insert(String id, double balance) throws SQLException {
        try (Connection con = DriverManager.getConnection(Client.JDBC_URL);
             PreparedStatement stmt = con.prepareStatement("insert into ejbAccounts (id, bal) values (?, ?)")) {
            stmt.setString(1, id);
            stmt.setDouble(2, balance);
            stmt.executeUpdate();
        }
    }

    /** The balance in the account's row, or null when there is no row. */
    static Double row(String id) throws SQLException {
        try (Connection con = DriverManager.getConnection(Client.JDBC_URL);
             PreparedStatement stmt = con.prepareStatement("select bal from ejbAccounts where id = ?")) {
            stmt.setString(1, id);
            ResultSet rs = stmt.executeQuery();
            // rs is not closed here, but closing stmt at the end of the try closes it under JDBC;
            // a missing row gives null rather than 0.0.
            return rs.next() ? rs.getDouble(1) : null;
        }
    }

    @Test
    void createInsertsTheRowAndRefusesADuplicate() throws Exception {
        home.create("open", 10);
        assertEquals(10.0, row("open"));
        // The duplicate create must also leave the stored balance at 10 and not overwrite it with
        // 5.
        assertThrows(DuplicateKeyException.class, () -> home.create("open", 5));
        assertEquals(10.0, row("open"));
    }

    @Test
    void findReadsTheRowAndRefusesUnknownOrMissingKeys() throws Exception {
        insert("look", 7);
        assertEquals(new AccountPK("look"), home.findByPrimaryKey(new AccountPK("look")).getPrimaryKey());
        assertThrows(ObjectNotFoundException.class, () -> home.findByPrimaryKey(new AccountPK("nobody")));
        // Comparing classes requires a plain FinderException for a null key, not a subclass such
        // as ObjectNotFoundException.
        assertEquals(FinderException.class, assertThrows(FinderException.class, () -> home.findByPrimaryKey(null)).getClass());
    }

    @Test
    void balanceNamesTheServerThatServedIt() throws Exception {
        insert("bal", 7);
        AccountResult result = home.findByPrimaryKey(new AccountPK("bal")).balance();
        assertEquals(7.0, result.getBalance());
        // This find is the first call of the test, so the rotation sends it to server1.
        assertEquals("server1", result.getServer());
    }

    @Test
    void depositIsStoredAndReadBackByTheOtherServer() throws Exception {
        insert("dep", 10);
        Account onServer1 = home.findByPrimaryKey(new AccountPK("dep"));
        Account onServer2 = home.findByPrimaryKey(new AccountPK("dep"));
        assertEquals(15.0, onServer1.deposit(5).getBalance());
        assertEquals(15.0, row("dep"));
        AccountResult again = onServer2.balance();
        assertEquals(15.0, again.getBalance());
        assertEquals("server2", again.getServer());
    }

    @Test
    void withdrawBeyondTheBalanceIsRefusedAndChangesNothing() throws Exception {
        insert("wd", 10);
        Account account = home.findByPrimaryKey(new AccountPK("wd"));
        assertEquals(6.0, account.withdraw(4).getBalance());
        assertThrows(AccountException.class, () -> account.withdraw(100));
        // The refused withdrawal of 100 from 6 must not reach the row.
        assertEquals(6.0, row("wd"));
    }

    @Test
    void withdrawingTheWholeBalanceIsAllowed() throws Exception {
        // A bare bean with its balance field set directly tests the limit: 10 minus 10 leaves 0.0,
        // after which 0.01 is more than the balance and is refused.
        AccountBean bean = new AccountBean();
        bean.balance = 10;
        assertEquals(0.0, bean.withdraw(10).getBalance());
        assertThrows(AccountException.class, () -> bean.withdraw(0.01));
    }

    @Test
    void removeDeletesTheRowOnEveryServer() throws Exception {
        insert("gone", 1);
        home.findByPrimaryKey(new AccountPK("gone")).remove();
        assertNull(row("gone"));
        // The first find went to server1, so these two go to server2 and then server1, and each
        // server must report the account gone.
        assertThrows(ObjectNotFoundException.class, () -> home.findByPrimaryKey(new AccountPK("gone")));
        assertThrows(ObjectNotFoundException.class, () -> home.findByPrimaryKey(new AccountPK("gone")));
    }

    @Test
    void clientRunsEachCommandAndReportsRefusals() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The blank line is skipped by run, so seven lines give six outputs; create takes server1,
        // so the find behind "balance cli" lands on server2.
        String commands = "create cli 5\n\nbalance cli\nwithdraw cli 50\nremove cli\nbalance cli\nbogus\n";
        Client.run(home, new BufferedReader(new StringReader(commands)), new PrintStream(out, true));
        // Splitting on \R accepts the platform line separator that println writes.
        String[] lines = out.toString().split("\\R");
        assertEquals(6, lines.length);
        assertEquals("created cli", lines[0]);
        assertEquals("cli on server2: balance 5.0", lines[1]);
        // A refusal prints the trimmed command, " refused: " and the exception's toString, which
        // starts with its class name.
        assertTrue(lines[2].startsWith("withdraw cli 50 refused: " + AccountException.class.getName()));
        assertEquals("removed cli", lines[3]);
        assertTrue(lines[4].startsWith("balance cli refused: " + ObjectNotFoundException.class.getName()));
        assertTrue(lines[5].startsWith("bogus refused: "));
    }
}
