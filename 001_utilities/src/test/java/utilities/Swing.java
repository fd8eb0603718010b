package utilities;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.swing.SwingUtilities;

/** Runs test code on the event thread, and waits for the programs' own threads. */
public class Swing {
    /** Runs the code on the event thread and gives its result. A dialog that no test answers
      * holds the event thread; after a minute this fails instead of waiting for ever, since a
      * test that hangs in exitStatus keeps the test JVM from ending. */
    public static <T> T onEdt(final Callable<T> callable) throws Exception {
        FutureTask<T> task = new FutureTask<T>(callable);
        SwingUtilities.invokeLater(task);
        try {
            return task.get(60, TimeUnit.SECONDS);
        } catch (ExecutionException exception) {
            if (exception.getCause() instanceof Exception) {
                throw (Exception) exception.getCause();
            }
            throw (Error) exception.getCause();
        } catch (TimeoutException exception) {
            throw new AssertionError("the event thread is held, by a dialog that no test answers");
        }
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
