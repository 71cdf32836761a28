/*
 * Describes the CCB_DC bank connector to the framework. baseConfigInit and metaDataInit set the
 * transport defaults and the bank's identity. The getters supply the configurable front-proxy,
 * login and SFTP fields, the service classes for each business request, the batch sequence
 * generator, and the rules for numbering and deduplicating transaction details. The only state is
 * the public key-name constants, which double as the keys of the login fields, so other code can
 * read configured values back by the same names. Each list or map getter builds a fresh collection
 * on every call.
 */
package kd.ebg.aqap.banks.ccb.dc;

import com.google.common.collect.Lists;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.ccb.dc.services.balance.FixedBalanceImpl;
import kd.ebg.aqap.banks.ccb.dc.services.balance.HisBalanceImpl;
import kd.ebg.aqap.banks.ccb.dc.services.balance.TodayBalanceImpl;
import kd.ebg.aqap.banks.ccb.dc.services.balancereconciliation.BalanceReconciliationImpl;
import kd.ebg.aqap.banks.ccb.dc.services.balancereconciliation.BalanceStatementImpl;
import kd.ebg.aqap.banks.ccb.dc.services.credit.business.OpenCreditPretreatImpl;
import kd.ebg.aqap.banks.ccb.dc.services.credit.business.accept.AcceptCreditImpl;
import kd.ebg.aqap.banks.ccb.dc.services.credit.business.modify.ModifyCreditImpl;
import kd.ebg.aqap.banks.ccb.dc.services.credit.business.open.OpenCreditImpl;
import kd.ebg.aqap.banks.ccb.dc.services.credit.business.open.QueryOpenCreditImpl;
import kd.ebg.aqap.banks.ccb.dc.services.credit.business.payment.PaymentCreditImpl;
import kd.ebg.aqap.banks.ccb.dc.services.credit.business.refusePayment.RefuseCreditImpl;
import kd.ebg.aqap.banks.ccb.dc.services.credit.downloadFile.DownloadFileImpl;
import kd.ebg.aqap.banks.ccb.dc.services.credit.query.CreditQueryDetailImpl;
import kd.ebg.aqap.banks.ccb.dc.services.credit.query.QuryCreditImpl;
import kd.ebg.aqap.banks.ccb.dc.services.credit.query.QuryCreditPretreatImpl;
import kd.ebg.aqap.banks.ccb.dc.services.credit.received.CreditReceivedImpl;
import kd.ebg.aqap.banks.ccb.dc.services.credit.received.CreditReceivedPretreatImpl;
import kd.ebg.aqap.banks.ccb.dc.services.detail.HisDetailImpl;
import kd.ebg.aqap.banks.ccb.dc.services.detail.TodayDetailImpl;
import kd.ebg.aqap.banks.ccb.dc.services.payment.CCB_DC_BankBatchSeqIdCreator;
import kd.ebg.aqap.banks.ccb.dc.services.payment.PretreatmentImpl;
import kd.ebg.aqap.banks.ccb.dc.services.payment.batchindividualpay.PaymentImpl;
import kd.ebg.aqap.banks.ccb.dc.services.payment.batchindividualpay.QueryPaymentImpl;
import kd.ebg.aqap.common.constant.DetailUniqueTypeEnum;
import kd.ebg.aqap.common.framework.bank.meta.BankMetaDataCollector;
import kd.ebg.aqap.common.framework.bank.meta.template.FBEMetaDataTemplate;
import kd.ebg.aqap.common.framework.properties.BankPropertyConfig;
import kd.ebg.egf.common.framework.bank.api.IBankBatchSeqIDCreator;
import kd.ebg.egf.common.framework.bank.api.IBankDetailSeqIDCreator;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.framework.conf.BankLoginConfigUtil;
import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;

/**
 * 外联平台包装包
 *
 */
