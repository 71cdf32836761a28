// Stand-in for the Kingdee EBG host (collection helpers): only the members the CCB_DC plugin calls.
package kd.ebg.egf.common.utils.collect;

import java.util.Collection;

public class CollectionUtil {

    public static boolean isNotEmpty(Collection<?> c) {
        return c != null && !c.isEmpty();
    }
}
