// Stand-in for the Kingdee EBG host (service exception): only the members the CCB_DC plugin calls.
package kd.ebg.egf.common.exception;

public class EBServiceException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public EBServiceException(String message) {
        super(message);
    }

    public EBServiceException(String message, Throwable cause) {
        super(message, cause);
    }

    public EBServiceException(Throwable cause) {
        super(cause instanceof EBServiceException ? cause.getMessage() : String.valueOf(cause), cause);
    }
}
