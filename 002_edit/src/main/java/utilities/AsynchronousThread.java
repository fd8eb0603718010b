package utilities;

import javax.swing.SwingUtilities;

/**
 * A specialized thread used when deferring expensive operations to a thread.
 * <br><br>
 * The <code>AsynchronousThread</code> class handles invoking the
 * {@link javax.swing.SwingUtilities SwingUtilities} <code>invokeLater</code>
 * mechanism after <code>doInThread()</code> has completed, but before the thread
 * has completed.
 * <blockquote><pre>
 *      doInThread()
 *      SwingUtilities.invokeLater(new AsynchronousRunnable())
 *      doInRunnable()
 * </pre></blockquote>
 */
public abstract class AsynchronousThread extends ExtendedThread {

    /**
     * Base constructor.
     */
    public AsynchronousThread() {

        //  Set the unqualified class name for thread identification.

        setName(Utilities.getUnqualifiedClassName(getClass().getName()));
    }

    /**
     * Called when starting the thread for doing the following:
     * <ol>
     * <li>Call the <code>doInThread()</code> method.
     * <li>Invoke the {@link javax.swing.SwingUtilities SwingUtilities} <code>invokeLater</code>
     *     mechanism.
     * <li>Call the <code>doInRunnable()</code> method.
     * </ol>
     */
    public void run() {

        // doInThread runs on this worker thread and finishes before the hand-off is queued, so
        // doInRunnable always sees its results; if it throws, doInRunnable is never scheduled.
        doInThread();

        // run returns right after queuing, so the thread may end before doInRunnable executes on
        // the event dispatch thread.
        SwingUtilities.invokeLater(new AsynchronousRunnable());
    }

    /**
     * Called when running in a thread and should not reference Swing components.
     */
    public abstract void doInThread();

    /**
     * Called when running in the event dispatch thread and can reference Swing components.
     */
    public abstract void doInRunnable();

    /**
     * A specialized runnable object used when handling the return to the Event Dispatch thread.
     */
    private class AsynchronousRunnable implements Runnable {

        /**
         * Base constructor.
         */
        public AsynchronousRunnable() {
        }

        /**
         * Called when running in the event dispatch thread and can reference Swing components.
         */
        public void run() {
             // Runs on the event dispatch thread because it is only ever queued through
             // invokeLater.
             doInRunnable();
        }
    }
}
