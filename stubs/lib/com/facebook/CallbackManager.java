// Stand-in for the Facebook SDK's com.facebook.CallbackManager (sign-in is not rebuilt; see StandInAccount).
// The stand-in answers a login at once, so no activity result is ever its own: onActivityResult returns false.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
