/*
 * Abstract presenter base; each subclass must implement detach to release its binding.
 */
package com.code.data.base;

public abstract class BasePresenter {

    /**
     * 解除绑定
     */
    public abstract void detach();
}