public class CcbDcMetaDataImpl extends FBEMetaDataTemplate implements BankMetaDataCollector {
	/**
	 * Key names of the bank login fields built in getBankLoginBanksConfig; CIPH holds the key
	 * "PASSWORD" for the operator password.
	 */
	public static final String CUST_ID= "CUST_ID";
	public static final String USER_ID = "USER_ID";
	public static final String CIPH = "PASSWORD";
	/**
	 * Keys of the front-proxy fields from getFrontProxyConfig. The protocol key is camel-cased
	 * while the other three use an underscore, so readers must use these exact strings.
	 */
	public static final String frontProxy_protocol = "frontProxyProtocol";
	public static final String frontProxy_ip = "frontProxy_ip";
	public static final String frontProxy_port = "frontProxy_port";
	public static final String frontProxy_timeOut = "frontProxy_timeOut";
	//测试系统日期
	public static final String TEST_DATE = "TEST_DATE";  //TEST_DATE
	/**
	 * Key of the channel customer number; per its field hint it is used by the newer
	 * electronic-bill interfaces and is configured only on the bank's advice.
	 */
	public static final String QD_ID = "QD_ID";
	/**
	 * Key of the absolute path where files are stored after upload, added to the SFTP settings
	 * just before the certificate field.
	 */
	public static final String SFTP_PATH = "SFTP_PATH";
	/**
	 * Transport defaults: TCP exchange, a timeout value of 3 and GB18030 encoding, which covers
	 * the Chinese text carried in bank messages.
	 */
	@Override
	public void baseConfigInit() {
		setExchangeProtocol("TCP");
		setTimeOut(3);
		setCharSet("GB18030");
	}

	/**
	 * Display names are loaded through ResManager so they follow the user's language. The version
	 * name and the description share resource key CcbDcMetaDataImpl_1, so they always show the
	 * same text.
	 */
	@Override
	public void metaDataInit() {
		setBankName(ResManager.loadKDString("中国建设银行", "CcbDcMetaDataImpl_0", "ebg-aqap-banks-ccb-dc", new Object[0]));
		setBankVersionID("CCB_DC");
		setBankShortName("CCB");
		setBankVersionName(ResManager.loadKDString("中国建设银行外联版", "CcbDcMetaDataImpl_1", "ebg-aqap-banks-ccb-dc", new Object[0]));
		setDescription(ResManager.loadKDString("中国建设银行外联版", "CcbDcMetaDataImpl_1", "ebg-aqap-banks-ccb-dc", new Object[0]));
		// An empty key-name list is registered, so no key names are declared for this bank.
		List<String> keyNames = Lists.newArrayList();
		setKeyNames(keyNames);
	}

	/**
	 * Fields for the local proxy service. The port defaults to 2302 and is typed as an integer
	 * port; its hint says the batch payroll interfaces 6w2102 and 6w0111 need the proxy on the
	 * same server as the bank's front machine. The protocol (default HTTP) and the timeout
	 * (default 5, in minutes per its label) are hidden from the form.
	 */
	@Override
	public List<BankLoginConfig> getFrontProxyConfig() {
		return Lists.newArrayList(
				BankLoginConfigUtil.getMlBankLoginConfig(frontProxy_port, new MultiLangEnumBridge("金蝶代理服务端口号","CcbDcMetaDataImpl_2", "ebg-aqap-banks-ccb-dc"),
						new MultiLangEnumBridge("金蝶代理服务端口号，批量代发6w2102,6w0111接口需要与银行前置机部署在同一台服务器","CcbDcMetaDataImpl_3", "ebg-aqap-banks-ccb-dc"), "2302", false, false)
				.set2IntegerPort(),
				BankLoginConfigUtil.getMlBankLoginConfig(frontProxy_protocol, new MultiLangEnumBridge("金蝶代理服务通讯协议。","CcbDcMetaDataImpl_4", "ebg-aqap-banks-ccb-dc"), "HTTP",
						true, true).setHidden(true),
				BankLoginConfigUtil.getMlBankLoginConfig(frontProxy_timeOut, new MultiLangEnumBridge("金蝶代理服务超时设置（分钟）","CcbDcMetaDataImpl_5", "ebg-aqap-banks-ccb-dc"), "5", false,
						true)
						.set2Integer()
						.setHidden(true));
	}

