package app.chain;

import java.util.Map;

import app.ui2.CallbackAdapter;

/**
 * One step of the login chain. A step calls chain.advance(params) to run the next step, or
 * chain.notifyListener(params) to end the chain early.
 */
public abstract class ChainHandler {

    public abstract void handle(Map<String, Object> params, CallbackAdapter chain);
}
