// Stand-in for a device's Play Store app: under Robolectric, installs it with a referrer service that
// the Install Referrer client finds and binds, and that answers with the referrer its caller gives.
package com.android.vending;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;

import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;

public class PlayStore {
    public static final String ACTION = "com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE";
    private static final ComponentName SERVICE = new ComponentName("com.android.vending",
            "com.google.android.finsky.externalreferrer.GetInstallReferrerService");

    public static void install(Application application, final String referrer) {
        PackageInfo store = new PackageInfo();
        store.packageName = SERVICE.getPackageName();
        store.versionCode = 80837300;
        shadowOf(application.getPackageManager()).installPackage(store);

        Intent intent = new Intent(ACTION).setComponent(SERVICE);
        ResolveInfo resolveInfo = new ResolveInfo();
        resolveInfo.serviceInfo = new ServiceInfo();
        resolveInfo.serviceInfo.packageName = SERVICE.getPackageName();
        resolveInfo.serviceInfo.name = SERVICE.getClassName();
        shadowOf(application.getPackageManager()).addResolveInfoForIntent(intent, resolveInfo);

        shadowOf(application).setUnbindServiceCallsOnServiceDisconnected(false); // as on a device
        shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(intent, SERVICE,
                new IGetInstallReferrerService.Stub() {
                    @Override
                    public Bundle c(Bundle request) {
                        Bundle answer = new Bundle();
                        // The answer holds only the referrer, unlike the Play Store service, whose
                        // answer also carries the click and install timestamps.
                        answer.putString("install_referrer", referrer);
                        return answer;
                    }
                });
    }
}
