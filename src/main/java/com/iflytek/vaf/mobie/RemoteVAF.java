/*
 * Bridges a phone-side speech recognizer to a TV peer reached through a CommunicationUnit,
 * exchanging JSON text messages keyed by "cmd". init opens the connection and repeats an "init"
 * request every 3 seconds until the peer replies with manifest, version and device id; that reply
 * configures the recognizer and marks the bridge initialized. start, commitRec, cancel and
 * doCandidate drive a session from the phone side. The recognizer listener forwards volume, end of
 * speech, results and errors both to the peer and to the caller's IVAFRecListener. All state is
 * held in static fields shared by these paths: m_bIsRecing gates most callbacks, and gTalkid tags
 * each session so peer messages for another session are dropped.
 */
package com.iflytek.vaf.mobie;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.StrictMode;

import com.iflytek.resource.MscSetting;
import com.iflytek.speech.RecognizerListener;
import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechConfig;
import com.iflytek.speech.SpeechError;
import com.iflytek.speech.SpeechRecognizer;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteVAF {

	static public interface IVAFCandidateInfo {
		String getDisplayText();
	}

	static public interface IVAFRecResult {
		String getDisplayText();
		int getCandidateCount();
		IVAFCandidateInfo getCandidate( int index );
	}
	
	/**
	 * Session callbacks; onEnd closes every session path, preceded by onError for failures and by
	 * onDone for a peer cancel or select.
	 */
	static public interface IVAFRecListener {
		void	onRec();
		void	onVolume( int val );
		void	onRecognizing();
		void	onResult( IVAFRecResult res );
		void	onError( int errokey, String errodesc );
		void	onEnd();
		/**
		 * 当语义识别完全退出时触发
		 */
		void	onDone();
	}
	
	/**
	 * Values equal the Android KeyEvent key codes; sendKey passes them through.
	 */
	static public final int	KEY_BACK		= 4;
	static public final int	KEY_HOME		= 3;
	static public final int	KEY_VOLUME_UP	= 24;
	static public final int	KEY_VOLUME_DOWN	= 25;
	static public final int	KEY_UP			= 19;
	static public final int	KEY_DOWN		= 20;
	static public final int	KEY_LEFT		= 21;
	static public final int	KEY_RIGHT		= 22;
	static public final int	KEY_ENTER		= 66;
	static public final int	KEY_DEL			= 67;
	
	/**
	 * Passed to IVAFRecListener.onError; for recognizer failures the same value is also sent to
	 * the peer as "errcode".
	 */
	static public final int VAF_REC_ERROR_NET			= 1;
	static public final int VAF_REC_ERROR_SERVER		= 2;
	static public final int VAF_REC_NO_SPEAK			= 3;
	static public final int VAF_REC_NO_UNDERSTAND		= 4;
	static public final int VAF_REC_NOT_CONNECT_TV		= 5;

	/**
	 * Created at class load with no looper argument, so it binds to the looper of the thread that
	 * first touches this class; gInitRun runs there.
	 */
	static private Handler gHandler = new Handler();
	
	/**
	 * Set only by the peer's init reply and cleared by init(); sendBroadCast, sendKey, start,
	 * commitRec and cancel do nothing or report an error while it is false.
	 */
	static private boolean gbIsInited 	= false;
	/**
	 * True from start until a cancel, select, recognizer end, doCandidate or connection error;
	 * late callbacks after that are ignored.
	 */
	static private boolean m_bIsRecing	= false;
	
	static private SpeechRecognizer mRecognizer = null;
	static private Context gContxt 		= null;
	static private IVAFRecListener gLsn = null;
	/**
	 * Set by the first commit or detected end of speech, so commitRec is a no-op afterwards; a
	 * peer "start" arriving after it stops listening right away.
	 */
	static private boolean gbIsCommit	= false;
	static private String gTalkStates	= "";
	/**
	 * Advanced in start and sent with session messages; once recording, peer messages carrying
	 * another talkid are ignored.
	 */
	static private int	gTalkid			= 0;
	
	static private boolean gIsTVControl	= true;
	static private boolean gShouldTVShow	= true;
	
    static private RecognizerListener	mRecoListener = new RecognizerListener() {
        
        // Sends only the first result's text to the peer as "NLP2", or an empty string when the
        // list is empty; isLast is only logged.
        @Override
        public void onResults(ArrayList<RecognizerResult> results, boolean isLast) {
        	android.util.Log.d( "RemoteVAF", "----->recogin onResults " + m_bIsRecing + " isLast:" + isLast );
            if ( !m_bIsRecing )
            	return;
            
            String	strResult = "";
            if ( results.size() > 0 )
            	strResult	= results.get( 0 ).text;
            JSONObject json = new JSONObject();
            try {
				json.put( "cmd", "onResult" );
				json.put( "talkid", gTalkid );
				json.put( "NLP2", strResult );
				proxy.sendMsg( json.toString() );
			} catch (JSONException e) {
				e.printStackTrace();
			} 
            
            android.util.Log.d( "RemoteVAF", "<-----recogin onResults " );
        }
        
        // Reports a failure to the local listener first and then to the peer; a null error skips
        // both and only ends the session.
        @Override
        public void onEnd(SpeechError error) {
        	android.util.Log.d( "LocalTalk", "----->recogin onEnd " );
        	if ( !m_bIsRecing )
        		return;
        	
        	if ( error != null ) {
        		android.util.Log.d( "RemoteVAF", "recogin onEnd error " + error.getErrorDesc() );
        		
	        	// The default stays for the 10118 branch; errdes stays empty except in the server
	        	// branches, which send "1".
	        	int errocode = VAF_REC_NO_SPEAK;
	        	String strerroDes="";
	        	
	        	// Codes strictly between 10200 and 10300 or in this list map to a network error;
	        	// for example, 10250 gives VAF_REC_ERROR_NET with errdes "".
	        	if ( (error.getErrorCode() > 10200 && error.getErrorCode() < 10300) ||
	        		error.getErrorCode() == 12404 
					|| error.getErrorCode() == 10110
					|| error.getErrorCode() == 20001
					|| error.getErrorCode() == 20002
					|| error.getErrorCode() == 20006
					|| error.getErrorCode() == 10114 ) 
	        	{
	        		gLsn.onError( VAF_REC_ERROR_NET, null );
	        		errocode = VAF_REC_ERROR_NET;
	        	} else if ( error.getErrorCode() == 10129
					|| error.getErrorCode() == 20019
					|| error.getErrorCode() == 20008
					|| error.getErrorCode() == 20009 ) 
	        	{
	        		gLsn.onError( VAF_REC_ERROR_SERVER, "1" );
	        		errocode = VAF_REC_ERROR_SERVER;
	        		strerroDes = "1";
	        	} else if ( error.getErrorCode() == 10118 ) {
	        		gLsn.onError( VAF_REC_NO_SPEAK, null );
	        	} else {
	        		gLsn.onError( VAF_REC_ERROR_SERVER, "1" );
	        		errocode = VAF_REC_ERROR_SERVER;
	        		strerroDes = "1";
	        	}
	        	
	            JSONObject json = new JSONObject();
	            try {
					json.put( "cmd", "onError" );
					json.put( "talkid", gTalkid );
					json.put( "errcode", errocode );
					json.put( "errdes", strerroDes );
					proxy.sendMsg( json.toString() );
				} catch (JSONException e) {
					e.printStackTrace();
				} 
        	}
        	
        	// Runs for normal and failed ends alike, so the session is closed before onEnd fires.
        	m_bIsRecing = false;
			gLsn.onEnd();     
            android.util.Log.d( "RemoteVAF", "<-----recogin onEnd" );
        }
        
        // End of speech counts as a commit; unlike commitRec's message, this "onReging" carries
        // the talkid.
        @Override
        public void onEndOfSpeech() {
        	if ( !m_bIsRecing )
            	return;
    		gbIsCommit = true;
            JSONObject json = new JSONObject();
            try {
				json.put( "cmd", "onReging" );
				json.put( "talkid", gTalkid );
				proxy.sendMsg( json.toString() );
			} catch (JSONException e) {
				e.printStackTrace();
			} 
            if ( gLsn != null ) {
                gLsn.onRecognizing();
            }
        }
        
        @Override
        public void onCancel() {
        }

		@Override
		public void onBeginOfSpeech() {
		}

		// Each audio buffer's volume goes to the peer as "vol" and to the local listener.
		@Override
		public void onBufferReceived(byte[] buffer, int volume) {
			if ( !m_bIsRecing )
            	return;
            JSONObject json = new JSONObject();
            try {
				json.put( "cmd", "onVolume" );
				json.put( "talkid", gTalkid );
				json.put( "vol", volume );
				proxy.sendMsg( json.toString() );
			} catch (JSONException e) {
				e.printStackTrace();
			} 
            if ( gLsn != null ) {
                gLsn.onVolume( volume );
            }
		}
    };

	static public CommunicationUnit.ICommunicationUnitListener	lsn = new CommunicationUnit.ICommunicationUnitListener() {
		
		// "init" is handled in any state; the other commands apply only while recording and when
		// their talkid matches the current session.
		@Override
		public void onMsgRecv( String strmsg ) {
			try {
				JSONObject json = new JSONObject( strmsg );
				String strCMD = json.optString( "cmd" );
				int ntalkid = json.optInt( "talkid" );
				
				if ( strCMD.equals( "init" ) ) {
					
					MyManifest.load( json.optString( "manifest" ) );
					Version.load( json.optString( "version" ) );
					DeviceID.load( json.optString( "deviceid" ) );
					
					// Stops the 3-second init retry now that the peer has answered.
					gHandler.removeCallbacks( gInitRun );
					
					// Builds the recognizer parameters as REC.INIT plus "dvc=<short id>",
					// inserting a comma only when INIT is non-empty: "a=1" becomes "a=1,dvc=X",
					// and "" becomes "dvc=X".
					String	strRecPara = MyManifest.getJSONObject( "REC" ).getString( "INIT" );
					if ( strRecPara.length() > 0 )
						strRecPara += ",";
					strRecPara += "dvc=" + DeviceID.getShort();
					mRecognizer = SpeechRecognizer.createRecognizer( gContxt, strRecPara );
					//当前语音听写使用不同采样需要重新设置采样率
					int nrate = MyManifest.getJSONObject( "REC" ).getInt( "RATE" );
					// Rates other than the four listed keep the 16 kHz default; 44100, for
					// example, ends up as rate16k.
					SpeechConfig.RATE rate	= SpeechConfig.RATE.rate16k;
					switch ( nrate ) {
					case 8000:
						rate	= SpeechConfig.RATE.rate8k;
						break;
					case 11025:
						rate	= SpeechConfig.RATE.rate11k;
						break;
					case 16000:
						rate	= SpeechConfig.RATE.rate16k;
						break;
					case 22050:
						rate	= SpeechConfig.RATE.rate22k;
						break;
					}
					mRecognizer.setSampleRate( rate );
					MscSetting.setShowLog( false );
					MscSetting.setCheckNetwork( false );
					
					// Every init reply builds a new recognizer, replacing the previous reference.
					gbIsInited = true;
				}
				
				if ( !m_bIsRecing )
	            	return;
				
				if ( ntalkid != gTalkid )
					return;
				
				// Listening starts only when the peer echoes "start" for this session, using the
				// manifest's REC.ENT, the peer's recPara and talkStates.
				if ( strCMD.equals( "start" ) ) {
	            	if ( !m_bIsRecing )
	            		return;
	            	
	            	String	strRECPara = json.optString( "recPara" );
	            	gTalkStates = json.optString( "talkStates" );
	            	mRecognizer.startListening( mRecoListener,
	            			MyManifest.getJSONObject( "REC" ).getString( "ENT" ),
	            			strRECPara, gTalkStates );
	            	gLsn.onRec();    

	            	// a commit that arrived before listening started ends this recording after a short delay
	            	if ( gbIsCommit ) {
	            		// Blocks the thread delivering this message for 500 ms before stopping.
	            		try {
							Thread.sleep( 500 );
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
	            		mRecognizer.stopListening();
	            	}
				} else if ( strCMD.equals( "cancel" ) ) {
	            	if ( !m_bIsRecing )
	            		return;
	            	m_bIsRecing = false;
	            	mRecognizer.cancel();
	            	gLsn.onDone();
					gLsn.onEnd();
				} else if ( strCMD.equals( "select" ) ) {
	            	if ( !m_bIsRecing )
	            		return;
					m_bIsRecing = false;
					gLsn.onDone();
					gLsn.onEnd();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} 
			
			android.util.Log.d( "RemoteVAF", "<===========onMsgRecv" );
		}
		
		// A connection error during a session cancels recognition and reports
		// VAF_REC_NOT_CONNECT_TV; outside a session it is only logged.
		@Override
		public void onErr( String strMsg ) {
			android.util.Log.d( "RemoteVAF", "===========>onErr msg:" + strMsg + " m_bIsRecing:" + m_bIsRecing );
			if ( m_bIsRecing && gLsn != null ) {
        		m_bIsRecing = false;
        		mRecognizer.cancel();
        		gLsn.onError( VAF_REC_NOT_CONNECT_TV, "未连上电视" );
        		gLsn.onEnd();        		
			}
			android.util.Log.d( "RemoteVAF", "<===========onErr msg:" + strMsg );
		}
	};
	
	/**
	 * Replaced on each init call, which releases the previous connection first.
	 */
	static public CommunicationUnit	proxy	= null;
	
	/**
	 * Sends "init" and reposts itself after 3 s; only the peer's init reply removes it.
	 */
	static	public Runnable	gInitRun	= new Runnable() {
		
		@Override
		public void run() {
			JSONObject json = new JSONObject();
			try {
				json.put( "cmd", "init" );
				proxy.sendMsg( json.toString() );
			} catch (JSONException e) {
				e.printStackTrace();
			} 
			
			gHandler.postDelayed( this, 3000 );
		}
	};
	
	/**
	 * Must be called before the other static methods. It resets initialization and reconnects, and
	 * the SDK check applies StrictMode, whose VM policy kills the process on leaked SQLite
	 * objects.
	 */
	static public void init( Context cntxt, String strServer ) {
		// releases newer than 2.3
		if ( Build.VERSION.SDK_INT > 10 )
		{
			StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
					.detectDiskReads()
					.detectDiskWrites()
					.detectNetwork()
					.penaltyLog()
					.build());
			StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
					.detectLeakedSqlLiteObjects()
					.penaltyLog()
					.penaltyDeath()
					.build());
		}
		
		gContxt = cntxt;
		
		if ( proxy != null )
			proxy.release();
		
		gbIsInited 	= false;
		proxy 		= new CommunicationUnit( strServer, lsn );
		
		// The first init request goes out immediately; retries follow every 3 s.
		gHandler.post( gInitRun );
	}
	
	/**
	 * Sends the intent in URI form to the peer; this does nothing before the peer's init reply.
	 */
	static public void sendBroadCast( Intent intent ) {
		if ( !gbIsInited )
			return;
		
        JSONObject json = new JSONObject();
        try {
			json.put( "cmd", "sendBroadcast" );
			json.put( "intent", intent.toUri( 0 ) );
			proxy.sendMsg( json.toString() );
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Keys that KeySendHelper maps to an intent go out as a broadcast; any other key is sent as a
	 * raw "sendkey" code.
	 */
	static public void sendKey( int nkey ) {
		if ( !gbIsInited )
			return;

		Intent intent	= KeySendHelper.getIntent( nkey );
		if ( intent != null ) {
			sendBroadCast( intent );
		} else {
	        JSONObject json = new JSONObject();
	        try {
				json.put( "cmd", "sendkey" );
				json.put( "key", nkey );
				proxy.sendMsg( json.toString() );
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * The listener is stored before the init check, so it receives the not-connected error itself.
	 * The talkid then advances by two (for example, 0 becomes 2), and any earlier recognition is
	 * cancelled before the peer is asked to start.
	 */
	static public void start( IVAFRecListener lsn, boolean isTVControl, boolean shouldTVShow ) {
		gLsn	= lsn;
		
		if ( !gbIsInited ) {
			lsn.onError( VAF_REC_NOT_CONNECT_TV, "未连上电视" );
			return;
		}
		
		gTalkid++;
		gIsTVControl = isTVControl;
		gShouldTVShow = shouldTVShow;
		
		m_bIsRecing	= true;
		gbIsCommit = false;
		gTalkid++;
		mRecognizer.cancel();
		
        JSONObject json = new JSONObject();
        try {
			json.put( "cmd", "start" );
			json.put( "talkid", gTalkid );
			json.put( "devid", "test" );
			json.put( "startrec", gIsTVControl );
			json.put( "showview", gShouldTVShow );
			proxy.sendMsg( json.toString() );
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Acts at most once per session: it stops listening and tells the peer recognition is under
	 * way, without a talkid.
	 */
	static public void commitRec() {
		if ( !gbIsInited )
			return;

		if ( gbIsCommit )
			return;
		
		gbIsCommit = true;
		mRecognizer.stopListening();
		
        JSONObject json = new JSONObject();
        try {
			json.put( "cmd", "onReging" );
			proxy.sendMsg( json.toString() );
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Clears the session flags even before initialization, so later callbacks are ignored; the
	 * peer is told only once initialized.
	 */
	static public void cancel() {
		m_bIsRecing = false;	
		gbIsCommit = false;
		if ( !gbIsInited )
			return;
		mRecognizer.cancel();
		
        JSONObject json = new JSONObject();
        try {
			json.put( "cmd", "cancel" );
			proxy.sendMsg( json.toString() );
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Has no init check and expects start to have set the listener and init to have created the
	 * proxy. It ends the session locally, then sends the chosen index.
	 */
	static public void doCandidate( int ncandiate ) {
		m_bIsRecing = false;

		gLsn.onEnd();
        JSONObject json = new JSONObject();
        try {
			json.put( "cmd", "select" );
			json.put( "index", ncandiate );
			proxy.sendMsg( json.toString() );
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
