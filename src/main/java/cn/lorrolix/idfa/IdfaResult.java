/*
 * A plain holder for an action string, an int code and an IdfaResultMsg, mirroring Idfa with code
 * in place of test; its toString prints code first, then action and msg.
 */
package cn.lorrolix.idfa;

public class IdfaResult {
    private String action;
    private int code;
    private IdfaResultMsg msg;

    public String getAction() {
        return action;
    }

    public int getCode() {
        return code;
    }

    public IdfaResultMsg getMsg() {
        return msg;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(IdfaResultMsg msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "IdfaResult{" +
                "code=" + code +
                ", action='" + action + '\'' +
                ", msg=" + msg +
                '}';
    }
}
