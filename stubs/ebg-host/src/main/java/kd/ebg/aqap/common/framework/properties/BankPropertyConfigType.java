// Stand-in for the Kingdee EBG host (groups of configuration items): only the members the CCB_DC plugin calls.
package kd.ebg.aqap.common.framework.properties;

public enum BankPropertyConfigType {
    PAY_BIZ_PARAM("pay_biz_param"), PAY_FOR_SALARY_PARAM("pay_for_salary_param");

    private final String name;

    BankPropertyConfigType(String name) {
        this.name = name;
    }

    public String getName() { return name; }
}
