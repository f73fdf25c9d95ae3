package com.renrenex.das.entity;

/**
 * Envelope of the old API replies: {state, result}. state 1 is success, 2 "already exists",
 * 3 "nothing found"; subclasses add the typed result.
 */
public class BaseJson {
    /**
     * A reply without a state leaves 0, which is none of the listed states.
     */
    private int state;

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
