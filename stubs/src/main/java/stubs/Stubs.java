package stubs;

import java.math.BigDecimal;

/**
 * Starts every stand-in for the servers outside the repository, on loopback, and keeps them running.
 * Ports come from system properties (defaults in brackets): bank.port [9101].
 */
public class Stubs {
    public static void main(String[] args) throws Exception {
        new BankFrontEnd(new BigDecimal(System.getProperty("bank.main.balance", "1000000.00")))
                .start(Integer.getInteger("bank.port", 9101));
        Thread.currentThread().join();
    }
}
