/*
 * Stand-in for the CanRefresh library (com.canyinghao:canrefresh), which no registry serves here.
 * The header view (the app's MMClassicRefreshView) implements this to follow the pull.
 */
package com.canyinghao.canrefresh;

public interface CanRefresh {
    /** Pull progress: 1 or more means releasing now refreshes. */
    void onPositionChange(float fraction);

    /** Released past the threshold: refreshing. */
    void onRelease();

    /** Refresh finished. */
    void onComplete();
}
