/*
 * Data holder for a payment reply that carries only a status flag, a code and a message.
 */
package com.eldaza.text.pay;

import android.support.annotation.Keep;

@Keep
public class PayResult {

  public boolean status;
  public int code;
  public String msg;

}
