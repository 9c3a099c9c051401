/*
 * Plain data holder for an order reply: a status flag, a code and a message, plus an inner Data
 * with the order's fields.
 */
package com.eldaza.text.pay;

import android.support.annotation.Keep;

@Keep
public class PayOrder {

  public boolean status;
  public int code;
  public String msg;
  public Data data;

  @Keep
  public class Data {
    public String orderId;
    public String goodsName;
    public int consume;
    public String createTime;
  }

}
