/*
 * Every activity built on this class registers itself with AppContext in onCreate and removes
 * itself in onDestroy. It also gets helpers to check and request runtime permissions. Permission
 * results are routed by request code to empty hook methods that subclasses override: code 1 calls
 * getWritePermission and code 3 calls getread_contacts.
 */
package com.telbelia;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

/**
 * 所有Activity的基类: 注册到AppContext, 动态权限申请
 */
public class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppContext.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppContext.getInstance().removeActivity(this);
    }

    /**
     * Returns false at the first permission that is not granted and true only if all of them are
     * granted, so a call with no arguments returns true.
     */
    public boolean hasPermission(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void requestPermission(int requestCode, String... permissions) {
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only grantResults[0] is checked, so a request for several permissions runs the hook as
        // soon as the first one is granted. An empty result array calls nothing, and request codes
        // other than 1 and 3 fall through the switch.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            switch (requestCode) {
                case 1:
                    getWritePermission();
                    break;
                case 3:
                    getread_contacts();
                    break;
            }
        }
    }

    //写存储权限已授予(请求码1)
    public void getWritePermission() {
    }

    //读联系人权限已授予(请求码3)
    public void getread_contacts() {
    }
}
