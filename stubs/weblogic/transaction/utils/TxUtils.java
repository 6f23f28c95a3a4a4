/*
 * Stand-in for the host application server's TxUtils. The stand-in host runs no transaction
 * manager, so a call never has a transaction.
 */
package weblogic.transaction.utils;

import javax.transaction.Transaction;

public final class TxUtils {
  private TxUtils() {
  }

  public static Transaction getTransaction() {
    return null;
  }
}
