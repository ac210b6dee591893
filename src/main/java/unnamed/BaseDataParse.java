package unnamed;

import com.selnolix.router.bean.APPInfo;

import java.util.List;

/** An app store's answer reader (written from KKDataParse): keywords, a category's apps and one app's details. */
public abstract class BaseDataParse {
    public abstract ResponseData<List<KeywordInfo>> parseKeyword(String xmlString);

    public abstract ResponseData<List<APPInfo>> parseCategoryDetail(String xmlString);

    public abstract ResponseData<APPInfo> parseDetail(String xmlString);
}
