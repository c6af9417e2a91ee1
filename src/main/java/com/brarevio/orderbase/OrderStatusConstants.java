package com.brarevio.orderbase;

import cn.lanlarex.www.pay.PayManager;

/**
 * Both values are fixed once, at class load, from PayManager's state at that moment.
 */
public class OrderStatusConstants {
  //取值取决于支付模块的状态
  public static final int TYPE_A = PayManager.getInstance().isEnabled() ? 7 : 1;
  public static final int TYPE_B = PayManager.getInstance().isEnabled() ? 8 : 3;
}
