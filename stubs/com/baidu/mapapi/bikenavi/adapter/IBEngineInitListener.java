package com.baidu.mapapi.bikenavi.adapter;

/** Stand-in for the Baidu bike navigation SDK (no registry serves it): engine start result. */
public interface IBEngineInitListener {
    void engineInitSuccess();

    void engineInitFail();
}
