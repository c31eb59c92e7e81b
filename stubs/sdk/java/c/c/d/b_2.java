// Stand-in for the "Bharti Pay" payment SDK's launcher (kept under the app's obfuscated name c.c.d.b_2): the
// SDK is served by no package registry here, and paying needs the gateway's servers, so no gateway is
// started. Written from ViewCartActivity's calls.
package c.c.d;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import c.c.e.c_2;
import c.c.e.d_2;

import java.lang.reflect.Method;

/**
 * Launches the payment. No gateway is reachable, so the activity gets, on its main thread, the
 * gateway's result for request code 1011: a cancel (RESULT_CANCELED, "pg_cancel_code" 1) with
 * nothing paid, unless a test has set the next outcome with setNextResult.
 */
public class b_2 {

    public static final int REQUEST_CODE = 1011;

    private static String nextStatus;
    private static String nextPaymentId;

    /**
     * For tests only: the next launch ends with RESULT_OK and a "pg_result" of this status
     * ("captured", "failure", ...) and gateway payment id, for the launched request. Used once.
     */
    public static void setNextResult(String status, String paymentId) {
        nextStatus = status;
        nextPaymentId = paymentId;
    }

    public static void a(final Activity activity, c_2 form) {
        final Intent data = new Intent();
        final int resultCode;
        if (nextStatus != null) {
            resultCode = Activity.RESULT_OK;
            data.putExtra("pg_result", new d_2(form.getRequest(), nextStatus, nextPaymentId, "Payment " + nextStatus));
            nextStatus = null;
            nextPaymentId = null;
        } else {
            resultCode = Activity.RESULT_CANCELED;
            String message = "Payment gateway not available in this build; nothing was paid.";
            data.putExtra("pg_cancel_code", 1);
            data.putExtra("pg_message", message);
            data.putExtra("pg_result", new d_2(form.getRequest(), "cancelled", "", message));
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                deliver(activity, resultCode, data);
            }
        });
    }

    /** Calls the activity's onActivityResult, as the system does when a started gateway finishes. */
    private static void deliver(Activity activity, int resultCode, Intent data) {
        for (Class<?> c = activity.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Method m = c.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                m.setAccessible(true);
                m.invoke(activity, REQUEST_CODE, resultCode, data);
                return;
            } catch (NoSuchMethodException e) {
                // look in the superclass
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }
}