	/**
	 * Login fields for the bank channel, in display order: customer number, operator ID, operator
	 * password, test-system date and channel customer number. Only the password passes the extra
	 * trailing flag, the same flag given to the SFTP password. Per its hint, TEST_DATE is set only
	 * when the test server's date differs from the current date and stays empty in production.
	 */
	@Override
	public List<BankLoginConfig> getBankLoginBanksConfig() {
		return Lists.newArrayList(
				BankLoginConfigUtil.getMlBankLoginConfig(CUST_ID,new MultiLangEnumBridge("网银客户号","CcbDcMetaDataImpl_6", "ebg-aqap-banks-ccb-dc"),new MultiLangEnumBridge("标识企业身份，与网银的客户号一致。","CcbDcMetaDataImpl_7","ebg-aqap-banks-ccb-dc" ),"", false, false),
				BankLoginConfigUtil.getMlBankLoginConfig(USER_ID, new MultiLangEnumBridge("操作员号","CcbDcMetaDataImpl_8", "ebg-aqap-banks-ccb-dc"), new MultiLangEnumBridge("用户号/操作员号/提交人号/审核IC卡的卡号。","CcbDcMetaDataImpl_9", "ebg-aqap-banks-ccb-dc"),
						"", false, false),
				BankLoginConfigUtil.getMlBankLoginConfig(CIPH,new MultiLangEnumBridge("操作员密码","CcbDcMetaDataImpl_10", "ebg-aqap-banks-ccb-dc"), new MultiLangEnumBridge("密码","CcbDcMetaDataImpl_11", "ebg-aqap-banks-ccb-dc"), "", false,
						false, true),
				BankLoginConfigUtil.getMlBankLoginConfig(TEST_DATE, new MultiLangEnumBridge("银行测试系统日期","CcbDcMetaDataImpl_12", "ebg-aqap-banks-ccb-dc"),
						new MultiLangEnumBridge(
								"测试服务器日期非当前系统日期时设置，用于测试电票，正式环境留空。","CcbDcMetaDataImpl_13", "ebg-aqap-banks-ccb-dc"), "", false, true)
						.set2Date8(),
				BankLoginConfigUtil.getMlBankLoginConfig(QD_ID, new MultiLangEnumBridge("渠道客户号","CcbDcMetaDataImpl_14", "ebg-aqap-banks-ccb-dc"),
						new MultiLangEnumBridge(
								"新一代电票接口使用，若需要配置请咨询银行。","CcbDcMetaDataImpl_15", "ebg-aqap-banks-ccb-dc"), "", false, true)
		);
	}

	/**
	 * Returns true, declaring that this bank supports exclusive bank login.
	 */
	@Override
	public boolean isSupportExclusiveBankLogin() {
		return true;
	}

	/**
	 * Service classes registered for this bank, grouped by business: balances, details, and
	 * submit/query pairs for batch card payroll, corporate, intermediary-platform payroll,
	 * individual and overseas payments. The list also holds a payment pretreatment step, balance
	 * statement and reconciliation, and the credit services. Several groups share the simple names
	 * PaymentImpl and QueryPaymentImpl, so all but the imported pair are written with full package
	 * names; a new group must follow the same pattern to avoid a name clash.
	 */
	@Override
	public List<Class<? extends IBankService>> getBizImplClasses() {
		return Lists.newArrayList(
				HisBalanceImpl.class, // 查询历史余额
				TodayBalanceImpl.class, // 查询当日余额
				FixedBalanceImpl.class, // 查询定活期余额

				HisDetailImpl.class, // 查询历史交易明细
				TodayDetailImpl.class, // 查询当日交易明细

				PaymentImpl.class, // 银行卡批量代发-交易提交
				QueryPaymentImpl.class, // 银行卡批量代发-查询交易结果
				kd.ebg.aqap.banks.ccb.dc.services.payment.company.PaymentImpl.class, // 对公支付，提交交易接口
				kd.ebg.aqap.banks.ccb.dc.services.payment.company.QueryPaymentImpl.class, // 查询交易结果
				kd.ebg.aqap.banks.ccb.dc.services.payment.income.PaymentImpl.class, // 中间业务平台代发接口，提交
				kd.ebg.aqap.banks.ccb.dc.services.payment.income.QueryPaymentImpl.class, // 中间业务平台代发接口，查询
				kd.ebg.aqap.banks.ccb.dc.services.payment.individual.PaymentImpl.class, // 对私支付，提交交易接口
				kd.ebg.aqap.banks.ccb.dc.services.payment.individual.QueryPaymentImpl.class, // 查询交易结果
				PretreatmentImpl.class,
				
				
                BalanceStatementImpl.class,
                BalanceReconciliationImpl.class,
          
        
                // 信保通
                CreditReceivedPretreatImpl.class,
                CreditReceivedImpl.class,

                QuryCreditPretreatImpl.class,
                QuryCreditImpl.class,
                PaymentCreditImpl.class,

                RefuseCreditImpl.class,
                AcceptCreditImpl.class,
                ModifyCreditImpl.class,
                OpenCreditImpl.class,
                OpenCreditPretreatImpl.class,
                QueryOpenCreditImpl.class,
                QuryCreditPretreatImpl.class,
                QuryCreditImpl.class,
                CreditQueryDetailImpl.class,
                DownloadFileImpl.class,
                kd.ebg.aqap.banks.ccb.dc.services.payment.oversea.PaymentImpl.class,// 境外支付
                kd.ebg.aqap.banks.ccb.dc.services.payment.oversea.QueryPaymentImpl.class
        );
	}

