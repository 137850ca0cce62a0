package androidx.cardview;

public final class R {
  private R() {}

  public final static class attr {
    public final static int cardBackgroundColor = 2130903171;
    public final static int cardCornerRadius = 2130903172;
    public final static int cardElevation = 2130903173;
    public final static int cardMaxElevation = 2130903175;
    public final static int cardPreventCornerOverlap = 2130903176;
    public final static int cardUseCompatPadding = 2130903177;
    public final static int cardViewStyle = 2130903178;
    public final static int contentPadding = 2130903313;
    public final static int contentPaddingBottom = 2130903314;
    public final static int contentPaddingLeft = 2130903316;
    public final static int contentPaddingRight = 2130903317;
    public final static int contentPaddingTop = 2130903319;

    private attr() {}
  }

  public final static class color {
    public final static int cardview_dark_background = 2131034153;
    public final static int cardview_light_background = 2131034154;
    public final static int cardview_shadow_end_color = 2131034155;
    public final static int cardview_shadow_start_color = 2131034156;

    private color() {}
  }

  public final static class dimen {
    public final static int cardview_compat_inset_shadow = 2131099731;
    public final static int cardview_default_elevation = 2131099732;
    public final static int cardview_default_radius = 2131099733;

    private dimen() {}
  }

  public final static class style {
    public final static int Base_CardView = 2131820558;
    public final static int CardView = 2131820815;
    public final static int CardView_Dark = 2131820816;
    public final static int CardView_Light = 2131820817;

    private style() {}
  }

  public final static class styleable {
    public final static int[] CardView = { 16843071, 16843072, 2130903171, 2130903172, 2130903173, 2130903175, 2130903176, 2130903177, 2130903313, 2130903314, 2130903316, 2130903317, 2130903319 };
    public final static int CardView_android_minHeight = 1;
    public final static int CardView_android_minWidth = 0;
    public final static int CardView_cardBackgroundColor = 2;
    public final static int CardView_cardCornerRadius = 3;
    public final static int CardView_cardElevation = 4;
    public final static int CardView_cardMaxElevation = 5;
    public final static int CardView_cardPreventCornerOverlap = 6;
    public final static int CardView_cardUseCompatPadding = 7;
    public final static int CardView_contentPadding = 8;
    public final static int CardView_contentPaddingBottom = 9;
    public final static int CardView_contentPaddingLeft = 10;
    public final static int CardView_contentPaddingRight = 11;
    public final static int CardView_contentPaddingTop = 12;

    private styleable() {}
  }
}
