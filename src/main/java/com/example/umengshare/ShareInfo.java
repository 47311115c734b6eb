/*
 * Serializable holder for content to share: either a share-type tag from the ShareTypeDef
 * constants or four text fields, set through one of the two constructors.
 */
package com.example.umengshare;

import android.support.annotation.IntDef;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ShareInfo implements Serializable {

  public static final int EARN_BALANCE = 0;
  public static final int RED_BAG_SHARE = 1;
  public static final int DEFAULT = -1;

  /**
   * SOURCE retention means the annotation only guides lint checks on int arguments; other ints
   * still compile and run.
   */
  @Retention(RetentionPolicy.SOURCE)
  @IntDef(value = { EARN_BALANCE, RED_BAG_SHARE,DEFAULT })
  public @interface ShareTypeDef {
  }

  /**
   * 标题
   */
  public String title;
  /**
   * 消息
   */
  public String message;
  /**
   * URL
   */
  public String url;
  /**
   * 链接
   */
  public String link;
  /**
   * The four-string constructor leaves this at DEFAULT.
   */
  @ShareTypeDef public int shareType = DEFAULT;

  public ShareInfo(@ShareTypeDef int shareType) {
    this.shareType = shareType;
  }

  public ShareInfo(String title, String message, String url, String link) {
    this.title = title;
    this.message = message;
    this.url = url;
    this.link = link;
  }


}
