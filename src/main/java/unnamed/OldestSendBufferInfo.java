package unnamed;

/** The log name and log count of the send-buffer entry that was dropped to make room. */
public class OldestSendBufferInfo {
    public String logName;
    public int logNum;

    public void setLogName(String logName) {
        this.logName = logName;
    }

    public void setLogNum(int logNum) {
        this.logNum = logNum;
    }
}
