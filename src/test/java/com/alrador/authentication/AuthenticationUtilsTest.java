/*
 * Robolectric tests for the authentication helpers. They check which message login and register
 * validation report first. They check that the field validators put an error on an EditText, that
 * the register body has the expected keys, and that the digest is lower-case hex. The helpers
 * collect whichever callback fires into a list and return its first entry.
 */
package com.alrador.authentication;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.EditText;

import com.alrador.authentication.utils.AddressValidator;
import com.alrador.authentication.utils.AuthenticationUtils;
import com.alrador.authentication.utils.PasswordValidator;
import com.alrador.authentication.utils.Validator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AuthenticationUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final AuthenticationUtils utils = new AuthenticationUtils();

    /**
     * Expects a callback to fire before validateLogin returns. If neither fires, get(0) throws and
     * the test fails.
     */
    private String login(String email, String password) {
        List<String> result = new ArrayList<>();
        utils.validateLogin(context, email, password, () -> { result.add("ok"); return Unit.INSTANCE; },
                message -> { result.add(message); return Unit.INSTANCE; });
        return result.get(0);
    }

    private String register(String email, String password, String confirm) {
        List<String> result = new ArrayList<>();
        utils.validateRegister(context, email, password, confirm, () -> { result.add("ok"); return Unit.INSTANCE; },
                message -> { result.add(message); return Unit.INSTANCE; });
        return result.get(0);
    }

    @Test
    public void loginFormReportsEachProblem() {
        // The checks are ordered. Both fields empty gives the combined message, then each missing
        // field has its own message, and the address format is tested only once both are present.
        assertEquals(context.getString(R.string.requiredFields), login("", ""));
        assertEquals(context.getString(R.string.emailRequired), login("", "secret"));
        assertEquals(context.getString(R.string.passwordRequired), login("ana@mail.pt", ""));
        assertEquals(context.getString(R.string.invalidEmail), login("ana.mail.pt", "secret"));
        assertEquals("ok", login("ana@mail.pt", "secret"));
    }

    @Test
    public void registerFormChecksTheConfirmation() {
        // An empty confirmation alone reports passwordRequired, not a separate message.
        assertEquals(context.getString(R.string.requiredFields), register("", "", ""));
        assertEquals(context.getString(R.string.passwordRequired), register("ana@mail.pt", "secret", ""));
        // The address is checked before the two passwords are compared.
        assertEquals(context.getString(R.string.invalidEmail), register("ana", "secret", "secret"));
        // The comparison is case-sensitive: "secret" and "secreT" differ.
        assertEquals(context.getString(R.string.passwordMatch), register("ana@mail.pt", "secret", "secreT"));
        assertEquals("ok", register("ana@mail.pt", "secret", "secret"));
    }

    /** Each validator watches the field it is given and marks an invalid text with the credentials message. */
    @Test
    public void fieldValidatorsMarkAnInvalidText() {
        String invalid = context.getString(R.string.invalidCredentials);
        // The address without "@" is marked and the one with it passes.
        assertEquals(Arrays.asList(null, invalid), typed(new AddressValidator(context.getResources()), "ana@mail.pt", "ana.mail.pt"));
        // A six-character password passes and a five-character one is marked.
        assertEquals(Arrays.asList(null, invalid), typed(new PasswordValidator(context.getResources()), "sixchr", "five5"));
    }

    /** The field's error after each text typed into a fresh field that the validator watches. */
    private List<String> typed(Validator validator, String... texts) {
        List<String> errors = new ArrayList<>();
        for (String text : texts) {
            EditText field = new EditText(context);
            // The validator is tied to the field before it listens to it. setText then fires the
            // listener, so getError reads the validator's result at once.
            validator.setTextView(field);
            field.addTextChangedListener(validator);
            field.setText(text);
            errors.add(field.getError() == null ? null : field.getError().toString());
        }
        return errors;
    }

    @Test
    public void registerBodyAndPasswordHash() {
        Map<String, String> params = utils.createPostParams("ana@mail.pt", "ana", "pw");
        // first_name repeats the username.
        assertEquals(Map.of("email", "ana@mail.pt", "username", "ana", "password", "pw", "first_name", "ana"), params);
        // The digest is lower-case hexadecimal, and empty input is hashed too.
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", utils.md5(""));
        // a digest with a leading zero keeps all 32 digits
        assertEquals("0cc175b9c0f1b6a831c399e269772661", utils.md5("a"));
    }
}
