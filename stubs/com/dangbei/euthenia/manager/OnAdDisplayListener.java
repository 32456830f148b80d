// Plain stand-in for the Dangbei ad SDK's display listener, written from its callers here.
package com.dangbei.euthenia.manager;

/**
 * Hears what happens to a splash ad.
 */
public interface OnAdDisplayListener {
    void onFetch();

    void onTriggered();

    void onDisplaying();

    void onSkipped();

    void onFinished();

    void onFailed(Throwable throwable);

    void onClosed();

    void onTerminated();
}
