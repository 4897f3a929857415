/*
 * Listens on behalf of one PlayerControlView for three things: batches of player events, clicks on
 * its buttons, and dismissal of its popup. l turns event codes into calls on the control. onClick
 * turns each button into a player command, or into a call to d with one of four fields and the
 * pressed view. onDismiss conditionally calls the helper's i. Clicks are ignored while the
 * control's k0 player is null.
 */
package app.animation.listeners;

import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import b2.c2_2;

public final class ControlViewListener implements ow.f0_2, View.OnClickListener, PopupWindow.OnDismissListener {
    public final PlayerControlView controlView;

    public ControlViewListener(PlayerControlView controlView) {
        this.controlView = controlView;
    }

    @Override
    public final void l(ow.e0_2 events) {
        // Every test below includes code 13. The eight tests are checked independently in this
        // fixed order, so one batch can trigger several calls.
        boolean a = events.a(4, 5, 13);
        PlayerControlView controlView = this.controlView;
        if (a) {
            controlView.m();
        }
        if (events.a(4, 5, 7, 13)) {
            controlView.o();
        }
        if (events.a(8, 13)) {
            controlView.p();
        }
        if (events.a(9, 13)) {
            controlView.r();
        }
        if (events.a(8, 9, 11, 0, 16, 17, 13)) {
            controlView.l();
        }
        if (events.a(11, 0, 13)) {
            controlView.s();
        }
        if (events.a(12, 13)) {
            controlView.n();
        }
        if (events.a(2, 13)) {
            controlView.t();
        }
    }

    @Override
    public final void onClick(View view) {
        PlayerControlView controlView = this.controlView;
        ImageView imageView = controlView.x;
        View thirdMenuButton = controlView.C;
        View secondMenuButton = controlView.B;
        View firstMenuButton = controlView.A;
        CarouselHelper helper = controlView.b;
        ow.h0_2 player = controlView.k0;
        if (player != null) {
            // Runs on every click while a player is attached, before the pressed button is
            // identified.
            helper.i();
            if (controlView.o == view) {
                c2_2 playerBase = (c2_2) player;
                // Each player branch acts only when N returns true for its command number;
                // otherwise the click ends with no effect.
                if (playerBase.N(9)) {
                    playerBase.b0();
                    return;
                }
            } else if (controlView.n == view) {
                c2_2 playerBase = (c2_2) player;
                if (playerBase.N(7)) {
                    playerBase.d0();
                    return;
                }
            } else if (controlView.q == view) {
                // This branch is skipped entirely while w0() returns 4.
                if (((vw.s_2) player).w0() != 4) {
                    c2_2 playerBase = (c2_2) player;
                    if (playerBase.N(12)) {
                        vw.s_2 playerImpl = (vw.s_2) playerBase;
                        playerImpl.R0();
                        playerBase.c0(12, playerImpl.y);
                        return;
                    }
                }
            } else if (controlView.r == view) {
                c2_2 playerBase = (c2_2) player;
                if (playerBase.N(11)) {
                    vw.s_2 playerImpl = (vw.s_2) playerBase;
                    playerImpl.R0();
                    // Passes the negated x field, where the q branch passes y unchanged.
                    playerBase.c0(11, -playerImpl.x);
                    return;
                }
            } else if (controlView.p == view) {
                // When V holds for the player and the control's o0 value, D handles the click and
                // the command-1 path is skipped.
                if (rw.r_2.V(player, controlView.o0)) {
                    rw.r_2.D(player);
                    return;
                }
                c2_2 playerBase = (c2_2) player;
                if (playerBase.N(1)) {
                    vw.s_2 playerImpl = (vw.s_2) playerBase;
                    playerImpl.R0();
                    playerImpl.O0(1, false);
                    return;
                }
            } else if (controlView.u == view) {
                if (((c2_2) player).N(15)) {
                    vw.s_2 playerImpl = (vw.s_2) player;
                    playerImpl.R0();
                    int current = playerImpl.I;
                    int allowedModes = controlView.t0;
                    // Step to the next of the three modes that the allowed flags permit.
                    for (int step = 1; step <= 2; step++) {
                        // Mode 0 is always accepted, 1 needs bit 1 and 2 needs bit 2 of t0. From 0
                        // with t0 = 2, candidate 1 fails and candidate 2 passes. From 0 with t0 =
                        // 0 neither passes and the mode stays 0. From 1 or 2 the loop always
                        // reaches 0.
                        int candidate = (current + step) % 3;
                        if (candidate == 0 || (candidate != 1 ? candidate == 2 && (allowedModes & 2) != 0 : (allowedModes & 1) != 0)) {
                            current = candidate;
                            break;
                        }
                    }
                    playerImpl.J0(current);
                    return;
                }
            } else if (controlView.v == view) {
                if (((c2_2) player).N(14)) {
                    vw.s_2 playerImpl = (vw.s_2) player;
                    playerImpl.R0();
                    // The target value is the inverse of the current J, held as 1 or 0 so it can
                    // travel as a message argument.
                    int enabled = !playerImpl.J ? 1 : 0;
                    aj.p_2 listeners = playerImpl.o;
                    playerImpl.R0();
                    if ((playerImpl.J ? 1 : 0) != enabled) {
                        // The field is set first. Then message 12 carrying the new value goes to
                        // the handler, and listener event 9 is queued before N0 and b run.
                        playerImpl.J = enabled != 0;
                        rw.p_2 handler = playerImpl.n.i;
                        handler.getClass();
                        rw.o message = rw.p_2.b();
                        message.a = handler.a.obtainMessage(12, enabled, 0);
                        message.b();
                        listeners.e(9, new gh.v_2(enabled != 0, 6));
                        playerImpl.N0();
                        listeners.b();
                        return;
                    }
                }
            } else {
                if (firstMenuButton == view) {
                    // Each of the four menu branches calls the helper's h, then d with its
                    // matching field (g, h, j or i) and the pressed view.
                    helper.h();
                    controlView.d(controlView.g, firstMenuButton);
                    return;
                }
                if (secondMenuButton == view) {
                    helper.h();
                    controlView.d(controlView.h, secondMenuButton);
                    return;
                }
                if (thirdMenuButton == view) {
                    helper.h();
                    controlView.d(controlView.j, thirdMenuButton);
                    return;
                }
                if (imageView == view) {
                    helper.h();
                    controlView.d(controlView.i, imageView);
                }
            }
        }
    }

    @Override
    public final void onDismiss() {
        PlayerControlView controlView = this.controlView;
        // The helper's i runs on dismissal only while z0 is set.
        if (controlView.z0) {
            controlView.b.i();
        }
    }
}
