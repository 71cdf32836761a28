// Stand-in for the Kingdee EBG host (codeless packer/parser engine over the struct files codeless/<structId>.json): only the members the CCB_DC plugin calls.
package kd.ebg.egf.common.codeless.PackerUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.InputStream;
import java.io.StringReader;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import kd.ebg.aqap.business.util.ShowTipUtil;
import kd.ebg.aqap.common.core.utils.Sequence;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;
import org.jdom2.input.SAXBuilder;

public class PackerCommon {
    private static final ThreadLocal<String> CONTEXT = new ThreadLocal<>();

    public static void changeContext(String structId, String bizName, String type) {
        CONTEXT.set(structId);
    }

    public static String contextStructId() {
        return CONTEXT.get();
    }

    private static JSONObject struct(String structId) {
        try (InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream("codeless/" + structId + ".json")) {
            if (in == null) {
                throw new EBServiceException("找不到报文结构定义：codeless/" + structId + ".json");
            }
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8), Feature.OrderedField);
        } catch (java.io.IOException e) {
            throw new EBServiceException(e);
        }
    }

    public static String pack(String structId, Object bean, String dateFormat) {
        JSONObject s = struct(structId);
        Map<String, Object> values = new LinkedHashMap<>();
        if (s.containsKey("constants")) {
            values.putAll(s.getJSONObject("constants"));
        }
        if (s.containsKey("fields")) {
            s.getJSONObject("fields").forEach((k, p) -> values.put(k, get(bean, (String) p, dateFormat)));
        }
        String txCode = s.getString("txCode");
        if (txCode == null) {
            return new JSONObject(values).toJSONString();
        }
        Element tx = new Element("TX");
        JDomUtils.addChild(tx, "REQUEST_SN", String.valueOf(Sequence.gen16NumSequence()));
        for (String key : new String[] {"CUST_ID", "USER_ID", "PASSWORD"}) {
            JDomUtils.addChild(tx, key, RequestContextUtils.getBankParameterValue(key));
        }
        JDomUtils.addChild(tx, "TX_CODE", txCode);
        JDomUtils.addChild(tx, "LANGUAGE", "CN");
        Element txInfo = new Element("TX_INFO");
        values.forEach((k, v) -> JDomUtils.addChild(txInfo, k, v == null ? "" : v.toString()));
        tx.addContent(txInfo);
        return JDomUtils.root2String(tx, EBContext.getContext().getCharsetName());
    }

    public static <T> List<T> parseRows(String structId, String xml, Class<T> type) {
        JSONObject s = struct(structId);
        Element root;
        try {
            root = new SAXBuilder().build(new StringReader(xml)).getRootElement();
        } catch (Exception e) {
            throw new EBServiceException("银行返回的报文不是合法的XML：" + e.getMessage(), e);
        }
        String code = root.getChildTextTrim("RETURN_CODE");
        if (!"000000".equals(code)) {
            throw new EBServiceException(ShowTipUtil.getResponseErrorTips(code, root.getChildTextTrim("RETURN_MSG")));
        }
        List<Element> rows = List.of(root);
        for (String step : s.getString("rowPath").split("/")) {
            rows = rows.stream().flatMap(e -> e.getChildren(step).stream()).collect(Collectors.toList());
        }
        List<T> out = new ArrayList<>();
        for (Element row : rows) {
            out.add(fill(type, s.getJSONObject("rows"), row::getChildTextTrim));
        }
        return out;
    }

    public static <T> T parseJson(String structId, String json, Class<T> type) {
        return fill(type, struct(structId).getJSONObject("rows"), JSON.parseObject(json)::getString);
    }

    private static <T> T fill(Class<T> type, JSONObject rows, Function<String, String> source) {
        try {
            T bean = type.getDeclaredConstructor().newInstance();
            for (Map.Entry<String, Object> e : rows.entrySet()) {
                String v = source.apply(e.getKey());
                if (v != null) {
                    Method m = setter(type, (String) e.getValue());
                    m.invoke(bean, m.getParameterTypes()[0] == BigDecimal.class ? new BigDecimal(v) : v);
                }
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new EBServiceException(e);
        }
    }

    private static Method setter(Class<?> type, String prop) throws NoSuchMethodException {
        String name = "set" + Character.toUpperCase(prop.charAt(0)) + prop.substring(1);
        for (Method m : type.getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == 1) {
                return m;
            }
        }
        throw new NoSuchMethodException(type.getName() + "." + name);
    }

    private static String get(Object bean, String prop, String dateFormat) {
        try {
            Object v = bean.getClass().getMethod("get" + Character.toUpperCase(prop.charAt(0)) + prop.substring(1)).invoke(bean);
            if (v instanceof LocalDate) {
                return ((LocalDate) v).format(DateTimeFormatter.ofPattern(dateFormat));
            }
            return v instanceof BigDecimal ? ((BigDecimal) v).toPlainString() : v == null ? null : v.toString();
        } catch (ReflectiveOperationException e) {
            throw new EBServiceException(e);
        }
    }
}
