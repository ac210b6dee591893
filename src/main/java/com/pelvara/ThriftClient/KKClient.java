/*
 * Talks to a remote Thrift log service over a framed binary socket: it downloads one application's
 * configuration and uploads compressed log batches. getInstance lazily builds one shared client.
 * Each synchronized call opens the transport, makes its RPC and closes it again, so no connection
 * outlives a call. LoadConfig fetches the config bytes, checkLength screens their size, and
 * onDownConfSuccess decompresses, deserializes and validates them before writing properties and
 * filling allConfMap and appName. checkDataMap and checkField screen log payloads, which sendLog
 * or sendMapLog then upload.
 */
package com.pelvara.ThriftClient;

import com.pelvara.SDK.ConfigWrite;
import com.pelvara.common.beans.LogData;
import com.pelvara.common.beans.UploadResult;
import com.pelvara.common.logservice.AppConf;
import com.pelvara.common.logservice.LogConf;
import com.pelvara.common.logservice.LogService;
import com.pelvara.util.GzipBytes;
import com.pelvara.util.KryoUtil;
import com.pelvara.util.LogUtils;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.thrift.TApplicationException;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.transport.TTransportException;

import org.apache.thrift.transport.TFramedTransport;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.transport.TSocket;
import org.apache.thrift.transport.TTransport;

public class KKClient {
    public static int PORT = 9900;
    public static int clientTimeout = 60000;
    public static String domain = "sdk.logservice.example";
    public static String webIP = "203.0.113.10";
    public TTransport transport;
    public TProtocol protocol;
    public LogService.Client client;
    /**
     * Maps each log name to its rule definition. onDownConfSuccess fills it and nothing shown
     * clears it, so names from earlier configs stay in the map.
     */
    public Map<String, String> allConfMap = new HashMap<String, String>();
    public String appName;
    /**
     * Holds the server version of the last accepted config, which is also written to the ComFields
     * properties.
     */
    public int cVersion;

    static {
        try {
            // Runs once at class load. If the lookup fails, webIP keeps its literal default, so
            // the client can still be built.
            webIP = InetAddress.getByName(domain).getHostAddress();
            LogUtils.d("=== " +webIP);
        } catch (UnknownHostException e) {
            e.printStackTrace();
            LogUtils.e("unknown host: " + e.toString());
        } catch (Exception e){
            LogUtils.e("unknown Exception: " + e.toString());
        }  catch (Throwable e) {
            LogUtils.e("unknown error: " + e.toString());
        }
    }
    public static KKClient kkClient = null;
    public static Object lock = new Object();

    /**
     * Only builds the transport and does not connect; each RPC method opens it. The socket timeout
     * is clientTimeout milliseconds.
     */
    public KKClient() {
        // The settings log.host and log.port point the client at another log service.
        transport = new TFramedTransport(new TSocket(System.getProperty("log.host", webIP),
                Integer.getInteger("log.port", PORT), clientTimeout));
        protocol = new TBinaryProtocol(transport);
        client = new LogService.Client((TBinaryProtocol) protocol);
    }

    public static KKClient getInstance() {
        // The lock makes concurrent first calls share one instance. kkClient is public, so code
        // outside this method can still replace it.
        synchronized (lock) {
            if (kkClient == null) {
                kkClient = new KKClient();
            }
        }
        return kkClient;
    }

    public Map<String, String> getAllConfMap() {
        return allConfMap;
    }
    public String getAppName() {
        return appName;
    }

