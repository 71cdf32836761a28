// Stand-in for the Kingdee EBG host (base of a bank's business configuration): only the members the CCB_DC plugin calls.
package kd.ebg.aqap.common.framework.properties;

import java.util.ArrayList;
import java.util.List;

import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;

public abstract class BankPropertyConfig {
    private static final MultiLangEnumBridge YES = new MultiLangEnumBridge("是", "BankPropertyConfig_0", "ebg-host");
    private static final MultiLangEnumBridge NO = new MultiLangEnumBridge("否", "BankPropertyConfig_1", "ebg-host");
    protected static final List<MultiLangEnumBridge> mlTrueFalseCN = List.of(YES, NO);
    protected static final List<MultiLangEnumBridge> mlFalseTrueCN = List.of(NO, YES);
    protected static final List<String> trueFalseEN = List.of("true", "false");
    protected static final List<String> falseTrueEN = List.of("false", "true");
    protected static final List<String> defaultTrue = List.of("true");
    protected static final List<String> defaultFalse = List.of("false");

    public abstract List<PropertyConfigItem> getAllPropertyConfigItems();

    /**
     * The host's own items a bank chooses to show, in this order: merged payment, urgent payment,
     * payee name check, detail KD flag matching, and receipts.
     */
    public List<PropertyConfigItem> getBankAddtionalPropertyConfigItems(boolean mergePay, boolean urgentPay, boolean nameCheck, boolean kdFlagMatch, boolean receipt) {
        String[][] items = {
                {"bank_mergePay", "是否支持合并付款"}, {"bank_urgentPay", "是否支持加急付款"}, {"bank_nameCheck", "是否校验收款户名"},
                {"bank_kdFlagMatch", "明细是否按KD标记匹配付款"}, {"bank_receipt", "是否支持电子回单"}};
        boolean[] chosen = {mergePay, urgentPay, nameCheck, kdFlagMatch, receipt};
        List<PropertyConfigItem> list = new ArrayList<>();
        for (int i = 0; i < items.length; i++) {
            if (chosen[i]) {
                list.add(PropertyConfigItem.builder().key(items[i][0])
                        .mlName(new MultiLangEnumBridge(items[i][1], "BankPropertyConfig_" + (i + 2), "ebg-host"))
                        .mlSourceNames(mlTrueFalseCN).sourceValues(trueFalseEN).defaultValues(defaultFalse).build());
            }
        }
        return list;
    }

    /** Adds the account type item (values read from acctype.&lt;accNo&gt;, see BankAcntPropertyConfig). */
    public void specialAccNoTypeMl(List<PropertyConfigItem> list, List<MultiLangEnumBridge> names, List<String> values) {
        list.add(PropertyConfigItem.builder().key("acctype").settingsKey("acctype")
                .mlName(new MultiLangEnumBridge("账户类型", "BankPropertyConfig_7", "ebg-host"))
                .mlSourceNames(names).sourceValues(values).isAccNo(true).build());
    }

    public static boolean isFixedAcnt(String accNo) {
        return "fixed".equalsIgnoreCase(BankAcntPropertyConfig.getAccType(accNo));
    }
}
