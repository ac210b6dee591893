package com.selnolix.kkmultiScreen.data.entity.video;

/**
 * No serialVersionUID is declared here, so Java computes one from this class's shape. Adding or
 * removing fields changes it.
 */
public class SearchResultVideoCate extends RecommendVideoCate {
	
    /**
     * vip_type and is_prevues use the same int form as the MovieSource fields of the same names.
     */
    public int vip_type;

    public int is_prevues;
    public int total;
    // 最大集
    public String max;
    // 最新更新
    public String lastmodify;
    // 当前集
    public String cur;
    // 视频标识id
    public String numId;
    // 视频分类id
    public int catId;
    // 视频类型
    public String type;

    public String siteName;
    
    
    public int getCatId() {
        return catId;
    }

    public String getCur() {
        return cur;
    }

    public int getIs_prevues() {
        return is_prevues;
    }

    public String getLastmodify() {
        return lastmodify;
    }

    public String getMax() {
        return max;
    }

    public String getNumId() {
        return numId;
    }

    public String getSiteName() {
        return siteName;
    }

    public int getTotal() {
        return total;
    }

    public String getType() {
        return type;
    }

    public int getVip_type() {
        return vip_type;
    }

    /**
     * @param catId
     *            the catId to set
     */
    public void setCatId(int catId) {
        this.catId = catId;
    }

    /**
     * @param cur
     *            the cur to set
     */
    public void setCur(String cur) {
        this.cur = cur;
    }

    /**
     * @param is_prevues
     *            the is_prevues to set
     */
    public void setIs_prevues(int is_prevues) {
        this.is_prevues = is_prevues;
    }

    /**
     * @param lastmodify
     *            the lastmodify to set
     */
    public void setLastmodify(String lastmodify) {
        this.lastmodify = lastmodify;
    }

    /**
     * @param max
     *            the max to set
     */
    public void setMax(String max) {
        this.max = max;
    }

    /**
     * @param numId
     *            the numId to set
     */
    public void setNumId(String numId) {
        this.numId = numId;
    }

    /**
     * @param siteName
     *            the siteName to set
     */
    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    /**
     * @param total
     *            the total to set
     */
    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * @param type
     *            the type to set
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * @param vip_type
     *            the vip_type to set
     */
    public void setVip_type(int vip_type) {
        this.vip_type = vip_type;
    }
}
