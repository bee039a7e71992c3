/*
 * Bundles a PKInfoUser with a CurrentRoundState so both travel as one object.
 */
package cn.lorrolix.pk.core.restful.entities;

import app.pk.model.CurrentRoundState;

public class PKInfoUserCurrState {
    private PKInfoUser infoUser;
    private CurrentRoundState currState;

    /**
     * Leaves both fields null; they must be filled through the setters before use.
     */
    public PKInfoUserCurrState() {
    }

    public CurrentRoundState getCurrState() {
        return currState;
    }

    public PKInfoUser getInfoUser() {
        return infoUser;
    }

    public void setCurrState(CurrentRoundState currState) {
        this.currState = currState;
    }

    public void setInfoUser(PKInfoUser infoUser) {
        this.infoUser = infoUser;
    }

    public PKInfoUserCurrState(PKInfoUser infoUser, CurrentRoundState currState) {
        this.infoUser = infoUser;
        this.currState = currState;
    }
}
