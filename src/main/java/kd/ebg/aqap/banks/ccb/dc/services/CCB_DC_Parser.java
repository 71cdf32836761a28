/*
 * Turns a bank response string into a JDOM tree and reads the return code and message from its
 * root. Callers parse once with parseString2Root, then pass the root to parseResponse or read
 * TX_INFO from it themselves.
 */
package kd.ebg.aqap.banks.ccb.dc.services;

import java.io.StringReader;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.framework.bank.info.BankResponse;

import org.jdom2.Element;
import org.jdom2.input.SAXBuilder;

public class CCB_DC_Parser {

    /**
     * @param xml 银行返回报文
     * @return Element 报文根节点
     * @throws EBServiceException 报文不是合法的XML时抛出
     */
    public static Element parseString2Root(String xml) throws EBServiceException {
        // Any failure while building becomes a service exception carrying the parser's message, so
        // callers only ever handle one exception type. Such failures include a rejected DOCTYPE,
        // malformed text and a null string.
        try {
            SAXBuilder builder = new SAXBuilder();
            // 银行报文不带DTD，禁止DTD以防外部实体注入
            builder.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            return builder.build(new StringReader(xml)).getRootElement();
        } catch (Exception e) {
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("解析银行返回报文失败：%s。",
                    "CCB_DC_Parser_0", "ebg-aqap-banks-ccb-dc", new Object[0]), e.getMessage()));
        }
    }

    /**
     * @param root 报文根节点
     * @return BankResponse 根节点下的返回码和返回信息
     */
    public static BankResponse parseResponse(Element root) {
        // A missing code or message element leaves that field null, because getChildTextTrim
        // returns null for an absent child. Callers compare the code against the success value
        // themselves.
        BankResponse response = new BankResponse();
        response.setResponseCode(root.getChildTextTrim(CCB_DC_Constants.RETURN_CODE));
        response.setResponseMessage(root.getChildTextTrim(CCB_DC_Constants.RETURN_MSG));
        return response;
    }
}
