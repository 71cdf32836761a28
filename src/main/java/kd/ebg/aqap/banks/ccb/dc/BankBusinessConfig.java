/*
 * Defines the CCB_DC bank's configurable parameters as static PropertyConfigItem objects, and
 * provides static accessors that turn their current values into booleans or strings.
 * getAllPropertyConfigItems builds the list for configuration: it starts from the superclass's
 * additional items, appends this bank's items, then passes the list to specialAccNoTypeMl with the
 * account-type choices. The yes/no switches are read with no account, through getCurrentValue or
 * getCurrentValueAsBoolean. Items built with isAccNo(true) are read through
 * getCurrentValueWithObjectID, using the account number the caller passes. The static items are
 * built once and shared by every instance and by every accessor, so one definition serves both the
 * listing and the lookups.
 */
package kd.ebg.aqap.banks.ccb.dc;

import com.google.common.collect.Lists;

import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.common.framework.properties.BankAcntPropertyConfig;
import kd.ebg.aqap.common.framework.properties.BankPropertyConfig;
import kd.ebg.aqap.common.framework.properties.BankPropertyConfigType;
import kd.ebg.aqap.common.framework.properties.LinkPayConfig;
import kd.ebg.aqap.common.framework.properties.PropertyConfigItem;
import kd.ebg.egf.common.constant.ConfigInputType;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;

/**
 * Bank-specific configuration for the CCB_DC version, built on BankPropertyConfig; everything this
 * class adds is static apart from the three overridden instance methods.
 */
public class BankBusinessConfig extends BankPropertyConfig {


	/**
	 * Returns the fixed identifier "CCB_DC" for this bank version; changing it changes which
	 * version this configuration reports.
	 */
	public String getBankVersionID() {
		return "CCB_DC";
	}


	/**
	 * Collects every item this bank exposes for configuration; the static fields it lists are
	 * already initialized by then, because static initialization finishes before any instance
	 * method can run.
	 */
	public List<PropertyConfigItem> getAllPropertyConfigItems() {
		// The list returned here must be modifiable, because addAll and specialAccNoTypeMl are
		// both applied to it; an unmodifiable list would make addAll throw
		// UnsupportedOperationException.
		List<PropertyConfigItem> list = this.getBankAddtionalPropertyConfigItems(true, false, false, true, true);
		// Only the fields named here are added to the list; an item defined as a field but not
		// named here is never added by this method, so a new item needs an entry in this call.
		list.addAll(Lists.newArrayList(ccb_dc_isIndividualToCompany, ccb_dc_isBatchIndividualPay, ccb_dc_needPaymentConfirm, ccb_dc_needAcntValidate, ccb_dc_isAddKDFlagToPay,
				ccb_dc_InnerSalaryBillCode, ccb_dc_OutterSalaryBillCode, ccb_dc_SalaryUseofCode, ccb_dc_IncomeBillCode, ccb_dc_IncomeUseofCode, ccb_dc_BatchPayFileType, ccb_dc_TemplateType, ccb_dc_isShowLinkDetail, ccb_dc_MainAccount,
				ccb_dc_SALARY_SELECT, ccb_dc_SALARY_SAME_BANK, ccb_dc_SALARY_OTHER_BANK,
				ccb_dc_SALARY_BATCH_SIZE,
				ccb_dc_detail_choose
		));
		// Passes the list with three localized labels (ordinary, treasury, fixed-term) and the
		// three codes normal, caizi and fixed, in matching order; the code "caizi" is the one
		// isCaiZiAcnt compares against the account type.
		specialAccNoTypeMl(list, Lists.newArrayList(new MultiLangEnumBridge("普通类", "BankBusinessConfig_0", "ebg-aqap-banks-ccb-dc")
				, new MultiLangEnumBridge("财资类", "BankBusinessConfig_1", "ebg-aqap-banks-ccb-dc")
				, new MultiLangEnumBridge("定期户", "BankBusinessConfig_2", "ebg-aqap-banks-ccb-dc")), Lists.newArrayList("normal", "caizi", "fixed"));

		// Returns the same list object that was built above, so callers receive the superclass
		// items, this bank's items and whatever specialAccNoTypeMl added to it.
		return list;
	}


