/*
 * Carries the four string parameters of a template request: sign, sn, template_id and timestamp.
 * They are plain strings with no checks, so the caller supplies every value, timestamp included,
 * already formatted.
 */
package com.selnolix.MultiScreen.dynamic.data.bean;

public class TemplateRequest {

    private String sign;
    private String sn;
    private String template_id;
    private String timestamp;

    public String getSign() { return sign; }

    public String getSn() { return sn; }

    public String getTemplate_id() { return template_id; }

    public String getTimestamp() { return timestamp; }

    public void setSign(String sign) { this.sign = sign; }

    public void setSn(String sn) { this.sn = sn; }

    public void setTemplate_id(String template_id) { this.template_id = template_id; }

    public void setTimestamp(String timestamp) { this.timestamp = timestamp; }
}
