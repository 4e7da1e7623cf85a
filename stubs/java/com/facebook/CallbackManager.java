// Stand-in for the sign-in SDK's callback manager, which can't be had here: no sign-in flow starts, so
// no activity result is ever its own.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            // The SDK's factory gives a manager that passes results to registered login callbacks
            // and returns true when one handles it; this one has none.
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    return false;
                }
            };
        }
    }
}