	/**
	 * Switch for paying individuals through the corporate payment interface, per its description
	 * 6W1303 routed to 6W8010; the labels yes and no pair with "true" and "false" in order, and
	 * the default is "false".
	 */
	private static final PropertyConfigItem ccb_dc_isIndividualToCompany = PropertyConfigItem.builder().
			mlName(new MultiLangEnumBridge("对私转对公接口付款", "BankBusinessConfig_3", "ebg-aqap-banks-ccb-dc")).
			key("ccb_dc_isIndividualToCompany").
			mlDesc(Lists.newArrayList(new MultiLangEnumBridge("是否采用对私(6W1303)转对公接口(6W8010)付款方式:", "BankBusinessConfig_4", "ebg-aqap-banks-ccb-dc"),
					new MultiLangEnumBridge("1)是：对私转为对公付款(即对私付款将走对公接口进行付款)", "BankBusinessConfig_5", "ebg-aqap-banks-ccb-dc"),
					new MultiLangEnumBridge("2)否：对私不转对公付款，默认方式", "BankBusinessConfig_6", "ebg-aqap-banks-ccb-dc"))).
			mlSourceNames(Lists.newArrayList(new MultiLangEnumBridge("是", "BankBusinessConfig_7", "ebg-aqap-banks-ccb-dc")
					, new MultiLangEnumBridge("否", "BankBusinessConfig_8", "ebg-aqap-banks-ccb-dc"))).
			sourceValues(Lists.newArrayList("true", "false")).
			defaultValues(Lists.newArrayList("false")).
			mustInput(Boolean.TRUE).
			build();

	/**
	 * Switch for sending individual payments through the batch salary interface (6W1301 per its
	 * description) instead of 6W1303; it is read by isBatchIndividualPay and defaults to "false".
	 */
	private static final PropertyConfigItem ccb_dc_isBatchIndividualPay = PropertyConfigItem.builder().
			mlName(new MultiLangEnumBridge("对私批量代发", "BankBusinessConfig_9", "ebg-aqap-banks-ccb-dc")).
			key("ccb_dc_isBatchIndividualPay").
			mlDesc(Lists.newArrayList(new MultiLangEnumBridge("对私付款(6W1303)是否采用批量代发(6W1301)方式:", "BankBusinessConfig_10", "ebg-aqap-banks-ccb-dc"),
					new MultiLangEnumBridge("1)是：批量代发(即对私付款将走批量代发接口)", "BankBusinessConfig_11", "ebg-aqap-banks-ccb-dc"),
					new MultiLangEnumBridge("2)否：不批量代发，默认采用", "BankBusinessConfig_12", "ebg-aqap-banks-ccb-dc"))).
			mlSourceNames(Lists.newArrayList(new MultiLangEnumBridge("是", "BankBusinessConfig_7", "ebg-aqap-banks-ccb-dc")
					, new MultiLangEnumBridge("否", "BankBusinessConfig_8", "ebg-aqap-banks-ccb-dc"))).
			sourceValues(Lists.newArrayList("true", "false")).
			defaultValues(Lists.newArrayList("false")).
			mustInput(Boolean.TRUE).
			build();

	/**
	 * Switch for whether a payment still needs approval in online banking. Per its description,
	 * "true" treats a bank success reply as submitted only, so status queries follow; "false", the
	 * default, treats the reply as a completed transaction.
	 */
	private static final PropertyConfigItem ccb_dc_needPaymentConfirm = PropertyConfigItem.builder().
			mlName(new MultiLangEnumBridge("付款是否需要网银审批。", "BankBusinessConfig_13", "ebg-aqap-banks-ccb-dc")).
			key("ccb_dc_needPaymentConfirm").
			mlDesc(Lists.newArrayList(new MultiLangEnumBridge("付款是否需要网银审批:", "BankBusinessConfig_14", "ebg-aqap-banks-ccb-dc"),
					new MultiLangEnumBridge("1)是：付款请求提交银行后，如果银行返回处理成功，则认为提交成功，之后需要进行付款状态查询.", "BankBusinessConfig_15", "ebg-aqap-banks-ccb-dc"),
					new MultiLangEnumBridge("2)否：付款请求提交银行后，如果银行返回处理成功，则认为交易成功。默认方式", "BankBusinessConfig_16", "ebg-aqap-banks-ccb-dc"))).
			mlSourceNames(Lists.newArrayList(new MultiLangEnumBridge("是", "BankBusinessConfig_7", "ebg-aqap-banks-ccb-dc")
					, new MultiLangEnumBridge("否", "BankBusinessConfig_8", "ebg-aqap-banks-ccb-dc"))).
			sourceValues(Lists.newArrayList("true", "false")).
			defaultValues(Lists.newArrayList("false")).
			mustInput(Boolean.TRUE).
			build();

