// Stand-in for the Kingdee EBG host (host constants, from const.<key> in the settings): only the members the CCB_DC plugin calls.
package kd.ebg.egf.common.constant;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.exception.EBServiceException;

public class PropertiesConstants {

    public static String getValue(String key) {
        String value = EBContext.getContext().getSettings().getProperty("const." + key);
        if (value == null) {
            throw new EBServiceException(String.format(ResManager.loadKDString("未配置常量 const.%s。", "PropertiesConstants_0", "ebg-host"), key));
        }
        return value;
    }
}
