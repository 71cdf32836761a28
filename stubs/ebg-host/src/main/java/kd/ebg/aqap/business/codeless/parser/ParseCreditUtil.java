// Stand-in for the Kingdee EBG host (codeless parser: a JSON document mapped by the struct PackerCommon.changeContext chose): only the members the CCB_DC plugin calls.
package kd.ebg.aqap.business.codeless.parser;

import java.util.ArrayList;
import java.util.List;

import kd.ebg.aqap.business.credit.queryCredit.bank.BankQueryCreditDetailRequest;
import kd.ebg.aqap.common.entity.biz.credit.Credit;
import kd.ebg.egf.common.codeless.PackerUtil.PackerCommon;

public class ParseCreditUtil {
    public static List<Credit> getInnerResult(BankQueryCreditDetailRequest request, String json) {
        List<Credit> list = new ArrayList<>();
        list.add(PackerCommon.parseJson(PackerCommon.contextStructId(), json, Credit.class));
        return list;
    }
}