	/**
	 * Switch for checking that account number and account name match before a same-bank payment,
	 * via interface 6W1101 per the description; it defaults to "false" and is read by
	 * needAcntValidate.
	 */
	private static final PropertyConfigItem ccb_dc_needAcntValidate = PropertyConfigItem.builder().
			mlName(new MultiLangEnumBridge("同行付款是否校验账号户名。", "BankBusinessConfig_17", "ebg-aqap-banks-ccb-dc")).
			key("ccb_dc_needAcntValidate").
			mlDesc(Lists.newArrayList(new MultiLangEnumBridge("同行付款是否需要账号户名匹配校验:", "BankBusinessConfig_18", "ebg-aqap-banks-ccb-dc"),
					new MultiLangEnumBridge("1)是：提交同行付款请求前，调用6W1101接口校验账号、户名是否匹配.", "BankBusinessConfig_19", "ebg-aqap-banks-ccb-dc"),
					new MultiLangEnumBridge("2)否：不校验账号、户名是否匹配。默认方式", "BankBusinessConfig_20", "ebg-aqap-banks-ccb-dc"))).
			mlSourceNames(Lists.newArrayList(new MultiLangEnumBridge("是", "BankBusinessConfig_7", "ebg-aqap-banks-ccb-dc")
					, new MultiLangEnumBridge("否", "BankBusinessConfig_8", "ebg-aqap-banks-ccb-dc"))).
			sourceValues(Lists.newArrayList("true", "false")).
			defaultValues(Lists.newArrayList("false")).
			mustInput(Boolean.TRUE).
			build();
	/**
	 * Unlike the other switches, its stored values are "addKDFlag" and "normal" rather than "true"
	 * and "false", with yes pairing to addKDFlag. isAddKDFlagToPay therefore compares against
	 * "addKDFlag", so the two must change together.
	 */
	private static final PropertyConfigItem ccb_dc_isAddKDFlagToPay = PropertyConfigItem.builder().
			mlName(new MultiLangEnumBridge("支付是否需要进行KD标记", "BankBusinessConfig_21", "ebg-aqap-banks-ccb-dc")).
			key("ccb_dc_isAddKDFlagToPay").
			mlDesc(Lists.newArrayList(new MultiLangEnumBridge("支付是否需要进行KD标记(摘要中加入KD标记,区分付款是否由银企发起，影响:电子回单摘要会附带KD标记，付款摘要长度增加):", "BankBusinessConfig_22", "ebg-aqap-banks-ccb-dc"),
					new MultiLangEnumBridge("1)是 ：摘要加入KD标记", "BankBusinessConfig_23", "ebg-aqap-banks-ccb-dc"),
					new MultiLangEnumBridge("2)否 ：摘要不加入KD标记，默认方式", "BankBusinessConfig_24", "ebg-aqap-banks-ccb-dc"))).
			mlSourceNames(Lists.newArrayList(new MultiLangEnumBridge("是", "BankBusinessConfig_7", "ebg-aqap-banks-ccb-dc")
					, new MultiLangEnumBridge("否", "BankBusinessConfig_8", "ebg-aqap-banks-ccb-dc"))).
			sourceValues(Lists.newArrayList("addKDFlag", "normal")).
			defaultValues(Lists.newArrayList("normal")).
			mustInput(Boolean.TRUE).
			build();

	/**
	 * Per-account bill code for same-bank salary payments, sent as BILL_CODE of 6W1303 per the
	 * description; it has no default, so an account with nothing configured gets whatever
	 * getCurrentValueWithObjectID returns for an unset value.
	 */
	private static final PropertyConfigItem ccb_dc_InnerSalaryBillCode = PropertyConfigItem.builder()
			.mlName(new MultiLangEnumBridge("同行代发编号", "BankBusinessConfig_29", "ebg-aqap-banks-ccb-dc"))
			.key("ccb_dc_InnerSalaryBillCode")
			.mlDesc(Lists.newArrayList(
					new MultiLangEnumBridge("同行代发编号（BILL_CODE）：代发/对私付款业务使用。","BankBusinessConfig_30", "ebg-aqap-banks-ccb-dc"),
					new MultiLangEnumBridge("此配置使用付款接口及字段有：6W1303（单笔代发代扣交易）接口BILL_CODE（代发代扣编号）。", "BankBusinessConfig_301", "ebg-aqap-banks-ccb-dc")
			))
			.isAccNo(true)
			.defaultValues(null).build();

	/**
	 * Per-account bill code for cross-bank salary payments, which per the description goes into
	 * BILL_CODE of the nationwide batch interface 6W2100; it has no default value.
	 */
	private static final PropertyConfigItem ccb_dc_OutterSalaryBillCode = PropertyConfigItem.builder()
			.mlName(new MultiLangEnumBridge("跨行代发编号", "BankBusinessConfig_31", "ebg-aqap-banks-ccb-dc"))
			.key("ccb_dc_OutterSalaryBillCode")
			.mlDesc(Lists.newArrayList(
					new MultiLangEnumBridge("代发编号（BILL_CODE）：代发/对私付款业务使用，此配置使用付款接口及字段有：6W2100（全国批量代发代扣交易）接口BILL_CODE(代发代扣编号)。","BankBusinessConfig_32", "ebg-aqap-banks-ccb-dc")))
			.isAccNo(true)
			.defaultValues(null).build();

