// Stand-in for Goldfinger: fingerprint checks and authentication handed on to androidx.core's
// FingerprintManagerCompat.
package co.infinum.goldfinger;

import android.content.Context;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

public class Goldfinger {
    private final FingerprintManagerCompat fingerprintManager;
    private CancellationSignal cancellationSignal;

    public interface Callback {
        void onSuccess(String value);

        void onError(String error);
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Goldfinger build() {
            return new Goldfinger(context);
        }
    }

    private Goldfinger(Context context) {
        fingerprintManager = FingerprintManagerCompat.from(context);
    }

    public boolean canAuthenticate() {
        return fingerprintManager.isHardwareDetected() && fingerprintManager.hasEnrolledFingerprints();
    }

    public void authenticate(final Callback callback) {
        cancel();
        final CancellationSignal signal = new CancellationSignal();
        cancellationSignal = signal;
        fingerprintManager.authenticate(null, 0, signal, new FingerprintManagerCompat.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                finish(signal);
                callback.onSuccess("");
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence message) {
                finish(signal);
                // An authentication cancelled through cancel() is not reported.
                if (!signal.isCanceled()) {
                    callback.onError(String.valueOf(message));
                }
            }

            @Override
            public void onAuthenticationFailed() {
                callback.onError("Fingerprint not recognized");
            }
        }, null);
    }

    public void cancel() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }

    private void finish(CancellationSignal signal) {
        if (cancellationSignal == signal) {
            cancellationSignal = null;
        }
    }
}
