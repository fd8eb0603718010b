package utilities;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.SwingUtilities;

/** Runs test code on the event thread, and waits for the programs' own threads. */
public class Swing {
    public static <T> T onEdt(final Callable<T> callable) throws Exception {
        final AtomicReference<T> result = new AtomicReference<T>();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    result.set(callable.call());
                } catch (Exception exception) {
                    throw new RuntimeException(exception);
                }
            }
        });
        return result.get();
    }

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            Thread.sleep(50);
        }
    }

    /** Runs code that ends the program, and gives the status it exits with, or -1. */
    public static int exitStatus(Callable<?> code) {
        final int[] status = {-1};
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(java.security.Permission permission) {
            }

            public void checkExit(int exitStatus) {
                status[0] = exitStatus;
                throw new SecurityException("exit " + exitStatus);
            }
        });
        try {
            code.call();
        } catch (Exception exception) {
            // The exit is stopped by throwing out of the program.
        } finally {
            System.setSecurityManager(null);
        }
        return status[0];
    }
}
