/*
 * Keeps a Properties table together with a Vector of its keys in first-insertion order, so keys
 * and propertyNames enumerate in that order; put and remove keep the two in step. Two static
 * helpers store a table to a file and load one from a file.
 */
package utilities;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

/**
* <code>OrderedProperties</code> extends <code>Properties</code> to
* support keys in order of their insertion.
*
*/
public class OrderedProperties extends Properties
{
    private Vector orderedKeys = new Vector();

    public OrderedProperties()
    {
    }

    public synchronized Enumeration keys()
    {
        return orderedKeys.elements();
    }

    public Enumeration propertyNames()
    {
        return orderedKeys.elements();
    }

    public synchronized Object put(Object key, Object value)
    {
        Object result = super.put(key, value);
        // Hashtable rejects null values, so a null result means the key is new. Replacing an
        // existing key's value keeps its original position.
        if (result == null)
        {
            orderedKeys.add(key);
        }
        return result;
    }

    public synchronized Object remove(Object key)
    {
        Object result = super.remove(key);
        // Only a key that was present is dropped from the order, so removing an absent key leaves
        // the vector unchanged.
        if (result != null)
        {
            orderedKeys.remove(key);
        }
        return result;
    }

    public static void createPropertiesFile(String propertiesFilePath, OrderedProperties properties)
    {
        // Nothing is written unless Utilities.isWritable accepts the path.
        if (Utilities.isWritable(propertiesFilePath))
        {
            FileOutputStream outStream = null;
            try
            {
                outStream = new FileOutputStream(propertiesFilePath);
                properties.store(outStream, null);
                outStream = Utilities.close(outStream);
            }
            catch (IOException ex)
            {
                System.out.println(ex);
            }
            Utilities.close(outStream);
        }
    }

    public static OrderedProperties getProperties(String propertiesFilePath)
    {
        OrderedProperties properties = new OrderedProperties();
        // An unreadable path leaves the returned table empty rather than null.
        if (Utilities.isReadable(propertiesFilePath))
        {
            FileInputStream inStream = null;
            try
            {
                // A FileNotFoundException is ignored silently; other I/O errors are printed, and
                // the table keeps whatever was loaded before the error.
                inStream = new FileInputStream(propertiesFilePath);
                properties.load(inStream);
                inStream = Utilities.close(inStream);
            }
            catch (FileNotFoundException ex)
            {
            }
            catch (IOException ex)
            {
                System.out.println(ex);
            }
            Utilities.close(inStream);
        }
        return properties;
    }
}
