package eu.galrilia.hckosice;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "eu.galrilia.hckosice";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prod";
  public static final int VERSION_CODE = 31;
  public static final String VERSION_NAME = "4.4.0";
  public static final String HC_BASE_URL = "https://www.club.example/mobile/";
  public static final String BARN_URL = "https://api.club.example/";
  public static final String HC_PLAYOFFS_URL = "http://club.example/mobile/table-playoffs";
  public static final String HC_BASE_IMAGE_URL = "https://www.club.example";
  public static final String HC_TERMS_URL = "https://stodola.club.example/app/registracia/podmienky";
}
