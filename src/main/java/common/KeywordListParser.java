package common;

import com.selnolix.MultiScreen.tvAssistant.util.KeyWordListParse;

import java.util.ArrayList;
import java.util.List;

/** The app store's keyword list answer, read by the TV assistant's parser, as plain words. */
public class KeywordListParser extends KeyWordListParse {

	public List<String> getKeywordList() {
		List<String> words = new ArrayList<String>();
		if (getKeyWordList() != null) {
			for (KeyWord keyWord : getKeyWordList()) {
				words.add(keyWord.keyword);
			}
		}
		return words;
	}
}
