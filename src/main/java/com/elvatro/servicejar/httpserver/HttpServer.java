/*
 * Serves files and directory listings over HTTP with NanoHTTPD, rooted at mHomeDir. serve runs a
 * chain of steps, and each step returns a response or null. The root gets a 500 when it is not a
 * directory, and paths containing ".." get a 403. Directories are handled in serveDirHtml, and
 * everything else is streamed by serveFile with Range and ETag support. Later steps run only while
 * no response exists, except the 404 for a missing path, which replaces any earlier one. The
 * constructor fixes port 8085, and startServer begins listening.
 */
package com.elvatro.servicejar.httpserver;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Map;

import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.NanoHTTPD.Response;

public class HttpServer extends NanoHTTPD {
	public static final String TAG="HttpServer";
	/**
	 * Every request path is resolved against this directory, which is the parent of the Android
	 * system directory.
	 */
	public File mHomeDir=Environment.getRootDirectory().getParentFile();
	
	// Escapes text placed into the generated HTML pages
	private static String escapeHtml(String s){
		// & is replaced first so the entities added afterwards are not escaped twice; a null
		// argument becomes the text "null".
		return String.valueOf(s).replace("&","&amp;").replace("<","&lt;").replace(">","&gt;").replace("\"","&quot;");
	}
	
	/**
	 * Returns null when dir is not a directory, so serve falls back to serveFile; otherwise it
	 * gives a redirect, an index page, a listing, or a 403 when the directory is unreadable.
	 */
	private NanoHTTPD.Response serveDirHtml(File dir,String uri,Map<String, String> header){
		NanoHTTPD.Response res=null;		
		if(dir.isDirectory())
		{
			// A directory URI without a trailing slash gets a 301 to the slashed form, e.g.
			// /sdcard to /sdcard/.
			if(!uri.endsWith("/"))
			{
				uri+="/";
				String r="<html><body>Redirected: <a href=\"" + escapeHtml(uri) + "\">" +
						escapeHtml(uri) + "</a></body></html>";
				res=NanoHTTPD.newFixedLengthResponse(Response.Status.REDIRECT, "text/html",r);
				res.addHeader("Location", uri);
			}
			// index.html wins over index.htm, and either is served only when no redirect was set
			// above.
			if(new File(dir, "index.html").exists()){
                if(res==null){
                    res=serveFile(new File(mHomeDir, uri + "/index.html"), uri + "index.html", header);
                }
            }else if(new File(dir, "index.htm").exists()){
                if(res==null){
                    res=serveFile(new File(mHomeDir, uri + "/index.htm"), uri + "index.htm", header);
                }
            }else if(dir.canRead()){
                String[] files2=dir.list();
				String msg="<html><body><h1>Directory "+escapeHtml(uri)+"</h1><br/>";
				// For /a/b/ the trimmed /a/b has its last slash at 2, so the parent link is /a/;
				// the root / gets no parent link.
				if(uri.length()>1){
					String u=uri.substring(0,uri.length()-1);
					int slash=u.lastIndexOf('/');
					if(slash>=0&&slash<u.length()){
						msg +="<b><a href=\""+escapeHtml(uri.substring(0,slash+1))+"\">..</a></b><br/>";
					}
				}
				if(files2!=null)
				{
					for(int i=0;i<files2.length;++i)
					{
						File curFile=new File(dir,files2[i]);
						boolean dirF=curFile.isDirectory();
						if(dirF){
							msg += "<b>";
							// Directory entries get a trailing slash in both href and label, so
							// following them needs no redirect.
							files2[i]+="/";
						}
						
						msg+="<a href=\""+escapeHtml(NanoHTTPD.decodePercent(uri+files2[i]))+"\">"+escapeHtml(files2[i])+"</a>";
						
						if(curFile.isFile())
						{
							long len=curFile.length();
							msg +=" &nbsp;<font size=2>(";
							// Below 1024 shows bytes, else KB or MB with (remainder / 10) % 100
							// after the point: 1536 bytes leaves 512, giving 1.51 KB.
							if(len<1024)
								msg+=len+" bytes";
							else if(len<1024*1024)
								msg+=len/1024+"."+(len%1024/10%100)+" KB";
							else
								msg+=len/(1024*1024)+"."+len%(1024*1024)/10%100+" MB";
							msg+=")</font>";
						}
						msg+="<br/>";
						if(dirF)
							msg+="</b>";
					}
				}
				msg+="</body></html>";
				res=NanoHTTPD.newFixedLengthResponse(msg);
			}else{
                res=NanoHTTPD.newFixedLengthResponse(Response.Status.FORBIDDEN, "text/plain", "FORBIDDEN: No directory listing.");
            }		
		}
		return res;
	}
	
