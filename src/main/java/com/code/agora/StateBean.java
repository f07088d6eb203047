/*
 * Holds a single flag, false until setDisPlay(true) is called, which subscribers read from the
 * posted event.
 */
package com.code.agora;

/**
 * EventBus event telling whether the app is on screen (false once it goes to the background).
 */
public class StateBean {
    private boolean disPlay;

    public boolean isDisPlay() {
        return disPlay;
    }

    public void setDisPlay(boolean disPlay) {
        this.disPlay = disPlay;
    }
}
