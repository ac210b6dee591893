/*
 * Holds 41 named String values side by side, with exactly one getter and one setter for each
 * field. The accessors only return or assign their own field, so no value depends on another and
 * none is checked or defaulted. An unset field reads as null. EntryInfo carries one instance of
 * this class as its data, and the class adds no state or behaviour beyond what is inherited from
 * BaseBean.
 */
package com.mirono.konkasdk.model.account;

import com.mirono.konkasdk.model.base.BaseBean;

public class EntryBean extends BaseBean
{

    /**
     * add_favorites, favorites, get_album_favorite, del_album_favorite and del_all_favorites are
     * five separate fields. Setting one never touches the others, so each must be assigned on its
     * own.
     */
    private String add_favorites;
    /**
     * add_history, history, album_history, del_album_history and del_all_histories are likewise
     * independent. The singular and plural forms in these names differ and are spelled exactly as
     * declared.
     */
    private String add_history;
    private String album_history;
    /**
     * albumlist here is a String, while the account list classes declare albumlist as a List of
     * beans. Code that moves data between them cannot simply assign one to the other.
     */
    private String albumlist;
    private String biz_user;
    private String channel_column;
    /**
     * confver is ordinary text like every other field. Nothing in this class compares it or reacts
     * when it changes.
     */
    private String confver;
    private String content;
    /**
     * coupon_activate, coupons, product_coupon and vod_coupon are four distinct fields. This class
     * does not relate them to one another.
     */
    private String coupon_activate;
    private String coupons;
    private String del_album_favorite;
    private String del_album_history;
    private String del_all_favorites;
    private String del_all_histories;
    private String detail;
    private String favorites;
    private String get_album_favorite;
    /**
     * hid and pmodel are stored and returned unchanged with no format check.
     */
    private String hid;
    private String history;
    /**
     * login_status and logout are independent Strings. Setting one does not clear or update the
     * other.
     */
    private String login_status;
    private String logout;
    private String membership_visible;
    private String movie_detail;
    /**
     * order_status, place_order, user_orderinfos, user_products and user_subscribes are likewise
     * five unrelated slots as far as this class is concerned.
     */
    private String order_status;
    private String place_order;
    /**
     * play_auth and play_query are kept apart. Reading one never falls back to the other when it
     * is null.
     */
    private String play_auth;
    private String play_query;
    private String pmodel;
    private String product_coupon;
    private String recommend;
    /**
     * resolut_blacklist is a single String, not a list, so any splitting is up to the caller.
     */
    private String resolut_blacklist;
    /**
     * search, tag, tag_search and top_tag are separate fields with no shared default.
     */
    private String search;
    /**
     * series and series_detail are distinct from detail and movie_detail. Each of the four is
     * assigned only through its own setter.
     */
    private String series;
    private String series_detail;
    private String tag;
    private String tag_search;
    private String top_tag;
    private String user_orderinfos;
    private String user_products;
    private String user_subscribes;
    private String vod_coupon;

    /**
     * Every getter from here on returns its field as stored and never substitutes a value when the
     * field is null.
     */
    public String getAdd_favorites()
    {
        return add_favorites;
    }

    public String getAdd_history()
    {
        return add_history;
    }

    public String getAlbum_history()
    {
        return album_history;
    }

    public String getAlbumlist()
    {
        return albumlist;
    }

    public String getBiz_user()
    {
        return biz_user;
    }

    public String getChannel_column()
    {
        return channel_column;
    }

    public String getConfver()
    {
        return confver;
    }

    public String getContent()
    {
        return content;
    }

    public String getCoupon_activate()
    {
        return coupon_activate;
    }

    public String getCoupons()
    {
        return coupons;
    }

    public String getDel_album_favorite()
    {
        return del_album_favorite;
    }

    public String getDel_album_history()
    {
        return del_album_history;
    }

    public String getDel_all_favorites()
    {
        return del_all_favorites;
    }

    public String getDel_all_histories()
    {
        return del_all_histories;
    }

    public String getDetail()
    {
        return detail;
    }

    public String getFavorites()
    {
        return favorites;
    }

    public String getGet_album_favorite()
    {
        return get_album_favorite;
    }

    public String getHid()
    {
        return hid;
    }

    public String getHistory()
    {
        return history;
    }

    public String getLogin_status()
    {
        return login_status;
    }

    public String getLogout()
    {
        return logout;
    }

    public String getMembership_visible()
    {
        return membership_visible;
    }

    public String getMovie_detail()
    {
        return movie_detail;
    }

    public String getOrder_status()
    {
        return order_status;
    }

    public String getPlace_order()
    {
        return place_order;
    }

    public String getPlay_auth()
    {
        return play_auth;
    }

    public String getPlay_query()
    {
        return play_query;
    }

