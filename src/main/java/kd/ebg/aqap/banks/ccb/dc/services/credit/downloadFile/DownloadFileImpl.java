package kd.ebg.aqap.banks.ccb.dc.services.credit.downloadFile;

import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.ccb.dc.services.CCB_DC_Packer;
import kd.ebg.aqap.banks.ccb.dc.services.CCB_DC_Parser;
import kd.ebg.aqap.business.file.atomic.AbstractDownloadImpl;
import kd.ebg.aqap.business.file.atomic.IDownload;
import kd.ebg.aqap.common.core.utils.Sequence;
import kd.ebg.aqap.common.entity.biz.file.DownLoadFileRequest;
import kd.ebg.aqap.common.entity.biz.file.DownloadFileDetail;
import kd.ebg.aqap.common.framework.utils.ParserUtils;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

/**
 * 国结文件下载接口
 */
public class DownloadFileImpl extends AbstractDownloadImpl implements IDownload
{

    @Override
    public String pack(List<DownloadFileDetail> list)
    {
        String request_sn = String.valueOf(Sequence.gen16NumSequence());
        Element header = CCB_DC_Packer.createTransactionHeader("NWL906", request_sn);
        //交易信息块
        Element txInfo = new Element("TX_INFO");
        JDomUtils.addChild(txInfo, "File_Id_No", list.get(0).getFileId());
        return CCB_DC_Packer.packAll2XML(header, txInfo);
    }

    @Override
    public List<DownloadFileDetail> parse(List<DownloadFileDetail> list, String responStr)
    {
        Element root = CCB_DC_Parser.parseString2Root(responStr);
        BankResponse response = CCB_DC_Parser.parseResponse(root);
        ParserUtils.checkRspCode(response, "000000");
        Element txInfo = root.getChild("TX_INFO");
        //交易明细信息块（可重复）
        Element LIST = txInfo.getChild("LIST");
        String FILE_NAME = ParserUtils.checkUnNullableElement(LIST, "FILE_NAME");//附件名称
        list.get(0).setFileName(FILE_NAME);
        return list;
    }

    @Override
    public String getDeveloper()
    {
        return "simon";
    }

    @Override
    public String getBizCode()
    {
        return "NWL906";
    }

    @Override
    public String getBizDesc()
    {
        return ResManager.loadKDString("国结文件下载服务", "DownloadFileImpl_0", "ebg-aqap-banks-ccb-dc", new Object[0]);
    }

    @Override
    public boolean match(DownLoadFileRequest downLoadFileRequest)
    {
        return false;
    }

    /**
     * 先按标准流程取得文件名，再通过6W0111交易传输文件
     *
     * @param list
     */
    @Override
    public void doBankBussiness(List<DownloadFileDetail> list)
    {
        super.doBankBussiness(list);
        //6W0111为文件传输的专用交易，按FileName传输文件
        String reqStr = pack2(list);
        String reStr = doBussiness(reqStr);
        //解析返回报文
        parse2(list, reStr);
    }

    /**
     * 打包报文，结构块（SOURCE：文件名 ； FILEPATH：文件所在路径  ； LOCAL_REMOTE     本地文件与远程文件标志位：0-远程文件  1-本地文件）
     */
    public String pack2(List<DownloadFileDetail> list)
    {
        String request_sn = String.valueOf(Sequence.gen16NumSequence());
        Element header = CCB_DC_Packer.createTransactionHeader("6W0111", request_sn);//文件传输的专用交易码
        //交易信息块
        Element txInfo = new Element("TX_INFO");
        JDomUtils.addChild(txInfo, "SOURCE", list.get(0).getFileName());
        JDomUtils.addChild(txInfo, "FILEPATH", "CCMSHD");//文件所在路径
        JDomUtils.addChild(txInfo, "LOCAL_REMOTE", "0");
        return CCB_DC_Packer.packAll2XML(header, txInfo);
    }

    public List<DownloadFileDetail> parse2(List<DownloadFileDetail> list, String responStr)
    {
        Element root = CCB_DC_Parser.parseString2Root(responStr);
        BankResponse response = CCB_DC_Parser.parseResponse(root);
        ParserUtils.checkRspCode(response, "000000");
        return list;
    }
}