	/**
	 * Per-account usage code for salary payments, sent as USEOF_CODE of 6W1303; it is the only
	 * per-account code item here given a default, "99999998".
	 */
	private static final PropertyConfigItem ccb_dc_SalaryUseofCode = PropertyConfigItem.builder()
			.mlName(new MultiLangEnumBridge("代发用途编号", "BankBusinessConfig_33", "ebg-aqap-banks-ccb-dc"))
			.key("ccb_dc_SalaryUseofCode")
			.mlDesc(Lists.newArrayList(
					new MultiLangEnumBridge("代发用途编号，代发/对私业务使用。此配置使用付款接口及字段有：6W1303（单笔代发代扣交易）接口USEOF_CODE(代扣用途编号)。", "BankBusinessConfig_34", "ebg-aqap-banks-ccb-dc")
			))
			.isAccNo(true)
			.defaultValues(Lists.newArrayList("99999998")).build();

	/**
	 * Per-account bill code for collection (debit) business, feeding BILL_CODE of 6W1303; it
	 * reuses description key BankBusinessConfig_301 from the same-bank salary item, so editing
	 * that resource text changes both descriptions.
	 */
	private static final PropertyConfigItem ccb_dc_IncomeBillCode = PropertyConfigItem.builder()
			.mlName(new MultiLangEnumBridge("代扣编号", "BankBusinessConfig_93", "ebg-aqap-banks-ccb-dc"))
			.key("ccb_dc_IncomeBillCode")
			.mlDesc(Lists.newArrayList(
					new MultiLangEnumBridge("代扣编号（BILL_CODE）：代扣/代收业务使用。","BankBusinessConfig_94", "ebg-aqap-banks-ccb-dc"),
					new MultiLangEnumBridge("此配置使用付款接口及字段有：6W1303（单笔代发代扣交易）接口BILL_CODE（代发代扣编号）。", "BankBusinessConfig_301", "ebg-aqap-banks-ccb-dc")
			))
			.isAccNo(true)
			.defaultValues(null).build();

	/**
	 * Per-account usage code for collection business, the debit-side counterpart of
	 * ccb_dc_SalaryUseofCode, with no default value.
	 */
	private static final PropertyConfigItem ccb_dc_IncomeUseofCode = PropertyConfigItem.builder()
			.mlName(new MultiLangEnumBridge("代扣用途编号", "BankBusinessConfig_95", "ebg-aqap-banks-ccb-dc"))
			.key("ccb_dc_IncomeUseofCode")
			.mlDesc(Lists.newArrayList(
					new MultiLangEnumBridge("代扣用途编号，代扣/代收业务使用。此配置使用付款接口及字段有：6W1303（单笔代发代扣交易）接口USEOF_CODE(代扣用途编号)。", "BankBusinessConfig_96", "ebg-aqap-banks-ccb-dc")
			))
			.isAccNo(true)
			.defaultValues(null).build();

	/**
	 * Per-account choice of batch salary file layout by region. The five labels (Shanghai,
	 * Sichuan, Guangdong with an empty first line, Guangdong with a non-empty first line, old)
	 * pair in order with shanghai, sichuan, guangdong, guangdong_new and old, so reordering one
	 * list breaks the pairing. The default "guangdong" selects Guangdong with an empty first line.
	 */
	private static final PropertyConfigItem ccb_dc_BatchPayFileType = PropertyConfigItem.builder().
			mlName(new MultiLangEnumBridge("建行批量代发文件格式", "BankBusinessConfig_35", "ebg-aqap-banks-ccb-dc")).
			key("ccb_dc_BatchPayFileType").
			mlDesc(Lists.newArrayList(new MultiLangEnumBridge("建行批量代发文件格式)按省份地区划分", "BankBusinessConfig_36", "ebg-aqap-banks-ccb-dc"),
					new MultiLangEnumBridge("上海（首行空）：首行空，字段格式为金额(数值格式，保留两位小数)|付款方账号|收款方账号|收款方名称|收款方开户行名称|摘要", "BankBusinessConfig_88", "ebg-aqap-banks-ccb-dc"),
					new MultiLangEnumBridge("四川（首行不空）：首行不空，字段格式为序号|账号|户名|金额|摘要|备注", "BankBusinessConfig_89", "ebg-aqap-banks-ccb-dc"),
					new MultiLangEnumBridge("广东（首行空）：首行空，字段格式为序号（必填）|账号（必填）|户名（必填）|金额（必填）|跨行标识（建行填0, 他行填1）|行名|联行号（跨行不为空）|摘要|备注", "BankBusinessConfig_90", "ebg-aqap-banks-ccb-dc"),
					new MultiLangEnumBridge("广东（首行不空）：首行不空，字段格式为序号（必填）|账号（必填）|户名（必填）|金额（必填）|跨行标识（建行填0, 他行填1）|行名|联行号（跨行不为空）|摘要|备注", "BankBusinessConfig_91", "ebg-aqap-banks-ccb-dc"),
					new MultiLangEnumBridge("旧版（首行不空）：首行不空，字段格式为付款账号（必填）,金额（必填）,收款账号（必填），收款户名（必填），行别（深圳建行）,摘要（必填）", "BankBusinessConfig_92", "ebg-aqap-banks-ccb-dc")
			)).
			mlSourceNames(Lists.newArrayList(new MultiLangEnumBridge("上海（首行空）", "BankBusinessConfig_37", "ebg-aqap-banks-ccb-dc")
					, new MultiLangEnumBridge("四川（首行不空）", "BankBusinessConfig_38", "ebg-aqap-banks-ccb-dc")
					, new MultiLangEnumBridge("广东（首行空）", "BankBusinessConfig_39", "ebg-aqap-banks-ccb-dc")
					, new MultiLangEnumBridge("广东（首行不空）", "BankBusinessConfig_86", "ebg-aqap-banks-ccb-dc")
					, new MultiLangEnumBridge("旧版", "BankBusinessConfig_40", "ebg-aqap-banks-ccb-dc"))).
			sourceValues(Lists.newArrayList(
					"shanghai",
					"sichuan",
					"guangdong",
					"guangdong_new"
					, "old")).
			defaultValues(Lists.newArrayList(
					"guangdong")).
			isAccNo(true).
			build();

