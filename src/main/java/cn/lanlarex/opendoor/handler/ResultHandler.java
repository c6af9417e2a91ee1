/*
 * Contract for scan-text handlers: returning true claims the text and stops the chain's dispatch.
 */
package cn.lanlarex.opendoor.handler;

/**
 * 处理扫码结果，处理结果。根据定义的规则过滤结果
 * 
 */
public interface ResultHandler {

    boolean handle(String result);
}
