package com.evrobex.billing.sdk;

public final class R {
  private R() {}

  public static final class string {
    public static final int app_wallet_install=0x7f0f00fe;

    public static final int app_wallet_install_wallet_from_ads=0x7f0f00ff;

    public static final int app_wallet_install_wallet_from_iab=0x7f0f0100;

    public static final int app_wallet_skip=0x7f0f0101;

    public static final int app_wallet_wallet_missing=0x7f0f0102;

    private string() {}
  }

  public static final class layout {
    public static final int install_dialog_activity=0x7f0c0041;

    public static final int loading_dialog_install=0x7f0c0042;

    public static final int wallet_install_dialog=0x7f0c0043;

    private layout() {}
  }

  public static final class id {
    public static final int dialog_wallet_install_button_cancel=0x7f0a00fa;

    public static final int dialog_wallet_install_button_download=0x7f0a00fb;

    public static final int dialog_wallet_install_image_graphic=0x7f0a00fc;

    public static final int dialog_wallet_install_image_icon=0x7f0a00fd;

    public static final int dialog_wallet_install_text_message=0x7f0a00fe;

    public static final int loading_dialog_install=0x7f0c0042;

    public static final int progressBar=0x7f0a0100;

    private id() {}
  }

  public static final class drawable {
    public static final int background_card=0x7f0800a7;

    public static final int dialog_wallet_install_download_button_background=0x7f0800a8;

    public static final int dialog_wallet_install_empty_image=0x7f0800a9;

    public static final int dialog_wallet_install_graphic=0x7f0800aa;

    public static final int dialog_wallet_install_icon=0x7f0800ab;

    public static final int dialog_wallet_install_parent_background=0x7f0800ac;

    public static final int dialog_wallet_install_shape_color_normal=0x7f0800ad;

    public static final int dialog_wallet_install_shape_color_pressed=0x7f0800ae;

    public static final int gradient_progress=0x7f0800af;

    private drawable() {}
  }

  public static final class color {
    public static final int btn_end_gradient_color=0x7f060102;

    public static final int btn_start_gradient_color=0x7f060103;

    public static final int dialog_wallet_install_download_button_text_color=0x7f060104;

    public static final int transparent=0x7f060105;

    public static final int white=0x7f0600fc;

    private color() {}
  }

  public static final class bool {
    public static final int dialog_wallet_install_has_image=0x7f040004;

    private bool() {}
  }
}
