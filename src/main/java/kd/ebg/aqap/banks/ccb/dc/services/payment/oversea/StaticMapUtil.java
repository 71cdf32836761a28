/*
 * Maps currency codes to bank currency codes through a fixed table and returns the input unchanged
 * when it has no entry.
 */
package kd.ebg.aqap.banks.ccb.dc.services.payment.oversea;

import java.util.HashMap;
import java.util.Map;

public class StaticMapUtil {
    private static final Map<String, String> isoCurrencyToBankCurrency = new HashMap<>();

    static{
        isoCurrencyToBankCurrency.put("CN","CN");
    }

    private StaticMapUtil(){

    }

    public static String getCurrency(String isoCurrency){
        return isoCurrencyToBankCurrency.getOrDefault(isoCurrency, isoCurrency);
    }
}