	/**
	 * Global switch for using the old batch salary file template; it is the only item here typed
	 * PAY_BIZ_PARAM, and isUseOldTemplate reads it as a boolean.
	 */
	private static final PropertyConfigItem ccb_dc_TemplateType = PropertyConfigItem.builder().
			mlName(new MultiLangEnumBridge("建行批量代发文件模板是否使用旧版。", "BankBusinessConfig_41", "ebg-aqap-banks-ccb-dc")).
			key("ccb_dc_TemplateType").
			mlDesc(Lists.newArrayList(new MultiLangEnumBridge("建行批量代发文件模板是否需要使用旧版，建行老客户无法升级到新模板，需要配置为‘是’。", "BankBusinessConfig_42", "ebg-aqap-banks-ccb-dc"))).
			mlSourceNames(Lists.newArrayList(new MultiLangEnumBridge("是", "BankBusinessConfig_7", "ebg-aqap-banks-ccb-dc")
					, new MultiLangEnumBridge("否", "BankBusinessConfig_8", "ebg-aqap-banks-ccb-dc"))).
			sourceValues(Lists.newArrayList("true", "false")).
			defaultValues(Lists.newArrayList("false")).
			mustInput(Boolean.TRUE).
			type(BankPropertyConfigType.PAY_BIZ_PARAM.getName()).
			build();

	/**
	 * Switch for showing group-linked transactions in treasury account details. It uses the
	 * inherited lists mlFalseTrueCN, falseTrueEN and defaultFalse rather than local lists, so its
	 * option order follows those shared definitions.
	 */
	private static final PropertyConfigItem ccb_dc_isShowLinkDetail = PropertyConfigItem.builder().
			mlName(new MultiLangEnumBridge("是否展示集团联动交易", "BankBusinessConfig_43", "ebg-aqap-banks-ccb-dc")).
			key("ccb_dc_isShowLinkDetail").
			mlDesc(Lists.newArrayList(new MultiLangEnumBridge("建行财资类账户明细是否展示集团联动交易:", "BankBusinessConfig_44", "ebg-aqap-banks-ccb-dc"),
					new MultiLangEnumBridge("1)是：", "BankBusinessConfig_45", "ebg-aqap-banks-ccb-dc"),
					new MultiLangEnumBridge("2)否：默认采用", "BankBusinessConfig_46", "ebg-aqap-banks-ccb-dc"))).
			mlSourceNames(mlFalseTrueCN).
			sourceValues(falseTrueEN).
			defaultValues(defaultFalse).
			mustInput(Boolean.TRUE).
			build();