    public String getPmodel()
    {
        return pmodel;
    }

    public String getProduct_coupon()
    {
        return product_coupon;
    }

    public String getRecommend()
    {
        return recommend;
    }

    public String getResolut_blacklist()
    {
        return resolut_blacklist;
    }

    public String getSearch()
    {
        return search;
    }

    public String getSeries()
    {
        return series;
    }

    public String getSeries_detail()
    {
        return series_detail;
    }

    public String getTag()
    {
        return tag;
    }

    public String getTag_search()
    {
        return tag_search;
    }

    public String getTop_tag()
    {
        return top_tag;
    }

    public String getUser_orderinfos()
    {
        return user_orderinfos;
    }

    public String getUser_products()
    {
        return user_products;
    }

    public String getUser_subscribes()
    {
        return user_subscribes;
    }

    public String getVod_coupon()
    {
        return vod_coupon;
    }

    /**
     * Every setter from here on assigns the argument as given, including null or an empty String,
     * and does not trim or validate it.
     */
    public void setAdd_favorites(String add_favorites)
    {
        this.add_favorites = add_favorites;
    }

    public void setAdd_history(String add_history)
    {
        this.add_history = add_history;
    }

    public void setAlbum_history(String album_history)
    {
        this.album_history = album_history;
    }

    public void setAlbumlist(String albumlist)
    {
        this.albumlist = albumlist;
    }

    public void setBiz_user(String biz_user)
    {
        this.biz_user = biz_user;
    }

    public void setChannel_column(String channel_column)
    {
        this.channel_column = channel_column;
    }

    public void setConfver(String confver)
    {
        this.confver = confver;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public void setCoupon_activate(String coupon_activate)
    {
        this.coupon_activate = coupon_activate;
    }

    public void setCoupons(String coupons)
    {
        this.coupons = coupons;
    }

    public void setDel_album_favorite(String del_album_favorite)
    {
        this.del_album_favorite = del_album_favorite;
    }

    public void setDel_album_history(String del_album_history)
    {
        this.del_album_history = del_album_history;
    }

    public void setDel_all_favorites(String del_all_favorites)
    {
        this.del_all_favorites = del_all_favorites;
    }

    public void setDel_all_histories(String del_all_histories)
    {
        this.del_all_histories = del_all_histories;
    }

    public void setDetail(String detail)
    {
        this.detail = detail;
    }

    public void setFavorites(String favorites)
    {
        this.favorites = favorites;
    }

    public void setGet_album_favorite(String get_album_favorite)
    {
        this.get_album_favorite = get_album_favorite;
    }

    public void setHid(String hid)
    {
        this.hid = hid;
    }

    public void setHistory(String history)
    {
        this.history = history;
    }

    public void setLogin_status(String login_status)
    {
        this.login_status = login_status;
    }

    public void setLogout(String logout)
    {
        this.logout = logout;
    }

    public void setMembership_visible(String membership_visible)
    {
        this.membership_visible = membership_visible;
    }

    public void setMovie_detail(String movie_detail)
    {
        this.movie_detail = movie_detail;
    }

    public void setOrder_status(String order_status)
    {
        this.order_status = order_status;
    }

    public void setPlace_order(String place_order)
    {
        this.place_order = place_order;
    }

    public void setPlay_auth(String play_auth)
    {
        this.play_auth = play_auth;
    }

    public void setPlay_query(String play_query)
    {
        this.play_query = play_query;
    }

    public void setPmodel(String pmodel)
    {
        this.pmodel = pmodel;
    }

    public void setProduct_coupon(String product_coupon)
    {
        this.product_coupon = product_coupon;
    }

    public void setRecommend(String recommend)
    {
        this.recommend = recommend;
    }

    public void setResolut_blacklist(String resolut_blacklist)
    {
        this.resolut_blacklist = resolut_blacklist;
    }

    public void setSearch(String search)
    {
        this.search = search;
    }

    public void setSeries(String series)
    {
        this.series = series;
    }

    public void setSeries_detail(String series_detail)
    {
        this.series_detail = series_detail;
    }

    public void setTag(String tag)
    {
        this.tag = tag;
    }

    public void setTag_search(String tag_search)
    {
        this.tag_search = tag_search;
    }

    public void setTop_tag(String top_tag)
    {
        this.top_tag = top_tag;
    }

    public void setUser_orderinfos(String user_orderinfos)
    {
        this.user_orderinfos = user_orderinfos;
    }

    public void setUser_products(String user_products)
    {
        this.user_products = user_products;
    }

    public void setUser_subscribes(String user_subscribes)
    {
        this.user_subscribes = user_subscribes;
    }

    public void setVod_coupon(String vod_coupon)
    {
        this.vod_coupon = vod_coupon;
    }

}
