package com.baidu.mapapi.bikenavi.model;

/** Stand-in for the Baidu bike navigation SDK (no registry serves it): why a plan failed. */
public enum BikeRoutePlanError { PARAM_ERROR, ENGINE_INIT_FAIL }
