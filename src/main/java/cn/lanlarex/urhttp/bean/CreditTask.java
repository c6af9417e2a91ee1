package cn.lanlarex.urhttp.bean;

/**
 * The "task" part of a reply, handed to a RequestManager.CreditTaskCallback.
 */
public class CreditTask {
}
