// Stand-in for LoadSir's success callback, written from its callers here.
package com.kingja.loadsir.callback;

/**
 * Stands for the target's own content; showing it removes any status view.
 */
public class SuccessCallback extends Callback {

    @Override
    protected int onCreateView() {
        return 0;
    }
}
