package com.baidu.tts.auth;

/**
 * Stand-in for the Baidu TTS SDK (no registry serves it): the licence server's answer to a key
 * check, which is always a refusal.
 */
public class AuthInfo {
    private final String message;

    public AuthInfo(String message) {
        this.message = message;
    }

    public boolean isSuccess() {
        return false;
    }

    @Override
    public String toString() {
        return "AuthInfo{refused: " + message + "}";
    }
}
