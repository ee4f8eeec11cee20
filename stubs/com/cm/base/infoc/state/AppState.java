package com.cm.base.infoc.state;

/**
 * Stand-in for the Infoc analytics client's app states.
 */
public enum AppState {
    OPEN, CLOSED
}
