// Stand-in for the Kingdee EBG host (date helpers): only the members the CCB_DC plugin calls.
package kd.ebg.egf.common.utils;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

public class LocalDateUtil {

    /** yyyyMMdd; "" for no date. */
    public static String formatDate(LocalDate date) {
        return date == null ? "" : date.format(DateTimeFormatter.BASIC_ISO_DATE);
    }
}
