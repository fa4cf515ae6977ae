/*
 * Both callbacks share one kind number. Task failures are always logged as warnings with their
 * stack trace. Acknowledgements are logged only when the response code is not OK, with the code
 * and the debug message. Nothing is retried or rethrown.
 */
package listeners;

import android.util.Log;

import androidx.annotation.NonNull;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.google.android.gms.tasks.OnFailureListener;

/**
 * Logs a failed call; the kind says which call failed. Besides failed tasks it takes the result
 * that only needs logging: a purchase acknowledgement (kinds 2 and 4).
 */
public final class ErrorListener implements OnFailureListener, AcknowledgePurchaseResponseListener {
    private final int kind;

    public ErrorListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        // For kind 3 the message reads "Task 3 failed", so the kind is the only clue to which call
        // failed.
        Log.w("ErrorListener", "Task " + kind + " failed", e);
    }

    @Override
    public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            Log.w("ErrorListener", "Acknowledgement " + kind + " failed: " + billingResult.getResponseCode()
                    + " " + billingResult.getDebugMessage());
        }
    }
}
