// Stand-in for the Kingdee EBG host (LC query request, handed to the routing classes' match): only the members the CCB_DC plugin calls.
package kd.ebg.aqap.common.entity.biz.credit;

public class QueryCreditReceivedRequest {
}
