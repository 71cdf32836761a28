package kd.ebg.aqap.banks.ccb.dc.services.payment.oversea;

import java.util.HashMap;
import java.util.Map;

public class StaticMapUtil {
    private static final Map<String, String> countryCodeToCountryName = new HashMap<>();

    static{
        countryCodeToCountryName.put("CN","CN");
    }

    private StaticMapUtil(){

    }

    public static String getCurrency(String isoCurrency){
        return countryCodeToCountryName.getOrDefault(isoCurrency, isoCurrency);
    }
}