	/**
	 * The single batch sequence generator is CCB_DC_BankBatchSeqIdCreator.
	 */
	@Override
	public List<Class<? extends IBankBatchSeqIDCreator>> getBatchSeqIDClasses() {
		return Lists.newArrayList(CCB_DC_BankBatchSeqIdCreator.class);
	}

	/**
	 * No detail sequence generator is registered, so the list is empty.
	 */
	@Override
	public List<Class<? extends IBankDetailSeqIDCreator>> getDetailSeqIDClasses() {
		return Lists.newArrayList();
	}

	/**
	 * A new BankBusinessConfig is created on each call.
	 */
	@Override
	public BankPropertyConfig getPropertyConfig() {
		return new BankBusinessConfig();
	}

	/**
	 * Detail numbering rule stored under the key "default". It maps each of six detail fields to
	 * itself: accNo, oppAccNo, transDate, Amount, cdFlag and serialNo. "Amount" is capitalised
	 * unlike the others, so lookups must use that exact case.
	 */
	@Override
	public Map<String, Map<String, String>> getDetailNoRule() {
		// With the default load factor, a 16-slot HashMap resizes only after 12 entries; the six
		// rules stay below that.
		Map<String, Map<String, String>> detailNoRuleMap = new HashMap<>(16);
		Map<String, String> ruleMap = new HashMap<>(16);
	    ruleMap.put("accNo", "accNo");
        ruleMap.put("oppAccNo", "oppAccNo");
        ruleMap.put("transDate", "transDate");
        ruleMap.put("Amount", "Amount");
        ruleMap.put("cdFlag", "cdFlag");
        ruleMap.put("serialNo", "serialNo");
		detailNoRuleMap.put("default", ruleMap);
		return detailNoRuleMap;
	}

