package stubs;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stands in for the message broker behind the ons-client library, inside the JVM of the app that
 * uses it: the app's producers hand each message to send(), and it is delivered to every consumer
 * group subscribed to the message's topic whose tag expression ("*", or tags joined by "||") takes
 * its tag, not before the message's start-deliver time. A handler that answers false (consume later)
 * or throws gets the message again after 1, 2, 4 ... 64 s (broker.retry.ms scales the base second),
 * 16 times at most. Messages sent to a topic nobody subscribes to are dropped.
 */
public class MessageBroker {

    /** A consumer group's handler; true commits the message. */
    public interface Handler {
        boolean consume(String msgId, String tag, String key, byte[] body, int reconsumeTimes);
    }

    private static final MessageBroker INSTANCE = new MessageBroker();
    private static final int MAX_RECONSUME = 16;

    private final long retryMs = Long.getLong("broker.retry.ms", 1000L);
    private final Map<String, Map<String, Subscription>> topics = new ConcurrentHashMap<>();
    private final AtomicLong seq = new AtomicLong();
    private final ScheduledExecutorService pool = Executors.newScheduledThreadPool(4, r -> {
        Thread t = new Thread(r, "message-broker");
        t.setDaemon(true);
        return t;
    });

    private static class Subscription {
        final String expression;
        final Handler handler;

        Subscription(String expression, Handler handler) {
            this.expression = expression;
            this.handler = handler;
        }

        boolean takes(String tag) {
            if ("*".equals(expression.trim())) {
                return true;
            }
            for (String t : expression.split("\\|\\|")) {
                if (t.trim().equals(tag)) {
                    return true;
                }
            }
            return false;
        }
    }

    public static MessageBroker get() {
        return INSTANCE;
    }

    public void subscribe(String group, String topic, String expression, Handler handler) {
        topics.computeIfAbsent(topic, k -> new ConcurrentHashMap<>()).put(group, new Subscription(expression, handler));
    }

    public void unsubscribe(String group, String topic) {
        topics.getOrDefault(topic, Collections.emptyMap()).remove(group);
    }

    /** Queues the message for each subscribed group and returns its id. */
    public String send(String topic, String tag, String key, byte[] body, long startDeliverTime) {
        String id = String.format("%016X%08X", System.currentTimeMillis(), seq.incrementAndGet());
        long delay = Math.max(0, startDeliverTime - System.currentTimeMillis());
        for (Subscription s : topics.getOrDefault(topic, Collections.emptyMap()).values()) {
            if (s.takes(tag)) {
                deliver(s, id, tag, key, body, 0, delay);
            }
        }
        return id;
    }

    private void deliver(Subscription s, String id, String tag, String key, byte[] body, int times, long delayMs) {
        pool.schedule(() -> {
            boolean done;
            try {
                done = s.handler.consume(id, tag, key, body, times);
            } catch (RuntimeException e) {
                done = false;
            }
            if (!done && times < MAX_RECONSUME) {
                deliver(s, id, tag, key, body, times + 1, retryMs << Math.min(times, 6));
            }
        }, delayMs, TimeUnit.MILLISECONDS);
    }
}
