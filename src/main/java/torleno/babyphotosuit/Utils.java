/*
 * Holds app-wide statics: a device-id key string and three string lists for background names,
 * icons and URLs.
 */
package torleno.babyphotosuit;

import java.util.ArrayList;

public class Utils {


    public static String DEVICE_ID = "DEVICE_ID";

    //background

    public static ArrayList<String> listName_back = new ArrayList<>();
    public static ArrayList<String> listIcon_back = new ArrayList<>();
    public static ArrayList<String> listUrl_back = new ArrayList<>();
}
