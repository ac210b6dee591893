/*
 * Title-less comment-input dialog with a text box, a live character counter, a clear button, a
 * close button and a send button. A TextWatcher removes newly inserted text containing characters
 * outside the set accepted by isEmojiCharacter; otherwise it updates the counter and the
 * clear-button image. Sending checks the length against maxWriteNum, stores the text in content
 * and calls the listener passed to the constructor. It then makes the send button unclickable
 * until setSendDiscuss(true) is called.
 */
package com.selnolix.MultiScreen.microEyeshot;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selnolix.MultiScreen.R;

public class DiscussInputDialog extends Dialog {

	private ImageView close_btn;
	private Button sendBtn;
	private EditText mEditText; 
	private ImageView cleanContentBtn;
	private TextView writeNumText;
	
	//最大输入字数
	private int maxWriteNum = 400;
	
	//输入框监听器
    private TextWatcher mTextWatcher = new TextWatcher() {  
        
    	 // Set by onTextChanged when the inserted text must be removed; afterTextChanged consumes
    	 // it together with start and count.
    	 private boolean delete = false;
    	 
    	 private int start;
    	 
    	 private int count;

         // Only pure insertions (before == 0) are checked, so text that replaces a selection is
         // never removed.
         @Override  
         public void onTextChanged(CharSequence s, int start, int before,  
                         int count) {  
        	 // 新输入的内容含有Emoji时,记录其位置以便在afterTextChanged中删除
        	 if(before == 0 && containsEmoji(s.subSequence(start, start + count).toString())) { 
        		 // Example: a surrogate pair typed at index 3 gives start 3 and count 2, so
        		 // afterTextChanged deletes indexes 3 to 5.
        		 this.start = start;
        		 this.count = count;
        	        delete = true;
        	    } else {  
        	        delete = false;
        	    }
         }  

         @Override  
         public void beforeTextChanged(CharSequence s, int start, int count,  
                         int after) {  
         }  

                 @Override  
                 public void afterTextChanged(Editable s) {  
                         if(delete) {  
                               delete = false;
                             // Deleting fires the watcher again with before > 0, so that second
                             // pass removes nothing and updates the counter instead.
                             s.delete(start, start + count);  
                         } else {  
                             showEditNum();
                             // The clear button shows its active image only while the box holds
                             // text.
                             if (mEditText.length() > 0) {
                            	 cleanContentBtn.setImageDrawable(mContext.getResources().getDrawable(R.drawable.micro_clean_discuss_text));
                             } else {
                            	 cleanContentBtn.setImageDrawable(mContext.getResources().getDrawable(R.drawable.micro_clean_discuss_text_unselect));
                             }
                         }  
                 }  
    };  
	
	private Context mContext;
	
	private DiscussInputDialogInterface mDiscussInputDialogInterface;
	
	public void setSendDiscuss(Boolean state){
		// Changes clickability only; sendBtnPress sets it to false after each send, so another
		// send needs the caller to pass true.
		sendBtn.setClickable(state);
	}
	
	/**
	 * Holds the text of the last accepted send, or null before any send.
	 */
	public String getContent() {
		return  content;
	}
	
	private String content;
	
	public DiscussInputDialog(Context context,DiscussInputDialogInterface discussInputDialogInterface) {  
	    super(context, R.style.dialog_style);
	    mContext = context;
	    mDiscussInputDialogInterface = discussInputDialogInterface;
	}
	
	public  void closeDialog() {
		this.dismiss();
	}

	protected void onCreate(Bundle savedInstanceState) { 
	    super.onCreate(savedInstanceState);
	    DiscussInputDialog.super.requestWindowFeature(Window.FEATURE_NO_TITLE); 
	    setContentView(R.layout.microeyeshot_discuss_input_dialog); 
	    initView();
	    initData();
	}
	
	private void initView() {
		close_btn = (ImageView) findViewById(R.id.close_btn);
		sendBtn = (Button) findViewById(R.id.send_btn);
		mEditText = (EditText) findViewById(R.id.input_edit);
		cleanContentBtn = (ImageView)findViewById(R.id.clean_content_btn);
		writeNumText = (TextView) findViewById(R.id.write_num_text);
	}
	
	private void initData() {
		close_btn.setOnClickListener(onClickListener);
		sendBtn.setOnClickListener(onClickListener);
		cleanContentBtn.setOnClickListener(onClickListener);
		mEditText.addTextChangedListener(mTextWatcher);
	}
	
	protected void showEditNum() {
		// Example: 12 characters shows "12/400".
		String  resultText = mEditText.length()+"/"+maxWriteNum;
		writeNumText.setText(resultText);
	}
	
	private void sendBtnPress() {
		// The limit is checked here and not while typing, so more than maxWriteNum characters can
		// be typed but not sent.
		if (mEditText.length() <= 0) {
			String resultDisPlay = mContext.getResources().getString(R.string.empty_content);
			toastShow(resultDisPlay);
		} else if (mEditText.length() > maxWriteNum) {
			String resultDisPlay = mContext.getResources().getString(R.string.beyond_max);
			resultDisPlay = String.format(resultDisPlay, maxWriteNum);
			toastShow(resultDisPlay);
		} else {
			// content is stored before the callback so that the listener can read it through
			// getContent.
			content = mEditText.getText().toString();
			mDiscussInputDialogInterface.doSomethingAfterPressSendDiscuss(this);
			setSendDiscuss(false);
		}
	}
	
	private void toastShow(String  resultDisPlay) {
		Toast.makeText(mContext.getApplicationContext(), resultDisPlay,Toast.LENGTH_LONG).show();
	}
	
	 View.OnClickListener onClickListener =  new View.OnClickListener() {  
	        @Override  
	        public void onClick(View v) {  
	        	switch (v.getId()) {
				case R.id.send_btn:
					sendBtnPress();
					break;
				case R.id.clean_content_btn:
						mEditText.setText("");
					break;
				case R.id.close_btn:
					closeDialog();
					break;
				default:
					break;
				}
	        }  
	    };  
	    
	    private static boolean isEmojiCharacter(char codePoint) {
	    	   
	    	    // Returns true for NUL, tab, line feed, carriage return and the listed ranges;
	    	    // other control characters and surrogate halves (0xD800 to 0xDFFF) return false.
	    	    return (codePoint == 0x0) ||    
	    	            (codePoint == 0x9) ||                           
	    	            (codePoint == 0xA) ||    
	    	            (codePoint == 0xD) ||    
	    	            ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||    
	    	            ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) ||    
	    	            ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
	   }
	   
	    public static boolean containsEmoji(String source) { 
	    	   int len = source.length();    
	    	    // Checks UTF-16 units one at a time, so any character stored as a surrogate pair,
	    	    // as most emoji are, returns true at its first half.
	    	    for (int i = 0; i < len; i++) {    
	    	        char codePoint = source.charAt(i);
	    	        if (!isEmojiCharacter(codePoint)) { //如果不能匹配,则该字符是Emoji表情    
	    	            return true;    
	    	        }    
	    	    }    
	    	    return false;    
	   }
	    
	    /**
	     * Implemented by the dialog's owner and called after a valid send with this dialog, whose
	     * getContent holds the text.
	     */
	    public interface DiscussInputDialogInterface {
	    	void doSomethingAfterPressSendDiscuss(DiscussInputDialog discussInputDialog);
	    }
}
