package com.facebook.appevents;

/**
 * Timeout task built for a token and a role. Role 2: the player session the player offered back to
 * the For You feed under this token was not taken in time; it is dropped and its controller
 * released, as w_2 role 5 does.
 */
public final class v_2 implements Runnable {
    public final String token;
    public final int role;

    public v_2(String token, int role) {
        this.token = token;
        this.role = role;
    }

    @Override
    public void run() {
        if (role == 2) {
            new w_2(token, 5).run();
        }
    }
}
