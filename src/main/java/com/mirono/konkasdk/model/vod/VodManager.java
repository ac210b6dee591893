/*
 * Builds catalog request URLs and hands each to NetUtil.doGetJson together with the model class
 * the reply should fill, returning that object directly. Every method starts from a base string
 * that AccountManager.getEntryValue looks up by a key such as "content" or "series", then appends
 * query parameters, each beginning with "&". Most requests also add the optional pmodel parameter
 * through getPmodel; the lookups by aids or mids and the two tag-list requests do not. Apart from
 * the eager singleton the class keeps no state, and every call logs its full URL before fetching.
 */
package com.mirono.konkasdk.model.vod;

import android.net.Uri;
import android.text.TextUtils;

import com.mirono.konkasdk.model.account.AccountManager;
import com.mirono.konkasdk.model.account.FavoriteListInfo;
import com.mirono.konkasdk.model.account.HistoryListInfo;
import com.mirono.konkasdk.model.util.LogUtil;
import com.mirono.konkasdk.model.util.NetUtil;

public class VodManager {

    /**
     * Created when the class loads, so getInstance needs no locking and returns this one object;
     * the private constructor keeps other code from making a second one.
     */
    private static final VodManager ourInstance = new VodManager();

    public static VodManager getInstance() {
        return ourInstance;
    }

    private VodManager() {
    }

    /**
     * Returns "" when AccountManager has no pmodel (null or empty, per TextUtils.isEmpty),
     * otherwise "&pmodel=" followed by the value unencoded. The getter is read twice, so a value
     * that changes between the two reads is not held fixed.
     */
    private String getPmodel() {
        return TextUtils.isEmpty(AccountManager.getInstance().getPModel()) ?
                "" : "&pmodel=" + AccountManager.getInstance().getPModel();
    }

    /**
     * Uses the same "albumlist" entry and aids parameter as getAlbumListInfo(String) and
     * getHistoryAidAlbumListInfo; only the class the reply is mapped into differs. aids goes into
     * the URL unencoded, so the caller must pass it already in the form the server expects.
     */
    public FavoriteListInfo getFavoriteAidAlbumListInfo(String aids) {
        String url = AccountManager.getInstance().getEntryValue("albumlist") + "&aids=" + aids;
        LogUtil.d("VodManager-->getFavoriteAidAlbumListInfo-->" + url);
        return NetUtil.getInstance().doGetJson(url, FavoriteListInfo.class);
    }

    /**
     * Same request as getMovieInfo, mapped into HistoryListInfo instead of MovieInfo.
     */
    public HistoryListInfo getHistoryMidMovieListInfo(String mids) {
        String url = AccountManager.getInstance().getEntryValue("movie_detail") + "&mids=" + mids;
        LogUtil.d("VodManager-->getHistoryMidMovieListInfo-->" + url);
        return NetUtil.getInstance().doGetJson(url, HistoryListInfo.class);
    }

    public HistoryListInfo getHistoryAidAlbumListInfo(String aids) {
        String url = AccountManager.getInstance().getEntryValue("albumlist") + "&aids=" + aids;
        LogUtil.d("VodManager-->getHistoryAidAlbumListInfo-->" + url);
        return NetUtil.getInstance().doGetJson(url, HistoryListInfo.class);
    }

    /**
     * Both ids are longs written as decimal text; aid 4311 and mid 27828476 give
     * "&aid=4311&mid=27828476" before the pmodel part.
     */
    public MovieDetailInfo getMovieDetailInfo(long aid, long mid) {
        String url = AccountManager.getInstance().getEntryValue("series_detail") + "&aid=" + aid
                + "&mid=" + mid + getPmodel();
        LogUtil.d("VodManager-->getMovieDetailInfo-->" + url);
        return NetUtil.getInstance().doGetJson(url, MovieDetailInfo.class);
    }

    public AlbumDetailInfo getAlbumDetailInfo(long aid, int columnid) {
        String url = AccountManager.getInstance().getEntryValue("detail") + "&aid=" + aid
                + "&columnid=" + columnid + getPmodel();
        LogUtil.d("VodManager-->getAlbumDetailInfo-->" + url);
        return NetUtil.getInstance().doGetJson(url, AlbumDetailInfo.class);
    }

    /**
     * requestPage and pageSize are sent as given with no range check, so how page numbers start
     * and what a zero size means is left to the server.
     */
    public AlbumListInfo getAlbumListInfo(int columnid, int requestPage, int pageSize) {
        String url = AccountManager.getInstance().getEntryValue("content") + "&pageidx=" + requestPage
                + "&pagesize=" + pageSize + "&columnid=" + columnid + getPmodel();
        LogUtil.d("VodManager-->getAlbumListInfo-->" + url);
        return NetUtil.getInstance().doGetJson(url, AlbumListInfo.class);
    }

    /**
     * Uses the "recommend" entry and asks for pageSize albums related to one aid within a column;
     * no page index is sent.
     */
    public AlbumListInfo getRecommendAlbumListInfo(long aid, int columnid, int pageSize) {
        String url = AccountManager.getInstance().getEntryValue("recommend") + "&aid=" + aid + "&columnid=" + columnid + "&pagesize=" + pageSize + getPmodel();
        LogUtil.d("VodManager-->getRecommendAlbumListInfo-->" + url);
        return NetUtil.getInstance().doGetJson(url, AlbumListInfo.class);
    }

    /**
     * -1 is the sentinel that makes the full overload send "&haschild=1" instead of a columnid,
     * and the one-argument overload then turns paging off.
     */
    public ColumnListInfo getColumnListInfo() {
        return getColumnListInfo(-1);
    }

