// Stand-in for the Kingdee EBG host (multi-language texts, Chinese only): only the members the CCB_DC plugin calls.
package kd.bos.dataentity.resource;

public class ResManager {

    public static String loadKDString(String text, String id, String project, Object... args) {
        return args == null || args.length == 0 ? text : String.format(text, args);
    }
}
