// Stands in for media3's player (obfuscated internal of the app's own media3 build, not in the served jar): D0 reads and S0 sets its track selection parameters.
package app.push;

import androidx.media3.exoplayer.trackselection.k_2;

public interface w_2 {
    k_2 D0();

    void S0(k_2 parameters);
}
