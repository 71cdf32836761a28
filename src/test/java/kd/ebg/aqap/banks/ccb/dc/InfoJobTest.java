/*
 * Runs the info job with no input and checks the bank version id, charset and exchange protocol.
 * It also checks that the property and front-proxy config lists contain known items and that a
 * 16-character batch sequence id is issued.
 */
package kd.ebg.aqap.banks.ccb.dc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.Test;

class InfoJobTest extends BankTestSupport {

    @Test
    void infoShowsTheBankVersionAndItsConfiguration() throws Exception {
        JSONObject info = runObject("info", null);
        assertEquals("CCB_DC", info.getString("bankVersionID"));
        assertEquals("GB18030", info.getString("charset"));
        assertEquals("TCP", info.getString("exchangeProtocol"));
        String items = info.getJSONArray("propertyConfig").toJSONString();
        assertTrue(items.contains("ccb_dc_IncomeBillCode") && items.contains("DK0001"), items);
        assertTrue(info.getJSONArray("frontProxyConfig").toJSONString().contains("frontProxy_port"));
        assertEquals(16, info.getString("bankBatchSeqID").length());
    }
}