	/**
	 * Per-account treasury master account number, used as CZ_ACC_NO in 6WY108 detail queries per
	 * its description; it has no default value.
	 */
	private static final PropertyConfigItem ccb_dc_MainAccount = PropertyConfigItem.builder().
			mlName(new MultiLangEnumBridge("财资账号", "BankBusinessConfig_47", "ebg-aqap-banks-ccb-dc")).
			key("ccb_dc_MainAccount").
			mlDesc(Lists.newArrayList(new MultiLangEnumBridge("财资账号：财资类账号查询时需要使用财资账号。", "BankBusinessConfig_471", "ebg-aqap-banks-ccb-dc"),
					new MultiLangEnumBridge("此配置使用接口及字段有：6WY108（财资账户交易明细查询）接口CZ_ACC_NO(财资账号)。", "BankBusinessConfig_472", "ebg-aqap-banks-ccb-dc"),
					new MultiLangEnumBridge("备注：账户为财资类时，此内容必填。账户为其他类型时无需配置该参数，如不填写该信息，会使用账号信息作为财资账号。", "BankBusinessConfig_473", "ebg-aqap-banks-ccb-dc")
			)).
			isAccNo(true).
			defaultValues(null).
			build();


	/**
	 * Key is "SALARY_SELECT", not the field name, so search by the key string. The value and
	 * default come from ResManager.loadKDString under the same resource key as the label. Because
	 * static fields are built once, they hold the text that was loaded when the class was
	 * initialized.
	 */
	private static final PropertyConfigItem ccb_dc_SALARY_SELECT = PropertyConfigItem.builder()
			.key("SALARY_SELECT")
			.mlName(new MultiLangEnumBridge("关联接口", "BankBusinessConfig_48", "ebg-aqap-banks-ccb-dc"))
			.mlDesc(Lists.newArrayList(
					new MultiLangEnumBridge("已对接的代发业务接口:", "BankBusinessConfig_49", "ebg-aqap-banks-ccb-dc")
					, new MultiLangEnumBridge("1)单笔代发代扣交易(6W1303交易);", "BankBusinessConfig_66", "ebg-aqap-banks-ccb-dc")
			))
			.mlSourceNames(Lists.newArrayList(
					new MultiLangEnumBridge("单笔代发代扣交易(6W1303交易)", "BankBusinessConfig_51", "ebg-aqap-banks-ccb-dc")
			))
			.sourceValues(Lists.newArrayList(
					ResManager.loadKDString("单笔代发代扣交易(6W1303交易)", "BankBusinessConfig_51", "ebg-aqap-banks-ccb-dc")
			))
			.defaultValues(Lists.newArrayList(
					ResManager.loadKDString("单笔代发代扣交易(6W1303交易)", "BankBusinessConfig_51", "ebg-aqap-banks-ccb-dc")
			)).mustInput(true)
			.type(BankPropertyConfigType.PAY_FOR_SALARY_PARAM.getName())
			.build();

	/**
	 * Hidden, read-only flag under key "SALARY_SAME_BANK" for same-bank salary payment, defaulting
	 * to true through the inherited true-first option lists.
	 */
	private static final PropertyConfigItem ccb_dc_SALARY_SAME_BANK = PropertyConfigItem.builder()
			.key("SALARY_SAME_BANK")
			.mlName(new MultiLangEnumBridge("是否支持同行代发工资", "BankBusinessConfig_52", "ebg-aqap-banks-ccb-dc"))
			.mlDesc(Lists.newArrayList(
					new MultiLangEnumBridge("是否支持同行代发工资:", "BankBusinessConfig_53", "ebg-aqap-banks-ccb-dc")
					, new MultiLangEnumBridge("1)是;", "BankBusinessConfig_67", "ebg-aqap-banks-ccb-dc")
					, new MultiLangEnumBridge("2)否;", "BankBusinessConfig_68", "ebg-aqap-banks-ccb-dc")
			))
			.mlSourceNames(mlTrueFalseCN)
			.sourceValues(trueFalseEN)
			.defaultValues(defaultTrue)
			.readonly(true)
			.isHide(true)
			.type(BankPropertyConfigType.PAY_FOR_SALARY_PARAM.getName())
			.build();

	/**
	 * Hidden, read-only flag under key "SALARY_OTHER_BANK" for cross-bank salary payment, built
	 * exactly like the same-bank flag and likewise defaulting to true.
	 */
	private static final PropertyConfigItem ccb_dc_SALARY_OTHER_BANK = PropertyConfigItem.builder()
			.key("SALARY_OTHER_BANK")
			.mlName(new MultiLangEnumBridge("是否支持跨行代发工资", "BankBusinessConfig_56", "ebg-aqap-banks-ccb-dc"))
			.mlDesc(Lists.newArrayList(
					new MultiLangEnumBridge("是否支持跨行代发工资:", "BankBusinessConfig_57", "ebg-aqap-banks-ccb-dc")
					, new MultiLangEnumBridge("1)是;", "BankBusinessConfig_67", "ebg-aqap-banks-ccb-dc")
					, new MultiLangEnumBridge("2)否;", "BankBusinessConfig_68", "ebg-aqap-banks-ccb-dc")
			))
			.mlSourceNames(mlTrueFalseCN)
			.sourceValues(trueFalseEN)
			.defaultValues(defaultTrue)
			.readonly(true)
			.isHide(true)
			.type(BankPropertyConfigType.PAY_FOR_SALARY_PARAM.getName())
			.build();

