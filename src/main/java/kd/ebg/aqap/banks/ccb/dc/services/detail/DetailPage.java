/*
 * Pages through detail queries using string page numbers that start at 1. Paging ends when the
 * next number passes the TOTAL_PAGE value in the response.
 */
package kd.ebg.aqap.banks.ccb.dc.services.detail;

import kd.ebg.aqap.banks.ccb.dc.services.CCB_DC_Parser;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.utils.string.StringUtils;

import org.jdom2.Element;

/**
 * 明细分页(6WY101/6WY108)，页码从1开始
 */
public class DetailPage {

    public String getFirstPageTag() {
        return "1";
    }

    /**
     * The next tag depends only on pageTag, so "1" becomes "2" and "9" becomes "10".
     */
    public String getNextPageTag(String rspStr, String pageTag) {
        return String.valueOf(Integer.parseInt(pageTag) + 1);
    }

    /**
     * 下一页页码超过银行返回的总页数时为最后一页；没有总页数(如无明细的返回码)时也为最后一页
     */
    public boolean isLastPage(String rspStr, String nextPageTag) throws EBServiceException {
        // 摘要中可能含有尖括号，先预处理
        Element txInfo = CCB_DC_Parser.parseString2Root(DetailParser.preTreatXML(rspStr)).getChild("TX_INFO");
        // A response without TX_INFO yields a null total and therefore counts as the last page.
        String totalPage = txInfo == null ? null : txInfo.getChildTextTrim("TOTAL_PAGE");
        // For example, TOTAL_PAGE 2 with next tag "2" continues and with "3" stops. A non-numeric
        // total or tag throws NumberFormatException.
        return StringUtils.isEmpty(totalPage) || Integer.parseInt(nextPageTag) > Integer.parseInt(totalPage);
    }
}
