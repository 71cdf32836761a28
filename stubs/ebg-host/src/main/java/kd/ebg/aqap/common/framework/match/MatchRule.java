// Stand-in for the Kingdee EBG host (detail structured data and receipt numbers): only the members the CCB_DC plugin calls.
package kd.ebg.aqap.common.framework.match;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import org.jdom2.Element;

import com.alibaba.fastjson.JSONObject;

import kd.ebg.aqap.common.framework.bank.meta.template.FBEMetaDataTemplate;
import kd.ebg.egf.common.context.EBContext;

public class MatchRule {
    private static final MatchRule INSTANCE = new MatchRule();

    public static MatchRule getInstance() { return INSTANCE; }

    /** The row's children, name to text, as a JSON object text. */
    public String getDetailJsonWithStructuredData(Element row) {
        JSONObject json = new JSONObject(true);
        for (Element child : row.getChildren()) {
            json.put(child.getName(), child.getText());
        }
        return json.toJSONString();
    }

    /**
     * A number derived from the metadata's "default" detail number rule: accNo and transDate from the arguments,
     * the other rule fields from the json; equal rows give equal numbers.
     */
    public String getReceiptNo(String accNo, String date, String jsonMap) {
        JSONObject json = JSONObject.parseObject(jsonMap);
        FBEMetaDataTemplate md = EBContext.getContext().getMetaData();
        Map<String, String> rule = md == null || md.getDetailNoRule() == null ? null : md.getDetailNoRule().get("default");
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(rule == null ? Map.of() : rule).entrySet()) {
            String value = "accNo".equals(e.getKey()) ? accNo : "transDate".equals(e.getKey()) ? date : json.getString(e.getValue());
            sb.append(e.getKey()).append('=').append(value == null ? "" : value).append('|');
        }
        return UUID.nameUUIDFromBytes(sb.toString().getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }
}
