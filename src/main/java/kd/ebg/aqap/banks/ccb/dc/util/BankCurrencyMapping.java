/*
 * Translates the bank's two-digit currency codes into the platform's three-digit numeric codes
 * through a table filled in the constructor. getInstance builds one shared instance on first use
 * under the class lock. Lookups then read the map without locking, because the map is written only
 * during construction.
 */
package kd.ebg.aqap.banks.ccb.dc.util;

import java.util.HashMap;
import java.util.Map;

public class BankCurrencyMapping {
    private static BankCurrencyMapping instance;

    public synchronized static BankCurrencyMapping getInstance() {
        if (instance == null) {
            instance = new BankCurrencyMapping();
        }
        return instance;
    }

    private Map<String, String> bankCurrencyMap = new HashMap<String, String>(16);

    /**银行币种ISO代码--软件平台币种ISO代码*/
    public BankCurrencyMapping() {
        // The values are kept as strings, so leading zeros such as "056" are preserved.
        bankCurrencyMap.put("01","156");
        bankCurrencyMap.put("12","826");
        bankCurrencyMap.put("13","344");
        bankCurrencyMap.put("14","840");
        bankCurrencyMap.put("15","756");
        bankCurrencyMap.put("16","276");
        bankCurrencyMap.put("17","250");
        bankCurrencyMap.put("18","702");
        bankCurrencyMap.put("20","528");
        bankCurrencyMap.put("25","056");
        bankCurrencyMap.put("27","392");
        bankCurrencyMap.put("28","124");
        bankCurrencyMap.put("29","036");
        bankCurrencyMap.put("31","724");
        bankCurrencyMap.put("33","978");
        bankCurrencyMap.put("40","040");
        bankCurrencyMap.put("42","246");
        bankCurrencyMap.put("67","380");
        bankCurrencyMap.put("88","372");
        bankCurrencyMap.put("89","442");
        bankCurrencyMap.put("90","620");
    }

    /**
     * Any code with no entry, null included, is returned as given, so the result alone cannot show
     * whether a code was mapped.
     */
    public String getNewBankCurrency(String bankCurrency) {
        if (bankCurrencyMap.containsKey(bankCurrency)) {
            return bankCurrencyMap.get(bankCurrency);
        } else {
            return bankCurrency;
        }
    }
}
