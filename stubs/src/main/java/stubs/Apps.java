package stubs;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * For tests whose jobs call another app of this repository over HTTP: starts that app's built jar
 * as a child process when nothing listens on its port yet, and waits until it answers.
 */
public class Apps {

    public static void ensureRunning(String jar, int port, String... systemProperties) throws IOException, InterruptedException {
        if (listening(port)) {
            return;
        }
        List<String> cmd = new ArrayList<String>(Arrays.asList(System.getProperty("java.home") + "/bin/java"));
        for (String p : systemProperties) {
            cmd.add("-D" + p);
        }
        cmd.addAll(Arrays.asList("-jar", new File(jar).getAbsolutePath()));
        final Process process = new ProcessBuilder(cmd).redirectErrorStream(true)
                .redirectOutput(new File(System.getProperty("java.io.tmpdir"), "app-" + port + ".log")).start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        for (int i = 0; i < 120 && !listening(port); i++) {
            if (!process.isAlive()) {
                throw new IllegalStateException(jar + " exited; see app-" + port + ".log in " + System.getProperty("java.io.tmpdir"));
            }
            Thread.sleep(500);
        }
    }

    public static boolean listening(int port) {
        try (Socket s = new Socket()) {
            s.connect(new InetSocketAddress("127.0.0.1", port), 200);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