	/**
	 * Fields that together identify a detail record, each typed as a string. LinkedHashMap keeps
	 * insertion order, so iteration yields accNo, TRANDATE, DET_NO, TRAN_FLOW in that sequence.
	 */
	@Override
	public Map<String, String> getDetailUniqueRule() {
		Map<String, String> detailNoRule = new LinkedHashMap<>(16);
		detailNoRule.put("accNo", DetailUniqueTypeEnum.STRING.getType());
		detailNoRule.put("TRANDATE", DetailUniqueTypeEnum.STRING.getType());
		detailNoRule.put("DET_NO", DetailUniqueTypeEnum.STRING.getType());
		detailNoRule.put("TRAN_FLOW", DetailUniqueTypeEnum.STRING.getType());
		return detailNoRule;
	}
	/**
	 * Builds the SFTP settings used to move attachment files, in form order: IP, port, charset,
	 * upload path, download path, user, password, storage path and certificate file.
	 */
	@Override
	public List<BankLoginConfig> getAttachmentSFTPConfig() {

		// The upload path defaults to "/", the SFTP service's current directory, and takes a
		// relative path. setMlDescs attaches two description lines in place of a single
		// description.
		BankLoginConfig sftpUpload = BankLoginConfigUtil.getMlBankLoginConfig("upload_sftp_path",
				new MultiLangEnumBridge("SFTP文件上传路径", "CcbDcMetaDataImpl_25", "ebg-aqap-banks-ccb-dc"), "/", false, true);
		sftpUpload.setMlDescs(Lists.newArrayList(
		        new MultiLangEnumBridge("SFTP文件上传路径，请填写SFTP服务下相对路径，用于上传业务相关文件。默认为当前目录。", "CcbDcMetaDataImpl_261", "ebg-aqap-banks-ccb-dc"),
		        new MultiLangEnumBridge("备注：如果有变更，请填写真实路径，示例：/sftp/upload。", "CcbDcMetaDataImpl_262", "ebg-aqap-banks-ccb-dc")));
		// The storage path also defaults to "/". Per its hint it is absolute, for example
		// D:/TEST/upload, and its value must be obtained from the bank.
		BankLoginConfig sftpPath = BankLoginConfigUtil.getMlBankLoginConfig(SFTP_PATH,
                new MultiLangEnumBridge("文件上传后存放路径", "CcbDcMetaDataImpl_35", "ebg-aqap-banks-ccb-dc"), "/", false, true);
        sftpPath.setMlDescs(Lists.newArrayList(
                new MultiLangEnumBridge("文件上传后存放路径，请填写绝对路径，用于上传业务相关文件。", "CcbDcMetaDataImpl_361", "ebg-aqap-banks-ccb-dc"),
                new MultiLangEnumBridge("备注：该内容需要咨询银行，示例：D:/TEST/upload。", "CcbDcMetaDataImpl_362", "ebg-aqap-banks-ccb-dc")));
        // host and port are not declared in this class, so they are inherited fields that supply
        // the IP and port defaults. The port is capped at 65535, the highest TCP port number.
        List<BankLoginConfig> sftpConfigs = Lists.newArrayList(
		        BankLoginConfigUtil.getMlBankLoginConfig("upload_sftp_ip", new MultiLangEnumBridge("SFTP服务器IP地址", "CcbDcMetaDataImpl_20", "ebg-aqap-banks-ccb-dc"),
		                new MultiLangEnumBridge("SFTP服务器IP地址，一般部署到银行前置机服务器，用于上传下载文件", "CcbDcMetaDataImpl_21", "ebg-aqap-banks-ccb-dc"),
		                host, false, true),
		        BankLoginConfigUtil
		                .getMlBankLoginConfig("upload_sftp_port", new MultiLangEnumBridge("SFTP端口号", "CcbDcMetaDataImpl_22", "ebg-aqap-banks-ccb-dc"),
		                        new MultiLangEnumBridge("开放银企访问的SFTP端口号，请确保银企可访问", "CcbDcMetaDataImpl_23", "ebg-aqap-banks-ccb-dc"), port, false, true).set2Integer()
		                        .set2MaxValueNum(65535),
		        BankLoginConfigUtil.getMlBankLoginConfig("upload_sftp_charset", new MultiLangEnumBridge("字符集", "CcbDcMetaDataImpl_24", "ebg-aqap-banks-ccb-dc"),
		                "UTF-8", true, true),
		        sftpUpload,
		        BankLoginConfigUtil.getMlBankLoginConfig("download_sftp_path",
		                new MultiLangEnumBridge("SFTP文件下载路径", "CcbDcMetaDataImpl_27", "ebg-aqap-banks-ccb-dc"),
		                new MultiLangEnumBridge("文件下载的路径", "CcbDcMetaDataImpl_28", "ebg-aqap-banks-ccb-dc"), "/", false, true),
		        BankLoginConfigUtil.getMlBankLoginConfig("upload_sftp_user",
		                new MultiLangEnumBridge("登录SFTP服务器使用的用户名", "CcbDcMetaDataImpl_29", "ebg-aqap-banks-ccb-dc"), "", false, true),
		        BankLoginConfigUtil.getMlBankLoginConfig("upload_sftp_cipher",
		                new MultiLangEnumBridge("登录SFTP服务器使用的密码", "CcbDcMetaDataImpl_30", "ebg-aqap-banks-ccb-dc"), "", false, true, true),
		        sftpPath);
		// The certificate field takes an extra "upload" argument and is appended after the list is
		// built, so it always comes last. Its description says that either a password or a
		// certificate is enough.
		BankLoginConfig mlBankLoginConfig = BankLoginConfigUtil.getMlBankLoginConfig("upload_sftp_cert_path",
                new MultiLangEnumBridge("SFTP本机证书文件", "CcbDcMetaDataImpl_31", "ebg-aqap-banks-ccb-dc"), "", false, true, "upload");
        mlBankLoginConfig.setDesc(new MultiLangEnumBridge("密码和证书文件选择一种即可", "CcbDcMetaDataImpl_32", "ebg-aqap-banks-ccb-dc"));
        sftpConfigs.add(mlBankLoginConfig);
		return sftpConfigs;
	}

}