    private EnumLoadConfig onDownConfSuccess(ByteBuffer result, String appToken,String path) {
        // Copies only the remaining bytes. A direct buffer's position moves past them; the heap
        // path reads the backing array from position and leaves position unchanged.
        int length = result.remaining();
        byte[] bdata = new byte[length];
        if (result.isDirect()){
            result.get(bdata,0,length);
        }else{
            System.arraycopy(result.array(),result.position(),bdata,0,length);
        }
        AppConf appConf = null;
        try {
            appConf = (AppConf) KryoUtil.readObject(GzipBytes.uncompress(bdata));
        }catch (Exception e){
            LogUtils.e("app data parse error ");
            return  EnumLoadConfig.LOAD_CONFIG_RESULT_FAIL;
        }
        if (appConf == null) {
            LogUtils.e("Get Null AppConf From Server Error");
            return EnumLoadConfig.LOAD_CONFIG_RESULT_FAIL;
        } else if (appConf.getAppStatus() <= 0 || appConf.getAppToken() == null
                || appConf.getLogConf() == null || appConf.getThreshMAX() <= 0) {
            LogUtils.e("Get Null AppConf Fields From Server Error");
            return EnumLoadConfig.LOAD_CONFIG_RESULT_FAIL;
        } else if (!appConf.getAppToken().equals(appToken)) {
            LogUtils.e("GetAppConf[" + appConf.getAppToken() + "] From Server Error, supost to be " + appToken);
            return EnumLoadConfig.LOAD_CONFIG_RESULT_FAIL;
        }
        // All log names are checked before anything is written, so an invalid name leaves no
        // properties behind. For example, with path "/data", the name "../x" resolves to "/x",
        // none of whose parents is "/data", so the load fails.
        for (String logName : appConf.getLogConf().keySet()) {
            if (logName == null || !isInsideFolder(path, logName)) {
                LogUtils.e("Get Invalid LogName From Server Error");
                return EnumLoadConfig.LOAD_CONFIG_RESULT_FAIL;
            }
        }
        this.appName = appConf.getAppToken();
        cVersion =  appConf.getSVersion();
//        合成成功保存版本到文件中
        Map<String, String> res = new HashMap<String, String>();
        res.put("cVersion", String.valueOf(cVersion));
        StringBuffer allFiledName = new StringBuffer();
        int status1, status2, result1;
        status2 = appConf.getAppStatus();
        String THreshMAX = String.valueOf(appConf.getThreshMAX());
        Map<String,LogConf> allField = appConf.getLogConf();
        LogConf tem;
        Map<String, String> rule1;
        ConfigWrite cwrite = new ConfigWrite();
        for (Map.Entry<String, LogConf> entry : allField.entrySet()) {
            tem = entry.getValue();
            status1 = tem.getLogStatus();
            // Combines the app status and this log's status into the switch value; see Switch.
            result1 = Switch(status2, status1);
            rule1 = new HashMap<String, String>();
            rule1.put("AppName", appName);
            rule1.put("LogName", entry.getKey());
            rule1.put("LogStatus", String.valueOf(tem.getLogStatus()));
            rule1.put("AppStatus", String.valueOf(status2));
            rule1.put("Threshhold", String.valueOf(tem.getThreshNum()));
            rule1.put("ThreshTime", String.valueOf(tem.getThreshTime()));
            rule1.put("Rule", tem.getLogDefine());
            rule1.put("SwitchStatus", String.valueOf(result1));
            rule1.put("threshMax", THreshMAX);
            allFiledName.append(entry.getKey()+",");
            allConfMap.put(entry.getKey(), tem.getLogDefine());
            // Writes one properties set per log, named after the log. allConfMap is updated per
            // entry as well, so a failure partway leaves earlier entries applied.
            cwrite.WriteProperties(entry.getKey(), rule1,path);
        }
        // Drops the trailing comma, so "a,b," becomes "a,b". An empty log map yields an empty
        // list.
        if (allFiledName.length() > 0)
            allFiledName.deleteCharAt(allFiledName.length() - 1);
        res.put("logName",allFiledName.toString());
        cwrite.WriteProperties("ComFields",res,path);
//        合成保存版本到文件中end
        return EnumLoadConfig.LOAD_CONFIG_RESULT_DOWN;
    }

