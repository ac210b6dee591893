/*
 * Uploads queued log buffers from StatisticsDatabase. run loads all pending entries, groups them
 * by the domain in their log config, and sends each group through one opened client. Each entry is
 * wrapped into LogData, serialized with Kryo, compressed and sent. A successful send deletes the
 * buffer and adds its log count to stored counters. A failed send sets the buffer back to unsent
 * and reports an exception. Entries without a config are reported and skipped. The listener, if
 * set, gets onFinish at the end of both the empty and the non-empty path.
 */
package unnamed;

import com.selnolix.bigdata.db.SendBufferState;
import com.selnolix.bigdata.init.InitPresenter;
import com.selnolix.logservice.beans.LogData;
import com.selnolix.sdk.bean.LogConfigBean;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LogUploadTask implements Runnable{
    public static final String logTag=LogUploadTask.class.toString();
    public OnFinishListener listener;

    public LogUploadTask(){
        super();
    }

    public LogUploadTask(OnFinishListener listener){
        this.listener=listener;
    }

    /**
     * Adds logNum to a running total and to a per-log-name counter keyed by the prefix joined to
     * logName. For example, a stored total of 100 plus 5 becomes 105.
     */
    public final void recordSentCount(String logName,int logNum){
        long count=StatisticsDatabase.instance().getValue("total_report_num",0L);
        StatisticsDatabase.instance().setting("total_report_num",count+logNum);
        BigDataLogUtil.d(LogUploadTask.logTag,"Send success log num: "+logNum);
        long num=StatisticsDatabase.instance().getValue("log_report_num_prefix"+logName,0L);
        StatisticsDatabase.instance().setting("log_report_num_prefix"+logName,num+logNum);
    }

    /**
     * Fills one entry with the session token and device id from InitPresenter and the app version
     * from ErrorReportSwitch.
     */
    public final LogData buildLogData(final LogEntry buffer){
        LogData logData=new LogData();
        logData.setToken(InitPresenter.instance().token());
        logData.setLogName(buffer.getLogName());
        logData.setData(buffer.getDataBuffer());
        logData.setAppVersion(ErrorReportSwitch.appVersion);
        logData.setDeviceId(InitPresenter.instance().deviceId());
        return logData;
    }
    //发送日志包
    public final void sendBuffer(LogEntry buffer,ByteBuffer input,final LogClientHolder client){
        boolean isSuccess=LogClientManager.instance().sendLog(buffer.getLogName(),input,client);
        // On success the buffer row is deleted before the counters change. On failure the row is
        // kept and its status is set to UN_SEND.
        if(isSuccess){
            boolean ret=StatisticsDatabase.instance().deleteSendBuffer(buffer.getId());
            BigDataLogUtil.d(LogUploadTask.logTag,"Send "+buffer.getLogName()+" buffer ok.  Delete send buffer ret "+ret);
            recordSentCount(buffer.getLogName(),buffer.getLogNum());
        } else{
            boolean ret=StatisticsDatabase.instance().updateSendStatus(buffer.getId(),SendBufferState.UN_SEND);
            BigDataLogUtil.d(LogUploadTask.logTag,"Send "+buffer.getLogName()+" buffer fail. Update send buffer to unsend ret "+ret);
            ExceptionReporter.reportException("RPC \u53d1\u9001\u4e8b\u4ef6\u5931\u8d25","logName: \n"+buffer.getLogName()+"\ndata: \n"+buffer.getDataBuffer());
        }
    }

    public final void sendLogs(final List<LogEntry> buffers){
        // The list must be non-empty; run only passes groups holding at least one entry. The
        // client is opened from the first entry's config and reused for the whole group, whose
        // entries share one domain.
        final String logName=buffers.get(0).getLogName();
        final LogConfigBean configBean=ConfigManager.instance().getConfigBean(logName);
        if(configBean==null){
            BigDataLogUtil.d(LogUploadTask.logTag,"configBean is null");
            ExceptionReporter.reportException("\u672a\u627e\u5230\u914d\u7f6e",buffers.get(0).getLogName()+":sendBuffer");
            return;
        }
        final LogClientHolder client=LogClientManager.instance().open(configBean);
        if(client!=null){
            for(final LogEntry b:buffers){
                final LogData data=this.buildLogData(b);
                // Each entry is serialized, then compressed. A null compression result skips that
                // entry and leaves its stored status unchanged.
                final byte[] dataBuffer=KryoSerializer.writeObject(data);
                final byte[] bytes=Compressor.compressToByte(dataBuffer);
                if(bytes!=null){
                    this.sendBuffer(b,ByteBuffer.wrap(bytes),client);
                } else{
                    ExceptionReporter.reportException("LogData\u8f6cbyte\u5931\u8d25",""+"\u8f6c\u6362\u6210byte\u4e3anull");
                }
            }
        }
        LogClientManager.instance().close(client);
    }

    @Override public void run(){
        final List<LogEntry> list=StatisticsDatabase.instance().selectSendBuffer();
        // With nothing queued, the listener is still notified, so callers get onFinish in the
        // empty case too.
        if(list.size()==0){
            final OnFinishListener listener=this.listener;
            if(listener!=null){
                listener.onFinish();
            }
            return;
        }
        // Grouping by domain means each domain opens a single client per run.
        final HashMap<String, List<LogEntry>> domainMap=new HashMap<String, List<LogEntry>>(2);
        for(final LogEntry b2:list){
            final LogConfigBean logConfig=ConfigManager.instance().getConfigBean(b2.getLogName());
            if(logConfig==null){
                BigDataLogUtil.d(LogUploadTask.logTag,"logConfig is null");
                ExceptionReporter.reportException("\u672a\u627e\u5230\u914d\u7f6e",b2.getLogName()+":SendLogTask");
            } else{
                final String domain=logConfig.getDomain();
                if(domainMap.containsKey(domain)){
                    domainMap.get(domain).add(b2);
                } else{
                    final List<LogEntry> logs=new ArrayList<LogEntry>();
                    logs.add(b2);
                    domainMap.put(domain,logs);
                }
            }
        }
        for(final Map.Entry<String, List<LogEntry>> entry:domainMap.entrySet()){
            // domainMap.get(entry.getKey()) gives the same list as entry.getValue().
            this.sendLogs(domainMap.get(entry.getKey()));
        }
        final OnFinishListener listener2=this.listener;
        if(listener2!=null){
            listener2.onFinish();
        }
    }
}
