/*
 * Checks three rules the app's start relies on, each through the real code. The main database is
 * built only when its file is missing. A purchase is accepted only when its Base64 signature was
 * made over the exact data with the private half of the given public key. Saving a new player
 * needs a first name and a caller audio name, and leaving the first-name field fills the audio
 * name when it matches.
 */
package com.elnonia.russbraypro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

/** The rules the start rests on: the shipped database, the purchase check, a new player's checks. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void theDatabaseIsBuiltOnlyWhenItsFileIsMissing() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DataBaseMainHelper helper = DataBaseMainHelper.getInstance(context);
        // The first call may build the database; the player inserted after it must survive the
        // second call.
        helper.createDataBase();
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL("INSERT INTO PLAYERS (FIRST, SURNAME, HANDICAP, AUDIO, PHOTO, COMPUTER, COMPLEVEL, SYSTEM) VALUES ('ANNA', '', 0, 'annamarie', 'blankimage', 0, 1, 0)");
        // With the file already present this call must not rebuild it, so the human player count
        // stays at 1.
        helper.createDataBase();
        assertEquals(1, count(helper.getHumanPlayers()));

        // "Recreate database" deletes the file; the next start builds a fresh one.
        context.getDatabasePath("russbray.db").delete();
        // With the file gone, the rebuild brings back the shipped content: no human players and 20
        // computer levels, whose first column reads COMPUTER.
        helper.createDataBase();
        assertEquals(0, count(helper.getHumanPlayers()));
        Cursor levels = helper.getComputerPlayers();
        assertEquals(20, levels.getCount());
        levels.moveToFirst();
        assertEquals("COMPUTER", levels.getString(0));
    }

    private static int count(Cursor cursor) {
        // The count is read before closing, because a closed cursor can no longer be queried.
        int n = cursor.getCount();
        cursor.close();
        return n;
    }

    @Test
    public void aPurchaseIsTakenOnlyWithItsSignatureUnderTheKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();
        // The X.509-encoded public key as a single-line Base64 string, the form verifyPurchase
        // takes.
        String key = Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP);
        String data = "{\"productId\":\"rb001\"}";
        // The data is signed with SHA-1 and RSA, the pairing the passing case below expects.
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(pair.getPrivate());
        signer.update(data.getBytes("UTF-8"));
        String signature = Base64.encodeToString(signer.sign(), Base64.NO_WRAP);

        assertTrue(Security.verifyPurchase(key, data, signature));
        // Any change to the signed data fails the check, here a product id with one character
        // changed.
        assertFalse(Security.verifyPurchase(key, data.replace("rb001", "rb002"), signature));
        // A key string that is not this pair's public key also fails, as does an empty signature
        // below.
        assertFalse(Security.verifyPurchase("YOUR_BASE64_ENCODED_PUBLIC_KEY", data, signature));
        assertFalse(Security.verifyPurchase(key, data, ""));
    }

    @Test
    public void aNewPlayerNeedsAFirstNameAndACallerName() {
        addPlayerActivity add = Robolectric.buildActivity(addPlayerActivity.class,
                addPlayerActivity.newIntent(RuntimeEnvironment.getApplication(), "ADD")).setup().get();
        // Saving with an empty first name is refused first.
        org.robolectric.Shadows.shadowOf(add).clickMenuItem(R.id.save_player);
        assertEquals("Please enter a first name.", message());

        EditText first = add.findViewById(R.id.first);
        first.setText("Bob");
        org.robolectric.Shadows.shadowOf(add).clickMenuItem(R.id.save_player);
        // With a first name but no audio name chosen, the next check refuses the save.
        assertTrue(message().startsWith("Please select an audio name"));

        // Leaving the first name picks the caller name that matches it, spaces aside.
        first.setText("annamarie");
        // Calling the listener directly with hasFocus false does what leaving the field would do.
        first.getOnFocusChangeListener().onFocusChange(first, false);
        assertEquals("ANNA MARIE", ((Button) add.findViewById(R.id.selectAudio)).getText().toString());
    }

    private static String message() {
        TextView text = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        return text.getText().toString();
    }
}
