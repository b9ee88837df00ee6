/*
 * With no stored user, a launcher start of MainActivity must start LoginActivity and finish
 * itself.
 */
package com.galvivel.vellalarchamber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;

public class StartTest extends AppTestBase {

    @Test
    public void withNoStoredUserTheLauncherHandsOnToLogin() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity main = open(MainActivity.class, launcher);

        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        // Finishing means the user cannot go back from the login screen to an empty MainActivity.
        assertTrue(main.isFinishing());
    }
}
