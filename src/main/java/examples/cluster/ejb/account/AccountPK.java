/*
 * Keys an account by its id string: equality and hash both come from accountId alone, which must
 * be set before hashing or comparing.
 */
package examples.cluster.ejb.account;

import java.io.Serializable;

public class AccountPK implements Serializable {

  public String accountId;

  public AccountPK() { }

  public AccountPK(String acctId) {
    accountId = acctId;
  }

  public int hashCode() {
    return accountId.hashCode();
  }

  public boolean equals(Object obj) {
    if (obj instanceof AccountPK)
      return accountId.equals(((AccountPK)obj).accountId);

    return false;
  }
}
