/*
 * Settings screen that restores the push-notification choice from the "default" SharedPreferences
 * file and shows it in a switch. Each switch click stores the new value and queues a register or
 * unregister call to the messaging service on a background thread. The screen also shows the app
 * version, hides the switch-apps row outside one package, opens a credits link, restarts the
 * search screen in a fresh task, and sends a diagnostic message with an optional email. onCreate
 * must read the preference before setupWindow, which sets the switch from it.
 */
package com.renbera.modules.system;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renbera.general.LogUtils;
import com.renbera.general.R;
import com.renbera.general.base.BaseActivity;
import com.renbera.general.databinding.SystemSettingsBinding;
import com.renbera.general.viewmodels.FeatureViewModel;
import com.renbera.helpers.DotVersion;
import com.renbera.helpers.messaging.FirebaseMessageService;
import com.renbera.modules.appsearch.AppSearchActivity;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

public class SystemSettings extends BaseActivity<FeatureViewModel, SystemSettingsBinding> {

    public static final String TAG = SystemSettings.class.getSimpleName();
    // One thread runs the push registrations in the order of the switch's clicks.
    private static final Executor PUSH_EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Pattern VALID_EMAIL_ADDRESS_REGEX = Pattern.compile("^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,6}$", Pattern.CASE_INSENSITIVE);

    @Inject
    FirebaseMessageService messageService;
    private EditText email;
    private EditText message;
    private Button sendButton;

    /**
     * Overwritten in onCreate by the stored value, which also defaults to true when nothing has
     * been saved.
     */
    private boolean isPushEnabled = true;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        SharedPreferences prefs = getSharedPreferences("default", Context.MODE_PRIVATE);
        isPushEnabled = prefs.getBoolean("IsPushSettingEnabled", true);

        setupWindow();
        setupDiagnosticMessage();
    }

    /**
     * Ignores the view argument and looks the switch up by ID, copying its checked state into
     * isPushEnabled.
     */
    public void onPushNotificationSettingClick(View view) {
        Switch settingSwitch = findViewById(R.id.setting_push_notifications);

        if(settingSwitch.isChecked()) {
            isPushEnabled = true;
        } else {
            isPushEnabled = false;
        }

        Context context = getApplicationContext();
        SharedPreferences prefs = context.getSharedPreferences("default", MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();

        edit.putBoolean("IsPushSettingEnabled", isPushEnabled);
        // apply writes asynchronously; the background task does not read the preference back, so
        // the timing of the write does not affect it.
        edit.apply();

        if(messageService != null) {
            // Register or unregister off the main thread
            boolean enabled = isPushEnabled;
            PUSH_EXECUTOR.execute(() -> {
                if (enabled == true) {
                    messageService.register(getApplicationContext());
                } else {
                    messageService.unRegister(getApplicationContext());
                }
            });
        }
    }

    public void onSystemDetailsClick(View view) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        // Opens the credits URI from resources in whichever app handles ACTION_VIEW for it;
        // startActivity throws ActivityNotFoundException if no app does.
        browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        browserIntent.setData(Uri.parse(getString(R.string.settingsCreditUri)));
        startActivity(browserIntent);
    }

    public void onBackToSearchClick(View view) {
        Intent searchIntent = new Intent(getApplicationContext(),AppSearchActivity.class);
        // CLEAR_TASK together with NEW_TASK finishes every activity in the task, this screen
        // included, so Back does not return here.
        searchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(searchIntent);
    }

    private void setupWindow() {

        setTitle(R.string.systemSettingsTitle);

        //Switching apps is only offered in the universal app
        if(!getApplicationContext().getPackageName().contains("com.aware3.universal")) {
            LinearLayout switchAppsLayout = findViewById(R.id.settingsRowSwitchApps);
            switchAppsLayout.setVisibility(View.GONE);
        }

        // Stays empty if the package lookup below throws.
        String versionName = "";
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed.
        }
        DotVersion dotVersion = new DotVersion(versionName);

        TextView versionText = findViewById(R.id.settingsSystemVersion);
        versionText.setText(dotVersion.getVersion());

        Switch settingSwitch = findViewById(R.id.setting_push_notifications);
        // Depends on onCreate having loaded isPushEnabled first; otherwise the switch would show
        // the field's initial true.
        settingSwitch.setChecked(isPushEnabled);

    }

    private void setupDiagnosticMessage() {

        message = findViewById(R.id.editIssueText);
        email = findViewById(R.id.editEmailText);
        sendButton = findViewById(R.id.send_button);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String emailText = email.getText().toString();
                String messageText = message.getText().toString();
                // An empty email is accepted, so a message can be sent without one; only a
                // non-empty address is checked against the pattern.
                if (emailText.isEmpty() || validateEmail(emailText)) {
                    //Log the diagnostics and show confirmation
                    LogUtils.logDiagnosticsToInsightOps(messageText, emailText);
                    showMessageSentDialog();
                }else{
                    showErrorMessageForEmail();
                }
            }
        });
    }

    private boolean validateEmail(String email){
        Matcher matcher = VALID_EMAIL_ADDRESS_REGEX.matcher(email);
        // Because the pattern is anchored with ^ and $, find succeeds only when the whole string
        // matches.
        return matcher.find();
    }

    private void showErrorMessageForEmail(){
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setTitle("Invalid Email Address");
        builder1.setMessage("Please enter a valid email address.");
        builder1.setPositiveButton(
                "Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

        AlertDialog alert11 = builder1.create();
        alert11.show();
    }

    private void showMessageSentDialog(){
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        // Not cancelable, so the fields are cleared only through the Ok button.
        builder1.setCancelable(false);
        builder1.setTitle("Message Sent!");
        builder1.setMessage("Thank you for your input.");
        builder1.setPositiveButton(
                "Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        message.setText("");
                        email.setText("");
                        dialog.dismiss();
                    }
                });

        AlertDialog alert11 = builder1.create();
        alert11.show();
    }

    @Override
    protected void setViewModelType(@NonNull Class<? extends FeatureViewModel> viewModelType) {}

    @NonNull
    @Override
    protected Class<? extends FeatureViewModel> getViewModelType() { return FeatureViewModel.class; }

    @Override
    protected int getLayoutRes() {
        return R.layout.system_settings;
    }

    @Override
    public void inflateViewBinding() {
        // Inflates without a parent and installs the root as the content view; the findViewById
        // calls in this class find views only once this root is in place.
        binding = SystemSettingsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }
}
