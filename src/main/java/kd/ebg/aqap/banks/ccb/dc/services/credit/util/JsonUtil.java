/*
 * Checks that an incoming JSON string is not null or empty, then either returns it unchanged or
 * returns its Base64 encoding, using UTF-8 both to get the bytes and to build the resulting
 * string.
 */
package kd.ebg.aqap.banks.ccb.dc.services.credit.util;

import kd.ebg.aqap.formplugin.util.StringUtil;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.log.EBGLogger;

import org.apache.commons.codec.binary.Base64;

/**
 * Json参数工具类
 *
 */
public class JsonUtil {

    private static EBGLogger logger = EBGLogger.getInstance().getLogger(JsonUtil.class);

    /**
     * 接收参数
     */
    public static String getJsonStr(String jsonStr) {
        // Null or empty input fails at once with a service exception, so callers never receive an
        // empty string.
        if (StringUtil.isNullOrEmpty(jsonStr)) {
            throw EBExceiptionUtil.serviceException("jsonStr is empty");
        }
        return jsonStr;
    }

    /**
     * 接收参数并进行Base64编码
     */
    public static String getJsonStrBase64(String jsonStr) {
        if (StringUtil.isNullOrEmpty(jsonStr)) {
            throw EBExceiptionUtil.serviceException("jsonStr is empty");
        }
        // Any failure while getting bytes or encoding is rethrown as a service exception, so
        // callers only see that exception type.
        try {
            byte[] content = jsonStr.getBytes(CREDIT_ENCODING);
            byte[] result = Base64.encodeBase64(content);
            return new String(result, CREDIT_ENCODING); //Base64编码
        } catch (Exception e) {
            throw EBExceiptionUtil.serviceException("decodeBase64 error");
        }
    }

    /**
     * 编码格式
     */
    private static String CREDIT_ENCODING = "UTF-8";
}
