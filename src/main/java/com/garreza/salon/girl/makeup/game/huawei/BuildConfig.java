package com.garreza.salon.girl.makeup.game.huawei;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.weiqu.beauty.salon.girl.makeup.game.vivo";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "vivohz";
  public static final int VERSION_CODE = 17;
  public static final String VERSION_NAME = "1.0.17";
}
