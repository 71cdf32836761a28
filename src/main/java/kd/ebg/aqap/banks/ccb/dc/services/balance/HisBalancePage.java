/*
 * Drives historical balance paging with page numbers that start at 1. Paging stops once the next
 * page number would exceed the total page count the bank reports.
 */
package kd.ebg.aqap.banks.ccb.dc.services.balance;

import kd.ebg.aqap.banks.ccb.dc.services.CCB_DC_Constants;
import kd.ebg.aqap.banks.ccb.dc.services.CCB_DC_Parser;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.utils.string.StringUtils;

import org.jdom2.Element;

/**
 * 历史余额分页(NW0100)，页码从1开始
 */
public class HisBalancePage {

    public int getFirstPageTag() {
        return 1;
    }

    public int getNextPageTag(int pageTag) {
        return pageTag + 1;
    }

    /**
     * 下一页页码超过银行返回的总页数时为最后一页
     */
    public boolean isLastPage(String rspStr, int nextPageTag) throws EBServiceException {
        Element txInfo = CCB_DC_Parser.parseString2Root(rspStr).getChild("TX_INFO");
        String pageCount = txInfo == null ? null : txInfo.getChildTextTrim(CCB_DC_Constants.PAGE_COUNT);
        // For example, with PAGE_COUNT 3 a next tag of 3 continues and a next tag of 4 stops. An
        // absent or empty count stops at once, and a non-numeric count throws
        // NumberFormatException.
        return StringUtils.isEmpty(pageCount) || nextPageTag > Integer.parseInt(pageCount);
    }
}
