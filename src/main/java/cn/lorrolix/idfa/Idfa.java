/*
 * A plain holder for an action string, an int test value and a Msg object, with getters, setters
 * and a toString that prints all three; the fields stay null or 0 until set.
 */
package cn.lorrolix.idfa;

public class Idfa {

    private String action;
    private int test;
    private cn.lorrolix.idfa.Msg msg;

    public String getAction() {
        return action;
    }

    public Msg getMsg() {
        return msg;
    }

    public int getTest() {
        return test;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setMsg(Msg msg) {
        this.msg = msg;
    }

    public void setTest(int test) {
        this.test = test;
    }

    @Override
    public String toString() {
        return "Idfa{" +
                "action='" + action + '\'' +
                ", test=" + test +
                ", msg=" + msg +
                '}';
    }
}
