// Stand-in for the Kingdee EBG host (sequence numbers): only the members the CCB_DC plugin calls.
package kd.ebg.aqap.common.core.utils;

public class Sequence {
    private static long last;

    /** 16 digits: the clock in microsecond steps, never repeating in a run and moving on between runs. */
    public static synchronized long gen16NumSequence() {
        last = Math.max(last + 1, System.currentTimeMillis() * 1000);
        return last;
    }
}
