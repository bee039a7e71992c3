package cn.lorrolix.idfa;

/**
 * Detail of the server's reply to an IDFA upload (IdfaResult.msg). The game reads no field of it.
 */
public class IdfaResultMsg {

    @Override
    public String toString() {
        return "IdfaResultMsg{}";
    }
}
