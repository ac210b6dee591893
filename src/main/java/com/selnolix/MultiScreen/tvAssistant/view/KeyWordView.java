/*
 * A vertical layout that shows a fixed grey heading followed by rows of coloured, clickable
 * keyword labels, and keeps the keyword list in the private SharedPreferences file "KeyWord". The
 * list is stored as strings of the form "orderId@keyword" plus a "Total" count. init builds the
 * heading and reloads any stored list through getKeyWord. Label rows are built only when
 * setKeyWordList calls reLayout, which does nothing until the view has a positive width. Tapping a
 * label passes its keyword and orderId to the registered KeyWordSearchCallBack.
 */
package com.selnolix.MultiScreen.tvAssistant.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnolix.MultiScreen.tvAssistant.util.KeyWordListParse;
import com.selnolix.MultiScreen.tvAssistant.util.KeyWordListParse.KeyWord;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@SuppressLint("NewApi")
public class KeyWordView extends LinearLayout {

	private final String TAG = KeyWordView.class.getSimpleName();

	private Context context;
	private List<KeyWord> keyWordList;
	private final int margin = 10;
	/**
	 * Colours are picked by the keyword's index in the whole list modulo 4, so the fifth keyword
	 * reuses the first colour.
	 */
	private final int[] colors = new int[] { Color.rgb(168, 217, 249),
			Color.rgb(239, 210, 93), Color.rgb(167, 220, 52),
			Color.rgb(103, 219, 200) };

	public KeyWordView(Context context) {
		super(context);
		init(context);
	}

	public KeyWordView(Context context, AttributeSet attr) {
		super(context, attr);
		init(context);
	}

	public KeyWordView(Context context, AttributeSet attr, int defaultValue) {
		super(context, attr, defaultValue);
		init(context);
	}

	/**
	 * 初始化布局
	 */
	private void init(Context context) {
		this.context = context;
		// Marks the layout as having no drawing of its own; the heading and label children still
		// draw themselves.
		setWillNotDraw(true);
		this.setOrientation(LinearLayout.VERTICAL);
		TextView tv = new TextView(context);
		tv.setText("大家都在搜");
		tv.setTextSize(20);
		tv.setTextColor(Color.rgb(128, 128, 128));
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		params.leftMargin = 20;
		params.topMargin = 20;
		tv.setLayoutParams(params);
		this.addView(tv);
		// Only fills keyWordList from storage; no label rows are built here.
		getKeyWord();
	}

