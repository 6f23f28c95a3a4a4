package examples.cluster.ejb.account;

/**
 * Business exception of the Account bean: a request the account refuses, such as a withdrawal of
 * more than its balance.
 */
public class AccountException extends Exception {
   public AccountException(String message) {
      super(message);
   }
}