	/**
	 * Hidden, read-only batch size under key "SALARY_BATCH_SIZE"; its only option and default is
	 * "1", so each batch carries one record, in line with the single-record 6W1303 interface named
	 * in SALARY_SELECT.
	 */
	private static final PropertyConfigItem ccb_dc_SALARY_BATCH_SIZE = PropertyConfigItem.builder()
			.key("SALARY_BATCH_SIZE")
			.mlName(new MultiLangEnumBridge("每批笔数", "BankBusinessConfig_58", "ebg-aqap-banks-ccb-dc"))
			.mlDesc(Lists.newArrayList(
					new MultiLangEnumBridge("代发接口每个批次支持的笔数。", "BankBusinessConfig_59", "ebg-aqap-banks-ccb-dc")
			))
			.sourceNames(Lists.newArrayList("1"))
			.sourceValues(Lists.newArrayList("1"))
			.defaultValues(Lists.newArrayList("1"))
			.isHide(true)
			.readonly(true)
			.type(BankPropertyConfigType.PAY_FOR_SALARY_PARAM.getName())
			.build();

	private static final PropertyConfigItem ccb_dc_SALARY_DETAIL = PropertyConfigItem.builder()
			.key("SALARY_DETAIL")
			.mlName(new MultiLangEnumBridge("银企交易明细是否汇总一条明细。", "BankBusinessConfig_60", "ebg-aqap-banks-ccb-dc"))
			.mlDesc(Lists.newArrayList(
					new MultiLangEnumBridge("银企交易明细是否汇总一条明细:。", "BankBusinessConfig_61", "ebg-aqap-banks-ccb-dc")
			))
			.mlSourceNames(Lists.newArrayList(new MultiLangEnumBridge("待补充", "BankBusinessConfig_62", "ebg-aqap-banks-ccb-dc")))
			.sourceValues(Lists.newArrayList(ResManager.loadKDString("待补充", "BankBusinessConfig_62", "ebg-aqap-banks-ccb-dc")))
			.defaultValues(Lists.newArrayList(ResManager.loadKDString("待补充", "BankBusinessConfig_62", "ebg-aqap-banks-ccb-dc")))
			.readonly(true)
			.type(BankPropertyConfigType.PAY_FOR_SALARY_PARAM.getName())
			.build();

	private static final PropertyConfigItem ccb_dc_SALARY_DETAIL_BANK = PropertyConfigItem.builder()
			.key("SALARY_DETAIL_BANK")
			.mlName(new MultiLangEnumBridge("网银交易明细是否汇总一条明细。", "BankBusinessConfig_63", "ebg-aqap-banks-ccb-dc"))
			.mlDesc(Lists.newArrayList(
					new MultiLangEnumBridge("网银交易明细是否汇总一条明细:", "BankBusinessConfig_64", "ebg-aqap-banks-ccb-dc")
			))
			.mlSourceNames(Lists.newArrayList(new MultiLangEnumBridge("待补充", "BankBusinessConfig_62", "ebg-aqap-banks-ccb-dc")))
			.sourceValues(Lists.newArrayList(ResManager.loadKDString("待补充", "BankBusinessConfig_62", "ebg-aqap-banks-ccb-dc")))
			.defaultValues(Lists.newArrayList(ResManager.loadKDString("待补充", "BankBusinessConfig_62", "ebg-aqap-banks-ccb-dc")))
			.readonly(true)
			.type(BankPropertyConfigType.PAY_FOR_SALARY_PARAM.getName())
			.build();


	//明细 选择交易明细摘要
	private static final PropertyConfigItem ccb_dc_detail_choose = PropertyConfigItem.builder().
			key("detail_note_select").
			mlName(new MultiLangEnumBridge("交易明细摘要取值。", "BankBusinessConfig_65", "ebg-aqap-banks-ccb-dc")).
			mlDesc(Lists.newArrayList(new MultiLangEnumBridge("交易明细摘要取值。", "BankBusinessConfig_65", "ebg-aqap-banks-ccb-dc"))).
			inputType(ConfigInputType.CLICK_TEXT.getInputType()).
			isHide(true).
			build();

	/**
	 * Returns the template switch through getCurrentValueAsBoolean; unlike the methods below, it
	 * declares no EBServiceException.
	 */
	public static boolean isUseOldTemplate() {
		return ccb_dc_TemplateType.getCurrentValueAsBoolean();
	}

