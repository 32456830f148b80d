/*
 * Reports whether phone state can be read. Devices without telephony pass. A telephony device
 * fails only when it has a phone type but both its device ID and subscriber ID read empty.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * 检查能否读取电话状态：有电话功能的设备需能读到设备号或用户号
 *
 */

public class EmulatorChecker implements Checker {
    public Context context;

    public EmulatorChecker(Context ctx) {
        this.context = ctx;
    }

    @Override
    public boolean check() throws Throwable {
        PackageManager packageManager = context.getPackageManager();
        // 检查是否有电话功能
        if (!packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            // A device with no telephony feature is not tested any further.
            return true;
        } else {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // 返回当前手机类型。PHONE_TYPE_NONE：0  PHONE_TYPE_GSM：1 PHONE_TYPE_CDMA：2 PHONE_TYPE_SIP：3
            if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE && TextUtils.isEmpty(tm.getDeviceId())
                    && TextUtils.isEmpty(tm.getSubscriberId())) {
                // Example: a GSM device whose two IDs are both empty returns false, but one
                // non-empty ID is enough to return true.
                return false;
            } else {
                return true;
            }
        }
    }
}
