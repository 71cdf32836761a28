/*
 * Fetches historical account detail from the bank one page at a time and returns all rows in one
 * response. doBiz loops, and each round does the same steps in order: DetailPacker builds the
 * request for the current page tag, a new connection is opened, the request is sent, and the reply
 * is received. DetailParser then turns the reply into DetailInfo rows. DetailPage turns the reply
 * into the next page tag and decides when to stop. Before each stage a process flag is set on
 * EBContext, so a failure is recorded against the stage it reached.
 */
package kd.ebg.aqap.banks.ccb.dc.services.detail;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.business.detail.atomic.AbstractDetailImpl;
import kd.ebg.aqap.business.detail.atomic.IHisDetail;
import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.business.detail.bank.EBBankDetailResponse;
import kd.ebg.aqap.common.model.DetailInfo;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.framework.communication.IConnection;

/**
 *@notes 历史明细查询
 */
public class HisDetailImpl extends AbstractDetailImpl implements IHisDetail {

    @Override
    public String pack(BankDetailRequest request) {
        return null;
    }

    @Override
    public EBBankDetailResponse parse(BankDetailRequest request, String responseStr) {
        return null;
    }

    @Override
    public EBBankDetailResponse doBiz(BankDetailRequest request) throws EBServiceException {
        // Rows from every page are collected here in the order the pages arrive; the capacity of 1
        // only sizes the list at first, and the list grows as needed.
        List<DetailInfo> detailList = new ArrayList<>(1);
        DetailPage detailPage = new DetailPage();
        DetailPacker detailPacker = new DetailPacker();
        DetailParser detailParser = new DetailParser();
        try {
            // rspStr is null only before the first round; the do-while runs its body before the
            // test, so isLastPage always sees a received reply.
            String pageTag = detailPage.getFirstPageTag();
            String rspStr = null;
            do {
                EBContext.getContext().setProcessFlag(PROCESS_PACK);
                String rqstStr = detailPacker.packHisDetail(request, pageTag);
                // This is called again on every page, before the connection for that page is made.
                super.setDetailImpl();//设置请求的实现类
                EBContext.getContext().setProcessFlag(PROCESS_CONNECTION);
                // Each page gets its own factory and connection; none is reused across rounds.
                ConnectionFactory factory = getConnectionFactory();//产生连接
                IConnection conn = getConnection(factory);//产生连接
                openConnection(conn);//建立连接
                EBContext.getContext().setProcessFlag(PROCESS_CONNECTED);
                // The output stream closes after the input stream, and both close on every page
                // even when parsing throws.
                try (OutputStream os = getOutputStream(conn)) {
                    send(os, rqstStr);//发送请求
                    try (InputStream is = getInputStream(conn);) {
                        rspStr = recv(is);//接收响应
                        EBContext.getContext().setProcessFlag(PROCESS_PARSE);
                        detailList.addAll(detailParser.parseHisDetail(request, rspStr));
                        // The next tag is taken from this reply and the current tag; the loop test
                        // below then uses both the reply and the new tag.
                        pageTag = detailPage.getNextPageTag(rspStr, pageTag);
                    }
                }
            } while (!detailPage.isLastPage(rspStr, pageTag));
            return new EBBankDetailResponse(detailList);
        } catch (Exception e) {
            EBContext.getContext().setExceptionMsg(e);
            throw EBExceiptionUtil.serviceException(e);
        }
    }

    @Override
    public String getDeveloper() {
        return "ming_zhao";
    }

    @Override
    public String getBizCode() {
        // The three transaction codes are returned as one comma-separated string.
        return "NWXM02,6WY101,6WY108";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("历史明细查询", "HisDetailImpl_0", "ebg-aqap-banks-ccb-dc", new Object[0]);
    }
}
