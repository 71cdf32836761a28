// Stand-in for the Kingdee EBG host (codeless parser: a JSON document mapped by the struct PackerCommon.changeContext chose): only the members the CCB_DC plugin calls.
package kd.ebg.aqap.business.codeless.parser;

import java.util.ArrayList;
import java.util.List;

import kd.ebg.aqap.business.credit.queryCreditReceived.bank.BankQueryCreditReceivedDetailRequest;
import kd.ebg.aqap.common.entity.biz.credit.CreditReceived;
import kd.ebg.egf.common.codeless.PackerUtil.PackerCommon;

public class ParseCreditReceivesUtil {
    public static List<CreditReceived> getInnerResult(BankQueryCreditReceivedDetailRequest request, String json) {
        List<CreditReceived> list = new ArrayList<>();
        list.add(PackerCommon.parseJson(PackerCommon.contextStructId(), json, CreditReceived.class));
        return list;
    }
}
