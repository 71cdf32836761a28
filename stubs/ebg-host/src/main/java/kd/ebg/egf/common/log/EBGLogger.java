// Stand-in for the Kingdee EBG host (logger, to stderr): only the members the CCB_DC plugin calls.
package kd.ebg.egf.common.log;

import java.time.LocalTime;

public class EBGLogger {
    private final String name;

    private EBGLogger(String name) {
        this.name = name;
    }

    public static EBGLogger getInstance() {
        return new EBGLogger("");
    }

    public EBGLogger getLogger(Class<?> clazz) {
        return new EBGLogger(clazz.getSimpleName());
    }

    public void info(String fmt, Object... args) {
        log("INFO", fmt, args);
    }

    public void warn(String fmt, Object... args) {
        log("WARN", fmt, args);
    }

    public void error(String fmt, Object... args) {
        log("ERROR", fmt, args);
    }

    public void debug(String fmt, Object... args) {
        log("DEBUG", fmt, args);
    }

    private void log(String level, String fmt, Object... args) {
        StringBuilder sb = new StringBuilder(String.valueOf(fmt));
        for (Object arg : args) {
            int i = sb.indexOf("{}");
            if (i < 0) {
                break;
            }
            sb.replace(i, i + 2, String.valueOf(arg));
        }
        System.err.println(LocalTime.now() + " " + level + " " + name + " - " + sb);
    }
}
