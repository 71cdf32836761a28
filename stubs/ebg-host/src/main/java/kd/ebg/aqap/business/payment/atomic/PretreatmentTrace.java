// Stand-in for the Kingdee EBG host (base of payment routing: tests on the payment and the configuration): only the members the CCB_DC plugin calls.
package kd.ebg.aqap.business.payment.atomic;

import java.util.Set;

import kd.ebg.aqap.common.framework.bank.meta.template.FBEMetaDataTemplate;
import kd.ebg.aqap.common.framework.properties.PropertyConfigItem;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.EBContext;

public abstract class PretreatmentTrace {
    private static final Set<String> SALARY_USES = Set.of("工资", "奖金", "劳务费", "津贴", "补贴");
    private static final Set<String> TRANSFER_USES = Set.of("资金调拨", "内部调拨");

    public boolean isIncome(PaymentInfo info) {
        return "income".equalsIgnoreCase(info.getBizType());
    }

    public boolean isPay(PaymentInfo info) {
        return "pay".equalsIgnoreCase(info.getBizType());
    }

    public boolean isPay_for_salary(PaymentInfo info) {
        return "pay_for_salary".equalsIgnoreCase(info.getBizType());
    }

    public boolean isPay_for_capital_allocation(PaymentInfo info) {
        return "pay_for_capital_allocation".equalsIgnoreCase(info.getBizType());
    }

    public boolean isPay_for_overseaPay(PaymentInfo info) {
        return "pay_for_overseaPay".equalsIgnoreCase(info.getBizType());
    }

    public boolean isMerge(PaymentInfo info) {
        return info.isMerge();
    }

    public boolean isSalaryUseCN(PaymentInfo info) {
        return info.getUseCn() != null && SALARY_USES.contains(info.getUseCn().trim());
    }

    public boolean isTransferUseCN(PaymentInfo info) {
        return info.getUseCn() != null && TRANSFER_USES.contains(info.getUseCn().trim());
    }

    /** Whether the bank's configuration item of that key (or config.&lt;key&gt;) currently has that value. */
    public boolean assertBusinessConfig(String key, String value) {
        EBContext ctx = EBContext.getContext();
        FBEMetaDataTemplate md = ctx.getMetaData();
        String current = ctx.getSettings().getProperty("config." + key);
        if (md != null && md.getPropertyConfig() != null) {
            for (PropertyConfigItem item : md.getPropertyConfig().getAllPropertyConfigItems()) {
                if (key.equals(item.getKey())) {
                    current = item.getCurrentValue();
                }
            }
        }
        return value.equalsIgnoreCase(current == null ? null : current.trim());
    }

    public void setImplClassName(PaymentInfo info, String className) {
        info.setImplClassName(className);
    }

    /** Records the route: this routing class and the class it chose. */
    public void setPayRouteTrace(PaymentInfo info) {
        info.setRouteTrace(getClass().getName() + " -> " + info.getImplClassName());
    }
}
