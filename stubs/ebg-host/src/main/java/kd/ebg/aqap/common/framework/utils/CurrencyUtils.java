// Stand-in for the Kingdee EBG host (currency codes of the bank, from currency.<ISO> in the settings): only the members the CCB_DC plugin calls.
package kd.ebg.aqap.common.framework.utils;

import kd.ebg.egf.common.context.EBContext;

public class CurrencyUtils {

    /** The bank's code of the ISO currency; null when the table has none. */
    public static String convert2Bank(String isoCurrency) {
        return isoCurrency == null ? null : EBContext.getContext().getSettings().getProperty("currency." + isoCurrency.trim().toUpperCase());
    }
}
