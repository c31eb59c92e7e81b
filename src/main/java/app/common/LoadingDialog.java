package app.common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * The "please wait" dialog shown while a request runs: not cancelable, shown only while its
 * activity is alive; dismissing after the window is gone is ignored.
 */
public class LoadingDialog {

    private final Context context;
    private ProgressDialog dialog;

    public LoadingDialog(Context context) {
        this.context = context;
    }

    public void show() {
        try {
            if (!(context instanceof Activity) || !AppUtils.isActivityAlive(context)) {
                return;
            }
            if (dialog == null) {
                dialog = new ProgressDialog(context);
                dialog.setMessage("Please wait...");
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
            }
            if (!dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismiss() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
