/*
 * Payment constants. TYPE_A and TYPE_B are fixed once, when the class loads, from whether the pay
 * manager is enabled: 7 and 8 if it is, otherwise 1 and 3. The PAY_TYPE values stay 1 and 3 in
 * both cases.
 */
package com.brarevio.orderbase;

import cn.lanlarex.www.pay.PayManager;

public class OrderStatusConstants {
  //取值取决于支付模块的状态
  public static final int TYPE_A = PayManager.getInstance().isEnabled() ? 7 : 1;
  public static final int TYPE_B = PayManager.getInstance().isEnabled() ? 8 : 3;
  // 支付方式:支付宝、微信(与 TYPE_A、TYPE_B 同值),下单接口的支付渠道 1、3
  public static final int PAY_WAY_ALIPAY = TYPE_A;
  public static final int PAY_WAY_WECHAT = TYPE_B;
  public static final int DEFAULT_PAY_WAY = PAY_WAY_ALIPAY;
  public static final int PAY_TYPE_ALIPAY = 1;
  public static final int PAY_TYPE_WECHAT = 3;
}
