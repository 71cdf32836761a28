// Stand-in for the Kingdee EBG host (per-account properties): only the members the CCB_DC plugin calls.
package kd.ebg.aqap.common.framework.properties;

import kd.ebg.egf.common.context.EBContext;

public class BankAcntPropertyConfig {

    /** The account's type from acctype.&lt;accNo&gt; in the settings; "" when not set. */
    public static String getAccType(String accNo) {
        return EBContext.getContext().getSettings().getProperty("acctype." + accNo, "").trim();
    }
}
