package utilities;

/**
 * A thread that can also be started so that the caller waits until it has run.
 */
public class ExtendedThread extends Thread
{
   public ExtendedThread()
   {
   }

   /**
    * Starts the thread. When wait is true, returns only after run has finished, so the caller can
    * read the thread's results at once.
    */
   public void start(
      boolean wait)
   {
      start();
      if (wait)
      {
         try
         {
            join();
         }
         catch (InterruptedException exception)
         {
            System.out.println(exception);
         }
      }
   }
}
