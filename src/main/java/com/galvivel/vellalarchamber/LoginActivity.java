/*
 * Sets up the login screen by attaching the login, register and forgot-password listeners.
 * saveLoginUser stores the signed-in user's details in the login_user preferences, then opens
 * MainActivity and closes this screen.
 */
package com.galvivel.vellalarchamber;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import app.listeners.ForgotPasswordLinkListener;
import app.listeners.LoginClickListener;
import app.listeners.RegisterClickListener;

public class LoginActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_login);

        Button loginButton = (Button) findViewById(R.id.loginButton);
        loginButton.setOnClickListener(new LoginClickListener(this));

        Button registerButton = (Button) findViewById(R.id.registerButton);
        registerButton.setOnClickListener(new RegisterClickListener(this));

        TextView forgotPasswordTextView = (TextView) findViewById(R.id.forgotPasswordTextView);
        forgotPasswordTextView.setOnClickListener(new ForgotPasswordLinkListener(this));

        // Keeps the soft keyboard hidden when the screen opens, even if a text field has focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * True when the string has at least one non-whitespace character, so "  " gives false and " a
     * " gives true; a null argument throws NullPointerException.
     */
    public boolean isNotBlank(String data) {
        return data.trim().length() > 0;
    }

    /**
     * The array must hold at least four entries. The profile id stored here is the one the list
     * screens read back when they fetch their data.
     */
    public void saveLoginUser(String[] loginUser) {
        SharedPreferences.Editor sharedPreferencesEditor = getSharedPreferences(
                getString(R.string.login_user),
                Context.MODE_PRIVATE
        ).edit();

        // loginUser entries :
        // loginUser[0] - profileId
        // loginUser[1] - occupationId
        // loginUser[2] - mobileNo
        // loginUser[3] - name
        sharedPreferencesEditor.putString(getString(R.string.login_user_profile_id), loginUser[0]);
        sharedPreferencesEditor.putString(getString(R.string.login_user_occupation_id), loginUser[1]);
        sharedPreferencesEditor.putString(getString(R.string.login_user_mobile_no), loginUser[2]);
        sharedPreferencesEditor.putString(getString(R.string.login_user_name), loginUser[3]);

        // commit writes synchronously, so the values are stored before the next screen starts.
        sharedPreferencesEditor.commit();

        startActivity(new Intent(this, MainActivity.class));

        // Finishing removes the login screen, so pressing back from MainActivity does not return
        // here.
        this.finish();
    }

}
