/*
 * Holds one public, non-final static tag string that any code can read or reassign.
 */
package unnamed;

public class Constants 
{
    public static String TAG = "PushSdk";
}
