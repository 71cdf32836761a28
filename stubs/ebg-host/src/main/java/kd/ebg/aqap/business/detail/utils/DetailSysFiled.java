// Stand-in for the Kingdee EBG host (a detail's system fields): only the members the CCB_DC plugin calls.
package kd.ebg.aqap.business.detail.utils;

import kd.ebg.aqap.common.model.DetailInfo;

public class DetailSysFiled {

    public static void set(DetailInfo detail, String key, String value) {
        detail.getSysFiled().put(key, value);
    }

    public static void delete(DetailInfo detail, String key) {
        detail.getSysFiled().remove(key);
    }
}
