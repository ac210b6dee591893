/*
 * Captures playback audio from other apps and sends the encoded frames to a list of sockets. start
 * builds a playback-capture AudioRecord for 16-bit stereo PCM and runs a SystemAudioAacEncoder on
 * its own thread, with this object as listener. Each encoded frame comes back through
 * onEncodeAFrame, which writes it with an 8-byte header to the sockets. stop interrupts and joins
 * that thread before releasing the recorder and closing the sockets.
 */
package unnamed;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioPlaybackCaptureConfiguration;
import android.media.AudioRecord;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.util.Log;

import androidx.annotation.RequiresApi;

import java.io.IOException;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.List;

public class MultiSystemAudioCapture implements SystemAudioAacEncoder.Listener {

   public List<Socket> sockets;
   /**
    * Reused for every frame: a 4-byte total length followed by 4-byte milliseconds since
    * startTime, both big-endian by ByteBuffer default.
    */
   public ByteBuffer header = ByteBuffer.allocate(8);

   public Thread recordThread;
   public AudioRecord audioRecord;
   public int bufferSize;
   public int sampleRate;
   /**
    * Holds a System.nanoTime reading supplied to start; frame timestamps are measured from it.
    */
   public long startTime = 0;

   public MultiSystemAudioCapture(List<Socket> sockets, int bufferSize, int sampleRate) {
      this.sockets = sockets;
      this.bufferSize = bufferSize;
      this.sampleRate = sampleRate;
   }

   @Override
   public void onRecorderStarted() {}

   /*
    * onEncodeAFrame
    */
   @Override
   public void onEncodeAFrame(byte[] sps, byte[] frame) throws IOException {
      // For example, a 2-byte sps and a 300-byte frame give a length field of 302, which excludes
      // the header itself.
      int totalBytes = sps.length + frame.length;
      header.clear();
      header.putInt(totalBytes);
      // A frame 1.5 s after startTime gives 1500; the int holds up to about 24.8 days of
      // milliseconds.
      int relativeTime = (int) ((System.nanoTime() - startTime) / 1000000);
      header.putInt(relativeTime);
      for (Socket socket : sockets) {
         try {
            socket.getOutputStream().write(header.array());
            socket.getOutputStream().write(sps, 0, sps.length);
            socket.getOutputStream().write(frame, 0, frame.length);
            socket.getOutputStream().flush();
         } catch (IOException e) {
            // 关闭当前socket，并从集合中移除
            Log.e("IOException", "socket=" + socket);
            // Sockets after the failed one do not receive this frame, and the failure reaches the
            // encoder only once no socket remains.
            socket.close();
            sockets.remove(socket);
            // 所有socket都不可用时抛出异常
            if (sockets.isEmpty()) {
               throw e;
            }
            // 集合已被修改，结束本次遍历
            break;
         }
      }
   }

   @Override
   public void onRecorderFailed() {
      Log.d("MultiSystemAudioCapture", "onRecorderFailed() called");
   }

   /*
    * startAudioRecord
    */
   @RequiresApi(api = Build.VERSION_CODES.Q)
   public synchronized void start(MediaProjection mediaProjection, long startTime) {
      // Logs the configured buffer size beside the platform minimum for this rate and format.
      Log.d("MultiSystemAudioCapture", "startAudioCapture() called" + " " + this.bufferSize
            + " " + AudioRecord.getMinBufferSize(this.sampleRate,
                  AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT));
      this.startTime = startTime;

      // Only playback tagged with media, game or unknown usage is captured.
      AudioPlaybackCaptureConfiguration config = new AudioPlaybackCaptureConfiguration
            .Builder(mediaProjection)
                  .addMatchingUsage(AudioAttributes.USAGE_MEDIA)
                  .addMatchingUsage(AudioAttributes.USAGE_GAME)
                  .addMatchingUsage(AudioAttributes.USAGE_UNKNOWN)
            .build();
      AudioFormat format = new AudioFormat.Builder()
            .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
            .setSampleRate(this.sampleRate)
            .setChannelMask(AudioFormat.CHANNEL_IN_STEREO)
            .build();
      audioRecord = new AudioRecord.Builder()
            .setAudioFormat(format)
            .setBufferSizeInBytes(this.bufferSize)
            .setAudioPlaybackCaptureConfig(config)
            .build();

      try {
         recordThread = new Thread(
               new SystemAudioAacEncoder(audioRecord, this.bufferSize, this));
         recordThread.setName("SystemAudioRecorder");
         recordThread.start();

      } catch (IOException e) {
         // If the encoder cannot be constructed, stop releases the recorder and closes the
         // sockets.
         e.printStackTrace();
         stop();
      }
   }

   /*
    * stopAudioRecord
    */
   public void stop() {
      Log.d("MultiSystemAudioCapture", "stopAudioCapture() called");
      if (recordThread != null) {
         recordThread.interrupt();
         // Joining waits for the encoder thread to finish before the recorder it reads from is
         // stopped and released.
         try {
            recordThread.join();
         } catch (InterruptedException e) {}
         recordThread = null;
      }
      if (audioRecord != null) {
         try {
            audioRecord.stop();
         } catch (IllegalStateException e) {
            e.printStackTrace();
         }
         audioRecord.release();
         audioRecord = null;
      }
      if (sockets != null) {
         for (Socket socket : sockets) {
            try {
               socket.close();
            } catch (IOException e) {
               e.printStackTrace();
            }
         }
         // With every field nulled, a second stop only logs.
         sockets = null;
      }
   }
}
