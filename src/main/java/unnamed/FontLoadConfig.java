/*
 * Process-wide switch, kept in one static field, telling font loading whether to run
 * synchronously; defaults to false.
 */
package unnamed;

public class FontLoadConfig {
   public static boolean loadFontSynchronously;

   public static void setShouldLoadFontSynchronously(boolean load) {
      FontLoadConfig.loadFontSynchronously = load;
   }

   public static boolean shouldLoadFontSynchronously() {
      return FontLoadConfig.loadFontSynchronously;
   }
}
