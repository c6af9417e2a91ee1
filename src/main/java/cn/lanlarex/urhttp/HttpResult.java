/*
 * Holds one parsed reply envelope. data and task stay as unparsed text, so the caller can map them
 * to whatever type a request expects.
 */
package cn.lanlarex.urhttp;

/**
 * A reply as RequestManager reads it: {"retCode", "retMsg", "data", "task"}, data and task kept as
 * their JSON text.
 */
class HttpResult {

    /**
     * Stays 0 when the parser finds no retCode.
     */
    private int retCode;

    private String retMsg;

    private String data;

    private String task;

    public int getRetCode() {
        return retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getTask() {
        return task;
    }

    public void setTask(String task) {
        this.task = task;
    }
}
