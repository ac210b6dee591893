package unnamed;

/** An app category of the app store: its id, name, channel and icon. */
public class CategoryInfo {
    private String categoryId;
    private String categoryName;
    private String categoryChannel;
    private int iconId;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryChannel() {
        return categoryChannel;
    }

    public void setCategoryChannel(String categoryChannel) {
        this.categoryChannel = categoryChannel;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }
}
