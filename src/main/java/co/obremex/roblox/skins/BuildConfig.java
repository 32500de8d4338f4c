package co.obremex.roblox.skins;

public final class BuildConfig {
   public static final String APPLICATION_ID = "co.obremex.roblox.skins";
   public static final String BUILD_TYPE = "release";
   public static final boolean DEBUG = false;
   public static final String VERSION_NAME = "1.8";
   public static final int VERSION_CODE = 114;
}
