/*
 * Holds a play-status message of type 16386: a NetHeader, then three 4-byte ints (state, position,
 * duration), then the URL's UTF-8 bytes. format parses a received buffer into these fields, and
 * setFormat writes them into a buffer that must be sizeOf() bytes long. The header's data_len
 * counts the 12 int bytes plus the URL bytes.
 */
package unnamed;

import com.selnolix.MultiScreen.protocol.BaseProtocol;
import com.selnolix.MultiScreen.protocol.NetHeader;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Arrays;

public class PlayInfoPacket extends BaseProtocol {
    public NetHeader header;
    public int playState;
    public int currentPos;
    public int maxDuration;
    public String playUrl;

    /**
     * Empty packet whose header declares a payload length of zero; format fills it from received
     * bytes.
     */
    public PlayInfoPacket() {
        currentPos = 0;
        maxDuration = 0;
        playState = 0;
        playUrl = null;
        header = new NetHeader((short)0, (short)16386);
    }

    public PlayInfoPacket(int currentPos, int maxPos, int navigationState, String navigationUrl) {
        this.currentPos = currentPos;
        this.maxDuration = maxPos;
        this.playState = navigationState;
        this.playUrl = navigationUrl;
        try {
            // The header's length is 12 plus the URL's UTF-8 byte count, so the URL "abc" gives a
            // data_len of 15.
            byte[] byteBuffer = navigationUrl.getBytes("utf-8");
            header = new NetHeader((short)(12 + byteBuffer.length), (short)16386);
        }catch (UnsupportedEncodingException e){
            e.printStackTrace();
        }
    }


    @Override
    public int sizeOf() {
        byte[] byteBuffer = new byte[0];
        try {
            byteBuffer = playUrl.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return header.sizeOf()+12 + byteBuffer.length;	// 3*sizeof(int) + UTF-8 length of playUrl
    }

    @Override
    public void format(byte[] buffer) {
        // The header is read first; its sizeOf() is the offset where the three ints and the URL
        // begin.
        header.ReadIn(buffer, 0);
        byte[] byteBuffer;
        // Each int is copied into a 5-byte array whose last byte is zero, and byteToInt then
        // converts it.
        byteBuffer = new byte[4+1];
        System.arraycopy(buffer, header.sizeOf(), byteBuffer, 0, 4);
        byteBuffer[4] = 0;
        playState = byteToInt(byteBuffer);

        byteBuffer = new byte[4+1];
        System.arraycopy(buffer, header.sizeOf()+4, byteBuffer, 0, 4);
        byteBuffer[4] = 0;
        currentPos = byteToInt(byteBuffer);

        byteBuffer = new byte[4+1];
        System.arraycopy(buffer, header.sizeOf()+8, byteBuffer, 0,4);
        byteBuffer[4] = 0;
        maxDuration = byteToInt(byteBuffer);
        // The URL length is the declared payload minus 12, capped at the bytes actually present
        // and floored at zero. For example, a data_len of 20 with 30 bytes after the header gives
        // min(8, 18) = 8.
        int playUrlLength = Math.max(0, Math.min(header.data_len - 12, buffer.length - header.sizeOf() - 12));
        byte[] playUrlBuffer = new byte[playUrlLength];
        System.arraycopy(buffer, header.sizeOf()+12, playUrlBuffer,0, playUrlLength);
        playUrl = new String(playUrlBuffer);
        try{
            // Two decoding passes undo two rounds of percent-encoding, so %2541 becomes %41 and
            // then A.
            playUrl = URLDecoder.decode(playUrl, "utf-8");
            playUrl = URLDecoder.decode(playUrl, "utf-8");
        }catch(Exception e){
            // fall back to the undecoded URL
            playUrl = new String(playUrlBuffer);
        }
    }

    @Override
    public String printf(byte[] buffer) {
        return null;
    }

    public int getCurrentPos(){
        return currentPos;
    }
    public int getPlayState(){
        return playState;
    }
    public int getmaxDuration(){
        return maxDuration;
    }
    public String getPlayUrl(){
        return playUrl;
    }

    /**
     * Comma-joined debug line of the header length and type followed by every field.
     */
    public String printf() {
        return header.data_len + ","+header.data_type + "," + playState+ ","+currentPos+","+maxDuration+","+playUrl;
    }

    public void setFormat(byte[] formatText) {
        // Zeroing first leaves every byte past the URL at zero; the buffer must hold at least
        // sizeOf() bytes or arraycopy throws.
        Arrays.fill(formatText, (byte)0);
        header.Format(formatText, 0);
        // The ints go at header offsets +0, +4 and +8 and the URL at +12, the same layout format
        // reads.
        intToByte(playState, formatText, header.sizeOf());
        intToByte(currentPos, formatText, header.sizeOf()+4);
        intToByte(maxDuration, formatText, header.sizeOf()+8);
        try {
            byte[] byteBuffer = playUrl.getBytes("UTF-8");
            System.arraycopy(byteBuffer, 0, formatText, header.sizeOf()+12, byteBuffer.length);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

}
