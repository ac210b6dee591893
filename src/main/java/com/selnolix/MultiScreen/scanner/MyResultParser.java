package com.selnolix.MultiScreen.scanner;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads a scanned code. A TV's connect code is a Wi-Fi code that also names the TV:
 * {@code WIFI:S:<ssid>;T:<security>;P:<password>;I:<TV address>;N:<TV name>;E:<wifi|eth|wifihot>;;}
 * and becomes a ConnectResult; any other code is parsed by ZXing.
 */
final class MyResultParser {

    private MyResultParser() {
    }

    static ParsedResult parseResult(Result result) {
        String text = result.getText();
        if (text != null && text.startsWith("WIFI:")) {
            Map<String, String> fields = new HashMap<>();
            for (String field : text.substring(5).split(";")) {
                int colon = field.indexOf(':');
                if (colon > 0) {
                    fields.put(field.substring(0, colon), field.substring(colon + 1));
                }
            }
            String ip = fields.get("I");
            if (ip != null && !ip.isEmpty()) {
                String ssid = fields.containsKey("S") ? fields.get("S") : "";
                return new ConnectResult(ssid, ip, fields.get("N"), fields.get("T"), fields.get("E"), fields.get("P"));
            }
        }
        return ResultParser.parseResult(result);
    }
}
