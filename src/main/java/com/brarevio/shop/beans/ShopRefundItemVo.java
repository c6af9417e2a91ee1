package com.brarevio.shop.beans;

/**
 * One product line of a shop refund: the same fields as an order's product line.
 */
public class ShopRefundItemVo extends ShopOrderItemVo {
}
