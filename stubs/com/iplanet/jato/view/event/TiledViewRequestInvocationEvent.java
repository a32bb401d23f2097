// Stand-in for the JATO framework, which no registry serves: only what this console calls.
package com.iplanet.jato.view.event;

public class TiledViewRequestInvocationEvent extends RequestInvocationEvent {
    private final int tileNumber;

    public TiledViewRequestInvocationEvent(int tileNumber) {
        this.tileNumber = tileNumber;
    }

    public int getTileNumber() {
        return tileNumber;
    }
}