    /**
     * Passing page 0 selects the "&ispaging=0" branch, so pageSize is ignored and no pageidx is
     * sent.
     */
    public ColumnListInfo getColumnListInfo(int columnid) {
        return getColumnListInfo(columnid, 0, 0);
    }

    /**
     * Any requestPage of zero or below turns paging off. Example: columnid 10060, requestPage 2,
     * pageSize 20 appends "&columnid=10060&pageidx=2&pagesize=20&ispaging=1", while columnid -1
     * with requestPage 0 appends "&haschild=1&ispaging=0". A real column id of -1 therefore can't
     * be requested.
     */
    public ColumnListInfo getColumnListInfo(int columnid, int requestPage, int pageSize) {
        String url = AccountManager.getInstance().getEntryValue("channel_column")
                + (columnid == -1 ? "&haschild=1" : "&columnid=" + columnid)
                + (requestPage <= 0 ? "&ispaging=0" : "&pageidx=" + requestPage + "&pagesize=" + pageSize + "&ispaging=1")
                + getPmodel();
        LogUtil.d("VodManager-->getColumnListInfo-->" + url);
        return NetUtil.getInstance().doGetJson(url, ColumnListInfo.class);
    }

    /**
     * Overloads the paged getAlbumListInfo but reads into AidAlbumListInfo, whose entries carry
     * lineflag; no pmodel is appended.
     */
    public AidAlbumListInfo getAlbumListInfo(String aids) {
        String url = AccountManager.getInstance().getEntryValue("albumlist") + "&aids=" + aids;
        LogUtil.d("VodManager-->getAlbumListInfo-->" + url);
        return NetUtil.getInstance().doGetJson(url, AidAlbumListInfo.class);
    }

    public MovieInfo getMovieInfo(String mids) {
        String url = AccountManager.getInstance().getEntryValue("movie_detail") + "&mids=" + mids;
        LogUtil.d("VodManager-->getMovieInfo-->" + url);
        return NetUtil.getInstance().doGetJson(url, MovieInfo.class);
    }

    /**
     * Uses the "series" entry to page through the movies under one album aid.
     */
    public MovieListInfo getMovieListInfo(long aid, int requestPage, int pageSize) {
        String url = AccountManager.getInstance().getEntryValue("series") + "&pageidx=" + requestPage + "&pagesize=" + pageSize + "&aid=" + aid + getPmodel();
        LogUtil.d("VodManager-->getMovieListInfo-->" + url);
        return NetUtil.getInstance().doGetJson(url, MovieListInfo.class);
    }

    /**
     * Sends only the optional pmodel on top of the entry value.
     */
    public VisibleResolutionListInfo getVisibleResolutionList() {
        String url = AccountManager.getInstance().getEntryValue("membership_visible") + getPmodel();
        LogUtil.d("VodManager-->getVisibleResolutionList-->" + url);
        return NetUtil.getInstance().doGetJson(url, VisibleResolutionListInfo.class);
    }

    public ResolutionBlackListInfo getResolutionBlackList() {
        String url = AccountManager.getInstance().getEntryValue("resolut_blacklist") + getPmodel();
        // The log text says getResolutBlacklist rather than the method name, so log searches must
        // use that spelling.
        LogUtil.d("VodManager-->getResolutBlacklist-->" + url);
        return NetUtil.getInstance().doGetJson(url, ResolutionBlackListInfo.class);
    }

    public TagListInfo getTopTagListInfo() {
        // Sends the bare entry value with no parameters at all, not even pmodel.
        String url = AccountManager.getInstance().getEntryValue("top_tag");
        LogUtil.d("VodManager-->getTopTagListInfo-->" + url);
        return NetUtil.getInstance().doGetJson(url, TagListInfo.class);
    }

    public TagListInfo getTagListInfo(int toptagid) {
        String url = AccountManager.getInstance().getEntryValue("tag") + "&tagid=" + toptagid;
        LogUtil.d("VodManager-->getTagListInfo-->" + url);
        return NetUtil.getInstance().doGetJson(url, TagListInfo.class);
    }

    /**
     * A null or empty tagid drops the tagid parameter entirely, leaving toptagid as the only
     * filter; a non-empty one is appended unencoded, so "20013" gives "&tagid=20013".
     */
    public AlbumListInfo tagSearch(int toptagid, String tagid, int pageIndex, int pageSize, int sort) {
        String url = AccountManager.getInstance().getEntryValue("tag_search") + "&toptagid=" + toptagid
                + (TextUtils.isEmpty(tagid) ? "" : "&tagid=" + tagid)
                + "&pageidx=" + pageIndex
                + "&pagesize=" + pageSize
                + "&sort=" + sort
                + getPmodel();
        LogUtil.d("VodManager-->tagSearch-->" + url);
        return NetUtil.getInstance().doGetJson(url, AlbumListInfo.class);
    }

    /**
     * Every argument but word (URL-encoded) is appended as passed, so a null word or field becomes
     * the text "null" in the URL.
     */
    public AlbumListInfo search(String word, int albumtype, String field, int pageIndex, int pageSize, int sort) {
        // Uri.encode percent-escapes the keyword, so spaces, Chinese text and characters such as &
        // or = can't split it into extra parameters. Unlike tagSearch, sort is placed before the
        // paging parameters here.
        String url = AccountManager.getInstance().getEntryValue("search") + "&keyword=" + Uri.encode(word)
                + "&albumtype=" + albumtype
                + "&field=" + field
                + "&sort=" + sort
                + "&pageidx=" + pageIndex
                + "&pagesize=" + pageSize
                + getPmodel();
        LogUtil.d("VodManager-->search-->" + url);
        return NetUtil.getInstance().doGetJson(url, AlbumListInfo.class);
    }


}