	/**
	 * The literal is the receiver of equalsIgnoreCase, so a null current value gives false instead
	 * of a NullPointerException; "normal", or any value other than addKDFlag, also gives false.
	 */
	public static boolean isAddKDFlagToPay() throws EBServiceException {
		return "addKDFlag".equalsIgnoreCase(ccb_dc_isAddKDFlagToPay.getCurrentValue());
	}

	/**
	 * True only when the stored value equals "true", ignoring case; null, empty or any other text
	 * gives false, so an unread or unset value acts like the default "false".
	 */
	public static boolean isIndividualToCompany() throws EBServiceException {
		return "true".equalsIgnoreCase(ccb_dc_isIndividualToCompany.getCurrentValue());
	}

	/**
	 * Same case-insensitive "true" test as above, applied to the batch individual-payment switch,
	 * so a null value also yields false.
	 */
	public static boolean isBatchIndividualPay() throws EBServiceException {
		return "true".equalsIgnoreCase(ccb_dc_isBatchIndividualPay.getCurrentValue());
	}

	/**
	 * Returns true only for a stored "true", meaning callers must follow the submission with
	 * status queries; otherwise a bank success reply is taken as final.
	 */
	public static boolean needPaymentConfirm() throws EBServiceException {
		return "true".equalsIgnoreCase(ccb_dc_needPaymentConfirm.getCurrentValue());
	}

	/**
	 * Same null-tolerant "true" test for the same-bank account and name check switch.
	 */
	public static boolean needAcntValidate() throws EBServiceException {
		return "true".equalsIgnoreCase(ccb_dc_needAcntValidate.getCurrentValue());
	}

	/**
	 * Looks up the collection bill code stored for the given paying account, passing the account
	 * number as the object ID; the value is returned as is, without trimming or defaulting here.
	 */
	public static String getIncomeBillCode(String payAccNo) throws EBServiceException {
		return ccb_dc_IncomeBillCode.getCurrentValueWithObjectID(payAccNo);
	}

	/**
	 * Returns the same-bank salary bill code configured for payAccNo through the per-account
	 * lookup.
	 */
	public static String getInnerSalaryBillCode(String payAccNo) throws EBServiceException {
		return ccb_dc_InnerSalaryBillCode.getCurrentValueWithObjectID(payAccNo);
	}

	/**
	 * Returns the cross-bank salary bill code configured for payAccNo through the per-account
	 * lookup.
	 */
	public static String getOutterSalaryBillCode(String payAccNo) throws EBServiceException {
		return ccb_dc_OutterSalaryBillCode.getCurrentValueWithObjectID(payAccNo);
	}

	/**
	 * Returns the collection usage code configured for payAccNo; the item has no default, unlike
	 * the salary usage code.
	 */
	public static String getIncomeUseofCode(String payAccNo) throws EBServiceException {
		return ccb_dc_IncomeUseofCode.getCurrentValueWithObjectID(payAccNo);
	}

	/**
	 * Returns the salary usage code for payAccNo; the item's default "99999998" is the fallback
	 * only as far as getCurrentValueWithObjectID applies defaults.
	 */
	public static String getSalaryUseofCode(String payAccNo) throws EBServiceException {
		return ccb_dc_SalaryUseofCode.getCurrentValueWithObjectID(payAccNo);
	}

	/**
	 * Returns one of the codes shanghai, sichuan, guangdong, guangdong_new or old set for
	 * payAccNo; callers compare against these exact strings, so renaming a code in the item breaks
	 * them.
	 */
	public static String getBatchPayFileType(String payAccNo) throws EBServiceException {
		return ccb_dc_BatchPayFileType.getCurrentValueWithObjectID(payAccNo);
	}

	/**
	 * Reads the account's type from BankAcntPropertyConfig rather than from an item in this class,
	 * and matches "caizi" ignoring case; a null type yields false because the literal is the
	 * receiver.
	 */
	public static boolean isCaiZiAcnt(String accNo) throws EBServiceException {
		return "caizi".equalsIgnoreCase(BankAcntPropertyConfig.getAccType(accNo));
	}

	/**
	 * Reads the group-linked transaction switch as a boolean, with no account argument, so it
	 * holds for all accounts.
	 */
	public static boolean isShowLinkDetail() {
		return ccb_dc_isShowLinkDetail.getCurrentValueAsBoolean();
	}

	/**
	 * Returns the stored treasury master account for accNo as is; this method does not fall back
	 * to accNo itself when nothing is configured.
	 */
	public static String getMainAccount(String accNo) {
		return ccb_dc_MainAccount.getCurrentValueWithObjectID(accNo);
	}

	/**
	 * Builds a new list on each call holding only ALLOCATION_AND_PAY as the link payment mode this
	 * bank offers.
	 */
	public List<LinkPayConfig> getLinkPayConfigs() {
		return Lists.newArrayList(
				LinkPayConfig.ALLOCATION_AND_PAY
		);
	}
}
