/*
 * Read-only holder for the three fields of a scanned door code. It has no setters or constructor
 * arguments, so its fields stay null unless something fills them reflectively.
 */
package cn.lanlarex.opendoor.beans;

/**
 * 门禁二维码内容: {"did": door code id, "opr": in or out, "pid": project id}.
 */
public class QRCodeVo {
    private String did;
    private String opr;
    private String pid;

    public String getDid() {
        return did;
    }

    public String getOpr() {
        return opr;
    }

    public String getPid() {
        return pid;
    }
}
