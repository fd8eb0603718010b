package utilities;

/**
 * Wraps a string so that equal names are still distinct items, as in a combo box that holds
 * repeated names and finds its selection by index. Equality stays identity.
 */
public class StringWrapper
{
   private String string = null;

   public StringWrapper(
      String string)
   {
      this.string = string;
   }

   public String toString()
   {
      return string;
   }
}
