package com.baidu.tts.client;

/** Stand-in for the Baidu TTS SDK (no registry serves it): the synthesis mode. */
public enum TtsMode { MIX }
