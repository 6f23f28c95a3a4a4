/*
 * Serializable holder pairing a server string with a balance, readable through the public fields
 * or the two getters.
 */
package examples.cluster.ejb.account;

import java.io.Serializable;

public final class AccountResult implements Serializable {
    public String server;
    public double balance;
/**
 * Leaves server null and balance zero.
 */
public AccountResult(){}
public AccountResult(String server, double balance){
	this.server = server;
	this.balance = balance;
}
public String getServer(){
	return this.server;
}
public double getBalance(){
	return this.balance;
}
}