	/**
	 * 保存关键字
	 */
	public void saveKeyWord() {
		SharedPreferences setting = context.getSharedPreferences("KeyWord",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = setting.edit();
		int count = 0;
		if (keyWordList != null && !keyWordList.isEmpty()) {
			// A HashSet keeps no order, so each entry carries its orderId inside the string; two
			// equal "orderId@keyword" pairs collapse into one string while count still counts
			// both.
			Set<String> keyword = new HashSet<String>();
			for (int i = 0; i < keyWordList.size(); i++) {
				KeyWord word = keyWordList.get(i);
				keyword.add(word.orderId + "" + "@" + word.keyword);
				count++;
			}
			edit.putStringSet("keyword", keyword);
		}

		// With a null or empty list the old "keyword" set is left in place, but Total becomes 0,
		// and getKeyWord then ignores that set.
		edit.putInt("Total", count);
		edit.commit();
	}

	/**
	 * 获得关键字
	 */
	public void getKeyWord() {
		SharedPreferences setting = context.getSharedPreferences("KeyWord",
				Context.MODE_PRIVATE);
		// A missing or zero "Total" leaves keyWordList as it was.
		if (setting != null && setting.contains("Total")) {
			int count = setting.getInt("Total", 0);
			if (count <= 0) {
				return;
			}

			if (setting.contains("keyword")) {
				Set<String> keys = setting.getStringSet("keyword", null);
				if (keys != null && !keys.isEmpty()) {
					KeyWordListParse parse = new KeyWordListParse();
					List<KeyWord> keyList = new ArrayList<KeyWord>();
					for (String s : keys) {
						// The limit of 2 keeps any '@' inside the keyword, e.g. "5@a@b" gives
						// orderId 5 and keyword "a@b".
						String key[] = s.split("@", 2);
						if (key != null) {
							KeyWord word = parse.new KeyWord();
							word.orderId = Integer.parseInt(key[0]);
							word.keyword = key[1];
							keyList.add(word);
						}
					}
					if (!keyList.isEmpty()) {
						// The list order follows the set's iteration order, not orderId.
						keyWordList = keyList;
					}
				}
			}
		}
	}

	public List<KeyWord> getKeyWordList() {
		return keyWordList;
	}

	public void setKeyWordList(List<KeyWord> keyWordList) {
		// A null or empty argument keeps the current list but still rebuilds the rows from it.
		if (keyWordList != null && !keyWordList.isEmpty()) {
			this.keyWordList = keyWordList;
			saveKeyWord();
		}
		reLayout();
	}

	/**
	 * 调整布局
	 */
	private void reLayout() {
		int width = getWidth();
		if (keyWordList == null || keyWordList.isEmpty() || width <= 0) {
			return;
		}
		// Pixel width given to each character, e.g. a width of 720 gives (720-60)/12 = 55, so a
		// 4-character keyword is 220 px wide.
		int OneWordWidth = (getWidth() - 60) / 12;
		// Keeps child 0, the heading, and drops all earlier rows before rebuilding them.
		removeViews(1, getChildCount() - 1);
		int j;
		// 每行最多3个关键字，放不下时从未放下的关键字开始新的一行
		for (int i = 0; i < keyWordList.size(); i = j) {
			LinearLayout ll = new LinearLayout(context);
			ll.setOrientation(LinearLayout.HORIZONTAL);
			LayoutParams ll_params = new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			ll_params.topMargin = 10;
			ll_params.leftMargin = 20;
			ll_params.rightMargin = 20;
			ll.setLayoutParams(ll_params);
			// Starts at 40 to cover the row's 20 px left and right margins; each label then adds
			// its width plus its 10 px right margin.
			int length = 40;
			for (j = i; j < i + 3 && j < keyWordList.size(); j++) {
				KeyWord keyWord = keyWordList.get(j);
				length += keyWord.keyword.length() * OneWordWidth;
				// The first two labels of a row are always placed; only a third label can overflow
				// to the next row. With width 720 and 55 px per character, three 4-character words
				// reach 720, which is not over the width, so all three fit. A 5-character third
				// word reaches 775 and starts the next row, since i takes the value of j.
				if (length > width && j > i + 1) {
					break;
				}
				// A final copy so the click listener can capture this keyword.
				final KeyWord keyWord2 = keyWord;
				TextView tv = new TextView(context);
				tv.setText(keyWord.keyword);
				tv.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mKeyWordSearchCallBack != null) {
							mKeyWordSearchCallBack.searchKeyWord(
									keyWord2.keyword, keyWord2.orderId);
						}
					}
				});
				tv.setGravity(Gravity.CENTER);
				tv.setPadding(0, 10, 0, 10);
				tv.setTextSize(17);
				tv.setTextColor(Color.rgb(128, 128, 128));
				tv.setBackgroundColor(colors[j % colors.length]);
				LayoutParams params = new LayoutParams(
						keyWord.keyword.length() * OneWordWidth,
						LayoutParams.WRAP_CONTENT);
				params.rightMargin = 10;
				tv.setLayoutParams(params);
				ll.addView(tv);
				length += 10;
			}
			addView(ll);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	private KeyWordSearchCallBack mKeyWordSearchCallBack;

	public KeyWordSearchCallBack getmKeyWordSearchCallBack() {
		return mKeyWordSearchCallBack;
	}

	public void setmKeyWordSearchCallBack(
			KeyWordSearchCallBack mKeyWordSearchCallBack) {
		this.mKeyWordSearchCallBack = mKeyWordSearchCallBack;
	}

	public interface KeyWordSearchCallBack {
		void searchKeyWord(String keyword, int orderId);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The first touch makes the view focusable, including in touch mode, before normal touch
		// handling runs.
		setFocusable(true);
		setFocusableInTouchMode(true);
		return super.onTouchEvent(event);
	}

}
