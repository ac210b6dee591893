package unnamed;

/** One page found by the web video search: its album data. */
public class WebSearchResult {
    public Album d;

    public static class Album {
        public String albumTitle;
        public String albumVImage;
        public String itemLink;

        public String getAlbumTitle() {
            return albumTitle;
        }

        public String getAlbumVImage() {
            return albumVImage;
        }

        public String getItemLink() {
            return itemLink;
        }
    }
}
