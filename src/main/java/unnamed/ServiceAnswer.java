package unnamed;

/** The micro-video service's answer to a change: the XML it sent, successful when it says yes. */
public class ServiceAnswer {
    public final String xml;

    public ServiceAnswer(String xml) {
        this.xml = xml;
    }

    public boolean isSuccess() {
        return xml != null && xml.contains("<successful>yes</successful>");
    }
}
