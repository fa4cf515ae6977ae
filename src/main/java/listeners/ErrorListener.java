package listeners;

import android.util.Log;

import androidx.annotation.NonNull;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

/**
 * Logs a failed call; the kind says which call failed. Besides failed tasks it takes the results
 * that only need logging: a purchase acknowledgement (kind 2) and a consent-information update
 * failure (kind 3).
 */
public final class ErrorListener implements OnFailureListener, AcknowledgePurchaseResponseListener,
        ConsentInformation.OnConsentInfoUpdateFailureListener {
    private final int kind;

    public ErrorListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        Log.w("ErrorListener", "Task " + kind + " failed", e);
    }

    @Override
    public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            Log.w("ErrorListener", "Acknowledgement " + kind + " failed: " + billingResult.getResponseCode()
                    + " " + billingResult.getDebugMessage());
        }
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError error) {
        Log.w("ErrorListener", "Consent update " + kind + " failed: " + (error == null ? null : error.getMessage()));
    }
}
