package com.velrozo.sheetninja;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.google.android.vending.licensing.AESObfuscator;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.google.android.vending.licensing.ServerManagedPolicy;

import java.util.Locale;

public class LicenseCheck extends Activity {       
    
    /**
     * Created in onCreate before the checker, and passed to each checkAccess call.
     */
    private LicenseCheckerCallback mLicenseCheckerCallback;
    /**
     * Set in onCreate; doCheck and onDestroy both rely on onCreate having run.
     */
    private LicenseChecker mChecker; 
    
    /**
     * Key the LicenseChecker uses to verify the signed responses from the licensing server.
     */
    private static final String BASE64_PUBLIC_KEY = "YOUR_BASE64_PUBLIC_KEY";
    
    // Placeholder salt for the license cache obfuscator
    private static final byte[] SALT = new byte[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
    
    /**
     * Chosen by locale in onCreate and read only when onCreateDialog builds the dialog.
     */
    private String ERROR_TITLE;
    private String ERROR_MSG;
    
    // doCheck(): calls checkAccess() on the LicenseChecker.
    private void doCheck() { 
            mChecker.checkAccess(mLicenseCheckerCallback); 
    } 
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            String deviceId = Settings.Secure.getString(getContentResolver(),
        			Settings.Secure.ANDROID_ID);
            mLicenseCheckerCallback = new MyLicenseCheckerCallback();
            mChecker = new LicenseChecker(this, new ServerManagedPolicy(this, new AESObfuscator(SALT, getPackageName(), deviceId)), BASE64_PUBLIC_KEY); 
            
            // Only a language code of "es" selects Spanish; any other, e.g. "fr", falls through to
            // English.
            if(isSpanish())
            {
            	ERROR_TITLE="Aplicación no licenciada";
            	ERROR_MSG="Esta aplicación no está licenciada o hay un problema con su conexión a internet."
            				+"Por favor intente ejecutar de nuevo esta aplicación o comprela en Google Play si no lo hizo.";
            }
            else
            {
            	ERROR_TITLE="Application Not Licensed";
            	ERROR_MSG="This application is not licensed or there is a problem with your internet connection. Please try to start this app again or purchase it from Google Play if you didn't do it.";
            }
            
            // Runs last, so the callback and both error strings exist before any answer can
            // arrive.
            doCheck(); 
    }
   
    /**
     * The id is not checked, so every request gets this dialog. Because it cannot be cancelled,
     * the back key does not dismiss it and the user must pick a button.
     */
    @Override
    protected Dialog onCreateDialog(int id) { 
            // We have only one dialog.
            return  new AlertDialog.Builder(LicenseCheck.this) 
                            .setTitle(ERROR_TITLE) 
                            .setCancelable(false) 
                            .setMessage(ERROR_MSG)
                            .setPositiveButton("Buy App", new DialogInterface.OnClickListener() { 
                                    public void onClick(DialogInterface dialog, int which) { 
                                    	// Opens this app's own store listing, e.g. package
                                    	// com.velrozo.sheetninja gives
                                    	// details?id=com.velrozo.sheetninja, then closes this
                                    	// screen.
                                    	Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+getPackageName()));
                            			startActivity(marketIntent);
                                    	finish();
                                    } 
                            }) 
                            .setNegativeButton("Exit", new DialogInterface.OnClickListener() { 
                                    public void onClick(DialogInterface dialog, int which) { 
                                        // Closes the license screen without starting the game.
                                        finish(); 
                                    } 
                            }) 
                            .create();                      
    }
    
    @Override
    protected void onDestroy() {
            super.onDestroy(); 
            // Lets the checker release what it holds once the activity goes away.
            mChecker.onDestroy();
    }
    
    private void startMainActivity() { 
    	startActivity(new Intent(this, MainActivity.class));
    	// Finishing removes the license screen from the back stack, so backing out of the game
    	// does not return here.
    	finish();
    } 
    
    /**
     * Answers can arrive after the user has left, so each method returns early when the activity
     * is finishing rather than start an activity or show a dialog.
     */
    private class MyLicenseCheckerCallback implements LicenseCheckerCallback {
        public void allow(int reason) { 

            // Logs the numeric reason code as text.
            debugMsg(reason+"");
                // Should allow user access.
                if (isFinishing()) {
                    // Don't show anything if parent is finishing.
                    return; 
                }
                startMainActivity();
        } 

        public void dontAllow(int reason) { 
                if (isFinishing()) { 
                        // Don't show anything if parent is finishing. 
                        return; 
                } 
                // Id 0 reaches onCreateDialog, which builds the not-licensed dialog.
                showDialog(0);                             
        } 
        
        /**
         * Neither branch acts, so on an application error the screen stays up with no game and no
         * dialog.
         */
        public void applicationError(int errorCode) {
            if (isFinishing()) { 
                    // Don't show anything if parent is finishing. 
                    return; 
            } 
        } 

}
	
	public void toast(String string)
	{
		Toast.makeText(this, string, Toast.LENGTH_SHORT).show();
	}
	public void debugMsg(String message)
	{
		Log.d("SNDEBUG",message);
	}
	public boolean isEnglish()
    {
    	// Compares only the language code, so "en" matches whatever the country, e.g. both en_US
    	// and en_GB.
    	return Locale.getDefault().getLanguage().equalsIgnoreCase("en");
    }
    public boolean isSpanish()
    {
    	return Locale.getDefault().getLanguage().equalsIgnoreCase("es");
    }
}
