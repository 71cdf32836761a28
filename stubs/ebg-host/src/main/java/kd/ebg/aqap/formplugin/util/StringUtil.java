// Stand-in for the Kingdee EBG host (form plugin string helper): only the members the CCB_DC plugin calls.
package kd.ebg.aqap.formplugin.util;

public class StringUtil {
    public static boolean isNullOrEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
