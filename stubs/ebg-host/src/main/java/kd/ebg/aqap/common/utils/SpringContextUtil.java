// Stand-in for the Kingdee EBG host (Spring bean lookup; creates the bean class): only the members the CCB_DC plugin calls.
package kd.ebg.aqap.common.utils;

import kd.ebg.egf.common.exception.EBServiceException;

public class SpringContextUtil {
    public static <T> T getBean(Class<T> type) {
        try {
            return type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new EBServiceException(e);
        }
    }
}
