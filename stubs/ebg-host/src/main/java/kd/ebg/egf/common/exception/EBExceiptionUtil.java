// Stand-in for the Kingdee EBG host (exception factory): only the members the CCB_DC plugin calls.
package kd.ebg.egf.common.exception;

public class EBExceiptionUtil {

    public static EBServiceException serviceException(String message) {
        return new EBServiceException(message);
    }

    /** An EBServiceException is returned as it is, so its message is kept. */
    public static EBServiceException serviceException(Throwable t) {
        if (t instanceof EBServiceException) {
            return (EBServiceException) t;
        }
        return new EBServiceException(t.getMessage() == null ? t.toString() : t.getMessage(), t);
    }
}