    /**
     * Synchronized on the instance, like sendLog and sendMapLog, so the calls never use the shared
     * transport at the same time.
     */
    public synchronized EnumLoadConfig LoadConfig(String appToken,String version,String path,int localCV) {
        LogUtils.d("local cVersion : "+localCV);
        try {
            LogUtils.d(" === try to load config ");
            if (!transport.isOpen())
                transport.open();

            // Sends localCV so the server can reply with an empty buffer when the local config is
            // current (see checkLength).
            ByteBuffer getconf = client.getConf(appToken,localCV,"",0);
            // Closes right after the RPC, so decoding and file writes happen with no open
            // connection.
            if (transport.isOpen())
                transport.close();

            if (getconf == null) {
                return EnumLoadConfig.LOAD_CONFIG_RESULT_FAIL;
            } else {
                int length = getconf.remaining();
                LogUtils.d("getConf:" + length);
                EnumLoadConfig result = checkLength(length);
                if (result == EnumLoadConfig.LOAD_CONFIG_RESULT_DOWN){
                    return onDownConfSuccess(getconf,appToken,path);
                }else
                    return result;
            }
        }catch (TTransportException e) {
            LogUtils.e(" === " + e.getMessage() + " " + e.getType() + "Connect to the server E");
            e.printStackTrace();
            // Transport error type 3 is the timed-out type and becomes TIMEOUT. Every other
            // exception falls through to FAIL.
            if (e.getType() == 3) {
                return EnumLoadConfig.LOAD_CONFIG_RESULT_TIMEOUT;
            }
        }catch (TApplicationException e) {
            LogUtils.e(" === " + e.getMessage() + " " + e.getType() + "info transfer E");
            e.printStackTrace();
        }catch (TException e) {
            LogUtils.e(" === " + e.getMessage() + "  transfer E");
            e.printStackTrace();
        }catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (transport.isOpen()) {
                transport.close();
                LogUtils.d(" === fin socket off ======= ");
            }
        }
        return EnumLoadConfig.LOAD_CONFIG_RESULT_FAIL;
    }

    /**
     * Canonicalizes both paths, which resolves ".." and links, then walks up the target's parents
     * looking for base. A null path means the working directory. A name that resolves to base
     * itself, such as ".", returns false because only parents are compared.
     */
    private static boolean isInsideFolder(String path, String name) {
        try {
            File base = new File(path == null ? "" : path).getAbsoluteFile().getCanonicalFile();
            File target = new File(base, name).getCanonicalFile();
            File parent = target.getParentFile();
            while (parent != null) {
                if (parent.equals(base)) {
                    return true;
                }
                parent = parent.getParentFile();
            }
            return false;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 0 bytes means no download is needed and 1 byte means a bad token. Any other length is
     * accepted only from 61 to 20480: for example 60 fails, 61 downloads and 20481 fails.
     */
    private EnumLoadConfig checkLength(int len){
        switch (len){
            case 0:
                LogUtils.d("AppConf version is same or no conf");
                return EnumLoadConfig.LOAD_CONFIG_RESULT_NONEED_DOWN;
            case 1:
                LogUtils.d("App Token is error");
                return EnumLoadConfig.LOAD_CONFIG_RESULT_FAIL;
            default:
                if (len>20480||len<=60){
                    LogUtils.e(" Recv error conf Data ");
                    return EnumLoadConfig.LOAD_CONFIG_RESULT_FAIL;
                }else{
                    return EnumLoadConfig.LOAD_CONFIG_RESULT_DOWN;
                }
        }
    }
    /**
     * Returns the server's answer, or false if any exception occurs. The transport is closed on
     * every path.
     */
    public synchronized boolean sendLog(String LogName, ByteBuffer logdata) {
        boolean res = false;
        try {
            if (!transport.isOpen())
                transport.open();
            LogUtils.d(" === ");
            res = client.sendLog(" ", 0, LogName, logdata);
            LogUtils.d(" === ");
            if (transport.isOpen()) {
                transport.close();
                LogUtils.d(" === off");
            }
            if(res)
                LogUtils.d(" === batch t 1");
            else
                LogUtils.d(" === batch t 0");
        } catch (TTransportException e) {
            LogUtils.e(" === " + e.getMessage() + " " + e.getType() + "Connect to the server E");
            e.printStackTrace();
            if (transport.isOpen()) {
                transport.close();
            }
            LogUtils.w(" === Single connect error");
        }catch (TApplicationException e) {
            LogUtils.e(" === " + e.getMessage() + " " + e.getType() + "info transfer E");
            e.printStackTrace();
            if (transport.isOpen()) {
                transport.close();
            }
            LogUtils.w(" === Single connect error");
        }catch (TException e) {
            LogUtils.e(" === " + e.getMessage() + "  transfer E");
            e.printStackTrace();
            if (transport.isOpen()) {
                transport.close();
            }
            LogUtils.w(" === Single connect error");
        }catch (Exception e) {
            e.printStackTrace();
            if (transport.isOpen()) {
                transport.close();
            }
            LogUtils.w(" === Single connect error");
        }finally {
            if (transport.isOpen()) {
                transport.close();
            }
        }
        return res;
    }

    /**
     * Returns the keys whose payloads pass checkField, in the map's iteration order; keys that
     * fail are simply left out.
     */
    public List<String> checkDataMap(Map<String, ByteBuffer> map) {
        List<String> result = new ArrayList<String>();
        Iterator<String> iterator = map.keySet().iterator();
        while (iterator.hasNext()) {
            String logName = iterator.next();
            if (checkField(map.get(logName))) {
                result.add(logName);
            }
        }
        return result;
    }

    /**
     * Accepts payloads of 61 to 1048575 bytes that decompress and deserialize to a LogData with
     * non-empty app name, log name and data. A null buffer or a decode error is caught and returns
     * false.
     */
    public boolean checkField(ByteBuffer ByteData) {
        try {
            int len = ByteData.remaining();
            if(len<=60||len>=1048576){
                LogUtils.e(" LD : DHELength");
                return false;
            }
            byte[] data = new byte[len];
            // Reading a direct buffer advances its position, while heap buffers keep theirs.
            if (ByteData.isDirect()) {
                ByteData.get(data, 0, len);
            } else {
                System.arraycopy(ByteData.array(), ByteData.position(), data, 0, len);
            }
            LogData LD = (LogData) KryoUtil.readObject(GzipBytes.uncompress(data));
            if(LD.getAppName() == null || "".equals(LD.getAppName())){
                LogUtils.e(" LD : Miss AppN");
                return false;
            }if(LD.getLogName() == null || "".equals(LD.getLogName())){
                LogUtils.e(" LD : Miss LN");
                return false;
            }if(LD.getData() == null || "".equals(LD.getData())){
                LogUtils.e(" LD : Miss Data "+LD.getData()+"_");
                return false;
            }
            LogUtils.d(" LD : pass");
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(" LD : other E");
            return false;
        }
        return true;
    }

    /**
     * Status 0 means every log was accepted, 4 means the server rejected at least one, and 2 means
     * a transport timeout, which overrides 4. An exception stops the loop, and uploadList keeps
     * only the names sent before it. For example, if the second of three logs returns false, the
     * status is 4 and the list holds the first and third.
     */
    public synchronized UploadResult sendMapLog(Map<String, ByteBuffer> logDataMap) {
        UploadResult result = new UploadResult();
        int resultCode = 0;
        List<String> uploadList = new ArrayList<String>();
        try {
            if (!transport.isOpen())
                transport.open();
            LogUtils.d("=== step1");
            Iterator<String> iterator = logDataMap.keySet().iterator();
            while (iterator.hasNext()) {
                String logName = iterator.next();
                LogUtils.d("sLog "+logName + " start");
                if(client.sendLog(" ",0,logName,logDataMap.get(logName))) {
                    uploadList.add(logName);
                    LogUtils.d("sLog " + logName + " success");
                }
                else{
                    resultCode = 4;
                    LogUtils.d("sLog "+logName + " fail");
                }
            }
            LogUtils.d(" === step2");
        } catch (TTransportException e) {
            if (e.getType() == 3) {
                resultCode = 2;
            }
            LogUtils.e(" === " + e.getMessage() + " " + e.getType() + "Connect to the server E");
            e.printStackTrace();
        } catch (TApplicationException e) {
            LogUtils.e(" === " + e.getMessage() + " " + e.getType() + "info transfer E");
            e.printStackTrace();
        } catch (TException e) {
            LogUtils.e(" === " + e.getMessage() + "  transfer E");
            e.printStackTrace();
        } catch (Exception e) {
            LogUtils.e(" === " + e.getMessage() + "  unkonw E");
            e.printStackTrace();
        } finally {
            if (transport.isOpen()) {
                transport.close();
            }
        }
        LogUtils.d(" === UpResult:"+resultCode);
        result.setStatus(resultCode);
        result.setUploadlist(uploadList);
        return result;
    }

    /**
     * Here a is the app status and b is the log status. App status 1 passes b through; 2 raises
     * b=1 to 2; 3 gives 4 only when b=4, otherwise 3; anything else gives 4. For example, (2,1)
     * gives 2 and (3,2) gives 3.
     */
    public int Switch(int a, int b) {
        int res;
        if (a == 1) {
            res = b;
        } else if (a == 2) {
            res = b == 1 ? 2 : b;
        } else if (a == 3) {
            res = b == 4 ? 4 : 3;
        } else {
            res = 4;
        }
        return res;
    }

    /**
     * onDownConfSuccess returns only FAIL or DOWN. TIMEOUT comes only from a type-3 transport
     * error in LoadConfig.
     */
    public static enum EnumLoadConfig {
        LOAD_CONFIG_RESULT_FAIL,   // 加载配置失败
        LOAD_CONFIG_RESULT_NONEED_DOWN,// 配置版本相同或无配置，不需要下载
        LOAD_CONFIG_RESULT_DOWN,   // 配置需要下载或已下载成功
        LOAD_CONFIG_RESULT_TIMEOUT,//网络超时
    }
}
