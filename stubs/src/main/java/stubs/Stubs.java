package stubs;

import java.math.BigDecimal;

/**
 * Starts every stand-in for the servers outside the repository, on loopback, and keeps them running.
 * Ports come from system properties (defaults in brackets): bank.port [9101], clearing.port [9105],
 * callback.port [9106]. The message broker stand-in (MessageBroker) runs inside the app that uses it.
 */
public class Stubs {
    public static void main(String[] args) throws Exception {
        new BankFrontEnd(new BigDecimal(System.getProperty("bank.main.balance", "1000000.00")))
                .start(Integer.getInteger("bank.port", 9101));
        new ClearingPlatform(Long.getLong("clearing.confirm.ms", 3000L)).start(Integer.getInteger("clearing.port", 9105));
        new CallbackReceiver().start(Integer.getInteger("callback.port", 9106));
        Thread.currentThread().join();
    }
}
