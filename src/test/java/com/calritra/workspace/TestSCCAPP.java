package com.calritra.workspace;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.preference.PreferenceManager;

import cn.valdario.phone.sipAPI.SipService;

import com.calritra.esllib.EslService;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import testsupport.TestApp;

/**
 * Robolectric uses this class (Test + the manifest's application name) in place of SCCAPP in the
 * tests: before SCCAPP.onCreate runs, it does what the device and the system give the app and
 * Robolectric doesn't: the services SCCAPP's init binds (EslService, SipService) answer the
 * binding, the permissions the app asks for are granted, and the preferences that point the
 * fixed addresses at this machine are set (localserver.host).
 */
public class TestSCCAPP extends SCCAPP {

    public static ServiceController<EslService> esl;
    public static ServiceController<SipService> sip;

    @Override
    public void onCreate() {
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putString("sip_server", TestApp.host())
                .putString("rtmp_server", "rtmp://" + TestApp.host() + ":1935")
                .commit();
        shadowOf(this).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS);
        esl = Robolectric.buildService(EslService.class);
        shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(new Intent(this, EslService.class),
                new ComponentName(this, EslService.class), esl.get().binder);
        // SIPEngine binds with the engine's package set on the intent
        Intent sipIntent = new Intent().setPackage("cn.valdario.phone.sipAPI").setClass(this, SipService.class);
        sip = Robolectric.buildService(SipService.class, sipIntent);
        shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(sipIntent,
                new ComponentName(this, SipService.class), sip.get().binder);
        super.onCreate();
        esl.create();
        sip.create();
    }
}
