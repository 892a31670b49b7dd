package com.brarefen.wordone;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.brarefen.wordone";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "huawei";
  public static final int VERSION_CODE = 2;
  public static final String VERSION_NAME = "1.1.0";
  public static final String COMPANY = "示例软件工作室";
  public static final String APP_NAME = "word文档编辑手机版";
}