	private NanoHTTPD.Response serveFile(File f,String uri,Map<String, String> header){
		Response res;
        try {
            String mime = getMimeTypeForFile(uri);
            // Hex hash of path, modification time and length, so rewriting or resizing the file
            // normally changes the tag.
            String etag = Integer.toHexString((f.getAbsolutePath() +
                        f.lastModified() + "" + f.length()).hashCode());
            
            long startFrom = 0;
            long endAt = -1;
            String range = header.get("range");
            if (range != null) {
                if (range.startsWith("bytes=")) {
                    range = range.substring("bytes=".length());
                    int minus = range.indexOf('-');
                    try {
                        // A start is required: "bytes=-500" has minus at 0 and serves from byte 0.
                        // For "bytes=100-" the start is stored before the empty end throws, so
                        // endAt stays -1 and is clamped below.
                        if (minus > 0) {
                            startFrom = Long.parseLong(range.substring(0, minus));
                            endAt = Long.parseLong(range.substring(minus + 1));
                        }
                    } catch (NumberFormatException ignored) { }
                }
            }
            long fileLen = f.length();
            
            if (range != null && startFrom >= 0) {
                // A start at or past the end gets 416 with Content-Range bytes 0-0/length.
                if (startFrom >= fileLen) {
                    res = NanoHTTPD.newFixedLengthResponse(Response.Status.RANGE_NOT_SATISFIABLE, "text/plain", "");
                    res.addHeader("Content-Range", "bytes 0-0/" + fileLen);
                    res.addHeader("ETag", etag);
                } else {
                    if (endAt < 0 || endAt >= fileLen) {
                        endAt = fileLen - 1;
                    }
                    // The range is inclusive: bytes=100-199 on a 1000-byte file gives length 100
                    // and Content-Range bytes 100-199/1000.
                    long newLen = endAt - startFrom + 1;
                    if (newLen < 0) {
                        newLen = 0;
                    }
                    final long dataLen = newLen;
                    // available() reports the range length instead of the remaining file size;
                    // skip then moves the stream to the range start.
                    FileInputStream fis = new FileInputStream(f) {
                        @Override
                        public int available() throws IOException {
                            return (int) dataLen;
                        }
                    };
                    
                    fis.skip(startFrom);
                    
                    res = NanoHTTPD.newFixedLengthResponse(Response.Status.PARTIAL_CONTENT, mime, fis, newLen);
                    res.addHeader("content-length", "" + newLen);
                    res.addHeader("Content-Range", "bytes " + startFrom + "-" + endAt + "/" + fileLen);
                    res.addHeader("ETag", etag);
                }
            } else {
                // If-None-Match is checked only when there is no Range header; a match gets 304
                // with an empty body.
                if (etag.equals(header.get("if-none-match"))) {
                    res = NanoHTTPD.newFixedLengthResponse(Response.Status.NOT_MODIFIED, mime, "");
                } else {
                    res = NanoHTTPD.newFixedLengthResponse(Response.Status.OK, mime, new FileInputStream(f), fileLen);
                    res.addHeader("content-length", "" + fileLen);
                    res.addHeader("ETag", etag);
                }
            }
        } catch (IOException ioe) {
            // Any I/O error, such as a file that cannot be opened, becomes a 403.
            res = NanoHTTPD.newFixedLengthResponse(Response.Status.FORBIDDEN, "text/plain", "FORBIDDEN: Reading file failed.");
        }        
        return res;
	}
	
	private NanoHTTPD.Response serveHomeDir(){
		NanoHTTPD.Response res = null;
        if (!mHomeDir.isDirectory()) {
            res = NanoHTTPD.newFixedLengthResponse(Response.Status.INTERNAL_ERROR, "text/plain", "INTERNAL ERRROR:  given homeDir is not a directory.");
        }
        return res;
	}
	
	private NanoHTTPD.Response serveProcessUri(String url){
		NanoHTTPD.Response res = null;
		// Normalizes separators and drops the query before the .. test; this cleaned value stays
		// local, and serve keeps using the session uri.
		url = url.trim().replace( File.separatorChar, '/' );
        if ( url.indexOf( '?' ) >= 0 ){
            url = url.substring(0,url.indexOf('?'));
        }
        if ( url.startsWith( ".." ) || url.endsWith( ".." )|| url.indexOf( "../" ) >= 0 ){
            res = NanoHTTPD.newFixedLengthResponse(Response.Status.FORBIDDEN, "text/plain", "FORBIDDEN: Won't serve ../ for security reasons.");
        }
        return res;
	}
	
	@Override
    public NanoHTTPD.Response serve(NanoHTTPD.IHTTPSession session) {
		Response res=null;
        Method method = session.getMethod();
        String url =session.getUri();
        Map<String, String> header = session.getHeaders();        
        Log.d(TAG, method+" uri:'"+url+"' ");
        
        res =serveHomeDir();
        if(res==null){
        	res =serveProcessUri(url);
        }
        
        Log.d(TAG, " uri:'"+url+"' ");
        File c=new File(mHomeDir,url);
        if(!c.exists()){
			res=NanoHTTPD.newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain","Error 404, file not found.");
        }
        
        if(res==null){
        	res = serveDirHtml(c,url,header);
        }
        if(res==null){
        	res = serveFile(c, url, header);
        }
        res.addHeader("Accept-Ranges", "bytes");		
		return res;
	}
	
	public void startServer(){
		 try {
             // NanoHTTPD's start takes the socket read timeout in milliseconds and a daemon flag;
             // the port is the constructor's 8085. Failing to bind exits the process.
             start( 5000, false );
         } catch( IOException ioe ) {
             System.err.println( "Couldn't start server:\n" + ioe );
             System.exit( -1 );
         }
         System.out.println( "Server started, Hit Enter to stop.\n" );
	}
	
	public void stopServer(){
		stop();
	}
	public HttpServer(){
		super(8085);
	}
	
}
