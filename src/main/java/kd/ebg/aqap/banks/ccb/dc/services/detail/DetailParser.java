/*
 * Turns bank transaction-detail responses into DetailInfo records, choosing between two response
 * layouts by the request's account number. Both parsers parse the text to a JDOM root, check the
 * response code, then walk each DETAILINFO element under TX_INFO/DETAILLIST, mapping counterparty,
 * amounts, balance, explanation, reference numbers and transaction time. Rows with missing or
 * conflicting amounts or unparseable dates are logged and skipped instead of failing the whole
 * response. Each record gets a receipt number from MatchRule, built from the account, the date and
 * the row's JSON, and made unique within one response by a per-call counter. The normal layout
 * first goes through preTreatXML so that markup inside DET text does not break XML parsing.
 */
package kd.ebg.aqap.banks.ccb.dc.services.detail;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.ccb.dc.BankBusinessConfig;
import kd.ebg.aqap.banks.ccb.dc.services.CCB_DC_Constants;
import kd.ebg.aqap.banks.ccb.dc.services.CCB_DC_Parser;
import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.business.detail.utils.DetailSysFiled;
import kd.ebg.aqap.business.util.ShowTipUtil;
import kd.ebg.aqap.common.framework.match.MatchRule;
import kd.ebg.aqap.common.model.DetailInfo;
import kd.ebg.egf.common.constant.PropertiesConstants;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.LocalDateUtil;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class DetailParser {
    EBGLogger log = EBGLogger.getInstance().getLogger(DetailParser.class);

    /**
     * Delegates unchanged to parseDetail, so history and today responses are parsed the same way.
     */
    public List<DetailInfo> parseHisDetail(BankDetailRequest rqst, String rspStr)
        throws EBServiceException {
        return parseDetail(rqst, rspStr);
    }

    public List<DetailInfo> parseTodayDetail(BankDetailRequest rqst, String rspStr)
        throws EBServiceException {
        return parseDetail(rqst, rspStr);
    }

    public List<DetailInfo> parseDetail(BankDetailRequest rqst, String rspStr)
        throws EBServiceException {
        // Accounts that BankBusinessConfig.isCaiZiAcnt accepts use the layout with DR_AMT/CR_AMT
        // and a per-row currency. All others use the AMT/FLAG1 layout with one currency for the
        // whole response.
        if (BankBusinessConfig.isCaiZiAcnt(rqst.getAcnt().getAccNo())){
            return parseCaiZiDetail(rqst, rspStr);
        } else {
            return parseNormalDetail(rqst, rspStr);
        }
    }
    /**
     * Escapes markup inside each <DET>...</DET> pair by replacing '<' with '(' and '>' with ')',
     * and copies all other text as is, so the response can be parsed as XML. For example,
     * "<A><DET>a<b></DET></A>" becomes "<A><DET>a(b)</DET></A>".
     */
    public static String preTreatXML(String responseStr) {
        StringBuilder sb = new StringBuilder();
        String xml = "";
        int totalLen = responseStr.length();
        // 标签起始位置
        int startIndex = 0;
        // 标签结束位置
        int endIndex = 0;

        // 遍历过字符串的结束位置
        int lastIndex = 0;
        // 偏移量
        int offset = 0;

        // Each pass searches only the unprocessed suffix that starts at lastIndex. The loop ends
        // through the else branch once no further pair is found, and that branch also appends the
        // remaining tail.
        while(startIndex > -1){
            // 重新获取待处理字符串
            xml = responseStr.substring(lastIndex,totalLen);
            // 查找需处理的标签
            startIndex = xml.indexOf("<DET>");
            endIndex = xml.indexOf("</DET>");
            // Both indices are relative to the suffix, so they are shifted by offset, which always
            // equals lastIndex, to point into responseStr. In the example, the first pass finds 3
            // and 12, copies "<A>", rewrites "a<b>" to "a(b)" and moves lastIndex to 18, where
            // only "</A>" is left.
            if (startIndex > 0 && endIndex > 0) {
                // 向后移动
                startIndex = startIndex + offset;
                endIndex = endIndex + offset;

                // 获取标签之前的字符串
                sb.append(responseStr.substring(offset, startIndex));
                // 获取标签内容
                String tempString = responseStr.substring(startIndex, endIndex).substring("<DET>".length());
                // 将标签内容中的尖括号替换为圆括号，避免破坏XML结构
                tempString = tempString.replaceAll("<","(").replaceAll(">",")");
                sb.append("<DET>").append(tempString).append("</DET>");

                // Moves past the closing tag so the next search starts after this pair.
                lastIndex = endIndex + "</DET>".length();
                offset = lastIndex;
            } else {
                sb.append(xml);
                break;
            }
        }

        return sb.toString();
    }

    /**
     * 解析明细返回报文
     *
     * @param rqst 明细请求
     * @param rspStr 明细返回报文
     * @return 明细返回类
     */
    public List<DetailInfo> parseNormalDetail(BankDetailRequest rqst, String rspStr) throws EBServiceException {
        // Only this layout is pre-treated. The escaped DET text is what later reaches the
        // explanation, the DET-based flags and the cash sweep suffix.
        rspStr = preTreatXML(rspStr);
        Element root = CCB_DC_Parser.parseString2Root(rspStr);
        BankResponse response = CCB_DC_Parser.parseResponse(root);

        List<DetailInfo> list = new ArrayList<DetailInfo>(16);
        String rspCode = response.getResponseCode();

        // "000000" is the success code. Any other code either means no details, which gives an
        // empty list, or raises a service exception carrying the bank's message.
        if ("000000".equalsIgnoreCase(rspCode)) {
            Element txInfo = root.getChild("TX_INFO");

            // ACCNO1 is the account passed to the receipt-number rule. The request's account
            // number is used when the element is absent.
            String accNo = root.getChildText("ACCNO1");

            // 部分返回报文没有账号，尝试从请求参数中获取
            if(accNo == null){
                accNo = rqst.getAcnt().getAccNo();
            }

            // A non-empty ERR_LEVEL aborts the whole response even under a success code, and
            // ERR_MSG goes into the error.
            String err_level = root.getChildText("ERR_LEVEL");
            if (!StringUtils.isEmpty(err_level)) {
                String err_msg = String.format(ResManager.loadKDString("银行返回错误消息:%s。", "DetailParser_3", "ebg-aqap-banks-ccb-dc", new Object[0]), root.getChildText("ERR_MSG"));
                log.error(err_msg);
                throw EBExceiptionUtil.serviceException(ShowTipUtil.getResponseErrorTips(rspCode,root.getChildText("ERR_MSG")));
            }

            Element DETAILLIST = txInfo.getChild("DETAILLIST");
            List<Element> detail = DETAILLIST.getChildren("DETAILINFO");

            // A DETAILLIST with no DETAILINFO children returns a fresh empty list.
            if (detail == null || 0 == detail.size()) {
                log.info("返回DETAIL节点: null == detail || 0 == detail.size()");
                return new ArrayList<DetailInfo>();
            }

            // Currency is read once per response here, so an empty CURR_COD drops every row.
            // parseCaiZiDetail instead checks currency row by row.
            String currencyType = txInfo.getChildTextTrim("CURR_COD");
            if (StringUtils.isEmpty(currencyType)) {
                log.error(ShowTipUtil.getDetailCurrencyEmptyTips());
                return new ArrayList<DetailInfo>();
            }

            String totalPage = txInfo.getChildTextTrim("TOTAL_PAGE");
            // A TOTAL_PAGE of "0" gives an empty list even when DETAILINFO elements are present.
            if ("0".equalsIgnoreCase(totalPage)) {
                return list;
            }

            // 流水号唯一性校验
            Map<String,Integer> countMap = new HashMap<>(16);

            // Each DETAILINFO becomes at most one DetailInfo, and a skipped row leaves no entry.
            for (Element detailElement : detail) {

                String oppAccNo = detailElement.getChildTextTrim("ACCNO2");
                String oppAccName = detailElement.getChildTextTrim("ACC_NAME1");

                DetailInfo detailInfo = new DetailInfo();
                detailInfo.setOppAccNo(oppAccNo);
                detailInfo.setOppAccName(oppAccName);
                detailInfo.setCurrency(currencyType);

                String amtStr = detailElement.getChildText("AMT");
                String dORcFlag = detailElement.getChildText("FLAG1");

                if (StringUtils.isEmpty(amtStr)){
                    log.error(ShowTipUtil.getDetailAmountEmptyErrorTips());
                    continue;
                }

                // FLAG1 "0" means debit and "1" means credit, and the other side is set to zero. A
                // row with AMT 100 and FLAG1 "1" gets credit 100 and debit 0. Any other flag,
                // including a missing one, skips the row.
                if ("0".equalsIgnoreCase(dORcFlag)) {
                    detailInfo.setDebitAmount(new BigDecimal(amtStr));
                    detailInfo.setCreditAmount(new BigDecimal("0"));
                } else if ("1".equalsIgnoreCase(dORcFlag)) {
                    detailInfo.setCreditAmount(new BigDecimal(amtStr));
                    detailInfo.setDebitAmount(new BigDecimal("0"));
                } else {
                    log.error(ShowTipUtil.getDetailCDFlagErrorTips(dORcFlag));
                    continue;
                }

                // The balance is set only when AMT1 has text; otherwise it is left unset.
                String balStr = detailElement.getChildTextTrim("AMT1");
                if (!StringUtils.isEmpty(balStr)) {
                    detailInfo.setBalance(new BigDecimal(balStr));
                }

                String det = detailElement.getChildTextTrim("DET");
                String message = detailElement.getChildTextTrim("MESSAGE");

                detailInfo.setExplanation(composeMsg(det, message));
                // 交易日期
                String transDate = detailElement.getChildTextTrim("TRANDATE");
                String realTransDate = detailElement.getChildTextTrim("REAL_TRANDATE");
                String rltvAccno = detailElement.getChildTextTrim("RLTV_ACCNO");

                // RLTV_ACCNO goes into reserved field 1 unchanged.
                detailInfo.setReversed1(rltvAccno);
                String detNo = JDomUtils.getChildText(detailElement, "DET_NO");
                String tranFlow = JDomUtils.getChildText(detailElement, "TRAN_FLOW");
                StringBuilder sb = new StringBuilder();
                // The voucher number and bizRefNo both get "DET_NO-TRAN_FLOW". For example, DET_NO
                // 12 and TRAN_FLOW 345 give "12-345". bizRefNo is replaced by CRE_NO further down.
                sb.append(detNo).append("-").append(tranFlow);
                //保存凭证号
                DetailSysFiled.set(detailInfo, "VouhNo", sb.toString());
                //银行业务参考号
                DetailSysFiled.set(detailInfo, "bizRefNo", sb.toString());
                detailInfo.setBankDetailNo(detNo);
                //银行流水号
                DetailSysFiled.set(detailInfo, "BankSeqNo", detailElement.getChildTextTrim("TRAN_FLOW"));

                //对方行名
                String oppBankName = JDomUtils.getChildText(detailElement, "CADBank_Nm");
                detailInfo.setOppBankName(oppBankName);

                //交易时间
                String transTime = detailElement.getChildTextTrim("TRANTIME");
                String DATE_FORMAT = "yyyy/MM/dd";
                String TIME_FORMAT = "yyyy/MM/dd HH:mm:ss";
                // The time is built from REAL_TRANDATE, while the date comes from TRANDATE. Both
                // use slash-separated patterns, and a missing TRANTIME is filled in as 00:00:00.
                String completeDateTime = realTransDate;
                // With no TRANDATE, only the time is set, to the current moment, and the
                // transaction date stays unset. That date is what formatDate later receives for
                // the receipt number.
                if (StringUtils.isEmpty(transDate))
                    detailInfo.setTransTime(LocalDateTime.now());
                else {
                    if (StringUtils.isEmpty(transTime)) {
                        completeDateTime = completeDateTime+" 00:00:00";
                    } else {
                        completeDateTime =completeDateTime+" "+transTime;
                    }
                    // A date or date-time that does not match its pattern is logged and the row is
                    // skipped, so one bad row does not fail the response.
                    try {
                        detailInfo.setTransDate(LocalDate.parse(transDate,
                                DateTimeFormatter.ofPattern(DATE_FORMAT)));
                    } catch (Exception eTransDate) {
                        log.error(ShowTipUtil.getDetailTransDateParseErrorTips(transDate));
                        continue;
                    }

                    try {
                        detailInfo.setTransTime(LocalDateTime.parse(completeDateTime,
                                DateTimeFormatter.ofPattern(TIME_FORMAT)));
                    } catch (Exception eTransTime) {
                        log.error(ShowTipUtil.getDetailTransDateParseErrorTips(completeDateTime));
                        continue;
                    }
                }

                // DET is read again, and a missing element becomes "" so the marker searches below
                // can run.
                String REM_CTX2 = Objects.toString(detailElement.getChildTextTrim("DET"), "");
                // When DET contains SRC_NUMBER_SPLIT, the merchant request sequence is cut out of
                // it, and where it is cut depends on whether SRC_DETAIL_SPLIT is also present.
                int index = REM_CTX2.indexOf(CCB_DC_Constants.SRC_NUMBER_SPLIT);
                if (index != -1) {
                    if (REM_CTX2.indexOf(CCB_DC_Constants.SRC_DETAIL_SPLIT) != -1) {
                        // seqId is the text between the end of the number marker and the first
                        // detail marker. It is stored as KDRetFlag, as the KD flag and as the
                        // pay-side sequence id.
                        String seqId = REM_CTX2.substring(index
                                + CCB_DC_Constants.SRC_NUMBER_SPLIT.length(), REM_CTX2.indexOf(CCB_DC_Constants.SRC_DETAIL_SPLIT));
                        //保存 金蝶用商户请求流水号
                        DetailSysFiled.set(detailInfo, "KDRetFlag", seqId);
                        detailInfo.setKdFlag(seqId);
                        detailInfo.setPayBankDetailSeqID(seqId);
                    } else {
                        // 保存 金蝶用商户请求流水号
                        DetailSysFiled.set(detailInfo, "KDRetFlag", REM_CTX2.substring(0, index));
                        detailInfo.setPayBankDetailSeqID(REM_CTX2.substring(0, index));
                    }
                }else if (REM_CTX2.indexOf("-KD") != -1){
                    String batchNo = REM_CTX2.substring(0,REM_CTX2.indexOf("-KD"));
                    DetailSysFiled.set(detailInfo, "batchNo", batchNo);
                    DetailSysFiled.set(detailInfo, "KDRetFlag", "KD");
                }

                String CRE_NO = detailElement.getChildTextTrim("CRE_NO");
                // Replaces the "DET_NO-TRAN_FLOW" bizRefNo set above with CRE_NO.
                DetailSysFiled.set(detailInfo, "bizRefNo", CRE_NO);

                // When MESSAGE equals either configured DETAIL_KD value, any KDRetFlag set above
                // is removed. batchNo is kept.
                if (PropertiesConstants.getValue("DETAIL_KD_1").equals(
                        message)
                        || PropertiesConstants.getValue("DETAIL_KD_2").equals(
                        message)) {
                    // 上收下拨没有KD，去除
                    DetailSysFiled.delete(detailInfo,"KDRetFlag");
                }
                // MatchRule builds the row's JSON from the element, and serialNo and Amount are
                // added to it. This JSON is an input to getReceiptNo, so changing these keys
                // changes the receipt numbers generated.
                String jsonStr = MatchRule.getInstance().getDetailJsonWithStructuredData(detailElement);
                JSONObject jsonObject = JSONObject.parseObject(jsonStr);
                // 添加 银行流水号字段
                jsonObject.put("serialNo", tranFlow);
                // 添加 交易金额字段
                jsonObject.put("Amount", amtStr);
                detailInfo.setJsonMap(jsonObject.toJSONString());

                // 生成流水号信息
                String receiptNo = MatchRule.getInstance().getReceiptNo(
                        accNo, LocalDateUtil.formatDate(detailInfo.getTransDate()),
                        detailInfo.getJsonMap());
                // The cash sweep suffix is added before the duplicate check, so repeats are
                // counted on the suffixed value.
                receiptNo = handTransUpReceiptNo(det,receiptNo);
                // The first occurrence keeps the base number and is recorded with 0. Later repeats
                // get a zero-padded count, giving R, R-0001, R-0002.
                if (countMap.containsKey(receiptNo)){
                    int count = countMap.get(receiptNo) + 1;
                    countMap.put(receiptNo,count);
                    receiptNo = receiptNo + "-" + String.format("%04d",count);
                }else{
                    countMap.put(receiptNo,0);
                }
                detailInfo.setReceiptNo(receiptNo);
                list.add(detailInfo);
            }

        } else if (isNoDetilRspCode(rspCode)) {
            // A code listed in isNoDetilRspCode means the query succeeded with nothing to report.
            log.info("返回没有交易明细的返回码:" + rspCode);
            return new ArrayList<DetailInfo>();
        } else {
            throw EBExceiptionUtil.serviceException(ShowTipUtil.getResponseErrorTips(rspCode,response.getResponseMessage()));
        }
        return list;
    }

    /**
     * Appends "_CASH_SWEEP" when det contains the configured CASH_SWEEP text, so "R1" becomes
     * "R1_CASH_SWEEP". A null or empty det leaves the number unchanged.
     */
    public static String  handTransUpReceiptNo(String det, String receiptNo) {
        // 上收下拨的明细在流水号后追加标识
        if (StringUtils.isNotEmpty(det) && det.contains(PropertiesConstants.getValue("CASH_SWEEP"))) {

            return receiptNo + "_CASH_SWEEP";
        }
        return receiptNo;
    }
    /**
     * 解析明细返回报文
     *
     * @param rqst 明细请求
     * @param rspStr 明细返回报文
     * @return 明细返回类
     */
    public List<DetailInfo> parseCaiZiDetail(BankDetailRequest rqst, String rspStr) throws EBServiceException {

        // The raw text is parsed directly, without preTreatXML.
        Element root = CCB_DC_Parser.parseString2Root(rspStr);
        BankResponse response = CCB_DC_Parser.parseResponse(root);

        List<DetailInfo> list = new ArrayList<DetailInfo>(16);
        String rspCode = response.getResponseCode();

        if ("000000".equalsIgnoreCase(rspCode)) {
            Element txInfo = root.getChild("TX_INFO");

            // This layout carries the account in ACC_NO. The request's account number is used when
            // the element is absent.
            String accNo = root.getChildText("ACC_NO");
            // 部分返回报文没有账号，尝试从请求参数中获取
            if(accNo == null){
                accNo = rqst.getAcnt().getAccNo();
            }

            String err_level = root.getChildText("ERR_LEVEL");
            if (!StringUtils.isEmpty(err_level)) {
                String err_msg = String.format(ResManager.loadKDString("银行返回错误消息:%s。", "DetailParser_3", "ebg-aqap-banks-ccb-dc", new Object[0]), root.getChildText("ERR_MSG"));

                log.info(err_msg);
                throw EBExceiptionUtil.serviceException(ShowTipUtil.getResponseErrorTips(rspCode,root.getChildText("ERR_MSG")));
            }

            Element DETAILLIST = txInfo.getChild("DETAILLIST");
            List<Element> detail = DETAILLIST.getChildren("DETAILINFO");

            if (detail == null || 0 == detail.size()) {
                log.info("返回DETAIL节点: null == detail || 0 == detail.size()");
                return new ArrayList<DetailInfo>();
            }

            String totalPage = txInfo.getChildTextTrim("TOTAL_PAGE");
            if ("0".equalsIgnoreCase(totalPage)) {
                return list;
            }

            // 流水号唯一性校验
            Map<String,Integer> countMap = new HashMap<>(16);

            for (Element detailElement : detail) {

                String oppAccNo = detailElement.getChildTextTrim("ACC_NO2");
                String oppAccName = detailElement.getChildTextTrim("ACC_NAME2");


                // Currency is checked per row here. A row without CURR_COD is skipped and later
                // rows are still parsed.
                String currencyType = detailElement.getChildTextTrim("CURR_COD");
                if(StringUtils.isEmpty(currencyType)){
                    log.error(ShowTipUtil.getDetailCurrencyEmptyTips());
                    continue;
                }

                String oppBankName = detailElement.getChildTextTrim("OPPO_OPAC_BRCH");

                DetailInfo detailInfo = new DetailInfo();
                detailInfo.setOppAccNo(oppAccNo);
                detailInfo.setOppAccName(oppAccName);
                detailInfo.setCurrency(currencyType);
                detailInfo.setOppBankName(oppBankName);

                String drAmtStr = detailElement.getChildTextTrim("DR_AMT");
                String crAmtStr = detailElement.getChildTextTrim("CR_AMT");

                // Exactly one of DR_AMT and CR_AMT must have text. A row where both are empty or
                // both are filled is logged and skipped.
                if(StringUtils.isEmpty(drAmtStr)
                        && StringUtils.isEmpty(crAmtStr)){
                    log.error(ShowTipUtil.getDetailAmountEmptyErrorTips());
                    continue;
                }

                if(StringUtils.isNotEmpty(drAmtStr)
                        && StringUtils.isNotEmpty(crAmtStr)){
                    log.error(ShowTipUtil.getDetailAmountErrorTips());
                    continue;
                }

				// The side without text becomes zero. For example, DR_AMT 50 with no CR_AMT gives
				// debit 50 and credit 0.
				detailInfo.setDebitAmount(StringUtils.isEmpty(drAmtStr) ? BigDecimal.ZERO : new BigDecimal(drAmtStr));
				detailInfo.setCreditAmount(StringUtils.isEmpty(crAmtStr) ? BigDecimal.ZERO : new BigDecimal(crAmtStr));

                String balStr = detailElement.getChildTextTrim("BAL_AMT");
                if (!StringUtils.isEmpty(balStr)) {
                    detailInfo.setBalance(new BigDecimal(balStr));
                }

                String det = detailElement.getChildTextTrim("DET");
                String message = detailElement.getChildTextTrim("MESSAGE");

                detailInfo.setExplanation(composeMsg(det, message));

                // When MESSAGE equals CASH_SWEEP, ignoring case, a credit is marked as an
                // automatic transfer up and a debit as a transfer down.
                if (PropertiesConstants.getValue("CASH_SWEEP").equalsIgnoreCase(message)) {
                    if (StringUtils.isNotEmpty(crAmtStr)) {
                        detailInfo.setTransType("autotransup");
                    } else {
                        detailInfo.setTransType("autotransdown");
                    }
                }

                // TX_LOG_NO, or "" when missing, serves as the voucher number, bizRefNo and the
                // JSON serialNo.
                String bizRefNo = detailElement.getChildTextTrim("TX_LOG_NO");
                if(StringUtils.isEmpty(bizRefNo)){
                    bizRefNo = "";
                }
                DetailSysFiled.set(detailInfo,"VouhNo",bizRefNo);
                DetailSysFiled.set(detailInfo,"bizRefNo",bizRefNo);

                // The receipt date is TRANDATE with slashes removed, and it is "" when TRANDATE is
                // absent.
                String date = Objects.toString(detailElement.getChildTextTrim("TRANDATE"), "").replace("/", "");
                String jsonStr = MatchRule.getInstance().getDetailJsonWithStructuredData(detailElement);
                JSONObject jsonObject = JSONObject.parseObject(jsonStr);
                // 添加 银行流水号字段
                jsonObject.put("serialNo", bizRefNo);
                // 添加 交易金额字段
                if(detailInfo.getDebitAmount().compareTo(BigDecimal.ZERO)>0)
                    jsonObject.put("Amount", drAmtStr);
                if(detailInfo.getCreditAmount().compareTo(BigDecimal.ZERO)>0)
                    jsonObject.put("Amount", crAmtStr);

                detailInfo.setJsonMap(jsonObject.toJSONString());
                // 生成流水号信息
                String receiptNo = MatchRule.getInstance().getReceiptNo(accNo,date,detailInfo.getJsonMap());
                receiptNo = handTransUpReceiptNo(det,receiptNo);
                if (countMap.containsKey(receiptNo)){
                    int count = countMap.get(receiptNo) + 1;
                    countMap.put(receiptNo,count);
                    receiptNo = receiptNo + "-" + String.format("%04d",count);
                }else{
                    countMap.put(receiptNo,0);
                }
                detailInfo.setReceiptNo(receiptNo);

                //交易日期
                String strDate = detailElement.getChildTextTrim("TRANDATE");
                //交易时间
                String tx_time = detailElement.getChildTextTrim("TX_TM");

                // Dates here use compact yyyyMMdd and HHmmss patterns without separators.
                String DATE_FORMAT = "yyyyMMdd";
                String DATE_FORMAT0 = "yyyyMMdd HHmmss";
                // With no TRANDATE, only the time is set, to the current moment, and the
                // transaction date stays unset.
                if(StringUtils.isEmpty(strDate)){
                    //设置系统当前日期
                    detailInfo.setTransTime(LocalDateTime.now());
                }else{
                    try {
                        detailInfo.setTransDate(LocalDate.parse(strDate,
                                DateTimeFormatter.ofPattern(DATE_FORMAT)));
                    } catch (Exception eTransDate) {
                        log.error(ShowTipUtil.getDetailTransDateParseErrorTips(strDate));
                        continue;
                    }

                    // A missing TX_TM is filled in as "000000", which is midnight.
                    if (StringUtils.isEmpty(tx_time))
                        tx_time = "000000";

                    // The date and time are joined with one space to match "yyyyMMdd HHmmss".
                    String strDateTime = strDate + " " + tx_time;

                    //交易日期时间处理
                    try {
                        detailInfo.setTransTime(LocalDateTime.parse(strDateTime,
                                DateTimeFormatter.ofPattern(DATE_FORMAT0)));
                    } catch (Exception eDateTime) {
                        log.error(ShowTipUtil.getDetailTransDateParseErrorTips(strDateTime));
                        continue;
                    }
                }

                list.add(detailInfo);
            }

        } else if (isNoDetilRspCode(rspCode)) {
            log.info("返回没有交易明细的返回码:" + rspCode);
            return new ArrayList<DetailInfo>();
        } else {
            throw EBExceiptionUtil.serviceException(ShowTipUtil.getResponseErrorTips(rspCode,response.getResponseMessage()));
        }
        return list;
    }


    /**
     * 合并交易摘要信息
     *
     * @param det     交易摘要1
     * @param message 交易摘要2
     */
    public String composeMsg(String det, String message) {
        if (StringUtils.isEmpty(det) || StringUtils.isEmpty(message)
                || !det.trim().equalsIgnoreCase(message.trim())) {
            StringBuilder buffer = new StringBuilder();
            if (!StringUtils.isEmpty(message)) {
                buffer.append(message);
            }
            if (!StringUtils.isEmpty(det)) {
                if (!StringUtils.isEmpty(message)) {
                    buffer.append(',');
                }
                buffer.append(det);
            }

            return buffer.toString();
        }

        return message;
    }

    /**
     * Joins the no-detail codes with "_" and tests rspCode by substring search. A code therefore
     * matches when it appears anywhere in the joined text, including as part of a longer entry
     * such as "1261" inside "8212ZXXX1261".
     */
    public static boolean isNoDetilRspCode(String rspCode) {
        StringBuilder noDetailCode = new StringBuilder();
        noDetailCode.append("200001").append("_");
        noDetailCode.append("990000").append("_");
        noDetailCode.append("310211").append("_");
        noDetailCode.append("1261").append("_");
        noDetailCode.append("8440ZX310211").append("_");
        noDetailCode.append("8212ZXXX1261").append("_");
        noDetailCode.append("8230ZX200000").append("_");
        noDetailCode.append("8310ZX880002");

        return -1 != noDetailCode.toString().indexOf(rspCode);
    }
}
