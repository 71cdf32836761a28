// Stand-in for the Kingdee EBG host (ORM query filter "property = ?"): only the members the CCB_DC plugin calls.
package kd.bos.orm.query;

public class QFilter {
    private final String property;
    private final Object value;

    private QFilter(String property, Object value) {
        this.property = property;
        this.value = value;
    }

    public static QFilter of(String expression, Object... params) {
        return new QFilter(expression.split("\\s*=")[0].trim(), params.length > 0 ? params[0] : null);
    }

    public QFilter[] toArray() {
        return new QFilter[] {this};
    }

    public String getProperty() {
        return property;
    }

    public Object getValue() {
        return value;
    }
}
